/*
 * Device and JSON helpers for ad reporting.
 */
package unnamed;

import android.os.Build;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 广告统计用的设备与 JSON 工具
 */
public class CommonUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    // 竖屏时的宽：横屏（旋转 90/270 度）时宽高对调
    public static int getScreenWidth(int rotation, int width, int height) {
        // For example, with rotation ROTATION_90, width 1920 and height 1080, this gives 1080 and
        // getScreenHeight gives 1920.
        return isLandscape(rotation) ? height : width;
    }

    public static int getScreenHeight(int rotation, int width, int height) {
        return isLandscape(rotation) ? width : height;
    }

    private static boolean isLandscape(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    // 把 source 的字段并入 dest（同名字段以 source 为准）
    public static void mergeJson(JSONObject source, JSONObject dest) {
        if (source == null || dest == null) {
            return;
        }
        // Keys are copied one by one, so a null source or dest does nothing, and a key whose put
        // fails is skipped while the rest are still merged.
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                dest.put(key, source.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
