/*
 * Declares random-access byte output: callers position with seek, resize with setLength, write
 * byte ranges, then flush and close.
 */
package unnamed;

import java.io.IOException;

public interface SeekableWriter {

    void seek(long position) throws IOException, IllegalAccessException;

    void setLength(long newLength) throws IOException, IllegalAccessException;

    void write(byte[] buffer, int offset, int count) throws IOException;

    void close() throws IOException;

    void flush() throws IOException;

}
