package com.talratra.guang.adcore.ad.loader.config;

/**
 * The ids the server hands out for one ad source (platform): its name and app id.
 */
public class AdSourceIDConfig {
    // 广告源名称
    private String adSource;
    // 广告源的应用ID
    private String appId;

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return adSource + ":" + appId;
    }
}
