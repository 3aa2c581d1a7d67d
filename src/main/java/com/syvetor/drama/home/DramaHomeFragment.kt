/*
 * Drives a drama home screen by asking DramaHomePresenter for the user mode, heat-sorted drama
 * categories, balance, watch history, bind info and level; the presenter answers through the
 * DramaHomeCallback methods, and each one fills its own views. The category list builds one tab
 * and one ViewPager2 page per entry, joined by a TabLayoutMediator, and each tab's custom view is
 * styled by its position and selection. Recent-watch items show in a horizontal RecyclerView, and
 * the holders it creates or binds are tracked so that scroll-stop and resume events can be passed
 * on to them. Pull-to-refresh sends the category and user-mode requests again and sets isRefresh;
 * a later callback that calls checkRefresh uses this flag to end the refresh animation. The
 * fragment registers with EventBus in onViewCreated and unregisters in onDestroyView, and during
 * that time a balance event causes a new balance request.
 */
package com.syvetor.drama.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.widget.SpaceItemDecoration
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment
import com.syvetor.drama.base.BaseViewHolder
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.search.DramaSearchActivity
import com.syvetor.drama.util.DramaUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.web.DramaCommonWebView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DimenUtils
import unnamed.GlideHelper
import unnamed.ChannelGate
import unnamed.AnimationLoader2
import unnamed.DramaHomeCallback
import unnamed.DramaDataProvider
import unnamed.DramaItem
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.SensorsTracker
import unnamed.StringDecryptor
import unnamed.RefreshBalanceEvent
import unnamed.UserInfo2

/**
 * Serves as the presenter's callback (wired in newBasePresenter) and as a DramaDataProvider
 * through getDramaDataTop.
 */
class DramaHomeFragment : BasePresenterFragment<DramaHomePresenter>(), DramaHomeCallback, DramaDataProvider {

    private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Each view property is a getter that calls findViewById on every access. It yields null
     * whenever the fragment has no view, which is why every use goes through ?. and does nothing
     * when the view is gone.
     */
    private val refreshLayout get() = view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    private val searchLl get() = view?.findViewById<LinearLayout>(R.id.search_ll)
    private val searchTv get() = view?.findViewById<TextView>(R.id.search_tv)
    private val amountTv get() = view?.findViewById<TextView>(R.id.amount_tv)
    private val recentWatchTitleTv get() = view?.findViewById<TextView>(R.id.recent_watch_title_tv)
    private val recentWatchRecyclerView get() = view?.findViewById<RecyclerView>(R.id.recent_watch_recycler_view)
    private val dramaViewPager get() = view?.findViewById<ViewPager2>(R.id.drama_view_pager)
    private val tabLayout get() = view?.findViewById<TabLayout>(R.id.drama_tab_layout)
    private val withdrawTv get() = view?.findViewById<TextView>(R.id.withdraw_tv)
    private val pageLoadingView get() = view?.findViewById<View>(R.id.page_loading)
    private val userLevelCl get() = view?.findViewById<ViewGroup>(R.id.user_level_cl)
    private val userHeadIv get() = view?.findViewById<ImageView>(R.id.user_head_iv)
    private val userLevelNumTv get() = view?.findViewById<TextView>(R.id.user_level_num_tv)
    private val userLevelTextTv get() = view?.findViewById<TextView>(R.id.user_level_text_tv)
    private val myPocketTextTv get() = view?.findViewById<TextView>(R.id.my_pocket_text_tv)
    private val amountUnitTv get() = view?.findViewById<TextView>(R.id.amount_unit_tv)

    /**
     * Backing list for recentWatchAdapter; dramaListHistoryCallback replaces its contents and
     * sends the matching remove and insert notifications.
     */
    private val recentWatchList = mutableListOf<DramaItem2>()
    private var recentWatchAdapter: RecyclerView.Adapter<RecentWatchHolder>? = null
    /**
     * Categories from the last allDramaListByHeatTypeCallback. Its size sets both the tab count
     * and the pager item count, and this same list object is handed to each new detail fragment.
     */
    private val dramaListByHeatList = mutableListOf<DramaItem>()
    /**
     * Looked up by page position in getCacheFragment before a new detail fragment is made.
     */
    private var fragments = hashMapOf<Int, DramaHomeDetailFragment>()
    /**
     * Tab widths set in the mediator: the first tab gets dp80, the last gets dp49 and every other
     * tab gets dp69.
     */
    private val dp80 = DimenUtils.getDimenPx(R.dimen.gz_dp_80)
    private val dp69 = DimenUtils.getDimenPx(R.dimen.gz_dp_69)
    private val dp49 = DimenUtils.getDimenPx(R.dimen.gz_dp_49)
    /**
     * Set when a pull-to-refresh starts; checkRefresh clears it and finishes the header on the
     * next category, balance or history callback.
     */
    private var isRefresh = false
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Recent-watch holders that have been created or bound and not yet recycled; they receive
     * onScrollStop and onResume calls.
     */
    private val pageItemViewHolder = mutableListOf<BaseViewHolder>()
    /**
     * Starts at -1, which matches no scroll state, so the first IDLE report always counts as a
     * change.
     */
    private var recyclerViewOnScrollStateChangedLastState = -1

    /**
     * Adds the refresh layout's top to the recent-watch title's top within its parent, and a
     * missing view counts as 0; for example, tops of 120 and 300 give 420.
     */
    override fun getDramaDataTop(): Int {
        return (refreshLayout?.top ?: 0) + (recentWatchTitleTv?.top ?: 0)
    }

    override fun layoutResID(): Int = R.layout.gz_drama_home_fragment

    /**
     * The subscription is made before requestData. The loading view stays up until the category
     * callback calls hideLoading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initView()
        showLoading()
        requestData()
    }

    /**
     * Pairs with the register call in onViewCreated. If the view were created again without this,
     * EventBus would reject the second registration of the same subscriber.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        userLevelTextTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        myPocketTextTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        amountUnitTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        amountTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        withdrawTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        recentWatchTitleTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        refreshLayout?.setRefreshHeader(ClassicsHeader(context))
        // The flag is set after requestData returns, so callbacks that arrive after this listener
        // finishes see it and end the refresh.
        refreshLayout?.setOnRefreshListener {
            requestData()
            isRefresh = true
        }
        searchLl?.setOnClickListener {
            SensorsTracker.trackSearchClick()
            activity?.let { DramaSearchActivity.startActivity(it) }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // By default a click asks the presenter to check bind info. The check is skipped only when
        // an activity exists, ChannelGate reports the default channel, and the configured channel
        // equals the string returned by StringDecryptor.
        userLevelCl?.setOnClickListener {
            var whetherJump = true
            activity?.let {
                val channel = ComponentManager.getInstance().getProvider().getConfig().getChannel()
                // skip the bind check on the matching channel
                if (ChannelGate.isDefaultChannel(it) && StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == channel) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    whetherJump = false
                }
            }
            if (whetherJump) {
                presenter.checkBindInfo()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        withdrawTv?.setOnClickListener {
            // The choice waits for the mode passed to the lambda: a mode that DataCenter matches
            // as containing its keyword shows the floating web window, and any other mode takes
            // the withdraw route.
            DataCenter.getInstance().userMode { mode ->
                if (DataCenter.getInstance().containsKeyword(mode)) {
                    activity?.let { DramaCommonWebView.floatWindow.show(it) }
                } else {
                    DramaRouterPath.jumpToWithdraw(activity)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initRecentWatchRecyclerView()
    }

    private fun initRecentWatchRecyclerView() {
        recentWatchRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            recentWatchAdapter = object : RecyclerView.Adapter<RecentWatchHolder>() {
                override fun getItemCount(): Int {
                    return recentWatchList.size
                }

                override fun onBindViewHolder(holder: RecentWatchHolder, position: Int) {
                    holder.onBind(recentWatchList[position], position)
                    // Removing before adding keeps each holder in the list only once when it is
                    // bound again to another position.
                    pageItemViewHolder.remove(holder)
                    pageItemViewHolder.add(holder)
                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentWatchHolder {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_holder_recent_watch, parent, false)
                    return RecentWatchHolder(view).apply {
                        // Added at creation and removed in onViewRecycled, so a holder stays
                        // tracked from creation or binding until it is recycled.
                        pageItemViewHolder.add(this)
                        // Gives the holder the RecyclerView that hosts it.
                        recyclerView = it
                    }
                }

                override fun onViewRecycled(holder: RecentWatchHolder) {
                    super.onViewRecycled(holder)
                    pageItemViewHolder.remove(holder)
                }
            }
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires onScrollStop only on a change into IDLE. A repeated report, such as
                    // IDLE followed by IDLE, does nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && newState != recyclerViewOnScrollStateChangedLastState) {
                        pageItemViewHolder.forEach { holder ->
                            holder.onScrollStop()
                        }
                    }
                    recyclerViewOnScrollStateChangedLastState = newState
                }
            })
            it.adapter = recentWatchAdapter
            // The list's own size does not depend on its items, so adapter notifications need not
            // re-measure the RecyclerView.
            it.setHasFixedSize(true)
            val spaceItemDecoration = SpaceItemDecoration(DimenUtils.getDimenPx(R.dimen.gz_dp_8), DimenUtils.getDimenPx(R.dimen.gz_dp_12), DimenUtils.getDimenPx(R.dimen.gz_dp_8))
            it.addItemDecoration(spaceItemDecoration)
        }
    }

    private fun initTabLayout() {
        // a refresh sets the tabs up again: drop the mediator and listeners of the last setup first
        tabLayoutMediator?.detach()
        tabLayout?.clearOnTabSelectedListeners()
        tabLayout?.let {
            for (i in 0 until dramaListByHeatList.size) {
                val tab = it.newTab()
                // consume long clicks
                tab.view.setOnLongClickListener { true }
                tab.view.setOnClickListener { v ->
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                it.addTab(tab)
            }
        }
        dramaViewPager?.apply {
            // Keeps one page on each side of the current page alive besides the visible one.
            offscreenPageLimit = 1
            // Scoping the adapter to this fragment puts the page fragments in its child fragment
            // manager.
            adapter = object : FragmentStateAdapter(this@DramaHomeFragment) {
                override fun createFragment(position: Int): Fragment {
                    return getCacheFragment(position)
                }

                override fun getItemCount(): Int {
                    return dramaListByHeatList.size
                }
            }
        }
        if (tabLayout != null && dramaViewPager != null) {
            tabLayoutMediator = TabLayoutMediator(tabLayout!!, dramaViewPager!!) { tab, position ->
                tab.text = dramaListByHeatList[position].typeName
                tab.setCustomView(R.layout.gz_drama_home_tab)
                tab.customView?.let { view ->
                    val tabContent = view.findViewById<RelativeLayout>(R.id.tab_content)!!
                    val line = view.findViewById<View>(R.id.line)!!
                    // The tab's position picks its layout: the first tab is left-aligned at dp80
                    // with its line shown, the last is right-aligned at dp49 with its line hidden,
                    // and the rest are centered at dp69. With a single category, position 0
                    // matches the first branch, so that lone tab gets the first-tab style.
                    if (position == 0) {
                        (tabContent.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                        view.layoutParams.width = dp80
                        line.visibility = View.VISIBLE
                    } else if (position == dramaListByHeatList.size - 1) {
                        (tabContent.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                        view.layoutParams.width = dp49
                        line.visibility = View.INVISIBLE
                    } else {
                        (tabContent.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                        view.layoutParams.width = dp69
                        line.visibility = View.VISIBLE
                    }
                    view.requestLayout()
                }
                // Only position 0 starts in the selected style; later changes come through the
                // listener added below.
                updateTabTextView(tab, position == 0)
            }.apply { attach() }
            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab != null) updateTabTextView(tab, false)
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) updateTabTextView(tab, true)
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                }
            })
        }
    }

    private fun requestData() {
        presenter.requestUserMode()
        presenter.requestAllDramaListByHeatType()
    }

    /**
     * Returns the map entry for the position if one exists. Otherwise it builds a detail fragment
     * from that category's typeName and gives it the shared category list.
     */
    private fun getCacheFragment(position: Int): Fragment {
        var fragment = fragments[position]
        if (fragment == null) {
            val typeName = dramaListByHeatList[position].typeName
            fragment = DramaHomeDetailFragment.newInstance(typeName)
            fragment.dramaList = dramaListByHeatList
        }
        return fragment
    }

    /**
     * Does nothing unless a pull-to-refresh is in progress, so callbacks from the first load or
     * from onResume leave the header untouched.
     */
    private fun checkRefresh() {
        if (isRefresh) {
            refreshLayout?.finishRefresh()
            isRefresh = false
        }
    }

    /**
     * Shows the user-level section only when DataCenter matches the mode as containing its keyword
     * and hides it for any other mode; a null mode goes straight to containsKeyword.
     */
    override fun userModeCallback(userMode: String?) {
        if (DataCenter.getInstance().containsKeyword(userMode)) {
            userLevelCl?.visibility = View.VISIBLE
        } else {
            userLevelCl?.visibility = View.GONE
        }
    }

    /**
     * Order matters here: the list is filled before initTabLayout reads its size, and hideLoading
     * runs only after the tabs and pager have been set up.
     */
    override fun allDramaListByHeatTypeCallback(dramaTypeList: List<DramaItem>) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        checkRefresh()
        dramaListByHeatList.clear()
        dramaListByHeatList.addAll(dramaTypeList)
        initTabLayout()
        hideLoading()
        setNumOneDramaName(dramaTypeList)
    }

    /**
     * A null or empty URL shows the default head icon; any other URL is loaded through Glide with
     * a circle crop.
     */
    override fun userBindInfoCallback(userIconUrl: String?) {
        if (userIconUrl.isNullOrEmpty()) {
            userHeadIv?.setImageResource(R.drawable.drama_user_head_default_icon)
        } else {
            userHeadIv?.let {
                // 头像
                GlideHelper.getRequestManager(it.context)
                    .load(userIconUrl)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(it)
            }
        }
    }

    override fun userLevelCallback(userLevel: Int) {
        userLevelNumTv?.text = "$userLevel"
    }

    /**
     * Uses the first item of the first category, and only when the list is non-empty, its items
     * are non-null and non-empty, and the title is non-empty. If any check fails, the search text
     * and current drama id are left unchanged.
     */
    private fun setNumOneDramaName(dramaTypeList: List<DramaItem>) {
        if (dramaTypeList.isNotEmpty()) {
            val items = dramaTypeList[0].items
            if (items?.isEmpty() == false) {
                val gzdpDrama = dramaTypeList[0].items[0].gzdpDrama
                if (!gzdpDrama.title.isNullOrEmpty()) {
                    DramaUtil.setCurrentDramaId(gzdpDrama.title.toString())
                    searchTv?.text = gzdpDrama.title
                }
            }
        }

    }

    override fun hideLoading() {
        pageLoadingView?.visibility = View.GONE
    }

    /**
     * Selected tabs get bold text, one colour and a visible underline; unselected tabs get normal
     * text, another colour and a hidden underline. A tab with no custom view is left alone.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        val customView = tab.customView
        if (customView != null) {
            if (isSelect) {
                val titleTextView = customView.findViewById<TextView>(android.R.id.text1)!!
                val underLine = customView.findViewById<View>(R.id.under_line)!!
                titleTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                titleTextView.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                underLine.visibility = View.VISIBLE
            } else {
                val titleTextView = customView.findViewById<TextView>(android.R.id.text1)!!
                customView.findViewById<View>(R.id.under_line)!!.visibility = View.INVISIBLE
                titleTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                titleTextView.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            }
        }
    }

    override fun showLoading() {
        pageLoadingView?.visibility = View.VISIBLE
    }

    /**
     * The presenter is assigned before its callback is set, so this fragment is already wired to
     * it when the presenter is returned.
     */
    override fun newBasePresenter(): DramaHomePresenter {
        presenter = DramaHomePresenter()
        presenter.callback = this
        return presenter
    }

    override fun balanceInfoCallback(balanceInfo: UserInfo2.BalanceInfo) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        checkRefresh()
        amountTv?.text = balanceInfo.showBalance
    }

    /**
     * Skips the update when both lists start with the same drama id and lastViewNo; for example,
     * an old head of (id 7, episode 3) and a new head of (id 7, episode 3) return early. Otherwise
     * the method clears the list with a range-removed notification, inserts the new items and
     * shows the section only if anything is left.
     */
    override fun dramaListHistoryCallback(dramaList: List<DramaItem2>) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        checkRefresh()
        if (dramaList.isNotEmpty() && recentWatchList.size > 0) {
            if (recentWatchList[0].gzdpDrama.id == dramaList[0].gzdpDrama.id && recentWatchList[0].lastViewNo == dramaList[0].lastViewNo) {
                return
            }
        }
        if (recentWatchList.isNotEmpty()) {
            val size = recentWatchList.size
            recentWatchList.clear()
            recentWatchAdapter?.notifyItemRangeRemoved(0, size)
        }
        val size = dramaList.size
        if (size != 0) {
            recentWatchList.addAll(dramaList)
            recentWatchAdapter?.notifyItemRangeInserted(0, size)
        }
        if (recentWatchList.isEmpty()) {
            recentWatchTitleTv?.visibility = View.GONE
            recentWatchRecyclerView?.visibility = View.GONE
        } else {
            recentWatchTitleTv?.visibility = View.VISIBLE
            recentWatchRecyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * Reloads balance, history, user info and level every time the page resumes, then passes
     * onResume to each tracked recent-watch holder.
     */
    override fun onResume() {
        super.onResume()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        presenter.requestBalanceInfo()
        presenter.requestDramaListHistory()
        presenter.loadUserInfo(true)
        presenter.checkAndRefreshUserLevel()
        pageItemViewHolder.forEach { it.onResume() }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBalanceEvent(event: RefreshBalanceEvent) {
        presenter?.requestBalanceInfo()
    }

    /**
     * Binds one recent-watch entry showing its cover, title, last-watched episode and total
     * episode count, and opens playback when the entry is tapped.
     */
    class RecentWatchHolder(itemView: View) : BaseViewHolder(itemView) {
        val coverRiv: ImageView? by lazy { itemView.findViewById<ImageView>(R.id.cover_riv) }
        val titleTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.title_tv) }
        val watchedNoTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.watched_no_tv) }
        val totalNoTv: TextView? by lazy { itemView.findViewById<TextView>(R.id.total_no_tv) }

        @SuppressLint("")
        override fun onBind(item: DramaItem2, position: Int) {
            super.onBind(item, position)
            moduleName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // The order is 1-based, so position 0 gives 1; the click tracking and playback calls
            // below use the same position + 1.
            moduleOrder = position + 1
            AnimationLoader2.loadImageDefault(itemView.context, coverRiv, item.gzdpDrama.coverImage)
            titleTv?.text = item.gzdpDrama.title
            watchedNoTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + item.lastViewNo + ""
            totalNoTv?.text = "" + item.gzdpDrama.total + ""
            // Stores the adapter position on the item view as its tag.
            itemView.tag = position
            itemView.setOnClickListener { v ->
                DramaTracker.trackEvent2(item, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), position + 1)
                if (v != null) {
                    DramaPlayActivity.openDramaPlay(item.gzdpDrama.id.toString(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), position + 1, "", itemView.context)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
