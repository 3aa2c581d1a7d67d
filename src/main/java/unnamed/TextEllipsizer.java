/*
 * Shortens text to a maximum number of characters and appends an ellipsis.
 */
package unnamed;

public class TextEllipsizer {

    // 超过maxLength个字符时截断并加省略号
    public static String ellipsize(String text, int maxLength) {
        // Null text or a non-positive maxLength returns the input unchanged; for example, "abcdef"
        // with 4 gives "abcd…", five characters, because the ellipsis is added past the limit.
        if (text == null || maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "\u2026";
    }
}
