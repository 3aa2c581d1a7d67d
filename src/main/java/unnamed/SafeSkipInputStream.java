/*
 * Wraps a stream so that skip keeps going until the requested count is reached or the stream ends,
 * instead of stopping after one short skip.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SafeSkipInputStream extends FilterInputStream {

    public SafeSkipInputStream(InputStream inputStream) {
        super(inputStream);
    }

    // Falls back to reading a single byte when the underlying stream skips nothing.
    @Override
    public long skip(long count) throws IOException {
        long skipped = 0;
        while (skipped < count) {
            long skip = this.in.skip(count - skipped);
            if (skip != 0) {
                skipped += skip;
            } else if (read() >= 0) {
                skipped++;
            } else {
                return skipped;
            }
        }
        return skipped;
    }
}
