/*
 * Declares the shared state of a paged index (version, page count, offset, size, flags, closed
 * marker) and three abstract reads that subclasses implement, each able to fail with IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractFileIndex {
    public int version, pageCount;
    public long offset, size;
    public int flags;
    public boolean closed;

    public abstract TimeRecord readHeader(long position) throws IOException;

    public abstract TimedEntry getEntry(int i) throws IOException;

    public abstract TimeRange readBlock(long index, int count) throws IOException;

}
