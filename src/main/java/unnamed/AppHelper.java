/*
 * Static helpers for an Android app that get the Application through AppContextProvider and use it
 * to launch system screens, show modal dialogs, keep a generated install ID in preferences, read
 * device details and answer yes/no checks. Several no-argument checks all pass a fixed string to
 * checkPermissionAllowed, which in debug mode first looks for a stored override in
 * MediaPropertyStore and otherwise defers to AppUtils2. The settings dialog's positive button
 * calls openAppSettings, so the dialog and the settings launch form one flow. Helpers that take no
 * context resolve it through getApplication.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppHelper {
    /**
     * No instances are made; every member is static.
     */
    private AppHelper(){}

    public static void openAppSettings() {
        // The Application context is not an Activity, so the intent needs FLAG_ACTIVITY_NEW_TASK
        // below, or startActivity throws.
        Context context = getApplication();
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
        // The URI is a fixed prefix followed by this app's own package name, so the target screen
        // is about this app.
        intent.setData(Uri.parse(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }) + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isPermissionGranted() {
        // Delegates to checkPermissionAllowed with a fixed string against the Application context.
        return AppHelper.checkPermissionAllowed(AppHelper.getApplication(), StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
    }

    public static boolean isPermissionGrantedFor(final Context context) {
        // The check runs against getApplication(), not against the context argument.
        return checkPermissionAllowed(getApplication(), StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
    }

    /**
     * [deviceid, macaddress]
     */
    public static String[] getDeviceIdAndMac(Context context) {
        // Both slots start as null and stay null when context is null; because the exception is
        // swallowed, a failure in the MAC lookup still returns the device ID that was already
        // read.
        String[] deviceInfo = new String[2];
        try {
            if (null != context) {
                deviceInfo[0] = DeviceConfig.getDeviceId(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e1) {
        }


        return deviceInfo;
    }

    public static void showSimpleDialog(final Context context, String info) {
        // Neither button finishes the host activity, because finishActivity is passed as false.
        showDialogWithOptionalExit(context, info, false);
    }

    public static Application getApplication() {
        // The cast assumes that the holder's application context is an Application.
        return (Application) AppContextProvider.getHolder().getApp().getApplicationContext();
    }

    public static void openFile(String filePath, Context context) {
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
        // Needed because callers may pass a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The File is not checked for existence; FileUriUtils fills the intent's data and MIME
        // type before the launch.
        File file = new File(filePath);

        FileUriUtils.setFileDataAndType(context, intent, StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), file, false);
        AppUtils2.startActivitySafely(context, intent);
    }

    public static void showRationaleDialog(Activity activity, String message, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest){
        // The two buttons answer the permission rationale: positive calls again(true) so the
        // request goes on, negative calls again(false) so it is dropped.
        new AlertDialog.Builder(activity)
                .setTitle(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }))
                .setMessage(message)
                .setPositiveButton(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented public void onClick(DialogInterface di, int which) {
                        shouldRequest.again(true);
                        // The analytics tracker is told about the click only after the listener's
                        // own work is done.
                        SensorsDataAutoTrackHelper.trackDialog(di, which);}
                })
                .setNegativeButton(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented public void onClick(DialogInterface di, int which) {
                        shouldRequest.again(false);
                        SensorsDataAutoTrackHelper.trackDialog(di, which);}
                })
                .show();
    }

    public static String getOrCreateUniqueId() {
        PreferencesHelper preferencesHelper = PreferencesHelper.getAppSettings(getApplication());
        // A missing or empty stored value counts as "no ID yet".
        String id = preferencesHelper.getString(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), "");
        if (TextUtils.isEmpty(id))
        {
            // On a first call a new ID is made and stored, so later calls return the stored value
            // instead of a new one.
            id = generateRandomId();
            preferencesHelper.putString(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), id);
            // The write is asynchronous, so the ID is returned before it is known to be persisted.
            preferencesHelper.commitAsync();
        }
        return id;
    }

    /**
     * Opens the system chooser for the given content.
     */
    public static void shareViaChooser(String msg, String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
        shareIntent.putExtra(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), title);
        shareIntent.putExtra(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), msg);
        shareIntent.setType(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
        // No chooser title is set; the title argument travels only as an extra on the inner
        // intent.
        Intent chooserIntent = Intent.createChooser(shareIntent, null);
        // started from the application context, so it needs its own task
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(chooserIntent);
    }

    public static boolean isAccessGranted() {
        return AppHelper.checkPermissionAllowed(AppHelper.getApplication(), StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
    }

    /**
     * Both buttons dismiss the dialog and, when finishActivity is true, finish the Activity behind
     * context if one is found; only the positive button then opens app settings.
     */
    public static void showDialogWithOptionalExit(final Context context, String info, final boolean finishActivity) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
        alert.setMessage(info);

        alert.setNegativeButton(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        if (finishActivity) {
                            // getActivityByContext can return null when no Activity backs the
                            // context, so finish is guarded.
                            Activity activity = ActivityUtils.getActivityByContext(context);
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);}
                }
        );

        alert.setPositiveButton(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    if (finishActivity) {
                        Activity activity = ActivityUtils.getActivityByContext(context);
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    // Settings open from the Application context, so the launch does not depend on
                    // the activity that was just finished.
                    openAppSettings();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);}
            }
        );
        // Back presses and outside touches cannot close the dialog, so the user must choose one of
        // the two buttons.
        alert.setCancelable(false);

        alert.show();
    }

    /**
     * result map key:包名，value:应用名
     */
    public static Map<String, String> getUserAppLabels(Context context) {
        Map<String, String> map = new HashMap<>();
        // A null context gives an empty map rather than an exception.
        if(null == context){
            return map;
        }
        PackageManager pm = context.getPackageManager();
        // get installed packages
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // Masking with FLAG_SYSTEM gives 0 for non-system apps, so only those are kept; for
            // example, flags 0x1 & FLAG_SYSTEM = 1, so that package is skipped.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                String packageName = packageInfo.packageName;
                CharSequence appName = pm.getApplicationLabel(packages.get(i).applicationInfo);
                // Apps whose label equals their package name are left out of the map.
                if (!appName.equals(packageName)) {
                    map.put(packageName, String.valueOf(appName));
                }
            }
        }
        return map;
    }

    public static boolean checkPermissionAllowed(Context context, String permission) {
        // Only debug builds look for an override; release builds go straight to
        // AppUtils2.isAppInstalled.
        if (AppContext.isDebugMode()) {
            int index = -1;
            // The hash only narrows the choice; equals confirms the match, because different
            // strings can share a hash code. Each recognized string maps to an index from 0 to 3.
            switch (permission.hashCode()) {
                case -973170826:
                    if (permission.equals(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }))) {
                        index = 0;
                    }
                    break;
                case -69877540:
                    if (permission.equals(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }))) {
                        index = 3;
                    }
                    break;
                case 1855462465:
                    if (permission.equals(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }))) {
                        index = 2;
                    }
                    break;
                case 2049668591:
                    if (permission.equals(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }))) {
                        index = 1;
                    }
                    break;
                default:
                    break;
            }
            // debug builds may override the result through a stored property
            String storedValue;
            // Each index reads its own stored property.
            if (index == 0) {
                storedValue = MediaPropertyStore.getInstance().getProperty(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
            } else if (index == 1) {
                storedValue = MediaPropertyStore.getInstance().getProperty(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
            } else if (index == 2) {
                storedValue = MediaPropertyStore.getInstance().getProperty(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
            } else if (index == 3) {
                storedValue = MediaPropertyStore.getInstance().getProperty(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
            } else {
                // A string that was not recognized reads no property.
                storedValue = "";
            }
            // A stored value equal to the first fixed string forces true, one equal to the second
            // forces false, and any other value falls through to the normal check.
            if (StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }).equals(storedValue)) {
                return true;
            }
            if (StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }).equals(storedValue)) {
                return false;
            }
        }
        return AppUtils2.isAppInstalled(context, permission);
    }

    private static String generateRandomId() {
        // The ID is the current epoch milliseconds followed by five random decimal digits; for
        // example, 123456789 with digits 4,0,7,1,9 gives "12345678940719".
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(System.currentTimeMillis()));
        Random rand = new Random();
        for (int i = 0; i < 5; i++) {
            sb.append(rand.nextInt(10));
        }
        return sb.toString();
    }

    public static boolean isPermissionEnabled(){
        // Delegates to checkPermissionAllowed with a fixed string against the Application context.
        return checkPermissionAllowed(getApplication(), StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
    }
}
