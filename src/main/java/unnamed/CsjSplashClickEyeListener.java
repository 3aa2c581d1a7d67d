/*
 * Shows a CSJ splash ad's click-eye view in the slot's container when the manager asks, then
 * resets the SplashClickEyeManager singleton; splash events are ignored.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 穿山甲闪屏开屏广告点睛监听
 */
public class CsjSplashClickEyeListener implements SplashClickEyeManager.ClickEyeListener {

    public final CsjSplashLoader.SlotInfo slotInfo;
    public final CSJSplashAd splashAd;

    public CsjSplashClickEyeListener(CsjSplashLoader.SlotInfo slotInfo, CSJSplashAd splashAd) {
        this.slotInfo = slotInfo;
        this.splashAd = splashAd;
    }

    @Override
    public void showClickEyeView() {
        splashAd.showSplashClickEyeView(slotInfo.clickEyeContainer);
        SplashClickEyeManager.getInstance().reset();
    }

    @Override
    public void onSplashEvent(int event) {

    }
}
