// Stand-in for the Pangle (CSJ) splash ad (not served by Maven Central). The ad stand-ins load no real ad,
// so no splash ad object is ever handed out; this is the type the app's splash code holds.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public interface CSJSplashAd {
    /** Shows the small "click eye" view of the splash ad in the container. */
    void showSplashClickEyeView(ViewGroup container);
}
