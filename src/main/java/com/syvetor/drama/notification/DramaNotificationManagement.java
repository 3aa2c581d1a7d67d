/*
 * Keeps one process-wide notification for a drama item and decides when to post, refresh or cancel
 * it. The body of initNotification runs only once: it registers RouterBroadcastReceiver, builds
 * the shared Notification.Builder whose tap opens NotificationPolytechnicActivity, attaches fresh
 * remote views and creates the vibrate and sound channels. The Integer handlers skip a result of 2
 * and act only when UserGroupTestManager reports no user-id match. Depending on the handler, they
 * post the vibrate or sound variant, refresh one that is already shown, or cancel it. Both posting
 * paths require the ad switch, load the drama item through the remote views, post only when that
 * load reports true, and always use the same tag and id.
 */
package com.syvetor.drama.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.util.UserGroupTestManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AdSwitchManager;
import unnamed.AppConstants2;
import unnamed.AppHelper;
import unnamed.BooleanCallback;
import unnamed.ChannelConfig;
import unnamed.LifecycleCallback;
import unnamed.NotificationAction;
import unnamed.NotificationCountCallback;
import unnamed.NotificationHelper;
import unnamed.NotificationIdCallback;
import unnamed.NotificationPermissionUtils;
import unnamed.SensorsEventTracker;
import unnamed.StringDecryptor;
import kotlin.Unit;

/**
 * 通知管理类
 */
public class DramaNotificationManagement {

    /**
     * Refresh limit: the show methods rebuild the remote views when refreshCount > 10, that is,
     * once 11 successful load callbacks have been counted, and then restart the count from 0.
     */
    private static final int maxRefreshCount = 10;

    /**
     * 通知栏点击的 action
     */
    public static final String notificationAction = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    private static final String channelIdPrimary = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    private static final String channelIdSecondary = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    private static final String channelIdFallback = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    private static final String lookupKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    public static String encodedConfig = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    /**
     * 通知栏管理对象
     */
    private Notification.Builder notificationBuilder;

    /**
     * Channel settings used when posting the vibrating variant; soundRequest is the counterpart
     * for the sound variant, and both are created or updated in initNotification.
     */
    private final ChannelConfig vibrateRequest = new ChannelConfig(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), StringDecryptor.decrypt(new byte[]{},
            new byte[]{}));

    private final ChannelConfig soundRequest = new ChannelConfig(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), StringDecryptor.decrypt(new byte[]{},
            new byte[]{}));

    private static final String notificationTag = AppConstants2.AUTH_TOKEN;

    /**
     * Derived from the tag, which must parse as a decimal int or class initialisation fails; for a
     * tag of "42" the id is 100042. The tag and id together identify the notification that is
     * posted, matched and cancelled.
     */
    private static final int notificationId = Integer.parseInt(notificationTag) + 100000;

    /**
     * Set by the first initNotification call; it guards both receiver registration and builder
     * creation, so later calls leave the existing builder and views untouched.
     */
    private boolean receiverRegistered = false;

    /**
     * Current content of the notification; updateContentView replaces it and the receiver reads it
     * for click tracking.
     */
    private IDramaNotificationRemoteViews remoteViews;

    private int refreshCount;

    /**
     * Each subscribe method hands DataCenter.getDramaSourceType a different callback; the ones
     * built with this keep a reference to the singleton.
     */
    public void subscribeDataUpdates() {
        DataCenter.Companion.getInstance().getDramaSourceType(new NotificationAction(this));
    }

    /**
     * Uses a shared callback instance instead of one bound to this object; the receiver calls this
     * when it gets the action it handles.
     */
    public void subscribeCloseEvents() {
        DataCenter.Companion.getInstance().getDramaSourceType(NotificationIdCallback.INSTANCE);
    }

    public void subscribeAppEvents() {
        DataCenter.Companion.getInstance().getDramaSourceType(new NotificationCountCallback(this));
    }

    public void subscribeLifecycleEvents() {
        DataCenter.Companion.getInstance().getDramaSourceType(new LifecycleCallback(this));
    }

    private DramaNotificationManagement() {

    }

    private static volatile DramaNotificationManagement instance = null;

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads, and the second null check inside the lock stops two threads from each creating one.
     */
    public static DramaNotificationManagement getInstance() {
        if (instance == null) {
            synchronized (DramaNotificationManagement.class) {
                if (instance == null) {
                    instance = new DramaNotificationManagement();
                }
            }
        }
        return instance;
    }


    public void initNotification() {

        if (receiverRegistered) {
            return;
        }

        receiverRegistered = true;

        RouterBroadcastReceiver receiver = new RouterBroadcastReceiver();

        IntentFilter waitUpdateFilter = new IntentFilter();
        waitUpdateFilter.addAction(notificationAction);
        waitUpdateFilter.addAction(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));

        // Registered on the Application context, so the receiver keeps listening for both actions
        // for the life of the process.
        AppHelper.getApplication().registerReceiver(receiver, waitUpdateFilter);

        Intent intent = new Intent(notificationAction);
        intent.setClass(AppHelper.getApplication(), NotificationPolytechnicActivity.class);
        Application context = AppHelper.getApplication();
        // Request code 0 with FLAG_UPDATE_CURRENT means a later PendingIntent for the same action
        // and activity reuses this one and updates its extras instead of creating a second one.
        int requestCode = 0x0;
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setDefaults replaces the value rather than combining it, so the later setDefaults(16) is
        // the one that takes effect.
        notificationBuilder = new Notification.Builder(AppHelper.getApplication())
                .setDefaults(8)
                .setSmallIcon(R.drawable.business_app_icon_small)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(false)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}))
                .setOngoing(false)
                .setDefaults(16)
                .setContentIntent(pendingIntent);

        // Must run after the builder exists, since updateContentView calls methods on
        // notificationBuilder.
        updateContentView();

        NotificationHelper.getInstance(AppHelper.getApplication()).createOrUpdateChannel(vibrateRequest, true, true);

        NotificationHelper.getInstance(AppHelper.getApplication()).createOrUpdateChannel(soundRequest, true, false);
    }

    private void updateContentView() {

        // A new views object each time discards any previously bound title, subtitle, source and
        // cover.
        remoteViews = new DramaNotificationRemoteViews(AppHelper.getApplication());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }

        notificationBuilder.setContent(remoteViews);

    }

    public static class RouterBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Both registered actions arrive here, but only one fixed action is handled; any other
            // action, and a null intent, is ignored.
            if (intent != null) {
                String action = intent.getAction();
                if (StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}).equals(action)) {
                    // If no views have been created yet the click is not tracked, but the close
                    // subscription and the panel collapse still run.
                    IDramaNotificationRemoteViews remoteViews = DramaNotificationManagement.getInstance().getRemoteViews();
                    if (remoteViews != null) {
                        SensorsEventTracker.trackPushClicked(remoteViews.title, remoteViews.subTitle, StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), remoteViews.source);
                    }
                    DramaNotificationManagement.getInstance().subscribeCloseEvents();
                    NotificationPermissionUtils.collapsePanels(AppHelper.getApplication());
                }
            }
        }
    }

    /**
     * 已有通知时，根据测试组刷新震动通知
     */
    public Unit onActiveCheck(Integer aBoolean) {

        handleActiveCheckResult(aBoolean);

        return null;
    }

    private Unit handleActiveCheckResult(Integer aBoolean) {

        // A result of 2 stops all work; the comparison unboxes the argument, so a null Integer
        // throws.
        if (2 == aBoolean) {
            return null;
        }

        if (!UserGroupTestManager.Companion.getInstance().isUserIdMatched()) {

            // Unlike the vibrate handler, this re-posts only when a matching notification is
            // already in the status bar.
            if (hasActiveNotification()) {
                showVibrateNotification();
            }

        }

        return null;
    }

    /**
     * 根据测试组显示震动通知
     */
    public Unit onVibrateCheck(Integer aBoolean) {

        handleVibrateResult(aBoolean);

        return null;
    }

    private Unit handleVibrateResult(Integer aBoolean) {

        if (2 == aBoolean) {
            return null;
        }

        if (!UserGroupTestManager.Companion.getInstance().isUserIdMatched()) {
            showVibrateNotification();
        }

        return null;
    }

    /**
     * Scans active notifications for one with this class's tag and id. On Android O and later its
     * channel must also be the primary or fallback channel; earlier versions skip the channel
     * check.
     */
    private static boolean hasActiveNotification() {

        NotificationManager notificationManager = (NotificationManager) AppHelper.getApplication().getSystemService(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));

        StatusBarNotification[] statusBarNotifications =  notificationManager.getActiveNotifications();

        for (StatusBarNotification statusBarNotification : statusBarNotifications) {

            boolean matchTag = TextUtils.equals(statusBarNotification.getTag(), notificationTag);

            boolean matchID = statusBarNotification.getId() == notificationId;

            boolean channelMatch = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                channelMatch = TextUtils.equals(statusBarNotification.getNotification().getChannelId(), channelIdPrimary);
                if (!channelMatch) {
                    channelMatch = TextUtils.equals(statusBarNotification.getNotification().getChannelId(), channelIdFallback);
                }
            }

            if (matchTag && matchID && channelMatch) {
                return true;
            }
        }

        return false;
    }


    /**
     * 显示震动通知
     */
    private void showVibrateNotification() {

        // With the ad switch off, nothing is built, loaded or posted.
        if(!AdSwitchManager.getInstance().isAdSwitchOn()) {
            return;
        }

        // Lazily sets up the builder, receiver and channels; after the first call this returns at
        // once.
        initNotification();

        // Example: after 11 counted callbacks refreshCount is 11 > 10, so fresh views replace the
        // old ones and counting restarts at 0 before this load.
        if (refreshCount > maxRefreshCount) {
            remoteViews = null;
            refreshCount = 0;
            updateContentView();
        }

        // Posting happens only inside the callback and only when the load reports true; a false
        // result leaves the current notification as it is.
        loadDramaItem(new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                if (!data) {
                    return;
                }
                // The builder is shared with the sound variant, so both sound and vibration are
                // set explicitly here to override whatever the last post left on it.
                refreshCount++;

                // 设定震动
                notificationBuilder.setVibrate(new long[]{});

                // 不使用声音
                notificationBuilder.setSound(null);

                long showTimer = System.currentTimeMillis();
                //设置通知来的时间
                notificationBuilder.setWhen(showTimer);
                // Turns on the timestamp that initNotification disabled, so it now shows the
                // moment of this post.
                notificationBuilder.setShowWhen(true);

                // 调用系统通知服务发布通知
                NotificationHelper.getInstance(AppHelper.getApplication()).showTaggedNotification(notificationTag, notificationId, vibrateRequest, notificationBuilder, false, true);

            }
        });

    }

    /**
     * 加载本地或者网络数据回调
     * @param runnable 加载成功后的回调加载
     */
    private void loadDramaItem(BooleanCallback<Boolean> runnable) {

        // With no views yet, the callback is never invoked, so nothing is posted.
        if (remoteViews != null) {
            remoteViews.loadDramaItem(runnable);
        }

    }

    /**
     * 根据测试组显示声音通知
     */
    public Unit onSoundCheck(Integer aBoolean) {

        handleSoundResult(aBoolean);

        return null;
    }

    private Unit handleSoundResult(Integer aBoolean) {

        if (2 == aBoolean) {
            return null;
        }

        if (!UserGroupTestManager.Companion.getInstance().isUserIdMatched()) {
            showSoundNotification();
        }

        return null;

    }

    private void showSoundNotification() {

        if(!AdSwitchManager.getInstance().isAdSwitchOn()) {
            return;
        }

        initNotification();

        // Same rebuild rule as the vibrate path; both paths share one refreshCount.
        if (refreshCount > maxRefreshCount) {
            remoteViews = null;
            refreshCount = 0;
            updateContentView();
        }

        loadDramaItem(new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                if (!data) {
                    return;
                }
                refreshCount++;

                // 设置默认声音
                notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                // Clears any vibration pattern that the vibrate variant set on the shared builder.
                notificationBuilder.setVibrate(new long[]{});

                notificationBuilder.setWhen(System.currentTimeMillis());
                notificationBuilder.setShowWhen(true);

                // Posted under the same tag and id as the vibrate variant, so it replaces that
                // notification rather than adding another.
                NotificationHelper.getInstance(AppHelper.getApplication()).showTaggedNotification(notificationTag, notificationId, soundRequest, notificationBuilder, true, false);
            }
        });

    }

    /**
     * 根据测试组取消通知
     */
    public static Unit handleNotificationResult(Integer aBoolean) {

        // Same skip on 2 and user-group check as the show handlers; cancellation uses the fixed
        // tag and id, so only this class's notification is removed.
        if (2 == aBoolean) {
            return null;
        }

        if (!UserGroupTestManager.Companion.getInstance().isUserIdMatched()) {
            NotificationHelper.getInstance(AppHelper.getApplication()).cancelNotification(notificationTag, notificationId);
        }

        return null;
    }

    public IDramaNotificationRemoteViews getRemoteViews() {
        return remoteViews;
    }

    public static int getNotificationId() {
        return notificationId;
    }

    /**
     * These static accessors take the instance as a parameter to expose private fields to code
     * outside this class.
     */
    public static ChannelConfig getSoundRequest(DramaNotificationManagement dramaNotificationManagement) {
        return dramaNotificationManagement.soundRequest;
    }

    public static Notification.Builder getNotificationBuilder(DramaNotificationManagement dramaNotificationManagement) {
        return dramaNotificationManagement.notificationBuilder;
    }

    public static String getNotificationTag() {
        return notificationTag;
    }

    public static ChannelConfig getVibrateRequest(DramaNotificationManagement dramaNotificationManagement) {
        return dramaNotificationManagement.vibrateRequest;
    }

    public static int incrementRefreshCount(DramaNotificationManagement dramaNotificationManagement) {
        // Post-increment: returns the old count, so with refreshCount at 3 this returns 3 and
        // leaves 4.
        return dramaNotificationManagement.refreshCount++;
    }
}
