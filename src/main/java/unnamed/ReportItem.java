/*
 * Pairs a public text label with an integer count, both mutable.
 */
package unnamed;

public class ReportItem {
    public String label;
    public int count;
}
