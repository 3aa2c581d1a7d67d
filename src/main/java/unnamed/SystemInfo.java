/*
 * Reads storage, kernel, build and CPU details into fixed-size arrays that keep their default
 * entries when a source cannot be read.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SystemInfo {

	/**
	 * <pre>
	 * 以MB为单位输出
	 * index 0 : 总存储空间, index 1 : 可用存储空间
	 * </pre>
	 */
	public static long[] getStorageSizeMb() {
		long[] sacret = new long[2];
		// Both entries stay 0 unless external storage is mounted.
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			@SuppressWarnings("deprecation")
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			long availBlocks = sf.getAvailableBlocks();	

			// Block values are multiplied as long, then divided down to MB and truncated:
			// 4096-byte blocks times 1,000,000 give 4,096,000,000 bytes, or 3906 MB.
			sacret[0] = blockCount * blockSize / 1024 / 1024;// 总存储空间
			sacret[1] = blockSize * availBlocks / 1024 / 1024;// 可用存储空间
		}
		return sacret;
	}

	/**
	 * <pre>
	 * 获取内核信息
	 * </pre>
	 */

	@SuppressWarnings("resource")
	public static String[] getKernelInfo() {
		String kernelVersion;
		String androidVersion;
		String model;
		String buildVersion;
		String[] str = new String[] { "null", "null", "null", "null" };
		BufferedReader bufferedReader = null;
		FileReader fr = null;
		try {
			fr = new FileReader("/proc/version");
			bufferedReader = new BufferedReader(fr, 8192);
			String line = bufferedReader.readLine();
			// Takes the third whitespace token, e.g. "4.9.112" from "Linux version 4.9.112 ...";
			// only IOException is caught, so a missing or short line throws instead of leaving
			// "null".
			String[] tempstr = line.split("\\s+");
			kernelVersion = tempstr[2];
			str[0] = kernelVersion;
		} catch (IOException e) {

		} finally {
			IoUtils.close(bufferedReader);
			IoUtils.close(fr);
		}
		androidVersion = android.os.Build.VERSION.RELEASE;
		model = android.os.Build.MODEL;
		buildVersion = android.os.Build.DISPLAY;
		str[1] = androidVersion;
		str[2] = model;
		str[3] = buildVersion;
		return str;
	}

	/**
	 * <pre>
	 * 获取Cpu信息
	 * </pre>
	 */
	public static String[] getCpuInfo() {
		String cupinfo = "";
		String hardware = "";
		String[] temp;
		String[] str = { "", "" };
		BufferedReader br = null;
		FileReader fr = null;
		int a = 0;
		try {
			fr = new FileReader("/proc/cpuinfo");
			br = new BufferedReader(fr, 8192);
			String line = "";
			line = br.readLine();
			// Keeps the tokens from index 2 on, each followed by a space, so "Processor : AArch64
			// rev 4" yields "AArch64 rev 4 "; the second line must have a third token for the
			// hardware entry.
			temp = line.split("\\s+");
			for (a = 2; a < temp.length; a++) {
				cupinfo += temp[a] + " ";
			}
			str[0] += cupinfo;
			line = br.readLine();
			temp = line.split("\\s+");
			hardware += temp[2];
			str[1] += hardware;
		} catch (IOException e) {
		} finally {
			IoUtils.close(br);
			IoUtils.close(fr);
		}
		return str;
	}
}
