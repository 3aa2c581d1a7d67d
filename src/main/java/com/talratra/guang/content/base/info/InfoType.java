package com.talratra.guang.content.base.info;

/**
 * Layout of an info (news) item: how many pictures it carries, or a video.
 */
public enum InfoType {
    // 无图
    NO_IMAGE,
    // 单图
    SINGLE_IMAGE,
    // 多图
    MULTI_IMAGE,
    // 视频
    VIDEO
}
