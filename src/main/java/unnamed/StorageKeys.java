/*
 * Three implicitly public static final string keys, each computed by StringDecryptor.decrypt at
 * interface initialization.
 */
package unnamed;

public interface StorageKeys {
    String keyStoreName = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    String keyStoreValue = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    String keyStoreExpiry = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
}
