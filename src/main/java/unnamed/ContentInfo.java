/*
 * Read-only view of one news or video item for display: text and app details, counts, tags and
 * images. It also has two callbacks the list calls with the item's view when the item is shown or
 * tapped.
 */
package unnamed;

import android.view.View;

import com.talratra.guang.content.base.ContentType;
import com.talratra.guang.content.base.info.InfoType;

import java.util.List;

/**
 * 内容信息：资讯/视频条目的展示字段与曝光、点击
 */
public interface ContentInfo {
    List<String> getTags();

    String getAppPackageName();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getAppPublisher();

    String getAppVersion();

    String getAuthor();

    int getCommentCount();

    String getLabel();

    String getTitle();

    ContentType getType();

    String getUpdateTime();

    int getVideoDuration();

    boolean isVideo();

    String getSummary();

    int getLikeCount();

    long getPublishTime();

    List<String> getImages();

    String getDescription();

    String getId();

    String getSource();

    InfoType getInfoType();

    void onClick(View view);

    void onImpression(View view);
}
