/*
 * Keeps one process-wide CallbackListener in a static field so download code can report task state
 * to whoever registered last. setListener replaces any earlier listener, and clearListener drops
 * it.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class ListenerHolder {

    private static CallbackListener listener;

    /**
     * The field is null until set and after clearing, so callers check this before using
     * getListener.
     */
    public static boolean hasListener() {
        return getListener() != null;
    }

    public static void setListener(CallbackListener listener) {
        ListenerHolder.listener = listener;
    }

    public static void clearListener() {
        ListenerHolder.listener = null;
    }

    public static CallbackListener getListener() {
        return listener;
    }

    public interface CallbackListener {

        void onStateChanged(int callbackType, boolean active, DownloadListener downloadListener);

        void onStarted(BaseDownloadTask task);

        void onStopped(BaseDownloadTask task);

        void onFailed(BaseDownloadTask task);

        void onCompleted(BaseDownloadTask task);
    }
}
