/*
 * clamp limits value to [min, max]; for example, clamp(5, 0, 3) returns 3.
 */
package unnamed;

public class RangeUtils {

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
