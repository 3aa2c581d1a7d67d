/*
 * Gives a server-aligned time. Before a sync it returns device wall time; after syncServerTime it
 * adds a stored offset to elapsed realtime, so later changes to the device clock do not shift it.
 */
package unnamed;

import android.os.SystemClock;

public class ServerClock {
    private static volatile ServerClock instance;
    private long offsetMillis;
    private boolean synced;

    private ServerClock() {
    }

    public static ServerClock getInstance() {
        if (instance == null) {
            synchronized (ServerClock.class) {
                if (instance == null) {
                    instance = new ServerClock();
                }
            }
        }
        return instance;
    }

    public synchronized long now() {
        if (!this.synced) {
            return System.currentTimeMillis();
        }
        return this.offsetMillis + SystemClock.elapsedRealtime();
    }

    public synchronized long syncServerTime(long serverMillis) {
        // Example: server time 1,000,000 at elapsed 200 gives an offset of 999,800, so at elapsed
        // 700 now() returns 1,000,500.
        this.offsetMillis = serverMillis - SystemClock.elapsedRealtime();
        this.synced = true;
        return serverMillis;
    }
}
