// Stand-in for the Baidu mobads native ad (not served by Maven Central). The stand-in loader never fills,
// so none is ever handed out; this is the type the app's ad loaders hold.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface NativeResponse {
    String getECPMLevel();

    int getStyleType();

    void biddingSuccess(String ecpm);

    void biddingFail(String reason, HashMap<String, Object> info);
}
