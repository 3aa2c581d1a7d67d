/*
 * Stores a JSON string in an MMKV store obtained from StorageManager and reads it back, parsed
 * with fastjson into an AdStatsRecord. Saving and loading use the same store name and key, so
 * getConfig can only return data that saveConfig wrote earlier.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

public class ConfigCache {

    private static final String storeName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String cacheKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static AdStatsRecord getConfig() {
        String json = loadConfigJson();
        try {
            // Any parse exception is turned into a null result, so callers must handle null.
            return JSON.parseObject(json, AdStatsRecord.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveConfig(String json) {
        MMKV mmkv = StorageManager.getInstance().getMmkv(storeName);
        if (mmkv != null) mmkv.encode(cacheKey, json);
    }

    public static String loadConfigJson() {
        MMKV mmkv = StorageManager.getInstance().getMmkv(storeName);
        // Returns an empty string both when storage is unavailable and when the key has never been
        // written.
        if (mmkv != null) return mmkv.decodeString(cacheKey, "");
        return "";
    }
}
