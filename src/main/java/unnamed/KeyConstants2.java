/*
 * Holds two string constants, each computed once by StringDecryptor.decrypt when Keys is
 * initialized.
 */
package unnamed;

public class KeyConstants2 {

    public interface Keys {
        String FIRST_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String SECOND_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
