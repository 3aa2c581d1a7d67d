package unnamed;

/**
 * Represents a block of memory
 */
public final class MemoryBlock {
    /** Address of memory block in raw bytes */
    public long address;
    /** Length of memory block */
    public int length;

    /**
     * Constructs MemoryBlock object
     *
     * @param address pointer to memory block
     * @param length length of memory block
     */
    public MemoryBlock(long address, int length) {
        this.address = address;
        this.length = length;
    }
}
