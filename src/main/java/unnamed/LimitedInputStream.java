/*
 * Wraps another stream and forwards each read, skip, mark, reset, markSupported and close call to
 * it unchanged. The one exception is available(), which always reports the fixed limit given to
 * the constructor.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {

    private final InputStream wrapped;

    private final int limit;

    public LimitedInputStream(InputStream in, int limit) {
        // in must be non-null, since each other method except available dereferences it.
        wrapped = in;
        this.limit = limit;
    }

    @Override
    public int available() {
        // The value stays at the constructor's limit however many bytes have been read, and the
        // read methods never consult it.
        return limit;
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        return wrapped.read();
    }

    @Override
    public void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        return wrapped.skip(n);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return wrapped.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return wrapped.read(buffer, offset, length);
    }
}
