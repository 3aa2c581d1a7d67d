/*
 * contains wraps String.contains but returns false when either argument is null or empty; for
 * example, contains("ab", "") is false.
 */
package unnamed;

import android.text.TextUtils;

public class StringSearch {

    // text中是否含有part；任一为空时不算包含
    public static boolean contains(String text, String part) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(part)) {
            return false;
        }
        return text.contains(part);
    }
}
