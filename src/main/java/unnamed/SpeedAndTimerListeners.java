/*
 * Groups two nested interfaces: one tracks start, end and bytes read, and one holds a speed.
 */
package unnamed;

public interface SpeedAndTimerListeners {

    interface TimeTracker {
        void start(long time);

        void end(long time);

        void update(long bytesRead);

        void reset();
    }

    interface SpeedMonitor {
        int getSpeed();

        void setSpeed(int bytes);
    }
}
