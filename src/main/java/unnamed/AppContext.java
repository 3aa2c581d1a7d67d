package unnamed;

/**
 * Whether the app runs as a debug build (read from {@link DebugFlags}).
 */
public class AppContext {

    public static boolean isDebug() {
        return DebugFlags.isDebug();
    }

    public static boolean isDebugMode() {
        return DebugFlags.isDebug();
    }
}
