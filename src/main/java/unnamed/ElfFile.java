/*
 * Reads values at fixed byte positions near the start of a file through a ByteSource and stores
 * them in fields inherited from AbstractFileIndex. The three overrides build header, entry and
 * block objects, and each one receives the same ByteSource and this object. All reading happens
 * once in the constructor, so the inherited fields are set before any of those objects can be
 * made.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfFile extends AbstractFileIndex {
    public final ByteSource fileReader;

    @Override // unnamed.AbstractFileIndex
    public TimeRecord readHeader(long index) throws IOException {
        return new ElfFileHeader(this.fileReader, this, index);
    }

    @Override // unnamed.AbstractFileIndex
    public TimedEntry getEntry(int i) throws IOException {
        return new ElfFileEntry(this.fileReader, this, i);
    }

    @Override // unnamed.AbstractFileIndex
    public TimeRange readBlock(long baseOffset, int i) throws IOException {
        return new ElfFileBlock(this.fileReader, this, baseOffset, i);
    }

    public ElfFile(boolean isBig, ByteSource rawSource) throws IOException {
        this.closed = isBig;
        this.fileReader = rawSource;
        // One 4-byte buffer is reused for every read, and its byte order, chosen by isBig, decides
        // how each multi-byte value is put together.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(isBig ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        rawSource.readShort(buffer, 16L);
        this.offset = rawSource.readInt(buffer, 28L);
        this.size = rawSource.readInt(buffer, 32L);
        this.version = rawSource.readShort(buffer, 42L);
        this.pageCount = rawSource.readShort(buffer, 44L);
        this.flags = rawSource.readShort(buffer, 46L);
        rawSource.readShort(buffer, 48L);
        rawSource.readShort(buffer, 50L);
    }
}
