/*
 * Turns Base64 AES/ECB ciphertext back into text, using the key string's bytes as the AES key, and
 * returns an empty string when decoding fails or the key is null or empty.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesStringCipher {
    public static String decrypt(byte[] data, String key) {
        String str = "";
        byte[] byteKey;
        try {
            byteKey = Base64.decode(data, 0);
        } catch (Exception th) {
            return str;
        }

        if(TextUtils.isEmpty(key)) {
            return "";
        }

        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            // With NoPadding the decoded data length must be a multiple of 16, and the key must be
            // 16, 24 or 32 bytes long; otherwise init or doFinal throws and the outer catch leaves
            // str empty.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            str = new String(cipher.doFinal(byteKey));

            // The plaintext ends at the first '$'; the rest is padding.
            try {
                int index = str.indexOf("$");
                if (index != -1) {
                    str = str.substring(0, index);
                }
            } catch (Exception ignored) {
            }
        } catch (Exception ex) {
        }

        return str;
    }
}
