/*
 * Opens and checks the app's notification permission, picking a mechanism by device model and
 * Android API level. openNotificationSettings builds one of four intents and falls back to the app
 * details settings screen if the launch throws. areNotificationsEnabled2 uses AppOps through
 * reflection on API 19–23 and NotificationManagerCompat from API 24. It treats anything older as
 * enabled. isChannelEnabled adds a per-channel check on top of it from API 26. collapsePanels
 * calls a method on a system service by reflection. The two static strings hold the method and
 * field names that the AppOps path looks up.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.IntentUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通知权限
 */
public class NotificationPermissionUtils {

    /**
     * Name of the AppOps method looked up with an (int, int, String) signature.
     */
    private static final String checkOpMethodName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Name of the static field on AppOpsManager whose int value is passed as the operation code.
     */
    private static final String opPostNotificationField = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 尝试打开通知权限管理界面
     */
    public static void openNotificationSettings(Context context) {
        Intent localIntent = new Intent();
        // Required because the context may not be an Activity, and starting an activity from such
        // a context needs a new task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model check comes before the SDK checks, so on that model the data-URI form is used
        // on every API level.
        if (isTargetModel()) {
            localIntent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            localIntent.setData(Uri.fromParts(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            localIntent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
            localIntent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            localIntent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName());
            localIntent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
        } else {
            localIntent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Uri uri = Uri.fromParts(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context.getPackageName(), null);
            localIntent.setData(uri);
        }
        // Any exception from the first launch, for example no activity handling the action,
        // switches to the app details settings intent. Exceptions from that second call are not
        // caught here.
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(), true));
        }
    }

    /**
     * 检测当前机型是否为目标机型
     */
    public static boolean isTargetModel() {
        // Exact, case-sensitive match against Build.MODEL.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(Build.MODEL);
    }


    /**
     * App 通知是否开启
     */
    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled2(Context context) {
        // Below API 19 no check is made and notifications count as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                // Loads the same AppOpsManager class by its name so that its methods and fields
                // can be reached reflectively.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(NotificationPermissionUtils.checkOpMethodName,
                        Integer.TYPE, Integer.TYPE, String.class);

                Field opValue = appOpsClass.getDeclaredField(NotificationPermissionUtils.opPostNotificationField);

                // The field is static, so the object passed to get is ignored. The boxed result is
                // unboxed to the op code.
                int value = (int) opValue.get(Integer.class);

                // Only MODE_ALLOWED counts as enabled. Every other mode returned counts as
                // disabled.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after a reflection or invocation failure, which is then reported as
            // disabled.
            return false;
        } else {

            // From API 24 the compat library answers directly.
            NotificationManagerCompat notification = NotificationManagerCompat.from(context);
            boolean isOpened = notification.areNotificationsEnabled();
            return isOpened;

        }
    }

    /**
     * 判断该通道的通知否开启
     */
    public static boolean isChannelEnabled(Context context, String id) {
        // An app-level block overrides every channel.
        if (!areNotificationsEnabled2(context)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager messageNM = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // 判断该 Channel 是否已经开启
            NotificationChannel channel = messageNM.getNotificationChannel(id);
            // A channel id that does not exist, for example one not yet created, counts as
            // enabled.
            if (channel == null) {
                return true;
            }
            // Only IMPORTANCE_NONE counts as blocked. Low importance levels still count as
            // enabled.
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        // Below API 26 there are no channels, so the result follows the app-level check alone.
        return true;
    }


    /**
     * Fetches a system service by name and returns silently if it is absent. Otherwise it invokes
     * a no-argument method on it, looked up on a class loaded by name.
     */
    public static void collapsePanels(Context context) {
        Object statusBarService = context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (statusBarService == null) {
            return;
        }
        try {
            Class<?> statusbarManager = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method collapseMethod = null;
            // API 16 and lower use one method name; later levels use the other.
            if (Build.VERSION.SDK_INT <= 16) {
                collapseMethod = statusbarManager.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else {
                collapseMethod = statusbarManager.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            collapseMethod.setAccessible(true);
            collapseMethod.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
