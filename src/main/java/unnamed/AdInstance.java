/*
 * Abstract loaded ad that, when shown, makes its container visible and sends onAdShow to a single
 * listener. That listener is the callback from setCallback if one is set, otherwise the listener
 * given to the constructor.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 加载到的一条广告：展示到容器里，并把展示回调给设置的回调
 */
public abstract class AdInstance {
    protected final AdListener adListener;
    protected BaseAdLoader.AdCallback callback;

    protected AdInstance(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setCallback(BaseAdLoader.AdCallback callback) {
        this.callback = callback;
    }

    public void show(ViewGroup container) {
        // container must not be null, or this line throws a NullPointerException before any
        // listener is told.
        container.setVisibility(View.VISIBLE);
        // A set callback takes precedence, and the constructor's listener is then not told at all.
        // The assignment compiles only because BaseAdLoader.AdCallback is an AdListener. If both
        // are null, the container is still made visible but no one is notified.
        AdListener listener = callback != null ? callback : adListener;
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
