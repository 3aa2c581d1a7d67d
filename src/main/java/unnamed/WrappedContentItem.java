/*
 * Adapts a ContentData to a multi-type list row. The ContentInfo getters and onImpression forward
 * to the wrapped object, getItemType picks one of three layout codes from the underlying
 * IBasicCPUData, and onClick forwards the click before reporting it to SensorsDataAutoTrackHelper.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.talratra.guang.content.base.ContentType;
import com.talratra.guang.content.base.info.InfoType;

import java.util.List;

/**
 * 内容包装类
 * 用于将 ContentData 包装为 RecyclerView 可识别的 item entity，
 * 支持多种内容类型的展示（多图、视频等）
 */
public class WrappedContentItem implements MultiItemEntity, ContentInfo {
    /**
     * Layout codes returned by getItemType; they must stay distinct for the row types to be told
     * apart.
     */
    public static final int TYPE_MULTI_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_SINGLE_IMAGE = 2;
    /**
     * Held by reference, not copied; getContent returns this same object.
     */
    private final ContentData content;

    public WrappedContentItem(ContentData content) {
        this.content = content;
    }

    @Override
    public List<String> getTags() {
        return this.content.getTags();
    }

    @Override
    public String getAppPackageName() {
        return this.content.getAppPackageName();
    }

    @Override
    public String getAppPermissionUrl() {
        return this.content.getAppPermissionUrl();
    }

    @Override
    public String getAppPrivacyUrl() {
        return this.content.getAppPrivacyUrl();
    }

    @Override
    public String getAppPublisher() {
        return this.content.getAppPublisher();
    }

    @Override
    public String getAppVersion() {
        return this.content.getAppVersion();
    }

    @Override
    public String getAuthor() {
        return this.content.getAuthor();
    }

    @Override
    public int getCommentCount() {
        return this.content.getCommentCount();
    }

    /**
     * 获取内容类型（用于UI布局）
     * 根据内容的媒体类型返回对应的布局类型
     */
    @Override
    public int getItemType() {
        // getContent and its getType must be non-null here, since type.equals is called directly.
        IBasicCPUData data = this.content.getContent();
        String type = data.getType();

        List<String> imageUrls = data.getImageUrls();
        List<String> smallImageUrls = data.getSmallImageUrls();

        // Video is checked first: a type matching the first string, or matching the second string
        // with a non-empty getVUrl, so a video with three images is still TYPE_VIDEO.
        if (type.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) ||
            (type.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                    && !TextUtils.isEmpty(data.getVUrl()))) {
            return TYPE_VIDEO;
        } else if ((smallImageUrls != null && smallImageUrls.size() >= 3) ||
                (imageUrls != null && imageUrls.size() >= 3)) {
            // Reached when either list has three or more URLs, e.g. smallImageUrls of 3 and
            // imageUrls null.
            return TYPE_MULTI_IMAGE;
        } else if ((smallImageUrls != null && smallImageUrls.size() == 1) ||
                (imageUrls != null && imageUrls.size() == 1)) {
            // Exactly one URL in either list, checked after the three-image case: small 2 and
            // large 1 lands here.
            return TYPE_SINGLE_IMAGE;
        }
        // Fallback for null lists or lists of 0 or 2 URLs; small 2 and large null still get the
        // multi-image layout.
        return TYPE_MULTI_IMAGE;
    }

    @Override
    public String getLabel() {
        return this.content.getLabel();
    }

    @Override
    public String getTitle() {
        return this.content.getTitle();
    }

    @Override
    public ContentType getType() {
        return this.content.getType();
    }

    @Override
    public String getUpdateTime() {
        return this.content.getUpdateTime();
    }

    @Override
    public int getVideoDuration() {
        return this.content.getVideoDuration();
    }

    public ContentData getContent() {
        return this.content;
    }

    @Override
    public boolean isVideo() {
        return this.content.isVideo();
    }

    @Override
    public String getSummary() {
        return this.content.getSummary();
    }

    @Override
    public int getLikeCount() {
        return this.content.getLikeCount();
    }

    @Override
    public long getPublishTime() {
        return this.content.getPublishTime();
    }

    @Override
    public List<String> getImages() {
        return this.content.getImages();
    }

    @Override
    public String getDescription() {
        return this.content.getDescription();
    }

    @Override
    public String getId() {
        return this.content.getId();
    }

    @Override
    public String getSource() {
        return this.content.getSource();
    }

    @Override
    public InfoType getInfoType() {
        return this.content.getInfoType();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The content's own handler runs before the click is reported through trackViewOnClick.
        this.content.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onImpression(View view) {
        // Impressions pass straight through with no tracking call here.
        this.content.onImpression(view);
    }
}
