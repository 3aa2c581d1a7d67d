/*
 * Returns a boolean read through reflection. On Lollipop and later, it loads a class named by a
 * StringDecryptor string, calls a static no-argument method to get an instance, then calls a
 * second no-argument method on that instance. A null instance, a non-Boolean result or any
 * Throwable yields false, and the stack trace is printed only when DebugFlags.isDebug() is true.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public class DeviceFlagChecker {

    // Reads a boolean flag from an instance obtained through a static getter, all looked up by reflection
    public static boolean isEnabled() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false;

            Class<?> targetClass = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            Method instanceGetter = targetClass.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (instanceGetter == null) {
                return false;
            }
            Object instance = instanceGetter.invoke(null);
            if (instance == null) {
                return false;
            }
            Method flagGetter = targetClass.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            if (flagGetter == null) {
                return false;
            }
            Object flag = flagGetter.invoke(instance);
            if (flag instanceof Boolean) {
                return (boolean) flag;
            }
        } catch (Throwable th) {
            if (DebugFlags.isDebug()) {
                th.printStackTrace();
            }
        }
        return false;
    }

}
