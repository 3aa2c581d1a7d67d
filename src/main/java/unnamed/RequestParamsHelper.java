/*
 * Builds a request body by starting from RequestUtils' default JSON for the application and
 * copying each caller key on top of it.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Iterator;

public class RequestParamsHelper {

    // 业务参数合并到公共设备参数里，返回请求体文本；失败时返回null
    public static String build(JSONObject params) {
        try {
            JSONObject body = RequestUtils.buildJsonWithDefaults(AppHelper.getApplication());
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A caller key that already exists among the defaults overwrites the default
                    // value.
                    body.put(key, params.get(key));
                }
            }
            return body.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
