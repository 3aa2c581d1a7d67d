/*
 * Ad listener that reschedules the activity's up-level drama dialog runnable on BackgroundExecutor
 * after a 1 ms delay whether the ad closes, fails to load or fails to show.
 */
package com.syvetor.drama.play

import unnamed.AdError
import unnamed.AdEventListener
import unnamed.BackgroundExecutor

class UpLevelDramaDialogCallback(private val activity: DramaPlayActivity) : AdEventListener() {

    override fun onAdClosed() {
        super.onAdClosed()
        // 重新调度升级弹窗任务
        BackgroundExecutor.removeCallbacks(activity.getUpLevelDramaDialogRunnable())
        BackgroundExecutor.postDelayed(activity.getUpLevelDramaDialogRunnable(), 1L)
    }

    override fun onAdFailed(message: String?) {
        super.onAdFailed(message)
        // 重新调度升级弹窗任务
        BackgroundExecutor.removeCallbacks(activity.getUpLevelDramaDialogRunnable())
        BackgroundExecutor.postDelayed(activity.getUpLevelDramaDialogRunnable(), 1L)
    }

    override fun onAdShowFailed(error: AdError?) {
        super.onAdShowFailed(error)
        // 重新调度升级弹窗任务
        BackgroundExecutor.removeCallbacks(activity.getUpLevelDramaDialogRunnable())
        BackgroundExecutor.postDelayed(activity.getUpLevelDramaDialogRunnable(), 1L)
    }
}
