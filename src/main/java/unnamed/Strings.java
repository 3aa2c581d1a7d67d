/*
 * Holds one shared StringsDelegate, created at class load and stored in both fields, and joins
 * string arrays in order.
 */
package unnamed;

public class Strings {
    public static StringsDelegate instance;
    public static StringsDelegate sharedInstance = Strings.instance = new StringsDelegate() {
    };

    public static String concat(String[] parts) {
        StringBuilder sb = new StringBuilder(400);
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
