/**
 * Decompresses bzip2 block data from a byte array into a caller-supplied output array and returns
 * how many bytes were written. A public entry point locks the one shared decoder state, points it
 * at the two arrays, resets its bit reader and output cursor, and calls decodeBlock. For each
 * block, decodeBlock reads the header, symbol map, selectors and Huffman code lengths through
 * readBits. It then decodes Huffman, move-to-front and run symbols into ResourceCache.blockTable,
 * links that table for the inverse Burrows-Wheeler transform, and hands it to expandRuns.
 * expandRuns follows the links and writes the final bytes, undoing the four-byte run encoding
 * until the block ends or the output space is used up.
 */
public final class Bzip2Decoder {

	/**
	 * The constructor always throws, so the class is used only through its static members.
	 */
	Bzip2Decoder()
		throws Throwable {
		throw new Error();
	}

	/**
	 * Holds all decoder state and is also the lock that serialises the public entry points, so
	 * only one decompression runs at a time across threads.
	 */
	static BZip2Decoder sharedState;

	/**
	 * Writes at most outputLength bytes into outputBuffer from position 0 and returns the number
	 * written. Input is read from inputOffset onward.
	 */
	public static int decompress(byte[] outputBuffer, int outputLength, byte[] inputBuffer, int inputLength, int inputOffset) {
		int result;
		// Every field touched below belongs to the one shared decoder, so the whole
		// reset-decode-clear sequence has to stay inside this lock.
		synchronized (sharedState) {
			sharedState.inputBuffer = inputBuffer;
			sharedState.inUseCount = inputOffset * -523742551;
			sharedState.outputBuffer = outputBuffer;
			// Output cursor, bit-buffer fill, bit buffer, bytes-read count and total written all
			// restart at zero, so nothing from a previous call leaks in.
			sharedState.bitCount = 0;
			// origPointer is the output space still free, and expandRuns counts it down as it
			// writes.
			sharedState.origPointer = outputLength * 1172519701;
			sharedState.bytesOutput = 0;
			sharedState.blockIndex = 0;
			sharedState.currentPos = 0;
			sharedState.nInUse = 0;
			decodeBlock(sharedState);
			// The space still free is subtracted from the capacity, leaving the number of bytes
			// actually produced. For example, capacity 100 with 40 left gives 60.
			outputLength = outputLength - sharedState.origPointer * -210092995;
			// Dropping the array references keeps the shared decoder from holding the caller's
			// buffers after the call.
			sharedState.inputBuffer = null;
			sharedState.outputBuffer = null;
			result = outputLength;
		}
		return result;
	}

	// Walks the inverse-BWT chain and writes bytes, expanding runs, until the block ends or the output is full.
	static void expandRuns(BZip2Decoder decoder) {
		// nextByte is the byte being emitted. runCounter is how many copies of it are still owed.
		// currentIdx counts the linked-table entries consumed, and lastIdx is the previously read
		// byte value.
		byte nextByte = decoder.lastByte;
		int runCounter = decoder.runLength * 1845964381;
		int currentIdx = decoder.nSelectors * -1853639455;
		int lastIdx = decoder.tPos * -1523843263;
		// Each entry keeps a byte value in its low 8 bits and the index of the next entry in the
		// bits above. idxCache follows that chain.
		int[] tableRef = ResourceCache.blockTable;
		int idxCache = decoder.state * -47060021;
		byte[] outputRef = decoder.outputBuffer;
		int outLen = decoder.bitCount * -940311891;
		// remaining is the free output space. inputBase records its starting value so the bytes
		// written can be counted at the end.
		int remaining = decoder.origPointer * -210092995;
		int inputBase = remaining;
		// limit is one past the block length, so currentIdx reaching it means every entry of the
		// block has been read.
		int limit = 1 + decoder.bitsLive * -545962793;
	label0:
		while (true) {
			// This loop pays out a pending run first. It stops with runCounter unchanged when the
			// output fills, so the caller can see the run was left unfinished.
			if (runCounter > 0)
				do {
					if (remaining == 0)
						break label0;
					// On the last copy, the inner loop emits it and falls through to read more of
					// the chain instead of going back to the run loop.
					if (runCounter == 1) {
						if (remaining == 0) {
							runCounter = 1;
							break label0;
						}
						outputRef[outLen] = nextByte;
						outLen++;
						remaining--;
						break;
					}
					outputRef[outLen] = nextByte;
					runCounter--;
					outLen++;
					remaining--;
				} while (true);
			// Reads bytes from the chain and compares each with the one before. A change emits the
			// old byte at once, and equal bytes build toward a four-byte run.
			do {
				if (currentIdx == limit) {
					runCounter = 0;
					break;
				}
				// The previous byte becomes the one to emit before the next chain entry replaces
				// lastIdx.
				nextByte = (byte) lastIdx;
				idxCache = tableRef[idxCache];
				int currentTmp = (byte) idxCache;
				idxCache >>= 8;
				currentIdx++;
				if (currentTmp != lastIdx) {
					lastIdx = currentTmp;
					if (remaining == 0) {
						runCounter = 1;
						break;
					}
					outputRef[outLen] = nextByte;
					outLen++;
					remaining--;
					continue;
				}
				if (currentIdx == limit) {
					if (remaining == 0) {
						runCounter = 1;
						break;
					}
					outputRef[outLen] = nextByte;
					outLen++;
					remaining--;
					continue;
				}
				// There are two equal bytes so far. Jumping back to the outer loop with runCounter
				// 2 emits both if the block ends or a different byte follows.
				runCounter = 2;
				idxCache = tableRef[idxCache];
				currentTmp = (byte) idxCache;
				idxCache >>= 8;
				if (++currentIdx == limit)
					continue label0;
				if (currentTmp != lastIdx) {
					lastIdx = currentTmp;
					continue label0;
				}
				// Three equal bytes. A fourth equal one means the next entry is a repeat count
				// rather than data.
				runCounter = 3;
				idxCache = tableRef[idxCache];
				currentTmp = (byte) idxCache;
				idxCache >>= 8;
				if (++currentIdx == limit)
					continue label0;
				if (currentTmp != lastIdx) {
					lastIdx = currentTmp;
					continue label0;
				}
				idxCache = tableRef[idxCache];
				currentTmp = (byte) idxCache;
				idxCache >>= 8;
				currentIdx++;
				// The count byte adds extra copies to the four already seen. For example, four
				// bytes A followed by a count of 3 give runCounter 7, so seven A are written.
				runCounter = (currentTmp & 0xff) + 4;
				idxCache = tableRef[idxCache];
				// The entry after the count is read ahead as the new previous byte, so the
				// comparison chain goes on from it.
				lastIdx = (byte) idxCache;
				idxCache >>= 8;
				currentIdx++;
				continue label0;
			} while (true);
			break;
		}
		// The bytes written in this call are added to the running total in nInUse.
		int processed = inputBase - remaining;
		decoder.nInUse += processed * -1654700967;
		// Every cursor is stored back into the decoder, and decodeBlock compares them with the
		// block length to decide whether the block finished.
		decoder.lastByte = nextByte;
		decoder.runLength = runCounter * -361818635;
		decoder.nSelectors = currentIdx * -277049567;
		decoder.tPos = lastIdx * 1782616257;
		ResourceCache.blockTable = tableRef;
		decoder.state = idxCache * -1297325597;
		decoder.outputBuffer = outputRef;
		decoder.bitCount = outLen * -1436190427;
		decoder.origPointer = remaining * 1172519701;
	}

	// Decodes blocks until the end-of-stream marker is read or the output buffer is full.
	static void decodeBlock(BZip2Decoder decoder) {
		// None of these flags is read later in the method. The decoding state lives in the locals
		// declared from currentSymbol onward and in the decoder's fields.
		boolean moreBlocks = false;
		boolean blockStateValid = false;
		boolean groupStateValid = false;
		boolean flagValue = false;
		boolean streamEndByte = false;
		boolean blockHeaderByte = false;
		boolean blockHeaderByte2 = false;
		boolean blockHeaderByte3 = false;
		boolean endOfBlockEncountered = false;
		boolean copyZERO = false;
		boolean copyONE = false;
		boolean groupFilled = false;
		boolean symbolIsPrimary = false;
		boolean symbolIsRun = false;
		boolean blockReadErrored = false;
		boolean blockPlusMarker = false;
		boolean nBlocks = false;
		boolean blockMax = false;
		byte currentSymbol = 0;
		int groupMinLen = 0;
		int[] primaryTable = null;
		int[] secondaryTable = null;
		int[] blockTable = null;
		decoder.bytesRead = -1958107877;
		// The linked block table is allocated only once and then reused by every later call and
		// block.
		if (ResourceCache.blockTable == null) {
			ResourceCache.blockTable = new int[decoder.bytesRead * -1368973856];
		}
		boolean blockSeen = false;
		// Each pass decodes one whole block, and the loop ends at the end-of-stream marker or once
		// a block could not be written out completely.
		while (!blockSeen) {
			currentSymbol = readByte(decoder);
			// 0x17 begins the end-of-stream marker
			if (currentSymbol == 23)
				break;
			// Skips the rest of the block marker and the block CRC, nine bytes in all, without
			// checking them.
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			// The randomisation bit is read and ignored.
			currentSymbol = readBit(decoder);
			// The next 24 bits are assembled big-endian into bitBuffer. They give the table row
			// where the original data starts, used to seed the inverse transform.
			decoder.bitBuffer = 0;
			currentSymbol = readByte(decoder);
			decoder.bitBuffer = (decoder.bitBuffer * 1396733437 << 8 | currentSymbol & 0xff) * -1625616555;
			currentSymbol = readByte(decoder);
			decoder.bitBuffer = (decoder.bitBuffer * 1396733437 << 8 | currentSymbol & 0xff) * -1625616555;
			currentSymbol = readByte(decoder);
			decoder.bitBuffer = (decoder.bitBuffer * 1396733437 << 8 | currentSymbol & 0xff) * -1625616555;
			// The first 16 bits say which of the 16 ranges of 16 byte values appear in the block.
			// Only the marked ranges carry a further 16 bits below.
			for (int i = 0; i < 16; i++) {
				currentSymbol = readBit(decoder);
				if (currentSymbol == 1)
					decoder.inUseGroups[i] = true;
				else
					decoder.inUseGroups[i] = false;
			}
			for (int i = 0; i < 256; i++) {
				decoder.inUse[i] = false;
			}
			for (int group = 0; group < 16; group++)
				if (decoder.inUseGroups[group]) {
					for (int subGroup = 0; subGroup < 16; subGroup++) {
						currentSymbol = readBit(decoder);
						if (currentSymbol == 1) {
							decoder.inUse[group * 16
									+ subGroup] = true;
						}
					}

				}

			buildSymbolMap(decoder);
			// The alphabet holds one code for each used byte value plus two more, because the two
			// run symbols take the place of the lowest move-to-front index.
			int alphaSize = decoder.nBlocksRead * -1711192133 + 2;
			int nGroups = readBits(3, decoder);
			int selectorListLen = readBits(15, decoder);
			// Each selector is unary-coded: count 1 bits until a 0. For example, 110 gives 2.
			for (int i = 0; i < selectorListLen; i++) {
				int j = 0;
				while (true) {
					currentSymbol = readBit(decoder);
					if (currentSymbol == 0)
						break;
					j++;
				}
				decoder.selectorMtf[i] = (byte) j;
			}

			byte[] pos = new byte[6];
			// Selectors are move-to-front coded over the group numbers. With pos [0,1,2], a value
			// of 2 picks group 2 and leaves pos as [2,0,1].
			for (byte v = 0; v < nGroups; v++)
				pos[v] = v;

			for (int i = 0; i < selectorListLen; i++) {
				byte vppp = decoder.selectorMtf[i];
				byte tmp = pos[vppp];
				while (vppp > 0) {
					pos[vppp] = pos[vppp - 1];
					vppp--;
				}
				pos[0] = tmp;
				decoder.selectors[i] = tmp;
			}

			for (int t = 0; t < nGroups; t++) {
				// Code lengths are delta-coded from a 5-bit start. A 0 bit ends the symbol, 10
				// adds one and 11 subtracts one. For example, starting at 5, the bits 1 0 0 store
				// 6.
				int currLen = readBits(5, decoder);
				for (int i = 0; i < alphaSize; i++) {
					do {
						currentSymbol = readBit(decoder);
						if (currentSymbol == 0)
							break;
						currentSymbol = readBit(decoder);
						if (currentSymbol == 0)
							currLen++;
						else
							currLen--;
					} while (true);
					decoder.codeLengths[t][i] = (byte) currLen;
				}

			}

			for (int t = 0; t < nGroups; t++) {
				// minLen starts at 32 and maxLen at 0, so any real length replaces them. They
				// bound the range of lengths scanned when the tables are built.
				int minLen = 32;
				int maxLen = 0;
				for (int i = 0; i < alphaSize; i++) {
					if (decoder.codeLengths[t][i] > maxLen)
						maxLen = decoder.codeLengths[t][i];
					if (decoder.codeLengths[t][i] < minLen)
						minLen = decoder.codeLengths[t][i];
				}

				buildDecodeTables(decoder.limit[t], decoder.base[t], decoder.perm[t], decoder.codeLengths[t], minLen, maxLen, alphaSize);
				decoder.minLens[t] = minLen;
			}

			// The end-of-block symbol is the highest code in the alphabet, one below alphaSize.
			int endOfBlock = decoder.nBlocksRead * -1711192133 + 1;
			int groupNo = -1;
			int groupPos = 0;
			for (int i = 0; i <= 255; i++)
				decoder.unzftab[i] = 0;

			// The move-to-front list is kept as 16 rows of 16 bytes packed at the top of the
			// 4096-byte buffer. Row 0 starts at 3840 and holds the front of the list.
			int c = 4095;
			for (int i = 15; i >= 0; i--) {
				for (int j = 15; j >= 0; j--) {
					decoder.mtfBuffer[c] = (byte) (i * 16 + j);
					c--;
				}

				decoder.mtfBase[i] = c + 1;
			}

			int bookkeepingIndex = 0;
			// groupPos is always 0 here, so the first selector's tables are loaded before the
			// first symbol is read.
			if (groupPos == 0) {
				groupNo++;
				// A new Huffman group is chosen every 50 symbols from the next selector.
				groupPos = 50;
				byte groupValue = decoder.selectors[groupNo];
				groupMinLen = decoder.minLens[groupValue];
				primaryTable = decoder.limit[groupValue];
				secondaryTable = decoder.perm[groupValue];
				blockTable = decoder.base[groupValue];
			}
			groupPos--;
			int lengthCursor = groupMinLen;
			int decodedSymbol;
			int nextBit;
			// Canonical decode: read minLen bits, then add one bit at a time while the value is
			// above the largest code of that length. Subtracting base gives the index into perm.
			for (decodedSymbol = readBits(lengthCursor, decoder); decodedSymbol > primaryTable[lengthCursor]; decodedSymbol = decodedSymbol << 1 | nextBit) {
				lengthCursor++;
				nextBit = readBit(decoder);
			}

			int secondIndex = decodedSymbol - blockTable[lengthCursor];
			int nextSymbolValue = secondaryTable[secondIndex];
			while (nextSymbolValue != endOfBlock)
				if (nextSymbolValue != 0 && nextSymbolValue != 1) {
					// Symbol values from 2 upward stand for move-to-front index value minus 1. The
					// byte at that index is moved to the front.
					int mtfIndex = nextSymbolValue - 1;
					int bufCtrl;
					if (mtfIndex < 16) {
						bufCtrl = decoder.mtfBase[0];
						currentSymbol = decoder.mtfBuffer[bufCtrl + mtfIndex];
						// For indices below 16 the byte stays inside row 0 and is moved four slots
						// per step, then one slot at a time for the rest.
						for (; mtfIndex > 3; mtfIndex -= 4) {
							int p1 = bufCtrl + mtfIndex;
							decoder.mtfBuffer[p1] = decoder.mtfBuffer[p1 - 1];
							decoder.mtfBuffer[p1 - 1] = decoder.mtfBuffer[p1 - 2];
							decoder.mtfBuffer[p1 - 2] = decoder.mtfBuffer[p1 - 3];
							decoder.mtfBuffer[p1 - 3] = decoder.mtfBuffer[p1 - 4];
						}

						for (; mtfIndex > 0; mtfIndex--)
							decoder.mtfBuffer[bufCtrl + mtfIndex] = decoder.mtfBuffer[bufCtrl + mtfIndex - 1];

						decoder.mtfBuffer[bufCtrl] = currentSymbol;
					} else {
						// Larger indices are split into row and column. For example, index 37 is
						// row 2, column 5.
						int mtfRow = mtfIndex / 16;
						int mtfCol = mtfIndex % 16;
						bufCtrl = decoder.mtfBase[mtfRow] + mtfCol;
						currentSymbol = decoder.mtfBuffer[bufCtrl];
						for (; bufCtrl > decoder.mtfBase[mtfRow]; bufCtrl--)
							decoder.mtfBuffer[bufCtrl] = decoder.mtfBuffer[bufCtrl - 1];

						// Each earlier row gives its last byte to the front of the next row. Row 0
						// then grows one slot downward to take the chosen byte.
						decoder.mtfBase[mtfRow]++;
						for (; mtfRow > 0; mtfRow--) {
							decoder.mtfBase[mtfRow]--;
							decoder.mtfBuffer[decoder.mtfBase[mtfRow]] = decoder.mtfBuffer[decoder.mtfBase[mtfRow - 1] + 16 - 1];
						}

						decoder.mtfBase[0]--;
						decoder.mtfBuffer[decoder.mtfBase[0]] = currentSymbol;
						// When row 0 reaches the bottom of the buffer, all rows are copied back to
						// the top so it can grow again.
						if (decoder.mtfBase[0] == 0) {
							c = 4095;
							for (int i = 15; i >= 0; i--) {
								for (int j = 15; j >= 0; j--) {
									decoder.mtfBuffer[c] = decoder.mtfBuffer[decoder.mtfBase[i] + j];
									c--;
								}

								decoder.mtfBase[i] = c + 1;
							}

						}
					}
					// The real byte value is stored and counted. These counts later give each
					// byte's starting slot for the inverse transform.
					decoder.unzftab[decoder.seqToUnseq[currentSymbol & 0xff] & 0xff]++;
					ResourceCache.blockTable[bookkeepingIndex] = decoder.seqToUnseq[currentSymbol & 0xff] & 0xff;
					bookkeepingIndex++;
					if (groupPos == 0) {
						groupNo++;
						groupPos = 50;
						byte group = decoder.selectors[groupNo];
						groupMinLen = decoder.minLens[group];
						primaryTable = decoder.limit[group];
						secondaryTable = decoder.perm[group];
						blockTable = decoder.base[group];
					}
					groupPos--;
					lengthCursor = groupMinLen;
					for (decodedSymbol = readBits(lengthCursor, decoder); decodedSymbol > primaryTable[lengthCursor]; decodedSymbol = decodedSymbol << 1 | nextBit) {
						lengthCursor++;
						nextBit = readBit(decoder);
					}

					secondIndex = decodedSymbol - blockTable[lengthCursor];
					nextSymbolValue = secondaryTable[secondIndex];
				} else {
					// The run symbols encode a length in bijective base 2, where a value of 0 adds
					// the current power and a value of 1 adds twice it. For example, 0 then 1 give
					// -1 + 1 + 4, and the increment below makes 5.
					int runCounter = -1;
					int power = 1;
					do {
						if (nextSymbolValue == 0)
							runCounter += 1 * power;
						else if (nextSymbolValue == 1)
							runCounter += 2 * power;
						power *= 2;
						if (groupPos == 0) {
							groupNo++;
							groupPos = 50;
							byte groupValue = decoder.selectors[groupNo];
							groupMinLen = decoder.minLens[groupValue];
							primaryTable = decoder.limit[groupValue];
							secondaryTable = decoder.perm[groupValue];
							blockTable = decoder.base[groupValue];
						}
						groupPos--;
						lengthCursor = groupMinLen;
						for (decodedSymbol = readBits(lengthCursor, decoder); decodedSymbol > primaryTable[lengthCursor]; decodedSymbol = decodedSymbol << 1 | nextBit) {
							lengthCursor++;
							nextBit = readBit(decoder);
						}

						secondIndex = decodedSymbol - blockTable[lengthCursor];
						nextSymbolValue = secondaryTable[secondIndex];
					} while (nextSymbolValue == 0 || nextSymbolValue == 1);
					runCounter++;
					// A run always repeats the byte at the front of the move-to-front list without
					// moving it.
					byte run = decoder.seqToUnseq[decoder.mtfBuffer[decoder.mtfBase[0]] & 0xff];
					decoder.unzftab[run & 0xff] += runCounter;
					for (; runCounter > 0; runCounter--) {
						ResourceCache.blockTable[bookkeepingIndex] = run & 0xff;
						bookkeepingIndex++;
					}

				}

			decoder.runLength = 0;
			decoder.lastByte = 0;
			// After the two loops, cftab[b] is the number of bytes in the block smaller than b,
			// which is the first slot for byte b in sorted order.
			decoder.cftab[0] = 0;
			for (int i = 1; i <= 256; i++)
				decoder.cftab[i] = decoder.unzftab[i - 1];

			for (int j = 1; j <= 256; j++)
				decoder.cftab[j] += decoder.cftab[j - 1];

			// Each position i is written into the upper bits of its byte's next sorted slot,
			// keeping the stored byte in the low 8 bits. This links the entries into the inverse
			// transform chain.
			for (int i = 0; i < bookkeepingIndex; i++) {
				int initial = (byte) (ResourceCache.blockTable[i] & 0xff);
				ResourceCache.blockTable[decoder.cftab[initial & 0xff]] |= i << 8;
				decoder.cftab[initial & 0xff]++;
			}

			// The walk starts from the link stored at the row given by the header. The first entry
			// is read here so expandRuns has a previous byte to compare with.
			decoder.state = (ResourceCache.blockTable[decoder.bitBuffer * 1396733437] >> 8) * -1297325597;
			decoder.nSelectors = 0;
			decoder.state = ResourceCache.blockTable[decoder.state * -47060021] * -1297325597;
			decoder.tPos = (byte) (decoder.state * -47060021 & 0xff) * 1782616257;
			decoder.state = (decoder.state * -47060021 >> 8) * -1297325597;
			decoder.nSelectors += -277049567;
			// bitsLive is the number of entries in the block. expandRuns derives its end limit
			// from it.
			decoder.bitsLive = bookkeepingIndex * 1567223527;
			expandRuns(decoder);
			// If entries are left or a run is still owed, the output space ran out, and decoding
			// stops without reading further blocks.
			if (decoder.nSelectors * -1853639455 != 1 + decoder.bitsLive * -545962793 || decoder.runLength * 1845964381 != 0) {
				blockSeen = true;
				continue;
			}
			blockSeen = false;
		}

	}

	/**
	 * Reads the next 8 bits as one byte.
	 */
	static byte readByte(BZip2Decoder decoder) {
		return (byte) readBits(8, decoder);
	}

	static byte readBit(BZip2Decoder decoder) {
		return (byte) readBits(1, decoder);
	}

	// Returns the next count bits, refilling the bit buffer one input byte at a time.
	static int readBits(int count, BZip2Decoder decoder) {
		while (true) {
			// bytesOutput counts the bits still unread in the buffer blockIndex. Once enough are
			// there, the top count of them are masked out and returned.
			if (decoder.bytesOutput * 430008317 >= count) {
				// For example, with 11 live bits and count 5, the value is shifted right by 6 and
				// masked with 31.
				int dummy = decoder.blockIndex * 1173884143 >> decoder.bytesOutput * 430008317 - count & (1 << count) - 1;
				decoder.bytesOutput -= count * -839570091;
				return dummy;
			}
			// Otherwise one more input byte is shifted in at the bottom, and the input position
			// and bytes-read count both advance. At most count plus 7 bits are ever live.
			decoder.blockIndex = (decoder.blockIndex * 1173884143 << 8 | decoder.inputBuffer[decoder.inUseCount * -440766055] & 0xff) * -2043108849;
			decoder.bytesOutput += 1873373864;
			decoder.inUseCount -= 523742551;
			decoder.currentPos -= 551372007;
		}
	}

	/**
	 * Maps the rank of each used byte value to the value itself in ascending order, and leaves the
	 * number of used values in nBlocksRead.
	 */
	static void buildSymbolMap(BZip2Decoder decoder) {
		decoder.nBlocksRead = 0;
		for (int i = 0; i < 256; i++)
			if (decoder.inUse[i]) {
				decoder.seqToUnseq[decoder.nBlocksRead * -1711192133] = (byte) i;
				decoder.nBlocksRead -= 1637849741;
			}

	}

	static byte readOneBit(BZip2Decoder decoder) {
		return (byte) readBits(1, decoder);
	}

	/**
	 * Same block decoding as decodeBlock, step for step.
	 */
	static void decodeStreamBlock(BZip2Decoder decoder) {
		boolean moreBlocks = false;
		boolean blockStateValid = false;
		boolean groupStateValid = false;
		boolean flagValue = false;
		boolean streamEndByte = false;
		boolean blockHeaderByte = false;
		boolean blockHeaderByte2 = false;
		boolean blockHeaderByte3 = false;
		boolean endOfBlockEncountered = false;
		boolean copyZERO = false;
		boolean copyONE = false;
		boolean groupFilled = false;
		boolean symbolIsPrimary = false;
		boolean symbolIsRun = false;
		boolean blockReadErrored = false;
		boolean blockPlusMarker = false;
		boolean nBlocks = false;
		boolean blockMax = false;
		byte currentSymbol = 0;
		int groupMinLen = 0;
		int[] primaryTable = null;
		int[] secondaryTable = null;
		int[] blockTable = null;
		decoder.bytesRead = -1958107877;
		if (ResourceCache.blockTable == null) {
			ResourceCache.blockTable = new int[decoder.bytesRead * -1368973856];
		}
		boolean blockSeen = false;
		while (!blockSeen) {
			currentSymbol = readByte(decoder);
			// 0x17 begins the end-of-stream marker
			if (currentSymbol == 23)
				break;
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readByte(decoder);
			currentSymbol = readBit(decoder);
			decoder.bitBuffer = 0;
			currentSymbol = readByte(decoder);
			decoder.bitBuffer = (decoder.bitBuffer * 1396733437 << 8 | currentSymbol & 0xff) * -1625616555;
			currentSymbol = readByte(decoder);
			decoder.bitBuffer = (decoder.bitBuffer * 1396733437 << 8 | currentSymbol & 0xff) * -1625616555;
			currentSymbol = readByte(decoder);
			decoder.bitBuffer = (decoder.bitBuffer * 1396733437 << 8 | currentSymbol & 0xff) * -1625616555;
			for (int i = 0; i < 16; i++) {
				currentSymbol = readBit(decoder);
				if (currentSymbol == 1)
					decoder.inUseGroups[i] = true;
				else
					decoder.inUseGroups[i] = false;
			}
			for (int i = 0; i < 256; i++) {
				decoder.inUse[i] = false;
			}
			for (int group = 0; group < 16; group++)
				if (decoder.inUseGroups[group]) {
					for (int subGroup = 0; subGroup < 16; subGroup++) {
						currentSymbol = readBit(decoder);
						if (currentSymbol == 1) {
							decoder.inUse[group * 16
									+ subGroup] = true;
						}
					}

				}

			buildSymbolMap(decoder);
			int alphaSize = decoder.nBlocksRead * -1711192133 + 2;
			int nGroups = readBits(3, decoder);
			int selectorListLen = readBits(15, decoder);
			for (int i = 0; i < selectorListLen; i++) {
				int j = 0;
				while (true) {
					currentSymbol = readBit(decoder);
					if (currentSymbol == 0)
						break;
					j++;
				}
				decoder.selectorMtf[i] = (byte) j;
			}

			byte[] pos = new byte[6];
			for (byte v = 0; v < nGroups; v++)
				pos[v] = v;

			for (int i = 0; i < selectorListLen; i++) {
				byte vppp = decoder.selectorMtf[i];
				byte tmp = pos[vppp];
				while (vppp > 0) {
					pos[vppp] = pos[vppp - 1];
					vppp--;
				}
				pos[0] = tmp;
				decoder.selectors[i] = tmp;
			}

			for (int t = 0; t < nGroups; t++) {
				int currLen = readBits(5, decoder);
				for (int i = 0; i < alphaSize; i++) {
					do {
						currentSymbol = readBit(decoder);
						if (currentSymbol == 0)
							break;
						currentSymbol = readBit(decoder);
						if (currentSymbol == 0)
							currLen++;
						else
							currLen--;
					} while (true);
					decoder.codeLengths[t][i] = (byte) currLen;
				}

			}

			for (int t = 0; t < nGroups; t++) {
				int minLen = 32;
				int maxLen = 0;
				for (int i = 0; i < alphaSize; i++) {
					if (decoder.codeLengths[t][i] > maxLen)
						maxLen = decoder.codeLengths[t][i];
					if (decoder.codeLengths[t][i] < minLen)
						minLen = decoder.codeLengths[t][i];
				}

				buildDecodeTables(decoder.limit[t], decoder.base[t], decoder.perm[t], decoder.codeLengths[t], minLen, maxLen, alphaSize);
				decoder.minLens[t] = minLen;
			}

			int endOfBlock = decoder.nBlocksRead * -1711192133 + 1;
			int groupNo = -1;
			int groupPos = 0;
			for (int i = 0; i <= 255; i++)
				decoder.unzftab[i] = 0;

			int c = 4095;
			for (int i = 15; i >= 0; i--) {
				for (int j = 15; j >= 0; j--) {
					decoder.mtfBuffer[c] = (byte) (i * 16 + j);
					c--;
				}

				decoder.mtfBase[i] = c + 1;
			}

			int bookkeepingIndex = 0;
			if (groupPos == 0) {
				groupNo++;
				groupPos = 50;
				byte groupValue = decoder.selectors[groupNo];
				groupMinLen = decoder.minLens[groupValue];
				primaryTable = decoder.limit[groupValue];
				secondaryTable = decoder.perm[groupValue];
				blockTable = decoder.base[groupValue];
			}
			groupPos--;
			int lengthCursor = groupMinLen;
			int decodedSymbol;
			int nextBit;
			for (decodedSymbol = readBits(lengthCursor, decoder); decodedSymbol > primaryTable[lengthCursor]; decodedSymbol = decodedSymbol << 1 | nextBit) {
				lengthCursor++;
				nextBit = readBit(decoder);
			}

			int secondIndex = decodedSymbol - blockTable[lengthCursor];
			int nextSymbolValue = secondaryTable[secondIndex];
			while (nextSymbolValue != endOfBlock)
				if (nextSymbolValue != 0 && nextSymbolValue != 1) {
					int mtfIndex = nextSymbolValue - 1;
					int bufCtrl;
					if (mtfIndex < 16) {
						bufCtrl = decoder.mtfBase[0];
						currentSymbol = decoder.mtfBuffer[bufCtrl + mtfIndex];
						for (; mtfIndex > 3; mtfIndex -= 4) {
							int p1 = bufCtrl + mtfIndex;
							decoder.mtfBuffer[p1] = decoder.mtfBuffer[p1 - 1];
							decoder.mtfBuffer[p1 - 1] = decoder.mtfBuffer[p1 - 2];
							decoder.mtfBuffer[p1 - 2] = decoder.mtfBuffer[p1 - 3];
							decoder.mtfBuffer[p1 - 3] = decoder.mtfBuffer[p1 - 4];
						}

						for (; mtfIndex > 0; mtfIndex--)
							decoder.mtfBuffer[bufCtrl + mtfIndex] = decoder.mtfBuffer[bufCtrl + mtfIndex - 1];

						decoder.mtfBuffer[bufCtrl] = currentSymbol;
					} else {
						int mtfRow = mtfIndex / 16;
						int mtfCol = mtfIndex % 16;
						bufCtrl = decoder.mtfBase[mtfRow] + mtfCol;
						currentSymbol = decoder.mtfBuffer[bufCtrl];
						for (; bufCtrl > decoder.mtfBase[mtfRow]; bufCtrl--)
							decoder.mtfBuffer[bufCtrl] = decoder.mtfBuffer[bufCtrl - 1];

						decoder.mtfBase[mtfRow]++;
						for (; mtfRow > 0; mtfRow--) {
							decoder.mtfBase[mtfRow]--;
							decoder.mtfBuffer[decoder.mtfBase[mtfRow]] = decoder.mtfBuffer[decoder.mtfBase[mtfRow - 1] + 16 - 1];
						}

						decoder.mtfBase[0]--;
						decoder.mtfBuffer[decoder.mtfBase[0]] = currentSymbol;
						if (decoder.mtfBase[0] == 0) {
							c = 4095;
							for (int i = 15; i >= 0; i--) {
								for (int j = 15; j >= 0; j--) {
									decoder.mtfBuffer[c] = decoder.mtfBuffer[decoder.mtfBase[i] + j];
									c--;
								}

								decoder.mtfBase[i] = c + 1;
							}

						}
					}
					decoder.unzftab[decoder.seqToUnseq[currentSymbol & 0xff] & 0xff]++;
					ResourceCache.blockTable[bookkeepingIndex] = decoder.seqToUnseq[currentSymbol & 0xff] & 0xff;
					bookkeepingIndex++;
					if (groupPos == 0) {
						groupNo++;
						groupPos = 50;
						byte group = decoder.selectors[groupNo];
						groupMinLen = decoder.minLens[group];
						primaryTable = decoder.limit[group];
						secondaryTable = decoder.perm[group];
						blockTable = decoder.base[group];
					}
					groupPos--;
					lengthCursor = groupMinLen;
					for (decodedSymbol = readBits(lengthCursor, decoder); decodedSymbol > primaryTable[lengthCursor]; decodedSymbol = decodedSymbol << 1 | nextBit) {
						lengthCursor++;
						nextBit = readBit(decoder);
					}

					secondIndex = decodedSymbol - blockTable[lengthCursor];
					nextSymbolValue = secondaryTable[secondIndex];
				} else {
					int runCounter = -1;
					int power = 1;
					do {
						if (nextSymbolValue == 0)
							runCounter += 1 * power;
						else if (nextSymbolValue == 1)
							runCounter += 2 * power;
						power *= 2;
						if (groupPos == 0) {
							groupNo++;
							groupPos = 50;
							byte groupValue = decoder.selectors[groupNo];
							groupMinLen = decoder.minLens[groupValue];
							primaryTable = decoder.limit[groupValue];
							secondaryTable = decoder.perm[groupValue];
							blockTable = decoder.base[groupValue];
						}
						groupPos--;
						lengthCursor = groupMinLen;
						for (decodedSymbol = readBits(lengthCursor, decoder); decodedSymbol > primaryTable[lengthCursor]; decodedSymbol = decodedSymbol << 1 | nextBit) {
							lengthCursor++;
							nextBit = readBit(decoder);
						}

						secondIndex = decodedSymbol - blockTable[lengthCursor];
						nextSymbolValue = secondaryTable[secondIndex];
					} while (nextSymbolValue == 0 || nextSymbolValue == 1);
					runCounter++;
					byte run = decoder.seqToUnseq[decoder.mtfBuffer[decoder.mtfBase[0]] & 0xff];
					decoder.unzftab[run & 0xff] += runCounter;
					for (; runCounter > 0; runCounter--) {
						ResourceCache.blockTable[bookkeepingIndex] = run & 0xff;
						bookkeepingIndex++;
					}

				}

			decoder.runLength = 0;
			decoder.lastByte = 0;
			decoder.cftab[0] = 0;
			for (int i = 1; i <= 256; i++)
				decoder.cftab[i] = decoder.unzftab[i - 1];

			for (int j = 1; j <= 256; j++)
				decoder.cftab[j] += decoder.cftab[j - 1];

			for (int i = 0; i < bookkeepingIndex; i++) {
				int initial = (byte) (ResourceCache.blockTable[i] & 0xff);
				ResourceCache.blockTable[decoder.cftab[initial & 0xff]] |= i << 8;
				decoder.cftab[initial & 0xff]++;
			}

			decoder.state = (ResourceCache.blockTable[decoder.bitBuffer * 1396733437] >> 8) * -1297325597;
			decoder.nSelectors = 0;
			decoder.state = ResourceCache.blockTable[decoder.state * -47060021] * -1297325597;
			decoder.tPos = (byte) (decoder.state * -47060021 & 0xff) * 1782616257;
			decoder.state = (decoder.state * -47060021 >> 8) * -1297325597;
			decoder.nSelectors += -277049567;
			decoder.bitsLive = bookkeepingIndex * 1567223527;
			expandRuns(decoder);
			if (decoder.nSelectors * -1853639455 != 1 + decoder.bitsLive * -545962793 || decoder.runLength * 1845964381 != 0) {
				blockSeen = true;
				continue;
			}
			blockSeen = false;
		}

	}

	/**
	 * Same steps as decompress, under the same shared lock.
	 */
	public static int decompressBytes(byte[] outputBuffer, int outputLength, byte[] inputBuffer, int inputLength, int inputOffset) {
		int result;
		synchronized (sharedState) {
			sharedState.inputBuffer = inputBuffer;
			sharedState.inUseCount = inputOffset * -523742551;
			sharedState.outputBuffer = outputBuffer;
			sharedState.bitCount = 0;
			sharedState.origPointer = outputLength * 1172519701;
			sharedState.bytesOutput = 0;
			sharedState.blockIndex = 0;
			sharedState.currentPos = 0;
			sharedState.nInUse = 0;
			decodeBlock(sharedState);
			outputLength = outputLength - sharedState.origPointer * -210092995;
			sharedState.inputBuffer = null;
			sharedState.outputBuffer = null;
			result = outputLength;
		}
		return result;
	}

	/**
	 * Same table building as buildDecodeTables.
	 */
	static void createHuffmanTables(int[] limits, int[] bases, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
		int pp = 0;
		for (int i = minLen; i <= maxLen; i++) {
			for (int j = 0; j < alphaSize; j++)
				if (length[j] == i) {
					perm[pp] = j;
					pp++;
				}

		}

		for (int k = 0; k < 23; k++)
			bases[k] = 0;

		for (int vectoridx = 0; vectoridx < alphaSize; vectoridx++)
			bases[length[vectoridx] + 1]++;

		for (int i = 1; i < 23; i++)
			bases[i] += bases[i - 1];

		for (int vppp = 0; vppp < 23; vppp++)
			limits[vppp] = 0;

		int r = 0;
		for (int n = minLen; n <= maxLen; n++) {
			r += bases[n + 1] - bases[n];
			limits[n] = r - 1;
			r <<= 1;
		}

		for (int n = minLen + 1; n <= maxLen; n++)
			bases[n] = (limits[n - 1] + 1 << 1) - bases[n];

	}

	/**
	 * Same mapping as buildSymbolMap.
	 */
	static void buildSymbolIndex(BZip2Decoder decoder) {
		decoder.nBlocksRead = 0;
		for (int i = 0; i < 256; i++)
			if (decoder.inUse[i]) {
				decoder.seqToUnseq[decoder.nBlocksRead * -1711192133] = (byte) i;
				decoder.nBlocksRead -= 1637849741;
			}

	}

	static byte readBitValue(BZip2Decoder decoder) {
		return (byte) readBits(1, decoder);
	}

	/**
	 * Same table building as buildDecodeTables.
	 */
	static void buildHuffmanCodes(int[] limits, int[] bases, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
		int pp = 0;
		for (int i = minLen; i <= maxLen; i++) {
			for (int j = 0; j < alphaSize; j++)
				if (length[j] == i) {
					perm[pp] = j;
					pp++;
				}

		}

		for (int k = 0; k < 23; k++)
			bases[k] = 0;

		for (int vectoridx = 0; vectoridx < alphaSize; vectoridx++)
			bases[length[vectoridx] + 1]++;

		for (int i = 1; i < 23; i++)
			bases[i] += bases[i - 1];

		for (int vppp = 0; vppp < 23; vppp++)
			limits[vppp] = 0;

		int r = 0;
		for (int n = minLen; n <= maxLen; n++) {
			r += bases[n + 1] - bases[n];
			limits[n] = r - 1;
			r <<= 1;
		}

		for (int n = minLen + 1; n <= maxLen; n++)
			bases[n] = (limits[n - 1] + 1 << 1) - bases[n];

	}

	/**
	 * Builds canonical Huffman decode tables. perm lists symbols sorted by code length and then by
	 * symbol, limits[n] is the largest code of length n, and bases[n] is subtracted from a code to
	 * index perm.
	 */
	static void buildDecodeTables(int[] limits, int[] bases, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
		int pp = 0;
		for (int i = minLen; i <= maxLen; i++) {
			for (int j = 0; j < alphaSize; j++)
				if (length[j] == i) {
					perm[pp] = j;
					pp++;
				}

		}

		for (int k = 0; k < 23; k++)
			bases[k] = 0;

		// Counting at length + 1 and then taking prefix sums leaves bases[n] equal to the number
		// of symbols shorter than n. The 23-entry arrays cover lengths up to 21.
		for (int vectoridx = 0; vectoridx < alphaSize; vectoridx++)
			bases[length[vectoridx] + 1]++;

		for (int i = 1; i < 23; i++)
			bases[i] += bases[i - 1];

		for (int vppp = 0; vppp < 23; vppp++)
			limits[vppp] = 0;

		// r counts the codes of each length. For lengths 1, 2, 2 this gives limits[1] = 0 and
		// limits[2] = 3.
		int r = 0;
		for (int n = minLen; n <= maxLen; n++) {
			r += bases[n + 1] - bases[n];
			limits[n] = r - 1;
			r <<= 1;
		}

		// In that example bases[2] becomes 2 - 1 = 1, so code 2 indexes perm[1] and code 3 indexes
		// perm[2].
		for (int n = minLen + 1; n <= maxLen; n++)
			bases[n] = (limits[n - 1] + 1 << 1) - bases[n];

	}

	/**
	 * Same bit reading as readBits.
	 */
	static int readBitsFromStream(int count, BZip2Decoder decoder) {
		while (true) {
			if (decoder.bytesOutput * 430008317 >= count) {
				int dummy = decoder.blockIndex * 1173884143 >> decoder.bytesOutput * 430008317 - count & (1 << count) - 1;
				decoder.bytesOutput -= count * -839570091;
				return dummy;
			}
			decoder.blockIndex = (decoder.blockIndex * 1173884143 << 8 | decoder.inputBuffer[decoder.inUseCount * -440766055] & 0xff) * -2043108849;
			decoder.bytesOutput += 1873373864;
			decoder.inUseCount -= 523742551;
			decoder.currentPos -= 551372007;
		}
	}

	static void markUsedSymbols(BZip2Decoder decoder) {
		decoder.nBlocksRead = 0;
		for (int i = 0; i < 256; i++)
			if (decoder.inUse[i]) {
				decoder.seqToUnseq[decoder.nBlocksRead * -1711192133] = (byte) i;
				decoder.nBlocksRead -= 1637849741;
			}

	}

	/**
	 * Same steps as decompress, with the target and source arrays under other names.
	 */
	public static int decompressSegment(byte[] targetBuffer, int targetCapacity, byte[] srcBuffer, int srcLength, int srcStart) {
		int result;
		synchronized (sharedState) {
			sharedState.inputBuffer = srcBuffer;
			sharedState.inUseCount = srcStart * -523742551;
			sharedState.outputBuffer = targetBuffer;
			sharedState.bitCount = 0;
			sharedState.origPointer = targetCapacity * 1172519701;
			sharedState.bytesOutput = 0;
			sharedState.blockIndex = 0;
			sharedState.currentPos = 0;
			sharedState.nInUse = 0;
			decodeBlock(sharedState);
			targetCapacity = targetCapacity - sharedState.origPointer * -210092995;
			sharedState.inputBuffer = null;
			sharedState.outputBuffer = null;
			result = targetCapacity;
		}
		return result;
	}

	/**
	 * Same bit reading as readBits.
	 */
	static int fetchBits(int count, BZip2Decoder decoder) {
		while (true) {
			if (decoder.bytesOutput * 430008317 >= count) {
				int dummy = decoder.blockIndex * 1173884143 >> decoder.bytesOutput * 430008317 - count & (1 << count) - 1;
				decoder.bytesOutput -= count * -839570091;
				return dummy;
			}
			decoder.blockIndex = (decoder.blockIndex * 1173884143 << 8 | decoder.inputBuffer[decoder.inUseCount * -440766055] & 0xff) * -2043108849;
			decoder.bytesOutput += 1873373864;
			decoder.inUseCount -= 523742551;
			decoder.currentPos -= 551372007;
		}
	}

	static {
		// Creates the single decoder state before any entry point can lock on it.
		sharedState = new BZip2Decoder();
	}

	/**
	 * Matches the move-to-front buffer, whose indices run from 0 to 4095.
	 */
	static final int mtfBufferSize = 4096;

	static final int unitValue = 1;

	static final int zeroValue = 0;

	/**
	 * Matches the six slots of the selector move-to-front array.
	 */
	static final int maxHuffmanGroups = 6;

	static final int endOfStreamMarker = 23;

	static final int groupSize16 = 16;

	/**
	 * Matches the number of symbols decoded before the next selector is read.
	 */
	static final int groupRunLength = 50;
}
