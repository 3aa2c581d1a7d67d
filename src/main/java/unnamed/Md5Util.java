/*
 * Computes message digests of a file or a string and turns them into hex text. md5OfFile maps the
 * whole file read-only and renders the digest through BigInteger. The string methods render
 * through toHex, which builds two entries from HEX_DIGITS per byte. Each method catches failures
 * and returns null or the input instead of throwing.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Util {
    public static String md5OfFile(File filepath) {
        MappedByteBuffer buffer;
        FileInputStream in = null;
        String bigStr = null;
        try {
            in = new FileInputStream(filepath);
            // Maps the file's full length at once, so the digest sees every byte without a read
            // loop.
            buffer = in.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, filepath.length());
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
            messageDigest.update(buffer);
            // Signum 1 keeps the value positive, and toString(16) drops leading zeros, so the text
            // can be shorter than two characters per digest byte.
            bigStr = new BigInteger(1, messageDigest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bigStr;

    }

    public static String md5Short16(String in) {
        String digest;

        try {
            digest = toHex(MessageDigest.getInstance(StringDecryptor.decrypt(new byte[] {}, new byte[] {})).digest(in.getBytes()));
        } catch (Exception e) {
            digest = null;
            e.printStackTrace();
        }

        // Only a 32-character digest is trimmed, to characters 8 through 23 (16 in all); any other
        // result, including null, returns the input unchanged.
        if (digest != null && digest.length() == 32) {
            return digest.substring(8, 8 + 16);
        } else {
            return in;
        }
    }

    private static final String[] HEX_DIGITS = new String[] {
    };

    private static String toHexPair(byte b) {
        int i = b;
        if (i < 0) {
            // Maps a signed byte into 0..255, e.g. -1 becomes 255, giving d1 = 15 and d2 = 15.
            i = 256 + i;
        }
        int d1 = i / 16;
        int d2 = i % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String toHex(byte[] bytes) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            s.append(toHexPair(bytes[i]));
        }
        return s.toString();
    }

    public static String md5Hex(String s) {
        String result = null;

        try {
            // Because result already holds the text, a failure in the digest step returns the
            // input text rather than null.
            result = new String(s);
            MessageDigest md = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
            result = toHex(md.digest(result.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
