/*
 * Process-wide singleton that keeps a list of open activities and a weak reference to the one in
 * front. Every method is synchronized on the single instance, so calls from different threads do
 * not interleave.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Keeps the app's open Activities and the one in front. */
public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Holds strong references: an activity stays here until removeActivity is called for it.
     * Adding it twice stores it twice, and one remove drops only one copy.
     */
    private final List<Activity> activities = new ArrayList<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        // The front reference is cleared only when the removed activity is the current one.
        // Removing any other activity leaves it as it is.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    public synchronized void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
