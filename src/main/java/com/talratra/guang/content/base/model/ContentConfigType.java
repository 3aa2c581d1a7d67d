package com.talratra.guang.content.base.model;

/**
 * Kind of content a content position shows, as the server names it in {@link ContentConfig#type}.
 */
public enum ContentConfigType {
    // 资讯
    INFO("info"),
    // 热搜
    HOT_SEARCH("hot_search");

    private final String type;

    ContentConfigType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
