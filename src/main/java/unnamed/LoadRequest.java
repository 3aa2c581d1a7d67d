package unnamed;

/** What to preload: the cache key, the address to load and the config value it belongs to. */
public class LoadRequest {
    public String key;
    public String url;
    public String value;
}
