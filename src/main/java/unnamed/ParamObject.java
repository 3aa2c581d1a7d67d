/*
 * Insertion-ordered map whose put helpers return this for chaining. Putting an existing key again
 * replaces its value but keeps its first position.
 */
package unnamed;

import java.util.LinkedHashMap;

// 请求参数的键值集合，可嵌套
public class ParamObject extends LinkedHashMap<String, Object> {

    public ParamObject putInt(String key, int value) {
        put(key, value);
        return this;
    }

    public ParamObject putValue(String key, Object value) {
        put(key, value);
        return this;
    }
}
