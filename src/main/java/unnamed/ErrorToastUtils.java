/*
 * Turns an exception or a caller's message into a short toast and reports whether the exception
 * was a Volley error. showException and showErrorObject both pass a null message into
 * showErrorToast. That method picks a message per Volley error subtype and falls back to a default
 * when the text is null or blank. It then shows the toast directly on the main thread, or posts it
 * through BackgroundExecutor from other threads.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.StarbabaServerError;

public class ErrorToastUtils {

    public static boolean showException(final Context context, Exception ex) {
        return showErrorToast(context, ex, null);
    }

    /**
     * Any non-Exception object, or null, leaves ex null, so the fallback message is shown and
     * false is returned.
     */
    public static boolean showErrorObject(final Context context, Object errorObj) {
        Exception ex = null;
        if(errorObj != null && errorObj instanceof Exception) {
            ex = (Exception) errorObj;
        }
        return showErrorToast(context, ex, null);
    }

    public static boolean showErrorToast(final Context context, Exception ex, String errorMessage)
    {
        if (context == null) {
            return false;
        }

        boolean handled = false;
        // For Volley errors the caller's errorMessage is always replaced; the instanceof checks
        // run top to bottom, so the first matching type decides the text.
        if (ex != null && ex instanceof VolleyError) {
            handled = true;
            if (ex instanceof StarbabaServerError) {
                // The server error's own text is used; if that is null or blank, the fallback step
                // below replaces it.
                errorMessage = ((StarbabaServerError) ex).getMessage();
            } else if (ex instanceof TimeoutError) {
                errorMessage = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            } else if (ex instanceof ServerError) {
                errorMessage = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            } else if (ex instanceof ParseError) {
                errorMessage = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            } else if (ex instanceof NetworkError) {
                errorMessage = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            } else if (ex instanceof AuthFailureError) {
                errorMessage = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            } else {
                errorMessage = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            }
        }

        // Trimming first means whitespace-only text also gets the fallback message.
        if (errorMessage == null || TextUtils.isEmpty(errorMessage.trim())) {
            errorMessage = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
        }

        // On the main looper the toast is shown at once; any other thread, including one with no
        // looper where myLooper returns null, hands the display to BackgroundExecutor.post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils2.makeText(context, errorMessage, 0).show();
        } else {
            // Copied into a final local because the anonymous Runnable can only capture
            // effectively final variables, and errorMessage may have been reassigned above.
            final String message = errorMessage;
            BackgroundExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastUtils2.makeText(context, message, 0).show();
                    }
                }
            });
        }
        // The result only says whether ex was a VolleyError, not whether a toast appeared.
        return handled;
    }

}
