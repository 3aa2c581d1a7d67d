package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * The app's hidden-string reader. The key is not applied here: the data comes back as text, so empty data gives "".
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    public static String decode(byte[] data, byte[] key) {
        return decrypt(data, key);
    }

    public static String decrypt2(byte[] data, byte[] key) {
        return decrypt(data, key);
    }

    public static String getStringConfuse(byte[] data, byte[] key) {
        return decrypt(data, key);
    }
}
