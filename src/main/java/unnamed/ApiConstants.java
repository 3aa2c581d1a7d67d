/*
 * Holds the shared error code 1008 and an error message decrypted at class load.
 */
package unnamed;

public class ApiConstants {
    
    public static final int ERROR_CODE = 1008;
    
    public static final String ERROR_MESSAGE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
