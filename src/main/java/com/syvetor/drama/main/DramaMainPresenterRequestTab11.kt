/*
 * Builds the main screen's tab pages and hands them to the view. invoke assembles a list whose
 * first entry is a home tab chosen from sourceType and the status argument, followed by the Fuli
 * tab and the Mine tab. Each tab is a MainTabItem carrying a fragment, a decrypted title, text
 * colours and selected/unselected icons. For status 4 the home variant is decided by an
 * asynchronous version lookup on DataCenter. Nothing happens when the presenter has no view.
 */
package com.syvetor.drama.main

import android.graphics.Color
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.home.DramaHomeFragment
import com.syvetor.drama.home.DramaHomeFragmentB
import com.syvetor.drama.home.kuaishou.DramaKSHomeFragment
import com.syvetor.drama.mine.DramaMineFragment
import unnamed.MainTabItem
import unnamed.StringDecryptor

class DramaMainPresenterRequestTab11(
    private val presenter: DramaMainPresenter,
    private val sourceType: Int
) :
    (Int) -> Unit {
    /**
     * Example: sourceType 1 with status 5 yields DramaHomeFragmentB, Fuli, Mine; sourceType 1 with
     * status 3 yields DramaHomeFragment, Fuli, Mine; sourceType 2 yields DramaKSHomeFragment,
     * Fuli, Mine whatever the status.
     */
    override fun invoke(status: Int) {

        // apply on a null view skips the whole build, so no tabs are created and no version lookup
        // starts.
        presenter.view?.apply {
            val fragments: MutableList<MainTabItem> = ArrayList<MainTabItem>().apply {
                // sourceType 2 bypasses the status check and always uses the KS home fragment.
                if (sourceType !=2 ) {
                    when(status){
                        // Status 5 picks the B home fragment without any lookup.
                        5->{
                            val item = MainTabItem(DramaHomeFragmentB()).apply {
                                setTitle(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                setTabVisible(true)
                                // Color.parseColor throws IllegalArgumentException for a string it
                                // cannot parse, so each decrypted colour must be in a format it
                                // accepts.
                                setSelectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                                setUnselectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                                setSelectedIcon(R.drawable.drama_main_tab_icon_home_selected)
                                setUnselectedIcon(R.drawable.drama_main_tab_icon_home_unselected)
                            }
                            add(item)
                        }
                        else->{
                            // Status 4 defers the home choice to the lottery and level withdraw
                            // version: 2 selects DramaHomeFragmentB, and any other value selects
                            // DramaHomeFragment.
                            if (status == 4){
                                // The home tab is added from inside this callback. It is the first
                                // entry, and present when showTabPage runs, only if DataCenter
                                // calls back before the adds below execute.
                                DataCenter.instance.getLotteryAndLevelWithdrawVersion {
                                    if (it == 2) {
                                        val item = MainTabItem(DramaHomeFragmentB()).apply {
                                            setTitle(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                            setTabVisible(true)
                                            setSelectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                                            setUnselectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                                            setSelectedIcon(R.drawable.drama_main_tab_icon_home_selected)
                                            setUnselectedIcon(R.drawable.drama_main_tab_icon_home_unselected)
                                        }
                                        add(item)

                                    }else{
                                        val item = MainTabItem(DramaHomeFragment()).apply {
                                            setTitle(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                            setTabVisible(true)
                                            setSelectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                                            setUnselectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                                            setSelectedIcon(R.drawable.drama_main_tab_icon_home_selected)
                                            setUnselectedIcon(R.drawable.drama_main_tab_icon_home_unselected)
                                        }
                                        add(item)
                                    }
                                }
                            }else{
                                // Every status other than 4 and 5 falls back to the standard home
                                // fragment.
                                val item = MainTabItem(DramaHomeFragment()).apply {
                                    setTitle(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                    setTabVisible(true)
                                    setSelectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                                    setUnselectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                                    setSelectedIcon(R.drawable.drama_main_tab_icon_home_selected)
                                    setUnselectedIcon(R.drawable.drama_main_tab_icon_home_unselected)
                                }
                                add(item)
                            }
                        }
                    }

                }else{
                    // Home tabs explicitly call setTabVisible(true). The Fuli and Mine items below
                    // do not, so they keep whatever visibility MainTabItem sets by default.
                    val item = MainTabItem(DramaKSHomeFragment()).apply {
                        setTitle(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        setTabVisible(true)
                        setSelectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                        setUnselectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                        setSelectedIcon(R.drawable.drama_main_tab_icon_home_selected)
                        setUnselectedIcon(R.drawable.drama_main_tab_icon_home_unselected)
                    }
                    add(item)
                }

                // The Fuli and Mine tabs are appended after the home branch in every case, so they
                // take the last two slots whenever the home tab is added synchronously.
                val item3 = MainTabItem(DramaFuliFragment()).apply {
                    setTitle(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    setSelectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                    setUnselectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                    setSelectedIcon(R.drawable.drama_main_tab_icon_tixian_selected)
                    setUnselectedIcon(R.drawable.drama_main_tab_icon_tixian_unselected)
                }
                add(item3)

                val item4 = MainTabItem(DramaMineFragment()).apply {
                    setTitle(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    setSelectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                    setUnselectedTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                    setSelectedIcon(R.drawable.drama_main_tab_icon_mine_selected)
                    setUnselectedIcon(R.drawable.drama_main_tab_icon_mine_unselected)
                }
                add(item4)
            }
            // Hands the whole list to the view in a single call, after all synchronous adds have
            // run.
            this.showTabPage(fragments)
        }

    }

}
