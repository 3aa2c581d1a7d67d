/*
 * Singleton cache of MMKV stores keyed by name. getMmkv opens a store with MMKV.mmkvWithID on the
 * first request and returns the same instance afterwards. clearAll wipes every store opened
 * through this holder. Both methods lock the holder, so a clear never runs while a store is being
 * added.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/** Opens MMKV stores by name once and keeps them, so they can all be cleared together. */
public final class MmkvHolder {
    private static final MmkvHolder INSTANCE = new MmkvHolder();

    private final Map<String, MMKV> stores = new HashMap<>();

    private MmkvHolder() {
    }

    public static MmkvHolder getInstance() {
        return INSTANCE;
    }

    public static MmkvHolder instance() {
        return INSTANCE;
    }

    public synchronized MMKV getMmkv(String name) {
        MMKV store = stores.get(name);
        if (store == null) {
            store = MMKV.mmkvWithID(name);
            stores.put(name, store);
        }
        return store;
    }

    public synchronized void clearAll() {
        for (MMKV store : stores.values()) {
            // Stores opened elsewhere and never requested here are not cleared.
            store.clearAll();
        }
    }
}
