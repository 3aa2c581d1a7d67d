/*
 * Keeps the app's ad-related switches, counters, ids and strings, reading and writing them through
 * three stores: an MMKV instance opened by one shared name, the app settings from
 * PreferencesHelper, and MediaPropertyStore. A private map also holds overrides for the life of
 * the process. Callers reach the instance methods through the lazily created singleton from
 * getInstance, while static helpers handle a persisted counter and a parity check on an id. The ad
 * decision runs through isAdAllowed, which first needs a stored key to exist and then asks
 * resolveAdSwitch. In resolveAdSwitch a provider value wins over the stored switch, and the stored
 * switch is used only after the agreement flag is set. The override getters fall back to a default
 * or to a persisted value when nothing was set in this process.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AdSwitchManager {

    /**
     * Volatile is required for the double-checked locking in getInstance, so that another thread
     * cannot see a reference to an instance that is only partly constructed.
     */
    private static volatile AdSwitchManager instance;
    /**
     * Name of the MMKV instance that every MMKV read and write in this class opens, from both
     * static and instance methods.
     */
    private static final String mmkvName = StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
    private static final String intKey = StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
    private static final String counterKey = StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
    
    /**
     * Keys used only inside the overrides map, never written to persistent storage.
     */
    private final String flagKey = StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
    private final String enabledKey = StringDecryptor.decrypt(new byte[]{},
    new byte[]{});

    /**
     * In-memory overrides, kept only for the lifetime of the process.
     */
    private HashMap<String, Object> overrides = new HashMap<>();

    /**
     * Tests the UTF-16 code of the last character of the suffix id, not a parsed digit. For
     * example, '4' has code 52, which is even, so the result is true, and 'a' has code 97, which
     * gives false. An empty or null id returns false.
     */
    public static boolean isLastDigitEven(Context context) {
        String appId = RequestUtils.getSuffixId(context);
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        // For the ASCII digits the parity of the code matches the parity of the digit, because '0'
        // is 48. Letters and other characters are classified by their code in the same way.
        int lastCharInt = (int) appId.charAt(appId.length() - 1);
        return lastCharInt % 2 == 0;
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each constructing an instance.
     */
    public static AdSwitchManager getInstance() {
        if (instance == null) {
            synchronized (AdSwitchManager.class) {
                if (instance == null) {
                    instance = new AdSwitchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 both when the MMKV instance is unavailable and when no counter has been stored
     * yet.
     */
    public static long getCounter() {
        MMKV mmkv = MmkvHolder.getInstance().getMmkv(mmkvName);
        if (mmkv != null) {
            return mmkv.decodeLong(counterKey, 0L);
        }
        return 0L;
    }

    /** How many times the counted ad has been shown (the stored counter). */
    public static long getShowCount() {
        return getCounter();
    }

    /** The ad switch as reported with the user's profile. */
    public static boolean getSwitchState() {
        // Reads only the stored switch through isAdSwitchOn. It ignores the provider value and the
        // agreement gate that resolveAdSwitch applies.
        return getInstance().isAdSwitchOn();
    }

    /**
     * The count starts from getCounter, so the first call on an empty store writes 1. The method
     * does nothing when the MMKV instance is unavailable.
     */
    public static void incrementCounter() {
        MMKV mmkv = MmkvHolder.getInstance().getMmkv(mmkvName);
        if (mmkv != null) {
            long counter = getCounter();
            counter++;
            mmkv.encode(counterKey, counter);
        }
    }


    /**
     * Returns 0 when the key is absent.
     */
    public long getStoredLong() {
        PreferencesHelper appSettings = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        return appSettings.getLong(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),0L);
    }


    /**
     * hasAppKey only checks that the key exists, whatever value is stored under it. The &&
     * short-circuits, so when the key is missing the provider and the stored switch are never
     * consulted and the result is false.
     */
    public boolean isAdAllowed() {
        return getInstance().hasAppKey()
                && getInstance().resolveAdSwitch();
    }

    /**
     * Unlike getCounter, this method does not null-check the MMKV instance before decoding.
     */
    public String getStoredString() {
        return MmkvHolder.getInstance().getMmkv(mmkvName)
                .decodeString(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}));
    }

    public boolean getStoredBoolean() {
        return MmkvHolder.getInstance().getMmkv(mmkvName)
                .getBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}), false);
    }

    /**
     * Stored under intKey, where getOverrideInt and getSwitchValue read it back.
     */
    public void setOverrideInt(int value) {
        overrides.put(intKey, value);
    }


    /**
     * A value supplied by the component provider wins; otherwise the stored
     * switch is used once the agreement flag is set, else ads stay off.
     */
    public boolean resolveAdSwitch() {
        // A null result means the provider gives no value, so the decision falls through to the
        // stored settings.
        Boolean providedSwitch = ComponentManager.Companion.getInstance().getAppProvider().getAdSwitch();

        if (providedSwitch != null) {
            return providedSwitch;
        }
        // Once the agreement is accepted, the stored switch defaults to true, so a missing key
        // means ads are on. Without the agreement the result is false unless the provider supplied
        // a value.
        if (isAgreementAccepted()) {
            boolean enabled = PreferencesHelper.getAppSettings(AppHelper.getApplication())
                    .getBoolean(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), true);
            StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{},
            new byte[]{})
                    + enabled;
            return enabled;
        }

        StringDecryptor.decrypt(new byte[]{},
        new byte[]{});
        StringDecryptor.decrypt(new byte[]{},
        new byte[]{});
        return false;
    }

    /**
     * Defaults to true when the key is absent.
     */
    public boolean isFlagEnabled() {
        PreferencesHelper appSettings = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        return appSettings.getBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),true);
    }


    /**
     * If nothing is stored, a value is written. If the stored value equals one particular string,
     * it is replaced. Any other stored value is left untouched. Each write is committed with
     * commit2.
     */
    public void refreshStoredKey() {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        String storedValue = preferences
                .getString(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),"");
        if (TextUtils.isEmpty(storedValue)) {
            preferences.putString(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{},
    new byte[]{}));
            preferences.commit2();
            StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
            StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
        } else if (StringDecryptor.decrypt(new byte[]{},
    new byte[]{}).equals(storedValue)) {
            preferences.putString(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{},
            new byte[]{}));
            preferences.commit2();
            StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
            StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
        }
    }

    public void saveStringToMmkv(String value) {
        MmkvHolder.getInstance().getMmkv(mmkvName)
                .encode(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}), value);
    }


    /**
     * The value is written and committed before the event is posted, so subscribers that read
     * settings see the new value. The event is posted only when the agreement is accepted. Being
     * sticky, it also reaches subscribers that register later.
     */
    public void setAdEnabled(boolean enabled) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),enabled);
        preferences.commit2();
        if (isAgreementAccepted()) {
            //send event
            EventBus.getDefault().postSticky(new AgreementEvent(enabled));
        }
    }

    public void saveSecondaryString(String value) {
        MmkvHolder.getInstance().getMmkv(mmkvName)
                .encode(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}), value);
    }

    public void saveAppString(String data) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putString(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),data);
        preferences.commit2();
    }

    public void saveLongValue(long value) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putLong(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),value);
        preferences.commit2();
    }

    /**
     * Returns -1 when there is no override, when the stored value is null, or when the value
     * cannot be cast to int, because the cast failure is caught. getSwitchValue treats -1 as "not
     * set".
     */
    public int getOverrideInt() {
        if (overrides.containsKey(intKey)) {
            Object result = overrides.get(intKey);
            if (result != null) {
                try {
                    return (int) result;
                } catch (Exception ignored) {

                }
            }
        }
        return -1;
    }

    /**
     * Writes a boolean into the shared MMKV instance without a null check.
     */
    public void saveBoolToMmkv(boolean value) {
        MmkvHolder.getInstance().getMmkv(mmkvName)
                .encode(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}), value);
    }

    /**
     * Stores the int as decimal text in MediaPropertyStore.
     */
    public void saveIntProperty(int value) {
        MediaPropertyStore.getInstance().put(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),String.valueOf(value));
    }

    /**
     * Puts the value without calling commit2 or commitAsync, unlike the other setters in this
     * class.
     */
    public void cacheString(String data) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putString(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),data);
    }

    public void saveBoolean(boolean enabled) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),enabled);
        preferences.commit2();
    }

    public void markAsEnabled() {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),true);
        preferences.commit2();
    }

    /**
     * Always returns false, whatever is stored.
     */
    public boolean isNeverEnabled() {
        return false;
    }

    /**
     * The refresh is due when either date string is empty or when DateUtils3.daysBetween(today,
     * stored) exceeds 55. For example, 56 gives true and exactly 55 gives false.
     */
    public boolean isRefreshDue() {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        String storedDate = preferences
                .getString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}),"");
        String currentDate = DateUtils3
                .toDateString(new Date());
        return TextUtils.isEmpty(storedDate)
                || TextUtils.isEmpty(currentDate)
                || DateUtils3.daysBetween(currentDate, storedDate) > 55;
    }


    /**
     * Reads flagKey from the overrides map and returns false when that key is absent.
     */
    public boolean getOverrideBoolean() {
        if (overrides.containsKey(flagKey)) {
            return (boolean) overrides.get(flagKey);
        }
        return false;
    }

    /**
     * Defaults to false, so before the flag is saved resolveAdSwitch returns false unless the
     * provider supplies a value.
     */
    public boolean isAgreementAccepted() {
        PreferencesHelper appSettings = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        return appSettings.getBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),false);
    }

    public boolean isEnabledByDefault() {
        PreferencesHelper appSettings = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        return appSettings.getBoolean(
                StringDecryptor.decrypt(new byte[]{},
                new byte[]{})
                ,true);
    }

    public void saveIntValue(int value) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putInt(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),value);
        preferences.commit2();
    }

    public void saveBooleanFlag(boolean enabled) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),enabled);
        preferences.commit2();
    }

    public String getAppString() {
        return PreferencesHelper.getAppSettings(AppHelper.getApplication()).getString(
                StringDecryptor.decrypt(new byte[]{},
        new byte[]{})
                ,"");
    }

    /**
     * Uses contains, so a key stored with an empty or false value still counts as present.
     */
    public boolean hasAppKey() {
        return PreferencesHelper.getAppSettings(AppHelper.getApplication()).contains(StringDecryptor.decrypt(new byte[]{},
        new byte[]{})
        );
    }

    /**
     * Passes null as the default, so a missing key can be told apart from an empty string.
     * getStringValue and getAppString return "" in that case instead.
     */
    @Nullable
    public String getNullableString() {
        return PreferencesHelper.getAppSettings(AppHelper.getApplication()).getString(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),null);
    }

    public String getStringValue() {
        return PreferencesHelper.getAppSettings(AppHelper.getApplication()).getString(
                StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),"");
    }


    public int getIntValue() {
        return PreferencesHelper.getAppSettings(AppHelper.getApplication()).getInt(
                StringDecryptor.decrypt(new byte[]{},
        new byte[]{})
                ,0);
    }

    public void saveFlag(boolean enabled) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),enabled);
        preferences.commit2();
    }

    public void saveEnabledFlag(boolean enabled) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),enabled);
        preferences.commit2();
    }

    /**
     * Defaults to true when no override exists. setOverrideBoolean writes this key for the current
     * process only.
     */
    public boolean isOverrideEnabled() {
        if (overrides.containsKey(enabledKey)) {
            return (boolean) overrides.get(enabledKey);
        }
        return true;
    }

    /**
     * Returns false only when the stored value equals one particular string. A missing key is read
     * as "" and therefore yields true unless that string is also empty.
     */
    public boolean hasValidKey() {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        String storedValue = preferences
                .getString(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),"");

        if (StringDecryptor.decrypt(new byte[]{},
        new byte[]{}).equals(storedValue)) {
            StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
            StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
            return false;
        }
        StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
        StringDecryptor.decrypt(new byte[]{},
    new byte[]{});
        return true;
    }

    public String readMmkvString() {
        return MmkvHolder.getInstance().getMmkv(mmkvName)
                .decodeString(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}));
    }

    public boolean isUserOptedIn() {
        PreferencesHelper pref = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        return pref.getBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),false);
    }

    public void storeMmkvString(String value) {
        MmkvHolder.getInstance().getMmkv(mmkvName)
                .encode(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}), value);
    }

    public String readMmkvValue() {
        return MmkvHolder.getInstance().getMmkv(mmkvName)
                .decodeString(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}));
    }

    public void setOverrideBoolean(boolean enabled) {
        overrides.put(enabledKey, enabled);
    }

    /**
     * Defaults to false, so the switch reads as off until something is stored.
     */
    public boolean isAdSwitchOn() {
        return PreferencesHelper.getAppSettings(AppHelper.getApplication()).getBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),false);
    }


    /**
     * Same pattern as the other string setters, but it commits with commitAsync instead of the
     * blocking commit2.
     */
    public void saveStringAsync(String value) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putString(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),value);
        preferences.commitAsync();
    }

    /**
     * Integer.parseInt throws NumberFormatException if the property is not numeric text. A stored
     * 0 maps to the build's VERSION_CODE: "0" gives VERSION_CODE, while "120" gives 120.
     */
    public int getVersionCodeOrDefault() {
        int storedValue = Integer.parseInt(MediaPropertyStore
                .getInstance().getProperty(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),
                StringDecryptor.decrypt(new byte[]{},
        new byte[]{})));
        return storedValue == 0 ? AppConstants2.VERSION_CODE : storedValue;
    }

    public boolean isFlagSet() {
        PreferencesHelper pref = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        return pref.getBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}),false);
    }


    /**
     * Shortcut for the app settings instance used by the methods below.
     */
    private PreferencesHelper settings() {
        return PreferencesHelper.getAppSettings(AppHelper.getApplication());
    }

    /** Share of the stored ratio the server reports with the drama switch; 0 when none is stored. */
    public float getRatio() {
        // Returns 0f when no value is stored.
        return settings().getFloat(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}), 0f);
    }

    /** Whether the content (feed/drama) SDK may be started. */
    public boolean isContentEnabled() {
        // Defaults to true, so content stays enabled until it is explicitly stored as false.
        return settings().getBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}), true);
    }

    public void setReportEnabled(boolean enabled) {
        PreferencesHelper preferences = settings();
        preferences.putBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}), enabled);
        preferences.commit2();
    }

    public void setLastReportId(String id) {
        PreferencesHelper preferences = settings();
        preferences.putString(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}), id);
        preferences.commit2();
    }

    /** Forced upload set for this process (see setOverrideBoolean). */
    public boolean isForceReport() {
        return getOverrideBoolean();
    }

    /** Reporting is blocked once the report has been sent. */
    public boolean isBlocked() {
        // Defaults to false when the key is absent.
        return settings().getBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}), false);
    }

    /** The switch value set for this process, else the stored one. */
    public int getSwitchValue() {
        // Any non-negative override wins. For example, setOverrideInt(3) gives 3. With no
        // override, the -1 sentinel falls through to the stored int, which defaults to 0. An
        // override of -5 also falls through, because any negative value counts as unset.
        int value = getOverrideInt();
        return value >= 0 ? value : getIntValue();
    }

    public String getConfigValue() {
        return getStringValue();
    }

    /** Name shown in notification texts; empty when none is configured. */
    public String getName() {
        return getAppString();
    }

    /** Whether reading the device id is not allowed on this device. */
    public boolean isDeviceIdRestricted() {
        // Defaults to false, so reading the device id is treated as allowed until the flag is
        // stored.
        return settings().getBoolean(StringDecryptor.decrypt(new byte[]{},
        new byte[]{}), false);
    }

    public String getChannel() {
        return ChannelManager.getChannel(AppHelper.getApplication());
    }

    public int getAppVersion() {
        // Returns the build constant directly, unlike getVersionCodeOrDefault, which prefers a
        // stored property.
        return AppConstants2.VERSION_CODE;
    }

    public String getSdkVersion() {
        // Returns the MMKV string that readMmkvString reads.
        return readMmkvString();
    }

    public long getUpdateTime() {
        // Returns the long stored in the app settings, which is 0 when absent.
        return getStoredLong();
    }

    public boolean getAdSwitchValue() {
        // Same result as resolveAdSwitch, including the provider value and the agreement gate.
        return resolveAdSwitch();
    }

}
