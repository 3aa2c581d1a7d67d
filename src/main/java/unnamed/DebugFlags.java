package unnamed;

import com.syvetor.drama.debug.DramaDebug;

/** Whether the app runs in debug mode: the debug switch of the debug menu. */
public final class DebugFlags {

    private DebugFlags() {
    }

    public static boolean isDebug() {
        return DramaDebug.isDebugSwitchOn();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isDebuggable() {
        return isDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static boolean getFlag() {
        return isDebug();
    }

    public static boolean getCacheKey() {
        return isDebug();
    }
}
