/*
 * An ad loader with no network behind it. loadAd marks the slot filled at once and posts
 * onAdLoaded to the main thread. showAd posts onAdShow, then onAdRewarded for reward video, then
 * onAdClosed for the full-screen kinds. The loaded flag is the only state: full-screen kinds use
 * it up on show, while other kinds stay loaded and can be shown again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 默认广告应用的加载器，没有广告网络：加载即填充；展示时告诉已展示，全屏类广告（激励视频、全屏视频、插屏、开屏）
 * 随后按真实顺序告诉奖励（激励视频）与关闭。事件在主线程回调。
 */
public abstract class DefaultAdLoader extends BaseAdLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdSourceType adSourceType;
    private boolean loaded;

    protected DefaultAdLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item,
                              AdLoadListener adLoadListener, AdLoadCallback adLoadCallback, String positionId,
                              AdSourceType adSourceType) {
        super(context, params, item, adLoadListener, adLoadCallback, positionId);
        this.adSourceType = adSourceType;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    @Override
    public void loadAd() {
        // Set before finishLoad and the posted callback, so isLoaded is already true when
        // listeners run.
        loaded = true;
        finishLoad();
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (!loaded) {
            // Calling show before loadAd reports a failure and fires no events.
            reportFailure("ad not loaded: " + positionId);
            return;
        }
        final boolean fullScreen = adSourceType == AdSourceType.REWARD_VIDEO || adSourceType == AdSourceType.FULL_VIDEO
                || adSourceType == AdSourceType.INTERACTION || adSourceType == AdSourceType.SPLASH;
        if (fullScreen) {
            // Cleared at once, before the posted events run, so a second show right away fails
            // until loadAd runs again.
            loaded = false;
        }
        mainHandler.post(() -> {
            // adListener is read when the task runs, not when it is posted, so a listener cleared
            // in between gets nothing.
            if (adListener == null) {
                return;
            }
            adListener.onAdShow();
            if (adSourceType == AdSourceType.REWARD_VIDEO) {
                adListener.onAdRewarded();
            }
            if (fullScreen) {
                adListener.onAdClosed();
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }
}
