package unnamed;

/** Another name of {@link StringDecryptor} that the code calls. */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return StringDecryptor.decrypt(data, key);
    }

    public static String decrypt(byte[] data, byte[] key) {
        return StringDecryptor.decrypt(data, key);
    }
}
