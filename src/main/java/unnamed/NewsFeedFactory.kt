/*
 * Builds news-feed Fragments from the DPSdk widget factory, either a multi-tab feed or a
 * single-channel feed, and sends an EventTracker3 event tagged with the given ContentConfig each
 * time one is created. Callbacks from the feed go through wrapper listeners that add tracking and
 * then pass each call to a delegate. The news wrapper reports the first finished refresh and each
 * item click, and it handles share itself. The ad wrapper reports ad shows and first copies a
 * source id from the ad data into the ContentConfig it holds. The single-channel feed gives that
 * same config object to both wrappers, so an id written on ad show appears in later news events
 * too.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPNativeData
import com.bytedance.sdk.dp.IDPNewsListener
import com.talratra.guang.content.base.model.ContentConfig

class NewsFeedFactory  {
    /**
     * Only the news listener is wrapped here, while ad callbacks go straight to TabAdListener, so
     * this multi-tab feed never sends the ad-show event or updates sourceId.
     */
    fun createNewsTabs2(config: ContentConfig): Fragment {
        val builder = DPWidgetNewsParams.obtain()
        builder.listener(
            NewsListenerWrapper(
                config,
                TabNewsListener()
            )
        )
        builder.adListener(
            TabAdListener()
        )
        val newsTabs = DPSdk.factory().createNewsTabs(builder)
        val fragment = newsTabs.fragment
        // The creation event is sent once per call, after the fragment is obtained and before it
        // is returned, whether or not the fragment is ever shown.
        val event = EventTracker3.create(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        event.withConfig(config)
        event.send()
        return fragment
    }
    /**
     * Shows one feed for the category given by channel, with the refresh animation on. Both
     * wrappers get the same config instance, so a sourceId set by the ad wrapper is carried by the
     * news wrapper's later events.
     */
    fun createNewsOneTab2(channel: String, config: ContentConfig): Fragment {
        val builder = DPWidgetNewsParams.obtain()
        builder.channelCategory(channel)
        builder.showRefreshAnim(true)
        builder.listener(
            NewsListenerWrapper(
                config,
                SingleTabNewsListener()
            )
        )
        builder.adListener(
            AdListenerWrapper(
                config,
                SingleTabAdListener()
            )
        )
        val newsTabs = DPSdk.factory().createNewsOneTab(builder)
        val fragment = newsTabs.fragment
        val event = EventTracker3.create(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        event.withConfig(config)
        event.send()
        return fragment
    }
    /**
     * Decorator around delegate: every callback is passed on to it, with tracking added on refresh
     * finish and item click. The share callback is handled here and doesn't reach the delegate.
     */
    class NewsListenerWrapper(
        var config: ContentConfig,
        var delegate: IDPNewsListener
    ) : IDPNewsListener() {
        // Only the first finished refresh is reported.
        private var pendingFirstRefresh: Boolean = true
        override fun onDPRefreshStart() {
            delegate.onDPRefreshStart()
        }
        /**
         * The flag belongs to each wrapper instance, so each created fragment reports its own
         * first refresh once. The event goes out before the delegate is called, and later
         * refreshes only reach the delegate.
         */
        override fun onDPRefreshFinish() {
            if(pendingFirstRefresh) {
                pendingFirstRefresh = false
                val event = EventTracker3.create(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                event.withConfig(config)
                event.send()
            }
            delegate.onDPRefreshFinish()
        }
        override fun onDPVideoPlay(extraInfo: MutableMap<String, Any>?) {
            delegate.onDPVideoPlay(extraInfo)
        }
        override fun onDPVideoPause(extraInfo: MutableMap<String, Any>?) {
            delegate.onDPVideoPause(extraInfo)
        }
        override fun onDPVideoContinue(extraInfo: MutableMap<String, Any>?) {
            delegate.onDPVideoContinue(extraInfo)
        }
        override fun onDPVideoOver(extraInfo: MutableMap<String, Any>?) {
            delegate.onDPVideoOver(extraInfo)
        }
        /**
         * The order is: send the click event, then hand config to ActivityDurationTracker so
         * tracking after this click carries it, then call the delegate.
         */
        override fun onDPNewsItemClick(extraInfo: MutableMap<String, Any>?) {
            EventTracker3.create(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withConfig(this.config)
                .send()
            ActivityDurationTracker.setContentConfig(config)
            delegate.onDPNewsItemClick(extraInfo)
        }
        override fun onDPNewsDetailEnter(extraInfo: MutableMap<String, Any>?) {
            delegate.onDPNewsDetailEnter(extraInfo)
        }
        override fun onDPNewsDetailExit(extraInfo: MutableMap<String, Any>?) {
            delegate.onDPNewsDetailExit(extraInfo)
        }
        override fun onDPNewsDetailExitOnce(extraInfo: MutableMap<String, Any>?) {
            delegate.onDPNewsDetailExitOnce(extraInfo)
        }
        override fun onDPNewsDetailLoad() {
            delegate.onDPNewsDetailLoad()
        }
        override fun onDPNewsVideoDetailOrientation(extraInfo: MutableMap<String, Any>?) {
            delegate.onDPNewsVideoDetailOrientation(extraInfo)
        }
        /**
         * Two entries are read from extraInfo and cast to String?, then passed to
         * AppHelper.shareViaChooser. A null map skips the share. A missing entry passes null. A
         * non-String value throws ClassCastException, which the catch absorbs, so no chooser
         * appears. In every case the method returns true, and delegate.onDPNewsClickShare is never
         * called.
         */
        override fun onDPNewsClickShare(extraInfo: MutableMap<String, Any>?): Boolean {
            if (extraInfo != null) {
                try {
                    val linkObj = extraInfo.get(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    AppHelper.shareViaChooser(extraInfo.get(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) as String?, linkObj as String?)
                } catch (e: Exception) {
                }
            }
            return true
        }
        override fun onDPNewsFavor(extraInfo: MutableMap<String, Any>?, data: IDPNativeData?) {
            delegate.onDPNewsFavor(extraInfo, data)
        }
        override fun onDPNewsLike(extraInfo: MutableMap<String, Any>?, data: IDPNativeData?) {
            delegate.onDPNewsLike(extraInfo, data)
        }
        override fun onDPStickView(context: Context, group: ViewGroup?): View? {
            return delegate.onDPStickView(context, group)
        }
        override fun onDPNewsOtherA(extra: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherA(extra)
        }
        override fun onDPNewsOtherB(extra: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherB(extra)
        }
        override fun onDPNewsOtherC(extra: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherC(extra)
        }
        override fun onDPNewsOtherD(extra: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherD(extra)
        }
        override fun onDPNewsOtherE(extra: MutableMap<String, Any>?) {
            delegate.onDPNewsOtherE(extra)
        }
        override fun onDPRelatedNewsClick(extra: MutableMap<String, Any>?) {
            delegate.onDPRelatedNewsClick(extra)
        }
        override fun onDPNewsScrollTop(extra: MutableMap<String, Any>?) {
            delegate.onDPNewsScrollTop(extra)
        }
        /**
         * Returns whatever list the delegate returns, null included.
         */
        override fun onDPNewsFilter(l: List<Map<String, Any>>?): List<Long>? {
            return delegate.onDPNewsFilter(l)
        }
    }
    /**
     * These four listeners override nothing, so they keep the base SDK listener behaviour and act
     * only as delegates or direct listeners.
     */
    class TabNewsListener : IDPNewsListener()
    class TabAdListener : IDPAdListener()
    class SingleTabNewsListener : IDPNewsListener()
    class SingleTabAdListener : IDPAdListener()
    /**
     * Each callback calls super first and then, except onDPAdRequest, the delegate. The only added
     * behaviour that changes state or sends an event is in onDPAdShow.
     */
    class AdListenerWrapper(
        var config: ContentConfig,
        var delegate: IDPAdListener
    ) : IDPAdListener() {
        /**
         * Steps: super, delegate, create the event, optionally update config.sourceId, then attach
         * config and send. The event gets config only after the update, so it already carries the
         * new id. For example, a String "x" under the looked-up key sets sourceId to "x". A
         * missing key, a non-String value or a null map leaves the earlier sourceId in place.
         */
        override fun onDPAdShow(map: MutableMap<String, Any>?) {
            super.onDPAdShow(map)
            delegate.onDPAdShow(map)
            val event = EventTracker3.create(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (map != null) {
                val sourceId = map.get(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                if (sourceId != null && sourceId is String ) {
                    config.sourceId = sourceId
                }
            }
            event.withConfig(config)
            event.send()
        }
        override fun onDPAdClicked(map: MutableMap<String, Any>?) {
            super.onDPAdClicked(map)
            delegate.onDPAdClicked(map)
        }
        override fun onDPAdPlayStart(map: MutableMap<String, Any>?) {
            super.onDPAdPlayStart(map)
            delegate.onDPAdPlayStart(map)
        }
        override fun onDPAdPlayComplete(map: MutableMap<String, Any>?) {
            super.onDPAdPlayComplete(map)
            delegate.onDPAdPlayComplete(map)
        }
        override fun onDPAdPlayPause(map: MutableMap<String, Any>?) {
            super.onDPAdPlayPause(map)
            delegate.onDPAdPlayPause(map)
        }
        override fun onDPAdPlayContinue(map: MutableMap<String, Any>?) {
            super.onDPAdPlayContinue(map)
            delegate.onDPAdPlayContinue(map)
        }
        /**
         * Unlike the other callbacks, this one calls only super and never reaches the delegate.
         */
        override fun onDPAdRequest(map: MutableMap<String, Any>?) {
            super.onDPAdRequest(map)
            if(map != null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val ext = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + map
            }
        }
        override fun onDPAdRequestSuccess(map: MutableMap<String, Any>?) {
            super.onDPAdRequestSuccess(map)
            delegate.onDPAdRequestSuccess(map)
            if(map != null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val ext = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + map
            }
        }
        /**
         * The delegate receives code, message and map unchanged, after super has seen them.
         */
        override fun onDPAdRequestFail(code: Int, message: String?, map: MutableMap<String, Any>?) {
            super.onDPAdRequestFail(code, message, map)
            delegate.onDPAdRequestFail(code, message, map)
            if(map != null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val ext = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                        map + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                        code + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + message
            }
        }
        override fun onDPAdFillFail(map: MutableMap<String, Any>?) {
            super.onDPAdFillFail(map)
            delegate.onDPAdFillFail(map)
            if(map != null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val ext = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + map
            }
        }
    }
}
