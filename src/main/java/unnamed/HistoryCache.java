/*
 * Keeps a newest-first list of AdInfo records as one JSON string in an MMKV store obtained from
 * StorageManager. addItem hands the work to TaskExecutor, which loads the stored list, inserts the
 * new item at index 0 and writes the whole list back. A missing store skips the write, and missing
 * or unreadable data starts a fresh list. Callers reach one eagerly created instance through
 * SingletonHolder.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class HistoryCache {

    /**
     * The token is ignored; this constructor exists so SingletonHolder can reach the private one,
     * and it passes null.
     */
    public HistoryCache(InstanceToken instanceToken) {
        this();
    }

    public static class SingletonHolder {
        // Eagerly initialize the singleton instance.
        private static final HistoryCache instance = new HistoryCache(null);

        private SingletonHolder() {
        }

        public static HistoryCache getInstance() {
            return instance;
        }
    }

    private static final String historyKey2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String historyKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static void saveHistory(List<AdInfo> list) {
        MMKV instance = StorageManager.getInstance().getMMKV(historyKey2);
        if (instance == null) {
            return;
        }
        instance.encode(historyKey, JSON.toJSONString(list));
    }

    public static HistoryCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns null both when nothing is stored and when the stored string fails to parse, because
     * parse exceptions are swallowed.
     */
    private static List<AdInfo> loadHistory() {
        MMKV instance;
        if ((instance = StorageManager.getInstance().getMMKV(historyKey2)) != null) {
            try {
                String string = instance.decodeString(historyKey, "");
                if (!TextUtils.isEmpty(string))
                    return JSON.parseArray(string, AdInfo.class);
            } catch (Exception e) {
            }
        }
        return null;
    }

    private static void prependItem(AdInfo adInfo) {
        List<AdInfo> loadHistory = loadHistory();
        if (loadHistory == null)
            loadHistory = new ArrayList<>();
        // Inserting at the front keeps index 0 as the most recent entry; nothing here trims the
        // list.
        loadHistory.add(0, adInfo);
        saveHistory(loadHistory);
    }

    public void addItem(AdInfo adInfo) {
        // Returns before the item is stored; loading, prepending and saving all run on the
        // TaskExecutor thread.
        TaskExecutor.getInstance().execute(() -> prependItem(adInfo));
    }

    private HistoryCache() {
        // The returned MMKV is not kept; the call is made only for its effect inside
        // StorageManager.
        StorageManager.getInstance().getMMKV(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }
}
