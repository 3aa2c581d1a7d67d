package unnamed;

/** Another name of {@link StringDecryptor} that the code calls. */
public final class ii11IiI11 {

    private ii11IiI11() {
    }

    public static String li1llI1ll(byte[] data, byte[] key) {
        return StringDecryptor.decrypt(data, key);
    }
}
