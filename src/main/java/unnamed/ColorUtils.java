/*
 * Static helpers for color ints: channel-by-channel blending, replacing or scaling alpha, and
 * formatting a color as text.
 */
package unnamed;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorUtils {

    /**
     * Each channel is c1 + (c2 - c1) * ratio, truncated toward zero; red 0 to 200 at ratio 0.25
     * gives 50. A ratio outside 0..1 is clamped first, so 1.5 returns color2's channels.
     */
    public static int blendColors(@ColorInt int color1, @ColorInt int color2, float ratio) {
        // ratio限制在0到1之间
        float clampedRatio = RangeUtils.clamp(ratio, 0.0F, 1.0F);
        // 取alpha
        int alpha1 = Color.alpha(color1);
        int a = (int) ((Color.alpha(color2) - alpha1) * clampedRatio) + alpha1;
        // 取red
        int red1 = Color.red(color1);
        int r = (int) ((Color.red(color2) - red1) * clampedRatio) + red1;
        // 取green
        int green1 = Color.green(color1);
        int g = (int) ((Color.green(color2) - green1) * clampedRatio) + green1;
        // 取blue
        int blue1 = Color.blue(color1);
        return Color.argb(a, r, g, (int) ((Color.blue(color2) - blue1) * clampedRatio) + blue1);
    }

    /**
     * Uses 255 as the base, so factor 0.5 gives alpha 127 whatever the color's current alpha is.
     */
    public static int scaleAlpha(@ColorInt int color, float factor) {
        return applyAlpha(color, factor, true);
    }

    public static String toHexString(@ColorInt int color) {
        // The format pattern comes from StringDecryptor, and the color is its only argument,
        // boxed.
        return String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Integer.valueOf(color));
    }

    // ignoreCurrentAlpha为true时以255为基准，否则以颜色原有的alpha为基准
    public static int applyAlpha(@ColorInt int color, float alpha, boolean ignoreCurrentAlpha) {
        // With ignoreCurrentAlpha false, color 0x80FF0000 and alpha 0.5 give current 128 and
        // result 64. The low 24 RGB bits are kept and result is shifted into the top byte, so the
        // return is 0x40FF0000.
        int current = ignoreCurrentAlpha ? 255 : Color.alpha(color) & 0xff;
        int result = (int) (alpha * current);
        return color & 0xffffff | (result << 24);
    }
}
