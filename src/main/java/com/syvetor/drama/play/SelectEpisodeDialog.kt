/*
 * Shows a slide-up bottom dialog for picking an episode of one drama. It fills in the title,
 * episode total and ticket count, then splits the episode list into pages of 21. Each page gets a
 * tab and a TabEpisodePageFragment in a ViewPager2, and a TabLayoutMediator links the tabs to the
 * pager. Picking an episode, tapping the ticket area or cancelling the dialog reports back through
 * the constructor callbacks. init must run after the layout is inflated, because it reads every
 * view with findViewById.
 */
package com.syvetor.drama.play

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.animation.AnimationSet
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import unnamed.DramaItem2
import unnamed.ListUtils
import unnamed.StatusHolder
import unnamed.StringDecryptor
import unnamed.ViewAnimations

/**
 * The three callbacks are the dialog's only output. onEpisodeClickListener gets the chosen item,
 * or null when the dialog is cancelled.
 */
class SelectEpisodeDialog(
        val activity: FragmentActivity,
        val dramaItem: DramaItem2,
        var onEpisodeClickListener: (DramaItem2.EpisodeItem?) -> Unit,
        var onTicketContentClickListener: () -> Unit,
        var onTabChangeClickListener: () -> Unit,
) : AnimationDialog(activity, R.style.drama_common_animation_dialog) {
    companion object {
        /**
         * Builds the dialog and calls show() before returning it, so the caller gets a dialog that
         * is already visible.
         */
        fun createAndShow(
                activity: FragmentActivity,
                dramaItem: DramaItem2,
                onEpisodeClickListener: (DramaItem2.EpisodeItem?) -> Unit,
                onTicketContentClickListener: () -> Unit,
                onTabChangeClickListener: () -> Unit
        ): SelectEpisodeDialog {
            val dialog = SelectEpisodeDialog(activity, dramaItem, onEpisodeClickListener, onTicketContentClickListener, onTabChangeClickListener)
            dialog.show()
            return dialog
        }
    }

    /**
     * Kept after attach so the mediator outlives init and keeps the tabs and pager in sync.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Needs the tab's custom view to be set first, or the !! calls throw. The configuration
     * strategy below calls setCustomView just before this. A selected tab gets bold text and a
     * visible underline. An unselected one gets normal text and an INVISIBLE underline, so the tab
     * keeps its height.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            val tabTitle = tab.customView!!.findViewById<View>(android.R.id.text1) as TextView
            val tabIndicator = tab.customView!!.findViewById<View>(R.id.under_line)
            tabTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tabTitle.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            tabIndicator?.visibility = View.VISIBLE
        } else {
            val tabTitle = tab.customView!!.findViewById<View>(android.R.id.text1) as TextView
            val tabIndicator = tab.customView!!.findViewById<View>(R.id.under_line)
            tabTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tabTitle.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            tabIndicator?.visibility = View.INVISIBLE
        }
    }

    override fun getInAnimation(): AnimationSet? {
        return ViewAnimations.createSlideUpSet(context)
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_detail_select_episode_dialog
    }

    override fun getOutAnimation(): AnimationSet? {
        return ViewAnimations.createSlideDownSet(context)
    }

    override fun init() {
        window?.let { window ->
            //导航栏设置白色
            BarUtils.setNavBarColor(window, ContextCompat.getColor(window.context, R.color.color_ffffff))
            BarUtils.setNavBarVisibility(window, false)
        }

        findViewById<TextView>(R.id.drama_title)?.text = dramaItem.gzdpDrama.title
        // Status 0 puts the total before a decoded suffix. Any other status puts a decoded prefix
        // before the total and ends it with 集.
        findViewById<TextView>(R.id.drama_episode_total)?.text = if (dramaItem.gzdpDrama.status == 0) {
            "${dramaItem.gzdpDrama.total}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"
        } else {
            "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${dramaItem.gzdpDrama.total}集"
        }
        val tabLayout = findViewById<TabLayout>(R.id.tab_episode_layout)
        val viewPager2 = findViewById<ViewPager2>(R.id.tab_episode_view_pager)
        val gTicket = findViewById<Group>(R.id.g_tickect)

        findViewById<TextView>(R.id.drama_mine_desc)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.tv_more_tickect_desc)?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        //点击短剧券
        val ticketTv = findViewById<TextView>(R.id.current_tickect_count)
        // Closes the dialog, then runs the caller's callback and posts StatusHolder(1) on the
        // EventBus. After that it navigates to a route built from the drama type, and last it
        // records the click for analytics.
        findViewById<View>(R.id.ticket_content)?.setOnClickListener { view ->
            dismiss()
            onTicketContentClickListener.invoke()
            EventBus.getDefault().post(StatusHolder(1))
            DramaRouterPath.openFuLiPage {
                ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), it + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dramaItem.gzdpDrama.type).withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true).navigation()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Modes 4 and 5 hide the ticket group with INVISIBLE, so its space in the layout is kept.
        // Every other mode shows it.
        OperateModeUtil.getInstance().getOperateMode {
            if (it == 4 || it == 5) {
                gTicket?.visibility = View.INVISIBLE
            } else {
                gTicket?.visibility = View.VISIBLE
            }
        }
        // The count comes back through a callback. Until it arrives, the ticket text keeps
        // whatever the layout set.
        DataCenter.getInstance().let {
            it.requestUserMovieTicket { count, ticketType ->
                ticketTv?.text = "$count"
            }
        }

        // Splits the list into pages of up to 21 episodes. For example, 50 episodes give pages
        // 1-21, 22-42 and 43-50. A last page holding a single episode is titled just "43".
        val episodeChunkArray = ListUtils.chunked(dramaItem.episodes, 21)
        val tabs = arrayListOf<EpisodeTab>()
        val currentEpisode = dramaItem.gzdpDrama.current
        var currentTabIndex = 0
        episodeChunkArray.forEachIndexed { _, episodes ->
            val firstEpisodeIndex = episodes[0].episodeIndex
            val lastEpisodeIndex = episodes[episodes.size - 1].episodeIndex
            val chunkTitle = if (episodes.size > 1) {
                "$firstEpisodeIndex-$lastEpisodeIndex"
            } else {
                "$firstEpisodeIndex"
            }
            // Counts the pages that end before the current episode, which gives the index of the
            // page that holds it. With current 30 and the pages above, only 1-21 ends before 30,
            // so the index is 1 and tab "22-42" opens first. This holds when episodes are in
            // ascending episodeIndex order.
            if (lastEpisodeIndex < currentEpisode) {
                currentTabIndex++
            }
            val tabEpisodePageFragment = TabEpisodePageFragment()
            val episodeItems = arrayListOf<DramaItem2.EpisodeItem>()
            episodeItems.addAll(episodes)
            tabEpisodePageFragment.episodes = episodeItems
            // Every page gets the same current episode number, whether or not that episode is on
            // the page.
            tabEpisodePageFragment.currentIndex = currentEpisode
            // Choosing an episode closes the dialog without its out-animation, then passes the
            // item on. This path does not trigger the cancel listener's null call.
            tabEpisodePageFragment.onItemClickListener = { episodeItem: DramaItem2.EpisodeItem? ->
                dismissNoAnimation()
                onEpisodeClickListener.invoke(episodeItem)
            }
            tabs.add(EpisodeTab(chunkTitle, tabEpisodePageFragment))
        }

        viewPager2?.adapter = EpisodeTabAdapter(activity, tabs)

        // Runs once per tab when the mediator attaches. The custom view must be set before
        // updateTabTextView, which reads views from it.
        val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, index ->
            tab.setCustomView(R.layout.gz_drama_detail_select_episode_tab)
            updateTabTextView(tab, index == currentTabIndex)
            tab.text = tabs[index].title

            tab.view.setOnLongClickListener { true }
            tab.view.setOnClickListener { }
        }
        tabLayoutMediator = TabLayoutMediator(tabLayout!!, viewPager2!!, tabConfigurationStrategy)
        tabLayoutMediator!!.attach()
        //设置第一次选择，所在的选集区
        viewPager2.post {
            // Runs in a posted runnable after init returns. The tab listener is registered only
            // after this call, so opening the starting page happens before the listener exists.
            viewPager2.setCurrentItem(currentTabIndex)
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let { updateTabTextView(it, true) }
                    onTabChangeClickListener.invoke()
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        updateTabTextView(tab, false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })
        }
        // Back press or an outside tap reports null through the episode callback, so the caller
        // learns that nothing was picked.
        setOnCancelListener {
            onEpisodeClickListener.invoke(null)
        }
    }

    /**
     * Pairs a page's tab title with its ready-made fragment.
     */
    class EpisodeTab(
            var title: String,
            var fragment: TabEpisodePageFragment
    )

    class EpisodeTabAdapter(
            activity: FragmentActivity,
            var tabs:MutableList<EpisodeTab>):FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return tabs.size
        }

        /**
         * Returns the instance built in init instead of creating a new one. So each position keeps
         * the episodes and click listener set up there.
         */
        override fun createFragment(position: Int): TabEpisodePageFragment {
            return tabs[position].fragment
        }
    }
}
