/*
 * Encrypts and decrypts text with a key and IV that both pass through fixIvLength first, so inputs
 * of any length are trimmed or padded before they reach the cipher. Ciphertext travels as Base64
 * text, and the algorithm and transformation names come from StringDecryptor.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * The key and IV are normalised the same way encrypt does it, so output from encrypt with the
     * same raw key and IV decrypts back. Base64 flag 0 is the default decoding mode.
     */
    public static String decrypt(String cipherText, String key, String iv) throws Exception {
        String fixedIv = fixIvLength(iv);
        String fixedKey = fixIvLength(key);
        SecretKeySpec secretKey = new SecretKeySpec(fixedKey.getBytes(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(fixedIv.getBytes()));
        byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, 0));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    // Left-pads short values and truncates long ones to exactly 16 characters
    private static String fixIvLength(String ivStr) {
        // A positive diff means the value is too long, and a negative one counts the pads needed.
        // For example, "abc" gives -13, so thirteen pads go before it, and a 20-character value
        // keeps its first 16. Null input throws here.
        int diff = ivStr.length() - 16;
        if (diff < 0) {
            StringBuilder sb = new StringBuilder("");
            int count = -diff;
            for (int i = 0; i < count; i++) {

                sb.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return sb.append(ivStr).toString();
        }
        return diff > 0 ? ivStr.substring(0, 16) : ivStr;
    }

    public static String encrypt(String data, String key, String iv) throws Exception {
        String originalIv = fixIvLength(iv);
        String originalKey = fixIvLength(key);
        SecretKeySpec secretKey = new SecretKeySpec(originalKey.getBytes(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(originalIv.getBytes()));
        byte[] encodedBytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // Base64 flag 2 is NO_WRAP, so the output has no line breaks.
        return new String(Base64.encode(encodedBytes, 2), StandardCharsets.UTF_8).trim();
    }

}
