/*
 * Supplies a splash timeout chosen by user group and a value chosen by channel, both parsed from
 * configuration strings kept in memory and in the default MMKV store. Setters store non-empty
 * strings in both places, and getters load from MMKV when the in-memory copy is empty. The single
 * instance is built through SingletonHolder, and its constructor calls MMKV.defaultMMKV, so MMKV
 * must already be initialized when this class is first touched.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.bean.FirstSplashTimeoutBean;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class FirstSplashConfig {
    public static final String TAG = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    /**
     * -1 means the timeout is not yet computed. getTimeout replaces it with a matched timeout or
     * with noTimeoutValue (-2). Nothing resets it, so a later setConfigJson call does not change
     * the result.
     */
    private int cachedTimeout = -1;
    private String configJson;
    private final int noTimeoutValue = -2;
    private static final FirstSplashConfig INSTANCE = SingletonHolder.getInstance();
    private final MMKV kvStore;
    private String channelConfig;

    public static FirstSplashConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true only when the user group, as a decimal string, equals one of the delimited
     * entries. Empty input or any exception while splitting gives false.
     */
    private boolean containsCurrentId(String configStr) {
        if (TextUtils.isEmpty(configStr)) {
            return false;
        }
        String currentIdStr = String.valueOf(StringValidator.getUserGroup());
        try {
            String[] idArray = configStr.split(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
            for (String id : idArray) {
                if (currentIdStr.equals(id)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public boolean hasTimeout() {
        return getTimeout() != noTimeoutValue;
    }

    public void setConfigJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            configJson = json;
            kvStore.encode(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), json);
        }
    }

    public static class SingletonHolder {
        private static final FirstSplashConfig instance = new FirstSplashConfig();

        private SingletonHolder() {
        }

        public static FirstSplashConfig getInstance() {
            return instance;
        }
    }
    /**
     * Scans entries of the form channel, separator, value. It returns the value of the first entry
     * that has at least two parts and whose channel passes isCurrentChannel. Parts past the second
     * are ignored, and the split is redone on every call.
     */
    public String getMatchedChannel() {
        if (TextUtils.isEmpty(channelConfig)) {
            channelConfig = kvStore.decodeString(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        if (channelConfig != null) {
            String[] entries = channelConfig.split(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
            for (String entry : entries) {
                String[] parts = entry.split(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
                if (parts.length > 1) {
                    String channel = parts[0];
                    String value = parts[1];
                    if (StringValidator.isCurrentChannel(channel)) {
                        return value;
                    }
                }
            }
        }
        return null;
    }

    public int getTimeout() {
        if (cachedTimeout == -1) {
            if (TextUtils.isEmpty(configJson)) {
                configJson = kvStore.decodeString(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
            }
            if (!TextUtils.isEmpty(configJson)) {
                List list = null;
                try {
                    list = JSON.parseArray(configJson, FirstSplashTimeoutBean.class);
                } catch (Exception ignore) {
                }
                if (list != null) {
                    int currentGroup = StringValidator.getUserGroup();
                    for (Object item : list) {
                        FirstSplashTimeoutBean bean = (FirstSplashTimeoutBean) item;
                        if (bean.userGroup != null && bean.userGroup == currentGroup) {
                            // A matched bean with no timeout falls back to 5, and only the first
                            // matching bean counts. For example, group 3 with
                            // [{userGroup:2,timeout:8},{userGroup:3}] yields 5.
                            cachedTimeout = bean.timeout == null ? 5 : bean.timeout;
                            break;
                        }
                    }
                }
            }
        }
        // The value is still -1 here when the JSON is missing, fails to parse, or has no bean for
        // the group. That miss is cached as -2, and hasTimeout then reports false.
        if (cachedTimeout == -1) {
            cachedTimeout = noTimeoutValue;
        }
        return cachedTimeout;
    }

    public void setChannelConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            channelConfig = config;
            kvStore.encode(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), config);
        }
    }

    private FirstSplashConfig() {
        kvStore = MMKV.defaultMMKV();
    }
}
