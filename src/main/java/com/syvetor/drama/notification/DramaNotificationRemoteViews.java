/*
 * Fills the notification layout from a single drama item and reports progress through a
 * BooleanCallback. loadDramaItem picks the current task, else the selected drama, else asks
 * DataCenter for the drama history and uses its first entry. bindDramaItem sets the title,
 * subtitle and source and calls back with true so the caller can post at once. It then loads the
 * cover through Glide and calls back with true a second time once the bitmap is set. The
 * constructor wires the close view to a broadcast.
 */
package com.syvetor.drama.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.RomUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

import unnamed.AppHelper;
import unnamed.BooleanCallback;
import unnamed.DimenUtils;
import unnamed.DramaDetail;
import unnamed.DramaItem2;
import unnamed.RemoteViewsUpdater;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.SensorsEventTracker;
import unnamed.StringDecryptor;
import kotlin.Unit;

public class DramaNotificationRemoteViews extends IDramaNotificationRemoteViews {

    public static final String broadcastAction = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    private final Context context;

    /**
     * Corner radius and cover size in pixels, read once from dimension resources; they size and
     * round every cover request.
     */
    private final int cornerRadius;
    private final int coverWidth;
    private final int coverHeight;

    /**
     * Cached ROM check: null until the first bind, then reused for this instance.
     */
    private Boolean xiaomiRom;

    public DramaNotificationRemoteViews(Context context) {
        super(context.getPackageName(), R.layout.gz_drama_notification_view);

        this.context = context;

        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));

        // Tapping the close view sends a broadcast with a fixed action and no explicit component;
        // request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across instances.
        int pendingIntentId = R.id.close;
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent customCancelIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(customCancelIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(pendingIntentId, customCancelIntent);

        cornerRadius = DimenUtils.getDimenPx(R.dimen.gz_dp_5);
        coverWidth = DimenUtils.getDimenPx(R.dimen.gz_dp_55);
        coverHeight = DimenUtils.getDimenPx(R.dimen.gz_dp_72);

    }


    @Override
    public void loadDramaItem(BooleanCallback<Boolean> runnable) {

        DramaItem2 userCurrentDrama;

        userCurrentDrama = DataCenter.Companion.getInstance().getCurrentTask();

        if (userCurrentDrama != null) {
            bindDramaItem(userCurrentDrama, true, runnable);
        } else {
            DramaItem2 dramaItem2 = DataCenter.Companion.getInstance().getSelectedDrama();
            if (dramaItem2 != null) {
                bindDramaItem(dramaItem2, false, runnable);
            } else {
                // The callback is passed along with this object to a RemoteViewsUpdater, so
                // reporting now depends on the history request.
                DataCenter.Companion.getInstance().requestDramaListHistory(new RemoteViewsUpdater(this, runnable));
            }
        }

    }


    private Unit handleDramaItemList(BooleanCallback<Boolean> runnable, List<DramaItem2> dramaItem2List) {

        // A null or empty list, or a null first entry, reports false, so the caller posts nothing.
        if (dramaItem2List != null && !dramaItem2List.isEmpty()) {
            DramaItem2 dramaItem2 = dramaItem2List.get(0);
            if (dramaItem2 != null) {
                bindDramaItem(dramaItem2, false, runnable);
                return null;
            }
        }

        runnable.onResult(false);

        return null;

    }

    private void bindDramaItem(DramaItem2 dramaItem2, boolean isCurrentTask, BooleanCallback<Boolean> runnable) {

        if (xiaomiRom == null) {
            xiaomiRom = RomUtils.isXiaomi();
        }

        // Only on Xiaomi ROMs are both padding views given a value of 8 through a fixed setter
        // name.
        if (xiaomiRom) {
            // 适配小米手机
            setInt(R.id.l_padding, StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 8);
            setInt(R.id.r_padding, StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 8);
        }

        // The title comes from getCoverUrl() and must be non-null, since its length is read next.
        this.title = dramaItem2.getCoverUrl();

        // 显示的标题最多 8 个字，完整标题用于埋点
        String displayTitle = this.title;
        // Example: a 10-character title shows its first 8 characters plus a fixed suffix, while a
        // title of 8 or fewer is shown unchanged; the untruncated value stays in title for
        // tracking.
        if (displayTitle.length() > 8) {
            displayTitle = this.title.substring(0, 8) + StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
        }

        setTextViewText(R.id.title, displayTitle);

        if (isCurrentTask) {
            this.subTitle = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
        } else {
            this.subTitle = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + dramaItem2.getDramaTotal() + StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
        }

        setTextViewText(R.id.sub_title, this.subTitle);

        this.source = dramaItem2.cachedSource;

        // First success report: the caller posts the text right away, before the cover is loaded.
        runnable.onResult(true);

        // The URL stays empty when the drama object or its source builder is missing; source type
        // 1 reads gzdpDrama, and every other type reads gzKsDrama.
        String imageUrl = "";
        if (dramaItem2.dramaSourceType == 1) {
            if (dramaItem2.gzdpDrama != null) {
                imageUrl = dramaItem2.gzdpDrama.coverImage;
            }
        } else {
            if (dramaItem2.gzKsDrama != null) {
                DramaDetail.DramaSourceBuilder sourceBuilder = dramaItem2.gzKsDrama.sourceBuilder;
                if (sourceBuilder != null) {
                    imageUrl = sourceBuilder.coverUrl;
                }
            }
        }

        try {
            // Clears the previous cover so an old image is not shown with the new text; any
            // failure here is ignored.
            setImageViewBitmap(R.id.drama_cover, null);
        } catch (Exception exception) {
        }

        Glide.with(                                  AppHelper.getApplication())
                .asBitmap()
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; no second callback is
                        // made, so the notification keeps its text-only content.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        try {
                            setImageViewBitmap(R.id.drama_cover, resource);
                        } catch (Exception exception) {
                        }

                        // Second success report after the bitmap is set, so the caller re-posts
                        // the notification with the cover.
                        runnable.onResult(true);
                        return false;
                    }
                })
                .optionalTransform(new RoundedCorners(cornerRadius))
                .load(imageUrl)
                .submit(coverWidth, coverHeight);

        // Runs right after the request is submitted, so the shown event is tracked without waiting
        // for the cover.
        SensorsEventTracker.trackPushShown(this.title, this.subTitle, this.source);

    }

    /**
     * Public entry point for a fetched history list; it delegates to handleDramaItemList and
     * returns null as its Unit result.
     */
    public Unit onDramaItemList(BooleanCallback<Boolean> runnable, List<DramaItem2> dramaItem2List) {

        handleDramaItemList(runnable, dramaItem2List);

        return null;

    }
}
