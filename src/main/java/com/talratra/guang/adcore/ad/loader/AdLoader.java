package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * One ad source of an ad position: loads its ad and shows it. Each platform loader (Baidu feed, reward, splash ...)
 * fills in {@link #loadAd()} and {@link #showAd(Activity)}; this base keeps what the position reports on the
 * loader: its position config, source name, priority and how long the load took.
 */
public abstract class AdLoader {
    // 广告位配置
    private PositionConfigBean positionConfig;
    // 广告源名称
    private String sourceName;
    // 优先级
    private int priority;
    // 开始加载的时间
    private long loadStartTime;
    // 加载耗时
    private long loadTime;

    public abstract AdSourceType getAdSourceType();

    public abstract void loadAd();

    public abstract void showAd(Activity activity);

    public boolean isBiddingEnabled() {
        return false;
    }

    public Object getAdInstanceInfo() throws Throwable {
        return null;
    }

    public void load() {
        loadStartTime = System.currentTimeMillis();
        loadTime = 0;
        loadAd();
    }

    public void show(Activity activity) {
        showAd(activity);
    }

    /**
     * Notes the load as done (loaded or failed), fixing the load time.
     */
    protected void markLoadFinished() {
        if (loadStartTime > 0) {
            loadTime = System.currentTimeMillis() - loadStartTime;
        }
    }

    public void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    // 广告位配置
    public PositionConfigBean getPositionConfig() {
        return positionConfig;
    }

    // 广告源名称
    public String getSourceName() {
        return sourceName;
    }

    // 加载耗时
    public long getLoadTime() {
        return loadTime;
    }

    // 优先级
    public int getPriority() {
        return priority;
    }

    // 是否已加载、可展示；知道这一点的加载器覆盖它
    public boolean isLoaded() {
        return false;
    }
}
