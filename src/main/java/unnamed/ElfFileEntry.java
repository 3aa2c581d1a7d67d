package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Section header of a 32-bit ELF file; keeps the section's info word (the 32-bit form of EntryHeaderReader). */
public class ElfFileEntry extends TimedEntry {

    public ElfFileEntry(ByteSource byteSource, AbstractFileIndex header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.closed ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.timestamp = byteSource.readInt(buffer, header.size + (long) index * header.flags + 28L);
    }
}
