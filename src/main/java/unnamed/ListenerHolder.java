package unnamed;

public class ListenerHolder {

    private static CallbackListener listener;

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

        void onStarted(BaseTask2 task);

        void onStopped(BaseTask2 task);

        void onFailed(BaseTask2 task);

        void onCompleted(BaseTask2 task);
    }
}
