/*
 * Public mutable fields hold one band and are filled directly by callers; toString joins them into
 * a compact string.
 */
package unnamed;

// 高价ecpm判断区间：激励视频完成次数在[min, max]内时，ecpm不低于threshold才算高价
public class ThresholdRule {
    public long min;
    public long max;
    public String threshold;

    @Override
    public String toString() {
        // For example, min 1, max 5 and threshold "30" give "1-5:30".
        return min + "-" + max + ":" + threshold;
    }
}
