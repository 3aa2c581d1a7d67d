/*
 * Measures transfer speed in bytes per millisecond from cumulative byte counts. start records a
 * start time and count; update recomputes speed from the bytes since the last accepted sample, at
 * most once per minInterval; end replaces it with the average since start. uptimeMillis is used,
 * so wall-clock changes do not distort the intervals.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 速度计算器
 */
public class SpeedCalculator implements SpeedAndTimerListeners.TimeTracker, SpeedAndTimerListeners.SpeedMonitor {

    private int speed;// 0 byte/ms==kb/s
    // 计算间隔，和起始时间
    private long startBytes;
    private long lastBytes;
    private long totalBytes;
    private long startTime;
    private long lastUpdateTime;
    private int minInterval = 1000;// 计算最小间隔 ms

    /**
     * 标记开始
     */
    @Override
    public void start(long totalBytes) {
        this.startTime = SystemClock.uptimeMillis();
        this.startBytes = totalBytes;
    }

    /**
     * 更新速度，自动判断是否可更新
     */
    @Override
    public void update(long totalBytes) {
        // A zero or negative interval set through setSpeed turns update off entirely.
        if (minInterval <= 0) return;
        boolean updated = true;
        // The first update after construction, reset or end only records the baseline bytes and
        // time.
        if (lastUpdateTime != 0) {
            long interval = SystemClock.uptimeMillis() - lastUpdateTime;
            // 更新条件：指定最小间隔后，或 首次有了数值不为0后
            if (interval < minInterval && (speed != 0 || interval <= 0)) {
                updated = false;
            } else {
                speed = Math.max(0, (int) ((totalBytes - lastBytes) / interval));
            }
        }
        if (updated) {
            this.lastBytes = totalBytes;
            lastUpdateTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * 标记结束
     */
    @Override
    public void end(long totalBytes) {
        // end does nothing if start was never called, because startTime is still 0.
        if (startTime <= 0) return;
        long d = totalBytes - startBytes;
        lastUpdateTime = 0;
        long time = SystemClock.uptimeMillis() - startTime;
        // If no time has elapsed, the raw byte difference is used as the speed.
        if (time <= 0) speed = (int) d;
        else speed = (int) (d / time);
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    /**
     * 设置速度计算间隔
     *
     * @param minInterval ms
     */
    @Override
    public void setSpeed(int minInterval) {
        this.minInterval = minInterval;
    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        lastUpdateTime = 0;
        speed = 0;
    }
}
