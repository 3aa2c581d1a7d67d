package unnamed;

import android.app.Activity;

/**
 * Acts on an activity for an ad position: preloads the position's ad for that activity.
 */
public class ActivityAction {

    public static void perform(Activity activity, String positionId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AdRequest request = new AdRequest();
        request.setActivity(activity);
        request.setPositionId(positionId);
        AdLoader2.preload(request, 0);
    }
}
