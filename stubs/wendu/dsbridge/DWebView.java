// Stand-in for DSBridge DWebView (not served by Maven Central): a WebView with a JS bridge.
// The app registers its JS interface objects under a namespace; the page calls
// window._dsbridge.call("namespace.method", JSON.stringify({data: args, callback: "fnName"})).
// The public @JavascriptInterface method of that name is called with the data (a JSONObject when the data is an
// object) and, when it takes one, a CompletionHandler whose complete(value) calls window[fnName](value) in the page.
// A method without a CompletionHandler answers at once: call returns {"code":0,"data":result} as JSON.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javascriptObjects.remove(namespace == null ? "" : namespace);
    }

    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> DWebView.super.evaluateJavascript(script, null));
        }
    }

    /** Calls a registered method by its "namespace.method" name; returns the JSON answer the page receives. */
    public String callNative(String name, String argsJson) {
        JSONObject answer = new JSONObject();
        try {
            int dot = name.lastIndexOf('.');
            Object target = javascriptObjects.get(dot < 0 ? "" : name.substring(0, dot));
            String methodName = name.substring(dot + 1);
            JSONObject args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
            Object data = args.opt("data");
            final String callback = args.optString("callback", "");
            Method method = target == null ? null : findMethod(target.getClass(), methodName);
            if (method == null) {
                answer.put("code", -1);
                return answer.toString();
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            boolean async = false;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == CompletionHandler.class) {
                    async = true;
                    values[i] = (CompletionHandler<Object>) value -> answerPage(callback, value);
                } else if (types[i].isInstance(data)) {
                    values[i] = data;
                } else if (types[i] == String.class && data != null) {
                    values[i] = String.valueOf(data);
                }
            }
            Object result = method.invoke(target, values);
            answer.put("code", 0);
            if (!async && result != null) {
                answer.put("data", result);
            }
        } catch (Exception e) {
            try {
                answer.put("code", -1);
            } catch (Exception ignored) {
            }
        }
        return answer.toString();
    }

    private static Method findMethod(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    private void answerPage(String callback, Object value) {
        if (callback.isEmpty()) {
            return;
        }
        String arg = value == null ? "null" : JSONObject.quote(String.valueOf(value));
        evaluateJavascript("window[" + JSONObject.quote(callback) + "] && window[" + JSONObject.quote(callback) + "](" + arg + ");");
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String name, String argsJson) {
            return callNative(name, argsJson);
        }
    }
}
