/*
 * Content info that also gives the raw Baidu content-union item through getContent.
 */
package unnamed;

import com.baidu.mobads.sdk.api.IBasicCPUData;

/**
 * 内容数据：带着百度内容联盟的原始条目
 */
public interface ContentData extends ContentInfo {
    IBasicCPUData getContent();
}
