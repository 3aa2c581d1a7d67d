package unnamed;

public class BytesDecryptor {

	/** No flags set*/
	public static final int NO_FLAGS = 0;
	public static final int FORMAT_PLAIN = 0;
	/** Length of the long header in bytes*/
	private static final int LONG_HEADER_FLAG = 9;
	
	/** Size of integer in bytes*/
	private static final int INT_SIZE = 4;
	/** Size of a control word in bytes*/
	private static final int CONTROL_WORD_SIZE = 4;
	/** Size of byte in bytes*/
	private static final int BYTE_SIZE = 1;
	/** Bit position of the 0x40 marker in the first header byte*/
	private static final int MARKER_SHIFT = 6;
	/** Number of hash table entries*/
	private static final int WINDOW_SIZE = 4096;
	/** Entries per hash bucket in format 3*/
	private static final int HASH_BUCKET_SIZE = 16;
	/** "No-Offset"*/
	public static final int ZERO_OFFSET = 0;
	/** Offset of the compressed size in the header*/
	public static final int FIRST_OFFSET = 1;
	/** Offset of the decompressed size in the short header*/
	private static final int SHORT_SIZE_OFFSET = 2;
	/** Offset of the decompressed size in the long header*/
	public static final int LONG_SIZE_OFFSET = 5;
	
	/**
	 * Checks whether stream is in long or short form
	 * @param source
	 * @return header length
	 */
	public static int getHeaderLength(byte[] source) {
		return (source[BytesDecryptor.ZERO_OFFSET] & 2) == 2 ? BytesDecryptor.LONG_HEADER_FLAG
				: 3;
	}
	
	/**
	 * Decompresses data
	 * @param source Compressed data with header
	 * @return Decompressed data
	 */
	public static byte[] decompress(byte[] source) {
		// Header information; advances as the source is read
		int headerLength;
		final int decompressedLength = (int) BytesDecryptor.readDecompressedSize(source);
		// Buffers
		final byte[] dest;
		final int hashTable[];
		final byte hashCount[];
		// Hash information
		final int limit;
		final int format;
		// Current pointers
		int currentDestinationPos;
		int currentHashEntry;
		int currentHashCnt;
		long controlBit;
		int control;
		// Length of the current match
		int len;
		// Match distance or rolling hash value
		int hash;
		int sourceOffset;
		headerLength = BytesDecryptor.getHeaderLength(source);
		dest = new byte[decompressedLength];
		hashTable = new int[BytesDecryptor.WINDOW_SIZE];
		hashCount = new byte[BytesDecryptor.WINDOW_SIZE];
		limit = decompressedLength - 6 - 4 - 1;
		currentDestinationPos = 0;
		format = source[BytesDecryptor.ZERO_OFFSET] >>> 2 & 3;
		if (format != 3 && format != 1) {
			throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
		}
		if ((source[BytesDecryptor.ZERO_OFFSET] & 1) != 1) {
			byte[] retVal = new byte[decompressedLength];
			System.arraycopy(source, BytesDecryptor.getHeaderLength(source), retVal, BytesDecryptor.ZERO_OFFSET,
					decompressedLength);
			return retVal;
		}
		controlBit = 1;
		currentHashCnt = -1;
		control = 0;
		while (true) {
			if (controlBit == 1) {
				controlBit = BytesDecryptor.readLittleEndian(source, headerLength, BytesDecryptor.INT_SIZE);
				headerLength += BytesDecryptor.INT_SIZE;
				if (currentDestinationPos <= limit) {
					if (format == 1) {
						control = (int) BytesDecryptor.readLittleEndian(source, headerLength, 3);
					} else {
						control = (int) BytesDecryptor.readLittleEndian(source, headerLength, BytesDecryptor.INT_SIZE);
					}
				}
			}
			if ((controlBit & 1) == 1) {
				controlBit = controlBit >>> 1;
				if (format == 1) {
					// Match position comes from the hash table
					currentHashEntry = hashTable[control >>> 4 & 0xFFF];
					// Low 4 bits hold the length
					len = control & 0xF;
					// Zero means the length follows in its own byte
					if (len != 0) {
						len += 2;
						headerLength += 2;
					} else {
						len = source[headerLength + 2] & 0xFF;
						headerLength += 3;
					}
				} else {
					if((control & 3) == 0) {
						hash = (control & 0xFF) >>> 2;
						len = 3;
						headerLength++;
					}else if((control & 2) != 0) {
						if ((control & 1) == 0) {
							hash = (control & 65535) >>> 6;
							len = ((control >>> 2) & 15) + 3;
							headerLength += 2;
						}
						else
						{
							if ((control & 127) != 3) {
								hash = (control >>> 7) & 131071;
								len = ((control >>> 2) & 31) + 2;
								headerLength += 3;
							} else {
								hash = control >>> 15;
								len = ((control >>> 7) & 255) + 3;
								headerLength += 4;
							}
						}
					} else{
						hash = (control & 65535) >>> 2;
						len = 3;
						headerLength += 2;
					}
					currentHashEntry = currentDestinationPos - hash;
				}
				// Stage one
				dest[currentDestinationPos + 0] = dest[currentHashEntry + 0];
				dest[currentDestinationPos + 1] = dest[currentHashEntry + 1];
				dest[currentDestinationPos + 2] = dest[currentHashEntry + 2];
				sourceOffset = 3;
				// Stage two
				for (; sourceOffset < len; sourceOffset++) {
					dest[currentDestinationPos + sourceOffset] = dest[currentHashEntry + sourceOffset];
				}
				// Increment pointers
				currentDestinationPos += len;
				// Grab new control variable set
				if (format == 1) {
					// Hash the positions covered by the copied match
					hash = (int) BytesDecryptor.readLittleEndian(dest, currentHashCnt + 1, 3);
					while (currentHashCnt < currentDestinationPos - len) {
						currentHashCnt++;
						currentHashEntry = ((hash >>> 12) ^ hash) & 0xFFF;
						hashTable[currentHashEntry] = currentHashCnt;
						hashCount[currentHashEntry] = 1;
						hash = ((dest[currentHashCnt + 3] & 0xFF) << 16)
								| (hash >>> 8) & 65535;
					}
					control = (int) BytesDecryptor.readLittleEndian(source, headerLength, 3);
				} else {
					control = (int) BytesDecryptor.readLittleEndian(source, headerLength, BytesDecryptor.INT_SIZE);
				}
				currentHashCnt = currentDestinationPos - 1;
			} else {
				// Exit condition
				if(currentDestinationPos > limit) {
					break;
				}
				// Copy single byte
				dest[currentDestinationPos] = source[headerLength];
				// Increment pointers
				headerLength++;
				currentDestinationPos++;
				controlBit = controlBit >>> 1;
				// Grab new control
				if (format == 1) {
					while (currentHashCnt < currentDestinationPos - 3) {
						currentHashCnt++;
						hash = (int) BytesDecryptor.readLittleEndian(dest, currentHashCnt, 3);
						currentHashEntry = ((hash >>> 12) ^ hash) & 0xFFF;
						hashTable[currentHashEntry] = currentHashCnt;
						hashCount[currentHashEntry] = 1;
					}
					control = ((source[headerLength + 2] & 0xFF) << 16) | ((control >> 8) & 0xFFFF);
				} else {
					control = ((source[headerLength + 3] & 0xFF) << 24) 
							| ((source[headerLength + 2] & 0xFF) << 16)
							| ((control >> 8) & 0xFFFF);
				}
			}
		}
		// The tail is stored as literals
		while (currentDestinationPos <= decompressedLength - 1) {
			if (controlBit == 1) {
				headerLength += BytesDecryptor.INT_SIZE;
				controlBit = 2147483648L;
			}
			dest[currentDestinationPos] = source[headerLength];
			currentDestinationPos++;
			headerLength++;
			controlBit = controlBit >>> 1;
		}
		// Return decompressed stream
		return dest;
	}
	
	
	/**
	 * Compresses data
	 * @param source Source data
	 * @param hash Format, 1 or 3
	 * @return Compressed data with header
	 */
	public static byte[] compress(byte[] source, int hash ) {
		// Length args
		final int srcLength;
		// Offset specific args
		int currSrcOffset;
		int currDestOffset;
		int currCntOffset;
		// Control bits of the current block; a marker bit shifts down to bit 0 when the block is full
		long currFinalOffset;
		// Number of literals since the last match
		int compSize;
		// Compression buffer
		byte[] compBuf;
		// Hash mechanisms
		int currHashChoice;
		final int hashBuf[][];
		final int hashTable[];
		final byte hashCount[];
		int maxDest;
		byte[] dest;
		srcLength = source.length;
		compBuf = new byte[srcLength + 400];
		hashTable = new int[BytesDecryptor.WINDOW_SIZE];
		hashCount = new byte[BytesDecryptor.WINDOW_SIZE];
		maxDest = srcLength - 6 - 4 - 1;
		currSrcOffset = 0;
		currDestOffset = 13;
		currCntOffset = 9;
		currHashChoice = 0;
		compSize = 0;
		// Determine what method of hashing
		if (hash != 3 && hash != 1) {
			throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
		} else if (hash == 1) {
			hashBuf = new int[BytesDecryptor.WINDOW_SIZE][1];
		} else {
			hashBuf = new int[BytesDecryptor.WINDOW_SIZE][BytesDecryptor.HASH_BUCKET_SIZE];
		}
		// Check source is not empty
		if (srcLength == 0) {
			return new byte[0];
		}
		// Initiate the start hash
		if (maxDest >= 0) {
			currHashChoice = (int) BytesDecryptor.readLittleEndian(source, BytesDecryptor.ZERO_OFFSET, 3);
		}
		currFinalOffset = 2147483648L;
		while (currSrcOffset <= maxDest) {
			// Flush a full control word
			if ((currFinalOffset & 1L) == 1L) {
				// Store the data uncompressed if it does not shrink enough
				if ((currSrcOffset > ((srcLength >> 2) * 3))
						&& (currDestOffset > currSrcOffset - ((currSrcOffset >> 5)))) {
					dest = new byte[srcLength + LONG_HEADER_FLAG];
					BytesDecryptor.writeHeader(dest, hash, false, srcLength, srcLength + LONG_HEADER_FLAG);
					System.arraycopy(source, ZERO_OFFSET, dest, LONG_HEADER_FLAG, srcLength);
					return dest;
				}
				BytesDecryptor.writeLittleEndian(compBuf, currCntOffset,
						((currFinalOffset >>> 1) | 0x80000000L), BytesDecryptor.INT_SIZE);
				currFinalOffset = 2147483648L;
				currCntOffset = currDestOffset;
				currDestOffset += BytesDecryptor.INT_SIZE;
			}
			// Compress level format one with hash table index
			if (hash == 1) {
				int hashCtr2 = ((currHashChoice >>> 12) ^ currHashChoice) & 0xFFF;
				int hashInternal = hashBuf[hashCtr2][0];
				// Zero when the stored bytes equal the current ones
				int tempCheck = hashTable[hashCtr2] ^ currHashChoice;
				hashTable[hashCtr2] = currHashChoice;
				hashBuf[hashCtr2][0] = currSrcOffset;
				if (tempCheck == 0
						&& hashCount[hashCtr2] != 0
						&& (currSrcOffset - hashInternal > 2 || (currSrcOffset == hashInternal + 1 && compSize >= 3
								&& currSrcOffset > 3 && source[currSrcOffset] == source[currSrcOffset - 3]
								&& source[currSrcOffset] == source[currSrcOffset - 2]
								&& source[currSrcOffset] == source[currSrcOffset - 1]
								&& source[currSrcOffset] == source[currSrcOffset + 1] && source[currSrcOffset] == source[currSrcOffset + 2]))) {
					// Set control bit
					currFinalOffset = (currFinalOffset >>> 1) | 0x80000000L;
					int matchEnd = currSrcOffset + 3;
					// Check if reference or opcode
					if (source[hashInternal + 3] != source[matchEnd]) {
						int opcode = ((hashCtr2 << 4) | 1); // short opcode
						compBuf[currDestOffset + 0] = (byte) (opcode >>> 0);
						compBuf[currDestOffset + 1] = (byte) (opcode >>> 8);
						currDestOffset += 2;
					} else {
						// Maximum match length
						int currHashCntOffset = srcLength - 4 - currSrcOffset + 1 - 1 > 255 ? 255
								: srcLength - 4 - currSrcOffset + 1 - 1;
						matchEnd = currSrcOffset + 4;
						if (source[hashInternal + matchEnd - currSrcOffset] == source[matchEnd]) {
							matchEnd++;
							if (source[hashInternal + matchEnd - currSrcOffset] == source[matchEnd]) {
								matchEnd++;
								while (true) {
									int matched = matchEnd - currSrcOffset;
									if (source[hashInternal + matched] != source[matchEnd] || matched >= currHashCntOffset) {
										break;
									}
									matchEnd++;
								}
							}
						}
						// Compressed length
						int matchLength = matchEnd - currSrcOffset;
						// Opcode and hash information
						int opcode = (hashCtr2 << 4);
						if (matchLength < 18) {
							// Short
							int shortOpcode = (matchLength - 2) | opcode;
							compBuf[currDestOffset + 0] = (byte) (shortOpcode >>> 0);
							compBuf[currDestOffset + 1] = (byte) (shortOpcode >>> 8);
							currDestOffset += 2;
						}
						// Long
						else {
							BytesDecryptor.writeLittleEndian(compBuf, currDestOffset, matchLength << 16 | opcode, 3);
							currDestOffset += 3;
						}
					}
					// Update the hash, move pointers
					currHashChoice = (int) BytesDecryptor.readLittleEndian(source, matchEnd, 3);
					currSrcOffset = matchEnd;
					compSize = 0;
					continue;
				} else {
					// Otherwise just copy byte
					compSize++;
					hashCount[hashCtr2] = 1;
					compBuf[currDestOffset++] = source[currSrcOffset++];
					currFinalOffset = (currFinalOffset >>> 1);
					// update
					currHashChoice = ((currHashChoice >> 8) & 0xFFFF)
							| ((source[currSrcOffset + 2] & 0xFF) << 16);
					continue;
				}
			} else {
				// Read three bytes
				currHashChoice = (int) BytesDecryptor.readLittleEndian(source, currSrcOffset, 3);
				// Maximum match length
				int currHashCntOffset = srcLength - 4 - currSrcOffset + 1 - 1;
				if (currHashCntOffset > 255) {
					currHashCntOffset = 255;
				}
				int hashCtr2 = ((currHashChoice >>> 12) ^ currHashChoice) & 0xFFF;
				int tempCheck = hashCount[hashCtr2];
				int bestOffset = 0;
				int bestLength = 0;
				// Find the longest match in the bucket
				for (int hashCtr = 0; hashCtr < HASH_BUCKET_SIZE && (tempCheck > hashCtr || tempCheck < 0); hashCtr++) {
					int choice = hashBuf[hashCtr2][hashCtr];
					if ((byte) currHashChoice == source[choice]
							&& (byte) (currHashChoice >>> 8) == source[choice + 1]
							&& (byte) (currHashChoice >>> 16) == source[choice + 2]
							&& choice < currSrcOffset - 2) {
						int matchLength;
						for (matchLength = 3; source[choice + matchLength] == source[currSrcOffset + matchLength]
								&& matchLength < currHashCntOffset; matchLength++) {
						}
						if (matchLength > bestLength || matchLength == bestLength && choice > bestOffset) {
							bestLength = matchLength;
							bestOffset = choice;
						}
					}
				}
				hashBuf[hashCtr2][tempCheck & 15] = currSrcOffset;
				hashCount[hashCtr2] = (byte) (++tempCheck);
				int hashChoice;
				if (bestLength >= 3 && (hashChoice = currSrcOffset - bestOffset) < 131071) {
					for (int matchOffset = 1; matchOffset < bestLength; matchOffset++) {
						currHashChoice = (int) BytesDecryptor.readLittleEndian(source, currSrcOffset + matchOffset,
								3);
						int choice = ((currHashChoice >>> 12) ^ currHashChoice) & 0xFFF;
						tempCheck = hashCount[choice];
						hashCount[choice] = (byte) (tempCheck + 1);
						hashBuf[choice][tempCheck & 15] = currSrcOffset + matchOffset;
					}
					// Increase source pointer and control
					currSrcOffset += bestLength;
					currFinalOffset = (currFinalOffset >>> 1 | 0x80000000L);
					// Different formats
					if (bestLength == 3 && hashChoice <= 63) { // Short format 0
						BytesDecryptor.writeLittleEndian(compBuf, currDestOffset, ((hashChoice << 2)), 1);
						currDestOffset++;
					} else if (bestLength == 3 && hashChoice <= 16383) {// Short format 1
						BytesDecryptor.writeLittleEndian(compBuf, currDestOffset, (((hashChoice << 2) | 1)), 2);
						currDestOffset += 2;
					} else if (bestLength <= 18 && hashChoice <= 1023) { // Short format 2
						BytesDecryptor
								.writeLittleEndian(compBuf, currDestOffset, ((hashChoice << 6) | (bestLength - 3 << 2) | 2), 2);
						currDestOffset += 2;
					} else if (bestLength <= 33) { // Long format 3
						BytesDecryptor.writeLittleEndian(compBuf, currDestOffset, (((hashChoice << 7) | (bestLength - 2 << 2) | 3)), 3);
						currDestOffset += 3;
					} else { // Long format 3
						BytesDecryptor.writeLittleEndian(compBuf, currDestOffset, (((hashChoice << 15) | (bestLength - 3 << 7) | 3)), 4);
						currDestOffset += 4;
					}
				} else {
					compBuf[currDestOffset++] = source[currSrcOffset++];
					currFinalOffset = (currFinalOffset >>> 1);
				}
			}
		}
		// Copy the remaining bytes to the output
		while (currSrcOffset <= srcLength - 1) {
			// Flush a full control word
			if ((currFinalOffset & 1L) == 1L) {
				BytesDecryptor.writeLittleEndian(compBuf, currCntOffset, (0x80000000L | (currFinalOffset >>> 1)),
						4);
				currCntOffset = currDestOffset;
				currDestOffset += BytesDecryptor.INT_SIZE;
				currFinalOffset = 2147483648L;
			}
			// Otherwise copy bytes
			compBuf[currDestOffset++] = source[currSrcOffset++];
			currFinalOffset = (currFinalOffset >>> 1);
		}
		// Final update
		while ((currFinalOffset & 1L) != 1L) {
			currFinalOffset = (currFinalOffset >>> 1);
		}
		BytesDecryptor.writeLittleEndian(compBuf, currCntOffset, (0x80000000L | (currFinalOffset >>> 1)), INT_SIZE);
		BytesDecryptor.writeHeader(compBuf, hash, true, srcLength, currDestOffset);
		dest = new byte[currDestOffset];
		System.arraycopy(compBuf, BytesDecryptor.ZERO_OFFSET, dest, BytesDecryptor.ZERO_OFFSET, currDestOffset);
		return dest;
	}
	
	public static long readCompressedSize(byte[] compressedData) {
		if(getHeaderLength(compressedData) == BytesDecryptor.LONG_HEADER_FLAG) {
			return readLittleEndian(compressedData, BytesDecryptor.FIRST_OFFSET, BytesDecryptor.INT_SIZE);
		}
		return readLittleEndian(compressedData, BytesDecryptor.FIRST_OFFSET, BytesDecryptor.BYTE_SIZE);
		
	}

	/**
	 * Writes a little endian value at the specified offset.
	 * @param intAry target buffer
	 * @param offset position of the first byte
	 * @param deci value to write
	 * @param configNibble number of bytes to write
	 * Warning this is an in place operation.
	 */
	public static void writeLittleEndian(byte[] intAry, int offset, long deci, int configNibble) {
		for (int writeCtr = 0; writeCtr < configNibble; writeCtr++) {
			intAry[offset + writeCtr] = (byte) (deci >>> 8 * writeCtr);
		}
	}

	/**
	 * Reads a little endian value at the specified offset.
	 * @param intAry source buffer
	 * @param offset position of the first byte
	 * @param lines number of bytes to read
	 * @return the value read
	 */
	public static long readLittleEndian(byte[] intAry, int offset, int lines) {
		long deci = 0;
		for (int readCtr = 0; readCtr < lines; readCtr++) {
			deci = deci | (intAry[offset + readCtr] & 0xFFL) << 8 * readCtr;
		}
		return deci;
	}
	
	/**
	 * Writes the 9 byte long header to the destination buffer.
	 * @param dest
	 * @param compression
	 * @param compressed
	 * @param decmp decompressed size
	 * @param cmp compressed size
	 */
	private static void writeHeader(byte[] dest, int compression, boolean compressed, int decmp, int cmp) {
		dest[ZERO_OFFSET] = (byte) ((compressed ? 1 : 0) | 2);
		dest[ZERO_OFFSET] = (byte) ((byte) (compression << 2) | dest[ZERO_OFFSET]);
		dest[ZERO_OFFSET] |= 0x40;
		dest[ZERO_OFFSET] |= NO_FLAGS;
		BytesDecryptor.writeLittleEndian(dest, 1, cmp, 4);
		BytesDecryptor.writeLittleEndian(dest, 5, decmp, 4);
	}

	/**
	 * Returns the size of the uncompressed data
	 * @return
	 */
	public static long readDecompressedSize(byte[] compressedData) {
		if (getHeaderLength(compressedData) == BytesDecryptor.LONG_HEADER_FLAG)
			return BytesDecryptor.readLittleEndian(compressedData, BytesDecryptor.LONG_SIZE_OFFSET,
					BytesDecryptor.INT_SIZE);
		else {
			return BytesDecryptor.readLittleEndian(compressedData, BytesDecryptor.SHORT_SIZE_OFFSET,
					BytesDecryptor.BYTE_SIZE);
		}
	}
	
}
