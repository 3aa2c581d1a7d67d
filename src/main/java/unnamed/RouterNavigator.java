/*
 * Static helpers that route through ARouter: they build a Fragment from a path, open a URI with or
 * without transition animations, or open a fixed route with extras. When a route is not found, the
 * NavCallback's onLost passes the Postcard to trackLostRoute, which reports the URI to
 * SensorsData, except in debug builds. When navigation throws, the error is printed and a toast is
 * posted through BackgroundExecutor. The toast shows the exception message in debug builds and a
 * fixed text otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由导航器
 */
public class RouterNavigator {

    /**
     * 描述：实例化构建一个Fragment对象
     */
    public static Fragment buildFragment(String uri) {
        // The route must resolve to a Fragment; any other target type makes this cast throw
        // ClassCastException.
        return (Fragment) ARouter.getInstance().build(uri).navigation();
    }

    /**
     * 描述：带动画效果的跳转
     * 参数：enterAnim：进入时的动画播放
     * exitAnim：退出时的动画播放
     */
    public static void navigateWithTransition(String uri, final Activity activity, int enterAnim, int exitAnim) {
        DebugFlags.isDebug();
        // A null or empty uri does nothing: no navigation, no tracking and no toast.
        if (TextUtils.isEmpty(uri)) {
        } else {
            try {
                // The enter and exit animation resource ids go to ARouter with the Postcard, and
                // the given activity is the navigation context.
                ARouter.getInstance().build(Uri.parse(uri)).withTransition(enterAnim, exitAnim).navigation(activity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    /**
                     * 路由未找到的情况
                     * */
                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        trackLostRoute(postcard);
                    }
                });
            } catch (final Exception e) {
                e.printStackTrace();
                // The application context is captured for the toast Runnable, so the Runnable
                // holds no reference to the Activity.
                final Context context = activity.getApplicationContext();
                if (DebugFlags.isDebug()) {
                    // In debug builds the toast shows e.getMessage(), which is null for exceptions
                    // created without a message.
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils2.show(context, e.getMessage());
                        }
                    });
                } else {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils2.show(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        }
                    });
                }
            }
        }
    }

    /**
     * 描述：跳转跟踪
     */
    private static void trackRoute(Postcard postcard) {
        Uri uri = postcard.getUri();
        // Nothing is tracked in debug builds, so lost routes there reach no analytics.
        if (DebugFlags.isDebug()) {
            return;
        }
        // A Postcard without a Uri is not tracked.
        if (uri != null) {
            try {
                // 埋点融合SensorsData
                JSONObject properties = new JSONObject();
                // The event carries the URI string plus a second fixed key/value pair; the event
                // name also comes from StringDecryptor.
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), uri.toString());
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static void navigateWithParams(String uri, String urlArg) {
        // The target route and all three extra keys are fixed. The uri argument travels only as a
        // string extra and is not navigated to; the boolean extra is always true.
        ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), urlArg)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), uri).navigation();
    }

    /**
     * 描述：根据uri去跳转
     */
    public static void navigateByUri(String uri, final Context context) {
        DebugFlags.isDebug();
        if (TextUtils.isEmpty(uri)) {
        } else {
            try {
                // Unlike navigateWithTransition, this navigates with any Context, so no transition
                // animation is applied.
                ARouter.getInstance().build(Uri.parse(uri)).navigation(context, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        //跳转失败的情况
                        trackLostRoute(postcard);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // The toast here uses the caller's context directly rather than its application
                // context.
                if (DebugFlags.isDebug()) {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils2.show(context, e.getMessage());
                        }
                    });
                } else {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils2.show(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        }
                    });
                }
            }
        }
    }

    /**
     * Public entry point used by both onLost callbacks; it forwards to the private trackRoute.
     */
    public static void trackLostRoute(Postcard postcard) {
        trackRoute(postcard);
    }
}
