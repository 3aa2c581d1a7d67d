/*
 * Builds analytics events as JSONObjects and sends them through SensorsDataAPI, telling them apart
 * by a numeric type and a type string. Every event starts from buildEventJson, which adds the ad
 * switch value and, when cached, the balance and drama id. Drama events then add the item's id and
 * cover URL. Redpacket events are held back until markReady sets the ready flag; resetState
 * returns to the not-ready state. A JSONException drops that one event silently.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DramaTracker2 {
    /**
     * Set by markReady and cleared by resetState; only trackRedpacket reads it.
     */
    private static AtomicBoolean ready = new AtomicBoolean(false);
    private static AtomicBoolean pendingRedpacket = new AtomicBoolean(false);
    /**
     * Only the latest deferred price is kept. For example, calls with 1.5 and then 2.0 before
     * readiness produce one event with 2.0.
     */
    private static double pendingRedpacketPrice = 0;

    public static void resetState() {
        ready.set(false);
        pendingRedpacket.set(false);
        pendingRedpacketPrice = 0;
    }

    public static void markReady() {
        try {
            JSONObject properties = buildEventJson(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sendEvent(properties);
        } catch (JSONException e) {
        }
        // The flag is set even when building or sending the ready event threw.
        ready.set(true);

        // Flush a redpacket event that arrived before the tracker was ready
        if (pendingRedpacket.compareAndSet(true, false)) {
            // compareAndSet clears the pending flag before sending, so a second markReady call
            // does not resend the same price.
            trackRedpacket(pendingRedpacketPrice);
        }
    }

    public static void trackDramaEnter(DramaItem2 item) {
        try {
            JSONObject properties = buildEventJson(3, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            fillDramaInfo(properties, item);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackDramaEvent(DramaItem2 item) {
        try {
            JSONObject properties = buildEventJson(5, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            fillDramaInfo(properties, item);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackRedpacket(double redpacketPrice) {
        // Before readiness the price is stored and the event is deferred rather than dropped.
        if (!ready.get()) {
            pendingRedpacketPrice = redpacketPrice;
            pendingRedpacket.set(true);
            return;
        }
        try {
            JSONObject properties = buildEventJson(4, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), redpacketPrice);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackSessionStart() {
        try {
            JSONObject properties = buildEventJson(2, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackSessionEnd() {
        try {
            JSONObject properties = buildEventJson(11, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackPopShow(String popName, DramaItem2 item) {
        try {
            JSONObject properties = buildEventJson(50, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties = fillDramaInfo(properties, item);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackPopClick(String popName, String clickType, DramaItem2 item) {
        try {
            JSONObject properties = buildEventJson(51, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties = fillDramaInfo(properties, item);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), clickType);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    private static JSONObject fillDramaInfo(JSONObject properties, DramaItem2 item) throws JSONException {
        // A null item or null properties leaves the object unchanged. The drama id is stored as a
        // string, not a number.
        if (item != null && properties != null) {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(item.getDramaId()));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), item.getCoverUrl());
        }
        return properties;
    }

    /**
     * Callers pass these numeric types: 1 ready, 2 session start, 3 drama enter, 4 redpacket, 5
     * drama event, 11 session end, 50 pop show, 51 pop click.
     */
    private static JSONObject buildEventJson(int eventType, String type) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), type);
        json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventType);
        json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSwitchManager.getInstance().getAdSwitchValue());
        UserInfo2 info = DataCenter.getInstance().getDramaIndexByCache();
        // Balance is added only when both the cached user info and its balanceInfo exist.
        if (info != null && info.balanceInfo != null) {
            double balance = info.balanceInfo.balance;
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), balance);
        }
        int dramaId = DataCenter.getInstance().getCachedIntValue();
        // A cached id of zero or below writes no key; for example, 0 leaves the field out
        // entirely.
        if (dramaId > 0) {
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaId);
        }
        return json;
    }

    private static void sendEvent(final JSONObject properties) {
        // All event kinds share one SensorsData event name and differ only by their properties.
        SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
        if (DebugFlags.isDebuggable()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // In debuggable builds the properties are pretty-printed with JsonUtils.formatJson and
            // joined to a prefix string.
            String content = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }
}
