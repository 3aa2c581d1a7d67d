/*
 * Singleton cache of MMKV handles: getMmkv opens each id once under the instance lock and returns
 * the cached handle on later calls. getMMKV and getStorage make the same call.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

// MMKV实例按id缓存，空id对应默认实例
public class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();
    private final Map<String, MMKV> stores = new HashMap<>();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public static StorageManager getDefault() {
        return INSTANCE;
    }

    public synchronized MMKV getMmkv(String id) {
        MMKV mmkv = stores.get(id);
        if (mmkv == null) {
            // Null and empty ids both open defaultMMKV, but they are cached under separate map
            // keys.
            mmkv = TextUtils.isEmpty(id) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(id);
            // A null from MMKV is not cached, so the next call for that id tries to open it again.
            if (mmkv != null) {
                stores.put(id, mmkv);
            }
        }
        return mmkv;
    }

    public MMKV getMMKV(String id) {
        return getMmkv(id);
    }

    public MMKV getStorage(String id) {
        return getMmkv(id);
    }
}
