/*
 * Turns a string into a text key by hashing its bytes with the MessageDigest named by ALGORITHM
 * and printing the digest as a base-36 number; no state is kept between calls.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestHasher implements StringTransformer {
    private static final int RADIX = 36;

    private static final String ALGORITHM = "";

    private byte[] digest(byte[] data) {
        byte[] result;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
            messageDigest.update(data);
            result = messageDigest.digest();
        } catch (NoSuchAlgorithmException nsae) {
            Logger.logThrowable(nsae);
            result = null;
        }
        return result;
    }

    @Override
    public String transform(String text) {
        byte[] digest = digest(text.getBytes());
        // BigInteger reads the digest bytes as a signed two's-complement number, so abs() removes
        // a possible minus sign before the value is printed.
        return new BigInteger(digest).abs().toString(RADIX);
    }
}
