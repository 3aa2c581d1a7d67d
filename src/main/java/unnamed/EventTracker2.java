/*
 * Sends analytics events through SensorsDataAPI for an activity page and its goods. Each public
 * track method asks buildBaseProperties for a JSONObject. That object is filled from a goods item
 * when one is given and always carries the daily count. The method then adds an integer and a
 * fixed string under decrypted keys, plus any popup, button or supplier text, and putActivityPage
 * stores the activity ID. The object goes to sendEvent, which sends every event under one event
 * name. A JSONException from any put drops that event silently.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker2 {

    /**
     * Key under which putActivityPage stores the activity ID, resolved once when the class loads.
     */
    public static final String activityPageKey = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    /**
     * Records a popup button press with the integer 54 and the popup and button names; with
     * org.json a null name just leaves that key out instead of failing.
     */
    public static void trackPopupButtonClick(String activityID,String popupName,String ctaName) {
        try {
            JSONObject baseProps = buildBaseProperties(null);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), 54);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), popupName);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), ctaName);
            putActivityPage(baseProps, activityID);
            sendEvent(baseProps);
        } catch (JSONException e) {
        }
    }

    /**
     * Carries only the base properties, the integer 55, a fixed string and the activity page.
     */
    public static void trackEvent55(String activityID) {
        try {
            JSONObject baseProps = buildBaseProperties(null);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), 55);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            putActivityPage(baseProps, activityID);
            sendEvent(baseProps);
        } catch (JSONException e) {
        }
    }

    /**
     * Goods events pass the product so its price, period and merchant fields join the payload;
     * this one adds the integer 2.
     */
    public static void trackGoodsClick(String activityID,UserInfo2.MemberInfo.MemberGoods product) {
        try {
            JSONObject baseProps = buildBaseProperties(product);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), 2);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), 	StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            putActivityPage(baseProps, activityID);
            sendEvent(baseProps);
        } catch (JSONException e) {
        }
    }


    /**
     * Adds the supplier text only when the object is present and the text is non-empty, so an
     * absent detail never writes the key.
     */
    private static void putSupplierDetail(JSONObject props, String supplierReturnDetail) throws JSONException {
        if (props != null && !TextUtils.isEmpty(supplierReturnDetail)) {
            props.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), supplierReturnDetail);
        }
    }

    /**
     * Same shape as trackGoodsClick but with the integer 3.
     */
    public static void trackGoodsExpose(String activityID,UserInfo2.MemberInfo.MemberGoods product) {
        try {
            JSONObject baseProps = buildBaseProperties(product);

            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), 3);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}));

            putActivityPage(baseProps, activityID);
            sendEvent(baseProps);
        } catch (JSONException e) {
        }
    }

    /**
     * Page-level event with no product fields and the integer 1.
     */
    public static void trackPageView(String activityID) {
        try {
            JSONObject baseProps = buildBaseProperties(null);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), 1);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}));

            putActivityPage(baseProps, activityID);
            sendEvent(baseProps);
        } catch (JSONException e) {
        }
    }

    /**
     * Starts from an empty object, and with a null product only the daily count is added.
     * Price-like strings are parsed as BigDecimal so they serialize as numbers. An empty string
     * skips its key, and a malformed one prints a stack trace and skips its key while the rest
     * still fill in.
     */
    public static JSONObject buildBaseProperties(UserInfo2.MemberInfo.MemberGoods product) throws JSONException {
        JSONObject baseProps = new JSONObject();
        if (product != null) {
            if (!TextUtils.isEmpty(product.firstPrice)) {
                try {
                    BigDecimal bigDecimal = new BigDecimal(product.firstPrice);
                    baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), bigDecimal);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // When firstPeriodType is 2, firstPeriod is divided by 24 to two places, rounding half
            // up: 36 becomes 1.5 and 50 becomes 2.08. Any other type passes firstPeriod through
            // unchanged, and if the division throws, 0.0 is sent.
            double periodValue = 0.0;
            if (product.firstPeriodType == 2) {
                try {
                    BigDecimal localBigDecimal = new BigDecimal(product.firstPeriod);
                    BigDecimal cal = new BigDecimal(24);
                    periodValue = localBigDecimal.divide(cal, 2, RoundingMode.HALF_UP).doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();

                }

            } else {
                periodValue = product.firstPeriod;
            }

            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), periodValue);


            if (!TextUtils.isEmpty(product.unitPrice)) {
                try {
                    BigDecimal bigDecimal = new BigDecimal(product.unitPrice);
                    baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), bigDecimal);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(product.timeliness)) {
                try {
                    BigDecimal bigDecimal = new BigDecimal(product.timeliness);
                    baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), bigDecimal);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // The pay count comes from the latest record in DataCenter and is omitted when there
            // is none.
            UserInfo2.MemberInfo.UserMemberInfo memberInfo = DataCenter.getInstance().getLatestWithdrawRecord();
            if (memberInfo != null) {
                baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), memberInfo.payTimes);
            }
            // Put without an emptiness check; a null name removes the key rather than throwing.
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), product.commodityName);

            if (!TextUtils.isEmpty(product.mchid)) {
                baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), product.mchid);
            }

            if (!TextUtils.isEmpty(product.merchantSubjectName)) {
                baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), product.merchantSubjectName);
            }
        }

        // Added for every event, with or without a product.
        baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), LocalStateStore.INSTANCE.getDailyCount());
        return baseProps;
    }

    /**
     * Popup dismissal event with the integer 53 and the popup name.
     */
    public static void trackPopupClose(String activityID,String popupName) {
        try {
            JSONObject baseProps = buildBaseProperties(null);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), 53);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), popupName);

            putActivityPage(baseProps, activityID);
            sendEvent(baseProps);
        } catch (JSONException e) {
        }
    }

    /**
     * Single exit point for all events: tracks them under one decrypted event name with the given
     * properties.
     */
    private static void sendEvent(final JSONObject eventProps) {
        SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{},new byte[]{}), eventProps);
        if (DebugFlags.isDebug()) {
            String tag = StringDecryptor.decrypt(new byte[]{},new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{},new byte[]{})+ JsonUtils.formatJson(eventProps.toString());
        }
    }

    /**
     * Page-open event with the integer 51.
     */
    public static void trackPageOpen(String activityID) {
        try {
            JSONObject baseProps = buildBaseProperties(null);

            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), 51);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}));

            putActivityPage(baseProps, activityID);
            sendEvent(baseProps);
        } catch (JSONException e) {
        }
    }

    /**
     * Skips the key when the activity ID is null or empty, so events without an ID are still sent.
     */
    private static void putActivityPage(JSONObject props, String activityID) throws JSONException {
        if (props != null && !TextUtils.isEmpty(activityID)) {
            props.put(activityPageKey , activityID);
        }
    }

    /**
     * Payment event with the integer 4; the supplier detail is added last and only when non-empty.
     */
    public static void trackGoodsPay(String activityID ,UserInfo2.MemberInfo.MemberGoods product, String supplierReturnDetail) {
        try {
            JSONObject baseProps = buildBaseProperties(product);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), 4);
            baseProps.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}));

            putActivityPage(baseProps, activityID);
            putSupplierDetail(baseProps, supplierReturnDetail);
            sendEvent(baseProps);
        } catch (JSONException e) {
        }
    }
}
