/*
 * Contract for a key store with a sync flag, full clearing, bulk adding, checking and removing of
 * keys, and a user token.
 */
package unnamed;

import java.util.Set;

public interface LocalStore {

    /**
     * Computed by StringDecryptor.decrypt once, when the interface is initialized, like the three
     * constants below.
     */
    public static final String KEY_PRIMARY = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    public static final String KEY_SECONDARY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String KEY_TERTIARY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String KEY_QUATERNARY = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    public boolean isSyncEnabled();

    void setSyncEnabled(boolean status);

    void clearAll( );

    void addKeys(Set<String> keys);

    boolean containsKey(String key);

    /**
     * Returns an int result for the given set, unlike addKeys.
     */
    int removeKeys(Set<String> keys);

    String getUserToken();
    void setUserToken(String token);
}
