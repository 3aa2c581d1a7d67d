package com.talratra.guang.content.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * Configuration of a content position: which platform serves it, what kind of content and in which style.
 * Passed to content fragments in their arguments, so it is serializable.
 */
public class ContentConfig implements Serializable {
    // 平台, see ContentConfigPlatform
    public String platform;
    // 类型, see ContentConfigType
    public String type;
    // 样式
    public String style;
    // 产品ID
    public String prdId;
    // 内容位ID
    public String contentPosId;
    // 内容位名称
    public String contentPosName;
    // 频道
    public List<String> channelIds;
    // 广告源ID
    public String sourceId;
    // 会话ID
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
