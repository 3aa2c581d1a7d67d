package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads unsigned numbers at given offsets of a file, in the byte order the caller set on the buffer.
 */
public class ByteSource {

    private final FileChannel channel;

    public ByteSource(FileChannel channel) {
        this.channel = channel;
    }

    /** An unsigned 16-bit value. */
    public int readShort(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 2);
        return buffer.getShort() & 0xFFFF;
    }

    /** An unsigned 32-bit value. */
    public long readInt(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        return buffer.getLong();
    }

    /** The word (unsigned 32-bit value) at the offset. */
    public long readAt(ByteBuffer buffer, long offset) throws IOException {
        return readInt(buffer, offset);
    }

    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        long pos = offset;
        while (buffer.remaining() > 0) {
            int n = channel.read(buffer, pos);
            if (n == -1) {
                throw new EOFException();
            }
            pos += n;
        }
        buffer.position(0);
    }
}
