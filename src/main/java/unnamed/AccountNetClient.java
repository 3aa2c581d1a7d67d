/*
 * Sends account requests to the commerce service. Each method turns a path into a full URL with
 * getHostCommerceNew, then sets up, builds and sends a request through requestBuilder. The
 * caller's success and error callbacks are passed straight through, so results reach the caller
 * only through them.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 账号相关 服务端交互
 */
public class AccountNetClient extends BaseNetController {

    private final String tag = "AccountNetController";

    public AccountNetClient(Context context) {
        super(context);
    }

    /**
     * Supplies the fixed service name that BaseNetController asks its subclasses for.
     */
    @Override
    public String getFunName() {
        return "commerce_common_service";
    }


    /**
     * 账号找回
     *
     * @param call         回调处理
     * @param errorListener 失败处理
     */
    public void restoreAccount(RequestCallbacks.JsonCallback<JSONObject> call, RequestCallbacks.ErrorListener errorListener) {
        String url = getHostCommerceNew("/api/account/restoreAccount");

        // restoreAccount passes method code 1 and checkStatus passes method code 0; otherwise the
        // two requests are built the same way.
        requestBuilder().url(url)
                .successListener(call)
                .errorListener(errorListener)
                .method(1)
                .build().send();

    }

    /**
     * 账号状态检查
     *
     * @param call         回调处理
     * @param errorListener 失败处理
     */
    public void checkStatus(RequestCallbacks.JsonCallback<JSONObject> call, RequestCallbacks.ErrorListener errorListener) {
        String url = getHostCommerceNew("/api/account/checkStatus");

        requestBuilder().url(url)
                .successListener(call)
                .errorListener(errorListener)
                .method(0)
                .build().send();

    }

}
