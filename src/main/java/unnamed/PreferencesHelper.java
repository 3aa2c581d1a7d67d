/*
 * Wraps one named SharedPreferences file per instance, opened through openPreferences with an
 * editor created at that moment. The put methods only stage changes on that editor; nothing
 * reaches storage until commit2 commits on the calling thread or commitAsync commits on
 * BackgroundExecutor, while remove2 and clear2 commit at once. Getters fall back to the caller's
 * default when no preferences are held, and getInstance keeps one shared instance besides the
 * per-call ones from the named getters.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebStorage;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 工具类
 * 提供对 Android 本地存储的封装
 */
public final class PreferencesHelper {
    /**
     * Both fields are set together in openPreferences; puts and commits share the same editor, so
     * staged values accumulate until committed.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static volatile PreferencesHelper instance;

    private PreferencesHelper() {
    }

    /**
     * 打开对应的偏好设置文件
     */
    public static PreferencesHelper getCacheSettings(Context context) {
        return openPreferences(context, StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), Context.MODE_PRIVATE);
    }

    /**
     * 打开对应的偏好设置文件
     */
    public static PreferencesHelper getAccountSettings(Context context) {
        return openPreferences(context, StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), Context.MODE_PRIVATE);
    }

    /**
     * 清除所有存储数据
     * 包括三个偏好设置文件、其他缓存和 WebView 存储
     */
    public static void clearAllData(Context context) {
        // Clears three files, then everything through MmkvHolder, then WebView storage; the file
        // from getAccountSettings is not cleared here.
        getAppSettings(context).clear2();
        getUserSettings(context).clear2();
        getCacheSettings(context).clear2();
        MmkvHolder.instance().clearAll();
        clearWebStorage();
    }

    /**
     * 打开对应的偏好设置文件
     */
    public static PreferencesHelper getAppSettings(Context context) {
        return openPreferences(context, StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), Context.MODE_PRIVATE);
    }

    /**
     * 清除 WebView 存储数据
     */
    private static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * 依次打开三个偏好设置文件，返回值不使用
     */
    public static void clearPreferences() {
        // Each call only opens a file and creates an editor; no stored contents change.
        PreferencesHelper.getCacheSettings(AppHelper.getApplication());
        PreferencesHelper.getAppSettings(AppHelper.getApplication());
        PreferencesHelper.getUserSettings(AppHelper.getApplication());
    }

    /**
     * 打开对应的偏好设置文件
     */
    public static PreferencesHelper getUserSettings(Context context) {
        return openPreferences(context, StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), Context.MODE_PRIVATE);
    }

    /**
     * 在后台线程中异步提交编辑
     */
    private static void commitInBackground(final SharedPreferences.Editor editor) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Edits staged on this editor before run starts are included; the boolean result
                // is dropped.
                editor.commit();
            }
        });
    }

    /**
     * 打开指定名称的偏好设置
     */
    public static PreferencesHelper openPreferences(Context context, String preferencesName, int mode) {
        // Returns null for a null context or when opening throws, so callers get no instance
        // rather than an exception.
        if (context == null) {
            return null;
        }
        try {
            PreferencesHelper prefsHelper = new PreferencesHelper();
            prefsHelper.preferences = context.getSharedPreferences(preferencesName, mode);
            prefsHelper.editor = prefsHelper.preferences.edit();
            return prefsHelper;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取单例实例
     */
    public static PreferencesHelper getInstance(Context context) {
        // context is used only on the first successful call; if openPreferences returns null,
        // instance stays null and the next call tries again.
        if (instance == null) {
            synchronized (PreferencesHelper.class) {
                if (instance == null) {
                    instance = PreferencesHelper.openPreferences(context, StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    @TargetApi(11)
    public void putStringSet(String key, Set<String> val) {
        if (editor != null) {
            editor.putStringSet(key, val);
        }
    }

    /**
     * 获取所有键值对
     */
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * 存储字符串值
     */
    public void putString(String key, String val) {
        if (editor != null) {
            editor.putString(key, val);
        }
    }

    /**
     * 获取字符串集合值
     */
    @TargetApi(11)
    public Set<String> getStringSet(String key, Set<String> defVal) {
        if (preferences != null) {
            // The returned set must not be modified, per the SharedPreferences contract.
            return preferences.getStringSet(key, defVal);
        }
        return defVal;
    }

    /**
     * 注册偏好设置变化监听器
     */
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener l) {
        // SharedPreferences holds listeners weakly, so the caller must keep a strong reference for
        // callbacks to keep arriving.
        preferences.registerOnSharedPreferenceChangeListener(l);
    }

    /**
     * 存储整数值
     */
    public void putInt(String key, int val) {
        if (editor != null) {
            editor.putInt(key, val);
        }
    }

    /**
     * 获取长整型值
     */
    public long getLong(String key, long defVal) {
        if (preferences != null) {
            return preferences.getLong(key, defVal);
        }
        return defVal;
    }

    /**
     * 异步提交编辑内容
     */
    public void commitAsync() {
        if (editor != null) {
            commitInBackground(editor);
        }
    }

    /**
     * 移除指定键值对
     */
    public void remove2(String key) {
        // Uses a fresh editor, so only this removal is committed; values staged on the shared
        // editor stay pending.
        preferences.edit().remove(key).commit();
    }

    /**
     * 存储长整型值
     */
    public void putLong(String key, long val) {
        if (editor != null) {
            editor.putLong(key, val);
        }
    }

    /**
     * 存储浮点数值
     */
    public void putFloat(String key, float val) {
        if (editor != null) {
            editor.putFloat(key, val);
        }
    }

    /**
     * 存储布尔值
     */
    public void putBoolean(String key, boolean val) {
        if (editor != null) {
            editor.putBoolean(key, val);
        }
    }

    /**
     * 获取浮点数值
     */
    public float getFloat(String key, float defVal) {
        if (preferences != null) {
            return preferences.getFloat(key, defVal);
        }
        return defVal;
    }

    /**
     * 同步提交并返回提交结果
     */
    public boolean commit2() {
        if (editor != null) {
            // Commits on the calling thread; false when there is no editor or the write fails.
            return editor.commit();
        }
        return false;
    }

    /**
     * 取消注册偏好设置变化监听器
     */
    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener l) {
        preferences.unregisterOnSharedPreferenceChangeListener(l);
    }

    /**
     * 获取布尔值
     */
    public boolean getBoolean(String key, boolean defVal) {
        if (preferences != null) {
            return preferences.getBoolean(key, defVal);
        }
        return defVal;
    }

    /**
     * 获取字符串值
     */
    public String getString(String key, String defVal) {
        if (preferences != null) {
            return preferences.getString(key, defVal);
        }
        return defVal;
    }

    /**
     * 获取整数值
     */
    public int getInt(String key, int defVal) {
        // A value stored under key with another type makes this throw ClassCastException, as with
        // the other typed getters.
        if (preferences != null) {
            return preferences.getInt(key, defVal);
        }
        return defVal;
    }

    /**
     * 清除所有数据
     */
    public void clear2() {
        if (editor != null) {
            // Android applies clear before the editor's puts whatever the call order, so values
            // staged before clear2 are still written.
            editor.clear().commit();
        } else if (preferences != null) {
            editor = preferences.edit();
            editor.clear().commit();
        }
    }

    /**
     * 确保编辑器已初始化
     */
    @SuppressLint("CommitPrefEdits")
    public void ensureEditor() {
        // Acts only when editor is null; otherwise the existing editor and its staged changes are
        // kept.
        if (editor == null && preferences != null) {
            editor = preferences.edit();
        }
    }

    /**
     * 检查是否包含指定键
     */
    public boolean contains(String key) {
        // A null key yields false without querying storage.
        if (preferences != null && key != null) {
            return preferences.contains(key);
        }
        return false;
    }
}
