/*
 * Holds a table of rows decoded from a versioned packet record. Each row has a long key, a string
 * key, a mark byte, packed int bits, an extra int and a flag, kept in parallel arrays that every
 * add and remove keeps aligned. Alongside the rows are a smaller secondary list of long/string
 * pairs and a keyed node table of int, long and string values. Marks choose a head row (126) and a
 * second row (125), and updateHeadIndex recomputes them after any change. Static helpers push a
 * camera position onto a script stack, set route flags, store shared resources, queue a name
 * request, build encrypted session keys and decode bit-packed actor sync flags.
 */
import java.security.SecureRandom;

public class PropertyTable {
	// Counters and indices are kept scaled by an odd constant; reads multiply by its inverse.
	public int size;
	/**
	 * Read from the record header by decode; kept in scaled form like the counters.
	 */
	int revision;
	/**
	 * Entry count of the secondary long/string list. decode stores it as the count times
	 * 1552791185, so adding or subtracting 1552791185 moves it by one entry.
	 */
	public int size2;
	public byte byte4;
	public byte byte1;
	public byte byte2;
	public byte byte3;
	/**
	 * Set from bit 0 of the decode flags byte. It decides whether the long arrays exist and
	 * whether added entries must carry a positive long key.
	 */
	boolean hasLongs;
	/**
	 * Set from bit 1 of the decode flags byte. It decides whether the string arrays exist and
	 * whether added entries must carry a non-empty string key.
	 */
	boolean hasStrings;
	public String name;
	/**
	 * Read after revision. Formats 3 and older get a fixed offset applied to a nonzero value.
	 */
	int minorRevision;
	public boolean enabled;
	/**
	 * Per-row 16-bit value for format 5 and later, 0 for older formats, and the caller's
	 * extraValue for added rows.
	 */
	public int[] extraInts;
	/**
	 * Per-row priority byte. 126 marks the head row and 125 marks a candidate for the second row;
	 * set methods reject 126 and 127 as new values.
	 */
	public byte[] marks;
	/**
	 * Per-row flag; the set methods return the row index only when it actually changes.
	 */
	boolean[] boolValues;
	long[] longValues;
	long[] secondaryLongs;
	public String[] secondaryStrings;
	/**
	 * Per-row packed bit fields. setBitsInt writes them and getBitsAt reads them, both unscaled,
	 * unlike node values.
	 */
	int[] intValues;
	public String[] stringValues;
	/**
	 * Keyed node table. Setters create it lazily with 4 buckets; decode sizes it from the stored
	 * node count.
	 */
	NodeHashTable nodes;
	/**
	 * Scaled index of the row whose mark is highest. Reads multiply by -58821505, and the no-head
	 * check compares that product with -1.
	 */
	public int headIndex = -559762303;
	/**
	 * Scaled index of the row carrying mark 125 that updateHeadIndex picked as second. Reads
	 * multiply by -1190941253.
	 */
	public int secondIndex = 598667405;
	long stamp;
	/**
	 * Cache of row indices in the order produced by getSortedIndices; set to null by every add and
	 * remove so the next call rebuilds it.
	 */
	int[] sortedIndices;
	static long sharedLong;
	/**
	 * Highest format version that decode accepts.
	 */
	static final int MAX_FORMAT_VERSION = 6;
	/**
	 * Mark value that the byte setters refuse to assign.
	 */
	static final byte MARK_LOCKED = 127;
	/**
	 * Mark given to the head row by addEntry and updateHeadIndex; the byte setters refuse to
	 * assign it directly.
	 */
	static final byte MARK_HEAD = 126;
	/**
	 * Mark that makes a row eligible as second row and allows the head row's own mark to change.
	 */
	static final byte MARK_SECOND = 125;
	static final byte MARK_NONE = 0;
	public static final byte MARK_UNSET = -1;
	
	/**
	 * Grows the secondary arrays to newSize, keeping the first size2 entries; only the kinds the
	 * table has are touched. newSize must be at least the current count or the copy throws.
	 */
	void resizeSecondaryArrays(int newSize, int version) {
		if(hasLongs) {
			if(secondaryLongs != null) {
	             // Java evaluates the source argument before the assignment inside the destination
	             // argument, so this copies from the old array into the freshly allocated one.
	             System.arraycopy(secondaryLongs, 0, secondaryLongs = new long[newSize], 0, -1222325647 * size2);
			} else {
	             secondaryLongs = new long[newSize];
			}
		}
		if(hasStrings) {
			if(secondaryStrings != null) {
	             System.arraycopy(secondaryStrings, 0, secondaryStrings = new String[newSize], 0, -1222325647 * size2);
			} else {
	             secondaryStrings = new String[newSize];
			}
		}
    }
    
    /**
     * Grows every per-row array to newSize and copies the first size rows. marks, intValues,
     * extraInts and boolValues grow whatever the flags are; the long and string arrays grow only
     * for kinds the table has.
     */
    void resizeAllArrays(int newSize, int version) {
    	if(hasLongs) {
			if(longValues != null) {
	             System.arraycopy(longValues, 0, longValues = new long[newSize], 0, size * 1431177511);
			} else {
	             longValues = new long[newSize];
			}
		}
		if(hasStrings) {
			if(stringValues != null) {
	             System.arraycopy(stringValues, 0, stringValues = new String[newSize], 0, size * 1431177511);
			} else {
	             stringValues = new String[newSize];
			}
		}
		if(marks != null) {
            System.arraycopy(marks, 0, marks = new byte[newSize], 0, size * 1431177511);
		} else {
            marks = new byte[newSize];
		}

		if(intValues != null) {
            System.arraycopy(intValues, 0, intValues = new int[newSize], 0, size * 1431177511);
		} else {
            intValues = new int[newSize];
		}

		if(extraInts != null) {
            System.arraycopy(extraInts, 0, extraInts = new int[newSize], 0, size * 1431177511);
		} else {
            extraInts = new int[newSize];
		}

		if(boolValues != null) {
            System.arraycopy(boolValues, 0, boolValues = new boolean[newSize], 0, size * 1431177511);
		} else {
            boolValues = new boolean[newSize];
		}
    }

	/**
	 * Appends one row at index size. The long key must be positive exactly when the table has
	 * longs, and the string key non-empty exactly when it has strings; otherwise it throws. Arrays
	 * grow to count plus 5 when full: with 3 rows in arrays of length 3, a fourth add grows them
	 * to 8.
	 */
	void addEntry(long longKey, String stringKey, int extraValue, int startIndex) {
		// An empty string counts as no string, so the hasStrings check treats "" like null.
		if(stringKey != null && stringKey.length() == 0) stringKey = null;
		if(longKey > 0L != hasLongs) throw new RuntimeException("");
		if(stringKey != null != hasStrings) throw new RuntimeException("");
		// Capacity is judged only from the long or string array. The other parallel arrays are
		// grown in the same resizeAllArrays call, so they stay at least as long.
		if(longKey > 0L && (longValues == null || size * 1431177511 >= longValues.length) || stringKey != null && (stringValues == null || size * 1431177511 >= stringValues.length)) resizeAllArrays(size * 1431177511 + 5, 1722886765);

		if(longValues != null) longValues[size * 1431177511] = longKey;
		if(stringValues != null) stringValues[size * 1431177511] = stringKey;

		// The first row added while no head exists becomes the head, stored in scaled form, and
		// gets mark 126; every later row starts at mark 0.
		if(headIndex * -58821505 == -1) {
			headIndex = size * -2003830951;
			marks[size * 1431177511] = 126;
		} else {
			marks[size * 1431177511] = 0;
		}

		intValues[size * 1431177511] = 0;
		extraInts[size * 1431177511] = extraValue;
		boolValues[size * 1431177511] = false;

		// decode stores size as the count times -1856055657, so subtracting 1856055657 adds
		// exactly one row. This must come after all the writes at the old index.
		size -= 1856055657;
		sortedIndices = null;
	}
	
	/**
	 * Linear search over rows for an equal string key. It returns the first matching index, and -1
	 * for null, empty or absent keys.
	 */
	public int indexOfString(String stringKey, int startIndex) {
		if(stringKey == null || stringKey.length() == 0) return -1;

		for(int idx = 0; idx < size * 1431177511; ++idx) {
			if(stringValues[idx].equals(stringKey)) return idx;
		}

		return -1;
	}

	/**
	 * Rescans marks to pick the head and second rows. The head is the first row with the highest
	 * mark, since ties do not replace it. The second is a row with mark 125 seen before the head
	 * or found while no second is set. For marks {0,125,126,3}: row 1 becomes best, then row 2
	 * with 126 displaces it, so head=2 and second=1.
	 */
	void updateHeadIndex(byte version) {
		if(size * 1431177511 == 0) {
			headIndex = -559762303;
			secondIndex = 598667405;
		} else {
			headIndex = -559762303;
			secondIndex = 598667405;
			int bestIndex = 0;
			byte bestMark = marks[0];

			for(int idx = 1; idx < size * 1431177511; ++idx) {
				// Strict comparison keeps the earliest row on ties. A displaced best that had mark
				// 125 becomes the second row.
				if(marks[idx] > bestMark) {
					if(bestMark == 125) {
						secondIndex = -598667405 * bestIndex;
					}

					bestIndex = idx;
					bestMark = marks[idx];
				} else if(-1 == secondIndex * -1190941253 && marks[idx] == 125) {
					secondIndex = idx * -598667405;
				}
			}

			headIndex = bestIndex * 559762303;

			if(-58821505 * headIndex != -1) {
				// The winner's mark is rewritten to 126, so the head keeps the head mark even when
				// it won with a lower value such as 3 in a table of zeros.
				marks[-58821505 * headIndex] = 126;
			}
		}
	}
	
	/**
	 * Looks up key in the node table and returns the int it holds. It returns null when there is
	 * no table, no node, or a node of another type.
	 */
	public Integer getIntValue(int key, int extra) {
		if(nodes == null) return null;
		LinkedNode2 node = nodes.findNode(key);

		if(node != null && node instanceof IntNode) {
			IntNode intNode = (IntNode)node;
			// Int nodes keep their value scaled; multiplying by -1022666323 gives the real value.
			return new Integer(intNode.value * -1022666323);
		} else {
			return null;
		}
	}

	/**
	 * Returns the long stored under key, or null when missing or of another node type.
	 */
	public Long getLongValue(int key, int extra) {
		if(nodes == null) return null;
		LinkedNode2 node = nodes.findNode(key);

		if(node != null && node instanceof LongNode) {
			LongNode longNode = (LongNode)node;
			// Long node values are stored scaled and read back by multiplying with
			// -7550441896309124407.
			return new Long(longNode.value * -7550441896309124407L);
		} else {
			return null;
		}
	}

	/**
	 * Returns the object under key cast to String. A non-String object in an ObjectNode makes the
	 * cast throw ClassCastException.
	 */
	public String getStringValue(int key, int extra) {
		if(nodes == null) return null;
		LinkedNode2 node = nodes.findNode(key);

		if(node != null && node instanceof ObjectNode) {
			ObjectNode stringNode = (ObjectNode)node;
			return (String)stringNode.value;
		} else {
			return null;
		}
	}

	/**
	 * The object stored under key; null when there is no table, the key is missing, or it holds
	 * another type.
	 */
	public Object getObjectValue(int key, int extra) {
		// With no node table there is nothing stored under any key yet.
		if(nodes == null) return null;
		LinkedNode2 node = nodes.findNode(key);

		if(node != null && node instanceof ObjectNode) {
			return ((ObjectNode)node).value;
		} else {
			return null;
		}
	}

	/**
	 * Stores an object under key and returns false if the same object is already there. A node of
	 * another type or value is replaced.
	 */
	boolean setObjectValue(int key, Object value, short extra) {
		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				// Identity, not equals, decides whether the stored object is unchanged.
				if(node instanceof ObjectNode && ((ObjectNode)node).value == value) {
					return false;
				}

				// The old node is unlinked before the new one is stored, so the key ends up with
				// one node.
				node.unlink((byte)84);
			}

		} else {
			nodes = new NodeHashTable(4);
		}

		ObjectNode newNode = new ObjectNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}

	/**
	 * Writes value into bits lowBit..highBit, inclusive, of the int node under key and returns
	 * whether anything changed. With lowBit 4 and highBit 7 the mask is 0xF0, and value 0x1A
	 * becomes 0xA0 because bits above the field are dropped. A missing node, or one of another
	 * type, is replaced by an int node holding only the field bits.
	 */
	boolean setIntBits(int key, int value, int lowBit, int highBit, byte extra) {
		int lowMask = (1 << lowBit) - 1;
		// Java masks shift distances to five bits, so 1 << 32 would be 1 and give a zero mask.
		// highBit 31 is therefore special-cased to an all-ones mask.
		int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
		int mask = highMask ^ lowMask;
		value <<= lowBit;
		value &= mask;

		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				if(node instanceof IntNode) {
					IntNode intNode = (IntNode)node;

					// Only the field bits are compared; bits outside the mask do not count as a
					// change.
					if(value == (intNode.value * -1022666323 & mask)) {
						return false;
					}

					// Two steps on the scaled value: clear the field and re-store it, then read it
					// again, OR in the new bits and store it again.
					intNode.value = (intNode.value * -1022666323 & ~mask) * 2126606885;
					intNode.value = (intNode.value * -1022666323 | value) * 2126606885;
					return true;
				}

				node.unlink((byte)-26);
			}
 		
		} else {
			nodes = new NodeHashTable(4);
		}

		IntNode newNode = new IntNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}

	/**
	 * Stores a string under key. null becomes "" and anything over 80 characters keeps its first
	 * 80. It returns false when an equal string is already stored.
	 */
	boolean setStringValue(int key, String value) {
		if(value == null) {
			value = "";
		} else if(value.length() > 80) {
			value = value.substring(0, 80);
		}

		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				if(node instanceof ObjectNode) {
					ObjectNode stringNode = (ObjectNode)node;

					if(stringNode.value instanceof String) {
						if(value.equals(stringNode.value)) {
							return false;
						}

						// A different string replaces its node instead of being updated in place.
						// The new node goes under the same key, recovered from the old node's
						// scaled key.
						stringNode.unlink((byte)-74);
						ObjectNode newNode = new ObjectNode(value);
						nodes.storeNode(newNode, stringNode.key * 3401098856066297101L);
						return true;
					}
				}

				// Reached when the key holds an int or long node, or an ObjectNode whose value is
				// not a String; that node is removed and a string node takes its place.
				node.unlink((byte)84);
			}
		
		} else {
			nodes = new NodeHashTable(4);
		}

		ObjectNode newNode = new ObjectNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}

	/**
	 * Sets a row's flag and returns the row index when it changed, or -1 when it already had that
	 * value. index must be a valid row.
	 */
	int setBoolIfChanged(int index, boolean value) {
		if(value == boolValues[index]) return -1;
		boolValues[index] = value;
		return index;
	}

	/**
	 * Same lookup as getStringValue, without the extra parameter.
	 */
	public String getStringValueOnly(int key) {
		if(nodes == null) return null;
		LinkedNode2 node = nodes.findNode(key);

		if(node != null && node instanceof ObjectNode) {
			ObjectNode stringNode = (ObjectNode)node;
			return (String)stringNode.value;
		} else {
			return null;
		}
	}

	/**
	 * Appends one entry to the secondary list under the same key-kind rules as addEntry. The
	 * secondary arrays grow to count plus 5 when full.
	 */
	void addEntryShort(long longKey, String stringKey, short extra) {
		if(stringKey != null && stringKey.length() == 0) stringKey = null;
		if(hasLongs != longKey > 0L) throw new RuntimeException("");
		if(stringKey != null != hasStrings) throw new RuntimeException("");
		if(longKey > 0L && (secondaryLongs == null || -1222325647 * size2 >= secondaryLongs.length) || stringKey != null && (secondaryStrings == null || size2 * -1222325647 >= secondaryStrings.length)) resizeSecondaryArrays(-1222325647 * size2 + 5, -1215198710);

		if(secondaryLongs != null) secondaryLongs[size2 * -1222325647] = longKey;
		if(secondaryStrings != null) secondaryStrings[size2 * -1222325647] = stringKey;
		// Adds one entry to the scaled size2, after the slot at the old count has been filled.
		size2 += 1552791185;
	}
	
	/**
	 * Removes the secondary entry at index by shifting later entries down. The count is lowered
	 * first, so the number moved is newCount - index: with 3 entries and index 0, two entries move
	 * from 1..2 to 0..1.
	 */
	void removeEntryAt(int index, int extra) {
		size2 -= 1552791185;
		// When the list becomes empty both arrays are dropped; the next append allocates them
		// afresh.
		if(size2 * -1222325647 == 0) {
			secondaryLongs = null;
			secondaryStrings = null;
		} else {
			if(secondaryLongs != null) System.arraycopy(secondaryLongs, index + 1, secondaryLongs, index, -1222325647 * size2 - index);
			if(secondaryStrings != null) System.arraycopy(secondaryStrings, index + 1, secondaryStrings, index, -1222325647 * size2 - index);
		}
	}

	/**
	 * Sets a row's mark and rescans head and second rows, returning the index or -1 when nothing
	 * changed. 126 and 127 are refused. The head row's mark is left alone unless a second row
	 * exists with mark 125 or higher.
	 */
	int setByteMarked(int index, byte value, int extra) {
		if(126 == value || value == 127) return -1;
		if(headIndex * -58821505 == index && (-1 == secondIndex * -1190941253 || marks[secondIndex * -1190941253] < 125)) return -1;
		if(marks[index] == value) return -1;

		marks[index] = value;
		updateHeadIndex((byte)75);
		return index;
	}

	int setBoolAt(int index, boolean value, int extra) {
		if(value == boolValues[index]) return -1;
		boolValues[index] = value;
		return index;
	}

	/**
	 * Reads bits lowBit..highBit of a row's int. With intValues 0xABCD, low 4 and high 7, masking
	 * gives 0xCD and the unsigned shift gives 0xC.
	 */
	public int getBitsAt(int index, int lowBit, int highBit) {
		int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
		return (intValues[index] & highMask) >>> lowBit;
	}

	/**
	 * Fills the whole table from buf, in the order the record is laid out. The order is: version
	 * and flags header, revision values, counts, name and header bytes, the rows, the secondary
	 * list, then for format 3 and later the keyed nodes. Versions outside 1..6 throw with the
	 * version in the message.
	 */
	void decode(PacketBuffer buf, byte version) {
		int formatVersion = buf.readUnsignedByte(-1130636365);
		if(formatVersion < 1 || formatVersion > 6) throw new RuntimeException("" + formatVersion);
		int flags = buf.readUnsignedByte(-1130636365);

		// Flags only switch kinds on. A kind already enabled on this object stays enabled even if
		// the new record's flag bit is clear.
		if((flags & 1) != 0) hasLongs = true;
		if((flags & 2) != 0) hasStrings = true;

		// Arrays for kinds the table lacks are dropped so later code can test them for null.
		if(!hasLongs) {
			longValues = null;
			secondaryLongs = null;
		}

		if(!hasStrings) {
			stringValues = null;
			secondaryStrings = null;
		}

		revision = buf.readIntLeB(1097722201) * 1119602561;
		minorRevision = buf.readIntLeB(1097722201) * -1557365581;

		if(formatVersion <= 3 && 1081512571 * minorRevision != 0) {
			minorRevision -= 1669606688;
		}

		// Row count is an unsigned 16-bit value and the secondary count one unsigned byte, so they
		// are at most 65535 and 255.
		size = buf.readUnsignedShort((byte)-80) * -1856055657;
		size2 = buf.readUnsignedByte(-1130636365) * 1552791185;
		name = buf.readCString(1658162655);

		// Format 4 and later carry an extra int here. It is read and discarded to keep the reader
		// aligned with the following fields.
		if(formatVersion >= 4) {
			buf.readIntLeB(1097722201);
		}

		enabled = buf.readUnsignedByte(-1130636365) == 1;
		byte1 = buf.readRawByte(1468089465);
		byte2 = buf.readRawByte(364070159);
		byte3 = buf.readRawByte(741978742);
		byte4 = buf.readRawByte(-822953719);

		// Existing arrays are reused when long enough and replaced only when too short, so entries
		// past the count can survive from earlier data.
		if(size * 1431177511 > 0) {
			if(hasLongs && (longValues == null || longValues.length < size * 1431177511)) {
				longValues = new long[size * 1431177511];
			}

			if(hasStrings && (stringValues == null || stringValues.length < size * 1431177511)) {
				stringValues = new String[size * 1431177511];
			}

			if(marks == null || marks.length < size * 1431177511) {
				marks = new byte[size * 1431177511];
			}

			if(intValues == null || intValues.length < size * 1431177511) {
				intValues = new int[size * 1431177511];
			}

			if(extraInts == null || extraInts.length < size * 1431177511) {
				extraInts = new int[size * 1431177511];
			}

			if(boolValues == null || boolValues.length < size * 1431177511) {
				boolValues = new boolean[size * 1431177511];
			}

			// One record per row: long key, string key, mark byte, then the int for format 2 and
			// later, the 16-bit extra for 5 and later and the flag byte for 6 and later. Older
			// formats zero the extra and the flag; format 1 leaves intValues as it was.
			for(int idx = 0; idx < size * 1431177511; ++idx) {
				if(hasLongs) longValues[idx] = buf.readLongBig(-632719445);
				if(hasStrings) stringValues[idx] = buf.readNullableString((byte)49);
				marks[idx] = buf.readRawByte(667513205);

				if(formatVersion >= 2) {
					intValues[idx] = buf.readIntLeB(1097722201);
				}

				if(formatVersion >= 5) {
					extraInts[idx] = buf.readUnsignedShort((byte)-65);
				} else {
					extraInts[idx] = 0;
				}

				if(formatVersion >= 6) {
					boolValues[idx] = buf.readUnsignedByte(-1130636365) == 1;
				} else {
					boolValues[idx] = false;
				}
			}

			// Head and second rows are derived from the freshly read marks rather than stored in
			// the record.
			updateHeadIndex((byte)99);
		}

		if(-1222325647 * size2 > 0) {
			if(hasLongs && (secondaryLongs == null || secondaryLongs.length < -1222325647 * size2)) {
				secondaryLongs = new long[size2 * -1222325647];
			}

			if(hasStrings && (secondaryStrings == null || secondaryStrings.length < size2 * -1222325647)) {
				secondaryStrings = new String[size2 * -1222325647];
			}

			for(int idx = 0; idx < size2 * -1222325647; ++idx) {
				if(hasLongs) secondaryLongs[idx] = buf.readLongBig(-632719445);
				if(hasStrings) secondaryStrings[idx] = buf.readNullableString((byte)-27);
			}
		}

		// Node section, format 3 and later. A 16-bit count is followed by that many key words with
		// values. The table gets the next power of two buckets for fewer than 16 nodes, otherwise
		// 16.
		if(formatVersion >= 3) {
			int nodeCount = buf.readUnsignedShort((byte)-23);
			if(nodeCount > 0) {
				nodes = new NodeHashTable(nodeCount < 16 ? NamedNodeTable.nextPowerOfTwo(nodeCount, (byte)32) : 16);

				while(nodeCount-- > 0) {
					// top two bits hold the value type, the rest the key
					int keyHash = buf.readIntLeB(1097722201);
					// Low 30 bits are the key; the top two bits select int (0), long (1) or string
					// (2).
					int key = keyHash & 1073741823;
					int typeFlag = keyHash >>> 30;
					if(typeFlag == 0) {
						int intVal = buf.readIntLeB(1097722201);
						IntNode newNode = new IntNode(intVal);
						nodes.storeNode(newNode, key);
					} else if(typeFlag == 1) {
						long longVal = buf.readLongBig(-632719445);
						LongNode newNode = new LongNode(longVal);
						nodes.storeNode(newNode, key);
					} else if(typeFlag == 2) {
						String strVal = buf.readCString(-554861487);
						ObjectNode newNode = new ObjectNode(strVal);
						nodes.storeNode(newNode, key);
					}
				}
			}
		}
	}

	/**
	 * Another secondary-array grow with the same copy of the first size2 entries. Only existing
	 * kinds are reallocated; a kind the table lacks stays null.
	 */
	void resizeSecondaryArrays2(int newSize) {
		if(hasLongs) {
			if(secondaryLongs != null) {
	             System.arraycopy(secondaryLongs, 0, secondaryLongs = new long[newSize], 0, -1222325647 * size2);
			} else {
	             secondaryLongs = new long[newSize];
			}
		}
		if(hasStrings) {
			if(secondaryStrings != null) {
	             System.arraycopy(secondaryStrings, 0, secondaryStrings = new String[newSize], 0, -1222325647 * size2);
			} else {
	             secondaryStrings = new String[newSize];
			}
		}
	}

	/**
	 * Stores a long under key and returns false if the same value is already there. A node of
	 * another type is unlinked and replaced.
	 */
	boolean setLongValue(int key, long value) {
		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				if(node instanceof LongNode) {
					LongNode longNode = (LongNode)node;

					if(longNode.value * -7550441896309124407L == value) {
						return false;
					}

					// The new value is written in the scaled form that the read at
					// -7550441896309124407 undoes.
					longNode.value = value * -6661091733013911687L;
					return true;
				}

				node.unlink((byte)-83);
			}
		
		} else {
			nodes = new NodeHashTable(4);
		}

		LongNode newNode = new LongNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}

	/**
	 * Same rules as setStringValue: null becomes "", the value is cut to 80 characters, and an
	 * equal stored string returns false.
	 */
	boolean setStringValue2(int key, String value, int extra) {
		if(value == null) {
			value = "";
		} else if(value.length() > 80) {
			value = value.substring(0, 80);
		}

		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				if(node instanceof ObjectNode) {
					ObjectNode stringNode = (ObjectNode)node;

					if(stringNode.value instanceof String) {
						if(value.equals(stringNode.value)) {
							return false;
						}

						stringNode.unlink((byte)-22);
						ObjectNode newNode = new ObjectNode(value);
						nodes.storeNode(newNode, stringNode.key * 3401098856066297101L);
						return true;
					}
				}

				node.unlink((byte)-5);
			}
		
		} else {
			nodes = new NodeHashTable(4);
		}

		ObjectNode newNode = new ObjectNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}

	/**
	 * Secondary removal again. index must be below the old count, since the shift length newCount
	 * - index would otherwise be negative and make arraycopy throw.
	 */
	void removeSecondaryAt(int index) {
		size2 -= 1552791185;
		if(size2 * -1222325647 == 0) {
			secondaryLongs = null;
			secondaryStrings = null;
		} else {
			if(secondaryLongs != null) System.arraycopy(secondaryLongs, index + 1, secondaryLongs, index, -1222325647 * size2 - index);
			if(secondaryStrings != null) System.arraycopy(secondaryStrings, index + 1, secondaryStrings, index, -1222325647 * size2 - index);
		}
	}

	/**
	 * Grows all per-row arrays to newSize keeping the first size rows. It is the same as
	 * resizeAllArrays but has no version parameter.
	 */
	void resizeAllArrays2(int newSize) {
		if(hasLongs) {
			if(longValues != null) {
	             System.arraycopy(longValues, 0, longValues = new long[newSize], 0, size * 1431177511);
			} else {
	             longValues = new long[newSize];
			}
		}
		if(hasStrings) {
			if(stringValues != null) {
	             System.arraycopy(stringValues, 0, stringValues = new String[newSize], 0, size * 1431177511);
			} else {
	             stringValues = new String[newSize];
			}
		}
		if(marks != null) {
            System.arraycopy(marks, 0, marks = new byte[newSize], 0, size * 1431177511);
		} else {
            marks = new byte[newSize];
		}

		if(intValues != null) {
            System.arraycopy(intValues, 0, intValues = new int[newSize], 0, size * 1431177511);
		} else {
            intValues = new int[newSize];
		}

		if(extraInts != null) {
            System.arraycopy(extraInts, 0, extraInts = new int[newSize], 0, size * 1431177511);
		} else {
            extraInts = new int[newSize];
		}

		if(boolValues != null) {
            System.arraycopy(boolValues, 0, boolValues = new boolean[newSize], 0, size * 1431177511);
		} else {
            boolValues = new boolean[newSize];
		}
    }

	/**
	 * Grows the secondary arrays like resizeSecondaryArrays. A newSize equal to the current count
	 * only copies without adding room.
	 */
	void resizeSecondaryArrays3(int newSize) {
		if(hasLongs) {
			if(secondaryLongs != null) {
	             System.arraycopy(secondaryLongs, 0, secondaryLongs = new long[newSize], 0, -1222325647 * size2);
			} else {
	             secondaryLongs = new long[newSize];
			}
		}
		if(hasStrings) {
			if(secondaryStrings != null) {
	             System.arraycopy(secondaryStrings, 0, secondaryStrings = new String[newSize], 0, -1222325647 * size2);
			} else {
	             secondaryStrings = new String[newSize];
			}
		}
    }

	/**
	 * Removing the last remaining entry nulls both secondary arrays instead of shifting.
	 */
	void removeSecondaryAt2(int index) {
		size2 -= 1552791185;
		if(size2 * -1222325647 == 0) {
			secondaryLongs = null;
			secondaryStrings = null;
		} else {
			if(secondaryLongs != null) System.arraycopy(secondaryLongs, index + 1, secondaryLongs, index, -1222325647 * size2 - index);
			if(secondaryStrings != null) System.arraycopy(secondaryStrings, index + 1, secondaryStrings, index, -1222325647 * size2 - index);
		}
	}

	/**
	 * Secondary grow. After it returns, slots from size2 up to newSize - 1 are empty (0 or null)
	 * until appended to.
	 */
	void resizeSecondaryArrays4(int newSize) {
		if(hasLongs) {
			if(secondaryLongs != null) {
	             System.arraycopy(secondaryLongs, 0, secondaryLongs = new long[newSize], 0, -1222325647 * size2);
			} else {
	             secondaryLongs = new long[newSize];
			}
		}
		if(hasStrings) {
			if(secondaryStrings != null) {
	             System.arraycopy(secondaryStrings, 0, secondaryStrings = new String[newSize], 0, -1222325647 * size2);
			} else {
	             secondaryStrings = new String[newSize];
			}
		}
    }
    
    /**
     * First row whose string key equals stringKey, or -1; it relies on stringValues existing
     * whenever rows exist.
     */
    public int indexOfStringFirst(String stringKey) {
		if(stringKey == null || stringKey.length() == 0) return -1;

		for(int idx = 0; idx < size * 1431177511; ++idx) {
			if(stringValues[idx].equals(stringKey)) return idx;
		}

		return -1;
	}
    
    /**
     * Same search as indexOfStringFirst; a key stored in two rows always yields the lower index.
     */
    public int indexOfStringSecond(String stringKey) {
		if(stringKey == null || stringKey.length() == 0) return -1;

		for(int idx = 0; idx < size * 1431177511; ++idx) {
			if(stringValues[idx].equals(stringKey)) return idx;
		}

		return -1;
	}

	/**
	 * Builds, once per change, an index array in the order given by HeightGrid.sortWithIndices
	 * over a copy of the string keys. Working on a copy leaves stringValues in row order. The
	 * cached array is returned as is, so callers share it until an add or remove clears it.
	 */
	public int[] getSortedIndices() {
		if(sortedIndices == null) {
			String[] sortedStrings = new String[size * 1431177511];
			sortedIndices = new int[size * 1431177511];

			for(int idx = 0; idx < size * 1431177511; ++idx) {
				sortedStrings[idx] = stringValues[idx];
				sortedIndices[idx] = idx;
			}

			HeightGrid.sortWithIndices(sortedStrings, sortedIndices, -1555602238);
		}

		return sortedIndices;
	}

	/**
	 * Stores an int under key, writing the scaled form read back with -1022666323. It returns
	 * false if that value is already stored.
	 */
	boolean setIntValue(int key, int value, int extra) {
		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				if(node instanceof IntNode) {
					IntNode intNode = (IntNode)node;

					if(value == intNode.value * -1022666323) {
						return false;
					}

					intNode.value = value * 2126606885;
					return true;
				}

				node.unlink((byte)4);
			}
		
		} else {
			nodes = new NodeHashTable(4);
		}

		IntNode newNode = new IntNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}
	
	/**
	 * Long under key, or null when absent or of another node type.
	 */
	public Long getLongValueOnly(int key) {
		if(nodes == null) return null;
		LinkedNode2 node = nodes.findNode(key);

		if(node != null && node instanceof LongNode) {
			LongNode longNode = (LongNode)node;
			return new Long(longNode.value * -7550441896309124407L);
		} else {
			return null;
		}
	}

	/**
	 * Node string under key, or null. It is the same lookup as getStringValueOnly.
	 */
	public String getStringValueAt(int key) {
		if(nodes == null) return null;
		LinkedNode2 node = nodes.findNode(key);

		if(node != null && node instanceof ObjectNode) {
			ObjectNode stringNode = (ObjectNode)node;
			return (String)stringNode.value;
		} else {
			return null;
		}
	}
	
	/**
	 * Appends to the secondary list with the long/string kind checks that addEntryShort uses.
	 */
	void addSecondaryEntry(long longKey, String stringKey) {
		if(stringKey != null && stringKey.length() == 0) stringKey = null;
		if(hasLongs != longKey > 0L) throw new RuntimeException("");
		if(stringKey != null != hasStrings) throw new RuntimeException("");
		if(longKey > 0L && (secondaryLongs == null || -1222325647 * size2 >= secondaryLongs.length) || stringKey != null && (secondaryStrings == null || size2 * -1222325647 >= secondaryStrings.length)) resizeSecondaryArrays(-1222325647 * size2 + 5, 147446155);

		if(secondaryLongs != null) secondaryLongs[size2 * -1222325647] = longKey;
		if(secondaryStrings != null) secondaryStrings[size2 * -1222325647] = stringKey;
		size2 += 1552791185;
	}
	
	/**
	 * Removes row index, throwing for indices outside 0..count-1. Later rows shift down by one in
	 * every per-row array, then head and second are rescanned. With 4 rows and index 1, two
	 * entries move from 2..3 to 1..2.
	 */
	void removeAt(int index, byte version) {
		if(index < 0 || index >= size * 1431177511) throw new RuntimeException("");
		// Subtracting -1856055657 is the reverse of the add in addEntry and lowers the count by
		// one.
		size -= -1856055657;
		sortedIndices = null;

		// An empty table drops all row arrays and resets both head and second indices, so the next
		// add allocates afresh and becomes the head.
		if(size * 1431177511 == 0) {
			longValues = null;
			stringValues = null;
			marks = null;
			intValues = null;
			extraInts = null;
			boolValues = null;
			headIndex = -559762303;
			secondIndex = 598667405;
		} else {
			System.arraycopy(marks, index + 1, marks, index, size * 1431177511 - index);
			System.arraycopy(intValues, index + 1, intValues, index, size * 1431177511 - index);
			System.arraycopy(extraInts, index + 1, extraInts, index, size * 1431177511 - index);
			System.arraycopy(boolValues, index + 1, boolValues, index, size * 1431177511 - index);

			if(longValues != null) {
				System.arraycopy(longValues, index + 1, longValues, index, size * 1431177511 - index);
			}

			if(stringValues != null) {
				System.arraycopy(stringValues, index + 1, stringValues, index, size * 1431177511 - index);
			}

			updateHeadIndex((byte)46);
		}
	}
	
	/**
	 * Removes secondary entry index, with the same shift and empty-list reset as the other
	 * removers.
	 */
	void removeSecondaryAt3(int index) {
		size2 -= 1552791185;
		if(size2 * -1222325647 == 0) {
			secondaryLongs = null;
			secondaryStrings = null;
		} else {
			if(secondaryLongs != null) System.arraycopy(secondaryLongs, index + 1, secondaryLongs, index, -1222325647 * size2 - index);
			if(secondaryStrings != null) System.arraycopy(secondaryStrings, index + 1, secondaryStrings, index, -1222325647 * size2 - index);
		}
	}

	/**
	 * Appends a row like addEntry: key kinds are checked, arrays grow by 5, and a table without a
	 * head makes this row the head.
	 */
	void addEntryFull(long longKey, String stringKey, int extraValue) {
		if(stringKey != null && stringKey.length() == 0) stringKey = null;
		if(longKey > 0L != hasLongs) throw new RuntimeException("");
		if(stringKey != null != hasStrings) throw new RuntimeException("");
		if(longKey > 0L && (longValues == null || size * 1431177511 >= longValues.length) || stringKey != null && (stringValues == null || size * 1431177511 >= stringValues.length)) resizeAllArrays(size * 1431177511 + 5, -114712);

		if(longValues != null) longValues[size * 1431177511] = longKey;
		if(stringValues != null) stringValues[size * 1431177511] = stringKey;

		if(headIndex * -58821505 == -1) {
			headIndex = size * -2003830951;
			marks[size * 1431177511] = 126;
		} else {
			marks[size * 1431177511] = 0;
		}

		intValues[size * 1431177511] = 0;
		extraInts[size * 1431177511] = extraValue;
		boolValues[size * 1431177511] = false;

		size -= 1856055657;
		sortedIndices = null;
	}
	
	/**
	 * Row append identical to addEntryFull. The new row's int bits and flag start at 0 and false,
	 * and extraInts takes extraValue.
	 */
	void addEntryFull2(long longKey, String stringKey, int extraValue) {
		if(stringKey != null && stringKey.length() == 0) stringKey = null;
		if(longKey > 0L != hasLongs) throw new RuntimeException("");
		if(stringKey != null != hasStrings) throw new RuntimeException("");
		if(longKey > 0L && (longValues == null || size * 1431177511 >= longValues.length) || stringKey != null && (stringValues == null || size * 1431177511 >= stringValues.length)) resizeAllArrays(size * 1431177511 + 5, -210668799);

		if(longValues != null) longValues[size * 1431177511] = longKey;
		if(stringValues != null) stringValues[size * 1431177511] = stringKey;

		if(headIndex * -58821505 == -1) {
			headIndex = size * -2003830951;
			marks[size * 1431177511] = 126;
		} else {
			marks[size * 1431177511] = 0;
		}

		intValues[size * 1431177511] = 0;
		extraInts[size * 1431177511] = extraValue;
		boolValues[size * 1431177511] = false;

		size -= 1856055657;
		sortedIndices = null;
	}
	
	/**
	 * Recomputes head and second like updateHeadIndex. For marks {125,0} the head is row 0 and no
	 * second is set, since the only 125 is the head itself.
	 */
	void updateHeadIndex2() {
		if(size * 1431177511 == 0) {
			headIndex = -559762303;
			secondIndex = 598667405;
		} else {
			headIndex = -559762303;
			secondIndex = 598667405;
			int bestIndex = 0;
			byte bestMark = marks[0];

			for(int idx = 1; idx < size * 1431177511; ++idx) {
				if(marks[idx] > bestMark) {
					if(bestMark == 125) {
						secondIndex = -598667405 * bestIndex;
					}

					bestIndex = idx;
					bestMark = marks[idx];
				} else if(-1 == secondIndex * -1190941253 && marks[idx] == 125) {
					secondIndex = idx * -598667405;
				}
			}

			headIndex = bestIndex * 559762303;

			if(-58821505 * headIndex != -1) {
				marks[-58821505 * headIndex] = 126;
			}
		}
	}

	/**
	 * Head/second rescan. For marks {3,3,125} row 0 is the head because ties keep the earlier row,
	 * and row 2 becomes second because no second was set yet.
	 */
	void updateHeadIndex3() {
		if(size * 1431177511 == 0) {
			headIndex = -559762303;
			secondIndex = 598667405;
		} else {
			headIndex = -559762303;
			secondIndex = 598667405;
			int bestIndex = 0;
			byte bestMark = marks[0];

			for(int idx = 1; idx < size * 1431177511; ++idx) {
				if(marks[idx] > bestMark) {
					if(bestMark == 125) {
						secondIndex = -598667405 * bestIndex;
					}

					bestIndex = idx;
					bestMark = marks[idx];
				} else if(-1 == secondIndex * -1190941253 && marks[idx] == 125) {
					secondIndex = idx * -598667405;
				}
			}

			headIndex = bestIndex * 559762303;

			if(-58821505 * headIndex != -1) {
				marks[-58821505 * headIndex] = 126;
			}
		}
	}
	
	/**
	 * String setter with the null-to-empty and 80-character rules; a string longer than 80 is
	 * compared after trimming.
	 */
	boolean setStringValue3(int key, String value) {
		if(value == null) {
			value = "";
		} else if(value.length() > 80) {
			value = value.substring(0, 80);
		}

		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				if(node instanceof ObjectNode) {
					ObjectNode stringNode = (ObjectNode)node;

					if(stringNode.value instanceof String) {
						if(value.equals(stringNode.value)) {
							return false;
						}

						stringNode.unlink((byte)-74);
						ObjectNode newNode = new ObjectNode(value);
						nodes.storeNode(newNode, stringNode.key * 3401098856066297101L);
						return true;
					}
				}

				node.unlink((byte)-27);
			}
		
		} else {
			nodes = new NodeHashTable(4);
		}

		ObjectNode newNode = new ObjectNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}
	
	/**
	 * Secondary append. A string key of "" is treated as absent before the hasStrings check.
	 */
	void addSecondaryEntry2(long longKey, String stringKey) {
		if(stringKey != null && stringKey.length() == 0) stringKey = null;
		if(hasLongs != longKey > 0L) throw new RuntimeException("");
		if(stringKey != null != hasStrings) throw new RuntimeException("");
		if(longKey > 0L && (secondaryLongs == null || -1222325647 * size2 >= secondaryLongs.length) || stringKey != null && (secondaryStrings == null || size2 * -1222325647 >= secondaryStrings.length)) resizeSecondaryArrays(-1222325647 * size2 + 5, -1358673937);

		if(secondaryLongs != null) secondaryLongs[size2 * -1222325647] = longKey;
		if(secondaryStrings != null) secondaryStrings[size2 * -1222325647] = stringKey;
		size2 += 1552791185;
	}
	
	/**
	 * Secondary removal that shifts later entries down after lowering the count.
	 */
	void removeSecondaryAt4(int index) {
		size2 -= 1552791185;
		if(size2 * -1222325647 == 0) {
			secondaryLongs = null;
			secondaryStrings = null;
		} else {
			if(secondaryLongs != null) System.arraycopy(secondaryLongs, index + 1, secondaryLongs, index, -1222325647 * size2 - index);
			if(secondaryStrings != null) System.arraycopy(secondaryStrings, index + 1, secondaryStrings, index, -1222325647 * size2 - index);
		}
	}
	
	/**
	 * Writes value into bits lowBit..highBit of a row's int and returns the index, or -1 when the
	 * field already holds it. With lowBit 0 and highBit 3, value 0x12 is cut to 0x2.
	 */
	int setBitsInt(int index, int value, int lowBit, int highBit) {
		int lowMask = (1 << lowBit) - 1;
		int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
		int mask = highMask ^ lowMask;
		value <<= lowBit;
		value &= mask;
		int intVal = intValues[index];

		if((intVal & mask) == value) {
			return -1;
		} else {
			intVal &= ~mask;
			intValues[index] = intVal | value;
			return index;
		}
	}
	
	/**
	 * Removes secondary entry index; both kinds' arrays shift together so their entries stay
	 * paired.
	 */
	void removeSecondaryAt5(int index) {
		size2 -= 1552791185;
		if(size2 * -1222325647 == 0) {
			secondaryLongs = null;
			secondaryStrings = null;
		} else {
			if(secondaryLongs != null) System.arraycopy(secondaryLongs, index + 1, secondaryLongs, index, -1222325647 * size2 - index);
			if(secondaryStrings != null) System.arraycopy(secondaryStrings, index + 1, secondaryStrings, index, -1222325647 * size2 - index);
		}
	}
	
	/**
	 * Int under key, read back from its scaled form, or null.
	 */
	public Integer getIntValueOnly(int key) {
		if(nodes == null) return null;
		LinkedNode2 node = nodes.findNode(key);

		if(node != null && node instanceof IntNode) {
			IntNode intNode = (IntNode)node;
			return new Integer(intNode.value * -1022666323);
		} else {
			return null;
		}
	}
	
	/**
	 * Removes secondary entry index; the slot past the new count keeps a stale copy of the last
	 * entry.
	 */
	void removeSecondaryAt6(int index) {
		size2 -= 1552791185;
		if(size2 * -1222325647 == 0) {
			secondaryLongs = null;
			secondaryStrings = null;
		} else {
			if(secondaryLongs != null) System.arraycopy(secondaryLongs, index + 1, secondaryLongs, index, -1222325647 * size2 - index);
			if(secondaryStrings != null) System.arraycopy(secondaryStrings, index + 1, secondaryStrings, index, -1222325647 * size2 - index);
		}
	}
	
	/**
	 * Row bit-field setter. The bits outside lowBit..highBit in intValues[index] are preserved.
	 */
	int setBitsInt2(int index, int value, int lowBit, int highBit, int extra) {
		int lowMask = (1 << lowBit) - 1;
		int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
		int mask = highMask ^ lowMask;
		value <<= lowBit;
		value &= mask;
		int intVal = intValues[index];

		if((intVal & mask) == value) {
			return -1;
		} else {
			intVal &= ~mask;
			intValues[index] = intVal | value;
			return index;
		}
	}
	
	/**
	 * Writes a bit field into the int node under key and returns whether it changed. A new node
	 * holds only the field bits, so lowBit 8, highBit 15 and value 3 store 0x300.
	 */
	boolean setIntBitsNode(int key, int value, int lowBit, int highBit) {
		int lowMask = (1 << lowBit) - 1;
		int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
		int mask = highMask ^ lowMask;
		value <<= lowBit;
		value &= mask;

		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				if(node instanceof IntNode) {
					IntNode intNode = (IntNode)node;

					if(value == (intNode.value * -1022666323 & mask)) {
						return false;
					}

					intNode.value = (intNode.value * -1022666323 & ~mask) * 2126606885;
					intNode.value = (intNode.value * -1022666323 | value) * 2126606885;
					return true;
				}

				node.unlink((byte)42);
			}
		
		} else {
			nodes = new NodeHashTable(4);
		}

		IntNode newNode = new IntNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}
	
	/**
	 * Mark setter with the same refusals: 126 or 127, the head row without an eligible second, or
	 * an unchanged value.
	 */
	int setByteAt(int index, byte value) {
		if(126 == value || value == 127) return -1;
		if(headIndex * -58821505 == index && (-1 == secondIndex * -1190941253 || marks[secondIndex * -1190941253] < 125)) return -1;
		if(marks[index] == value) return -1;

		marks[index] = value;
		updateHeadIndex((byte)98);
		return index;
	}

	/**
	 * Mark setter. Success triggers a full rescan, so lowering the head's mark can move the head
	 * to another row.
	 */
	int setByteAt2(int index, byte value) {
		if(126 == value || value == 127) return -1;
		if(headIndex * -58821505 == index && (-1 == secondIndex * -1190941253 || marks[secondIndex * -1190941253] < 125)) return -1;
		if(marks[index] == value) return -1;

		marks[index] = value;
		updateHeadIndex((byte)51);
		return index;
	}

	/**
	 * Mark setter returning the index when the mark changed and the head/second rows were
	 * recomputed, otherwise -1.
	 */
	int setByteAt3(int index, byte value) {
		if(126 == value || value == 127) return -1;
		if(headIndex * -58821505 == index && (-1 == secondIndex * -1190941253 || marks[secondIndex * -1190941253] < 125)) return -1;
		if(marks[index] == value) return -1;

		marks[index] = value;
		updateHeadIndex((byte)113);
		return index;
	}
	
	/**
	 * Row flag setter returning the index on change, -1 otherwise.
	 */
	int setBoolAt2(int index, boolean value) {
		if(value == boolValues[index]) return -1;
		boolValues[index] = value;
		return index;
	}
	
	/**
	 * Row bit-field read. With highBit 31 the whole int is kept and the unsigned shift brings no
	 * sign bits in.
	 */
	public int getBitsAt2(int index, int lowBit, int highBit, int extra) {
		int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
		return (intValues[index] & highMask) >>> lowBit;
	}
	
	/**
	 * Row bit-field write; value bits beyond the field width are dropped by the mask before
	 * comparing.
	 */
	int setBitsInt3(int index, int value, int lowBit, int highBit) {
		int lowMask = (1 << lowBit) - 1;
		int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
		int mask = highMask ^ lowMask;
		value <<= lowBit;
		value &= mask;
		int intVal = intValues[index];

		if((intVal & mask) == value) {
			return -1;
		} else {
			intVal &= ~mask;
			intValues[index] = intVal | value;
			return index;
		}
	}
	
	/**
	 * Row bit-field write returning the index on change. Setting lowBit 0 and highBit 31 replaces
	 * the whole int.
	 */
	int setBitsInt4(int index, int value, int lowBit, int highBit) {
		int lowMask = (1 << lowBit) - 1;
		int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
		int mask = highMask ^ lowMask;
		value <<= lowBit;
		value &= mask;
		int intVal = intValues[index];

		if((intVal & mask) == value) {
			return -1;
		} else {
			intVal &= ~mask;
			intValues[index] = intVal | value;
			return index;
		}
	}
	
	/**
	 * Row append with key-kind checks and five-slot growth. It clears sortedIndices so the sort
	 * cache is rebuilt.
	 */
	void addEntryFull3(long longKey, String stringKey, int extraValue) {
		if(stringKey != null && stringKey.length() == 0) stringKey = null;
		if(longKey > 0L != hasLongs) throw new RuntimeException("");
		if(stringKey != null != hasStrings) throw new RuntimeException("");
		if(longKey > 0L && (longValues == null || size * 1431177511 >= longValues.length) || stringKey != null && (stringValues == null || size * 1431177511 >= stringValues.length)) resizeAllArrays(size * 1431177511 + 5, 1452340486);

		if(longValues != null) longValues[size * 1431177511] = longKey;
		if(stringValues != null) stringValues[size * 1431177511] = stringKey;

		if(headIndex * -58821505 == -1) {
			headIndex = size * -2003830951;
			marks[size * 1431177511] = 126;
		} else {
			marks[size * 1431177511] = 0;
		}

		intValues[size * 1431177511] = 0;
		extraInts[size * 1431177511] = extraValue;
		boolValues[size * 1431177511] = false;

		size -= 1856055657;
		sortedIndices = null;
	}
	
	/**
	 * Stores an int under key in scaled form; an existing node of another type is unlinked first.
	 */
	boolean setIntNode(int key, int value) {
		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				if(node instanceof IntNode) {
					IntNode intNode = (IntNode)node;

					if(value == intNode.value * -1022666323) {
						return false;
					}

					intNode.value = value * 2126606885;
					return true;
				}

				node.unlink((byte)64);
			}
		
		} else {
			nodes = new NodeHashTable(4);
		}

		IntNode newNode = new IntNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}
	
	/**
	 * Node bit-field setter: clears the field in the scaled value, then ORs in the shifted value
	 * and re-stores it.
	 */
	boolean setIntBitsNode2(int key, int value, int lowBit, int highBit) {
		int lowMask = (1 << lowBit) - 1;
		int highMask = highBit == 31 ? -1 : (1 << highBit + 1) - 1;
		int mask = highMask ^ lowMask;
		value <<= lowBit;
		value &= mask;

		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				if(node instanceof IntNode) {
					IntNode intNode = (IntNode)node;

					if(value == (intNode.value * -1022666323 & mask)) {
						return false;
					}

					intNode.value = (intNode.value * -1022666323 & ~mask) * 2126606885;
					intNode.value = (intNode.value * -1022666323 | value) * 2126606885;
					return true;
				}

				node.unlink((byte)-49);
			}
		
		} else {
			nodes = new NodeHashTable(4);
		}

		IntNode newNode = new IntNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}

	/**
	 * The table is built only from a buffer, and decode runs at once.
	 */
	public PropertyTable(PacketBuffer buf) {
		decode(buf, (byte)3);
	}
	
	/**
	 * String setter: an equal trimmed string returns false; a different one replaces the node
	 * under the same key.
	 */
	boolean setStringValue4(int key, String value) {
		if(value == null) {
			value = "";
		} else if(value.length() > 80) {
			value = value.substring(0, 80);
		}

		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				if(node instanceof ObjectNode) {
					ObjectNode stringNode = (ObjectNode)node;

					if(stringNode.value instanceof String) {
						if(value.equals(stringNode.value)) {
							return false;
						}

						stringNode.unlink((byte)-31);
						ObjectNode newNode = new ObjectNode(value);
						nodes.storeNode(newNode, stringNode.key * 3401098856066297101L);
						return true;
					}
				}

				node.unlink((byte)-5);
			}
		
		} else {
			nodes = new NodeHashTable(4);
		}

		ObjectNode newNode = new ObjectNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}
	
	/**
	 * Removes secondary entry index with the shared shift and empty reset.
	 */
	void removeSecondaryAt7(int index) {
		size2 -= 1552791185;
		if(size2 * -1222325647 == 0) {
			secondaryLongs = null;
			secondaryStrings = null;
		} else {
			if(secondaryLongs != null) System.arraycopy(secondaryLongs, index + 1, secondaryLongs, index, -1222325647 * size2 - index);
			if(secondaryStrings != null) System.arraycopy(secondaryStrings, index + 1, secondaryStrings, index, -1222325647 * size2 - index);
		}
	}
	
	/**
	 * String setter. A key holding an int or long node loses that node and gets a string node.
	 */
	boolean setStringValue5(int key, String value) {
		if(value == null) {
			value = "";
		} else if(value.length() > 80) {
			value = value.substring(0, 80);
		}

		if(nodes != null) {
			LinkedNode2 node = nodes.findNode(key);

			if(node != null) {
				if(node instanceof ObjectNode) {
					ObjectNode stringNode = (ObjectNode)node;

					if(stringNode.value instanceof String) {
						if(value.equals(stringNode.value)) {
							return false;
						}

						stringNode.unlink((byte)39);
						ObjectNode newNode = new ObjectNode(value);
						nodes.storeNode(newNode, stringNode.key * 3401098856066297101L);
						return true;
					}
				}

				node.unlink((byte)74);
			}
		
		} else {
			nodes = new NodeHashTable(4);
		}

		ObjectNode newNode = new ObjectNode(value);
		nodes.storeNode(newNode, key);
		return true;
	}
	
	/**
	 * Sorted index cache builder. Callers must not change the returned array, since later calls
	 * hand back the same one until a row is added or removed.
	 */
	public int[] getSortedIndices2(byte extra) {
		if(sortedIndices == null) {
			String[] sortedStrings = new String[size * 1431177511];
			sortedIndices = new int[size * 1431177511];

			for(int idx = 0; idx < size * 1431177511; ++idx) {
				sortedStrings[idx] = stringValues[idx];
				sortedIndices[idx] = idx;
			}

			HeightGrid.sortWithIndices(sortedStrings, sortedIndices, -1779694125);
		}

		return sortedIndices;
	}
	
	/**
	 * Decodes the record with the same layout and version rules as decode. It can be called again
	 * on a filled table, reusing arrays that are long enough.
	 */
	void decode2(PacketBuffer buf) {
		int formatVersion = buf.readUnsignedByte(-1130636365);
		if(formatVersion < 1 || formatVersion > 6) throw new RuntimeException("" + formatVersion);
		int flags = buf.readUnsignedByte(-1130636365);

		if((flags & 1) != 0) hasLongs = true;
		if((flags & 2) != 0) hasStrings = true;

		if(!hasLongs) {
			longValues = null;
			secondaryLongs = null;
		}

		if(!hasStrings) {
			stringValues = null;
			secondaryStrings = null;
		}

		revision = buf.readIntLeB(1097722201) * 1119602561;
		minorRevision = buf.readIntLeB(1097722201) * -1557365581;

		// Formats 3 and older get the fixed offset on a nonzero minorRevision, as in decode.
		if(formatVersion <= 3 && 1081512571 * minorRevision != 0) {
			minorRevision -= 1669606688;
		}

		size = buf.readUnsignedShort((byte)-36) * -1856055657;
		size2 = buf.readUnsignedByte(-1130636365) * 1552791185;
		name = buf.readCString(-704495467);

		if(formatVersion >= 4) {
			buf.readIntLeB(1097722201);
		}

		enabled = buf.readUnsignedByte(-1130636365) == 1;
		byte1 = buf.readRawByte(499572980);
		byte2 = buf.readRawByte(-783161115);
		byte3 = buf.readRawByte(159223271);
		byte4 = buf.readRawByte(-229353234);

		if(size * 1431177511 > 0) {
			if(hasLongs && (longValues == null || longValues.length < size * 1431177511)) {
				longValues = new long[size * 1431177511];
			}

			if(hasStrings && (stringValues == null || stringValues.length < size * 1431177511)) {
				stringValues = new String[size * 1431177511];
			}

			if(marks == null || marks.length < size * 1431177511) {
				marks = new byte[size * 1431177511];
			}

			if(intValues == null || intValues.length < size * 1431177511) {
				intValues = new int[size * 1431177511];
			}

			if(extraInts == null || extraInts.length < size * 1431177511) {
				extraInts = new int[size * 1431177511];
			}

			if(boolValues == null || boolValues.length < size * 1431177511) {
				boolValues = new boolean[size * 1431177511];
			}

			// Rows are read field by field in the order long, string, mark, int, extra, flag, with
			// fields absent from older formats defaulted.
			for(int idx = 0; idx < size * 1431177511; ++idx) {
				if(hasLongs) longValues[idx] = buf.readLongBig(-632719445);
				if(hasStrings) stringValues[idx] = buf.readNullableString((byte)11);
				marks[idx] = buf.readRawByte(-1572423313);

				if(formatVersion >= 2) {
					intValues[idx] = buf.readIntLeB(1097722201);
				}

				if(formatVersion >= 5) {
					extraInts[idx] = buf.readUnsignedShort((byte)-72);
				} else {
					extraInts[idx] = 0;
				}

				if(formatVersion >= 6) {
					boolValues[idx] = buf.readUnsignedByte(-1130636365) == 1;
				} else {
					boolValues[idx] = false;
				}
			}

			updateHeadIndex((byte)29);
		}

		if(-1222325647 * size2 > 0) {
			if(hasLongs && (secondaryLongs == null || secondaryLongs.length < -1222325647 * size2)) {
				secondaryLongs = new long[size2 * -1222325647];
			}

			if(hasStrings && (secondaryStrings == null || secondaryStrings.length < size2 * -1222325647)) {
				secondaryStrings = new String[size2 * -1222325647];
			}

			for(int idx = 0; idx < size2 * -1222325647; ++idx) {
				if(hasLongs) secondaryLongs[idx] = buf.readLongBig(-632719445);
				if(hasStrings) secondaryStrings[idx] = buf.readNullableString((byte)83);
			}
		}

		// Keyed nodes for format 3 and later. A new table replaces any previous one only when the
		// count is above zero.
		if(formatVersion >= 3) {
			int nodeCount = buf.readUnsignedShort((byte)-114);
			if(nodeCount > 0) {
				nodes = new NodeHashTable(nodeCount < 16 ? NamedNodeTable.nextPowerOfTwo(nodeCount, (byte)48) : 16);

				while(nodeCount-- > 0) {
					// top two bits hold the value type, the rest the key
					int keyHash = buf.readIntLeB(1097722201);
					int key = keyHash & 1073741823;
					int typeFlag = keyHash >>> 30;
					if(typeFlag == 0) {
						int intVal = buf.readIntLeB(1097722201);
						IntNode newNode = new IntNode(intVal);
						nodes.storeNode(newNode, key);
					} else if(typeFlag == 1) {
						long longVal = buf.readLongBig(-632719445);
						LongNode newNode = new LongNode(longVal);
						nodes.storeNode(newNode, key);
					} else if(typeFlag == 2) {
						String strVal = buf.readCString(-1920766434);
						ObjectNode newNode = new ObjectNode(strVal);
						nodes.storeNode(newNode, key);
					}
				}
			}
		}
	}
	
	/**
	 * Pushes two camera angles onto the script int stack, pitch first and then yaw. Each is scaled
	 * by the fixed factor and masked to 0..16383, so angles wrap. It throws unless the camera is
	 * in CONTROLLED mode.
	 */
	static final void pushMinimapPosition(ScriptState state, byte extra) {
		if(CameraMode.CONTROLLED != CameraState.camera.getMode(-1727383602)) {
			throw new RuntimeException();
		} else {
			TargetSceneRenderer minimapCamera = (TargetSceneRenderer)CameraState.camera.getSolverAt(346773921);
			// intStackSize is kept scaled. It is advanced first, and the value goes into the slot
			// just below the new count.
			state.intStackSize += 1577301031;
			int z = (int)(minimapCamera.getPitch(-690129079) * 2607.5945876176133) & 16383;
			state.intStack[2028895127 * state.intStackSize - 1] = z;
			state.intStackSize += 1577301031;
			int x = (int)(minimapCamera.getYaw(583200131) * 2607.5945876176133) & 16383;
			state.intStack[2028895127 * state.intStackSize - 1] = x;
		}
	}
	
	/**
	 * Client mode 1 requests the primary route and mode 3 the secondary; any other mode changes
	 * nothing.
	 */
	static final void handleRouteFlags(ScriptState state, short extra) {
		if(-1241756669 * ClientMode.current == 1) {
			RouteFlags.primaryRequested = true;
		} else if(3 == ClientMode.current * -1241756669) {
			RouteFlags.secondaryRequested = true;
		}
	}
	
	/**
	 * Stores three shared references in static holders for other code to read.
	 */
	public static void setSharedResources(Archive nameHasher, ClientLoop clock, ImageArchiveLoader textureLoader, int extra) {
		HasherRegistry.nameHasher = nameHasher;
		ClockRegistry.clock = clock;
		ImageLoaderHolder.imageLoader = textureLoader;
	}

	/**
	 * Queues one name request packet on the active connection. The payload is the length byte, the
	 * encoded name and a final byte.
	 */
	public static final void sendNameRequest(String playerName, int requestIndex, int param2) {
		PacketWriter outputStream = ServerConnection.getActiveViewport(-16711936);
		OutgoingPacket request = PoolUtils.createBufferFor(StatKind.NAME_REQUEST, outputStream.cipher, 2042697197);
		// The length byte counts the encoded name plus the one byte written for requestIndex.
		request.buffer.writeByteRaw(1 + ScriptOpcodes2.getStringPacketSize(playerName, (byte)-38), 1302373931);
		request.buffer.writeStringNulD(playerName, 1271294076);
		request.buffer.writeByteRaw(requestIndex, 1302373931);
		outputStream.queueOutgoingB(request, 1941327132);
	}
	/**
	 * Makes four random session keys in 0..99999999 and writes them after a leading byte of 10. It
	 * adds ten more random ints and a random short, RSA-encrypts the buffer with the keys from
	 * RsaKeys and appends the result to packet. The caller gets the four keys back.
	 */
	static int[] generateSessionKeys(OutgoingPacket packet, int extra) {
		PacketBuffer sessionData = new PacketBuffer(518);
		int[] sessionKeys = new int[4];
		SecureRandom random = new SecureRandom();
		
		for(int i = 0; i < 4; i++) {
			sessionKeys[i] = (int)(random.nextDouble() * 99999999.0);
		}

		sessionData.writeByteRaw(10, 1302373931);
		sessionData.writeInt(sessionKeys[0], (byte)94);
		sessionData.writeInt(sessionKeys[1], (byte)22);
		sessionData.writeInt(sessionKeys[2], (byte)4);
		sessionData.writeInt(sessionKeys[3], (byte)77);

		for(int i = 0; i < 10; i++) {
			sessionData.writeInt((int)(random.nextDouble() * 99999999.0), (byte)29);
		}

		sessionData.writeShort((int)(random.nextDouble() * 99999999.0), -223174409);
		sessionData.rsaEncrypt(RsaKeys.keyExponent, RsaKeys.keyModulus, (short)-5558);
		// The encrypted length comes from the scaled write position, read with -1961774223.
		packet.buffer.writeBytes(sessionData.data, 0,
				sessionData.position * -1961774223, 1981708861);
		
		return sessionKeys;
	}
	/**
	 * Reads four bit-packed passes, each ended by byte alignment: active slots with flag bit 0
	 * clear, active with it set, inactive with it set, inactive with it clear. An entry either
	 * reads a 1-bit flag or is consumed by a skip run; a 0 bit starts a run of that many following
	 * entries, and every skipped entry gets flag bit 2.
	 */
	static final void readPlayerFlags(CipheredBitReader reader, int skipCount) {
		int skipped = 0;
		
		reader.markBitPositionAlt(-208876255);
		for(int i = 0; i < -448750597 * ActiveSlots.activeCount; ++i) {
			int playerIndex = ActiveSlots.activeIndices[i];
			if((ActiveSlots.syncFlags[playerIndex] & 1) == 0) {
				if(skipped > 0) {
					--skipped;
					ActiveSlots.syncFlags[playerIndex] |= 2;
				} else {
					// A 0 bit means this entry and the next run of entries have no update; 1 means
					// an update follows for this entry.
					int skipFlag = reader.readBits(1, 1820304989);
					if(skipFlag == 0) {
						skipped = ObjectType2.readVariableLength(reader, -910827731);
						ActiveSlots.syncFlags[playerIndex] |= 2;
					} else {
						Base64Util.readActorUpdate(reader, playerIndex, -1015215279);
					}
				}
			}
		}
		reader.alignToByte((byte)10);

		// A skip run must end inside its pass. Leftover count means the data and the lists
		// disagree, so decoding stops with an exception.
		if(skipped != 0) {
			throw new RuntimeException();
		}
		
		reader.markBitPositionAlt(-133555024);
		for(int i = 0; i < -448750597 * ActiveSlots.activeCount; ++i) {
			int playerIndex = ActiveSlots.activeIndices[i];
			if((ActiveSlots.syncFlags[playerIndex] & 1) != 0) {
				if(skipped > 0) {
					--skipped;
					ActiveSlots.syncFlags[playerIndex] |= 2;
				} else {
					int skipFlag = reader.readBits(1, 771025830);
					if(skipFlag == 0) {
						skipped = ObjectType2.readVariableLength(reader, -910827731);
						ActiveSlots.syncFlags[playerIndex] |= 2;
					} else {
						Base64Util.readActorUpdate(reader, playerIndex, -1015215279);
					}
				}
			}
		}
		reader.alignToByte((byte)7);

		if(skipped != 0) {
			throw new RuntimeException();
		}

		reader.markBitPositionAlt(-607675659);
		for(int i = 0; i < 1026954719 * ActiveSlots.inactiveCount; ++i) {
			int npcIndex = ActiveSlots.inactiveIndices[i];
			if((ActiveSlots.syncFlags[npcIndex] & 1) != 0) {
				if(skipped > 0) {
					--skipped;
					ActiveSlots.syncFlags[npcIndex] |= 2;
				} else {
					int skipFlag = reader.readBits(1, -877907825);
					if(skipFlag == 0) {
						skipped = ObjectType2.readVariableLength(reader, -910827731);
						ActiveSlots.syncFlags[npcIndex] |= 2;
					} else if(SceneLocation.decodeNpcSync(reader, npcIndex, -850911217)) {
						ActiveSlots.syncFlags[npcIndex] |= 2;
					}
				}
			}
		}
		reader.alignToByte((byte)89);

		if(skipped != 0) {
			throw new RuntimeException();
		}

		reader.markBitPositionAlt(-192176877);
		for(int i = 0; i < 1026954719 * ActiveSlots.inactiveCount; ++i) {
			int npcIndex = ActiveSlots.inactiveIndices[i];
			if((ActiveSlots.syncFlags[npcIndex] & 1) == 0) {
				if(skipped > 0) {
					--skipped;
					ActiveSlots.syncFlags[npcIndex] |= 2;
				} else {
					int skipFlag = reader.readBits(1, 1215764630);
					if(skipFlag == 0) {
						skipped = ObjectType2.readVariableLength(reader, -910827731);
						ActiveSlots.syncFlags[npcIndex] |= 2;
					} else if(SceneLocation.decodeNpcSync(reader, npcIndex, -850911217)) {
						ActiveSlots.syncFlags[npcIndex] |= 2;
					}
				}
			}
		}
		reader.alignToByte((byte)26);

		if(skipped != 0) {
			throw new RuntimeException();
		}

		// Both slot lists are rebuilt from scratch for slots 1..2047; slot 0 is never listed.
		ActiveSlots.activeCount = 0;
		ActiveSlots.inactiveCount = 0;

		for(int i = 1; i < 2048; ++i) {
			// Shifting right moves this cycle's bit 2 into bit 0. That bit decides which of the
			// paired passes reads the slot next time.
			ActiveSlots.syncFlags[i] >>= 1;
			Player player = client.players[i];
			if(player != null) {
				// Slots with a player go to the active list and all others to the inactive list,
				// each count advanced in scaled form before the slot is written at count minus
				// one.
				ActiveSlots.activeIndices[(ActiveSlots.activeCount -= 948291789) * -448750597 - 1] = i;
			} else {
				ActiveSlots.inactiveIndices[(ActiveSlots.inactiveCount += 148104735) * 1026954719 - 1] = i;
			}
		}
	}
}
