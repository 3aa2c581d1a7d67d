package unnamed;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad source ids delivered by the current server config, by ad source name.
 */
public final class AdIdProvider {

    private static final Map<String, AdSourceIDConfig> AD_SOURCE_IDS = new ConcurrentHashMap<>();

    private AdIdProvider() {
    }

    public static Map<String, AdSourceIDConfig> getAdSourceIds() {
        return new HashMap<>(AD_SOURCE_IDS);
    }
}
