/*
 * Declares what a hosting screen offers other code: its Activity, Resources, GL surface and feed
 * ad container, switches for back-press handling, orientation lock and the loading indicator, and
 * two ways to hand a Runnable back for execution.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;

import com.syvetor.basis.widget.FeedAdContainerView;

/**
 * 活动宿主接口。
 */
public interface ActivityHost {
    Resources getResources();
    GLSurfaceView getGlSurfaceView();
    FeedAdContainerView getFeedAdContainer();
    Activity getActivity();

    void enableOnBackPressed(boolean enabled);
    void setScreenOrientationLocked(boolean locked);
    void setLoadingVisible(boolean visible);
    void runOnUiThread(Runnable action);
    void postRunnable(Runnable runnable);
}
