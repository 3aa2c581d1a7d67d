/*
 * Runs a Runnable on the main thread, inline when the caller is already on it and otherwise posted
 * to a main-looper Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

// 回到主线程执行（网络回调里刷新界面用）
public class WeakHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Unlike a plain post, the main-thread case runs synchronously, before execute returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
