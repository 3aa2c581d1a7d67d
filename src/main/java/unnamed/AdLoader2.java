/*
 * Wraps one ad entry from the component manager's ad provider and sends its callbacks through
 * ForwardingAdListener. That inner listener shares this object's handler, timeout flag, tip text
 * and dialog config. Loading arms a handler timeout that reports an error if neither exposure nor
 * error arrives first, and the first late result after a timeout is dropped. The show variants
 * store a tip or dialog config, which is displayed over the top activity when the ad reports
 * prepared. In debug builds, a config value or a debug switch replaces the real load or show with
 * simulated listener callbacks after a short delay.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.widget.AdTipView;
import com.syvetor.drama.debug.DramaDebug;
import com.syvetor.web.view.webdialog.Dialog2;

public class AdLoader2 {

    /**
     * Every load, show and lifecycle call is passed to this entry; it is created once in the
     * constructor and never replaced.
     */
    private final AdEntry adLoader;
    /**
     * Set by showWithTip or showWithConfig, then read once and cleared in onAdPrepared.
     */
    private String tipText;
    /**
     * Stays null when built with AdLoader2(AdRequest) until setAdListener is called, which is why
     * every private helper checks it first.
     */
    private ForwardingAdListener listener;

    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so the timeout
     * runnables run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Set by onTimeout; cleared at each load and when the next exposure or error is swallowed.
     */
    private boolean timedOut = false;

    /**
     * 预加载广告
     */
    public static void preload(AdRequest request, int postDelayTime) {
        // A positive delay creates the entry later on BackgroundExecutor; zero or a negative value
        // creates and preloads it at once on the caller's thread. Either way the entry is new and
        // separate from any AdLoader2 instance.
        if (postDelayTime > 0) {
            BackgroundExecutor.postDelayed(() -> {
                ComponentManager.Companion.getInstance()
                        .getAdProvider()
                        .createAdEntry(request)
                        .preload();
            }, postDelayTime);
        } else {
            ComponentManager.Companion.getInstance()
                    .getAdProvider()
                    .createAdEntry(request)
                    .preload();
        }
    }

    public void reload() {
        adLoader.reload();
    }

    /**
     * listener.onError runs while timedOut is still false, so the forwarding listener clears the
     * handler and passes the error on. The flag is set only afterwards, so the next real exposure
     * or error from the entry is the one that gets dropped.
     */
    private void onTimeout() {
        if (listener != null) {
            listener.onError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        this.timedOut = true;
    }

    public void show(Activity activity) {
        showWithTip(activity, null);
    }

    public void showIfLoaded() {
        // Only preloads the wrapped entry, and only when the ad switch allows it; nothing is shown
        // here.
        if (AdSwitchManager.getInstance().resolveAdSwitch()) {
            adLoader.preload();
        }
    }

    public AdInfo getAdInfo() {
        return adLoader.getAdInfo();
    }

    public void setAdListener(AdEventListener aListenerAdapter) {
        // Replaces the current forwarding listener and attaches it through the request, whereas
        // the constructors attach it to the entry directly.
        listener = new ForwardingAdListener(adLoader, aListenerAdapter);
        adLoader.getAdRequest()
                .setAdListener(listener);
    }

    public AdRequest getAdRequest() {
        return adLoader.getAdRequest();
    }

    public boolean isReady() {
        return adLoader.isReady();
    }

    public void loadWithDefaultTimeout() {
        // The default wait is 5000 ms before onTimeout reports an error.
        loadWithTimeout(5000);
    }

    public void loadWithTimeout(long timeout) {
        // Cancels any timer from an earlier load so at most one timeout is pending.
        handler.removeCallbacksAndMessages(null);
        if (DebugFlags.isDebug()) {
            // If the debug config value matches, no ad is loaded; a simulated exposure reaches the
            // listener 2000 ms later and no timeout is armed.
            if (DebugConfig.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                BackgroundExecutor.postDelayed(() -> {
                    showAd();
                }, 2000);
                return;
            }
            // Otherwise, with the debug switch on, a simulated error is sent after 2000 ms instead
            // of loading.
            if (DramaDebug.isDebugSwitchOn()) {
                BackgroundExecutor.postDelayed(() -> {
                    reportDebugError();
                }, 2000);
                return;
            }
        }
        adLoader.load();
        // The flag is reset before the timer is armed so a timeout left from an earlier load does
        // not drop this load's result. Example: with timeout 5000, if neither onAdExposed nor
        // onError arrives within 5 s, onTimeout reports the error.
        timedOut = false;
        handler.postDelayed(() -> {
            onTimeout();
        }, timeout);
    }

    public void showWithTip(Activity activity, String tipText) {
        // A pending load timeout is cancelled so it cannot report an error while the ad is
        // showing.
        handler.removeCallbacksAndMessages(null);
        if (DebugFlags.isDebug()) {
            // When the debug config value matches, the real show is skipped and prepared then
            // closed are simulated 1 ms later.
            if (DebugConfig.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                BackgroundExecutor.postDelayed(() -> {
                    closeAdAfterDenial();
                }, 1);
                return;
            }
        }
        // Stored before show so onAdPrepared can find it when the entry reports prepared.
        this.tipText = tipText;
        adLoader.show(activity);
    }

    /**
     * Set by showDialog or showWithConfig; shown over the top activity and cleared in
     * onAdPrepared.
     */
    private Dialog2.Config dialogConfig = null;

    public void showDialog(Activity activity, String tipText) {
        handler.removeCallbacksAndMessages(null);
        if (DebugFlags.isDebug()) {
            if (DebugConfig.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                BackgroundExecutor.postDelayed(() -> {
                    closeAdAfterFailure();
                }, 1);
                return;
            }
        }
        // Builds a config with duration -1 and the tip as its content; the tip text field itself
        // is left unchanged.
        Dialog2.Config config = new Dialog2.Config();
        config.duration = -1;
        config.content = tipText;
        dialogConfig = config;
        adLoader.show(activity);
    }

    public void showWithConfig(Activity activity, String tipText, Dialog2.Config config) {
        handler.removeCallbacksAndMessages(null);
        if (DebugFlags.isDebug()) {
            if (DebugConfig.getInstance().getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                BackgroundExecutor.postDelayed(() -> {
                    closeAd();
                }, 1);
                return;
            }
        }
        // Both the tip and the caller's config are stored, so onAdPrepared can show both.
        this.tipText = tipText;
        this.dialogConfig = config;
        adLoader.show(activity);
    }

    //调试模式下模拟展示后立即关闭
    private void closeAd() {
        // onAdPrepared goes through the forwarding listener, so the position counter is still
        // incremented as it would be for a real ad.
        if (listener != null) {
            listener.onAdPrepared();
            listener.onAdClosed();
        }
    }

    //调试模式下模拟展示后立即关闭
    private void closeAdAfterFailure() {
        if (listener != null) {
            listener.onAdPrepared();
            listener.onAdClosed();
        }
    }

    //调试模式下模拟展示后立即关闭
    private void closeAdAfterDenial() {
        if (listener != null) {
            listener.onAdPrepared();
            listener.onAdClosed();
        }
    }

    //调试模式下模拟广告回调
    private void showAd() {
        if (listener != null) {
            // No timer is armed on this debug path, so clearing the handler in onAdExposed has no
            // effect and the exposure is simply forwarded.
            listener.onAdExposed();
        }
    }

    //调试模式下直接回调错误
    private void reportDebugError() {
        if (listener != null) {
            // Sent instead of loading, so the timeout flag is false and the error reaches the
            // delegate.
            listener.onError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void resume() {
        this.adLoader.resume();
    }

    public void destroy() {
        this.adLoader.destroy();
    }

    public void release() {
        this.adLoader.release();
    }

    public AdLoader2(Context context, String unitId, AdEventListener listener) {
        // Builds a request from the context and unit id, then asks the provider for an entry for
        // it.
        AdRequest adRequest = new AdRequest();
        adRequest.setContext(context);
        adRequest.setPositionId(unitId);
        this.adLoader = ComponentManager.Companion.getInstance()
                .getAdProvider()
                .createAdEntry(adRequest);
        this.listener = new ForwardingAdListener(adLoader, listener);
        this.adLoader.setAdListener(this.listener);
    }

    public AdLoader2(Context context, String unitId, ViewGroup container, AdEventListener listener) {
        AdRequest adRequest = new AdRequest();
        adRequest.setContext(context);
        adRequest.setPositionId(unitId);
        // Same as the three-argument constructor, but the request also carries a banner container.
        adRequest.setBannerContainer(container);
        this.adLoader = ComponentManager.Companion.getInstance()
                .getAdProvider()
                .createAdEntry(adRequest);
        this.listener = new ForwardingAdListener(adLoader, listener);
        this.adLoader.setAdListener(this.listener);
    }

    /**
     * No listener is attached here, so callbacks cannot be forwarded until setAdListener is
     * called.
     */
    public AdLoader2(AdRequest adRequest) {
        this.adLoader = ComponentManager.Companion.getInstance()
                .getAdProvider()
                .createAdEntry(adRequest);
    }

    public AdLoader2(AdRequest adRequest, AdEventListener listener) {
        this.adLoader = ComponentManager.Companion.getInstance()
                .getAdProvider()
                .createAdEntry(adRequest);
        this.listener = new ForwardingAdListener(adLoader, listener);
        this.adLoader.setAdListener(this.listener);
    }

    /**
     * A non-static inner class that reads and writes the outer object's handler, timedOut, tipText
     * and dialogConfig. Each callback runs the superclass method first and then the delegate.
     */
    public class ForwardingAdListener extends AdEventListener {
        private final AdEventListener delegate;
        /**
         * Holds the wrapped entry; onAdPrepared reads its request's position id from it.
         */
        private final AdEntry adRequest;

        public ForwardingAdListener(AdEntry adRequest, AdEventListener aListenerAdapter) {
            this.adRequest = adRequest;
            this.delegate = aListenerAdapter;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            delegate.onAdLoaded();
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            delegate.onAdClicked();
        }

        @Override
        public void onAdExposed() {
            super.onAdExposed();
            // An exposure ends the wait for the load, so the pending timeout is cancelled.
            handler.removeCallbacksAndMessages(null);
            // 已超时回调过，忽略迟到的回调
            if (timedOut) {
                // Drops only one late callback: the flag is cleared so later results pass through
                // again.
                timedOut = false;
                return;
            }
            delegate.onAdExposed();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            delegate.onAdClosed();
        }

        @Override
        public void onAdSkipped() {
            super.onAdSkipped();
            delegate.onAdSkipped();
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            // An error also ends the wait, whether it comes from the entry or from onTimeout.
            handler.removeCallbacksAndMessages(null);
            // 已超时回调过，忽略迟到的回调
            if (timedOut) {
                timedOut = false;
                return;
            }
            delegate.onError(msg);
        }

        @Override
        public void onAdRewarded() {
            super.onAdRewarded();
            delegate.onAdRewarded();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            delegate.onAdOpened();
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            delegate.onAdImpression();
        }

        @Override
        public void onAdPrepared() {
            super.onAdPrepared();
            // Increments a per-position counter; it is skipped when the request or its position id
            // is null.
            if (adRequest.getAdRequest() != null && adRequest.getAdRequest().getPositionId() != null) {
                LocalStateStore.INSTANCE.incrementCounter(adRequest.getAdRequest().getPositionId());
            }
            if (!TextUtils.isEmpty(tipText)) {
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity != null) {
                    AdTipView adTipView = new AdTipView(topActivity);
                    adTipView.setup(getAdRequest().getPositionId(), tipText, null);
                    adTipView.show(getAdRequest().getPositionId());
                }
                // Cleared even when there is no top activity, so a stale tip is not shown on a
                // later prepare.
                tipText = null;
            }
            if (dialogConfig != null) {
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity != null) {
                    new Dialog2(topActivity).show(dialogConfig);
                }
                // The config is used once and cleared, with or without a top activity to show it
                // on.
                dialogConfig = null;
            }
            // The delegate hears about prepared only after the tip and dialog have been put up.
            delegate.onAdPrepared();
        }

        @Override
        public void onAdComplete() {
            super.onAdComplete();
            delegate.onAdComplete();
        }

        @Override
        public void onAdFailed(AdError errorInfo) {
            super.onAdFailed(errorInfo);
            delegate.onAdFailed(errorInfo);
        }
    }

}
