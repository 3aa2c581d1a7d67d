package unnamed;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Settings the server sent for this app, kept in local storage; empty until a settings answer was stored.
 */
public final class ApiConfig {
    private static final String STORAGE_ID = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String SETTINGS_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private ApiConfig() {
    }

    public static String getSettingsValue(Context context) {
        MMKV storage = StorageManager.getDefault().getStorage(STORAGE_ID);
        return storage != null ? storage.decodeString(SETTINGS_KEY, "") : "";
    }
}
