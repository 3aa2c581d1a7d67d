package com.talratra.guang.content.base;

/**
 * Kind of an item in a content feed.
 */
public enum ContentType {
    // 资讯
    INFO,
    // 视频
    VIDEO,
    // 广告
    AD
}
