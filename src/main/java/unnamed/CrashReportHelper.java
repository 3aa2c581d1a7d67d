/*
 * Wraps the Bugly CrashReport SDK. initCrashReport builds a UserStrategy from app and device
 * details, then starts reporting, and routes each crash-handling callback to the caller's
 * CrashCallback. readProcessName supplies the current process name so that uploads are limited to
 * the main process. getVersionName reads the installed version name. The trigger methods and
 * reportException pass straight through to the SDK for testing and for manual reporting.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

public class CrashReportHelper {

    /**
     * 用于报表SDK回调，用户自定义异常处理时给出SDK的建议
     */
    public interface CrashCallback {
        /**
         * The returned map goes back to the SDK as the result of its own crash handler callback.
         */
        Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack);
    }

    /**
     * 模拟anr崩溃测试异常上报的SDK运行正常
     */
    public static void triggerAnrCrash() {
        CrashReport.testANRCrash();
    }

    /**
     * 模拟native崩溃测试异常上报的SDK运行正常
     */
    public static void triggerNativeCrash() {
        CrashReport.testNativeCrash();
    }

    /**
     * 模拟java崩溃测试异常上报的SDK运行正常
     */
    public static void triggerJavaCrash() {
        CrashReport.testJavaCrash();
    }

    /**
     * 由用户主动上报的异常，在Bugly平台上更容易被定位和解决。
     *
     * @param throwable 异常对象
     */
    public static void reportException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    /**
     * 初始化异常上报服务
     *
     * @param context        上下文环境
     * @param deviceId       设备id
     * @param deviceModel    设备型号
     * @param channel        应用程序渠道名
     * @param appVersionName 应用程序版本名
     * @param appVersionCode 应用程序版本号
     * @param debug          是否使用调试模式
     * @param callback       回调函数
     */
    public static void initCrashReport(Context context,
                                       String channel,
                                       String deviceId,
                                       String deviceModel,
                                       String appVersionName,
                                       String appVersionCode,
                                       boolean debug,
                                       CrashCallback callback) {
        // Any failure inside, such as an unknown package or absent meta-data, is only printed and
        // leaves the SDK uninitialized.
        try {
            final String packageName = context.getPackageName();
            // Null when the process name cannot be read, which the upload rule below treats as the
            // main process.
            final String processName = readProcessName(android.os.Process.myPid());

            // 设置SDK的一些设置
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // App的渠道
            strategy.setAppChannel(channel);
            // 仅在主进程中上报异常
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            // 设置设备ID
            strategy.setDeviceID(deviceId);
            // 设置设备型号
            strategy.setDeviceModel(deviceModel);
            // App的版本号
            strategy.setAppVersion(String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appVersionName, appVersionCode));
            // App的包名
            strategy.setAppPackageName(packageName);
            // 设置回调函数
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    return callback.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                }
            });

            // GET_META_DATA is needed for metaData to be filled; if the manifest declares none,
            // metaData is null and the resulting exception lands in the catch below.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // 初始化崩溃报告
            CrashReport.initCrashReport(
                    // 上下文环境参数
                    context,
                    // 从 <application> 的 <meta-data> 中获取的 App ID
                    appInfo.metaData.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})),
                    // 是否打开调试模式
                    debug,
                    // 对SDK的一些设置
                    strategy
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取版本名称
     *
     * @param context 按资源名称检索的上下文环境
     * @return 版本名称
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Yields null when no package info is returned but an empty string when the package is
            // not found, so callers must handle both.
            return packageInfo == null ? null : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取指定进程的进程名，失败时返回 null
     */
    public static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // The path is assembled around the pid, and only the file's first line is taken as the
            // name.
            reader = new BufferedReader(new FileReader(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + pid + StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            String processName = reader.readLine();
            // readLine returns null on an empty file, and isEmpty guards both null and empty
            // before trimming.
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            // Any error, including a missing file, falls through to return null after the finally
            // block runs.
            e.printStackTrace();
        } finally {
            try {
                // reader stays null if opening the file failed, so only an opened reader is
                // closed.
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
