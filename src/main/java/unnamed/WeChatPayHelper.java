/*
 * Runs WeChat Pay through the WeChat Open SDK. startPay copies a PayOrder into a PayReq and sends
 * it, keeping the caller's callback in the PayCallbackHolder singleton while the request is out.
 * When the client's API level is too low or sending fails, startPay instead offers a failure pair
 * with code 3 to the holder's queue and clears the callback. parseResult maps an SDK response to a
 * code and message pair, and postPayEvent broadcasts such a pair as a PayEvent on the default
 * EventBus.
 */
package unnamed;

import android.app.Activity;
import android.util.Pair;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WeChatPayHelper {


    /**
     * 解析微信支付结果
     */
    public static Pair<Integer, String> parseResult(BaseResp resp) {
        // Codes are 0 for success, 1 for user cancel, 2 for a general error, and 3 for anything
        // else, including responses of another type, which keep this default message.
        int code = 3;
        String message = StringDecryptor.decrypt(new byte[]{
        }, new byte[]{});
        // pay response type
        if (resp.getType() == 5) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    code = 0;
                    message = StringDecryptor.decrypt(new byte[]{
                    }, new byte[]{});
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    code = 1;
                    message = StringDecryptor.decrypt(new byte[]{
                    }, new byte[]{});
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    code = 2;
                    message = StringDecryptor.decrypt(new byte[]{
                    }, new byte[]{});
                    break;
                default:
                    // For unlisted error codes, the code stays 3; a non-null, non-empty errStr
                    // from the SDK becomes the message, otherwise a fixed fallback is used.
                    boolean valid = resp.errStr != null && !"".equals(resp.errStr);
                    if (valid) message = resp.errStr;
                    else
                        message = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
            }
        }
        return Pair.create(code, message);
    }


    /**
     * PostPayEvent
     */
    public static void postPayEvent(int code, String message) {
        PayEvent e = new PayEvent();
        e.code = code;
        e.message = message;
        // Any subscriber registered on the default bus for PayEvent receives these code and
        // message fields.
        EventBus.getDefault().post(e);
    }


    /**
     * StartPay
     */
    public static void startPay(Activity activity, PayOrder order, PayCallback callback) {
        // The false argument turns off the SDK's signature check of the installed client.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, order.appId, false);
        Integer failCode = 3;
        // Payment is attempted only when the client reports a supported API level at or above this
        // threshold; otherwise the branch below runs.
        if (api.getWXAppSupportAPI() >= 570425345) {
            // The callback is set before sendReq and cleared on both failure paths, so the holder
            // keeps it only after a request has been handed over.
            PayCallbackHolder.getInstance().setCallback(callback);
            PayReq request = new PayReq();
            request.appId = order.appId;
            request.partnerId = order.partnerId;
            request.prepayId = order.prepayId;
            request.packageValue = order.packageValue;
            request.nonceStr = order.nonceStr;
            request.timeStamp = order.timeStamp;
            request.sign = order.sign;
            // A false return means the request was not handed to the client, so the failure pair
            // goes to the holder's queue rather than to the callback directly.
            boolean success = api.sendReq(request);
            if (!success) {
                PayCallbackHolder.getInstance().getQueue().offer(Pair.create(failCode, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                PayCallbackHolder.getInstance().setCallback(null);
            }
        } else {
            // The same failure pair is queued and the callback dropped, and the user is also shown
            // a toast.
            PayCallbackHolder.getInstance().getQueue().offer(Pair.create(failCode, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            PayCallbackHolder.getInstance().setCallback(null);
            ToastUtils2.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }


}
