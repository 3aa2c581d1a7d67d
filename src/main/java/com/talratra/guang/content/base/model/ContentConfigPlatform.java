package com.talratra.guang.content.base.model;

/**
 * Platform that serves a content position, as the server names it in {@link ContentConfig#platform}.
 */
public enum ContentConfigPlatform {
    // 百度
    BAIDU("baidu"),
    // 穿山甲资讯
    CSJ_INFO("csj_info");

    private final String platform;

    ContentConfigPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
