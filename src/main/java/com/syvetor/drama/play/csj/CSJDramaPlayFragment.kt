/*
 * Hosts an embedded drama player screen. After lazy loading it asks the presenter for drama
 * details, fills the title, status and episode text views, and mounts the player fragment the
 * presenter returns into fl_container. The DramaListener built here turns player events (start,
 * pause, resume, episode change, lock, ad request) into tracking calls, DataCenter requests and
 * calls on the activity's DramaPlayCallback. Timing fields shared by those callbacks and the
 * app-background listener track the watched position, which is saved to LocalStateStore and read
 * back once to seek on the next start. StatusHolder events on EventBus pause or resume the player,
 * and dramaRewardArrived completes a pending unlock.
 */
package com.syvetor.drama.play.csj

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.play.SelectEpisodeDialog
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DimenUtils
import unnamed.StatusHolder
import unnamed.AppContext
import unnamed.BackgroundExecutor
import unnamed.DpWidgetDetail
import unnamed.DramaDetailView
import unnamed.DramaInfo
import unnamed.DramaItem2
import unnamed.DramaListener
import unnamed.DramaTracker
import unnamed.DownloadLogger
import unnamed.LocalStateStore
import unnamed.StringDecryptor
import unnamed.TextEllipsizer
import unnamed.UserProfile

@SuppressLint("UseRequireInsteadOfGet")
@Route(path = "/Drama/CSJDramaPlayFragment")
class CSJDramaPlayFragment : BasePresenterFragment2<CSJDramaPlayPresenter>(),
    DramaDetailView {
    /**
     * Stored by onAdRequested when an episode needs unlocking; dramaRewardArrived calls
     * onDramaRewardArrived on it and then clears it, so only the most recent request is ever
     * completed.
     */
    private var showAdIfNeededCallback: DramaListener.Callback? = null
    private var dramaPlayCallBack: DramaPlayActivity.DramaPlayCallback? = null
    /**
     * Null until requestDramaDetailResult stores the loaded drama, so setLastLockDramaIndex does
     * nothing before that.
     */
    private var dramaItem: DramaItem2?  = null
    fun getDramaPlayCallBack(): DramaPlayActivity.DramaPlayCallback? {
        return dramaPlayCallBack
    }
    fun setDramaPlayCallBack(callback: DramaPlayActivity.DramaPlayCallback?) {
        dramaPlayCallBack = callback
    }
    /**
     * Moves the player back to cachedIndex, the episode recorded at the last onDramaStart, then
     * resumes playback. Nothing happens without a loaded drama, its gzdpDrama or a cached index;
     * if gzDPWidget is still null the index is skipped but resumeVideo still runs.
     */
    fun setLastLockDramaIndex() {
        dramaItem?.let { item ->
            item.gzdpDrama?.let {
                val lastIndex = item.cachedIndex
                lastIndex?.let {
                    gzDPWidget?.currentDramaIndex = lastIndex
                    resumeVideo()
                }
            }
        }
    }
    /**
     * Copied into the drama's cachedSource when details arrive, unless DataCenter already has a
     * current task, whose cachedSource wins.
     */
    private var sessionId: String = ""

    fun getSessionId(): String {
        return sessionId
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An incentiveCash of 1, 2 or 3 shows the second bottom bar (flBottom2); any other value
        // shows flBottom. requestDramaDetailResult applies the same test to pick the matching
        // select-episode button.
        UserUtil.needShowNewUserRedPocket {needShow, incentiveCash ->
            var mflBottom: ViewGroup? = null
            if (incentiveCash == 1 || incentiveCash == 2 || incentiveCash == 3) {
                mflBottom = flBottom2
            } else {
                mflBottom = flBottom
            }

            mflBottom?.apply {
                visibility = View.VISIBLE

                //有导航栏时缩短底部栏高度
                post {
                    // Runs inside post so the bar's height is already measured. With a visible
                    // navigation bar it shrinks by gz_dp_16 px, e.g. a 150 px bar with a 48 px
                    // dimension becomes 102 px.
                    activity?.apply {
                        if (BarUtils.isNavBarVisible(window)) {
                            layoutParams.height = height - DimenUtils.getDimenPx(R.dimen.gz_dp_16)
                            requestLayout()
                        }
                    }
                }
            }
        }

        // Needed for videoStatusChange to receive StatusHolder events; onDestroyView unregisters
        // it.
        EventBus.getDefault().register(this)
        // The listener saves the watched position whenever the app goes to the background.
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener)
        // Operate mode 5 moves the arrow and the top episode label down to a top margin of dp62;
        // every other mode only runs DataCenter's lottery and withdraw check.
        OperateModeUtil.getInstance().getOperateMode { operateMode ->
            if (operateMode == 5) {
                val top = dp62
                ivArrow?.apply {
                    post {
                        // The cast requires the parent to be a FrameLayout; it runs in post so the
                        // view is attached before its params are changed.
                        val lp = layoutParams as FrameLayout.LayoutParams
                        lp.topMargin = top
                        requestLayout()
                    }
                }
                topDramaEpisode?.apply {
                    post {
                        val lp = layoutParams as FrameLayout.LayoutParams
                        lp.topMargin = top
                        requestLayout()
                    }
                }
            } else {
                DataCenter.getInstance().checkLotteryAndLevelWithdraw {
                    return@checkLotteryAndLevelWithdraw
                }
            }
        }
        // The arrow closes the screen through the activity's callback (see closeOnClick).
        ivArrow?.setOnClickListener {
            closeOnClick()
        }
        selectEpisode?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        selectEpisode2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
    /**
     * Kotlin's lazy stores the first result, so each of these lookups must first be read after the
     * view exists. A read while view is null caches null for the rest of the fragment's life.
     */
    private val dramaTitle: TextView? by lazy {
        view?.findViewById(R.id.drama_title)
    }
    private val dramaEpisode: TextView? by lazy {
        view?.findViewById(R.id.drama_episode)
    }
    private val dramaEpisodeDesc: TextView? by lazy {
        view?.findViewById(R.id.drama_episode_desc)
    }
    private val dramaStatus: TextView? by lazy {
        view?.findViewById(R.id.drama_status)
    }

    private val flBottom: ViewGroup? by lazy {
        view?.findViewById(R.id.fl_bottom)
    }
    private val selectEpisode: TextView? by lazy {
        view?.findViewById(R.id.select_episode)
    }
    private val flBottom2: ViewGroup? by lazy {
        view?.findViewById(R.id.fl_bottom2)
    }
    private val dramaEpisodeTitle: TextView? by lazy {
        view?.findViewById(R.id.drama_episode_title)
    }
    private val dramaEpisodeTotal: TextView? by lazy {
        view?.findViewById(R.id.drama_episode_total)
    }
    private val selectEpisode2: TextView? by lazy {
        view?.findViewById(R.id.select_episode2)
    }
    private val dramaEpisodeMoreMoney: TextView? by lazy {
        view?.findViewById(R.id.drama_episode_more_money)
    }
    val ivArrow: ImageView? by lazy {
        view?.findViewById(R.id.iv_arrow)
    }
    val topDramaEpisode: TextView? by lazy {
        view?.findViewById(R.id.top_drama_episode)
    }

    /**
     * Pixel sizes read from dimension resources once, when the fragment is constructed.
     */
    val dp16 = DimenUtils.getDimenPx(R.dimen.gz_dp_16)
    val dp62 = DimenUtils.getDimenPx(R.dimen.gz_dp_62)

    /**
     * Passed to presenter.requestDramaDetail in lazyFetchData.
     */
    @Autowired(name = "DRAMA_ID")
    @JvmField
    var dramaId = ""

    /**
     * moduleName, moduleOrder and searchKeywords go along with every DramaTracker call made by
     * this screen.
     */
    @Autowired(name = "MODULE_NAME")
    @JvmField
    var moduleName = ""

    @Autowired(name = "MODULE_ORDER")
    @JvmField
    var moduleOrder = 0

    @Autowired(name = "SEARCH_KEYWORDS")
    @JvmField
    var searchKeywords = ""

    /**
     * Stored into cachedName on each episode start. When it is non-empty, a pause that comes
     * before any start also sends trackEvent54.
     */
    @Autowired(name = "CONTINUE_ENTRANCE")
    @JvmField
    var continueEntrance = ""

    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_csj_fragment
    }

    /**
     * Logs, then starts loading; the presenter answers through requestDramaDetailResult and later
     * requestDramaDetailResultDpWidget.
     */
    override fun lazyFetchData() {
        DownloadLogger.log(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        DownloadLogger.log(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        presenter.requestDramaDetail(dramaId)
    }

    /**
     * Set only when the presenter delivers the widget; every use null-checks it, so pause, resume,
     * seek and index jumps before then do nothing.
     */
    var gzDPWidget: DpWidgetDetail? = null
    /**
     * Handles a null result by showing a toast and backing out of the activity. Otherwise it
     * notifies the callback, stores the drama, wires the select-episode button, fills the labels
     * and asks the presenter to build the player. It then settles cachedSource and publishes the
     * drama as DataCenter's current user.
     */
    @SuppressLint(value = ["SetTextI18n"])
    override fun requestDramaDetailResult(dramaItem: DramaItem2?) {
        DownloadLogger.log(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (dramaItem == null)
        )
        dramaItem ?: run {
            if (AppContext.isDebug()) ToastUtils.showShort(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            ToastUtils.showShort(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            activity?.onBackPressed()
            return
        }
        // Runs before this.dramaItem is assigned, so the callback must not read it back from the
        // fragment.
        dramaPlayCallBack?.onDramaLoaded(dramaItem)
        this.dramaItem = dramaItem
        dramaItem.cachedName = dramaItem.cachedName
        DownloadLogger.log(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (selectEpisode == null)
        )
        // The click tracks the event and posts StatusHolder(0), which pauses playback through
        // videoStatusChange. It then opens the episode dialog with selection, action and tracking
        // handlers bound to this fragment and drama.
        UserUtil.needShowNewUserRedPocket {needShow, incentiveCash ->
            val episodeView = if (incentiveCash == 1 || incentiveCash == 2 || incentiveCash == 3) {
                selectEpisode2
            } else {
                selectEpisode
            }
            episodeView?.setOnClickListener {
                DramaTracker.trackEvent56(dramaItem, moduleName, moduleOrder, searchKeywords)
                EventBus.getDefault().post(StatusHolder(0))
                activity?.apply {
                    SelectEpisodeDialog.createAndShow(
                        this,
                        dramaItem,
                        { CSJDramaPlayFragmentDetailCallback(this@CSJDramaPlayFragment, dramaItem).invoke(it) },
                        { CSJDramaPlayFragmentDetailAction(this@CSJDramaPlayFragment, dramaItem).performAction() },
                        DramaDetailResultTrack(dramaItem, this@CSJDramaPlayFragment)
                    )
                }
            }
        }
        val name = dramaItem.gzdpDrama.title
        // Titles are cut to 15 characters for every label that shows the name; status 0 and any
        // other status choose different label texts below.
        val shortName = TextEllipsizer.ellipsize(name, 15)
        dramaTitle?.text = shortName
        dramaStatus?.text = if (dramaItem.gzdpDrama.status == 0) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        dramaEpisode?.text = "" + dramaItem.gzdpDrama.current + ""
        topDramaEpisode?.text = "" + dramaItem.gzdpDrama.current + ""
        dramaEpisodeDesc?.text = if (dramaItem.gzdpDrama.status == 0) {
            shortName + "" + dramaItem.gzdpDrama.total + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            shortName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dramaItem.gzdpDrama.total + ""
        }
        dramaEpisodeTitle?.text = shortName
        dramaEpisodeTotal?.text = if (dramaItem.gzdpDrama.status == 0) {
            dramaItem.gzdpDrama.total.toString() + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dramaItem.gzdpDrama.total + ""
        }
        // The label shows total episodes times the award, truncated by toInt; e.g. 80 episodes
        // with an award of 0.25 shows 20.
        DataCenter.getInstance().getEpisodeBalanceAward {
            dramaEpisodeMoreMoney?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                    (dramaItem.gzdpDrama.total * it).toInt() + ""
        }
        // Building the player needs a Context, so nothing is created if the fragment has no
        // context at this point.
        context?.let {
            presenter.createDramaDetail(it, dramaItem)
        }
        // this.dramaItem is the same object, so when DataCenter has a current task, its
        // cachedSource replaces sessionId and the pending user is cleared.
        dramaItem.cachedSource = sessionId
        if (DataCenter.getInstance().getCurrentTask() != null) {
            //复用之前的cached
            this.dramaItem?.apply {
                this.cachedSource = DataCenter.getInstance().getCurrentTask()?.cachedSource
            }
            DataCenter.getInstance().setPendingUser(null)
        } else {
            this.dramaItem?.cachedSource = dramaItem.cachedSource
        }
        // Published only after cachedSource is final, so DataCenter sees the settled source.
        DataCenter.getInstance().setCurrentUser(this.dramaItem)
        DramaNotificationManagement.getInstance().subscribeDataUpdates()
    }

    override fun newBasePresenter(): CSJDramaPlayPresenter {
        return CSJDramaPlayPresenter(this)
    }

    /**
     * Adds the widget's fragment to fl_container with commitAllowingStateLoss, so the add still
     * goes through after the state has been saved. A tap on the container reports onPlayStarted to
     * the activity.
     */
    override fun requestDramaDetailResultDpWidget(dpWidgetDetail: DpWidgetDetail) {
        gzDPWidget = dpWidgetDetail
        val fragment = dpWidgetDetail.fragment
        fragment?.let {
            childFragmentManager
                .beginTransaction()
                .add(R.id.fl_container, it, "")
                .commitAllowingStateLoss()
        }
        view?.findViewById<CsjPlayView>(R.id.fl_container)?.tapAction = Runnable {
            dramaPlayCallBack?.onPlayStarted()
        }
    }

    /**
     * One listener per drama; it captures the loaded item and reads and writes the fragment's
     * timing and flag fields.
     */
    override fun requestDramaDetailOnIGZDPDramaListener(dramaItem: DramaItem2): DramaListener {
        return object : DramaListener() {
            override fun onResumed(data: Map<String, Any>?) {
                super.onResumed(data)
                // Stops any pending view-finish task and subtracts the time played since
                // startPlayTime from the remaining time, e.g. 30000 ms left after 12000 ms played
                // leaves 18000 ms.
                viewDramaFinishRunnable?.apply {
                    BackgroundExecutor.cancel(this)
                }
                currentViewFinishEpisode?.apply {
                    currentViewFinishEpisode = this - (SystemClock.elapsedRealtime() - startPlayTime)
                }
                // passivePause is set by pauseVideo, so only a resume that follows a pause from
                // this fragment is tracked.
                if (passivePause) {
                    DramaTracker.trackBasicEvent(dramaItem, moduleName, moduleOrder, searchKeywords)
                    passivePause = false
                }
                dramaPlayCallBack?.onEpisodeChanged(dramaItem.gzdpDrama.current)
            }

            override fun onAdRequested(
                dramaInfo: DramaInfo?,
                callback: DramaListener.Callback?,
                data: Map<String, Any>?
            ) {
                // The episode index comes from the data map; a missing or non-Int value throws and
                // is swallowed, so no unlock is requested. When the episode exists, its callback
                // is kept for dramaRewardArrived.
                data?.let {
                    try {
                        val episodeIndex = data[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] as Int
                        dramaItem.getEpisode(episodeIndex)?.let { episode ->
                            showAdIfNeededCallback = callback
                            dramaPlayCallBack?.onUnlockRequested(episode)
                        }
                    } catch (ex: Exception) {
                    }
                }
            }

            override fun onDramaStart(data: Map<String, Any>?) {
                super.onDramaStart(data)
                data?.let {
                    try {
                        // The current episode is updated from the event data; if reading it fails,
                        // the previous value is kept.
                        dramaItem.gzdpDrama.current =
                            data[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] as Int
                    } catch (ex: Exception) {
                    }
                }
                dramaPlayCallBack?.onEpisodeStarted(dramaItem.gzdpDrama.current)

                // Marks that a start happened, which stops the continueEntrance tracking in
                // onPlayPaused from firing afterward.
                callContinueEntrance = true

                cumulativeViewsMiss = 0
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
                // Only on this fragment's first start: a saved position above zero is resumed 3000
                // ms earlier, e.g. a saved 45000 ms seeks to 42000 ms in episode currentDramaIndex
                // - 1. It is skipped when the language check matches, and the flag is cleared
                // either way.
                if (needAutoJumpCumulativeViewsMiss) {
                    val miss = LocalStateStore.getCounter(dramaItem)
                    if (miss > 0 && !UserGroupTestManager.instance.isLanguageMatched()) {
                        gzDPWidget?.run {
                            seekTo(currentDramaIndex - 1, miss - 3000)
                            cumulativeViewsMiss = miss - 3000
                            startPlayTimeByRecord = SystemClock.elapsedRealtime()
                        }
                    }
                    needAutoJumpCumulativeViewsMiss = false
                }
                // Clears the remaining view-finish time and any queued task so that timing starts
                // over for the new episode.
                currentViewFinishEpisode = null
                viewDramaFinishRunnable?.apply {
                    BackgroundExecutor.cancel(this)
                }
                startPlayTime = SystemClock.elapsedRealtime()
                val currentEpisodeIndex = dramaItem.gzdpDrama.current
                // Stored for setLastLockDramaIndex and onEpisodeLocked, which compare against and
                // return to this index.
                dramaItem.cachedIndex = currentEpisodeIndex
                dramaItem.cachedName = continueEntrance
                dramaItem.gzdpDrama?.let {
                    DataCenter.getInstance().requestDramaPage(
                        dramaItem, it.id, currentEpisodeIndex,
                        1, it.title, it.type, 1,
                        { position -> CSJDramaPlayFragmentOnDPVideoPlay31(this@CSJDramaPlayFragment, dramaItem, currentEpisodeIndex).invoke(position) },
                        { msg -> CSJDramaPlayFragmentOnDPVideoPlay32(this@CSJDramaPlayFragment, currentEpisodeIndex).invoke(msg) })
                }
                // The view-finish ratio is fetched on each start, and its handler receives the
                // episode index read from the data map.
                if (data != null) {
                    try {
                        val episodeIndex = data[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] as Int
                        DataCenter.getInstance().getViewFinishEpisodeRatio { ratio ->
                            CSJDramaPlayFragmentOnDPVideoPlay41(this@CSJDramaPlayFragment, episodeIndex, dramaItem, currentEpisodeIndex).invoke(ratio)
                        }
                    } catch (ex: Exception) {
                    }
                }
                // pauseVideo leaves this flag true, so an episode that starts after a pause
                // request is paused again at once, and then the flag is cleared.
                if (needPauseVideo) {
                    pauseVideo()
                    needPauseVideo = false
                }
            }

            override fun onPlayPaused(data: Map<String, Any>?) {
                super.onPlayPaused(data)
                // The counter is replaced, not added to: a record mark at 10000 ms and a pause at
                // 25000 ms give 15000. Both clocks restart here.
                cumulativeViewsMiss = SystemClock.elapsedRealtime() - startPlayTimeByRecord
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
                startPlayTime = SystemClock.elapsedRealtime()
                // If a remaining time is known, a negative value runs the view-finish task now;
                // otherwise the task is posted to run after that many milliseconds.
                viewDramaFinishRunnable?.apply {
                    currentViewFinishEpisode?.apply {
                        if (this < 0) {
                            viewDramaFinishRunnable?.run()
                        } else {
                            BackgroundExecutor.postDelayed(viewDramaFinishRunnable!!, this)
                        }
                    }
                }
                // passiveResume comes from resumeVideo, so only a pause after a resume from this
                // fragment sends this event.
                if (passiveResume) {
                    DramaTracker.trackEvent54(dramaItem, moduleName, moduleOrder, searchKeywords)
                    passiveResume = false
                }
                // callContinueEntrance starts false and onDramaStart sets it true, so this fires
                // only for a pause that comes before any start.
                if (!TextUtils.isEmpty(continueEntrance) && !callContinueEntrance) {
                    DramaTracker.trackEvent54(dramaItem, moduleName, moduleOrder, searchKeywords)
                    callContinueEntrance = true
                }
                passivePause = false
                dramaPlayCallBack?.onDurationChanged(dramaItem.gzdpDrama.current)
            }

            override fun onEpisodeUpdate(index: Int, data: Map<String, Any>?) {
                super.onEpisodeUpdate(index, data)
                // Any queued view-finish task is dropped when the episode changes.
                viewDramaFinishRunnable?.apply {
                    BackgroundExecutor.cancel(this)
                }
                dramaItem.cachedIndex?.apply {
                    DramaTracker.trackItemField(dramaItem, moduleName, moduleOrder, searchKeywords)
                }
                // Updates the current episode and then the labels; the labels are set from the
                // same key even when the Int cast has failed.
                data?.let {
                    try {
                        dramaItem.gzdpDrama.current =
                            data[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] as Int
                        dramaItem.cachedIndex?.apply {
                            DramaNotificationManagement.getInstance().subscribeAppEvents()
                        }
                    } catch (ex: Exception) {
                    }
                    dramaEpisode?.text = "" + data[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] + ""
                    topDramaEpisode?.text = "" + data[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] + ""
                }
            }

            override fun onEpisodeLocked(data: Map<String, Any>?) {
                super.onEpisodeLocked(data)
                // When the recorded episode equals the total, e.g. cachedIndex 60 of 60, the
                // activity is told that playback finished.
                val lastIndex = dramaItem.cachedIndex
                val total = dramaItem.gzdpDrama.total
                //最后一集播放完成
                if (lastIndex != null && lastIndex == total) {
                    dramaPlayCallBack?.onPlayFinished(dramaItem)
                }
            }

            /**
             * An episode that appears in hasUnLockList is never locked; null entries are skipped,
             * and every other index is decided by the drama item.
             */
            override fun shouldLock(dramaInfo: DramaInfo?, index: Int, extra: Map<String, Any>?): Boolean {
                hasUnLockList.forEach {
                    if (it != null && it.episodeIndex == index) {
                        return false
                    }
                }
                return dramaItem.isEpisodeLocked(index)
            }

            override fun onProgress(position: Int, duration: Long) {
                super.onProgress(position, duration)
                // The counter takes the reported duration value and the record clock restarts, so
                // a later save adds only the time since this report.
                cumulativeViewsMiss = duration
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
            }
        }
    }

    private var callContinueEntrance: Boolean = false
    /**
     * Watched time in ms, saved per drama. On background or destroy it grows by the time since
     * startPlayTimeByRecord, e.g. 40000 reported, then 5000 ms later, stores 45000.
     */
    var cumulativeViewsMiss = 0L
    private var startPlayTimeByRecord = 0L
    /**
     * Pauses the player fragment and sets passivePause for onResumed. needPauseVideo always ends
     * true, even with no widget, so the next onDramaStart pauses again.
     */
    private fun pauseVideo() {
        gzDPWidget?.run {
            passivePause = true
            needPauseVideo = false
            fragment?.onPause()
            fragment?.userVisibleHint = false
        }
        needPauseVideo = true
    }

    /**
     * Clears queued handler work, resumes the player fragment and marks passiveResume, so the next
     * pause is tracked; any pending pause-on-start is cancelled.
     */
    private fun resumeVideo() {
        videoStatusChangeHandler.removeCallbacksAndMessages(null)
        gzDPWidget?.run {
            passiveResume = true
            fragment?.onResume()
            fragment?.userVisibleHint = true
        }
        needPauseVideo = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoStatusChange(event: StatusHolder) {
        BackgroundExecutor.post(Runnable {
            if (event.status == 0) {
                pauseVideo()
            } else {
                resumeVideo()
            }
        })
    }

    private var startPlayTime = 0L
    var viewDramaFinishRunnable: Runnable? = null

    /**
     * Saves the watched position that the next onDramaStart reads back; the EventBus and
     * app-status registrations from onViewCreated are undone here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener);
        gzDPWidget?.destroy()
        EventBus.getDefault().unregister(this)
        cumulativeViewsMiss += (SystemClock.elapsedRealtime() - startPlayTimeByRecord)
        LocalStateStore.setCounter(dramaItem, cumulativeViewsMiss)
        viewDramaFinishRunnable?.apply {
            BackgroundExecutor.cancel(this)
        }
    }

    private var needPauseVideo = false
    /**
     * Episodes unlocked in this session; shouldLock checks this list first, and it may hold null
     * entries.
     */
    val hasUnLockList = mutableListOf<DramaItem2.EpisodeItem?>()
    /**
     * True until the first onDramaStart, which limits the saved-position seek to one use.
     */
    private var needAutoJumpCumulativeViewsMiss: Boolean = true
    private var endPlayTime = 0L
    /**
     * Created on first use on the main looper; resumeVideo empties its queue.
     */
    private val videoStatusChangeHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Milliseconds left before the view-finish task should run, or null when no task is timed;
     * onResumed lowers it and onPlayPaused schedules from it.
     */
    var currentViewFinishEpisode : Long? = null

    private var passivePause = false
    private var passiveResume = false
    /**
     * Only going to the background saves the position; coming back to the foreground does nothing.
     */
    private val onAppStatusChangedListener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {}
        override fun onBackground(activity: Activity?) {
            cumulativeViewsMiss += SystemClock.elapsedRealtime() - startPlayTimeByRecord
            LocalStateStore.setCounter(dramaItem, cumulativeViewsMiss)
        }
    }

    /**
     * Does nothing once detached. Otherwise it jumps to the unlocked episode, tracks with the
     * profile when one is given, completes and clears the stored ad callback, and resumes the
     * player fragment directly, without touching passiveResume or the handler queue.
     */
    fun dramaRewardArrived(episodeItem: DramaItem2.EpisodeItem, userDetail: UserProfile?) {
        if (this.isDetached) {
            return
        }
        gzDPWidget?.run {
            currentDramaIndex = episodeItem.episodeIndex
        }
        showAdIfNeededCallback?.apply {
            if(userDetail != null){
                DramaTracker.trackTicketBalance(userDetail.userDetail, moduleName, moduleOrder, searchKeywords, userDetail)
            }else{
                DramaTracker.trackTicketBalance(dramaItem, moduleName, moduleOrder, searchKeywords, null)
            }
            this.onDramaRewardArrived()
            showAdIfNeededCallback = null
        }
        gzDPWidget?.run {
            fragment?.onResume()
            fragment?.userVisibleHint = true
        }
    }

    /**
     * Closing is left to the activity's callback; with no callback set, the click does nothing.
     */
    override fun closeOnClick() {
        dramaPlayCallBack?.closeOnClick()
    }

}
