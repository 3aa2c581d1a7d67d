/*
 * Reads dimension resources from the application's resources obtained via AppHelper, as rounded
 * whole pixels or as raw floats.
 */
package unnamed;

import androidx.annotation.DimenRes;

public class DimenUtils {
    public static int getDimenPx(@DimenRes int id) {
        return AppHelper.getApplication().getResources().getDimensionPixelSize(id);
    }

    public static float getDimenFloat(@DimenRes int id) {
        return AppHelper.getApplication().getResources().getDimension(id);
    }
}
