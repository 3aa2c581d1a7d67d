/*
 * Manages ad slots keyed by a slot id read from JSON parameters, creating each slot's AdEntry
 * through the ComponentManager ad provider and keeping it for later calls. loadSlot must run
 * first: it marks the slot not ready and registers a listener that reports every ad event to a
 * StringCallback as a JSON string with a numeric event code. tryShow shows an entry only after
 * that listener's onReady, and queueShow stores a pending action and attaches the entry. Both hand
 * their work to BackgroundExecutor, and the work is skipped once destroy() has run. The static
 * adShowing flag and lastShownTime are shared by all instances and updated from ad events.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.statistics.SensorsMustangAD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位管理器
 */
public class AdSlotManager {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Default host: used for new requests, containers and attach, and as the fallback when there
     * is no top activity.
     */
    private Activity activity;
    /**
     * Filled only by loadSlot; entries stay in the map even after dismissSlot or destroy.
     */
    private HashMap<String, AdEntry> adSlots = new HashMap<>();
    /**
     * Set to false on every loadSlot call and to true in onReady; a missing key counts as not
     * ready, since Boolean.TRUE.equals(null) is false.
     */
    private HashMap<String, Boolean> slotReady = new HashMap<>();
    /**
     * Holds at most one action per slot, so a later queueShow replaces an earlier one; cleared on
     * a not-ready error (after running) or on onDismissed.
     */
    private HashMap<String, Runnable> pendingActions = new HashMap<>();
    /**
     * Checked only inside the background tasks showSlot and queueAction; loadSlot, prepareSlot and
     * dismissSlot still work after destroy.
     */
    private boolean destroyed;

    /**
     * Static, so shared by every instance; set only in onShown, in milliseconds, after an
     * onDismissed has raised adShowing.
     */
    private static long lastShownTime = 0L;
    /**
     * Raised in onDismissed, lowered in onShown or on any ad error other than the not-ready code.
     */
    private static boolean adShowing;


    public AdSlotManager(Activity activity) {

        this.activity = activity;

    }

    /**
     * Static accessors let the anonymous listener in loadSlot reach this instance's maps; they
     * return the live maps, not copies.
     */
    public static HashMap getAdSlots(AdSlotManager adSlotManager) {
        return adSlotManager.adSlots;
    }

    public static HashMap getPendingActions(AdSlotManager adSlotManager) {
        return adSlotManager.pendingActions;
    }

    /**
     * Setters return the value just stored.
     */
    public static long setLastShownTime(long j) {
        lastShownTime = j;
        return j;
    }

    public static boolean setAdShowing(boolean z) {
        adShowing = z;
        return z;
    }

    public static boolean isAdShowing() {
        return adShowing;
    }

    public static long getLastShownTime() {
        return lastShownTime;
    }

    public static HashMap getSlotReady(AdSlotManager adSlotManager) {
        return adSlotManager.slotReady;
    }

    /**
     * 广告位已加载完成时展示广告，否则不做处理
     *
     * @param paramsJson 广告参数
     */
    public void tryShow(JSONObject paramsJson) throws JSONException {

        if (adSlots == null) return;
        // optString and optInt never throw: a missing slot key gives an empty string, and a
        // missing type gives 0, which takes the entry.display path in showSlot.
        String slotId = paramsJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int type = paramsJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

        AdEntry entry = adSlots.get(slotId);
        // Does nothing unless loadSlot created the entry and its onReady has fired since the last
        // load.
        if (entry != null && Boolean.TRUE.equals(slotReady.get(slotId))) {
            // Showing runs later on BackgroundExecutor, so the destroyed flag is checked when the
            // task runs, not when tryShow is called.
            BackgroundExecutor.execute(() -> showSlot(type, paramsJson, entry), false);
        }
    }

    /**
     * 重新加载已存在的广告位
     *
     * @param paramsJson 广告参数
     */
    public boolean prepareSlot(JSONObject paramsJson) {

        if (paramsJson == null) {

            return false;
        }
        String slotId = paramsJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty id returns false without a map lookup.
        if (!TextUtils.isEmpty(slotId)) {
            AdEntry entry = adSlots.get(slotId);
            if (entry != null) {
                // Returns true once load() is called on an existing entry; the result says the
                // slot exists, not that loading succeeded.
                entry.load();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return true;
            }
        }
        return false;
    }

    /**
     * 登记广告位的待执行动作并挂载广告位
     *
     * @param paramsJson 广告参数
     * @param action     待执行的动作
     */
    public void queueShow(JSONObject paramsJson, Runnable action) {

        if (paramsJson == null) return;

        if (adSlots == null) return;

        String slotId = paramsJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        AdEntry entry = adSlots.get(slotId);
        if (entry != null) {
            // Nothing is queued when loadSlot has not yet created an entry for this id.
            BackgroundExecutor.execute(() -> queueAction(slotId, action, entry), false);
        }
    }

    /**
     * 队列动作
     */
    private void queueAction(String slotId, Runnable action, AdEntry entry) {
        if (destroyed) {
            return;
        }
        // The action is stored before attach, so a later not-ready error or dismissal for this
        // slot can find it.
        pendingActions.put(slotId, action);
        entry.attach(activity);
    }

    /**
     * 执行展示
     *
     * @param adType     广告类型（1 时交由组件展示）
     * @param paramsJson 广告参数
     */
    private void showSlot(int adType, JSONObject paramsJson, AdEntry entry) {
        if (destroyed) {
            return;
        }
        // Prefers the activity currently on top and falls back to the one given to the
        // constructor.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            topActivity = activity;
        }
        // Only type 1 goes to the provider's showAd; every other value, including 0 from a missing
        // key, calls entry.display.
        if (adType == 1) {
            ComponentManager.getInstance().getAdProvider().showAd(topActivity, paramsJson, entry);
        } else {
            entry.display(topActivity);
        }
    }

    /**
     * 加载广告位
     *
     * @param paramsJson 广告参数
     * @param listener   事件回调
     * @return 广告位对应的 AdEntry
     */
    public AdEntry loadSlot(JSONObject paramsJson, StringCallback listener) throws JSONException {
        if (paramsJson == null) {

            return null;
        }
        if (adSlots == null) {

            return null;
        }

        String slotId = paramsJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // One result object is shared by all callbacks of this slot: each event overwrites the
        // same code key and sends the whole object. For example, onReady sends the slot id with
        // code 1, and a later onClicked sends it with code 3.
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), slotId);


        AdEntry entry = adSlots.get(slotId);
        // Readiness resets on every call, including reloads of an existing entry, so tryShow
        // refuses until onReady fires again.
        slotReady.put(slotId, false);
        // The listener is built only for a new slot; for an existing entry the listener passed now
        // is not used, and events keep going to the first callback.
        if (entry == null) {
            // 构建广告请求
            AdRequest request = new AdRequest();
            request.setActivity(activity);
            request.setSlotId(slotId);

            // 监听广告位事件
            AdEventListener adEventListener = new AdEventListener() {
                // Event codes sent: ready 1, show failed 2, clicked 3, dismissed 4, error 5, shown
                // 6, closed 7, video finished 8, rewarded 9, failed 10.
                @Override
                public void onReady() {
                    getSlotReady(AdSlotManager.this).put(slotId, Boolean.TRUE);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // If put throws, the exception is printed and the listener is not called for
                    // that event.
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        listener.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoFinished() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
                        listener.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClicked() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        listener.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                        listener.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdError(AdError error) {
                    super.onAdError(error);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // A not-ready error runs the queued action once and removes it; nothing is
                    // sent to the listener and adShowing is left unchanged. Any other error sends
                    // code 5 and clears adShowing.
                    if (error.getCode() == ComponentManager.getInstance().getAdErrors().getAdNotReadyCode()) {
                        Runnable action = (Runnable) getPendingActions(AdSlotManager.this).get(slotId);
                        if (action != null) {
                            action.run();
                            getPendingActions(AdSlotManager.this).remove(slotId);
                        }
                    } else {
                        try {
                            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
                            listener.call(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        setAdShowing(false);
                    }

                }

                @Override
                public void onShowFailed(String msg) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String failMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        listener.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onShown() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                        listener.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The display time is recorded only when an earlier onDismissed raised the
                    // flag, and the flag is cleared so one dismissal records one time.
                    if (isAdShowing()) {
                        setAdShowing(false);
                        setLastShownTime(System.currentTimeMillis());
                    }
                }

                @Override
                public void onClosed() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                        listener.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDismissed() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Dropping the pending action stops a later not-ready error from running it.
                    if (getPendingActions(AdSlotManager.this).get(slotId) != null) {
                        getPendingActions(AdSlotManager.this).remove(slotId);
                    }
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                        listener.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setAdShowing(true);
                    // Statistics are sent only when AUTH_TOKEN starts with the decoded prefix; the
                    // entry is read from adSlots when the event fires.
                    if (AppConstants2.AUTH_TOKEN.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        SensorsMustangAD.getInstance().countSourceShow(adSlots.get(slotId));
                        SensorsMustangAD.getInstance().addSourceEcpm(adSlots.get(slotId));
                        SensorsMustangAD.getInstance().countSlotShow(adSlots.get(slotId), slotId);
                    }
                }

                @Override
                public void onRewarded() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                        listener.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            // 指定了宽高比例时，使用按屏幕比例设置的容器
            if (paramsJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1) == 1) {

                double widthRatio = paramsJson.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1.0);
                double heightRatio = paramsJson.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1.0);
                // -1.0 marks a missing ratio; both ratios must be given. With a screen 1080 wide
                // and a width ratio of 0.5, right becomes 540; with a height of 2340 and a ratio
                // of 0.3, bottom becomes 702.
                if (widthRatio != -1.0 && heightRatio != -1.0) {
                    FrameLayout container = new FrameLayout(activity);
                    container.setLeft(0);
                    container.setRight((int) (ScreenUtils.getScreenWidth() * widthRatio));
                    container.setTop(0);
                    container.setBottom((int) (ScreenUtils.getScreenHeight() * heightRatio));
                    request.setContainer(container);

                    // This entry comes from loadAdFor with the raw params and the listener.
                    AdEntry containerEntry = ComponentManager.getInstance().getAdProvider().loadAdFor(activity, paramsJson, adEventListener);

                    String slotTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId;


                    adSlots.put(slotId, containerEntry);
                    // This branch returns before entry.start() below, so the container entry is
                    // returned without start being called here.
                    return containerEntry;
                }

            }

            // Default path, used when the flag is not 1 or either ratio is missing.
            entry = ComponentManager.getInstance().getAdProvider().loadAd(request, adEventListener);

            String slotTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + slotId;
            adSlots.put(slotId, entry);


        }
        // Runs both for entries just created on the default path and for existing entries being
        // reloaded.
        entry.start();
        return entry;
    }


    /**
     * 关闭广告位
     *
     * @param paramsJson 广告参数
     */
    public boolean dismissSlot(JSONObject paramsJson) {

        if (paramsJson == null) {

            return false;
        }
        String slotId = paramsJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(slotId)) {
            AdEntry entry = adSlots.get(slotId);
            if (entry != null) {
                // Dismissing keeps the entry in adSlots, so a later tryShow or prepareSlot can
                // still find it.
                entry.dismiss();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return true;
            }
        }
        return false;
    }


    /**
     * 标记为已销毁，之后不再展示或挂载广告位
     */
    public void destroy() {
        // Only raises the flag: the maps are not cleared, and tasks already queued check it when
        // they run.
        destroyed = true;
    }
}
