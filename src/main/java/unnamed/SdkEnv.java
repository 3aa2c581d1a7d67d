/*
 * Static view of the app environment for ad statistics: the context from AppHelper, the product id
 * from AppConstants2.AUTH_TOKEN, the debug flag from DebugFlags, and one shared Params object.
 */
package unnamed;

import android.content.Context;

// 广告统计用到的运行环境
public class SdkEnv {
    private static final Params PARAMS = new Params();

    public static Context getContext() {
        return AppHelper.getApplication();
    }

    public static String getPrdId() {
        return AppConstants2.AUTH_TOKEN;
    }

    public static boolean isDebug() {
        return DebugFlags.isDebug();
    }

    public static Params getParams() {
        return PARAMS;
    }

    public static class Params {
        // 本应用只有主包
        public boolean isSubPackage() {
            return false;
        }
    }
}
