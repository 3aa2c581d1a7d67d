package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Dieser Pool versucht alle Handler immer gleichmäßig zu belegen.
 */
public class HandlerPool {

    private static final int poolSize = 2;
    private final BusyCountingHandler[] handlers;
    private static final String threadNamePrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * gibt den BusyCountingHandler zurück, der am geringsten ausgelastet ist
     */
    private BusyCountingHandler getLeastBusyHandler() {
        if (handlers.length > 0) {
            int smallestIndex = 0;
            BusyCountingHandler smallest = handlers[smallestIndex];

            for (int i = 0; i < handlers.length; i++) {
                BusyCountingHandler h = handlers[i];
                if (BusyCountingHandler.getPendingCount(h) < BusyCountingHandler.getPendingCount(smallest)) {
                    smallest = handlers[i];
                }
            }

            return smallest;
        } else {
            return null;
        }
    }

    /**
     * Fügt einen Runnable zur Warteschlange hinzu, der am kürzesten
     * ausgelastet ist.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }

        Handler h = getLeastBusyHandler();
        if (h != null) {
            h.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * entfernt den angegebenen Runnable von allen HandlerThreads
     */
    public void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        for (BusyCountingHandler h : handlers) {
            h.removeCallbacks(runnable);
        }
    }

    public HandlerPool() {
        this.handlers = new BusyCountingHandler[poolSize];
    }

    /**
     * Startet den Pool und seine Threads
     */
    public void startThreads() {
        for (int i = 0; i < poolSize; i++) {
            HandlerThread ht = new HandlerThread(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + i);
            ht.start();
            handlers[i] = new BusyCountingHandler(ht.getLooper());
        }
    }

    /*
     *
     * interne Klassen
     *
     */

    /**
     * zählt die wartenden Runnables in dem jeweiligen Handler
     */
    public static class BusyCountingHandler extends Handler {

        private int pendingCount = 0;

        public BusyCountingHandler(Looper looper) {
            super(looper);
        }

        public static int getPendingCount(BusyCountingHandler handler) {
            return handler.pendingCount;
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            pendingCount--;
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            pendingCount++;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }

    /**
     * The main difference between this version and {@link #post(Runnable)}
     * is that his one will run the sent {@link Runnable} in the same thread
     * if the current thread refers to the thread of the taken {@link Handler}.
     *
     * @param runnable    the {@link Runnable} to take and run
     * @param allowPosted if true, the runnable always get posted to the {@link Handler}
     */
    public void postOrRun(Runnable runnable, boolean allowPosted) {
        if (runnable == null) {
            return;
        }
        Handler h = getLeastBusyHandler();
        if (h != null) {
            boolean isSameHandlerThread = (Looper.myLooper() == h.getLooper());
            if (isSameHandlerThread && !allowPosted) {
                runnable.run();
            } else {
                h.post(runnable);
            }
        }
    }

    /**
     * @param runnable {@link Runnable} to post via a handler
     * @see #postOrRun(Runnable, boolean)
     */
    public void post(Runnable runnable) {
        postOrRun(runnable, false);
    }

}
