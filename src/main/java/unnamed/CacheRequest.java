package unnamed;

/**
 * A resource to cache: its key and the suffix of the file it is saved in.
 */
public class CacheRequest {

    private final String key;
    private final String suffix;

    public CacheRequest(String key, String suffix) {
        this.key = key;
        this.suffix = suffix;
    }

    public String getKey() {
        return key;
    }

    public String getSuffix() {
        return suffix;
    }
}
