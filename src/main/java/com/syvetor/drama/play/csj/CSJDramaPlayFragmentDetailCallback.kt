/*
 * A one-argument callback bound to a fragment and drama. It reports play finished, tracks the
 * event, posts StatusHolder(1) on the default EventBus, and then acts on the episode. In both
 * group branches, a locked episode leads to an unlock request and an unlocked one switches the
 * widget index and reports a video error. They differ only in that the matched group also moves
 * the widget to a locked episode before the unlock request.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.util.UserGroupTestManager
import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaItem2
import unnamed.DramaItem2.EpisodeItem
import unnamed.DramaTracker
import unnamed.StatusHolder

class CSJDramaPlayFragmentDetailCallback(
    private val fragment: CSJDramaPlayFragment,
    private val dramaItem: DramaItem2
) : Lambda<Any>(1), Callback2<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        // A null argument is passed through; an argument of any other type throws
        // ClassCastException.
        this.invoke(p1 as EpisodeItem?)
        return Unit
    }

    fun invoke(episodeItem: EpisodeItem?) {
        fragment.getDramaPlayCallBack()?.onPlayFinished()
        DramaTracker.trackEvent57(dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords)

        EventBus.getDefault().post(StatusHolder(1))
        // 按用户分组决定切换剧集与解锁的先后顺序
        if (UserGroupTestManager.instance.isChannelMatched()) {
            // A null episode gets only the finish report, tracking and event post.
            if (episodeItem != null) {
                fragment.gzDPWidget?.setCurrentDramaIndex(episodeItem.episodeIndex.toInt())
                if (episodeItem.locked) {
                    fragment.getDramaPlayCallBack()?.onUnlockClicked(episodeItem)
                } else {
                    fragment.getDramaPlayCallBack()?.onVideoError()
                }
            }
        } else {
            if (episodeItem != null) {
                if (episodeItem.locked) {
                    fragment.getDramaPlayCallBack()?.onUnlockClicked(episodeItem)
                } else {
                    fragment.gzDPWidget?.setCurrentDramaIndex(episodeItem.episodeIndex.toInt())
                    fragment.getDramaPlayCallBack()?.onVideoError()
                }
            }
        }
    }
}
