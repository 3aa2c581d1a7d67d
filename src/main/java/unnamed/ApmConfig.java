/*
 * Holds process-wide static settings: flags, an application context, common JSON parameters, a
 * parameter provider, an HTTP service and extra headers. Every field except appContext starts with
 * a non-null default.
 */
package unnamed;

import android.content.Context;

import com.bytedance.csj.apm.net.DefaultHttpServiceImpl;
import com.bytedance.services.apm.api.IHttpService;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class ApmConfig {
    public static boolean initialized = false;
    public static boolean enabled = false;
    public static Context appContext;

    public static JSONObject commonParams = new JSONObject();
    public static ParamsProvider paramsProvider = new EmptyStub2();
    public static IHttpService httpService = new DefaultHttpServiceImpl();
    /**
     * Collections.emptyMap is immutable, so callers must assign a new map here rather than put
     * entries into this one.
     */
    public static Map<String, String> extraHeaders = Collections.emptyMap();

    public static boolean isEnabled() {
        return enabled;
    }
}
