/*
 * Callback set for an activity's lifecycle, from creation with its saved Bundle through start,
 * resume, pause, stop and destroy, plus notice when a fragment attaches to an activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface ActivityLifecycleListener {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onFragmentAttached(Activity activity, Fragment fragment);

    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);
}
