/*
 * Keeps a timeout and an integer threshold for the process, both backed by an MMKV store.
 * onConfigReceived parses config JSON into user-group entries, updates the in-memory timeout and
 * saves the raw text on a background task. getTimeout falls back to that saved text while no
 * timeout is set, then to 12000 ms. The threshold is read from the store once and then cached.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class AppConfigStore {

    private static final String logKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String cacheKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String thresholdKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final int DEFAULT_TIMEOUT_MS = 12000;
    public final String tag;
    private final MMKV store;
    /**
     * Null until the first getThreshold or setThreshold, so the store is read at most once until
     * setThreshold replaces the value.
     */
    private Integer cachedThreshold;
    /**
     * -1 means no entry has matched yet; otherwise it holds the matching entry's timeout in
     * seconds times 1000.
     */
    private int timeoutMillis;

    public static AppConfigStore getInstance() {
        return InstanceHolder.get();
    }

    private AppConfigStore() {
        this.tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        this.timeoutMillis = -1;
        this.cachedThreshold = null;
        this.store = StorageManager.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * The instance is built when get() is first called, with thread safety from class
     * initialization.
     */
    public static final class InstanceHolder {
        private static final AppConfigStore INSTANCE = new AppConfigStore();

        private InstanceHolder() {
        }

        public static AppConfigStore get() {
            return INSTANCE;
        }
    }

    /**
     * Runs on the TaskExecutor, so a failed write is swallowed and only the saved copy is lost.
     */
    private void saveJson(String jsonContent) {
        try {
            this.store.encode(cacheKey, jsonContent);
        } catch (Exception e) {
        }
    }

    // Every config with a matching user group sets the timeout; later matches win.
    private void updateTimeout(List<DualAdLoader.UserGroupConfig> configList) {
        for (DualAdLoader.UserGroupConfig config : configList) {
            String[] groups = config.splitUserGroups();
            if (groups == null) continue;
            for (String member : groups) {
                if (StringValidator.isValid(member)) {
                    // Example: an entry with timeout 8 sets 8000; the break stops after the first
                    // valid member, but later entries can still overwrite it.
                    this.timeoutMillis = config.timeout * 1000;
                    break;
                }
            }
        }
    }

    public int getTimeout() {
        // The saved JSON is consulted only while nothing has matched, so a timeout already set is
        // never reloaded from it.
        if (this.timeoutMillis == -1) {
            String cachedJson = this.store.decodeString(cacheKey, "");
            if (!TextUtils.isEmpty(cachedJson)) {
                try {
                    List<DualAdLoader.UserGroupConfig> configList = JSON.parseArray(cachedJson, DualAdLoader.UserGroupConfig.class);
                    if (configList != null) {
                        updateTimeout(configList);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Still -1 when there is no saved text, parsing fails, or no group member passes
        // validation.
        if (this.timeoutMillis == -1) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return DEFAULT_TIMEOUT_MS;
        }
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.timeoutMillis
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return this.timeoutMillis;
    }

    public int getThreshold() {
        if (this.cachedThreshold == null) {
            this.cachedThreshold = this.store.decodeInt(thresholdKey, -1);
        }
        return this.cachedThreshold.intValue();
    }

    public void onConfigReceived(String jsonContent) {
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                List<DualAdLoader.UserGroupConfig> configList = JSON.parseArray(jsonContent, DualAdLoader.UserGroupConfig.class);
                if (configList != null) {
                    updateTimeout(configList);
                }
            } catch (Exception e) {
            }
            // The text is saved even when parsing failed, as long as it is non-empty.
            TaskExecutor.getInstance().execute(() -> saveJson(jsonContent));
        }
    }

    public void setThreshold(int threshold) {
        this.cachedThreshold = Integer.valueOf(threshold);
        this.store.encode(thresholdKey, threshold);
    }
}
