/*
 * Maps animation progress through a scaled exponential curve, normalized so that input 0 gives 0
 * and input 1 gives 1.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * 指数缓出插值器
 */
public class ExpEaseOutInterpolator implements Interpolator {
    private static final float SCALE = 8f;
    private static final float normalizer = 1 / easeCurve(1);
    private static final float offset = 1 - normalizer * easeCurve(1);

    private static float easeCurve(float value) {
        value *= SCALE;
        if (value < 1f) {
            return (value - (1f - (float) Math.exp(-value)));
        } else {
            // At scaled value 1 both branches give about 0.3679, so the curve has no jump where
            // they meet.
            return (1f - (float) Math.exp(1f - value)) * .63212055f + .36787945f;
        }
    }

    @Override
    public float getInterpolation(float value) {
        float interpolation = normalizer * easeCurve(value);
        // The offset is only the float residue left by normalizing. Adding it only above zero
        // keeps input 0 mapped to exactly 0.
        return interpolation > 0 ? interpolation + offset : interpolation;
    }
}
