package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Program header of a 32-bit ELF file: type, file offset, virtual address and memory size of the
 * segment at the given index (in the order the fields are declared).
 */
public class ElfFileHeader extends TimeRecord {

    public ElfFileHeader(ByteSource byteSource, AbstractFileIndex header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long base = header.offset + index * header.version;
        this.endTime = byteSource.readInt(buffer, base);
        this.pauseTime = byteSource.readInt(buffer, base + 4L);
        this.elapsedTime = byteSource.readInt(buffer, base + 8L);
        this.startTime = byteSource.readInt(buffer, base + 20L);
    }
}
