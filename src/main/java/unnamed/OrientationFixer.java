/*
 * On Android 8.0 (API 26) only, sets an activity's requested screen orientation to unspecified
 * when a check on its theme attributes returns true. The check and the write both go through
 * reflection, with class, field and method names produced by StringDecryptor. Each step catches
 * its own exceptions, so any failure leaves the orientation as it was.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OrientationFixer {

    public static void fixOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && checkStyledAttributes(activity)) {
            setOrientationUnspecified(activity);
        }
    }

    // 通过反射读取主题属性并调用ActivityInfo的静态方法进行判断
    private static boolean checkStyledAttributes(Activity activity) {
        // Reads an int[] from a static field of a class loaded by name and obtains those
        // attributes from the activity's theme. The resulting TypedArray goes to a static
        // ActivityInfo method whose boolean decides; any exception gives false.
        boolean result = false;
        try {
            int[] styleableRes = (int[]) Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).getField(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).get(null);
            TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), TypedArray.class);
//使用accessible禁用所有权限检查
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * The ActivityInfo is read from a field of this activity instance, so the orientation change
     * applies to that activity alone; any exception gives false and changes nothing.
     */
    private static boolean setOrientationUnspecified(Activity activity) {
        boolean result = false;
        try {
            Field activityInfo = Activity.class.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            activityInfo.setAccessible(true);
//得到activity的 ActivityInfo
            ActivityInfo info = (ActivityInfo) activityInfo.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfo.setAccessible(false);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
