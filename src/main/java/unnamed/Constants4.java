/*
 * Groups three string keys whose texts StringDecryptor produces when the interface is initialized.
 */
package unnamed;

public interface Constants4 {
    public interface Keys {
        static final String KEY_ONE = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        static final String KEY_TWO = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        static final String KEY_THREE = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
    }
}
