package unnamed;

/**
 * Values set from the debug tools (e.g. how a test ad should answer), read from the app's preferences.
 */
public class DebugConfig {

    private static final DebugConfig INSTANCE = new DebugConfig();

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        PreferencesHelper preferences = PreferencesHelper.getInstance(AppHelper.getApplication());
        if (preferences == null) {
            return defaultValue;
        }
        String value = preferences.getString(key, defaultValue);
        return value != null ? value : defaultValue;
    }
}
