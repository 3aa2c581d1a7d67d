/*
 * Finds a value in an APK Signing Block without unpacking the archive. It locates the ZIP
 * end-of-central-directory record, reads the central directory offset from it, checks the block
 * footer (size and 16-byte magic) just before that offset, then walks the length-prefixed id-value
 * pairs. A missing record, a malformed size or an IO error yields null.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/** Reads one id-value entry of an APK's signing block (where channel packers put the channel json) as text. */
public final class FileContentReader {
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private FileContentReader() {
    }

    /** @return the entry's value as UTF-8 text, or null when the file has no such entry */
    public static String read(File file, int id) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(file, "r")) {
            long centralDirOffset = findCentralDirOffset(apk);
            // Below 32 there is no room for the block's leading size and its 24-byte footer; -1
            // here means no end record was found.
            if (centralDirOffset < 32) {
                return null;
            }
            // The block ends with an 8-byte size and the 16-byte magic right before the central
            // directory, so the footer starts 24 bytes back.
            apk.seek(centralDirOffset - 24);
            long blockSize = readLongLE(apk);
            if (readLongLE(apk) != BLOCK_MAGIC_LO || readLongLE(apk) != BLOCK_MAGIC_HI) {
                return null;
            }
            // The stored size counts everything after the leading size field. For example, a
            // central directory at 10000 with a size of 1000 gives a block start of 8992.
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockStart < 0) {
                return null;
            }
            long position = blockStart + 8;
            long pairsEnd = centralDirOffset - 24;
            while (position + 12 <= pairsEnd) {
                apk.seek(position);
                long pairLength = readLongLE(apk);
                // Each pair is an 8-byte length, then a 4-byte id and length minus 4 bytes of
                // value. A length under 4, or one running past the footer, ends the search with
                // null.
                if (pairLength < 4 || position + 8 + pairLength > pairsEnd) {
                    return null;
                }
                if (readIntLE(apk) == id) {
                    byte[] value = new byte[(int) (pairLength - 4)];
                    apk.readFully(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                position += 8 + pairLength;
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    private static long findCentralDirOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        // The record is 22 bytes plus a comment of at most 0xffff bytes, so its signature can only
        // start inside this window; the scan runs backwards from the latest possible start.
        long stop = Math.max(0, length - EOCD_MIN_SIZE - 0xffff);
        for (long offset = length - EOCD_MIN_SIZE; offset >= stop; offset--) {
            apk.seek(offset);
            if (readIntLE(apk) == EOCD_SIGNATURE) {
                apk.seek(offset + 16);
                // Offset 16 of the record holds the central directory start as an unsigned 32-bit
                // value, hence the mask.
                return readIntLE(apk) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static int readIntLE(RandomAccessFile in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private static long readLongLE(RandomAccessFile in) throws IOException {
        return Long.reverseBytes(in.readLong());
    }
}
