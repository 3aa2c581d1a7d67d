/*
 * Builder.build creates the single RouteInitializer on its first call and returns that same object
 * afterwards, ignoring the arguments of later builders. start reads current.application, so build
 * must run before start. Registration calls LogisticsCenter's private register method by
 * reflection for each module and table class name that exists, then runs ARouter.init.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * Sets up ARouter: registers the route tables that kapt generated (as ARouter's Gradle plugin would),
 * then initialises ARouter once.
 */
public final class RouteInitializer {

    /**
     * Two modules times three tables gives six candidate class names, for example
     * ARouter$$Root$$app.
     */
    private static final String[] MODULES = {"app", "arouterapi"};
    private static final String[] TABLES = {"Root", "Providers", "Interceptors"};

    private static RouteInitializer current;
    private static boolean started;

    private final Application application;
    private final String config;

    private RouteInitializer(Builder builder) {
        this.application = builder.application;
        this.config = builder.config;
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        registerRoutes();
        ARouter.init(current.application);
        // started is set only after registration and init finish, so if registration throws, a
        // later start call retries.
        started = true;
    }

    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String module : MODULES) {
                for (String table : TABLES) {
                    String name = "com.alibaba.android.arouter.routes.ARouter$$" + table + "$$" + module;
                    try {
                        // Tables a module did not generate are skipped, so a missing class is not
                        // an error.
                        Class.forName(name);
                    } catch (ClassNotFoundException absent) {
                        continue;
                    }
                    register.invoke(null, name);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing register method or a failed invocation becomes an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {

        private final Application application;
        private String config;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setConfig(String config) {
            this.config = config;
            return this;
        }

        public RouteInitializer build() {
            synchronized (RouteInitializer.class) {
                if (current == null) {
                    current = new RouteInitializer(this);
                }
                return current;
            }
        }
    }
}
