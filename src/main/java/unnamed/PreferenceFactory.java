/*
 * create is a thin pass-through to Context.getSharedPreferences with the same name and mode.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceFactory {

    public static SharedPreferences create(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
