/*
 * Holds one key string, decrypted once when KeyHolder is first initialised.
 */
package unnamed;

public interface StringConstants7 {

    interface KeyHolder {

        String KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
