/*
 * Pretty-prints a JSON string with four-space indentation, choosing object or array parsing by its
 * first character.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: Formatter for JSON
 */
public class JsonFormatter implements Converter {

    @Override
    public String convert(Object object) {
        // The cast assumes a String, so any other type raises ClassCastException before the empty
        // check; null passes the cast and is rejected below.
        String json = (String) object;
        if (json == null || json.trim().length() == 0) {
            throw new com.pangrowth.adclog.j("JSON empty.");
        }
        try {
            // The prefix test runs on the untrimmed string, so text with leading whitespace such
            // as " {" falls to the else branch.
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                json = jsonObject.toString(4);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                json = jsonArray.toString(4);
            } else {
                throw new com.pangrowth.adclog.j("JSON should start with { or [, but found " + json);
            }
        } catch (Exception e) {
            // This catch also wraps the exception thrown just above for a bad first character, so
            // that message ends up as the cause.
            throw new com.pangrowth.adclog.j("Parse JSON error. JSON string:" + json, e);
        }

        return json;
    }
}
