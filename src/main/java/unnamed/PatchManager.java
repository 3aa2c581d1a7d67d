/*
 * Adds only prepare(url, version) to the ConfigProvider contract it extends.
 */
package unnamed;

/**
 * 补丁管理：云控下发补丁地址和版本后先准备，再按getConfig()决定直接应用还是下载
 */
public interface PatchManager extends ConfigProvider {

    void prepare(String url, String version);
}
