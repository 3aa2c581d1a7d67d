/*
 * A Runnable that reports the current Alog value to each registered ProgressCallback in
 * LogDispatcher, or 0 when Alog is null. It then waits fifteen seconds and asks LogDispatcher to
 * clear log files for the stored event name and value.
 */
package unnamed;

import com.ad.android.alog.Alog;

import java.util.Queue;

public class DelayedRetryTask implements Runnable {
    public final String eventName;
    public final String eventValue;

    public DelayedRetryTask(Queue queue, String eventName, String eventValue) {
        this.eventName = eventName;
        this.eventValue = eventValue;
    }

    @Override
    public void run() {
        for (ProgressCallback callback : LogDispatcher.appenders) {
            if (callback != null) {
                Alog alog = LogDispatcher.alog;
                // Null entries in the appender list are skipped.
                callback.onProgress(alog != null ? alog.i1l111II() : 0L);
            }
        }

        try {
            // This blocks the running thread for 15 s, so the task belongs off the main thread. An
            // interruption is swallowed, and clearing still happens afterwards.
            Thread.sleep(15000L);
        } catch (Exception ex) {
        }
        LogDispatcher.clearLogFiles(this.eventName, this.eventValue);
    }
}
