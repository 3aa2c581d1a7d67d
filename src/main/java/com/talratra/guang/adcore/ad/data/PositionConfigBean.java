package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * Configuration of an ad position as the server sends it: the loaders (items) to try and the limits that apply.
 */
public class PositionConfigBean {
    // 配置的标识
    private String configKey;
    // 限制策略
    private String limitStg;
    // 限制的广告ID
    private List<String> limitAdId;
    // 限制的平台
    private List<String> limitPlatform;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * One ad source configured under the position: its id and ad type (see AdLoaderFactory2 for the types).
     */
    public static class PositionConfigItem {
        // 广告源代码位ID
        private String id;
        // 广告类型
        private int adType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }
    }
}
