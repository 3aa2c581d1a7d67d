/*
 * Builds a text report of this process's memory use, and offers a helper that detaches an activity
 * from the input method manager. The constructor uses reflection to resolve a method on a class
 * loaded by name; that method takes an int array of process ids. readMemoryInfo invokes it on the
 * ActivityManager, and getMemorySummary formats the result with Java heap and native heap figures.
 * Reflective failures are swallowed, so callers get null rather than exceptions.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryReporter {

	private Method processMemoryMethod = null;
	private int pids[] = null;
	private ActivityManager am = null;

	/**
	 * An exception leaves any field not yet assigned null; readMemoryInfo then sees
	 * processMemoryMethod as null and returns null, so the summary is null too.
	 */
	public MemoryReporter(Context con) {
		try {
			am = (ActivityManager) con.getSystemService(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
			pids = new int[] { android.os.Process.myPid() };
			Class<?> clazz = Class.forName(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
			processMemoryMethod = clazz.getDeclaredMethod(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), int[].class);
		} catch (Exception e) {
		}
	}

	// Reflectively detaches the activity's window from the input method manager, retrying a few times.
	public static void releaseInputMethod(Activity activity) {
		if (activity == null)
			return;
		int count = 0;
		// count reaches 5 on the fifth pass and breaks before trying, so there are at most four
		// attempts; continue also returns here because the loop condition is always true.
		do {
			if (++count == 5)
				break;
			try {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
				if (imm == null)
					continue;
				Method binderMethod = InputMethodManager.class.getMethod(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), IBinder.class);
				if (binderMethod != null) {
					IBinder ibinder = activity.getWindow().getDecorView().getWindowToken();
					binderMethod.invoke(imm, ibinder);
				}
				Field clearedField = InputMethodManager.class.getDeclaredField(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
				if (clearedField != null) {
					clearedField.setAccessible(true);
					clearedField.set(imm, null);
					// Stops once the field has been cleared; an exception anywhere in an attempt
					// falls through to the next pass.
					break;
				}
			} catch (Exception e) {
			}
		} while (true);
	}

	private Debug.MemoryInfo readMemoryInfo() {
		Debug.MemoryInfo info = null;
		if (null != processMemoryMethod) {
			try {
				Object obj = processMemoryMethod.invoke(am, new Object[] { pids });
				if (null != obj) {
					Debug.MemoryInfo[] infoArray = (Debug.MemoryInfo[]) obj;
					// Only the first entry is read because pids holds just this process's id.
					info = infoArray[0];
				}
			} catch (Exception e) {
			}
		}
		return info;
	}

	/**
	 * Returns null when readMemoryInfo yields nothing. Otherwise it joins labelled values in this
	 * order: Dalvik, native and other memory, then the Java heap, then the native heap.
	 */
	public String getMemorySummary() {
		Debug.MemoryInfo info = readMemoryInfo();
		StringBuilder memoryinfo = null;
		if (null != info) {
			memoryinfo = new StringBuilder();
			memoryinfo.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + info.dalvikPss + StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + info.dalvikSharedDirty + StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + info.dalvikPrivateDirty);
			memoryinfo.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + info.nativePss + StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + info.nativeSharedDirty + StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + info.nativePrivateDirty);
			memoryinfo.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + info.otherPss + StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + info.otherSharedDirty + StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + info.otherPrivateDirty + StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
			Runtime runtime = Runtime.getRuntime();
			long totalMemory = runtime.totalMemory();
			long availableMemory = runtime.freeMemory();
			// The byte count is divided by 1024 twice, so 8388608 total bytes prints as 8.0.
			memoryinfo.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + (float) totalMemory / 1024.0F / 1024.0F + StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
			memoryinfo.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + (float) (totalMemory - availableMemory) / 1024.0F / 1024.0F + StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
			// Free memory is divided by 1024 only once, so 2097152 free bytes prints as 2048.0.
			memoryinfo.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + (float) availableMemory / 1024.0F + StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
			// Shifting right by 10 divides by 1024, turning bytes into kilobytes, so 4194304
			// becomes 4096.
			long nativemax = android.os.Debug.getNativeHeapSize() >> 10;
			long nativeallocated = android.os.Debug.getNativeHeapAllocatedSize() >> 10;
			long nativeavailable = android.os.Debug.getNativeHeapFreeSize() >> 10;
			memoryinfo.append(StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + nativemax + StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + nativeallocated + StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + nativeavailable + StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
		}
		return memoryinfo == null ? null : memoryinfo.toString();
	}
}
