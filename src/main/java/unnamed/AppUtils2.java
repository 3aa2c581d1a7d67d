/*
 * Static helpers for the running app and for other installed packages, built on PackageManager,
 * ActivityManager and NotificationManager calls. Many of them catch exceptions and return a
 * fallback (empty string, 0, null or false) instead of throwing. The methods share no state. The
 * only chain is getProcessName, which tries three sources in turn and finally falls back to
 * getProcessNameByReflection. showNotification posts a notification and then removes it two
 * seconds later from a background thread.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * App相关
 */
public class AppUtils2 {

	/**
	 * 获取版本名称
	 *
	 * @return
	 */
	public static String getVersionName(Context context, String pkgName) {
		// Stays the result when the lookup throws, for example when the package is not installed,
		// so callers get an empty string rather than null.
		String versionName = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(pkgName, 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取APP对应的图标
	 *
	 * @param context
	 * @return
	 */
	public static Drawable getAppIcon(Context context, String packageName) {
		// A null context or a null or empty name returns null before the PackageManager is
		// touched.
		if (context == null || TextUtils.isEmpty(packageName)) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
			return ai.loadIcon(pm);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 判断APP是否已安装
	 *
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static boolean isAppInstalled(Context context, String pkgName) {
		if (context == null || TextUtils.isEmpty(pkgName)) {
			return false;
		}
		// Installed means getPackageInfo returned info; the exception it throws for an unknown
		// package leaves info null, which gives false.
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(pkgName, 0);
		} catch (Exception e) {
		}
		if (info == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 获取本应用所在任务的栈顶Activity类名，找不到时取第一个任务的
	 *
	 * @param context
	 * @return
	 */
	public static String getTopActivityClassName(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
		// Only the first ten tasks are examined, so a task of this app further down the list is
		// not found.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(10);
		String curPackage = context.getPackageName();
		String currentClassName = null;
		// With a null or empty task list the method returns null.
		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			int counts = runningTaskInfos.size();
			// Starts at 0, so when no task matches, the first task's top activity is used. With
			// tasks [other, other, ours], the loop sets curIndex to 2.
			int curIndex = 0;
			for (int i = 0; i < counts; i++) {
				ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(i);
				// A task counts as this app's if either its top activity or its base activity
				// belongs to this package.
				if (taskInfo.topActivity.getPackageName().equals(curPackage)
						|| taskInfo.baseActivity.getPackageName().equals(curPackage)) {
					curIndex = i;
					break;
				}
			}
			currentClassName = runningTaskInfos.get(curIndex).topActivity.getClassName();
		}
		return currentClassName;
	}

	/**
	 * 把位于后台的应用程序调到顶部
	 *
	 * @param context
	 */
	public static void bringAppToFront(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
		// Scans up to 50 tasks, and the break moves only the first one whose top activity is in
		// this package.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(50);
		for (int i = 0; i < list.size(); i++) {
			ActivityManager.RunningTaskInfo running = list.get(i);
			String className = running.topActivity.getPackageName();
			if (className.equals(context.getPackageName())) {
				am.moveTaskToFront(running.id, 0);
				break;
			}
		}
	}

	/**
	 * 获取进程名
	 *
	 * @param context 最好是全局Application的Context
	 * @return {@code String}
	 */
	public static String getProcessName(Context context) {
		// On API 28 and above the platform answers directly; an empty answer falls through to the
		// next source.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			String processName = Application.getProcessName();
			if (!TextUtils.isEmpty(processName)) return processName;
		}
		BufferedReader reader = null;
		try {
			// Second source: reads and trims the first line of a per-process file whose path is
			// this pid placed between two decrypted strings.
			reader = new BufferedReader(new FileReader(new File(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + android.os.Process.myPid() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}))));
			String processName = reader.readLine().trim();
			reader.close();
			if (!TextUtils.isEmpty(processName)) return processName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Third source: find this pid among the running app processes.
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
		if (runningAppProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		} else {
			// Reflection is used only when the process list is null; a non-null list with no
			// matching pid returns null.
			return getProcessNameByReflection();
		}
		return null;
	}

	/**
	 * Loads a class and calls a no-argument method, both named by decrypted strings. Any
	 * Throwable, or a result that is not a String, yields null.
	 */
	public static String getProcessNameByReflection() {
		try {
			Class<?> activityThread = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false, Application.class.getClassLoader());
			Method declaredMethod = activityThread.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
			declaredMethod.setAccessible(true);
			// Invoking with a null receiver means the method must be static.
			Object invoke = declaredMethod.invoke(null);
			if (invoke instanceof String) {
				return (String) invoke;
			}
		} catch (Throwable e) {
		}
		return null;
	}


	/**
	 * 启动Activity，非Activity的context会加上新任务标记
	 *
	 * @param context
	 * @param intent
	 * @return true启动成功
	 */
	public static boolean startActivitySafely(Context context, Intent intent) {
		try {
			// A non-Activity context has no task to start into, so the new-task flag is required;
			// without it the platform refuses the start with an exception.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 拉起app
	 *
	 * @param pkgName
	 * @return
	 */
	public static boolean launchApp(Context context, String pkgName) {
		boolean isSuccess = true;
		try {
			// Any exception from the lookup or from starting the activity is turned into false.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
			context.startActivity(intent);
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 判断app是否在前台
	 *
	 * @param context
	 * @return
	 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// Compares against the application's process name, so only the main process counts as this
		// app here.
		String packageName = context.getApplicationInfo().processName;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取应用名称
	 *
	 * @param context
	 * @param filePath
	 * @return
	 */
	public static String getAppName(Context context, String filePath) {
		try {
			PackageManager pm = context.getPackageManager();
			// The value of filePath is used as a package name in this lookup.
			return pm.getApplicationInfo(filePath, 0).loadLabel(pm).toString();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 获取应用版本号
	 *
	 * @param context
	 * @param filePath
	 * @return
	 */
	public static int getVersionCode(Context context, String filePath) {
		// Stays 0 when the package lookup fails.
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pkgInfo = pm.getPackageInfo(filePath, 0);
			versionCode = pkgInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 判断安装包是否合法
	 *
	 * @param context
	 * @param archiveFilePath
	 * @return
	 */
	public static Boolean isArchivePackageValid(Context context, String archiveFilePath) {
		String packageName = "";
		try {
			PackageManager pm = context.getPackageManager();
			// Parses the archive file without installing it; the file counts as valid only if
			// parsing yields info with a non-empty package name.
			PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				packageName = info.applicationInfo.packageName;
			}
		} catch (Exception e) {
		}
		return !TextUtils.isEmpty(packageName);
	}

	/**
	 * 显示系统通知
	 *
	 * @param iconId
	 * @param context
	 * @param title
	 * @param content
	 */
	public static void showNotification(@DrawableRes int iconId, Context context, String title, String content) {
		try {
			final NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
			// from Android 8 a notification shows only in a channel; the app's name names it, as it tags the notification
			String channelId = context.getString(R.string.app_name);
			// This runs on every call; creating a channel whose id already exists does not add a
			// second channel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
			}
			// The high priority matters below Android 8, where channels don't apply; auto-cancel
			// removes the notification when it is tapped.
			Notification notification = new NotificationCompat.Builder(context, channelId).setSmallIcon(iconId).setContentTitle(title).setContentText(content).setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true).build();

			// A fixed id combined with the app-name tag means each new notification replaces the
			// previous one instead of stacking.
			final int id = 0x10086;
			notificationManager.notify(context.getString(R.string.app_name), id, notification);

			//sensor
			PushAutoTrackHelper.onNotify(notificationManager, context.getString(R.string.app_name), id, notification);

			//消失
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The notification is visible for about two seconds; an interrupt cuts the
					// wait short and cancels it at once.
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// This uses the same tag and id as notify, so a second notification posted
					// within the two seconds is also removed by this first thread.
					notificationManager.cancel(context.getString(R.string.app_name), id);
				}
			}).start();
		} catch (Exception e) {
		}

	}

	/**
	 * 判断当前topActivity是否为本包名下
	 *
	 * @param context
	 * @return
	 */
	public static boolean isTopActivityOfApp(Context context) {

		ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
		// Returns true if any of the first 50 tasks has its top activity in this package, not only
		// the front task.
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(50);
		String curPackage = context.getPackageName();
		for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
			if (runningTaskInfo.topActivity.getPackageName().equals(curPackage)) {
				return true;
			}
		}
		return false;
	}

	public static boolean fileExists(Context context, String path) {
		// A null or empty path returns false without touching the filesystem.
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}
}
