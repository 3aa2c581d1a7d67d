/*
 * Drives a drama home screen. On view creation it shows a loading view and asks the presenter for
 * drama lists grouped by heat type, and the presenter answers through the callback methods below.
 * The heat-type list feeds a TabLayout bound to a ViewPager2 of DramaHomeDetailFragmentB pages.
 * The watch-history list feeds a horizontal recent-watch RecyclerView that is requested again on
 * every resume. Pull-to-refresh repeats the heat request and sets isRefresh, so the next callback
 * closes the refresh header. Holders of the recent-watch list are tracked in pageItemViewHolder so
 * resume and scroll-stop events can be passed on to them.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.SpaceItemDecoration
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaBalanceView
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.search.DramaSearchActivity
import com.syvetor.drama.util.OperateModeUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import unnamed.AnimationLoader2 as AnimationLoader
import unnamed.DimenUtils
import unnamed.DramaDataProvider
import unnamed.DramaEventTracker
import unnamed.DramaHomeCallback
import unnamed.DramaItem
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.DramaTracker2
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.SystemBarUtils
import unnamed.UserInfo2

/**
 * Serves as both the presenter's callback and a DramaDataProvider. View lookups are getters rather
 * than stored fields, so each access searches the current view again and yields null before
 * onViewCreated or after the view is destroyed.
 */
class DramaHomeFragmentB : BasePresenterFragment<DramaHomePresenter>(), DramaHomeCallback,
    DramaDataProvider {

    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    private val refreshLayout
        get() = view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)

    private val searchIconV
        get() = view?.findViewById<View>(R.id.search_icon_v)

    /**
     * Set only by the pull-to-refresh listener; whichever presenter callback arrives first, heat
     * list or history, consumes it through checkRefresh.
     */
    private var isRefresh = false
    /**
     * Kept so initTabLayout can detach the previous mediator before attaching a new one.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null


    private val recentWatchTitleTv
        get() = view?.findViewById<TextView>(R.id.recent_watch_title_tv)

    private val recentWatchRecyclerView
        get() = view?.findViewById<RecyclerView>(R.id.recent_watch_recycler_view)

    /**
     * Created in initRecentWatchRecyclerView; it stays null if the recycler view was absent then,
     * and the notify calls in dramaListHistoryCallback are then skipped.
     */
    private var recentWatchAdapter: RecyclerView.Adapter<DramaHomeFragment.RecentWatchHolder>? = null


    private val dramaViewPager
        get() = view?.findViewById<ViewPager2>(R.id.drama_view_pager)

    private val tabLayout
        get() = view?.findViewById<TabLayout>(R.id.drama_tab_layout)

    private val pageLoadingView
        get() = view?.findViewById<View>(R.id.page_loading)

    private val dramaBalanceView
        get() = view?.findViewById<DramaBalanceView>(R.id.drama_balance_view)


    /**
     * Backing list of the recent-watch adapter; only dramaListHistoryCallback changes it, and it
     * notifies the adapter of each removal and insertion.
     */
    private val recentWatchList = mutableListOf<DramaItem2>()

    /**
     * One entry per tab and pager page; the pager's item count and the mediator's tab titles both
     * read it, so it is replaced before initTabLayout runs.
     */
    private val dramaListByHeatList = mutableListOf<DramaItem>()

    /**
     * Position-keyed page cache consulted by getCacheFragment.
     */
    private var fragments = hashMapOf<Int, DramaHomeDetailFragmentB>()

    /**
     * Returns the cached page for position if there is one; otherwise it builds a new
     * DramaHomeDetailFragmentB from the type name at that index and hands it dramaListByHeatList.
     * position must be inside that list, which the pager keeps by using the list's size as its
     * item count.
     */
    private fun getCacheFragment(position: Int): Fragment {
        var result = fragments[position]
        if (result == null) {
            result = DramaHomeDetailFragmentB.newInstance(
                dramaListByHeatList[position].typeName,
                position
            )
            result.dramaList = dramaListByHeatList
        }
        return result
    }




    /**
     * Ends the refresh animation only when a pull-to-refresh started the request, then clears the
     * flag so later callbacks do not finish it again.
     */
    private fun checkRefresh() {
        if (isRefresh) {
            refreshLayout?.finishRefresh()
            isRefresh = false
        }
    }

    /**
     * Fixed tab widths used by initTabLayout when the even-spacing plan does not apply: dp73 for
     * the first tab, dp56 for the others.
     */
    private val dp73 = DimenUtils.getDimenPx(R.dimen.gz_dp_73)
    private val dp56 = DimenUtils.getDimenPx(R.dimen.gz_dp_56)
    private val dp49 = DimenUtils.getDimenPx(R.dimen.gz_dp_49)

    /**
     * Sets up the horizontal list only when the view exists. The adapter records each holder in
     * pageItemViewHolder when it is created and again when it is bound, and drops it when
     * recycled, so the list follows the holders in use.
     */
    private fun initRecentWatchRecyclerView() {
        recentWatchRecyclerView?.let {
            recentWatchRecyclerView?.layoutManager = LinearLayoutManager(
                recentWatchRecyclerView?.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            recentWatchAdapter = object : RecyclerView.Adapter<DramaHomeFragment.RecentWatchHolder>() {
                override fun getItemCount(): Int = recentWatchList.size

                override fun onBindViewHolder(holder: DramaHomeFragment.RecentWatchHolder, position: Int) {
                    val item = recentWatchList[position]
                    holder.onBind(item, position)
                    // Removing before adding keeps each holder in the list at most once, even
                    // though onCreateViewHolder has already added it.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): DramaHomeFragment.RecentWatchHolder {
                    val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gz_drama_holder_recent_watch, parent, false)
                    val vh = DramaHomeFragment.RecentWatchHolder(rootView)
                    pageItemViewHolder.add(vh)
                    // Every holder gets a reference to the recycler view; the !! assumes the
                    // fragment's view still exists when the holder is created.
                    vh.recyclerView = recentWatchRecyclerView!!
                    return vh
                }

                override fun onViewRecycled(holder: DramaHomeFragment.RecentWatchHolder) {
                    super.onViewRecycled(holder)
                    pageItemViewHolder.remove(holder)
                }
            }

            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Only a change into idle from another state counts, so repeated idle reports
                    // do not call onScrollStop twice.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && recyclerViewOnScrollStateChangedLastState != RecyclerView.SCROLL_STATE_IDLE
                    ) {
                        //滑动停止
                        pageItemViewHolder.forEach { itemHolder ->
                            itemHolder.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }
            })

            it.adapter = recentWatchAdapter
            // Item changes do not resize the RecyclerView itself, so layout passes caused by
            // notify calls can skip measuring it.
            it.setHasFixedSize(true)

            val dp8 = DimenUtils.getDimenPx(R.dimen.gz_dp_8)
            val dp12 = DimenUtils.getDimenPx(R.dimen.gz_dp_12)

            it.addItemDecoration(SpaceItemDecoration(dp8, dp12, dp8))
        }
    }

    /**
     * Wires refresh, search and the recent list, then pushes the balance view below the status bar
     * by setting its top margin to the status bar height. The cast requires that view to be a
     * direct child of a ConstraintLayout.
     */
    private fun initView() {

        recentWatchTitleTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        refreshLayout?.setRefreshHeader(ClassicsHeader(context))

        // Pull-to-refresh repeats only the heat request; the history is requested again in
        // onResume.
        refreshLayout?.setOnRefreshListener {
            requestData()
            isRefresh = true
        }

        searchIconV?.setOnClickListener {
            SensorsTracker.trackSearchClick()
            activity?.let { DramaSearchActivity.startActivity(it) }
        }


        initRecentWatchRecyclerView()


        dramaBalanceView?.let {
            (it.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                SystemBarUtils.getStatusBarHeight(activity)
            it.requestLayout()
        }
    }

    /**
     * Only the heat-type list is requested here; its answer arrives in
     * allDramaListByHeatTypeCallback.
     */
    private fun requestData() {
        presenter.requestAllDramaListByHeatType()
    }


    /**
     * Selected tabs get bold text and a visible under_line; other tabs get normal text and an
     * INVISIBLE underline, which keeps its layout space. Tabs without a custom view are left
     * unchanged. The !! lookups need the custom layout to contain android.R.id.text1 and
     * under_line.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        tab.customView?.let {
            if (isSelect) {
                val titleTV = it.findViewById<TextView>(android.R.id.text1)!!
                val selectLine = it.findViewById<View>(R.id.under_line)!!

                titleTV.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                titleTV.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                selectLine.visibility = View.VISIBLE
            } else {
                val titleTV = it.findViewById<TextView>(android.R.id.text1)!!
                val selectLine = it.findViewById<View>(R.id.under_line)!!

                selectLine.visibility = View.INVISIBLE
                titleTV.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                titleTV.setTextColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            }
        }
    }



    /**
     * Each resume asks for the watch history again, forwards onResume to every tracked holder and
     * refreshes the balance view.
     */
    override fun onResume() {
        super.onResume()
        StringDecoder.decode(byteArrayOf(), byteArrayOf())

        presenter.requestDramaListHistory()

        pageItemViewHolder.forEach {
            it.onResume()
        }
        dramaBalanceView?.refresh()
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }

    override fun layoutResID(): Int = R.layout.gz_drama_home_fragment_b

    /**
     * Sets presenter and its callback before returning, so the request made in onViewCreated can
     * already report back to this fragment.
     */
    override fun newBasePresenter(): DramaHomePresenter {
        val result = DramaHomePresenter()
        this.presenter = result
        result.callback = this
        return result

    }

    /**
     * Views are wired first, and showLoading comes before the request, so the loading view stays
     * visible until the heat callback hides it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        showLoading()
        requestData()
    }

    /**
     * The four user-info callbacks do nothing in this fragment.
     */
    override fun balanceInfoCallback(balanceInfo: UserInfo2.BalanceInfo) {
    }

    override fun userBindInfoCallback(userIconUrl: String?) {
    }

    override fun userModeCallback(userMode: String?) {
    }

    override fun userLevelCallback(userLevel: Int) {
    }

    /**
     * Replaces the heat list, then waits for the operate mode before rebuilding the tabs. Each
     * branch queues DramaTracker2.markReady behind the component init state, builds the tabs and
     * hides the loading view; mode 5 first waits for the cached count from DataCenter. Because the
     * list is replaced before the mode callback, initTabLayout reads the newest list.
     */
    override fun allDramaListByHeatTypeCallback(dramaTypeList: List<DramaItem>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        checkRefresh()


        dramaListByHeatList.clear()
        dramaListByHeatList.addAll(dramaTypeList)
        OperateModeUtil.getInstance().getOperateMode { mode ->
            when (mode) {
                4 -> {
                    ComponentManager.getInstance().getInitState().callAfterReady {
                        DramaTracker2.markReady()
                    }

                    initTabLayout()
                    hideLoading()
                }

                5 -> {
                    DataCenter.getInstance().getCachedCount { count ->
                        ComponentManager.getInstance().getInitState().callAfterReady {
                            DramaTracker2.markReady()
                        }

                        initTabLayout()
                        hideLoading()
                    }
                }

                else -> {
                    ComponentManager.getInstance().getInitState().callAfterReady {
                        DramaTracker2.markReady()
                    }

                    initTabLayout()
                    hideLoading()
                }
            }
        }
    }

    /**
     * Skips the update when the newest entry has the same drama id and last view time as the
     * current first entry; only the first entries are compared. Otherwise it clears the list with
     * one range-removed notify and inserts the new items with one range-inserted notify. For
     * example, 3 old items and 2 new ones give notifyItemRangeRemoved(0, 3) then
     * notifyItemRangeInserted(0, 2). An empty result hides both the title and the list.
     */
    override fun dramaListHistoryCallback(dramaList: List<DramaItem2>) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())

        checkRefresh()

        if (dramaList.isNotEmpty()
            && recentWatchList.size > 0
            && recentWatchList[0].gzdpDrama.id == dramaList[0].gzdpDrama.id
            && recentWatchList[0].lastViewTime == dramaList[0].lastViewTime
        ) {

            return
        }

        if (!recentWatchList.isNullOrEmpty()) {
            val cntRemove = recentWatchList.size
            recentWatchList.clear()
            recentWatchAdapter?.notifyItemRangeRemoved(0, cntRemove)
        }

        val newItemCnt = dramaList.size
        if (newItemCnt != 0) {
            recentWatchList.addAll(dramaList)
            recentWatchAdapter?.notifyItemRangeInserted(0, newItemCnt)
        }

        if (recentWatchList.isNullOrEmpty()) {
            recentWatchTitleTv?.visibility = View.GONE
            recentWatchRecyclerView?.visibility = View.GONE
        } else {
            recentWatchTitleTv?.visibility = View.VISIBLE
            recentWatchRecyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Adds the title's top to the refresh layout's top, each relative to its own parent, e.g. 120
     * + 40 = 160 px; a missing view counts as 0.
     */
    override fun getDramaDataTop(): Int {
        val refreshTop = refreshLayout?.top ?: 0
        val top = recentWatchTitleTv?.top ?: 0
        return refreshTop + top
    }

    /**
     * Holders created or bound by the recent-watch adapter; they receive onResume and
     * onScrollStop.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()

    // -1 so that the first idle state also notifies the holders
    private var recyclerViewOnScrollStateChangedLastState = -1

    /**
     * Views are found lazily once per holder and reused across binds. Each bind sets moduleOrder
     * to the 1-based position (position 2 gives 3), fills the cover, title, watched and total
     * texts, and installs a click listener. That listener reports the click and opens
     * DramaPlayActivity for the drama id with the same 1-based position.
     */
    class RecentWatchHolder(itemView: View) : BaseViewHolder(itemView) {
        val coverRiv: ImageView? by lazy {
            itemView.findViewById<ImageView>(R.id.cover_riv)
        }
        val titleTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.title_tv)
        }
        val watchedNoTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.watched_no_tv)
        }
        val totalNoTv: TextView? by lazy {
            itemView.findViewById<TextView>(R.id.total_no_tv)
        }


        @SuppressLint("")
        override fun onBind(item: DramaItem2, position: Int) {
            super.onBind(item, position)

            moduleName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            moduleOrder = position + 1

            AnimationLoader.loadImageDefault(itemView.context, coverRiv, item.gzdpDrama.coverImage)
            titleTv?.text = item.gzdpDrama.title

            watchedNoTv?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.lastViewNo + ""
            totalNoTv?.text = item.gzdpDrama.total.toString() + ""

            // The tag holds the 0-based position, while tracking and playback use position + 1.
            itemView?.tag = position
            itemView?.setOnClickListener {
                DramaEventTracker.trackItemClick(
                    item, StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    position + 1
                )

                it?.let {
                    DramaPlayActivity.openDramaPlay(
                        item.gzdpDrama.id.toString(), StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        position + 1, "", itemView.context
                    )
                }
            }
        }
    }

    /**
     * Rebuilds the tabs and the pager for the current heat list. Tabs are first added one by one
     * with long clicks consumed and click tracking attached. Then a new FragmentStateAdapter is
     * set and a TabLayoutMediator attaches, which fills the tabs from the adapter and sizes each
     * one. If either view is missing, it returns after setting what it could.
     */
    private fun initTabLayout() {
        val context = this
        // a refresh sets the tabs up again: drop the mediator and listeners of the last setup first
        tabLayoutMediator?.detach()
        tabLayout?.clearOnTabSelectedListeners()

        tabLayout?.let {
            for (drama in dramaListByHeatList) {
                val tab = tabLayout?.newTab()
                // Long clicks on the tab view are consumed.
                tab?.view?.setOnLongClickListener {
                    true
                }
                tab?.view?.setOnClickListener {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                tabLayout?.addTab(tab!!)
            }
        }

        dramaViewPager?.let {
            // Keeps one page on each side of the current one created.
            it.offscreenPageLimit = 1

            // context is the fragment itself, so the adapter uses this fragment's child fragment
            // manager and lifecycle.
            it.adapter = object : FragmentStateAdapter(context) {
                override fun createFragment(position: Int): Fragment {
                    return getCacheFragment(position)
                }

                override fun getItemCount(): Int {
                    return dramaListByHeatList.size
                }
            }
        }

        if (tabLayout == null || dramaViewPager == null) {

            return
        }

        // With up to five tabs, the titles are measured at 15dp text size and the width left over
        // is split evenly as a left margin. For example, a 1000 px layout with 3 titles totalling
        // 400 px gives (1000 - 400) / 3 = 200 px for tabs 1 and 2 and none for tab 0. A layout not
        // yet measured has width 0, which makes the average negative and selects the fixed widths.
        var tabCount = dramaListByHeatList.size

        var tabWidthAvg = 0
        var tabWidthTotal = 0f
        var sp100 = tabLayout?.width ?: 0
        if (tabCount <= 5) {
            val paint = TextPaint()
            paint.textSize = DimenUtils.getDimenPx(R.dimen.gz_dp_15).toFloat()
            for (dramaItem in dramaListByHeatList) {
                tabWidthTotal += paint.measureText(dramaItem.typeName)
            }

            if (tabCount > 0) {
                tabWidthAvg = ((sp100 - tabWidthTotal) / tabCount).toInt()
            }
        }

        tabLayoutMediator = TabLayoutMediator(
            tabLayout!!, dramaViewPager!!
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = dramaListByHeatList[position].typeName
            tab.setCustomView(R.layout.gz_drama_home_tab)

            var tabCustomView = tab.customView
            tabCustomView?.let {
                var contentView = it.findViewById<RelativeLayout>(R.id.tab_content)!!
                var underLine = it.findViewById<View>(R.id.line)!!
                // The line view is hidden in every tab; selection is shown through under_line in
                // updateTabTextView.
                underLine.visibility = View.GONE

                // More than five tabs, or no positive leftover width, falls back to the fixed
                // widths: dp73 and left-aligned for the first tab, dp56 and centered for the rest.
                if (tabCount <= 5
                    && tabWidthAvg > 0
                    && tabWidthTotal > 0
                ) {
                    if (position == 0) {
                        (contentView.layoutParams as FrameLayout.LayoutParams).width =
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        var lp = contentView.layoutParams as FrameLayout.LayoutParams
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        lp.leftMargin = tabWidthAvg
                    }
                } else {
                    if (position == 0) {
                        (contentView.layoutParams as FrameLayout.LayoutParams).gravity =
                            Gravity.LEFT or Gravity.CENTER_VERTICAL
                        it.layoutParams.width = dp73
                    } else {
                        (contentView.layoutParams as FrameLayout.LayoutParams).gravity =
                            Gravity.CENTER
                        it.layoutParams.width = dp56
                    }
                }

                it.requestLayout()
            }

            // At setup only position 0 is styled as selected, matching the pager's first page.
            updateTabTextView(tab, position == 0)
        }.apply { attach() }


        // Restyles tabs as the selection moves and reports each selection to the analytics helper;
        // reselection does nothing.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    updateTabTextView(tab, true)
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    updateTabTextView(tab, false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }
}
