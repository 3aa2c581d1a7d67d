/*
 * Singleton holding at most one ClickEyeListener. setListener replaces any previous listener, and
 * reset clears the field so the listener is no longer referenced.
 */
package unnamed;

// 开屏点睛（开屏结束后缩成小窗）的状态：当前等待展示小窗的监听
public class SplashClickEyeManager {
    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    private ClickEyeListener listener;

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void setListener(ClickEyeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        listener = null;
    }

    public interface ClickEyeListener {
        void showClickEyeView();

        void onSplashEvent(int event);
    }
}
