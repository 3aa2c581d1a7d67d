/*
 * Keeps one process-wide provider and one Holder for the Application; init stores the app, and
 * getConfig builds the runtime settings from it on the first call.
 */
package unnamed;

import android.app.Application;

/** Holds the Application and its runtime settings; set up first, by the Application. */
public final class AppContextProvider {

    private static final AppContextProvider INSTANCE = new AppContextProvider();
    private static final Holder HOLDER = new Holder();

    private AppRuntimeConfig config;

    private AppContextProvider() {
    }

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public static Holder getHolder() {
        return HOLDER;
    }

    public static void init(Application app) {
        HOLDER.app = app;
    }

    public synchronized AppRuntimeConfig getConfig() {
        // Built once under the lock; if init has not run, the null Application makes the asset
        // read fail with NullPointerException.
        if (config == null) {
            config = new AppRuntimeConfig(HOLDER.getApp());
        }
        return config;
    }

    public static final class Holder {

        private Application app;

        public Application getApp() {
            return app;
        }
    }
}
