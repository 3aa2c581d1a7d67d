/*
 * Reads an 8-byte timestamp for one entry. Byte order follows the index's closed flag, and the
 * offset is size + index × flags + 44; for example, 100 + 2×64 + 44 = 272.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EntryHeaderReader extends TimedEntry {

    public EntryHeaderReader(ByteSource byteSource, AbstractFileIndex abstractFileIndex, int index) throws IOException {
        ByteBuffer allocate = ByteBuffer.allocate(8);
        allocate.order(abstractFileIndex.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.timestamp = byteSource.readAt(allocate, abstractFileIndex.size + index * abstractFileIndex.flags + 44L);
    }
}
