/*
 * Binds one NativeResponse from the Baidu ad SDK to an AdInstance and the AdListener it was given.
 */
package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * 百度信息流图文广告
 */
public class ImageTextAdWrapper extends AdInstance {
    private final NativeResponse nativeResponse;

    public ImageTextAdWrapper(NativeResponse nativeResponse, AdListener adListener) {
        super(adListener);
        this.nativeResponse = nativeResponse;
    }
}
