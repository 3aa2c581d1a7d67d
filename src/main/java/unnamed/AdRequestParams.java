/*
 * Wraps a key that getKey never returns as null: a null key reads back as an empty string.
 */
package unnamed;

/**
 * 广告请求参数：所属广告应用的 key（空 key 为默认应用）
 */
public class AdRequestParams {
    private final String key;

    public AdRequestParams(String key) {
        this.key = key;
    }

    public String getKey() {
        return key == null ? "" : key;
    }
}
