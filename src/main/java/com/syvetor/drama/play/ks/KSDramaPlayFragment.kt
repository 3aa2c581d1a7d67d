/*
 * Embeds a third-party short-drama content page in this fragment and passes its page, video and
 * unlock callbacks on to DataCenter, DramaTracker and the hosting activity's callback.
 * lazyFetchData builds the page from the cached config and puts its fragment into the container.
 * The page-enter, play-start and unlock callbacks first resolve dramaItem through
 * refreshDramaItem. Play start also schedules a delayed watched-episode report; pause shrinks the
 * remaining delay and resume reschedules it. EventBus is registered from onViewCreated until
 * onDestroyView, so StatusHolder events can pause or resume playback.
 */
package com.syvetor.drama.play.ks

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage.InteractListener.RewardCallback
import com.syvetor.drama.R
import com.syvetor.drama.base.BasePresenterFragment2
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.play.DramaPlayActivity
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundExecutor
import unnamed.DramaDetail
import unnamed.DramaItem2
import unnamed.DramaItem2.EpisodeItem
import unnamed.DramaDetail2 as DramaPageConfig
import unnamed.DramaTracker
import unnamed.KsPlayHost
import unnamed.NoOpLifecycle
import unnamed.StatusHolder
import unnamed.UserProfile

@Route(path = "/Drama/KSDramaPlayFragment")
class KSDramaPlayFragment : BasePresenterFragment2<NoOpLifecycle>(), KsPlayHost {

    /**
     * Holds the page returned by loadContentPage; it stays null until lazyFetchData runs with a
     * cached config, and its fragment is what the container shows.
     */
    private var loadTubeContentPage: GZKsContentPage.ContentPage? = null

    var dramaPlayCallBack: DramaPlayActivity.DramaPlayCallback? = null
    /**
     * Elapsed-realtime mark for when the watched-report countdown was last started, so
     * onVideoPlayPaused can subtract the time already played.
     */
    private var startPlayTime: Long = 0
    private var endPlayTime: Long = 0
    var dramaItem: DramaItem2? = null
    /**
     * Unlock callback kept between showAdIfNeeded and the reward answer; dramaRewardArrived clears
     * it once it has handled it.
     */
    var rewardCallback: RewardCallback? = null
    var sessionId: String = ""
    /**
     * Play start sets this, so onVideoPlayResume calls trackEvent54 only when a resume arrives
     * before any play start, and then only once.
     */
    var callContinueEntrance: Boolean = false
    /**
     * Pending watched-report task on BackgroundExecutor; it is cancelled on a new play start, on
     * pause and in onDestroyView.
     */
    var viewDramaFinishRunnable: Runnable? = null
    /**
     * Remaining countdown in milliseconds before the watched report; null before any play start
     * and after the report task has run.
     */
    var currentViewFinishEpisode: Long? = null

    /**
     * The four routed fields are filled by the injector from the fragment arguments and are passed
     * to every DramaTracker call here.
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
     * Copied into dramaItem.cachedName on play start; a non-empty value also enables the one-time
     * trackEvent54 on resume.
     */
    @Autowired(name = "CONTINUE_ENTRANCE")
    @JvmField
    var continueEntrance = ""

    override fun newBasePresenter(): NoOpLifecycle {
        return NoOpLifecycle()
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_ks_fragment
    }

    /**
     * Shows nothing when DataCenter has no cached config. self holds the fragment because inside
     * the anonymous listeners this means the listener.
     */
    override fun lazyFetchData() {
        val self = this
        val config: DramaPageConfig? = DataCenter.getInstance().cachedConfig
        if (config != null) {
            loadTubeContentPage = ComponentManager.getInstance().getKsDramaProvider().loadContentPage(config,
                    object : GZKsContentPage.PageListener {

                        override fun onPageEnter(drama: DramaDetail?) {
                            // Once the item is resolved, it is registered as the current one and
                            // notification data updates are subscribed.
                            self.refreshDramaItem(drama) {
                                DataCenter.getInstance().setCurrentUser(dramaItem)
                                DramaNotificationManagement.getInstance().subscribeDataUpdates()
                            }
                        }

                        override fun onPageLeave(drama: DramaDetail?) {

                        }

                        override fun onPagePause(drama: DramaDetail?) {

                        }

                        override fun onPageResume(drama: DramaDetail?) {

                        }
                    },
                    object : GZKsContentPage.VideoListener {

                        override fun onVideoPlayError(drama: DramaDetail?, what: Int, extra: Int) {

                        }

                        override fun onVideoPlayStart(drama: DramaDetail?) {
                            self.refreshDramaItem(drama) {
                                // Tracks the item field here only when an episode index is already
                                // cached from an earlier start.
                                dramaItem?.cachedIndex?.let {
                                    DramaTracker.trackItemField(dramaItem, moduleName, moduleOrder, searchKeywords)
                                }
                                DramaNotificationManagement.getInstance().subscribeAppEvents()
                                // A new start drops any countdown left over from the previous
                                // episode.
                                viewDramaFinishRunnable?.let {
                                    BackgroundExecutor.cancel(it)
                                }
                                // Marks the continue entrance as handled, so later resumes skip
                                // trackEvent54.
                                callContinueEntrance = true
                                dramaItem?.cachedName = continueEntrance
                                dramaItem?.let { item ->
                                    item.gzKsDrama?.let { df ->
                                        df.sourceBuilder?.let { source ->
                                            dramaPlayCallBack?.onProgressUpdated(df.sourceBuilder.episodeNo)
                                            val referIndex: Int? = item.cachedIndex
                                            val targetIndex: Int = df.sourceBuilder.episodeNo
                                            // Example: cachedIndex 3 and new episode 4 requests
                                            // the page for episode 4, and success or failure both
                                            // select page 4; a cached 4 with episode 4 sends no
                                            // request.
                                            if (referIndex == null || referIndex != targetIndex) {
                                                DataCenter.getInstance().requestDramaPage(dramaItem!!, source.id,
                                                        source.episodeNo, 1,
                                                        source.title, "",
                                                        2,
                                                        { _: Int ->
                                                            dramaPlayCallBack?.onPageSelected(df.sourceBuilder.episodeNo)
                                                        }, { _: String ->
                                                            dramaPlayCallBack?.onPageSelected(df.sourceBuilder.episodeNo)
                                                        })
                                            }
                                            // The cache is updated after the comparison, so a
                                            // later start of the same episode skips the request.
                                            item.cachedIndex = df.sourceBuilder.episodeNo
                                            DramaTracker.trackItemField(dramaItem, moduleName, moduleOrder, searchKeywords)
                                            // Report the episode as watched once the given share of its duration has played
                                            DataCenter.getInstance().getViewFinishEpisodeRatio { ratio: Double ->
                                                currentViewFinishEpisode = (ratio * df.videoDuration).toLong()
                                                // viewTime is fixed here in seconds from the full
                                                // countdown, and later pauses do not change it.
                                                val viewTime = (currentViewFinishEpisode!!).div(1000)
                                                // The earlier task is cancelled before it is
                                                // replaced, so only one report is pending.
                                                viewDramaFinishRunnable?.let { runnable ->
                                                    BackgroundExecutor.cancel(runnable)
                                                }
                                                currentViewFinishEpisode?.let { delay ->
                                                    viewDramaFinishRunnable = Runnable {
                                                        // sent once: a later pause and resume has no time left to count
                                                        currentViewFinishEpisode = null
                                                        val finished = df.sourceBuilder
                                                        DataCenter.getInstance().requestDramaPage(dramaItem!!, finished.id,
                                                                finished.episodeNo, 2,
                                                                finished.title, "",
                                                                2,
                                                                { _: Int ->
                                                                    DramaTracker.trackViewTime(dramaItem, moduleName, moduleOrder, searchKeywords,
                                                                            viewTime)
                                                                }, { _: String -> })
                                                    }
                                                    // The start mark is set together with scheduling, so
                                                    // a pause measures time from this point.
                                                    startPlayTime = SystemClock.elapsedRealtime()
                                                    BackgroundExecutor.executeDelayed(viewDramaFinishRunnable!!, delay)
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }

                        override fun onVideoPlayCompleted(drama: DramaDetail?) {
                            dramaItem?.let { dp ->
                                if (dp.cachedIndex == drama?.sourceBuilder?.selectedIndex) {
                                    dramaPlayCallBack?.onDramaItemChanged(dp)
                                }
                            }
                        }

                        override fun onVideoPlayPaused(drama: DramaDetail?) {
                            viewDramaFinishRunnable?.let {
                                BackgroundExecutor.cancel(it)
                            }
                            currentViewFinishEpisode?.let {
                                // Example: 48000 ms remaining and 10000 ms played since the start
                                // mark leaves 38000. The value can go negative if the deadline
                                // passed before the task ran.
                                currentViewFinishEpisode = it - (SystemClock.elapsedRealtime() - startPlayTime)
                            }
                        }

                        override fun onVideoPlayResume(drama: DramaDetail?) {
                            if (viewDramaFinishRunnable != null && currentViewFinishEpisode != null) {
                                currentViewFinishEpisode?.let {
                                    // A negative remainder means the deadline already passed, so
                                    // the report runs at once on this thread. The return leaves
                                    // onVideoPlayResume and skips the continue-entrance tracking
                                    // below.
                                    if (it < 0) {
                                        if (viewDramaFinishRunnable != null) {
                                            viewDramaFinishRunnable!!.run()
                                        }
                                        return
                                    }
                                    startPlayTime = SystemClock.elapsedRealtime()
                                    BackgroundExecutor.executeDelayed(viewDramaFinishRunnable!!, it)
                                }
                            }
                            // Tracks only when a continue entrance was passed and neither a play
                            // start nor an earlier resume has marked it.
                            if (!TextUtils.isEmpty(continueEntrance) && !callContinueEntrance) {
                                DramaTracker.trackEvent54(dramaItem, moduleName, moduleOrder, searchKeywords)
                                callContinueEntrance = true
                            }
                        }
                    }, object : GZKsContentPage.InteractListener {

                override fun needUnlock(drama: DramaDetail?): Boolean {
                    // Uses the detail's rewardable flag; a missing detail or builder counts as
                    // needing an unlock.
                    return drama?.sourceBuilder?.rewardable ?: true
                }

                override fun showAdIfNeeded(activity: Activity?, drama: DramaDetail?, rewardCallback: RewardCallback?) {
                    drama?.let {
                        refreshDramaItem(drama) {
                            // An episode that is already unlocked is granted at once, without
                            // storing the callback.
                            if (dramaItem?.getEpisode(drama.sourceBuilder.episodeNo)?.locked == false) {
                                rewardCallback?.onRewardArrived()
                                return@refreshDramaItem
                            }
                            // The qualified this is needed because the rewardCallback parameter
                            // shadows the field.
                            this@KSDramaPlayFragment.rewardCallback = rewardCallback
                            val builder = drama.sourceBuilder
                            // Asks the activity to unlock; the result comes back through
                            // dramaRewardArrived or dramaRewardArrivedFail.
                            dramaPlayCallBack?.onUnlockRequested(EpisodeItem.create(builder.episodeNo, builder.rewardable))
                        }
                    }
                }
            })

            // commitAllowingStateLoss lets the swap commit even after instance state has been
            // saved.
            if (loadTubeContentPage != null) {
                childFragmentManager.beginTransaction().replace(R.id.fl_container, loadTubeContentPage!!.fragment)
                        .commitAllowingStateLoss()
            }
        }
    }

    /**
     * On the first call the item is loaded asynchronously, and successCallback runs only after it
     * arrives; a null detail with no item does nothing and never calls back. Later calls overwrite
     * gzKsDrama with detail, even when it is null, and call back synchronously. onDramaLoaded
     * fires in both cases.
     */
    private fun refreshDramaItem(detail: DramaDetail?, successCallback: () -> Unit) {
        if (dramaItem == null) {
            if (detail != null) {
                detail?.let {
                    DataCenter.getInstance().loadDramaDetail(detail) { dramaItem ->
                        this.dramaItem = dramaItem
                        dramaPlayCallBack?.onDramaLoaded(this.dramaItem!!)
                        successCallback.invoke()
                    }
                }
            }
        } else {
            dramaItem!!.gzKsDrama = detail
            dramaPlayCallBack?.onDramaLoaded(dramaItem!!)
            successCallback.invoke()
        }
    }

    /**
     *  视频暂停
     */
    private fun pauseVideo() {
        // Pause and resume go to the shared drama provider, and each is then tracked.
        ComponentManager.getInstance().getKsDramaProvider().pause()
        DramaTracker.trackBasicEvent(dramaItem, moduleName, moduleOrder, searchKeywords)
    }

    /**
     *  视频恢复播放
     */
    private fun resumeVideo() {
        ComponentManager.getInstance().getKsDramaProvider().resume()
        DramaTracker.trackEvent54(dramaItem, moduleName, moduleOrder, searchKeywords)
    }

    /**
     * 解锁短剧剧集成功
     */
    override fun dramaRewardArrived(episodeItem: EpisodeItem, userProfile: UserProfile?) {
        // A reward answer is ignored once the fragment is detached.
        if (isDetached) {
            return
        }
        // Acts only while an unlock is pending. Ticket balance is tracked with the profile's
        // userDetail when a profile is given, and with dramaItem otherwise.
        rewardCallback?.let { callback ->
            if (userProfile != null) {
                DramaTracker.trackTicketBalance(userProfile.userDetail, moduleName, moduleOrder, searchKeywords,
                        userProfile)
            } else {
                DramaTracker.trackTicketBalance(dramaItem, moduleName, moduleOrder, searchKeywords, null)
            }
            dramaItem?.let { dp ->
                dp.gzKsDrama?.let { df ->
                    df.sourceBuilder?.let {
                        // The episode is cached before the request, so a following play start of
                        // the same episode skips its own request.
                        dp.cachedIndex = it.episodeNo
                        DataCenter.getInstance().requestDramaPage(dramaItem!!, it.id, it.episodeNo,
                                1, it.title, "",
                                2, { _: Int ->
                            callback.onRewardArrived()
                            dramaPlayCallBack?.onPageSelected(df.sourceBuilder.episodeNo)
                        }, { _: String ->
                            dramaPlayCallBack?.onPageSelected(df.sourceBuilder.episodeNo)
                        })
                    }
                }
            }
            // Cleared right away, before the page request answers; the lambda keeps its own
            // reference to the callback.
            rewardCallback = null
        }
    }


    fun dramaRewardArrivedFail(episodeItem: EpisodeItem) {
        // Reports failure with code 2 but leaves the stored callback in place.
        rewardCallback?.onRewardFail(2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register call in onViewCreated. The pending report is cancelled and the
        // provider released with the view.
        EventBus.getDefault().unregister(this)
        viewDramaFinishRunnable?.let { runnable ->
            BackgroundExecutor.cancel(runnable)
        }
        ComponentManager.getInstance().getKsDramaProvider().release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * The event arrives on the main thread, and the pause or resume call is then handed to
     * BackgroundExecutor. Status 0 pauses and any other value resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoStatusChange(statusHolder: StatusHolder) {
        BackgroundExecutor.execute {
            if (statusHolder.status == 0) {
                pauseVideo()
            } else {
                resumeVideo()
            }
        }
    }
}
