/*
 * getInstance delegates to SettingsManager. The default getStoredValue reads one key, computed by
 * StringDecryptor, from PreferencesHelper's user settings.
 */
package unnamed;

// 调试用的环境设置；getStoredValue为调试时切换的环境地址，未设置时为空
public interface SettingsStore {

    static SettingsStore getInstance() {
        return SettingsManager.getInstance();
    }

    boolean isEnabled();

    boolean setEnabled(boolean enabled);

    default String getStoredValue() {
        return PreferencesHelper.getUserSettings(AppHelper.getApplication())
                .getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }
}
