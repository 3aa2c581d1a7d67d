/*
 * Holds one shared instance that checks the context is an Activity and then hands the login to
 * WxAuthHelper or AlipayAuthHelper. A context that is not an Activity fails at once through the
 * callback's onError, and no login starts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** Starts a third-party login (WeChat or Alipay) from an Activity and hands back its result. */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** WeChat login; the user info arrives as an AdResponse. */
    public void login(Context context, final LoadCallback callback) {
        if (!(context instanceof Activity)) {
            callback.onError("login needs an Activity");
            return;
        }
        // The inner callback passes each of the three outcomes unchanged to the caller's callback.
        WxAuthHelper.fetchUserInfo((Activity) context, new LoadCallback() {
            @Override
            public void onSuccess(AdResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public void loginWithAlipay(Context context, AlipayAuthCallback callback) {
        if (!(context instanceof Activity)) {
            callback.onError("login needs an Activity");
            return;
        }
        // Unlike login, the caller's callback goes straight to the helper, so its results arrive
        // exactly as the helper reports them.
        AlipayAuthHelper.login((Activity) context, callback);
    }
}
