/*
 * Styles TextView text. highlightText wraps each occurrence of a substring in HTML markup built
 * around highlightTag and renders it with Html.fromHtml. applyGradient paints the text with a
 * vertical two-color linear gradient.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Html;
import android.widget.TextView;

public class TextStyleHelper {
    public static String highlightTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static void highlightText(String highlightText, String reText, TextView targetText) {
        String highlightLogic = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + highlightTag + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + highlightText + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // String.replace matches literally, not as a regex, and replaces every occurrence; the
        // rest of reText is parsed as HTML too.
        targetText.setText(Html.fromHtml(reText.replace(highlightText, highlightLogic)));
    }

    public static void applyGradient(TextView textView, String startColor, String endColor) {
        // The gradient spans y from 0 to the text size, and CLAMP keeps endColor below that, so
        // lower lines show only the end color; Color.parseColor throws IllegalArgumentException on
        // an unparseable color.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, textView.getPaint().getTextSize(), Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }
}
