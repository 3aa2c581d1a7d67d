/*
 * The fields are plain public strings with no defaults, so they stay null until something assigns
 * them. The constructor passes the package name and layout straight to RemoteViews.
 */
package com.syvetor.drama.notification;

import android.widget.RemoteViews;

import unnamed.BooleanCallback;

/**
 * 常驻通知栏的视图：展示的剧名、副标题与来源，供展示与点击上报使用
 */
public abstract class IDramaNotificationRemoteViews extends RemoteViews {
    public String title;
    public String subTitle;
    public String source;

    public IDramaNotificationRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    /**
     * 载入要展示的剧目，完成后回调是否成功
     */
    public abstract void loadDramaItem(BooleanCallback<Boolean> runnable);
}
