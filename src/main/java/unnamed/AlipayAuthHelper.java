/*
 * Runs an Alipay login by fetching a payload through AccountApi. The payload is decoded into an
 * auth info string and handed to the Alipay SDK's AuthTask. The parsed SDK result is then mapped
 * onto the success, cancel or error callback. Every outcome, including request errors and
 * exceptions thrown while issuing the request, reaches the caller through the notify helpers,
 * which accept a null callback.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付宝授权帮助类
 * <p>
 * 处理支付宝授权流程：
 * 1. 获取授权参数
 * 2. 调用支付宝授权
 * 3. 解析授权结果
 */
public class AlipayAuthHelper {

    /**
     * Response keys and expected status or code values, each produced by StringDecryptor when the
     * class loads and compared against the server JSON and the AuthResult fields.
     */
    private static final String PAYLOAD_KEY = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String SUCCESS_STATUS = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String CANCEL_STATUS = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String FAILURE_STATUS = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String RESULT_KEY = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String AUTH_KEY = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String ERROR_KEY = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    private static final String FALLBACK_MESSAGE = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    /**
     * A null callback turns every notification into a no-op, so login may be called without a
     * listener.
     */
    private static void notifySuccess(AlipayAuthCallback callback, AlipayAuthBean authBean) {
        if (callback != null) callback.onSuccess(authBean);
    }

    private static void notifyError(AlipayAuthCallback callback, String errorMsg) {
        if (callback != null) callback.onError(errorMsg);
    }

    private static void notifyCancel(AlipayAuthCallback callback) {
        if (callback != null) callback.onCancel();
    }

    /**
     * 发起支付宝授权
     *
     * @param activity 当前Activity，用于支付宝授权弹窗
     * @param callback 授权结果回调
     */
    public static void login(Activity activity, AlipayAuthCallback callback) {
        try {
            AccountApi.getInstance().requestBasic(response -> {
                // A missing data object ends the flow with an error before the SDK is touched.
                JSONObject data = response.optJSONObject(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                if (data == null) {
                    notifyError(callback, StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                    return;
                }

                String payload = data.optString(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                data.optString(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));

                // An empty payload is rejected here because decoding and the SDK call need real
                // auth info.
                if (TextUtils.isEmpty(payload)) {
                    notifyError(callback, StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                    return;
                }

                // Decoding order matters: Base64 text is decoded first, then decompressed, and
                // only then read as UTF-8. Swapping steps would hand compressed or encoded bytes
                // to the SDK.
                byte[] decodedBytes = Base64.decode(payload, Base64.DEFAULT);
                byte[] decompressedBytes = BytesDecryptor.decompress(decodedBytes);
                String authInfo = new String(decompressedBytes, StandardCharsets.UTF_8);

                // 2. 调用支付宝授权
                AuthTask authTask = new AuthTask(activity);
                // authV2 returns the SDK's raw result map once the Alipay flow ends; the second
                // argument asks the SDK to show its loading indicator.
                Map<String, String> result = authTask.authV2(authInfo, true);
                // AuthResult wraps the raw map so the status, result code, user id and auth code
                // can be read by getter.
                AuthResult authResult = new AuthResult(result, true);

                // 3. 处理授权结果
                String resultStatus = authResult.getResultStatus();

                // resultStatus 与 resultCode 同时匹配时代表授权成功
                if (TextUtils.equals(resultStatus, SUCCESS_STATUS)
                        && TextUtils.equals(authResult.getResultCode(), AUTH_KEY)) {

                    String userId = authResult.getUserId();
                    String authCode = authResult.getAuthCode();

                    // Success needs both user id and auth code to be non-empty. If either is
                    // missing, a matching status and code still end in an error.
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(authCode)) {
                        AlipayAuthBean authBean = new AlipayAuthBean(userId, authCode);
                        notifySuccess(callback, authBean);
                    } else {
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                        notifyError(callback, StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}));
                    }
                } else if (TextUtils.equals(resultStatus, CANCEL_STATUS)) {
                    // After the success test, the checks run in order: cancel status, failure
                    // status, then the result code against ERROR_KEY. Anything unmatched ends in
                    // the final generic error.
                    notifyCancel(callback);
                } else if (TextUtils.equals(resultStatus, FAILURE_STATUS)) {
                    notifyError(callback, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                } else if (TextUtils.equals(authResult.getResultCode(), ERROR_KEY)) {
                    notifyError(callback, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    notifyError(callback, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }, error -> {
                // Request failures forward the throwable's message unchanged, so the callback may
                // receive null.
                String errorMsg = error.getMessage();
                notifyError(callback, errorMsg);
            });
        } catch (Exception e) {
            // Catches what is thrown synchronously while issuing the request and reports a fixed
            // error message instead of propagating.
            e.printStackTrace();
            notifyError(callback, StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
        }
    }
}
