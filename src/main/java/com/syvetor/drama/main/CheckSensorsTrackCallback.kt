/*
 * Receives a route path and fires the launch tracking event only when it equals the profile route;
 * other paths are ignored.
 */
package com.syvetor.drama.main

import com.syvetor.drama.constant.DramaRouterPath
import unnamed.EventTracker

/**
 * 检查是否需要进行统计上报回调
 */
object CheckSensorsTrackCallback : (String) -> Unit {

    override fun invoke(path: String) {
        // 是否为统计上报的路径
        if (path == DramaRouterPath.profilePath) {
            //发送统计事件
            EventTracker.trackLaunch()
        }
    }
}
