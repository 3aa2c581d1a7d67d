/*
 * Hands a downloaded APK file to the system installer through a view intent, and starts an app by
 * package name after it is installed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.File;

// 安装下载好的 APK，安装完成后拉起该应用
public class ApkInstaller {

    private ApkInstaller() {
    }

    public static void installApk(Context context, File apkFile) {
        // A null or missing file returns without sending any intent.
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        FileUriUtils.setFileDataAndType(context, intent, "application/vnd.android.package-archive", apkFile, false);
        AppUtils2.startActivitySafely(context, intent);
    }

    public static void onPackageInstalled(Context context, String packageName) {
        AppUtils2.launchApp(context, packageName);
    }
}
