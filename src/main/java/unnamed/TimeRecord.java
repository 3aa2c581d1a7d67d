/*
 * Abstract holder for four public long timing fields, with no behavior.
 */
package unnamed;

public abstract class TimeRecord {
    public long endTime;
    public long pauseTime;
    public long elapsedTime;
    public long startTime;
}
