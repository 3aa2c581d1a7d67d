package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the two consecutive longs of the 16-byte entry at the given index,
 * in the byte order given by the index data.
 */
public class ByteOrderLongPair extends TimeRange {
    public ByteOrderLongPair(ByteSource byteSource,
                             AbstractFileIndex indexData, long offset, int i) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        boolean isBigEndian = indexData.closed;
        buffer.order(isBigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long aStart = offset + i * 8 * 2;
        long bStart = aStart + 8;
        super.endMillis = byteSource.readLong(buffer, aStart);
        super.startMillis = byteSource.readLong(buffer, bStart);
    }
}
