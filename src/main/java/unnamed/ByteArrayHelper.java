/*
 * Static helpers that handle null input without throwing: null bytes decode as empty text, null
 * paths give false, and writes and deletes report success as a boolean instead of throwing an
 * IOException.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small helpers for bytes and files: response bytes as text, text written to a file, files deleted.
 */
public class ByteArrayHelper {

    /** The bytes, never null. */
    public static byte[] toBytes(byte[] data) {
        return data != null ? data : new byte[0];
    }

    public static String decodeToString(byte[] data) {
        return new String(toBytes(data), StandardCharsets.UTF_8);
    }

    public static boolean writeText(String path, String text, boolean append) {
        if (path == null || text == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created first; if that fails, nothing is written and false is
        // returned.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // With append true the text goes on the end of an existing file; with false it replaces
        // the contents.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A file that is already absent counts as deleted, so this returns true.
        return !file.exists() || file.delete();
    }
}
