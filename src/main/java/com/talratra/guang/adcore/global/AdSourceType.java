package com.talratra.guang.adcore.global;

/**
 * Kind of ad a loader serves.
 */
public enum AdSourceType {
    ERROR,
    OTHER,
    REWARD_VIDEO,
    FULL_VIDEO,
    FEED,
    INTERACTION,
    SPLASH,
    BANNER,
    NOTIFICATION
}
