/*
 * Singleton LocalStore that keeps one boolean flag in memory and other values in two preference
 * stores, both reached through the application from AppHelper. The sync flag lives only in the
 * cache map, so it starts as true in each process and is lost on restart. Key sets are read from
 * and written to user settings. The token, the timestamp and the membership check use app
 * settings. Every preference key is produced by StringDecryptor at the point of use.
 */
package unnamed;

import com.syvetor.basis.utils.date.DateStyle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LocalStoreImpl implements LocalStore {
    /**
     * In-memory only; nothing here writes this map to preferences.
     */
    private Map<String, Boolean> cache = new HashMap<>();

    private LocalStoreImpl() {
    }

    public static LocalStoreImpl getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * An absent key and a key mapped to null both yield defaultValue.
     */
    private boolean getFlag(String key, boolean defaultValue) {
        if (!cache.containsKey(key)) {
            return defaultValue;
        } else {
            if (cache.get(key) == null) {
                return defaultValue;
            }
            return cache.get(key);
        }
    }

    @Override
    public boolean isSyncEnabled() {
        return getFlag(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
    }

    @Override
    public int removeKeys(Set<String> set) {
        // Mutates the caller's set: stored entries are removed from it and the count left is
        // returned. A null set gives 0.
        Set<String> vis = PreferencesHelper.getUserSettings(AppHelper.getApplication()).getStringSet(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new HashSet<String>());
        if (set != null) {
            set.removeAll(vis);
            return set.size();
        }
        return 0;
    }

    @Override
    public String getUserToken() {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        String string = preferences.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        return string;
    }

    @Override
    public void setUserToken(String s) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        Set<String> stringSet = preferences.getStringSet(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new HashSet<String>());
        stringSet.add(s);
        preferences.putStringSet(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), stringSet);
        preferences.commitAsync();
    }

    @Override
    public void addKeys(Set<String> set) {
        if (set == null) {
            return;
        }
        PreferencesHelper preferences = PreferencesHelper.getUserSettings(AppHelper.getApplication());
        // Replaces the stored set wholesale rather than merging it with earlier entries.
        preferences.putStringSet(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), set);
        preferences.commitAsync();
    }

    @Override
    public void clearAll() {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        // Stores the server clock's current time, not the device time, formatted as
        // DateStyle.YYYY_MM_DD_HH_MM_SS.
        preferences.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DateUtils3.formatDate(new Date(ServerClock.getInstance().now()), DateStyle.YYYY_MM_DD_HH_MM_SS));
        preferences.commitAsync();
    }

    @Override
    public boolean containsKey(String key) {
        PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        Set<String> vis = preferences.getStringSet(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new HashSet<String>());
        return vis.contains(key);
    }

    @Override
    public void setSyncEnabled(boolean enabled) {
        cache.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), enabled);
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, and the JVM's class initialisation makes that
         * happen only once.
         */
        private static final LocalStoreImpl INSTANCE = new LocalStoreImpl();

        private InstanceHolder() {
        }

        public static LocalStoreImpl getInstance() {
            return INSTANCE;
        }
    }
}
