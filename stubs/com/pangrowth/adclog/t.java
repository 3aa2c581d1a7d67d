// Stand-in for the obfuscated log formatter com.pangrowth.adclog.t of the Pangle log library (not served).
// t.a names a message format; li1llI1ll(format, message) formats a text message (BORDER, JSON);
// the map li1llI1ll holds the formatters of objects (THROWABLE, THREAD, STACKTRACE; the app may add INTENT).
package com.pangrowth.adclog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.EnumMap;
import java.util.Map;

public final class t {
    public enum a {
        BORDER, JSON, BUNDLE, INTENT, THROWABLE, THREAD, STACKTRACE
    }

    /** A formatter of one kind of object. */
    public interface b {
        String a(Object object);
    }

    public static final Map<a, b> li1llI1ll = new EnumMap<>(a.class);

    static {
        li1llI1ll.put(a.THROWABLE, object -> {
            StringWriter writer = new StringWriter();
            ((Throwable) object).printStackTrace(new PrintWriter(writer));
            return writer.toString();
        });
        li1llI1ll.put(a.THREAD, object -> {
            Thread thread = (Thread) object;
            return "Thread: " + thread.getName() + " (" + thread.getId() + ")";
        });
        li1llI1ll.put(a.STACKTRACE, object -> {
            StringBuilder text = new StringBuilder();
            for (StackTraceElement element : (StackTraceElement[]) object) {
                text.append("\tat ").append(element).append('\n');
            }
            return text.toString();
        });
    }

    private t() {
    }

    public static String li1llI1ll(a format, String message) {
        if (message == null) {
            return "";
        }
        if (format == a.JSON) {
            try {
                String text = message.trim();
                if (text.startsWith("{")) {
                    return new JSONObject(text).toString(4);
                } else if (text.startsWith("[")) {
                    return new JSONArray(text).toString(4);
                }
                throw new j("JSON should start with { or [, but found " + text);
            } catch (j e) {
                throw e;
            } catch (Exception e) {
                throw new j("Parse JSON error. JSON string:" + message, e);
            }
        }
        if (format == a.BORDER) {
            String line = "════════════════════════════════════════";
            StringBuilder text = new StringBuilder("╔").append(line).append('\n');
            for (String part : message.split("\n")) {
                text.append("║ ").append(part).append('\n');
            }
            return text.append("╚").append(line).toString();
        }
        return message;
    }
}
