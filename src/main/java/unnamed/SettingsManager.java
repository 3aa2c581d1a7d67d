/*
 * A singleton SettingsStore that reads and writes one boolean flag in the application's user
 * settings from PreferencesHelper. The instance is built when InstanceHolder is first initialized,
 * which the JVM performs once, even under concurrent access.
 */
package unnamed;

public class SettingsManager implements SettingsStore {
    public static class InstanceHolder {
        /**
         * The outer getInstance and the public holder's getInstance return this same object.
         */
        private final static SettingsManager INSTANCE = new SettingsManager();

        private InstanceHolder() {}

        public static SettingsManager getInstance() {
            return INSTANCE;
        }
    }

    public static SettingsManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public boolean isEnabled() {
        // Reports false when the flag has never been stored.
        return PreferencesHelper.getUserSettings(AppHelper.getApplication())
                .getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

    @Override
    public boolean setEnabled(boolean enabled) {
        final PreferencesHelper userSettings = PreferencesHelper.getUserSettings(AppHelper.getApplication());
        userSettings.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), enabled);
        // The result is whatever commit2 reports for persisting the change.
        return userSettings.commit2();
    }
}
