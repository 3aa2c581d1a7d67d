/*
 * Keeps the map from ad source name to AdSourceIDConfig, filled from AdIdProvider, in a lazily
 * created static instance. init or reset must run before getInstance, which throws otherwise.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class DynamicIdCache {

    private static DynamicIdCache instance;
    public static final String TAG = "";

    private Map<String, AdSourceIDConfig> adSourceConfigs = new HashMap<>();

    private DynamicIdCache() {
    }

    /**
     * Creates the instance only once but replaces the map on every call. The context is never
     * read, which is why reset can pass null.
     */
    @Deprecated
    public static void init(Context context) {
        if (instance == null) {
            instance = new DynamicIdCache();
        }
        instance.adSourceConfigs = AdIdProvider.getAdSourceIds();

        LogHelper.debug(TAG, "\u5f53\u524d\u914d\u7f6e\u4e0b\u53d1\u7684ID\uff1a" + instance.adSourceConfigs.toString());
    }

    public static void clear() {
        if (instance != null) {
            instance.adSourceConfigs.clear();
        }
        // The current map is emptied first, then reset reloads it from AdIdProvider, so after
        // clear the cache again holds the provider's IDs.
        reset();
    }

    public static void reset() {
        init(null);
    }

    public static DynamicIdCache getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DynamicIdCache must init first");
        } else {
            return instance;
        }
    }

    public Map<String, AdSourceIDConfig> getAdSourceConfigs() {
        // Never returns null: a null map yields a fresh empty HashMap that is not stored.
        return adSourceConfigs == null ? new HashMap<>() : adSourceConfigs;
    }

    public AdSourceIDConfig getAdSourceConfig(String adSource) {
        if (adSourceConfigs == null) {
            return null;
        }
        // Returns null for a missing map, an unknown source, or a source mapped to null.
        if (!adSourceConfigs.containsKey(adSource)) {
            return null;
        }
        return adSourceConfigs.get(adSource);
    }
}
