/*
 * Builds analytics event properties for a drama item and submits them through the SensorsData SDK.
 * Each public track method calls buildEventObject with a fixed integer code and a label from
 * StringDecryptor.decrypt. buildEventObject first calls buildDramaProperties, which collects item
 * fields plus cached user and ticket values from DataCenter, then appends the code, label, module
 * name, order and search keywords. The caller adds its own properties before sendToSensors tracks
 * the object. A JSONException at any step ends in an empty catch, so that event is silently not
 * sent. Track50Data and Track51Data carry the parameters for the detailed popup events.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短剧埋点工具类
 * 统一管理短剧相关的埋点方法
 */

public class DramaTracker {
    
    /**
     * 基础事件埋点
     * @param dramaItem 短剧数据模型
     */
    public static void trackBasicEvent(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords) {
        // The try wraps both building and sending, so a JSONException from any put skips
        // sendToSensors and the event is dropped without any log.
        try {
            // Passes code 53 as the activity state value and adds nothing beyond the shared
            // properties.
            JSONObject eventData = buildEventObject(53, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }
    
    /**
     * 弹窗埋点，带弹窗名称和按钮
     * @param dramaItem 短剧数据模型
     */
    public static void trackPopupClick(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords, String popName, String popButton) {
        try {
            // Code 51 is shared with trackPopupEcpm and trackPopupDetail; this variant adds only
            // the popup name and button.
            JSONObject eventData = buildEventObject(51, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);

            // 添加自定义属性
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            // With org.json, put with a null value removes the key instead of storing null, so a
            // null popButton leaves the event without that property.
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popButton);
            
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    /**
     * 悬浮红包事件埋点
     * @param dramaItem 短剧数据模型
     * @param floatingRedpacketType 悬浮红包类型
     * @param redpacketPrice 红包金额
     */
    public static void trackFloatingRedpacket(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords, String floatingRedpacketType, String redpacketPrice) {
        try {
            // Code 7, with the packet amount and type appended after the shared properties.
            JSONObject eventData = buildEventObject(7, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);

            // redpacketPrice is stored as a string, not a number, so the amount keeps whatever
            // formatting the caller gave it.
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), redpacketPrice);
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), floatingRedpacketType);
            
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }
    
    /**
     * 构建短剧相关属性
     */
    private static JSONObject buildDramaProperties(DramaItem2 dramaItem) throws JSONException {
        // Starts from a fresh object, so callers get a non-null result even when dramaItem is
        // null.
        JSONObject properties = new JSONObject();

        // With a null item, no drama fields and none of the DataCenter values are added;
        // buildEventObject still appends the module fields, so the event carries only those.
        if (dramaItem == null) {
            return properties;
        }

        // 短剧属性
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(dramaItem.getDramaId()));
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaItem.getCoverUrl());
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaItem.getEpisodeCount());

        // 仅在有短剧详情时写入标题
        if (dramaItem.gzdpDrama != null) {
            // The title is read straight from the gzdpDrama field; the null check above avoids a
            // NullPointerException when detail data is absent.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaItem.gzdpDrama.title);
        }

        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaItem.getDramaTotal());

        // Only source types 1 and 2 write a source property; any other value, such as 0, leaves it
        // out.
        if (dramaItem.dramaSourceType == 1) {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        if (dramaItem.dramaSourceType == 2) {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        // 从DataCenter获取用户信息并添加到属性中
        UserInfo2 userInfo = DataCenter.Companion.getInstance().getDramaIndexByCache();
        
        if (userInfo != null) {
            // 电影票数量
            int movieTicket = userInfo.currMovieTicket;
            // Written even when the ticket count is 0, unlike the drama ticket count further down.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), movieTicket);
            
            // 余额
            UserInfo2.BalanceInfo balanceInfo = userInfo.balanceInfo;

            if (balanceInfo != null) {
                double balance = balanceInfo.balance;
                // Balance is passed through ArithUtils.formatDecimal first and is added only when
                // balanceInfo is present.
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ArithUtils.formatDecimal(balance));
            }
            
            // ecpm
            if (userInfo.ecpmInfo != null) {
                // Both ecpm fields are written together, and only when ecpmInfo is non-null.
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userInfo.ecpmInfo.ecpmValue);
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userInfo.ecpmInfo.ecpmLevel);
            }
            
            // 经验值
            long exp = userInfo.userExp;
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), exp);
            
            // 等级
            int level = userInfo.userLevel;
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), level);

            // Finished counts come from the drama item but sit inside the user-info branch, so
            // they are sent only when cached user info exists.
            int finishedCount = dramaItem.getFinishedCount();

            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), finishedCount);

            int finishedMaxNum = dramaItem.getFinishedMaxNum();

            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), finishedMaxNum);

            String startWatchTime = dramaItem.cachedName;
            // TextUtils.isEmpty covers both null and "", so an unset cachedName adds nothing.
            if (!TextUtils.isEmpty(startWatchTime)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), startWatchTime);
            }
        }
        
        // 从DataCenter获取短剧票数量并添加到属性中
        int dramaTicketNum = DataCenter.Companion.getInstance().resolveTicketCount(dramaItem);
        if (dramaTicketNum > 0) {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaTicketNum);
        }

        // Same positive-only rule as the ticket count, so 0 and negative cached values are
        // omitted.
        int cachedIntValue = DataCenter.Companion.getInstance().getCachedIntValue();
        if (cachedIntValue > 0) {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), cachedIntValue);
        }
        
        return properties;
    }

    /**
     * Code 57, with the shared properties only.
     */
    public static void trackEvent57(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords){
        try {
            JSONObject eventData = buildEventObject(57, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    /**
     * 弹窗埋点（带ecpm参数）
     * @param dramaItem 短剧数据模型
     */
    public static void trackPopupEcpm(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords, String popName, String popButton, String ecpm) {
        try {
            // Same code 51 as trackPopupClick, plus ecpm. Unlike trackPopupDetail, ecpm is put
            // unconditionally, so an empty string is sent as empty and null drops the key.
            JSONObject eventData = buildEventObject(51, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            
            // 添加自定义属性
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popButton);
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ecpm);
            
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackViewTime(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords, long viewTime) {
        try {
            // Code 4; viewTime is stored as a long in whatever unit the caller passes.
            JSONObject eventData = buildEventObject(4, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            
            // 添加观看时长属性
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), viewTime);
            
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    /**
     * Order matters here: drama properties are built first, then these keys are put, so any key
     * shared with buildDramaProperties takes the value written here. The returned object is then
     * extended by each caller before sending.
     */
    private static JSONObject buildEventObject(int activityStateValue, String activityState, String moduleName, int moduleOrder, String searchKeywords, DramaItem2 dramaItem) throws JSONException {
        JSONObject baseProperties = buildDramaProperties(dramaItem);

        // The label and the numeric code are stored as a pair; every caller supplies both.
        baseProperties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityState);
        baseProperties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityStateValue);

        baseProperties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName);
        baseProperties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleOrder);
        // trackEvent1 and trackEvent2 pass null here, which removes the key, so those events carry
        // no search keywords.
        baseProperties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), searchKeywords);
        
        return baseProperties;
    }

    public static void trackAdEcpm(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords, double adEcpmNumber) {
        try {
            // Code 9, with the ad ecpm appended as a double.
            JSONObject eventData = buildEventObject(9, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);

            // org.json rejects NaN or infinite doubles with a JSONException, which drops the whole
            // event through the catch.
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adEcpmNumber);

            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackEvent54(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords){
        try {
            // Code 54, with the shared properties only.
            JSONObject eventData = buildEventObject(54, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackEvent1(DramaItem2 dramaItem, String moduleName, int moduleOrder) {
        try {
            // Code 1; this method has no keywords parameter and passes null.
            JSONObject eventData = buildEventObject(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder,null,dramaItem);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackItemField(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords) {
        try {
            // Code 5, plus the item's cached index.
            JSONObject eventData = buildEventObject(5, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder,searchKeywords,dramaItem);

            // Requires a non-null dramaItem: buildDramaProperties tolerates null, but this field
            // read would throw a NullPointerException, which the JSONException catch does not
            // handle.
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaItem.cachedIndex);

            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackQuit(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords, String quitState ) {
        try {
            // Code 52, with the caller's quit state appended.
            JSONObject eventData = buildEventObject(52, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder,searchKeywords,dramaItem);

            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), quitState);

            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackEvent3(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords){
        try {
            // Code 3, with the shared properties only.
            JSONObject eventData = buildEventObject(3, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackEvent8(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords){
        try {
            // Code 8, with the shared properties only.
            JSONObject eventData = buildEventObject(8, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    /**
     * trackData must be non-null, because the first field read would throw outside the
     * JSONException catch; every field is copied to a local before building.
     */
    public static void trackPopupDetail(Track51Data trackData) {
        try {
            String moduleName = trackData.moduleName;
            int moduleOrder = trackData.moduleOrder;
            String searchKeywords = trackData.searchKeywords;
            DramaItem2 dramaItem = trackData.dramaItem;
            String popName = trackData.popName;
            String ecpm = trackData.ecpm;
            boolean success = trackData.success;
            int duration = trackData.durationSeconds;
            String popButton = trackData.popButton;

            // Uses code 51, like the simpler popup methods, but also records success and duration.
            JSONObject eventData = buildEventObject(51, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popButton);
            // ecpm is added only when it is non-empty, unlike trackPopupEcpm, which always puts
            // it.
            if (!TextUtils.isEmpty(ecpm)) {
                eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ecpm);
            }
            // The success flag and duration are always sent; unset holder fields arrive as false
            // and 0.
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), success);
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), duration);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackTicketBalance(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords, UserProfile movieTicketBalanceBean) {
        try {
            // Code 6; award values are appended only when present.
            JSONObject eventData = buildEventObject(6, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            // A null bean still sends the event, with only the shared properties.
            if (movieTicketBalanceBean != null) {
                // -1 表示该项没有值
                if (movieTicketBalanceBean.awardMovieTicket != -1) {
                    eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), movieTicketBalanceBean.awardMovieTicket);
                }
                // This is an exact double comparison, so only a stored -1.0 counts as missing.
                if (movieTicketBalanceBean.awardBalance != -1.0) {
                    eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), movieTicketBalanceBean.awardBalance);
                }
                if (movieTicketBalanceBean.awardExp != -1L) {
                    eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), movieTicketBalanceBean.awardExp);
                }
            }
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    /**
     * Mirrors trackPopupDetail but uses code 50 and has no popButton; trackData must be non-null.
     */
    public static void trackBaseDetail(Track50Data trackData) {
        try {
            String moduleName = trackData.moduleName;
            int moduleOrder = trackData.moduleOrder;
            String searchKeywords = trackData.searchKeywords;
            DramaItem2 dramaItem = trackData.dramaItem;
            String popName = trackData.popName;
            String ecpm = trackData.ecpm;
            boolean success = trackData.success;
            int duration = trackData.durationSeconds;

            // Code 50 is also used by trackPopup and trackPopupEcpmSimple.
            JSONObject eventData = buildEventObject(50, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            // Same empty-check on ecpm as trackPopupDetail.
            if (!TextUtils.isEmpty(ecpm)) {
                eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ecpm);
            }
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), success);
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), duration);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackEvent56(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords){
        try {
            // Code 56, with the shared properties only.
            JSONObject eventData = buildEventObject(56, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackEvent2(DramaItem2 dramaItem, String moduleName, int moduleOrder) {
        try {
            // Code 2, with null search keywords, like trackEvent1.
            JSONObject eventData = buildEventObject(2, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder,null,dramaItem);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackPopupEcpmSimple(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords, String popName, String ecpm) {
        try {
            // Code 50 with popName and ecpm both put unconditionally; a null value removes its
            // key.
            JSONObject eventData  = buildEventObject(50, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            eventData .put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            eventData .put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ecpm);
            sendToSensors(eventData );
        } catch (JSONException exception) {
        }
    }

    /**
     * Adds popButton to the base holder. The constructor copies all eight Track50Data fields, so a
     * holder built for trackBaseDetail can be reused for trackPopupDetail. The copy is shallow, so
     * dramaItem is the same reference, and popButton stays null until assigned.
     */
    public static class Track51Data extends Track50Data {
        public String popButton;

        public Track51Data(Track50Data baseData) {
            dramaItem = baseData.dramaItem;
            moduleName = baseData.moduleName;
            moduleOrder = baseData.moduleOrder;
            searchKeywords = baseData.searchKeywords;
            popName = baseData.popName;
            ecpm = baseData.ecpm;
            success = baseData.success;
            durationSeconds = baseData.durationSeconds;
        }
    }

    /**
     * Mutable holder with public fields. Unset fields keep Java defaults (null, 0, false), and
     * those defaults are what get sent.
     */
    public static class Track50Data {
        public String moduleName;
        public int moduleOrder;
        public String searchKeywords;
        public DramaItem2 dramaItem;
        public String popName;
        public String ecpm;
        public boolean success;
        public int durationSeconds;
    }


    private static void sendToSensors(final JSONObject eventProperties) {
        // Every event is tracked under the name returned by StringDecryptor.decrypt; what varies
        // between events is the activity code and the extra properties.
        SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventProperties);

        // Only in debug builds, a prefixed, pretty-printed text form of the properties is built
        // with JsonUtils.formatJson.
        if (DebugFlags.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            final String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(eventProperties.toString());
        }
    }

    public static void trackEvent58(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords){
        try {
            // Code 58, with the shared properties only.
            JSONObject eventData = buildEventObject(58, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackPopup(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords, String popName) {
        try {
            // Code 50, plus the popup name only.
            JSONObject eventData = buildEventObject(50, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            eventData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }

    public static void trackEvent59(DramaItem2 dramaItem, String moduleName, int moduleOrder, String searchKeywords){
        try {
            // Code 59, with the shared properties only.
            JSONObject eventData = buildEventObject(59, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, dramaItem);
            sendToSensors(eventData);
        } catch (JSONException exception) {
        }
    }



}
