package com.syvetor.basis.componentprovider.thridggsdk.drama.ks

import android.app.Activity
import androidx.fragment.app.Fragment
import unnamed.DramaDetail
import unnamed.DramaDetail2

/**
 * The app's view of a Kuaishou drama content page and the listeners it reports through.
 *
 * The pages nest: a [ContentPage] is a [PageHandle], which is a [Page]; each gives the [Page.fragment] to
 * show. The listeners nest the same way, the more special one usable wherever the general one is asked:
 * tube clicks [LoadListener] ⊂ [PageCallback] ⊂ [TubeListener]; page events [PageListener] ⊂
 * [KsContentListener] ⊂ [ContentPageListener]; video events [OutlinkListener] ⊂ [VideoListener].
 */
interface GZKsContentPage {

    /** A content page; [fragment] is what the host puts on screen. */
    interface Page {
        val fragment: Fragment
    }

    interface PageHandle : Page

    interface ContentPage : PageHandle

    /** A drama was tapped in the drama list (tube) page. */
    fun interface TubeListener {
        fun onTubeClick(drama: DramaDetail2?)
    }

    fun interface PageCallback : TubeListener

    fun interface LoadListener : PageCallback

    /** The episode page was entered, left, paused or resumed. */
    interface ContentPageListener {
        fun onPageEnter(drama: DramaDetail?)
        fun onPageLeave(drama: DramaDetail?)
        fun onPagePause(drama: DramaDetail?)
        fun onPageResume(drama: DramaDetail?)
    }

    interface KsContentListener : ContentPageListener

    interface PageListener : KsContentListener

    /** Playback of an episode started, paused, resumed, completed or failed. */
    interface VideoListener {
        fun onVideoPlayStart(drama: DramaDetail?)
        fun onVideoPlayPaused(drama: DramaDetail?)
        fun onVideoPlayResume(drama: DramaDetail?)
        fun onVideoPlayCompleted(drama: DramaDetail?)
        fun onVideoPlayError(drama: DramaDetail?, what: Int, extra: Int)
    }

    interface OutlinkListener : VideoListener

    /** Decides whether an episode is locked and unlocks it (e.g. with a rewarded ad). */
    interface InteractListener {
        fun needUnlock(drama: DramaDetail?): Boolean

        fun showAdIfNeeded(activity: Activity?, drama: DramaDetail?, rewardCallback: RewardCallback?)

        /** Answer of an unlock: the reward arrived (the episode unlocks) or failed with a code. */
        interface RewardCallback {
            fun onRewardArrived()
            fun onRewardFail(code: Int)
        }
    }
}
