package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Entry of a 32-bit ELF dynamic section: tag and value words (the 32-bit form of ByteOrderLongPair). */
public class ElfFileBlock extends TimeRange {

    public ElfFileBlock(ByteSource byteSource, AbstractFileIndex header, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long start = offset + index * 8L;
        this.endMillis = byteSource.readInt(buffer, start);
        this.startMillis = byteSource.readInt(buffer, start + 4L);
    }
}
