/*
 * Builds and posts Android notifications, either from a Notification.Builder the caller supplies
 * or from title and content strings, and manages notification channels on Android O and later. A
 * single lazily created instance keeps a NotificationManager for the tagged, channel and cancel
 * methods, while the content-based path gets its own manager from the Context passed in.
 * showNotificationWithContent resolves an optional bundled sound and fills placeholders in custom
 * text. It then either uses a RemoteViews layout with a left or right image, or falls back to a
 * standard notification. In the custom-layout path, an image URL hands the built notification to
 * IconLoader, which loads the image on a background executor before posting. Every post is
 * reported to PushAutoTrackHelper.onNotify.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

/**
 * 通知栏工具类
 * 提供通知栏创建、更新、取消等功能
 */
public class NotificationHelper {
    
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile NotificationHelper instance;
    
    /**
     * Placement codes compared against showLargeIcon; in the custom layout any value other than
     * TYPE_RIGHT_ICON or TYPE_LEFT_ICON hides both image views.
     */
    private final int TYPE_RIGHT_ICON = 1;
    private final int TYPE_LEFT_ICON = 2;
    private final int TYPE_NO_ICON = 3;
    
    /**
     * Names matched against customSoundName in getSoundUri to pick one of two bundled raw sounds.
     */
    private final String soundNameIphone = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final String soundNameGold = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    
    /**
     * Tokens searched for in the custom title and content; every occurrence is replaced in
     * showNotificationWithContent.
     */
    private final String namePlaceholder = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final String valuePlaceholder = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    
    /**
     * Fetched once in the constructor and used by showTaggedNotification, createOrUpdateChannel
     * and the cancel methods; the null checks in those methods guard against the lookup returning
     * null.
     */
    private final NotificationManager notificationManager;
    
    /**
     * Builds a URI string from a StringDecryptor prefix, the app package name, a separator and the
     * raw resource id. Names that match neither sound give null, which callers treat as no custom
     * sound. customSoundName must not be null, because equals is called on it.
     */
    private Uri getSoundUri(Context context, String customSoundName) {
        String soundName = null;
        if (customSoundName.equals(soundNameIphone)) {
            soundName = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) 
                    + context.getPackageName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) 
                    + R.raw.notify_iphone;
        } else if (customSoundName.equals(soundNameGold)) {
            soundName = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) 
                    + context.getPackageName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) 
                    + R.raw.notify_gold;
        }
        return soundName != null ? Uri.parse(soundName) : null;
    }
    
    /**
     * A null URI leaves the channel's sound untouched; otherwise the sound is attached with
     * sonification and notification-usage attributes.
     */
    private void setChannelSound(Uri soundUri, NotificationChannel channel) {
        if (soundUri == null) {
            return;
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setSound(soundUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        }
    }
    
    /**
     * Treats the system's default notification title color as the dark-mode signal: a title that
     * is not close to black means light text on a dark background. For example, a white title
     * (255,255,255) is about 441.7 from black, so this returns true.
     */
    private boolean isDarkMode(Context context) {
        int titleTextColor = getTitleTextColor(context);
        return !isColorSimilar(0xFF000000, titleTextColor);
    }
    
    /**
     * Posts a notification with the custom RemoteViews layout, showing the title and content and,
     * for left or right placement, an image slot.
     */
    private void showCustomNotification(Context context,
                                        ChannelConfig config,
                                        int notifyId,
                                        PendingIntent pendingIntent,
                                        String title,
                                        String content,
                                        int showLargeIcon,
                                        String largeIcon,
                                        Uri sound) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        // Html.fromHtml lets markup in the title and content render as styled text.
        views.setTextViewText(R.id.tv_title, Html.fromHtml(title));
        views.setTextViewText(R.id.tv_content, Html.fromHtml(content));
        // iconViewId stays 0 when no image slot is shown, and later checks treat 0 as "do not load
        // an image".
        int iconViewId = 0;
        switch (showLargeIcon) {
            case TYPE_LEFT_ICON:
                iconViewId = R.id.iv_left;
                views.setViewVisibility(iconViewId, View.VISIBLE);
                views.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            case TYPE_RIGHT_ICON:
                iconViewId = R.id.iv_right;
                views.setViewVisibility(R.id.iv_left, View.GONE);
                views.setViewVisibility(iconViewId, View.VISIBLE);
                break;
            default:
                iconViewId = 0;
                views.setViewVisibility(R.id.iv_left, View.GONE);
                views.setViewVisibility(R.id.iv_right, View.GONE);
                break;
        }
        
        // Finding the system title color builds and inflates a throwaway notification layout. Any
        // failure there is only printed, and the layout keeps its own default colors.
        try {
            boolean isDarkMode = isDarkMode(context);
            if (isDarkMode) {
                views.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                views.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The base builder supplies the small icon, sound, priority, timestamp and content intent;
        // setContent then replaces the standard layout with the custom views.
        Notification.Builder builder = createBaseBuilder(context, pendingIntent, sound);
        builder.setContent(views);
        
        NotificationManager notificationManager = 
                (NotificationManager) context.getSystemService(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        
        // Must run before build so that on Android O and later the channel exists and its id is
        // set on the builder.
        setupChannel(config, sound, builder, notificationManager);

        Notification notification = builder.build();
        // Assigning flags after build replaces whatever flags the builder set, leaving exactly
        // auto-cancel and ongoing.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;

        // 如果需要显示图标，交给 IconLoader 处理后再发出通知
        if (iconViewId != 0 && !TextUtils.isEmpty(largeIcon)) {
            // IconLoader later writes the loaded bitmap into this same RemoteViews object and then
            // posts the already built notification, so nothing is posted here.
            BackgroundExecutor.execute(new IconLoader(
                this,context, largeIcon, notificationManager, notifyId, notification, views, iconViewId
            ));
        } else {
            // Without an image to load, the notification is posted at once.
            if (notificationManager != null) {
                notificationManager.notify(notifyId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
            }
        }
    }
    
    /**
     * Walks the view tree breadth-first from rootView and returns the color of the last non-white
     * TextView visited, or 0 when there is none.
     */
    private int findTextColor(ViewGroup rootView) {
        int color = 0;
        LinkedList<ViewGroup> queue = new LinkedList<>();
        queue.add(rootView);

        while (queue.size() > 0) {
            ViewGroup viewGroup = queue.getFirst();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    queue.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    int ct = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    // White text is skipped, so a layout whose only texts are white yields 0.
                    if (ct != Color.WHITE) {
                        color = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // remove(Object) drops the first matching element, which is the head read by getFirst,
            // so each group is processed once.
            queue.remove(viewGroup);
        }
        return color;
    }
    
    /**
     * Forces both colors opaque, then compares their Euclidean RGB distance with 180 (the largest
     * possible distance is about 441.7). For example, black against gray (100,100,100) gives about
     * 173.2, which counts as similar; against (110,110,110) it gives about 190.5, which does not.
     */
    private boolean isColorSimilar(int baseColor, int color) {
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor);
        int baseGreen = Color.green(simpleBaseColor);
        int baseBlue = Color.blue(simpleBaseColor);
        int red = Color.red(simpleColor);
        int green = Color.green(simpleColor);
        int blue = Color.blue(simpleColor);
        double distance = Math.sqrt(
                (baseRed - red) * (baseRed - red) +
                        (baseGreen - green) * (baseGreen - green) +
                        (baseBlue - blue) * (baseBlue - blue));
        final double MAX_DISTANCE = 180;
        return distance < MAX_DISTANCE;
    }
    
    /**
     * Builds an empty notification, inflates its standard content layout and reads the title's
     * text color. It falls back to scanning the tree when there is no android.R.id.title view.
     */
    private int getTitleTextColor(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        // From Android N the built notification no longer carries a contentView, so the layout id
        // comes from builder.createContentView() there.
        int resId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                builder.createContentView().getLayoutId() : notification.contentView.getLayoutId();
        final ViewGroup localView = (ViewGroup) LayoutInflater.from(context).inflate(resId, null, false);
        if (localView.findViewById(android.R.id.title) != null) {
            return ((TextView) localView.findViewById(android.R.id.title)).getCurrentTextColor();
        } else {
            return findTextColor(localView);
        }
    }
    
    /**
     * On Android O and later, registers a high-importance channel from config with the optional
     * custom sound and binds the builder to it. notificationManager must then be non-null. Earlier
     * versions ignore the channel entirely.
     */
    private void setupChannel(ChannelConfig config, 
                             Uri sound, 
                             Notification.Builder builder, 
                             NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = config.channelId;
            String channelName = config.channelName;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            setChannelSound(sound, channel);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(config.channelId);
        }
    }
    
    /** 获取单例实例 */
    public static NotificationHelper getInstance(Context context) {
        // The context is used only by the call that creates the instance; contexts passed on later
        // calls are ignored.
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }
    
    /** 私有构造函数 */
    private NotificationHelper(Context context) {
        // The service name passed to getSystemService comes from StringDecryptor.
        notificationManager = (NotificationManager) context.getSystemService(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }
    
    /** 配置通知渠道 */
    private void configureChannel(boolean isSilent, NotificationChannel channel) {
        // Silent channels get no sound, lights or vibration. Otherwise the channel gets the system
        // default notification sound with lights and vibration enabled. Both branches set an empty
        // vibration pattern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isSilent) {
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
            } else {
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setVibrationPattern(new long[]{});
            }
            channel.enableLights(!isSilent);
            channel.enableVibration(!isSilent);
        }
    }
    
    /** 创建通知构建器 */
    private Notification.Builder createBaseBuilder(Context context, PendingIntent pendingIntent, Uri sound) {
        // The small icon variant is chosen by DeviceUtils.isCustomRom().
        int icon = DeviceUtils.isCustomRom() ?
                R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
        // Max priority, a shown timestamp and auto-cancel apply to every notification built by
        // this helper's content paths.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setSound(sound)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // Private visibility hides the notification's contents on a secure lock screen; the setter
        // exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }

        return builder;
    }
    
    /** 显示通知 */
    public void showNotification(int notifyId, ChannelConfig config, Notification.Builder builder, boolean isSound, boolean isSilent) {
        // A null tag makes the post equivalent to an untagged notify(id, notification).
        showTaggedNotification(null, notifyId, config, builder, isSound, isSilent);
    }

    /** 显示带标签的通知 */
    public void showTaggedNotification(String tag, int notifyId, ChannelConfig config, Notification.Builder builder, boolean isSound, boolean isSilent) {
        // The channel is created or refreshed before build so the channel id is set on the
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createOrUpdateChannel(config, isSound, isSilent);
            builder.setChannelId(config.channelId);
        }

        NotificationManager notificationManager = this.notificationManager;
        Notification notification = builder.build();
        // The tag and id together identify the notification, so the same id under different tags
        // shows separately and reposting the same pair replaces it.
        notificationManager.notify(tag, notifyId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, tag, notifyId, notification);
    }
    
    /** 创建或更新通知渠道 */
    public void createOrUpdateChannel(ChannelConfig config, boolean isSound, boolean isSilent) {
        // Skipped below Android O or when the manager lookup failed, so callers need no version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            String channelId = config.channelId;
            String channelName = config.channelName;
            // Creating an existing channel again updates it in place
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            // Only isSilent changes the channel settings applied here.
            configureChannel(isSilent, channel);
            notificationManager.createNotificationChannel(channel);
        }
    }
    
    /** 显示带指定内容的通知 */
    public void showNotificationWithContent(Context context,
                                           ChannelConfig config,
                                           int id,
                                           PendingIntent pendingIntent,
                                           String title,
                                           String content,
                                           String customTitle,
                                           String customContent,
                                           int showLargeIcon,
                                           String largeIcon,
                                           String customSoundName) {
        // The sound is resolved first because both the custom-layout and standard paths pass it to
        // the builder and the channel.
        Uri sound = getSoundUri(context, customSoundName);
        
        // 处理占位符替换
        if (!TextUtils.isEmpty(customTitle) && !TextUtils.isEmpty(customContent)) {
            // The StringDecryptor value is the default name, replaced by AdSwitchManager's
            // configured name when that is non-empty.
            String nameText = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String configuredName = AdSwitchManager.getInstance().getName();
            if (!TextUtils.isEmpty(configuredName)) {
                nameText = configuredName;
            }
            
            String valueText = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            
            // String.replace substitutes every occurrence, so a token that appears twice is filled
            // twice.
            if (customTitle.contains(namePlaceholder)) {
                customTitle = customTitle.replace(namePlaceholder, nameText);
            }
            if (customTitle.contains(valuePlaceholder)) {
                customTitle = customTitle.replace(valuePlaceholder, valueText);
            }
            
            if (customContent.contains(namePlaceholder)) {
                customContent = customContent.replace(namePlaceholder, nameText);
            }
            if (customContent.contains(valuePlaceholder)) {
                customContent = customContent.replace(valuePlaceholder, valueText);
            }
            
            title = customTitle;
            content = customContent;
            
            // 如果是自定义布局
            if (showLargeIcon == TYPE_RIGHT_ICON || showLargeIcon == TYPE_LEFT_ICON) {
                showCustomNotification(context, config, id, pendingIntent, title, content, showLargeIcon, largeIcon, sound);
                return;
            }
        }

        Notification.Builder builder = createBaseBuilder(context, pendingIntent, sound);
        builder.setContentTitle(Html.fromHtml(title));
        builder.setContentText(Html.fromHtml(content));

        // Every value except TYPE_NO_ICON, including left or right placement when custom text was
        // missing, attaches the bundled app icon as the large icon.
        if (showLargeIcon != TYPE_NO_ICON) {
            Bitmap largeBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.mipmap.business_app_icon
            );
            builder.setLargeIcon(largeBitmap);
        }

        // This path uses a manager fetched from the passed context rather than the singleton's
        // field.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
            StringDecryptor.decrypt(new byte[]{}, new byte[]{})
        );
        setupChannel(config, sound, builder, notificationManager);

        Notification notification = builder.build();

        // When DeviceUtils.getNetworkCategory() returns 5 the notification is also marked ongoing;
        // otherwise it is only auto-cancel.
        if (DeviceUtils.getNetworkCategory() == 5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }

        notificationManager.notify(id, notification);
        PushAutoTrackHelper.onNotify(notificationManager, id, notification);
    }
    
    /** 取消指定通知 */
    public void cancelNotification(String tag, int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(tag, notificationId);
        }
    }
    
    /** 取消所有通知 */
    public void cancelAllNotifications() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
    
    /** 创建通知渠道 */
    public void createChannel(ChannelConfig config) {
        createOrUpdateChannel(config, true, false);
    }

    /** Loads the large icon off the main thread, puts it into the notification's views, then posts it. */
    static final class IconLoader implements Runnable {
        private final Context context;
        private final String iconUrl;
        private final NotificationManager notificationManager;
        private final int notifyId;
        private final Notification notification;
        private final RemoteViews views;
        private final int iconViewId;

        IconLoader(NotificationHelper helper, Context context, String iconUrl, NotificationManager notificationManager,
                   int notifyId, Notification notification, RemoteViews views, int iconViewId) {
            this.context = context;
            this.iconUrl = iconUrl;
            this.notificationManager = notificationManager;
            this.notifyId = notifyId;
            this.notification = notification;
            this.views = views;
            this.iconViewId = iconViewId;
        }

        @Override
        public void run() {
            try {
                // submit().get() blocks until Glide has loaded and decoded the image, so this must
                // run on a background thread, as BackgroundExecutor provides.
                Bitmap icon = Glide.with(context.getApplicationContext()).asBitmap().load(iconUrl).submit().get();
                if (icon != null) {
                    views.setImageViewBitmap(iconViewId, icon);
                }
            } catch (Exception e) {
                // On any load failure the image slot is hidden so an empty placeholder is not
                // shown.
                views.setViewVisibility(iconViewId, View.GONE);
            }
            // The notification is posted whether or not the image loaded.
            if (notificationManager != null) {
                notificationManager.notify(notifyId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
            }
        }
    }
}
