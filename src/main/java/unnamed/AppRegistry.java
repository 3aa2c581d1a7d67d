package unnamed;

import android.app.Application;

import java.io.File;

/**
 * Paths the app keeps for files cloud commands ask for.
 */
public final class AppRegistry {

    /** Where a heap dump is written (the app's cache dir); empty when the app is not up yet. */
    public static String dumpPath = defaultDumpPath();

    private AppRegistry() {
    }

    private static String defaultDumpPath() {
        Application application = AppHelper.getApplication();
        return application == null ? "" : new File(application.getCacheDir(), "heap.hprof").getAbsolutePath();
    }
}
