/*
 * Runs the playback page's unlock, ad and reward flows for a host DramaPlayActivity. For each ad
 * request it builds an AdLoader2 on the unlock slot and returns results through callbacks or the
 * host. Requests go out asynchronously through DataCenter, OperateModeUtil or the ad loader. The
 * separate callback classes read activityHost back from this presenter, so clearing it in destroy
 * keeps late results off a finished page. One preloaded unlock loader is cached and handed out
 * once by showSelectedAd, which then starts the next preload. Nested holder and listener classes
 * restart preloading on BackgroundExecutor after failures or closes.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.syvetor.drama.a.AHighEcpmPool
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import unnamed.AdEventListener
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.BackgroundExecutor
import unnamed.Callback2
import unnamed.DownloadTask2
import unnamed.DramaItem2
import unnamed.LifecycleCallbacks
import unnamed.RedPocketConfig
import unnamed.UserProfile

//播放页的 逻辑处理类 类似 MVP的P 或者 MVVM的VM
class DramaPlayPresenter(host: DramaPlayActivity?) : LifecycleCallbacks {

  //宿主页面，页面销毁后置空，各回调拿到 null 时不再回传
  @get:JvmName("activityHostOrNull")
  var activityHost: DramaPlayActivity? = host

  /**
   * The property getter is renamed for the JVM, which frees the name getActivityHost for this
   * function. Both read the same field, which is null after destroy.
   */
  fun getActivityHost(): DramaPlayActivity? = activityHost

  //取消解锁提示 toast
  val cancelToastCallback: Runnable = Runnable { DramaPlayPresenterCancelToastRunnable.invoke() }

  //预加载好的解锁广告
  private var unlockAdLoader: AdLoader2? = null
  /**
   * Counts automatic preloads that have not yet produced a loader. Example: with no cache, calls
   * with no callback raise it to 1, 2, 3, and the fourth returns without loading. A ready loader
   * resets it to 0.
   */
  private var unlockAdRetry = 0
  //最近一次展示/加载的广告 id
  private var currentAdId: String = ""

  /**
   * Resume and pause need no work; only destroy releases state.
   */
  override fun resume() {}

  override fun pause() {}

  override fun destroy() {
    // Cleared first so callbacks that arrive after this point find no host and skip their UI work.
    activityHost = null
    unlockAdLoader?.destroy()
    unlockAdLoader = null
    // Removes any toast runnable still queued so it cannot run after the page is gone.
    BackgroundExecutor.cancel(cancelToastCallback)
  }

  // ---------------- 解锁：影票 ----------------

  //查询影票：运营模式决定走哪种判断，结果回到 activityHost.canUserMovieTicket / canNotUserMovieTicket
  fun requestUserMovieTicket(episode: DramaItem2.EpisodeItem, profile: UserProfile?) {
    // A null profile is replaced by a default UserProfile, so the status callback always has a
    // profile to read.
    OperateModeUtil.getInstance().getOperateMode(MovieTicketStatusCallback(episode, this, profile ?: UserProfile()))
  }

  //看完解锁广告后向服务端领取（解锁）剧集
  fun addMovieTicket(dramaItem: DramaItem2, current: Int, unLockCurrent: Int) {
    // Reads the balance first; the callback carries the drama and both episode indices for the
    // claim that follows.
    DataCenter.getInstance().getBalanceInfo(DramaPlayPresenterAddMovieTicket1(dramaItem, this, unLockCurrent, current))
  }

  fun addMovieTicketWithCallback(
    dramaItem: DramaItem2, current: Int, unLockCurrent: Int, ecpm: String, type: Int,
    addMovieTicketCallBack: (Boolean) -> Unit
  ) {
    // The task from unlockTask carries the claim parameters, and the success and error handlers
    // both report to the caller's callback.
    DataCenter.getInstance().loadTicket(
      dramaItem, unlockTask(dramaItem, unLockCurrent, ecpm, type),
      DramaPlayPresenterAddMovieTicket3(dramaItem, unLockCurrent, addMovieTicketCallBack, this, current),
      DramaPlayPresenterAddMovieTicket4(dramaItem, unLockCurrent, addMovieTicketCallBack, this, current)
    )
  }

  fun addMovieTicketWithLoad(
    dramaItem: DramaItem2, current: Int, unLockCurrent: Int, ecpm: String, type: Int,
    addMovieTicketCallBack: (Boolean) -> Unit
  ) {
    // Sends the same request as addMovieTicketWithCallback; only the success and error handler
    // classes differ.
    DataCenter.getInstance().loadTicket(
      dramaItem, unlockTask(dramaItem, unLockCurrent, ecpm, type),
      DramaPlayPresenterAddMovieTicket5Success(dramaItem, unLockCurrent, addMovieTicketCallBack, this, current),
      DramaPlayPresenterAddMovieTicket5Error(dramaItem, unLockCurrent, addMovieTicketCallBack, this, current)
    )
  }

  //解锁请求：url = 剧 id，status = 解锁集，totalSize = 总集数，fileName = 广告 ecpm，taskId = 广告来源
  private fun unlockTask(dramaItem: DramaItem2, unLockCurrent: Int, ecpm: String, type: Int): DownloadTask2 {
    // Reuses download-task fields as request fields. Example: drama id 42, unlock episode 5, 30
    // episodes, ecpm "12.5", type 2 give url "42", status 5, totalSize 30, fileName "12.5", taskId
    // 2.
    val task = DownloadTask2()
    task.url = dramaItem.dramaId.toString()
    task.status = unLockCurrent
    // A null episode list is sent as a total of 0.
    task.totalSize = dramaItem.episodes?.size ?: 0
    task.fileName = ecpm
    task.taskId = type
    return task
  }

  //看激励视频解锁：广告关闭后 addMovieTicket，失败回 addMovieTicketError
  fun watchUnlockMovieSkitAd(dramaItem: DramaItem2, current: Int, episode: DramaItem2.EpisodeItem?, callback: (Boolean) -> Unit) {
    // Without a host it returns without calling the callback. A null episode reports false before
    // any ad is requested.
    val host = activityHost ?: return
    if (episode == null) { callback(false); return }
    val loader = AdLoader2(AdRequest().apply {
      setActivity(host)
      setSlotId(RedPocketConfig.unlockPage())
    })
    // The listener gets the loader itself, plus the episode and drama it needs after the ad; the
    // caller's lambda is wrapped in a Callback2.
    loader.setAdListener(UnlockSkitAdListener(Callback2 { callback(it) }, this, current, episode, loader, dramaItem))
    loader.loadWithDefaultTimeout()
  }

  //强制看视频解锁：看完即按广告来源领取
  fun unlockByWatchVideo(dramaItem: DramaItem2, unlockInfo: Any?, episode: DramaItem2.EpisodeItem, callback: (Boolean) -> Unit) {
    // Unlike watchUnlockMovieSkitAd, a missing host reports false instead of returning silently.
    val host = activityHost ?: run { callback(false); return }
    // Uses the drama's current episode when present, otherwise the episode's own index.
    val current = dramaItem.gzdpDrama?.current ?: episode.episodeIndex
    val loader = AdLoader2(AdRequest().apply {
      setActivity(host)
      setSlotId(RedPocketConfig.unlockPage())
    })
    loader.setAdListener(object : AdEventListener() {
      override fun onAdLoaded() {
        super.onAdLoaded()
        // Shows the ad on the same host as soon as it loads, with no cache step.
        loader.show(host)
      }

      override fun onAdClosed() {
        super.onAdClosed()
        // The claim is sent only after the ad closes, with an empty ecpm and the SPLASH source
        // type. The server result reaches the callback through addMovieTicketWithCallback.
        addMovieTicketWithCallback(dramaItem, current, episode.episodeIndex, "", AInfoAdSourceType.SPLASH.type, callback)
      }

      override fun onAdFailed(msg: String?) {
        super.onAdFailed(msg)
        // A load failure reports false and no claim is sent.
        callback(false)
      }
    })
    loader.loadWithDefaultTimeout()
  }

  // ---------------- 广告 ----------------

  //预加载解锁广告；callback 不为空时回传加载好的 loader（失败为 null）
  @JvmOverloads
  fun preloadUnlockAd(callback: Callback2<AdLoader2?, Unit>? = null) {
    val host = activityHost ?: return
    // Only calls without a callback are limited. A call with a callback always loads, even if a
    // loader is cached or the retry limit is reached.
    if (callback == null) {
      if (unlockAdLoader != null || unlockAdRetry >= MAX_UNLOCK_AD_RETRY) return
      unlockAdRetry++
    }
    val loader = AdLoader2(AdRequest().apply {
      setActivity(host)
      setSlotId(RedPocketConfig.unlockPage())
    })
    loader.setAdListener(UnlockAdLoadListener(Callback2 { ready ->
      if (ready != null) {
        // A ready loader becomes the cached one even when a callback also receives it, so both
        // then refer to it.
        unlockAdLoader = ready
        unlockAdRetry = 0
      }
      // The callback receives null when loading fails; UnlockAdLoadListener then schedules another
      // automatic preload.
      callback?.invoke(ready)
    }, this, loader))
    loader.loadWithDefaultTimeout()
  }

  //取一条可展示的广告交给 callback（红包弹窗里的“返利”广告）
  fun showSelectedAd(callback: Callback2<AdLoader2?, Unit>) {
    val cached = unlockAdLoader
    // A cached loader is used only when it reports ready; otherwise a fresh load is made.
    if (cached != null && cached.isReady) {
      // Cleared before handing it over so the same loader is never given out twice.
      unlockAdLoader = null
      callback.invoke(cached)
      // With the cache now empty, this automatic preload passes the cache check; it can still stop
      // at the retry limit.
      preloadUnlockAd()
      return
    }
    // Without a host the caller gets null at once.
    val host = activityHost ?: run { callback.invoke(null); return }
    val loader = AdLoader2(AdRequest().apply {
      setActivity(host)
      setSlotId(RedPocketConfig.unlockPage())
    })
    loader.setAdListener(DramaPlayPresenterAdEventListener({
      // Records the slot id only when a fresh load succeeds.
      if (it != null) currentAdId = RedPocketConfig.unlockPage()
      callback.invoke(it)
    }, loader))
    loader.loadWithDefaultTimeout()
  }

  fun getCurrentAdId(): String = currentAdId

  //运营模式 5 的分档广告：加载成功回 loader，失败回 null
  fun showTierAd(callback: (AdLoader2?) -> Unit) {
    val host = activityHost ?: run { callback(null); return }
    val loader = AdLoader2(AdRequest().apply {
      setActivity(host)
      setSlotId(RedPocketConfig.unlockPage())
    })
    // Same listener as showSelectedAd, but with no cache lookup and no update to currentAdId.
    loader.setAdListener(DramaPlayPresenterAdEventListener(callback, loader))
    loader.loadWithDefaultTimeout()
  }

  //高价广告池里当前可用缓存中 ecpm 最高的一条：回传其 ecpm 与价格（解锁弹窗 2 的两档金额）
  fun loadValidCacheAmounts(activity: Activity, callback: (Double, Double) -> Unit) {
    // maxByOrNull yields null for an empty pool, which makes both amounts 0.0. Example: caches
    // (ecpm 3.0, price 1.2) and (5.0, 2.0) report 5.0 and 2.0.
    val best = AHighEcpmPool.getInstance().getValidCaches().maxByOrNull { it.ecpm }
    // The callback always runs on the UI thread, whichever thread called this.
    activity.runOnUiThread { callback(best?.ecpm ?: 0.0, best?.price ?: 0.0) }
  }

  //横幅/插页广告页，结果交给 callback
  fun showBanner(activity: Activity, callback: CPOnSPage.Callback) {
    // Delegates to CPOnSPage with the current RedPocketConfig configuration.
    CPOnSPage.showDramaPage(activity, RedPocketConfig.getConfig(), callback)
  }

  //打开解锁广告页，展示事件转给 holder
  fun showUnlockShowKpa(activity: Activity, holder: CPOnSPage.DramaHolder) {
    // UnlockAdShowHolder forwards show events to holder and queues preloadUnlockShowKpa after a
    // failure or close.
    CPOnSPage.openPageWithCallback(activity, RedPocketConfig.unlockPage(), UnlockAdPreloadHolder.UnlockAdShowHolder(holder, this, activity))
  }

  //预加载解锁广告页：提现状态有效时打开
  fun preloadUnlockShowKpa(activity: Activity) {
    // The page opens only if the returned code passes checkValidAdCode.
    DataCenter.instance.getWithdrawGuideTest(PreloadUnLockShowKpaCallback(this, activity))
  }

  //解锁成功后的广告页
  fun checkShowUnlockSuccessAd() {
    // The host is captured here, so the page opens on this activity even if destroy runs before
    // the status returns.
    val host = activityHost ?: return
    DataCenter.instance.getWithdrawGuideTest { code -> PreLoadUnLockSuccessAdCallback(host).invoke(checkValidAdCode(code)) }
  }

  //暂停时的 kpa 广告：运营模式 4 按提现状态判断，其余看是否 1005
  fun showAOnPauseAd(activity: Activity) {
    // Both branches make the same status request and differ only in the callback that reads the
    // code.
    OperateModeUtil.getInstance().getOperateMode { mode ->
      if (mode == 4) {
        DataCenter.instance.getWithdrawGuideTest(AOnPauseCheckCallback(this, activity))
      } else {
        DataCenter.instance.getWithdrawGuideTest(AOnPauseCodeCallback(this, activity))
      }
    }
  }

  fun tryShowAOnPause(activity: Activity) {
    // Skips activities that are finishing or destroyed, where opening a page would fail.
    if (activity.isFinishing || activity.isDestroyed) return
    CPOnSPage.openPage(activity, RedPocketConfig.kpaPage())
  }

  fun preloadAOnPause(activity: Activity) {
    // PreloadAOnPauseCallback acts only on modes 1 and 4.
    OperateModeUtil.getInstance().getOperateMode(PreloadAOnPauseCallback(activity, this))
  }

  /**
   * Only the code 1005 counts as valid; every other value, including 0, is rejected.
   */
  fun checkValidProbeAdCode(code: Int): Boolean = code == VALID_AD_CODE

  fun checkValidAdCode(code: Int): Boolean = checkValidProbeAdCode(code)

  //达到提现门槛时上报
  fun checkWithdrawThreshold(balance: Double) {
    // Runs two calls in sequence: withdraw eligibility first, then balance info. The helper gets
    // both results plus the balance passed in, which ReceiveAwardCallback1 sets to the pre-award
    // balance.
    DataCenter.getInstance().currentBalanceCouldWithDraw { canWithdraw ->
      DataCenter.getInstance().getBalanceInfo { info ->
        DramaPlayPresenterCheckWhetherReachWithdrawThreshold.invoke(canWithdraw, balance, info.userWithdrawInfo)
      }
    }
  }

  // ---------------- 红包 / 奖励 ----------------

  fun queryEarnProgressRedEnvelope() {
    // The callback applies either a progress or a radar red envelope to the host.
    DataCenter.instance.fetchDramaInfo(QueryEarnProgressRedEnvelopeCallback(this))
  }

  //看红包广告：onDismiss 在广告展示或失败时隐藏 loading，关闭后领取奖励交给 result
  fun watchRedEnvelopeAd(type: Int, index: Int, onDismiss: () -> Unit, result: (String?) -> Unit) {
    // Without a host only onDismiss runs; result is never called.
    val host = activityHost ?: run { onDismiss(); return }
    // A drama id that is not a number is sent as 0.
    val dramaId = host.dramaId.toIntOrNull() ?: 0
    val loader = AdLoader2(AdRequest().apply {
      setActivity(host)
      setSlotId(RedPocketConfig.unlockPage())
    })
    loader.setAdListener(object : AdEventListener() {
      override fun onAdLoaded() {
        super.onAdLoaded()
        // Hides the loading view before showing the ad.
        onDismiss()
        loader.show(host)
      }

      override fun onAdClosed() {
        super.onAdClosed()
        // The reward is requested only after the ad closes, with the red envelope type, drama id
        // and index; result receives the server string.
        DataCenter.getInstance().requestStringWithRange(type, dramaId, index, RedEnvelopeAdClosedCallback(this@DramaPlayPresenter, Callback2 { result(it) }))
      }

      override fun onAdFailed(msg: String?) {
        super.onAdFailed(msg)
        onDismiss()
        // A failed load hides the loading view and reports null.
        result(null)
      }
    })
    loader.loadWithDefaultTimeout()
  }

  //看广告得到的剧集奖励
  fun receiveAward(dramaItem: DramaItem2, episodeIndex: Int, ecpm: Double) {
    // Passes the ad ecpm on to the progress request made by the callback.
    DataCenter.instance.getBalanceInfo(ReceiveAwardCallback(dramaItem, ecpm, this, episodeIndex))
  }

  //看完一集的奖励
  fun requestEpisodeAward(dramaItem: DramaItem2, episodeIndex: Int) {
    // Same chain as receiveAward, with a null ecpm for an episode watched without an ad.
    DataCenter.instance.getBalanceInfo(ReceiveAwardCallback(dramaItem, null, this, episodeIndex))
  }

  /**
   * Static-style entry points that the separate callback classes use to reach presenter methods.
   */
  companion object{
    //提现状态/广告检查里“可展示”的返回码
    private const val VALID_AD_CODE = 1005
    /**
     * Caps automatic unlock preloads in a row without a result.
     */
    private const val MAX_UNLOCK_AD_RETRY = 3

    fun forwardCheckWithdrawThreshold(presenter: DramaPlayPresenter, balance: Double){
      presenter.checkWithdrawThreshold(balance)
    }

    fun checkValidAdCode(presenter: DramaPlayPresenter, code: Int): Boolean{
      return presenter.checkValidProbeAdCode(code)
    }

  }

  //解锁广告加载成功后打开解锁页，失败时转发给 holder 并重新预加载
  class UnlockAdPreloadHolder(
    private val activity: Activity,
    private val holder: CPOnSPage.DramaHolder,
    private val presenter: DramaPlayPresenter
  ) : CPOnSPage.DramaHolder() {
    companion object{
      private fun launchPresenterActivity(presenter: DramaPlayPresenter, activity: Activity){
        // Runs on BackgroundExecutor after a failed load, starting the status check that may open
        // the unlock page again.
        presenter.preloadUnlockShowKpa(activity)
      }
    }

    override fun onAdLoaded() {
      super.onAdLoaded()
      // The page is opened only after its ad loads; its events then pass through
      // UnlockAdShowHolder to holder.
      CPOnSPage.openPageWithCallback(
        activity,
        RedPocketConfig.unlockPage(),
        UnlockAdShowHolder(holder, presenter, activity)
      )
    }

    override fun onAdFailed(msg: String?) {
      super.onAdFailed(msg)
      // Copies this holder's drama into the outer holder before forwarding, so it handles the same
      // drama.
      holder.drama = drama
      holder.onAdFailed(msg)
      BackgroundExecutor.execute { launchPresenterActivity(presenter, activity) }
    }


    //解锁页展示时的事件转发给 holder，失败或关闭后重新预加载
    class UnlockAdShowHolder(
      private val holder: CPOnSPage.DramaHolder,
      private val presenter: DramaPlayPresenter,
      private val activity: Activity
    ) : CPOnSPage.DramaHolder(){
      companion object{
        /**
         * Both helpers make the same call; the failure path uses the first and the close path uses
         * the second.
         */
        private fun launchPresenterActivity(presenter: DramaPlayPresenter, activity: Activity){
          presenter.preloadUnlockShowKpa(activity)
        }
        private fun launchPresenterActivityLater(presenter: DramaPlayPresenter, activity: Activity){
          presenter.preloadUnlockShowKpa(activity)
        }
      }
      override fun onAdLoaded() {
        super.onAdLoaded()
        // Each forwarded event copies drama first so the outer holder sees the current item.
        holder.drama = drama
        holder.onAdLoaded()
      }

      override fun onAdClicked() {
        super.onAdClicked()
        holder.drama = drama
        holder.onAdClicked()
      }

      override fun onAdFailed(msg: String?) {
        super.onAdFailed(msg)
        holder.drama = drama
        holder.onAdFailed(msg)
        BackgroundExecutor.execute { launchPresenterActivity(presenter, activity) }
      }

      override fun onAdClosed() {
        super.onAdClosed()
        // A close is not forwarded to holder; it only queues a new preload check.
        BackgroundExecutor.execute { launchPresenterActivityLater(presenter, activity) }
      }

    }
  }

  //解锁广告加载结果：成功回传 loader，失败回传 null 并重新预加载
  class UnlockAdLoadListener(
    private val callback: Callback2<AdLoader2?,Unit>,
    private val presenter: DramaPlayPresenter,
    private val loader: AdLoader2
  ) : AdEventListener() {
    companion object{
      private fun refreshPresenter(presenter: DramaPlayPresenter){
        presenter.preloadUnlockAd()
      }
    }

    override fun onAdLoaded() {
      super.onAdLoaded()
      // Returns the loader this listener was created with, so the caller can cache or show it.
      callback(loader)
    }

    override fun onAdFailed(msg: String?) {
      super.onAdFailed(msg)
      // The caller gets null first, then a new automatic preload is queued, subject to the retry
      // limit.
      callback(null)
      BackgroundExecutor.execute { refreshPresenter(presenter) }
    }
  }

}
