// Stand-in for the Baidu mobads native ad with video (not served by Maven Central); see NativeResponse.
package com.baidu.mobads.sdk.api;

public interface XAdNativeResponse extends NativeResponse {
    void preloadVideoMaterial();
}
