/*
 * Builds a screen that shows the user's balance and a withdraw button above a content page created
 * by the drama service from ComponentManager. Once the view exists it fills the labels, shows a
 * loading view and fetches the unlock limit and the withdraw status in turn, then creates the page
 * and puts its fragment into the container. The balance is reloaded through the presenter on each
 * resume and comes back through balanceInfoCallback.
 */
package com.syvetor.drama.home.kuaishou

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import unnamed.DramaDataProvider
import unnamed.DramaKSHomeView
import unnamed.KsConfigManager
import unnamed.StringDecryptor
import unnamed.UserInfo2

class DramaKSHomeFragment : BasePresenterFragment<DramaKSHomePresenter>(), DramaKSHomeView, DramaDataProvider {

    /**
     * Stays null until requestData's callback creates the content page, so onResume checks it
     * before forwarding.
     */
    private var ksTubePageFragment: Fragment? = null
    private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Each lazy lookup keeps its first result, so reading one before the view exists would cache
     * null for good.
     */
    private val myPocketTextTv: TextView? by lazy {
        view?.findViewById(R.id.my_pocket_text_tv)
    }
    private val amountTv: TextView? by lazy {
        view?.findViewById(R.id.amount_tv)
    }
    private val amountUnitTv: TextView? by lazy {
        view?.findViewById(R.id.amount_unit_tv)
    }
    private val withdrawTv: TextView? by lazy {
        view?.findViewById(R.id.withdraw_tv)
    }
    private val containerLayout: View? by lazy {
        view?.findViewById(R.id.container_layout)
    }
    private val pageLoadingView: View? by lazy {
        view?.findViewById(R.id.page_loading)
    }

    /**
     * Links both ways, so the presenter can push balance results back to this fragment.
     */
    override fun newBasePresenter(): DramaKSHomePresenter {
        return DramaKSHomePresenter().also {
            this.presenter = it
            it.view = this
        }
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_ks_home_fragment
    }

    private fun initView() {
        myPocketTextTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        amountUnitTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        withdrawTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        withdrawTv?.setOnClickListener {
            DramaRouterPath.jumpToWithdraw(activity)
        }
    }

    private fun requestData() {
        // The withdraw status is queried only after the unlock config arrives, so both values are
        // known when the page is built.
        DataCenter.getInstance().unlockEpisodeConfigInfo { globalUnlockEpisode ->
            DataCenter.getInstance().queryWithdrawStatus { isWithdraw ->
                try {
                    var unLockIndex = globalUnlockEpisode
                    // For example, a global limit of 5 stays 5 without a withdrawal, but becomes
                    // Int.MAX_VALUE after one.
                    if (isWithdraw) {
                        //提现后 就不限制解锁
                        unLockIndex = Int.MAX_VALUE
                    }
                    val contentPage = ComponentManager.getInstance().getDramaKSService().createContentPage(
                            context,
                            KsConfigManager.getInstance().getConfig().getKsPosId(),
                            unLockIndex,
                            1
                    ) { episodeIndex ->
                        if (episodeIndex != null) {
                            context?.let { DramaPlayActivity.openDramaPlayFromData(it, episodeIndex) }
                        }
                    }
                    ksTubePageFragment = contentPage.fragment
                    ksTubePageFragment?.let {
                        // commitAllowingStateLoss avoids an exception if the callback arrives
                        // after the fragment's state has been saved.
                        childFragmentManager.beginTransaction()
                                .replace(R.id.container_layout, it)
                                .commitAllowingStateLoss()
                    }
                } catch (e: Exception) {

                }
                // Runs after the try/catch, so the loading view is hidden even when building the
                // page throws.
                hideLoading()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The child page gets onResume and visibility by hand, and only once it is attached.
        if (ksTubePageFragment?.isAdded == true) {
            ksTubePageFragment?.onResume()
            ksTubePageFragment?.setUserVisibleHint(true)
        }
        presenter.requestBalanceInfo()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // showLoading comes before requestData because requestData's callback is what hides it.
        showLoading()
        requestData()
    }

    override fun getDramaDataTop(): Int {
        // Falls back to 0 when the container can't be found.
        return containerLayout?.top ?: 0
    }

    override fun balanceInfoCallback(balanceInfo: UserInfo2.BalanceInfo) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        amountTv?.text = balanceInfo.showBalance
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }
}
