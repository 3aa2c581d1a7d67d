/*
 * Extends ConfigProvider with one conversion of a JSONObject into a string.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonStringConverter extends ConfigProvider {
    String convert(JSONObject source);
}
