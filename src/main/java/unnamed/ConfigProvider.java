package unnamed;

import androidx.annotation.NonNull;

/**
 * 配置提供者接口
 */
public interface ConfigProvider {
    /**
     * 获取配置信息
     * @return 配置，不为 null
     */
    @NonNull
    AdConfig getConfig();
}
