/*
 * Two static entry points: post queues work on the main looper, and runInBackground hands it to
 * one shared cached pool from ThreadPools.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

public class ThreadUtils2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ThreadPoolExecutor BACKGROUND = ThreadPools.newCachedThreadPool(ThreadUtils2.class.getSimpleName());

    public static void post(Runnable runnable) {
        // Posts even when called on the main thread, so the runnable runs on a later loop pass and
        // never inline.
        MAIN.post(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
