/*
 * Holds only the app key, which it passes to AdRequestParams, and adds no state of its own.
 */
package unnamed;

/**
 * 广告加载配置：加载器工厂按它的应用 key 选择加载器
 */
public class AdConfig2 extends AdRequestParams {

    public AdConfig2(String key) {
        super(key);
    }
}
