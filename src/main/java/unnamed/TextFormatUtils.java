/*
 * Builds styled and formatted text for Android views. Spannable helpers split a string into parts
 * of different size, colour or strikethrough, and number formatters round or scale values before
 * printing. setEllipsizedText cleans text with replaceAll, then measures each line with the view's
 * Paint and inserts newlines so that no line exceeds the available width.
 */
package unnamed;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class TextFormatUtils {
    /**
     * Spans are set only when the joined text is longer than one character. The left size covers 0
     * up to leftPart.length() and the right size covers the rest, so "A" plus "bc" styles 0–1 and
     * 1–3.
     */
    public static SpannableStringBuilder applyTwoSizes(CharSequence leftPart, int leftSize, CharSequence rightPart, int rightSize) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(SpannableString.valueOf(leftPart)).append(SpannableString.valueOf(rightPart));
        if (result.length() > 1) {
            AbsoluteSizeSpan leftSpan = new AbsoluteSizeSpan(leftSize);
            AbsoluteSizeSpan rightSpan = new AbsoluteSizeSpan(rightSize);
            result.setSpan(leftSpan, 0, leftPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(rightSpan, leftPart.length(), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public static boolean matchesPattern(String str) {
        return Pattern.compile(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).matcher(str).matches();
    }

    /**
     * Each replacement works on the previous one's output, so their order matters. Whatever the
     * last pattern matches is removed, and the result is trimmed.
     */
    public static String replaceAll(String string) {
        string = string.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        string = string.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        string = string.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        string = string.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return Pattern.compile(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).matcher(string).replaceAll("").trim();
    }

    public static void setWrappedText(TextView textView, String str) {
        setEllipsizedText(textView, str, 0);
    }

    public static void setEllipsizedText(TextView textView, String string, int maxWidth) {
        String finalString;
        String currentLine;
        String lineEnd;
        StringBuilder result;

        finalString = replaceAll(string);
        Paint textPaint = textView.getPaint();
        // A width of 0 means: measure the view to find the available width
        if (maxWidth == 0) {
            // The raw text is set before measuring so the unconstrained width reflects it,
            // although the lines built below come from the cleaned text.
            textView.setText(string);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(widthMeasureSpec, widthMeasureSpec);
            maxWidth = textView.getMeasuredWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        }
        int maxWidthInt = maxWidth;
        // A non-positive width, such as when padding is wider than the content, skips wrapping and
        // shows the raw text.
        if (maxWidthInt <= 0) {
            textView.setText(string);
        } else {
            lineEnd = "\n";
            String[] lines = finalString.replaceAll("\r", "").split(lineEnd);
            result = new StringBuilder();
            for (int i = 0; i < lines.length; i++) {
                currentLine = lines[i];
                if (textPaint.measureText(currentLine) <= maxWidth) {
                    result.append(currentLine);
                } else {
                    float usedWidth = 0.0f;
                    for (int j = 0; j != currentLine.length(); j++) {
                        char character = currentLine.charAt(j);
                        float characterWidth = textPaint.measureText(String.valueOf(character));
                        usedWidth += characterWidth;
                        // a character wider than the limit takes a line of its own
                        if (usedWidth <= maxWidth || usedWidth == characterWidth) {
                            result.append(character);
                        } else {
                            result.append("\n");
                            // Stepping j back re-measures the same character at the start of the
                            // new line. With a limit of 10 and characters 4 wide, two fit (8); the
                            // third reaches 12, so a newline goes in and that character is retried
                            // from 0.
                            j--;
                            usedWidth = 0.0f;
                        }
                    }

                }
                result.append(lineEnd);
            }
            // Every line got a trailing newline above. The last one is removed unless the cleaned
            // text itself ended with one, so empty input yields an empty string.
            if (!finalString.endsWith(lineEnd)){
                result.deleteCharAt((result.length() - 1));
            }
                textView.setText(result.toString());
        }
    }

    public static CharSequence formatNonNegative(double d) {
        // Negatives become 0. BigDecimal takes the exact binary value of the double, so 2.675,
        // which is stored slightly below that, rounds half-up to 2.67.
        return formatDoubleTrimmed(new BigDecimal(d > 0.0d ? d : 0.0d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static CharSequence formatDecimal(double d) {
        return formatDoubleTrimmed(new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static String formatDoubleTrimmed(double d) {
        String text = String.valueOf(d);
        // On the StringDecryptor suffix, the int cast drops the fraction; it truncates toward zero
        // and saturates at the int range.
        return text.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) ? String.valueOf((int) d) : text;
    }

    public static String formatLargeNumber(String str) {
        try {
            // Parse or format failures, including null, non-numeric and out-of-range input, yield
            // an empty string.
            int intValue = Integer.parseInt(str);

            // 2,500,000 passes 2.5 to the first format and 35,000 passes 3.5 to the second;
            // anything below 10,000 is returned unchanged.
            if (intValue >= 1000000) {
                String format = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                Object[] args = new Object[]{Double.valueOf((double) intValue / 1000000d)};
                return String.format(format, args);
            } else if ((double) intValue >= 10000) {
                String format = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                Object[] args = new Object[]{Double.valueOf((double) intValue / 10000d)};
                return String.format(format, args);
            } else {
                return str;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatCount(String str) {
        try {
            int intValue = Integer.parseInt(str);
            // There is no million tier here: 1,200,000 passes 120.0 to the format.
            if ((double) intValue >= 10000) {
                String format = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                Object[] args = new Object[]{Double.valueOf((double) intValue / 10000d)};
                return String.format(format, args);
            } else {
                return str;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static CharSequence applyStrikethrough(CharSequence spannable, CharSequence spannable2) {
        String joined = "" + spannable + spannable2;
        CharSequence result = joined;
        if (result.length() > 1) {
            SpannableString struck = new SpannableString(result);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and only the second part is struck. Text of one
            // character or less comes back as a plain String.
            struck.setSpan(new StrikethroughSpan(), spannable.length(), joined.length(), 33);
            result = struck;
        }
        return result;
    }

    public static SpannableStringBuilder applyTwoColors(CharSequence source, int splitIndex, int leftColor, int rightColor) {
        // If source is already a SpannableStringBuilder, valueOf returns it, so the spans are
        // added to the caller's builder.
        SpannableStringBuilder spannable = SpannableStringBuilder.valueOf(source);
        if (source.length() > 1) {
            ForegroundColorSpan leftSpan = new ForegroundColorSpan(leftColor);
            ForegroundColorSpan rightSpan = new ForegroundColorSpan(rightColor);
            // splitIndex must lie strictly inside the text, because SpannableStringBuilder rejects
            // out-of-range and zero-length exclusive spans.
            spannable.setSpan(leftSpan, 0, splitIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(rightSpan, splitIndex, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static SpannableStringBuilder applyAbsoluteSize(CharSequence source, int textSize) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(SpannableString.valueOf(source));
        if (result.length() > 1) {
            // The size is in pixels; input of one character or less is returned without a span.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize);
            result.setSpan(span, 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
