/*
 * Bridges JSON-parameter requests to an MMKV instance obtained from StorageManager. Each method
 * reads a key from the params, prefixes it with a decrypted constant, and then removes, writes or
 * reads the string stored under that prefixed key. get also consults the older preferences cache
 * when MMKV returns the default.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

public class MmkvStorageHelper {
    /**
     * Decrypted once at class load; every method asks StorageManager for the MMKV instance with
     * this id.
     */
    private static final String MMKV_ID = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static void remove(JSONObject params) {
        String key = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        MMKV mmkv = StorageManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv != null) {
            mmkv.remove(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key);
        }

    }

    public static boolean put(JSONObject params) {
        String key = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String value = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        MMKV mmkv = StorageManager.getInstance().getMmkv(MMKV_ID);
        // Returns false when StorageManager yields no MMKV instance, otherwise whatever encode
        // reports.
        return mmkv != null ? mmkv.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key, value) : false;
    }

    public static String get(JSONObject params) {
        String key = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // The default becomes an empty string when the params lack that field.
        String defaultValue = params.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        MMKV mmkv = StorageManager.getInstance().getMmkv(MMKV_ID);
        String value = "";
        if (mmkv != null) {
            value = mmkv.decodeString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key, defaultValue);
        }

        // fall back to the older cache when MMKV has nothing stored
        if (defaultValue.equals(value)) {
            // A stored value that happens to equal the default also triggers this lookup. When
            // MMKV is unavailable, value stays empty, so the fallback then runs only if the
            // default is empty too.
            value = PreferencesHelper.getCacheSettings(AppHelper.getApplication()).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key, defaultValue);
        }

        return value;
    }
}
