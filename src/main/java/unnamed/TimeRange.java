/*
 * Abstract holder of a start and end time in milliseconds, for subclasses.
 */
package unnamed;

public abstract class TimeRange  {
    public long startMillis;
    public long endMillis;
}
