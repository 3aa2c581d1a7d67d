/*
 * Downloads APK files through the system DownloadManager, installs each one when it finishes, and
 * tracks the work by package name until nothing is left. A lazily created singleton registers two
 * receivers when it is built. The completion receiver finds the downloaded file, passes it to
 * ApkInstaller.installApk and removes the package from pendingPackages. The install receiver calls
 * ApkInstaller.onPackageInstalled for packages that were marked for auto-install.
 * downloadInBackground enqueues each request on a new thread and records the mapping that the
 * completion receiver reads. When both tracking lists become empty, releaseIfIdle unregisters the
 * receivers, clears all state and nulls the singleton, so the next getInstance builds a fresh
 * object.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AppDownloader {
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built instance.
     */
    private static volatile AppDownloader instance;
    
    /**
     * Application context, so the long-lived singleton holds no Activity; it is used for
     * registering, unregistering and the system service lookup.
     */
    private Context appContext;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadCompleteReceiver;
    private DownloadManager downloadManager;
    /**
     * One entry per enqueued download, or "" when no package name was given. Entries are added on
     * background threads and removed in a receiver, which is why the list is synchronized.
     * List.remove drops one occurrence, so two downloads of the same package need two completions.
     */
    private List<String> pendingPackages;
    /**
     * Packages whose install broadcast must be forwarded; while any remain, releaseIfIdle keeps
     * the receivers registered.
     */
    private List<String> autoInstallPackages;
    /**
     * Maps each DownloadManager id to its package name or ""; entries stay until
     * unregisterReceivers clears the map.
     */
    private ConcurrentHashMap<Long, String> downloadIdToName;

    private AppDownloader(Context context) {
        this.appContext = context.getApplicationContext();
        // 初始化列表和映射
        pendingPackages = Collections.synchronizedList(new ArrayList<>());
        autoInstallPackages = Collections.synchronizedList(new ArrayList<>());
        downloadIdToName = new ConcurrentHashMap<>();
        // Receivers are registered in the constructor, so each new instance starts listening at
        // once and an unregistered instance is never re-registered.
        registerReceivers();
    }
    
    /**
     * 获取单例实例
     */
    public static AppDownloader getInstance(Context context) {
        // Only the context from the first call after a release is used; later calls ignore their
        // argument and return the existing object.
        if (instance == null) {
            synchronized (AppDownloader.class) {
                if (instance == null) {
                    instance = new AppDownloader(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * 注册广播接收器
     */
    private void registerReceivers() {
        // 注册安装完成广播接收器
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast goes to the analytics auto-track helper before it is handled.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    // A package broadcast carries a URI such as "package:com.example.app", and the
                    // scheme-specific part gives "com.example.app".
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Installs of packages that were not marked for auto-install are ignored and
                    // never trigger a release.
                    if (autoInstallPackages.contains(packageName)) {
                        ApkInstaller.onPackageInstalled(context, packageName);
                        autoInstallPackages.remove(packageName);
                        // 安装已经完成，检查是否可以释放
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED intents carry a package: URI, so without this data scheme the
        // filter would not match them.
        packageFilter.addDataScheme("package");
        appContext.registerReceiver(packageReceiver, packageFilter);
        
        // 注册下载完成广播接收器
        downloadCompleteReceiver = (new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    // Falls back to -1 if the extra is missing; the query then matches no row.
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String downloadPath = null;
                    try {
                        cursor = downloadManager.query(query);
                        // Only a successful download yields a path. A failed download or a missing
                        // row leaves downloadPath null, but the bookkeeping below still runs.
                        if (cursor.moveToFirst()
                                && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                if (uriString != null) {
                                    downloadPath = Uri.parse(uriString).getPath();
                                }
                            } else {
                                downloadPath = cursor.getString(cursor.getColumnIndex("local_filename"));
                            }
                        }
                    } catch (Exception e) {
                        // Errors are logged and swallowed, so the pending entry is still removed
                        // and the release check still runs.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    
                    if (downloadPath != null) {
                        // 下载完成后立即安装
                        File file = new File(downloadPath);
                        ApkInstaller.installApk(appContext, file);
                    }
                    
                    // An id this instance never recorded gives null, and removing null from the
                    // list changes nothing.
                    String packageName = downloadIdToName.get(downloadId);
                    pendingPackages.remove(packageName);
                    // 下载完成，检查是否可以释放
                    releaseIfIdle();
                }
            }
        });
        IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        appContext.registerReceiver(downloadCompleteReceiver, downloadFilter);
    }
    
    /**
     * 取消注册广播接收器
     */
    private void unregisterReceivers() {
        // After this, the old object has no receivers and getInstance returns a new one; callers
        // that kept the old reference still hold the emptied object.
        appContext.unregisterReceiver(packageReceiver);
        appContext.unregisterReceiver(downloadCompleteReceiver);
        pendingPackages.clear();
        autoInstallPackages.clear();
        downloadIdToName.clear();
        instance = null; // 释放单例
    }
    
    /**
     * 释放AppDownloader资源，取消广播注册
     */
    public static void release() {
        // Releases at once, even if downloads are still pending; does nothing when no instance
        // exists.
        if (instance != null) {
            instance.unregisterReceivers();
        }
    }
    
    /**
     * 检查是否所有下载和安装都已完成，如果是则释放资源
     */
    private void releaseIfIdle() {
        // Both lists must be empty. For example, one download with autoInstall true leaves its
        // package in autoInstallPackages after completion, so the receivers stay registered until
        // the install broadcast arrives.
        if (pendingPackages.isEmpty() && autoInstallPackages.isEmpty()) {
            unregisterReceivers();
        }
    }

    /**
     * 启动后台下载
     * @param appName 应用名称
     * @param downloadUrl 下载链接
     * @param packageName 包名
     * @param autoInstall 安装完成后是否回调处理
     */
    public void downloadInBackground(String appName, String downloadUrl, String packageName, boolean autoInstall) {
        // Each call starts its own thread, so the enqueue work runs off the caller's thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(appName, downloadUrl, packageName, autoInstall);
            }
        });
        thread.start();
    }

    /**
     * 开始下载
     */
    private void startDownload(String appName, String downloadUrl, String packageName, boolean autoInstall) {
        if (downloadManager == null) {
            // Fetched lazily on the first download; the completion receiver queries through this
            // same field.
            downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        
        try {
            Uri downloadUri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            
            // The file name comes from appName, or from the current millisecond time when appName
            // is null, and ".apk" is appended if missing. For example, "Game" becomes "Game.apk".
            String fileName = appName;
            if (fileName == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            
            if (!fileName.endsWith(".apk")) {
                fileName += ".apk";
            }

            DownloadPaths.DownloadDirs downloadDirs = DownloadPaths.DownloadDirs.DOWNLOADS;
            // The file is saved in the public external directory given by the DOWNLOADS entry of
            // DownloadPaths.DownloadDirs.
            request.setDestinationInExternalPublicDir(downloadDirs.directory, fileName);
            // The description is appName followed by a fixed suffix; a null appName gives the
            // suffix alone.
            request.setDescription((appName != null ? appName : "") + "新版本下载");
            // The notification shows during the download and stays after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            
            // 允许MediaScanner扫描
            request.allowScanningByMediaScanner();
            
            // 在系统下载界面中可见
            request.setVisibleInDownloadsUi(true);
            
            // 开始下载并获取下载ID
            long downloadId = downloadManager.enqueue(request);
            
            // 将下载ID和包名添加到映射和列表中
            if (!TextUtils.isEmpty(packageName)) {
                // The package is tracked under the new id so the completion receiver can find it
                // later.
                downloadIdToName.put(downloadId, packageName);
                pendingPackages.add(packageName);
                if (autoInstall) {
                    autoInstallPackages.add(packageName);
                }
            } else {
                downloadIdToName.put(downloadId, "");
                // A download without a package name still counts as pending under "", and
                // autoInstall is not recorded because no install broadcast could match it.
                pendingPackages.add("");
            }
            
        } catch (Exception e) {
            // Any failure from parsing, building or enqueueing records nothing. The error toast is
            // posted to the main looper because this code runs on a background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.makeText(appContext, appName + "下载出错", 0).show();
                }
            });
        }
    }

}
