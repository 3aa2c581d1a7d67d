/*
 * Wraps an AdManager and fans its ad events out to the app's listeners. The constructor builds one
 * internal AdCallback3 that relays each event first to the single replaceable listener and then to
 * every listener in the added list. It hands that dispatcher to the AdManager it creates. Most
 * other public methods delegate straight to that manager. start and stop set the running flag and
 * then ask the shared AdLoadManager for a Boolean answer, passing this controller. On false, the
 * manager's reloadAd or reset is handed to BackgroundExecutor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdController2 {

    /**
     * Created last in the constructor and never reassigned; every delegating method and the
     * dispatcher's failed and loaded handlers read it.
     */
    private final AdManager manager; // 底层实现

    /**
     * Copy-on-write, so each dispatch loop walks a snapshot: a listener added from another thread
     * or from inside a callback does not disturb a loop in progress and only receives later
     * events. Adding the same listener twice makes it fire twice per event.
     */
    private final List<AdCallback3> listeners = new CopyOnWriteArrayList<>();
    /**
     * Single slot set by the constructor or setListener; it is notified before the list on each
     * relayed event, and a null value is skipped.
     */
    private AdCallback3 listener;

    private boolean running = false;

    public AdController2(Context context, @NonNull AdConfig3 config) {
        this(context, config, new AdLoadCallback(), null);
    }

    public AdController2(Context context, @NonNull AdConfig3 config, AdLoadCallback loadCallback) {
        this(context, config, loadCallback, null);
    }

    /**
     * The two shorter constructors land here, supplying a new AdLoadCallback and a null initial
     * listener as needed.
     */
    public AdController2(Context context, @NonNull AdConfig3 config, AdLoadCallback loadCallback, AdCallback3 initialListener) {
        this.listener = initialListener;
        // Dispatcher owned by the manager; for each relayed event the order is the slot listener
        // first, then the list listeners in insertion order.
        AdCallback3 adCallback = new AdCallback3() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                for (AdListener callback : listeners) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdPause() {
                if (listener != null) {
                    listener.onAdPause();
                }
                for (AdListener callback : listeners) {
                    callback.onAdPause();
                }
            }

            @Override
            public void onAdResume() {
                if (listener != null) {
                    listener.onAdResume();
                }
                for (AdListener callback : listeners) {
                    callback.onAdResume();
                }
            }

            @Override
            public void onAdRevenue(AdInfo2 info) {
                if (listener != null) {
                    listener.onAdRevenue(info);
                }
                for (AdCallback3 callback : listeners) {
                    callback.onAdRevenue(info);
                }
            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onAdRewarded() {
                if (listener != null) {
                    listener.onAdRewarded();
                }
                for (AdListener callback : listeners) {
                    callback.onAdRewarded();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
                for (AdListener callback : listeners) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
                for (AdListener callback : listeners) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String error) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String failedMessage = manager.getAdUnitId() + StringDecoder.decode(new byte[]{},
                        new byte[]{});
                if (listener != null) {
                    listener.onAdFailed(error);
                }
                for (AdListener callback : listeners) {
                    callback.onAdFailed(error);
                }
            }

            @Override
            public void onAdError(AdError2 error) {

            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String loadedMessage = manager.getAdUnitId() + StringDecoder.decode(new byte[]{},
                        new byte[]{});
                if (listener != null) {
                    listener.onAdLoaded();
                }
                for (AdListener callback : listeners) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadedInfo(AdInfo2 info) {

            }

            @Override
            public void onSkippedVideo() {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
                for (AdListener callback : listeners) {
                    callback.onSkippedVideo();
                }
            }
        };
        // Passing adCallback here is what routes the manager's events through the fan-out above.
        manager = new AdManager(context, config, loadCallback, adCallback);
    }

    /**
     * Sets running before the asynchronous query, so isRunning already reports true while the
     * answer is pending.
     */
    public void start() {
        running = true;
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        String startMessage = manager.getAdUnitId() + StringDecoder.decode(new byte[]{},
                new byte[]{});
        // Hands this controller to the shared AdLoadManager; its Boolean result decides the
        // follow-up step below.
        AdLoadManager.sharedInstance().loadAd(this, new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                // A false result hands manager.reloadAd to BackgroundExecutor instead of running
                // it inside onResult; a true result takes no further action here.
                if (!data) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    String reloadMessage = manager.getAdUnitId() + StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    BackgroundExecutor.execute(manager::reloadAd);
                } else {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    String visibleMessage = manager.getAdUnitId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        });
    }

    /**
     * Mirrors start: clears running first, queries the same shared AdLoadManager, and on a false
     * answer hands manager.reset rather than reloadAd to BackgroundExecutor.
     */
    public void stop() {
        running = false;
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        String stopMessage = manager.getAdUnitId() + StringDecoder.decode(new byte[]{},
                new byte[]{});
        AdLoadManager.sharedInstance().loadAd(this, new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                if (!data) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    String resetMessage = manager.getAdUnitId() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    BackgroundExecutor.execute(manager::reset);
                } else {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    String visibleMessage = manager.getAdUnitId() + StringDecoder.decode(new byte[]{},
                            new byte[]{});
                }
            }
        });
    }

    /**
     * Replaces only the single slot; listeners added through addListener stay registered, and
     * passing null leaves just the list notified.
     */
    public void setListener(AdCallback3 listener) {
        this.listener = listener;
    }

    /**
     * Appends with no duplicate check, so the same object can be registered more than once.
     */
    public void addListener(AdCallback3 listener) {
        listeners.add(listener);
    }

    public void loadAd(Activity activity) {
        manager.loadAd(activity, -1);
    }

    public void show(Activity activity, AdLoadCallback error) {
        manager.show(activity, error);
    }

    /**
     * Reflects only the most recent start or stop call, not whether an ad is loaded or showing.
     */
    public boolean isRunning() {
        return running;
    }

    public String getAdUnitId() {
        return manager.getAdUnitId();
    }

    public void bindActivity(Activity activity) {
        manager.bindActivity(activity);
    }

    /**
     * Returns the manager's AdLoadCallback, not an AdConfig3.
     */
    public AdLoadCallback getConfig() {
        return manager.getConfig();
    }

    public AdLoader getAdLoader() {
        return manager.getAdLoader();
    }

    public void pause() {
        manager.pause();
    }

    public void resume() {
        manager.resume();
    }

    public void reset() {
        manager.reset();
    }

    public void release() {
        manager.release();
    }

    public void destroy() {
        manager.destroy();
    }

    public AdReport getReport() {
        return manager.getReport();
    }

}
