package unnamed;

import android.view.ViewGroup;

/**
 * What a load or show is done with (container, view factory, extras; see {@link AdCallback2}). This base carries
 * nothing: an ad shown with it uses the ad's own window.
 */
public class AdLoadCallback {

    // 展示横幅/信息流广告的容器；这里没有
    public ViewGroup getBannerContainer() {
        return null;
    }
}
