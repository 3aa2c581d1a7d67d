/*
 * Requests a primary ad and, when a second ID is given, a secondary ad through the shared ad
 * service, and routes every event from both into one internal callback. That callback decides
 * whether the outer listener hears that loading succeeded, that it failed and should retry, or
 * that it expired. Main-looper timers drive the timing: startTimeout posts an early check at the
 * shorter of two configured timeouts and a final expiry at the system timeout. Success and expiry
 * block each other under a shared lock. onResume then shows whichever loaded ad has the higher
 * eCPM and can schedule its dismissal after a configured number of seconds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 双广告竞价加载器
 * <p>
 * 同时请求一级广告与（可选的）二级广告，展示时在已加载的广告中按 eCPM 选择较高者。
 */
public class DualAdLoader {

    // 日志标签
    public final String logTag = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    // 缓存的超时时间
    private int cachedTimeout = -1;
    /**
     * Set by the primary ad's failure callback and read with secondaryFailed, so a retry is only
     * requested once every requested ad has failed.
     */
    private final AtomicBoolean primaryFailed = new AtomicBoolean(false);
    private final AtomicBoolean secondaryFailed = new AtomicBoolean(false);
    //一定会请求广告
    private AdEntry primaryAd;
    /**
     * Stays null when load gets an empty second ID, because loadSecondaryAd is then never called.
     */
    private AdEntry secondaryAd;
    @Nullable
    private LoadListener loadListener;

    /**
     * Outer callbacks. onAdLoaded and onAdExpired exclude each other. onAdRetry follows failure of
     * all requested ads. onAdTapped is raised from an ad's reward event.
     */
    public interface LoadListener {
        void onVisibilityChanged(boolean visible);

        void onAdClosed();

        void onAdExpired();

        void onAdRetry();

        void onAdTapped();

        void onAdLoaded();
    }

    /**
     * 内部广告事件回调
     */
    public interface AdEventCallback {
        void onAdVisibilityChanged(boolean visible);

        void onAdDismissed();

        void onPlayStateChanged(boolean playing);

        void onMuteChanged(boolean muted);

        void onAdReward();

        void onAdClicked();

        void onAdFailed(String reason);

        void onAdLoaded();
    }

    /**
     * 用户分组配置
     */
    public static class UserGroupConfig {
        /**
         * Filled from the JSON key of the same name during parsing.
         */
        @JSONField(name = "userGroup")
        public String userGroup;
        @JSONField(name = "timeout")
        public int timeout;

        /**
         * Returns null when no group string was parsed; otherwise String.split treats the
         * delimiter as a regular expression.
         */
        public String[] splitUserGroups() {
            if (userGroup != null) {
                return userGroup.split(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
            }
            return null;
        }
    }

    //===================== 状态字段 =====================
    //是否已超时
    private final AtomicBoolean adReady = new AtomicBoolean(false);
    //提前通知时记录的超时时间（秒）
    private final AtomicInteger timeoutSeconds = new AtomicInteger(-1);
    //一级广告是否加载成功
    private final AtomicBoolean adLoadedNotified = new AtomicBoolean(false);
    //是否二次广告加载成功
    private final AtomicBoolean primaryEnabled = new AtomicBoolean(false);
    //是否需要加载第二广告
    private final AtomicBoolean secondaryRequested = new AtomicBoolean(false);
    // 是否已经通知过加载成功（防止重复通知）
    private final AtomicBoolean timeoutFired = new AtomicBoolean(false);

    // 内部广告事件监听
    private AdEventCallback adEventListener;
    // 展示后延时处理的 handler
    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * Makes the check-and-set in the internal onAdLoaded and in onTimeout atomic, so a late load
     * and an expiry cannot both reach the listener.
     */
    private final Object lock = new Object();

    // 超时 Handler
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取超时时间（毫秒）
     * 取首次开屏配置超时与系统配置超时的较小者
     */
    private int computeTimeoutMs() {
        // Seconds from the first-splash config become milliseconds and the smaller of the two
        // values wins. For example, 5 s gives 5000, and against a system timeout of 3000 the
        // result is 3000.
        int timeoutMs = getCachedTimeout() * 1000;
        int configTimeout = AppConfigStore.getInstance().getTimeout();
        return (timeoutMs >= configTimeout) ? configTimeout : timeoutMs;
    }

    /**
     * 获取缓存的超时时间
     */
    public int getCachedTimeout() {
        // -1 marks "not yet read". If the config itself returns -1, it is read again on every
        // call.
        if (cachedTimeout == -1) {
            cachedTimeout = FirstSplashConfig.getInstance().getTimeout();
        }
        return cachedTimeout;
    }

    /**
     * Chosen in onResume and dismissed by playCurrentAd. It is null until onResume finds a loaded
     * ad.
     */
    private AdEntry currentAd;


    /**
     * 执行广告加载
     *
     * @param context 上下文
     * @param adId    广告ID
     * @param adId1   二级广告ID，为空时不请求二级广告
     * @param parent  广告容器
     */
    public void load(@NonNull Context context, @NonNull String adId,
                     @Nullable String adId1,
                     @NonNull ViewGroup parent) {
        // A fresh aggregator is built on every load call. Both ads' listeners forward into it, so
        // the shared atomic flags are what tell the two ads apart.
        adEventListener = new AdEventCallback() {
            //记录点击状态
            boolean clicked = false;

            @Override
            public void onAdVisibilityChanged(boolean visible) {
                dispatchVisibilityChanged(visible);
            }

            @Override
            public void onAdDismissed() {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                if (loadListener != null) {
                    loadListener.onAdClosed();
                }
            }

            @Override
            public void onPlayStateChanged(boolean playing) {
                dispatchVisibilityChanged(playing);
            }

            @Override
            public void onMuteChanged(boolean muted) {
                dispatchVisibilityChanged(muted);
            }

            @Override
            public void onAdReward() {
                if (loadListener != null) {
                    loadListener.onAdTapped();
                }
            }

            @Override
            public void onAdClicked() {
                clicked = true;
            }

            @Override
            public void onAdFailed(String reason) {
                // With two ads, one failure alone does not end the flow. If the other ad has
                // already loaded, that failure is turned into a load attempt. For example, the
                // secondary loads and then the primary fails: primaryEnabled is true, so
                // onAdLoaded runs.
                if (secondaryRequested.get()) {
                    if (primaryFailed.get() && secondaryFailed.get()) {
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                        String message = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}) + reason;
                        // Timers are cancelled before the retry so an expiry cannot follow it.
                        cancelTimeout();
                        if (loadListener != null) {
                            loadListener.onAdRetry();
                        }
                    } else if (adLoadedNotified.get() || primaryEnabled.get()) {
                        onAdLoaded();
                    }
                } else {
                    //没有二次广告
                    if (primaryFailed.get()) {
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                        String message = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}) + reason;
                        cancelTimeout();
                        if (loadListener != null) {
                            loadListener.onAdRetry();
                        }
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                synchronized (lock) {
                    // adReady is true once onTimeout has run, so a load arriving after expiry is
                    // dropped.
                    if (!adReady.get()) {
                        cancelTimeout();
                        if (loadListener != null && !timeoutFired.get()) {
                            StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{});
                            StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{});
                            loadListener.onAdLoaded();
                            // Marks success as reported. This stops repeat notifications and stops
                            // onTimeout from reporting expiry afterwards.
                            timeoutFired.set(true);
                        }
                    }
                }
            }
        };

        // isEmpty treats both null and "" as "no secondary ad".
        if (!TextUtils.isEmpty(adId1)) {
            secondaryRequested.set(true);
        }
        // The primary ad is always requested, and it is requested before the secondary.
        loadPrimaryAd(context, adId, parent, adEventListener);
        if (secondaryRequested.get()) {
            loadSecondaryAd(context, adId1, parent, adEventListener);
        }
    }

    /**
     * 加载一级广告
     *
     * @param context         上下文
     * @param adId            广告ID
     * @param parent          广告容器
     * @param adEventListener 广告事件监听
     */
    private void loadPrimaryAd(Context context, String adId, ViewGroup parent, @NonNull AdEventCallback adEventListener) {
        AdRequest adRequest = new AdRequest();
        adRequest.setContext(context);
        adRequest.setAdId(adId);
        adRequest.setContainer(parent);
        adRequest.setPreload(true);
        adRequest.setScene(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));

        // canShow reads the primaryAd field, so it returns false for any event that arrives before
        // loadAd has returned and the field is assigned.
        primaryAd = ComponentManager.Companion.getInstance().getAdService().loadAd(adRequest, new unnamed.AdEventListener() {
            private boolean canShow() {
                return primaryAd != null && primaryAd.getAdInfo() != null &&
                        ComponentManager.Companion.getInstance().getAdService()
                                .isAdValid(primaryAd.getAdInfo().getAdSource());
            }

            @Override
            public void onPlayStateChanged() {
                // Clearing delayHandler cancels any dismissal that onResume scheduled for the
                // shown ad.
                delayHandler.removeCallbacksAndMessages(null);
                adEventListener.onPlayStateChanged(canShow());
            }

            @Override
            public void onAdLoaded() {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                // The flag is set before forwarding, so the aggregator and a later onResume both
                // see the primary as loaded.
                adLoadedNotified.set(true);
                adEventListener.onAdLoaded();
            }

            @Override
            public void onAdVisibilityChanged() {
                delayHandler.removeCallbacksAndMessages(null);
                adEventListener.onAdVisibilityChanged(canShow());
            }

            @Override
            public void onAdFailed(String str) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String message = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + str;
                delayHandler.removeCallbacksAndMessages(null);
                // Set before forwarding, because the aggregator reads it to decide between
                // retrying and loading.
                primaryFailed.set(true);
                adEventListener.onAdFailed(str);
            }

            @Override
            public void onMuteChanged() {
                delayHandler.removeCallbacksAndMessages(null);
                adEventListener.onMuteChanged(canShow());
            }

            @Override
            public void onAdReward() {
                super.onAdReward();
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                adEventListener.onAdReward();
            }

            @Override
            public void onAdClicked() {
                adEventListener.onAdClicked();
            }

            @Override
            public void onError(AdError adError) {
                super.onError(adError);
                delayHandler.removeCallbacksAndMessages(null);
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String message = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + adError.getCode() + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                // An error is forwarded as a dismissal, which closes the ad rather than asking for
                // a retry.
                adEventListener.onAdDismissed();
            }
        });
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + adId
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Starts the request right away; showAd only initialises and loads, and nothing is
        // displayed until onResume.
        showAd(primaryAd);
    }

    /**
     * 较短超时到达时记录超时时间，二级广告已加载则通知加载成功
     */
    private void notifyEarlyLoad(int timeout) {
        String message = StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + timeout + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Receives milliseconds and stores whole seconds, using integer division. For example,
        // 3000 gives 3, which a later secondary load checks as 3000 >= 3000. But 3500 gives 3, and
        // 3000 < 3500 stops that self-notification.
        timeoutSeconds.set(timeout / 1000);
        // The secondary ad loaded before the early check, so its pending success is reported now.
        if (primaryEnabled.get()) {
            adEventListener.onAdLoaded();
        }
    }

    /**
     * 加载二级广告
     *
     * @param context         上下文
     * @param adId            广告ID
     * @param parent          广告容器
     * @param adEventListener 广告事件监听
     */
    private void loadSecondaryAd(Context context, String adId, ViewGroup parent, AdEventCallback adEventListener) {
        AdRequest adRequest = new AdRequest();
        adRequest.setContext(context);
        adRequest.setAdId(adId);
        adRequest.setContainer(parent);
        adRequest.setPreload(true);
        adRequest.setScene(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));

        secondaryAd = ComponentManager.Companion.getInstance().getAdService().loadAd(adRequest, new unnamed.AdEventListener() {
            private boolean canShow() {
                return secondaryAd != null && secondaryAd.getAdInfo() != null &&
                        ComponentManager.Companion.getInstance().getAdService()
                                .isAdValid(secondaryAd.getAdInfo().getAdSource());
            }

            @Override
            public void onPlayStateChanged() {
                adEventListener.onPlayStateChanged(canShow());
            }

            @Override
            public void onAdLoaded() {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                // Despite its name, this flag records that the secondary ad has loaded. onResume
                // and the aggregator read it that way.
                primaryEnabled.set(true);
                // Until the early check has run, timeoutSeconds is -1. -1000 is below any
                // non-negative timeout, so the secondary only reports success itself after that
                // check.
                if (timeoutSeconds.get() * 1000 >= computeTimeoutMs()) {
                    adEventListener.onAdLoaded();
                }
            }

            @Override
            public void onAdVisibilityChanged() {
                adEventListener.onAdVisibilityChanged(canShow());
            }

            @Override
            public void onAdFailed(String str) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String message = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + str;
                secondaryFailed.set(true);
                adEventListener.onAdFailed(str);
            }

            @Override
            public void onMuteChanged() {
                adEventListener.onMuteChanged(canShow());
            }

            @Override
            public void onAdReward() {
                super.onAdReward();
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                adEventListener.onAdReward();
            }

            @Override
            public void onAdClicked() {
                adEventListener.onAdClicked();
            }
        });
        String message = StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + adId;
        // The secondary request starts right after the primary's, so both load in parallel.
        showAd(secondaryAd);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 超时回调
     */
    private void onTimeout(int timeoutSeconds) {
        // Receives the millisecond system timeout from startTimeout and stores it as seconds, for
        // example 5000 becomes 5.
        this.timeoutSeconds.set(timeoutSeconds / 1000);
        String message = StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + this.timeoutSeconds.get() + StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        synchronized (lock) {
            // Expiry is reported only if success has not been. adReady is set even when no
            // listener is attached, so later loads are still suppressed.
            if (!timeoutFired.get()) {
                adReady.set(true);
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                if (loadListener != null) {
                    loadListener.onAdExpired();
                }
            }
        }
    }

    private void dispatchVisibilityChanged(boolean playing) {
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        if (loadListener != null) {
            loadListener.onVisibilityChanged(playing);
        }
    }

    /**
     * 开始加载广告
     *
     * @param ad 要加载的广告
     */
    private void showAd(AdEntry ad) {
        // Initialises and then loads; showing happens separately in onResume.
        ad.init();
        ad.load();
    }

    /**
     * 延时到达后处理当前广告
     */
    private void playCurrentAd(int threshold) {
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + threshold
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Runs threshold seconds after onResume has shown an ad and dismisses whichever ad was
        // chosen.
        if (currentAd != null) {
            currentAd.dismiss();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Fields are nulled after destroy, so a second release call does nothing.
        if (primaryAd != null) {
            primaryAd.destroy();
            primaryAd = null;
        }
        if (secondaryAd != null) {
            secondaryAd.destroy();
            secondaryAd = null;
        }
    }

    /**
     * 取消超时定时器
     */
    public void cancelTimeout() {
        // Removes both the early check and the final expiry, because they share this handler.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 选择 eCPM 较高的已加载广告并展示
     */
    public void onResume(Activity activity) {
        //找到 currentAd
        currentAd = null;
        // A loaded primary is the starting candidate; the secondary replaces it only when missing
        // or outbid.
        if (adLoadedNotified.get()) {
            currentAd = primaryAd;
        }
        if (primaryEnabled.get()) {
            if (currentAd == null) {
                currentAd = secondaryAd;
                String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + computeTimeoutMs()
                        + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            } else {
                // With primary 12.0 and secondary 15.5 the secondary is shown. On a tie the
                // primary is kept, because the comparison is strict.
                double primaryPrice = currentAd.getAdInfo().getEcpm();
                double secondPrice = secondaryAd.getAdInfo().getEcpm();
                String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + primaryPrice
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + secondPrice;
                if (secondPrice > primaryPrice) {
                    currentAd = secondaryAd;
                    StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                }
            }
        }
        // The ad is prepared before showing, and the dismissal timer is armed only after show has
        // been called.
        if (currentAd != null) {
            currentAd.prepareShow();
            currentAd.show(activity);
            //展示广告延时
            String label = (currentAd.getInfo() != null)
                    ? currentAd.getInfo().getName()
                    : "";
            String message = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + label;
            // -1 disables auto-dismissal. Otherwise it counts seconds, multiplied as a long, so 5
            // becomes a 5000 ms delay. Older pending dismissals are cleared first.
            int threshold = AppConfigStore.getInstance().getThreshold();
            if (threshold != -1) {
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler.postDelayed(() -> playCurrentAd(threshold), threshold * 1000L);
            } else {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            }
        } else {
            // Nothing was loaded, so any dismissal left from an earlier resume is dropped.
            delayHandler.removeCallbacksAndMessages(null);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 启动超时定时器
     */
    public void startTimeout() {
        // Cancelling first means repeated starts do not stack timers.
        cancelTimeout();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        // 先按较短的超时提前通知，再按配置超时触发超时回调
        int timeoutMs = AppConfigStore.getInstance().getTimeout();
        int earlyLoadTimeout = computeTimeoutMs();
        // A non-positive early timeout skips the early check. For example, with a first-splash
        // timeout of 3 s and a system timeout of 5000, the early check runs at 2990 ms and expiry
        // at 5000 ms. When both are equal, the 10 ms offset lets the early check run first.
        if (earlyLoadTimeout > 0) {
            timeoutHandler.postDelayed(() -> notifyEarlyLoad(earlyLoadTimeout), earlyLoadTimeout - 10);
        }
        // Always posted, even when the early check is skipped.
        timeoutHandler.postDelayed(() -> onTimeout(timeoutMs), timeoutMs);
    }

    /**
     * Returns null before onResume, or when no ad had loaded at that point.
     */
    public AdEntry getCurrentAd() {
        return currentAd;
    }

}
