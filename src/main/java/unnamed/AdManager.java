package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * The ad core under an {@link AdController2}, as a plain stand-in: there is no ad network. A load fills the
 * position at once ({@link AdCallback3#onAdLoaded()}); showing a loaded ad tells, in the order a real one
 * would, that it was shown, then for a full-screen (reward video) ad that it was rewarded and closed. An ad
 * with a container (feed, banner) stays shown. Events come on the main thread.
 */
public class AdManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdConfig3 config;
    private final AdCallback3 callback;
    private final StandInLoader loader = new StandInLoader();
    private final AdReport report = new AdReport();
    private AdLoadCallback loadCallback;
    private Activity activity;
    private boolean released;
    private boolean showPending;

    public AdManager(Context context, AdConfig3 config, AdLoadCallback loadCallback, AdCallback3 callback) {
        this.config = config;
        this.loadCallback = loadCallback;
        this.callback = callback;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public String getAdUnitId() {
        return config.getAdUnitId();
    }

    /** Loads the position's ad. */
    public void reloadAd() {
        if (released) {
            return;
        }
        loader.load();
    }

    /** Drops the loaded ad and loads again. */
    public void reset() {
        loader.loaded = false;
        reloadAd();
    }

    /** Shows the loaded ad over [activity], loading it first if needed. */
    public void loadAd(Activity activity, int index) {
        show(activity, null);
    }

    public void show(Activity activity, AdLoadCallback showCallback) {
        if (released) {
            return;
        }
        if (activity != null) {
            this.activity = activity;
        }
        if (showCallback != null) {
            loadCallback = showCallback;
        }
        if (loader.loaded) {
            showLoaded();
        } else {
            showPending = true;
            reloadAd();
        }
    }

    private void showLoaded() {
        loader.show(activity);
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public AdLoadCallback getConfig() {
        return loadCallback;
    }

    public AdLoader getAdLoader() {
        return loader;
    }

    public AdReport getReport() {
        return report;
    }

    public void pause() {
        mainHandler.post(callback::onAdPause);
    }

    public void resume() {
        mainHandler.post(callback::onAdResume);
    }

    public void release() {
        released = true;
        loader.loaded = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        release();
    }

    private boolean hasContainer() {
        return loadCallback instanceof AdCallback2 && ((AdCallback2) loadCallback).getContainer() != null;
    }

    /** The one ad source of the stand-in position. */
    private class StandInLoader extends AdLoader {
        boolean loaded;

        @Override
        public AdSourceType getAdSourceType() {
            return hasContainer() ? AdSourceType.FEED : AdSourceType.REWARD_VIDEO;
        }

        @Override
        public void loadAd() {
            setSourceName(getAdUnitId());
            loaded = true;
            markLoadFinished();
            report.sourceId = getAdUnitId();
            report.adSourceType = getAdSourceType();
            mainHandler.post(() -> {
                if (released) {
                    return;
                }
                callback.onAdLoaded();
                if (showPending) {
                    showPending = false;
                    showLoaded();
                }
            });
        }

        @Override
        public void showAd(Activity activity) {
            final boolean fullScreen = getAdSourceType() == AdSourceType.REWARD_VIDEO;
            if (fullScreen) {
                loaded = false;
            }
            mainHandler.post(() -> {
                if (released) {
                    return;
                }
                callback.onAdShow();
                if (fullScreen) {
                    callback.onAdRewarded();
                    callback.onAdClosed();
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }
    }
}
