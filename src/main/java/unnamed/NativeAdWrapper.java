/*
 * Wraps one NativeResponse together with the context it was loaded in, and hands the listener up
 * to AdInstance. activity starts null and is set only by bindActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * 百度信息流（视频）广告
 */
public class NativeAdWrapper extends AdInstance {
    private final Context context;
    private final NativeResponse nativeResponse;
    private Activity activity;

    public NativeAdWrapper(Context context, NativeResponse nativeResponse, AdListener adListener) {
        super(adListener);
        this.context = context;
        this.nativeResponse = nativeResponse;
    }

    // 落地页等需要从展示所在的 Activity 打开
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }
}
