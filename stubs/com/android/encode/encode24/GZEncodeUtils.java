// Stand-in for the request-body codec com.android.encode.encode24.GZEncodeUtils (not served anywhere).
// aEn3: text -> gzip of its UTF-8 bytes -> Base64 text. aDe3: the exact inverse, from the Base64 bytes back to text.
package com.android.encode.encode24;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GZEncodeUtils {
    private GZEncodeUtils() {
    }

    public static String aEn3(String text) {
        if (text == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    public static String aDe3(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] zipped = Base64.getDecoder().decode(new String(data, StandardCharsets.US_ASCII).trim());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("not an aEn3 body", e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
