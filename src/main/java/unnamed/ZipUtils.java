/*
 * Converts strings to and from compressed bytes in two formats: a single-entry zip archive
 * (zipString and unzipToString) and a bare deflate stream (deflateToBytes and inflateToString).
 * The methods of each pair must be used together, with the same noWrap flag on both deflate sides.
 * Errors are printed and become a null result rather than being thrown.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 字符压缩工具类
 *
 */
public class ZipUtils {
    /**
     * Used for both encoding and decoding, so bytes written here decode correctly only with this
     * same charset.
     */
    public static final String CHARSET_NAME = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});




    /**
     * 压缩字符串, 使用完成会关闭流
     *
     * @param txt 待压缩字符串
     * @return 压缩后的字节流数据, 异常时返回 null
     */
    public static byte[] zipString(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return null;
        }

        ByteArrayOutputStream output = null;
        ZipOutputStream zipOutputStream = null;
        try {
            output = new ByteArrayOutputStream();
            zipOutputStream = new ZipOutputStream(output);
            zipOutputStream.putNextEntry(new ZipEntry(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})));
            zipOutputStream.write(txt.getBytes(CHARSET_NAME));
            zipOutputStream.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
            // Discarding the buffer makes the method return null instead of a partially written
            // archive.
            output = null;
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // the archive is only complete once the zip stream has been closed
        return output == null ? null : output.toByteArray();
    }




    public static String unzipToString(byte[] data) {
        if (data == null) {
            return null;
        }

        String txt = null;

        ZipInputStream zipInputStream = null;
        ByteArrayInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            inputStream = new ByteArrayInputStream(data);
            zipInputStream = new ZipInputStream(inputStream);
            // Only the first entry is read; any further entries in the archive are ignored.
            zipInputStream.getNextEntry();

            byte[] readBytes = new byte[1024];
            int count = zipInputStream.read(readBytes);

            while (count != -1) {
                outputStream.write(readBytes, 0, count);
                count = zipInputStream.read(readBytes);
            }

            txt = outputStream.toString(CHARSET_NAME);
        } catch (IOException e) {
            e.printStackTrace();
            txt = null;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return txt;
    }


    /**
     * Decompresses in one inflate call into a buffer of length bytes, so length caps the output:
     * text that expands to 5,000 bytes, read with length 1024, comes back as only its first 1024
     * bytes. With noWrap true, the input must be raw deflate data without a zlib header or
     * checksum.
     */
    public static String inflateToString(byte[] data, int length, boolean noWrap) {
        if (data == null) {
            return null;
        }

        try {
            Inflater decompresser = new Inflater(noWrap);
            decompresser.setInput(data);

            byte[] result = new byte[length];
            int resultLength = decompresser.inflate(result);
            decompresser.end();

            byte[] target = Arrays.copyOf(result, resultLength);
            return new String(target, CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Compresses in one deflate call at the given level (0 to 9, or -1 for the default) and trims
     * the result to the bytes produced. With noWrap true, the output is raw deflate data without a
     * zlib header or checksum.
     */
    public static byte[] deflateToBytes(String txt, int level, boolean noWrap) {
        if (TextUtils.isEmpty(txt)) {
            return null;
        }

        try {
            byte[] bytes = txt.getBytes(CHARSET_NAME);
            // The buffer is the input size plus a quarter plus 10 bytes: 100 input bytes give 100
            // + 10 + 25 = 135.
            byte[] output = new byte[bytes.length + 10 + new Double(Math.ceil(bytes.length * 0.25f)).intValue()];

            Deflater compresser = new Deflater(level, noWrap);
            compresser.setInput(txt.getBytes(CHARSET_NAME));
            // Marks the input as complete, so deflate writes the final block in this single call.
            compresser.finish();

            int outputLength = compresser.deflate(output);

            compresser.end();

            return Arrays.copyOf(output, outputLength);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
