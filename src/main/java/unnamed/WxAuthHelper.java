/*
 * Wraps the Umeng share API for WEIXIN: fetchUserInfo requests the platform's user info and
 * repacks the result map into an AdResponse, while logout deletes the stored authorization. Both
 * return at once and report later through a LoadCallback, mapping the SDK listener's complete,
 * error and cancel events to onSuccess, onError and onCancel; onStart is ignored. A null callback
 * is allowed and makes the outcome silent.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WxAuthHelper {
   public static void fetchUserInfo(final Activity activity, final LoadCallback callback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN,
                new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        // The AdResponse is built only when someone will receive it.
                        if (callback != null) {
                            // Each of the eleven fields takes the map value stored under a key
                            // produced by StringDecryptor.decrypt; a key missing from the map
                            // leaves that field null rather than failing.
                            AdResponse adResponse = new AdResponse();
                            adResponse.value1 = data.get(	StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            adResponse.value2 = data.get(	StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            adResponse.value3 = data.get(	StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            adResponse.value4 = data.get(	StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            adResponse.value5 = data.get(	StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            adResponse.value6 = data.get(	StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            adResponse.value7 = data.get(	StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            adResponse.value8 = data.get(	StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            adResponse.value9 = data.get(	StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            adResponse.value10= data.get(	StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            adResponse.value11= data.get(	StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            // The response is delivered even when some fields stayed null.
                            callback.onSuccess(adResponse);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        if (callback != null) {
                            // The text joins a decrypted piece, the SDK action code, a second
                            // decrypted piece and the throwable's message, or an empty string when
                            // t is null, so a null throwable still yields a message.
                            callback.onError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + action + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (t != null ? t.getMessage() : ""));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        if (callback != null) {
                            // Cancellation passes no platform or action details to the caller.
                            callback.onCancel();
                        }
                    }
                });
    }

   /**
    * Removes the WEIXIN authorization the SDK holds, reporting through the same LoadCallback type
    * as fetchUserInfo.
    */
   public static void logout(Activity activity, final LoadCallback callback) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN,
                new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        if (callback != null) {
                            // Success carries no payload, so a callback shared with fetchUserInfo
                            // must accept a null AdResponse.
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        if (callback != null) {
                            // Unlike fetchUserInfo, this error text is a single decrypted string
                            // without the action code or throwable message.
                            callback.onError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
    }
}
