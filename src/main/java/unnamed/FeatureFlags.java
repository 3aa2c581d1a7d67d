/*
 * Two mutable static booleans, both false until some code assigns them.
 */
package unnamed;

public class FeatureFlags {
    public static boolean debugEnabled = false;
    public static boolean releaseMode = false;
}
