/*
 * Exposes one decrypted string constant, computed once when the interface is initialized.
 */
package unnamed;

public interface ConstantsHolder2 {

    String value = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
