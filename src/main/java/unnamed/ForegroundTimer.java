/*
 * Keeps a running total of how long the timer has run and stores it in app preferences. start
 * stamps the uptime and posts this Runnable on its own handler thread for one minute later. If the
 * timer is still running then, run adds a full minute and restarts the cycle. stop adds only the
 * partial span and cancels the pending callback. A startTime of 0 marks the timer as idle.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

public class ForegroundTimer implements TimerControl, Runnable {

    private static final String KEY_TOTAL_TIME = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    /**
     * Length of one cycle; run adds exactly this much each time it fires.
     */
    private static final int TIMEOUT_MS = 60000;  // 1 minute

    private long startTime;
    private long totalTime;
    private TimerHandler handler;

    /**
     * Retrieves the singleton instance of the ForegroundTimer.
     * @return the ForegroundTimer instance.
     */
    public static ForegroundTimer getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Adds the specified time to the total time and saves it to preferences.
     * @param time the time to add to the total.
     */
    private void addTime(long time) {
        PreferencesHelper appSettings = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        totalTime += time;
        appSettings.putLong(KEY_TOTAL_TIME, totalTime);
        appSettings.commit2();
    }

    /**
     * Retrieves the total time including the current running time.
     * @return the total time in milliseconds.
     */
    public long getTotalTime() {
        // Uptime stops while the device is in deep sleep, so sleep is not counted; when idle, only
        // the stored total is returned.
        long currentTime = (startTime != 0) ? SystemClock.uptimeMillis() - startTime : 0L;
        return PreferencesHelper.getAppSettings(AppHelper.getApplication())
                .getLong(KEY_TOTAL_TIME, 0L) + currentTime;
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        // The callback fires on the handler thread after one minute unless stop removes it first.
        handler.postDelayed(this, TIMEOUT_MS);
    }

    @Override
    public void pause() {
        stop();
    }

    @Override
    public void stop() {
        if (startTime != 0L) {
            long elapsedTime = SystemClock.uptimeMillis() - startTime;
            startTime = 0L;
            // Spans of a full minute or more are left to run; for example, starting at 1000 and
            // stopping at 31000 adds 30000.
            if (elapsedTime < TIMEOUT_MS) {
                addTime(elapsedTime);
            }
        }
        // Removing the callback keeps a stopped timer from adding another minute later.
        handler.removeCallbacks(this);
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void run() {
        // The start call below sets a new startTime and posts again, so each uninterrupted minute
        // adds 60000.
        startTime = 0L;
        addTime(TIMEOUT_MS);
        start();
    }

    // Private constructor for Singleton
    private ForegroundTimer() {
        // Restores the stored total so that addTime keeps counting from it across restarts.
        totalTime = PreferencesHelper.getAppSettings(AppHelper.getApplication())
                .getLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0L);
        HandlerThread handlerThread = new HandlerThread(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})
        );
        handlerThread.start();
        // Binding the handler to the new thread's looper makes run execute on that thread rather
        // than on the caller's thread.
        handler = new TimerHandler(handlerThread.getLooper());
    }

    // Singleton Holder
    public static class InstanceHolder {
        /**
         * Built only once, the first time getInstance touches this holder class.
         */
        private static final ForegroundTimer INSTANCE = new ForegroundTimer();

        private InstanceHolder() {}

        public static ForegroundTimer getInstance() {
            return INSTANCE;
        }
    }

    public static class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }
    }

}
