/*
 * Applies fetched red envelope configs to the host. A progress red envelope takes precedence over
 * a radar one; null configs or a missing host do nothing.
 */
package com.syvetor.drama.play

import unnamed.Callback2
import unnamed.RedpackConfigs

//按查询结果应用进度红包或雷达红包
class QueryEarnProgressRedEnvelopeCallback(private val presenter: DramaPlayPresenter) :
    Callback2<RedpackConfigs?, Unit> {
  override fun invoke(redpackConfigs: RedpackConfigs?) {
    redpackConfigs?.let {
      //红包数据加载的结果
      if (it.progressRedpack != null) {
        // The host is read when the result arrives, so it is null after destroy.
        presenter.activityHost?.applyProgressRedpackBean(it.progressRedpack)
      }else if(it.radarRedpack != null){
        presenter.activityHost?.applyRadarRedpackBean(it.radarRedpack)
      }

    }
  }

}
