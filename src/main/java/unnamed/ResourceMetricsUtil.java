/*
 * Singleton that turns a Resources object's DisplayMetrics into a JSONObject holding width and
 * height in pixels plus densityDpi. Null resources give an empty object rather than an error.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

// 屏幕参数（宽、高、密度）作为请求里的设备信息
public class ResourceMetricsUtil {
    private static final ResourceMetricsUtil INSTANCE = new ResourceMetricsUtil();

    private ResourceMetricsUtil() {
    }

    public static ResourceMetricsUtil getInstance() {
        return INSTANCE;
    }

    public JSONObject getMetricsFor(Resources resources) {
        JSONObject metrics = new JSONObject();
        if (resources == null) {
            return metrics;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        try {
            // Keys come from StringDecryptor.decrypt. If any put throws JSONException, the error
            // is dropped and the object is returned with only the entries added before the
            // failure.
            metrics.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dm.widthPixels);
            metrics.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dm.heightPixels);
            metrics.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dm.densityDpi);
        } catch (JSONException e) {
        }
        return metrics;
    }
}
