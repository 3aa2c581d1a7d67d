/*
 * Measures this app's network bytes over a time window through NetworkStatsManager.
 * getTrafficBytes first checks hasReadPhoneStatePermission. It then queries a per-uid summary for
 * one network type and sums received and sent bytes from buckets matching the app's own uid. After
 * the first successful lookup that uid is kept in the shared static cachedUid.
 */
package unnamed;

import android.Manifest;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class TrafficStatsHelper {

	/**
	 * -1 means not yet resolved; it is volatile so other threads see the resolved value, though
	 * concurrent first calls may each look it up.
	 */
	public static volatile int cachedUid = -1;

	// 仅在 API 23~27 且已授予 READ_PHONE_STATE 权限时可用
	public static boolean hasReadPhoneStatePermission() {
		return Build.VERSION.SDK_INT > 22 && Build.VERSION.SDK_INT < 28 &&

				ContextCompat.checkSelfPermission(ApmConfig.appContext, Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED;
	}

	public static long getTrafficBytes(@NonNull Context context, long startTime, long endTime, int networkType) {

		// Returns 0 both when stats are unavailable and when there was no traffic, so callers
		// cannot tell these apart.
		if (!TrafficStatsHelper.hasReadPhoneStatePermission()) {
			return 0;
		}

		NetworkStatsManager networkStatsManager =
				(NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
		if (networkStatsManager == null) {
			return 0;
		}

		NetworkStats networkStats = null;
		NetworkStats.Bucket bucket = new NetworkStats.Bucket();

		long totalRxBytes = 0;
		long totalTxBytes = 0;

		try {
			// Passes a null subscriber id; a failed query leaves networkStats null, the loop is
			// skipped and the result is 0.
			networkStats = networkStatsManager.querySummary(networkType, null, startTime, endTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		while (networkStats != null && networkStats.hasNextBucket()) {
			networkStats.getNextBucket(bucket);
			int uid = bucket.getUid();
			// The uid is resolved lazily inside the loop, only once a bucket exists; if the
			// package lookup fails, it is retried on the next bucket.
			if (cachedUid == -1) {
				PackageManager packageManager = context.getApplicationContext().getPackageManager();
				try {
					PackageInfo systemPackageInfo = packageManager.
							getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
					if (systemPackageInfo != null) {
						cachedUid = systemPackageInfo.applicationInfo.uid;
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Buckets of other uids are skipped; for example, app buckets of rx 100/tx 40 and rx
			// 20/tx 5 give 165.
			if (cachedUid == uid) {
				totalRxBytes += bucket.getRxBytes();
				totalTxBytes += bucket.getTxBytes();
			}
		}

		if (networkStats != null) {
			networkStats.close();
		}

		return totalRxBytes + totalTxBytes;
	}

}
