package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.AdEventListener
import unnamed.AdLoader2
import unnamed.BackgroundExecutor
import unnamed.Callback2
import unnamed.RedPocketConfig

//播放页的 逻辑处理类 类似 MVP的P 或者 MVVM的VM
class DramaPlayPresenter {

  companion object{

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
        presenter.preloadUnlockShowKpa(activity)
      }
    }

    override fun onAdLoaded() {
      super.onAdLoaded()
      CPOnSPage.openPageWithCallback(
        activity,
        RedPocketConfig.unlockPage(),
        UnlockAdShowHolder(holder, presenter, activity)
      )
    }

    override fun onAdFailed(msg: String?) {
      super.onAdFailed(msg)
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
        private fun launchPresenterActivity(presenter: DramaPlayPresenter, activity: Activity){
          presenter.preloadUnlockShowKpa(activity)
        }
        private fun launchPresenterActivityLater(presenter: DramaPlayPresenter, activity: Activity){
          presenter.preloadUnlockShowKpa(activity)
        }
      }
      override fun onAdLoaded() {
        super.onAdLoaded()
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
      callback(loader)
    }

    override fun onAdFailed(msg: String?) {
      super.onAdFailed(msg)
      callback(null)
      BackgroundExecutor.execute { refreshPresenter(presenter) }
    }
  }

}
