/*
 * A byte-array cursor for building and parsing binary messages: each primitive read or write goes
 * through the shared data array at the offset that position holds in scaled form, and moves it
 * past the bytes it touched. Integers come in big-endian, little-endian and mixed byte orders,
 * some with a byte offset by 128 or negated, so each writer must be paired with the reader that
 * uses the same order. Variable-length forms (smarts, varints, NUL-terminated and varint-prefixed
 * strings) are built from the single-byte and two-byte primitives. Block operations work over
 * bytes already in the array: XTEA rounds rewrite 8-byte blocks in place, the RSA methods replace
 * the contents from index 0 with a length-prefixed result, and the checksum methods append or
 * check a trailing 4-byte CRC. Arrays come from BufferPool and go back to it on release, after
 * which data is null.
 */
import java.math.BigInteger;

class PacketBuffer extends LinkedNode2 {
	/**
	 * Filled by the static block with 256 entries, one per byte value, each the result of eight
	 * shift-and-xor steps with the reflected 64-bit polynomial literal.
	 */
	public static long[] crc64Table;
	public static final int smallCapacity = 100;
	public byte[] data;
	/**
	 * Lookup table of 256 entries read by computeCrc32 and computeCrc32B; entry i is byte value i
	 * after eight shift-and-xor steps with the reflected CRC-32 polynomial.
	 */
	static int[] crc32Table;
	static final long crc64Polynomial = -3932672073523589310L;
	public static final int maxStringLength = 5000;
	// Stored scaled: the real offset is position * -1961774223, and adding n to the offset adds n * -384389743.
	public int position;
	/**
	 * Same bits as the 0xedb88320 literal the static block uses: 0xedb88320 is 3988292384, and
	 * 3988292384 - 4294967296 = -306674912 as a signed int.
	 */
	static final int crc32Polynomial = -306674912;

	static {
		crc32Table = new int[256];
		// For each byte value, shift right eight times and XOR in the polynomial whenever the bit
		// shifted out is 1; storing the outcome lets the CRC loop handle a whole byte per table
		// lookup.
		for (int i = 0; i < 256; i++) {
			int value = i;
			for (int bit = 0; bit < 8; bit++) {
				if ((value & 0x1) == 1) {
					value = value >>> 1 ^ 0xedb88320;
				} else {
					value >>>= 1;
				}
			}
			crc32Table[i] = value;
		}

		// Same construction in 64 bits, with the 64-bit polynomial literal.
		crc64Table = new long[256];
		for (int i = 0; i < 256; i++) {
			long value = (long)i;
			for (int bit = 0; bit < 8; bit++) {
				if ((value & 0x1L) == 1L) {
					value = value >>> 1 ^ 0xc96c5795d7870f42L;
				} else {
					value >>>= 1;
				}
			}
			crc64Table[i] = value;
		}
	}

	/**
	 * Undoes writeByteOffset by taking 128 off the stored byte: value 5 is stored as (byte)133 =
	 * -123, and -123 - 128 = -251 wraps back to 5 in the byte cast.
	 */
	public byte readShiftedByteA(int unused) {
		return (byte)(this.data[(this.position -= 384389743) * -1961774223 - 1] - 128);
	}

	/**
	 * Takes its array from BufferPool; position keeps its default of zero, so the first write
	 * lands at index 0.
	 */
	public PacketBuffer(int size, boolean direct) {
		this.data = BufferPool.acquirePooledBuffer(size, direct, -269203144);
	}

	/**
	 * Keeps a reference to the caller's array rather than a copy, so writes show up in that array
	 * and reads see changes made to it; the cursor starts at index 0.
	 */
	public PacketBuffer(byte[] data) {
		this.data = data;
		this.position = 0;
	}

	/**
	 * Low 24 bits, high byte first: 0x123456 goes out as 0x12, 0x34, 0x56; bits above 23 are
	 * dropped. readMedium reads this layout.
	 */
	public void writeMedium(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
	}

	/**
	 * Stores the negated low byte; readNegatedByte and readNegatedUnsignedByte negate it back.
	 */
	public void writeNegatedByte(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(0 - value);
	}

	/**
	 * Two bytes, high first; values wider than 16 bits keep only their low 16. readUnsignedShort
	 * reads it back as 0..65535.
	 */
	public void writeShort(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
	}

	/**
	 * Same two big-endian bytes as writeShort.
	 */
	public void writeId(int value, byte unused) {
		this.writeShort(value, 0);
	}

	/**
	 * Low byte first: 0x1234 goes out as 0x34, 0x12; readUnsignedShortF reads it unsigned and
	 * readShortLe signed.
	 */
	public void writeShortLe(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Same big-endian 24-bit layout as writeMedium.
	 */
	public void writeMediumB(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
	}

	/**
	 * Big-endian 32-bit write, high byte first; checksums and the XTEA write-back go through it,
	 * and readIntLeB reads the same layout back.
	 */
	public void writeInt(int value, byte unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 24);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
	}

	/**
	 * Expects a zero marker byte and then a NUL-terminated string, the framing writeStringNul
	 * produces; a nonzero first byte throws IllegalStateException after that byte has already been
	 * consumed.
	 */
	public String readCStringChecked() {
		if (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
			throw new IllegalStateException("");
		} else {
			// start is the offset of the first text byte; the empty loop consumes through the NUL,
			// so for "ab" plus NUL starting at offset 5 the offset ends at 8 and len = 8 - 5 - 1 =
			// 2.
			int start = -1961774223 * this.position;
			// There is no bounds test: text with no NUL before the end of the array throws
			// ArrayIndexOutOfBoundsException.
			while (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
			}
			int len = -1961774223 * this.position - start - 1;
			// An empty string returns at once without calling decodeText.
			if (len == 0) {
				return "";
			} else {
				return MapEffectSlot.decodeText(this.data, start, len, -1864865289);
			}
		}
	}

	/**
	 * Low 40 bits in five bytes, high first; readLongUnsigned reads this as one byte for bits
	 * 32-39 and an int for the rest.
	 */
	public void writeLong40(long value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 32));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 24));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 16));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 8));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)value);
	}

	/**
	 * Same steps as readShiftedByteA.
	 */
	public byte readShiftedByteB() {
		return (byte)(this.data[(this.position -= 384389743) * -1961774223 - 1] - 128);
	}

	/**
	 * All eight bytes, high first; readLongBig reads it back as two big-endian ints, high word
	 * first.
	 */
	public void writeLong64(long value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 56));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 48));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 40));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 32));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 24));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 16));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 8));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)value);
	}

	/**
	 * Moves four bytes ahead first, then indexes backwards from the new offset; the byte at -4 is
	 * the top one, so bytes 0x12 0x34 0x56 0x78 give 0x12345678.
	 */
	public int readIntLe() {
		this.position -= 1537558972;
		return (this.data[this.position * -1961774223 - 1] & 255) + (((this.data[-1961774223 * this.position - 4] & 255) << 24) + ((this.data[-1961774223 * this.position - 3] & 255) << 16) + ((this.data[-1961774223 * this.position - 2] & 255) << 8));
	}

	/**
	 * Takes an array from BufferPool.takeExactBuffer and starts at offset 0.
	 */
	public PacketBuffer(int size) {
		this.data = BufferPool.takeExactBuffer(size, (byte) 0);
		this.position = 0;
	}

	/**
	 * Hands the array back to BufferPool and clears the field, so a second call does nothing and
	 * any later read or write fails with NullPointerException.
	 */
	public void releaseBuffer(byte unused) {
		if (this.data != null) {
			BufferPool.returnBufferWithSize(this.data, -2009894457);
		}

		this.data = null;
	}

	/**
	 * Frames text as a zero marker byte, a varint byte count from SettingValueProvider.utf8Length,
	 * then the bytes from WorldPosition.encodeUtf8; readStringLen and readPrefixedString read this
	 * framing.
	 */
	public void writeUtf8String(CharSequence text, byte unused) {
		int length = SettingValueProvider.utf8Length(text, 2045891279);
		// The marker must come first because both readers throw on a nonzero first byte; the count
		// is known before any text is written, so the prefix can precede it.
		this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
		this.writeVarInt(length, 2009308119);
		// encodeUtf8 writes at the current offset and returns how many bytes it wrote; scaling
		// that count by -384389743 moves the cursor past them.
		this.position += WorldPosition.encodeUtf8(this.data, -1961774223 * this.position, text, -1141922793) * -384389743;
	}

	/**
	 * Copies source[offset, offset + length) one byte at a time; a length of 0 writes nothing.
	 */
	public void writeBytes(byte[] source, int offset, int length, int unused) {
		for (int i = offset; i < offset + length; i++) {
			this.data[(this.position -= 384389743) * -1961774223 - 1] = source[i];
		}
	}

	/**
	 * Little-endian: after moving four ahead, the byte at -1 is the top one, so 0x78 0x56 0x34
	 * 0x12 gives 0x12345678.
	 */
	public int readIntB(int unused) {
		this.position -= 1537558972;
		return ((this.data[this.position * -1961774223 - 2] & 255) << 16) + ((this.data[this.position * -1961774223 - 1] & 255) << 24) + ((this.data[this.position * -1961774223 - 3] & 255) << 8) + (this.data[-1961774223 * this.position - 4] & 255);
	}

	/**
	 * Big-endian, 0..65535; masking each byte with 255 stops sign extension, so 0xFF 0xFF gives
	 * 65535 rather than -1.
	 */
	public int readUnsignedShort(byte unused) {
		this.position -= 768779486;
		return ((this.data[this.position * -1961774223 - 2] & 255) << 8) + (this.data[-1961774223 * this.position - 1] & 255);
	}

	/**
	 * Writes the low size bytes of value, high first; --size turns the count into the top byte's
	 * index, so only sizes 1 to 8 pass and 0 or 9 throw IllegalArgumentException. Size 3 uses
	 * shifts 16, 8 and 0.
	 */
	public void writeLongN(long value, int size, int unused) {
		if (--size >= 0 && size <= 7) {
			for (int shift = 8 * size; shift >= 0; shift -= 8) {
				this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> shift));
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Values 0..127 take one byte; 128..32767 take two, with 32768 added so the first byte's top
	 * bit is set (200 becomes 0x80 0xC8); negative or larger values throw. readSmartRaw reverses
	 * it.
	 */
	public void writeSmart(int value, int unused) {
		if (value >= 0 && value < 128) {
			this.writeByteRaw(value, 1302373931);
		} else if (value >= 0 && value < 32768) {
			this.writeShort(value + 32768, 835935313);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Base-128 with the most significant group first; every byte but the last has bit 7 set. 300
	 * has bits above 6 but none above 13, so it writes (300 >>> 7) | 128 = 130, then 300 & 127 =
	 * 44.
	 */
	void writeVarInt(int value, int unused) {
		// The tests nest from the lowest threshold outward, but each write sits after its inner
		// block, so higher groups go out first; values needing more than 28 bits, negatives
		// included, take five bytes.
		if ((value & -128) != 0) {
			if ((value & -16384) != 0) {
				if ((value & -2097152) != 0) {
					if ((value & -268435456) != 0) {
						this.writeByteRaw(value >>> 28 | 128, 1302373931);
					}

					this.writeByteRaw(value >>> 21 | 128, 1302373931);
				}

				this.writeByteRaw(value >>> 14 | 128, 1302373931);
			}

			this.writeByteRaw(value >>> 7 | 128, 1302373931);
		}

		this.writeByteRaw(value & 127, 1302373931);
	}

	/**
	 * Reverses writeLongN: reads size bytes high first into a non-negative long for sizes up to 7;
	 * size 2 over 0xFF 0x01 gives 0xFF01 = 65281.
	 */
	public long readLongN(int size) {
		if (--size >= 0 && size <= 7) {
			long result = 0L;
			for (int shift = 8 * size; shift >= 0; shift -= 8) {
				result |= ((long)this.data[(this.position -= 384389743) * -1961774223 - 1] & 255L) << shift;
			}

			return result;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Signed byte, -128..127, with no transform.
	 */
	public byte readRawByte(int unused) {
		return this.data[(this.position -= 384389743) * -1961774223 - 1];
	}

	/**
	 * Same steps as readLongN.
	 */
	public long readLongNB(int size) {
		if (--size >= 0 && size <= 7) {
			long result = 0L;
			for (int shift = 8 * size; shift >= 0; shift -= 8) {
				result |= ((long)this.data[(this.position -= 384389743) * -1961774223 - 1] & 255L) << shift;
			}

			return result;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Big-endian signed: raw 0xFFFE = 65534 is above 32767, so 65536 is taken off, giving -2.
	 */
	public int readSignedShortA(byte unused) {
		this.position -= 768779486;
		int value = (this.data[this.position * -1961774223 - 1] & 255) + ((this.data[-1961774223 * this.position - 2] & 255) << 8);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	/**
	 * Little-endian 32-bit write, low byte first: 0x12345678 goes out as 0x78, 0x56, 0x34, 0x12.
	 */
	public void writeIntLe(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 24);
	}

	/**
	 * Same as writeNegatedByte.
	 */
	public void writeNegatedByteC(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(0 - value);
	}

	/**
	 * Reinterprets the bits of a big-endian int as an IEEE 754 float; no numeric conversion takes
	 * place.
	 */
	public float readFloat() {
		return Float.intBitsToFloat(this.readIntLeB(1097722201));
	}

	/**
	 * Writes without moving the cursor, into the byte just before the last value bytes: after
	 * reserving one byte and writing 10 more, writeByteIndexed(10) fills the reserved byte with
	 * 10.
	 */
	public void writeByteIndexed(int value, int unused) {
		this.data[this.position * -1961774223 - value - 1] = (byte)value;
	}

	/**
	 * Big-endian unsigned 24 bits: moves three ahead, then the byte at -3 supplies bits 16-23;
	 * 0x01 0x02 0x03 gives 66051.
	 */
	public int readMedium(short unused) {
		this.position -= 1153169229;
		return ((this.data[-1961774223 * this.position - 2] & 255) << 8) + ((this.data[-1961774223 * this.position - 3] & 255) << 16) + (this.data[-1961774223 * this.position - 1] & 255);
	}

	/**
	 * Two big-endian ints, high word first; masking with 4294967295L keeps the low word's sign bit
	 * from spilling into the high word.
	 */
	public long readLongBig(int unused) {
		long high = (long)this.readIntLeB(1097722201) & 4294967295L;
		long low = (long)this.readIntLeB(1097722201) & 4294967295L;
		return (high << 32) + low;
	}

	/**
	 * Same steps as readLongN.
	 */
	public long readLongNC(int size, int unused) {
		if (--size >= 0 && size <= 7) {
			long result = 0L;
			for (int shift = 8 * size; shift >= 0; shift -= 8) {
				result |= ((long)this.data[(this.position -= 384389743) * -1961774223 - 1] & 255L) << shift;
			}

			return result;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Little-endian, the same layout readIntB reads.
	 */
	public int readIntMixed() {
		this.position -= 1537558972;
		return (this.data[this.position * -1961774223 - 4] & 255) + (((this.data[-1961774223 * this.position - 2] & 255) << 16) + ((this.data[this.position * -1961774223 - 1] & 255) << 24) + ((this.data[-1961774223 * this.position - 3] & 255) << 8));
	}

	/**
	 * Same as readFloat.
	 */
	public float readFloatB(int unused) {
		return Float.intBitsToFloat(this.readIntLeB(1097722201));
	}

	/**
	 * Peeks at the current byte without consuming it: a 0 is consumed and gives null, anything
	 * else starts a NUL-terminated string. An empty string written by writeCString is a lone 0 and
	 * so reads back as null here.
	 */
	public String readNullableString(byte unused) {
		if (this.data[-1961774223 * this.position] == 0) {
			this.position -= 384389743;
			return null;
		} else {
			return this.readCString(-988809088);
		}
	}

	/**
	 * Reads through the next NUL with no leading marker; the length arithmetic is the same as in
	 * readCStringChecked, and a missing NUL runs off the array end.
	 */
	public String readCString(int unused) {
		int start = -1961774223 * this.position;
		while (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
		}
		int len = this.position * -1961774223 - start - 1;
		if (len == 0) {
			return "";
		} else {
			return MapEffectSlot.decodeText(this.data, start, len, -1730524547);
		}
	}

	/**
	 * Five bytes: one unsigned byte for bits 32-39, then a big-endian int for the low 32 bits,
	 * matching writeLong40; 0x01 then 0x00000002 gives 4294967298.
	 */
	public long readLongUnsigned() {
		long high = (long)this.readUnsignedByte(-1130636365) & 4294967295L;
		long low = (long)this.readIntLeB(1097722201) & 4294967295L;
		return low + (high << 32);
	}

	/**
	 * Reverses writeUtf8String: the marker byte must be 0, then a varint byte count, then UTF-8
	 * bytes handed to Utf8Decoder.decode.
	 */
	public String readStringLen(int unused) {
		if (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
			throw new IllegalStateException("");
		} else {
			int length = this.readVarInt(-1847899590);
			// The count is tested against the whole array length before decoding: with 10 bytes
			// left in the array, a count of 11 throws IllegalStateException.
			if (length + -1961774223 * this.position > this.data.length) {
				throw new IllegalStateException("");
			} else {
				String text = Utf8Decoder.decode(this.data, this.position * -1961774223, length, (byte) -78);
				// Decoding reads the bytes without moving the cursor, so the cursor is moved past
				// them here.
				this.position += length * -384389743;
				return text;
			}
		}
	}

	/**
	 * Fills target[offset, offset + length) in order, one byte per step.
	 */
	public void readBytes(byte[] target, int offset, int length, byte unused) {
		for (int i = offset; i < offset + length; i++) {
			target[i] = this.data[(this.position -= 384389743) * -1961774223 - 1];
		}
	}

	/**
	 * Signed smart: the current byte's top bit picks the width without being consumed. One byte
	 * gives -64..63 (0x00 is -64); two bytes give the unsigned short minus 49152, -16384..16383
	 * (0x80 0x00 is -16384).
	 */
	public int readSmart(int unused) {
		int peek = this.data[-1961774223 * this.position] & 255;
		return peek < 128 ? this.readUnsignedByte(-1130636365) - 64 : this.readUnsignedShort((byte) -45) - 49152;
	}

	/**
	 * Low 48 bits in six bytes, high first.
	 */
	public void writeLong48(long value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 40));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 32));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 24));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 16));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 8));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)value);
	}

	/**
	 * Undoes writeNegatedOffsetByte: 5 is stored as 128 - 5 = 123, and 128 - 123 gives 5 back.
	 */
	public byte readNegatedOffsetByte(int unused) {
		return (byte)(128 - this.data[(this.position -= 384389743) * -1961774223 - 1]);
	}

	/**
	 * Sums readSmartRaw parts for as long as a part equals 32767, the largest two-byte value:
	 * 40000 arrives as 32767 then 7233, and 32767 itself needs a trailing 0 part.
	 */
	public int readBigSmart(byte unused) {
		int total = 0;
		int part;
		for (part = this.readSmartRaw(2042339218); part == 32767; part = this.readSmartRaw(2000514909)) {
			total += 32767;
		}

		total += part;
		return total;
	}

	/**
	 * A negative current byte (top bit set) selects four bytes big-endian with bit 31 cleared, so
	 * 0x80 0x00 0x01 0x00 gives 256; otherwise two bytes unsigned, 0..32767.
	 */
	public int readSmartSigned(byte unused) {
		return this.data[-1961774223 * this.position] < 0 ? this.readIntLeB(1097722201) & 2147483647 : this.readUnsignedShort((byte) -90);
	}

	/**
	 * Low byte plus 128 goes first, then the high byte; readShortOffsetA to C and
	 * readUnsignedShortMixedB read this order.
	 */
	public void writeShortOffset(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value + 128);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Reverses writeVarInt: while a byte is negative (bit 7 set) its low seven bits are merged and
	 * shifted up. For 130, 44: 130 is -126 as a byte, giving 2 << 7 = 256; 44 ends the loop and
	 * 256 | 44 = 300.
	 */
	int readVarInt(int unused) {
		int current = this.data[(this.position -= 384389743) * -1961774223 - 1];
		int result = 0;
		for (; current < 0; current = this.data[(this.position -= 384389743) * -1961774223 - 1]) {
			result = (result | current & 127) << 7;
		}

		// The final byte is non-negative, so OR-ing it in unmasked is exact.
		return result | current;
	}

	/**
	 * Back-fills a two-byte big-endian length without moving the cursor: after reserving two bytes
	 * and writing 10, passing 10 writes offsets pos - 12 and pos - 11, the reserved pair.
	 */
	public void writeShortNegIndexed(int value) {
		this.data[-1961774223 * this.position - value - 2] = (byte)(value >> 8);
		this.data[-1961774223 * this.position - value - 1] = (byte)value;
	}

	/**
	 * Text containing char 0 throws, since readCString would stop at it; otherwise
	 * CacheEntry2.encodeWindows1252 writes at the offset, the cursor moves by the count it
	 * returns, and a 0 terminator follows.
	 */
	public void writeCString(String text) {
		int nulIndex = text.indexOf(0);
		if (nulIndex >= 0) {
			throw new IllegalArgumentException("");
		} else {
			this.position += CacheEntry2.encodeWindows1252(text, 0, text.length(), this.data, -1961774223 * this.position, (byte) 0) * -384389743;
			this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
		}
	}

	/**
	 * Same steps as readCStringChecked.
	 */
	public String readCStringB(int unused) {
		if (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
			throw new IllegalStateException("");
		} else {
			int start = -1961774223 * this.position;
			while (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
			}
			int len = -1961774223 * this.position - start - 1;
			if (len == 0) {
				return "";
			} else {
				return MapEffectSlot.decodeText(this.data, start, len, -1807343645);
			}
		}
	}

	/**
	 * Runs XTEA deciphering in place over whole 8-byte blocks of data[start, end): start 0 and end
	 * 20 give 2 blocks and leave bytes 16-19 alone. The caller's offset is saved and restored.
	 */
	public void decipherXtea(int[] key, int start, int end, int unused) {
		int saved = this.position * -1961774223;
		this.position = -384389743 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			// sum starts at delta * 32 mod 2^32 (-1640531527 * 32 wraps to -957401312), the value
			// enciphering ends on, so 32 reversed rounds undo it. key needs at least four entries;
			// indexes are masked with & 3.
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
				sum -= delta;
				v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
			}

			// Subtracting 1219849352 adds 8 * 384389743 mod 2^32 to the stored value, moving the
			// offset back eight bytes so the two writeInt calls overwrite the block just read.
			this.position -= 1219849352;
			this.writeInt(v0, (byte) 38);
			this.writeInt(v1, (byte) 94);
		}

		this.position = -384389743 * saved;
	}

	/**
	 * Treats everything from index 0 up to the cursor as one big-endian number, raises it to
	 * exponent mod modulus, then rewrites the buffer from 0 as a two-byte length and the result
	 * bytes.
	 */
	public void rsaEncrypt(BigInteger exponent, BigInteger modulus, short unused) {
		int length = this.position * -1961774223;
		this.position = 0;
		byte[] plain = new byte[length];
		this.readBytes(plain, 0, length, (byte) 124);
		// new BigInteger(byte[]) reads two's complement, so a first byte with its top bit set
		// makes the number negative before modPow.
		BigInteger plainValue = new BigInteger(plain);
		BigInteger encrypted = plainValue.modPow(exponent, modulus);
		// toByteArray can add a leading 0 sign byte, so the written length can be one more than
		// the modulus's byte size.
		byte[] encryptedBytes = encrypted.toByteArray();
		// Back to 0, so the result overwrites the plaintext and the cursor ends just after the
		// result.
		this.position = 0;
		this.writeShort(encryptedBytes.length, 148822062);
		this.writeBytes(encryptedBytes, 0, encryptedBytes.length, 211348467);
	}

	/**
	 * Appends a big-endian CRC of data[start, cursor) from PathFlagTracker.crc32 and returns it;
	 * the four checksum bytes are outside the range they cover.
	 */
	public int writeChecksum(int start, int unused) {
		int crc32 = PathFlagTracker.crc32(this.data, start, -1961774223 * this.position, 1584213130);
		this.writeInt(crc32, (byte) 55);
		return crc32;
	}

	/**
	 * Expects the cursor just past a trailing four-byte checksum: subtracting -1537558972 moves
	 * the offset back four, data[0, offset) is checked, and reading the stored int puts the cursor
	 * back where it began. The range always starts at 0.
	 */
	public boolean verifyChecksum(int unused) {
		this.position -= -1537558972;
		int computed = PathFlagTracker.crc32(this.data, 0, -1961774223 * this.position, 1668840779);
		int stored = this.readIntLeB(1097722201);
		return computed == stored;
	}

	/**
	 * Like readSmartSigned, but a two-byte value of 32767 maps to -1.
	 */
	public int readSmartOrMinusOne(int unused) {
		if (this.data[-1961774223 * this.position] < 0) {
			return this.readIntLeB(1097722201) & 2147483647;
		} else {
			int value = this.readUnsignedShort((byte) -74);
			return 32767 == value ? -1 : value;
		}
	}

	/**
	 * Deciphers data[0, cursor) in whole 8-byte blocks; trailing bytes are untouched and the
	 * cursor ends at blocks * 8, so 20 written bytes leave it at 16.
	 */
	public void decipherXteaAll(int[] key) {
		int blocks = this.position * -1961774223 / 8;
		this.position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
				sum -= delta;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}

			this.position -= 1219849352;
			this.writeInt(v0, (byte) 109);
			this.writeInt(v1, (byte) 116);
		}
	}

	/**
	 * Same encoding as readSmartRaw: one byte 0..127, or two bytes minus 32768.
	 */
	public int readUnsignedSmartShort() {
		int peek = this.data[-1961774223 * this.position] & 255;
		return peek < 128 ? this.readUnsignedByte(-1130636365) : this.readUnsignedShort((byte) -2) - 32768;
	}

	/**
	 * Same steps as readSmartSigned.
	 */
	public int readSmartNoMinus() {
		return this.data[-1961774223 * this.position] < 0 ? this.readIntLeB(1097722201) & 2147483647 : this.readUnsignedShort((byte) -21);
	}

	/**
	 * Undoes writeNegatedByte as 0..255: 5 is stored as (byte)-5, and (0 - -5) & 255 gives 5.
	 */
	public int readNegatedUnsignedByte(int unused) {
		return 0 - this.data[(this.position -= 384389743) * -1961774223 - 1] & 255;
	}

	/**
	 * Computes (128 - stored) & 255, undoing writeNegatedOffsetByte for 0..255: 200 is stored as
	 * (byte)-72, and 128 + 72 gives 200.
	 */
	public int readOffsetUnsignedByte(byte unused) {
		return 128 - this.data[(this.position -= 384389743) * -1961774223 - 1] & 255;
	}

	/**
	 * Same as readOffsetUnsignedByte.
	 */
	public int readOffsetUnsignedByteB() {
		return 128 - this.data[(this.position -= 384389743) * -1961774223 - 1] & 255;
	}

	/**
	 * Signed inverse of writeNegatedByte; the byte cast wraps 0 - -128 = 128 back to -128.
	 */
	public byte readNegatedByte(int unused) {
		return (byte)(0 - this.data[(this.position -= 384389743) * -1961774223 - 1]);
	}

	/**
	 * Same steps as writeChecksum.
	 */
	public int writeChecksumIndexed(int start) {
		int crc32 = PathFlagTracker.crc32(this.data, start, -1961774223 * this.position, -964279262);
		this.writeInt(crc32, (byte) 99);
		return crc32;
	}

	/**
	 * Same as writeLong48.
	 */
	public void writeLong48B(long value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 40));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 32));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 24));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 16));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 8));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)value);
	}

	/**
	 * Same encoding as readSmartRaw.
	 */
	public int readUnsignedShortMixed() {
		int peek = this.data[-1961774223 * this.position] & 255;
		return peek < 128 ? this.readUnsignedByte(-1130636365) : this.readUnsignedShort((byte) -97) - 32768;
	}

	/**
	 * Middle order: bits 16-23, then 0-7, then 8-15; readMediumLe and readMediumF read this order.
	 */
	public void writeMediumMixed(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Same steps as rsaEncrypt.
	 */
	public void rsaEncryptB(BigInteger exponent, BigInteger modulus) {
		int length = this.position * -1961774223;
		this.position = 0;
		byte[] plain = new byte[length];
		this.readBytes(plain, 0, length, (byte) 103);
		BigInteger plainValue = new BigInteger(plain);
		BigInteger encrypted = plainValue.modPow(exponent, modulus);
		byte[] encryptedBytes = encrypted.toByteArray();
		this.position = 0;
		this.writeShort(encryptedBytes.length, 152397221);
		this.writeBytes(encryptedBytes, 0, encryptedBytes.length, 1328578512);
	}

	/**
	 * Little-endian 64-bit: two little-endian ints, low word first, each masked to 32 unsigned
	 * bits before they are combined.
	 */
	public long readLongLe(int unused) {
		long low = (long)this.readIntB(701233384) & 4294967295L;
		long high = (long)this.readIntB(-703755550) & 4294967295L;
		return low + (high << 32);
	}

	/**
	 * High byte, then low byte plus 128; readShortMixedE and readUnsignedShortOffsetB to E read it
	 * back.
	 */
	public void writeShortMixed(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value + 128);
	}

	/**
	 * Little-endian signed: 0xFE 0xFF gives 65534, which becomes -2.
	 */
	public int readShortLe(int unused) {
		this.position -= 768779486;
		int value = (this.data[-1961774223 * this.position - 2] & 255) + ((this.data[-1961774223 * this.position - 1] & 255) << 8);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	/**
	 * Big-endian signed with the low byte stored plus 128: subtracting 128 and masking restores
	 * that byte before the sign adjustment.
	 */
	public int readShortMixedB(int unused) {
		this.position -= 768779486;
		int value = (this.data[-1961774223 * this.position - 1] - 128 & 255) + ((this.data[-1961774223 * this.position - 2] & 255) << 8);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	/**
	 * Low 24 bits, low byte first.
	 */
	public void writeMediumC(int value, byte unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
	}

	/**
	 * Same middle order as writeMediumMixed.
	 */
	public void writeMediumD(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Reads writeMediumMixed's order: the first byte is bits 16-23, the second bits 0-7, the third
	 * bits 8-15.
	 */
	public int readMediumLe(byte unused) {
		this.position -= 1153169229;
		return (this.data[-1961774223 * this.position - 2] & 255) + (((this.data[this.position * -1961774223 - 3] & 255) << 16) + ((this.data[-1961774223 * this.position - 1] & 255) << 8));
	}

	/**
	 * Unsigned smart: peeks at the top bit without consuming it; clear means one byte, 0..127, and
	 * set means two bytes minus 32768, 0..32767.
	 */
	public int readSmartRaw(int unused) {
		int peek = this.data[-1961774223 * this.position] & 255;
		return peek < 128 ? this.readUnsignedByte(-1130636365) : this.readUnsignedShort((byte) -9) - 32768;
	}

	/**
	 * Same as writeLong64.
	 */
	public void writeLong64B(long value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 56));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 48));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 40));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 32));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 24));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 16));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 8));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)value);
	}

	/**
	 * Order bits 16-23, 24-31, 0-7, 8-15; readIntMixedC and readIntH to J read it back.
	 */
	public void writeIntMixed(int value, byte unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 24);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Little-endian, the same layout readIntB reads.
	 */
	public int readIntMixedB(int unused) {
		this.position -= 1537558972;
		return (this.data[this.position * -1961774223 - 4] & 255) + (((this.data[-1961774223 * this.position - 2] & 255) << 16) + ((this.data[this.position * -1961774223 - 1] & 255) << 24) + ((this.data[-1961774223 * this.position - 3] & 255) << 8));
	}

	/**
	 * Little-endian 32-bit write, low byte first.
	 */
	public void writeIntC(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 24);
	}

	/**
	 * Reads writeIntMixed's order: the first byte gives bits 16-23, the second 24-31, the third
	 * 0-7 and the fourth 8-15.
	 */
	public int readIntMixedC(int unused) {
		this.position -= 1537558972;
		return ((this.data[this.position * -1961774223 - 4] & 255) << 16) + ((this.data[this.position * -1961774223 - 3] & 255) << 24) + ((this.data[-1961774223 * this.position - 1] & 255) << 8) + (this.data[-1961774223 * this.position - 2] & 255);
	}

	/**
	 * Fills target from its last index down to offset, taking 128 off each byte, so the first byte
	 * read lands at offset + length - 1.
	 */
	public void readBytesReverse(byte[] target, int offset, int length, int unused) {
		for (int i = length + offset - 1; i >= offset; i--) {
			target[i] = (byte)(this.data[(this.position -= 384389743) * -1961774223 - 1] - 128);
		}
	}

	/**
	 * Table-driven reflected CRC-32 over data[start, end): it starts at all ones and flips every
	 * bit at the end, so an empty range gives -1 ^ -1 = 0.
	 */
	static int computeCrc32(byte[] data, int start, int end) {
		int crc = -1;
		for (int i = start; i < end; i++) {
			crc = crc >>> 8 ^ crc32Table[(crc ^ data[i]) & 0xff];
		}
		crc ^= 0xffffffff;
		return crc;
	}

	/**
	 * Same steps as computeCrc32.
	 */
	static int computeCrc32B(byte[] data, int start, int end) {
		int crc = -1;
		for (int i = start; i < end; i++) {
			crc = crc >>> 8 ^ crc32Table[(crc ^ data[i]) & 0xff];
		}
		crc ^= 0xffffffff;
		return crc;
	}

	/**
	 * CRC of data[0, length) from PathFlagTracker.crc32, with no cursor involved.
	 */
	public static int computeChecksum(byte[] data, int length) {
		return PathFlagTracker.crc32(data, 0, length, -914082148);
	}

	/**
	 * Same steps as releaseBuffer.
	 */
	public void releaseBufferB() {
		if (this.data != null) {
			BufferPool.returnBufferWithSize(this.data, -2009894457);
		}

		this.data = null;
	}

	/**
	 * Same steps as releaseBuffer.
	 */
	public void releaseBufferC() {
		if (this.data != null) {
			BufferPool.returnBufferWithSize(this.data, -2009894457);
		}

		this.data = null;
	}

	/**
	 * Low 8 bits, one byte forward.
	 */
	public void writeByteB(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
	}

	/**
	 * Same encoding and limits as writeSmart.
	 */
	public void writeSmartB(int value) {
		if (value >= 0 && value < 128) {
			this.writeByteRaw(value, 1302373931);
		} else if (value >= 0 && value < 32768) {
			this.writeShort(value + 32768, 582405244);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Big-endian, same as writeShort.
	 */
	public void writeShortC(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
	}

	/**
	 * Little-endian, same as writeShortLe.
	 */
	public void writeShortD(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Little-endian, same as writeShortLe.
	 */
	public void writeShortE(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Little-endian, same as writeShortLe.
	 */
	public void writeShortF(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Same middle order as writeMediumMixed.
	 */
	public void writeMediumE(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Enciphering counterpart of decipherXtea over whole blocks of data[start, end): sum starts at
	 * 0 and grows by delta each round, and the caller's offset is restored at the end.
	 */
	public void encipherXtea(int[] key, int start, int end, int unused) {
		int saved = this.position * -1961774223;
		this.position = start * -384389743;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = 0;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				// Each half-round mixes the other word's shifted bits with sum plus a key word;
				// the first picks the key by the low two bits of sum, the second by bits 11-12.
				v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
				sum += delta;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum;
			}

			// Moves the offset back eight bytes, as in decipherXtea, so the enciphered words
			// replace the block just read.
			this.position -= 1219849352;
			this.writeInt(v0, (byte) 94);
			this.writeInt(v1, (byte) 82);
		}

		this.position = saved * -384389743;
	}

	/**
	 * Same summing as readBigSmart.
	 */
	public int readSmartTotal() {
		int total = 0;
		int part;
		for (part = this.readSmartRaw(1888834168); part == 32767; part = this.readSmartRaw(2051745208)) {
			total += 32767;
		}

		total += part;
		return total;
	}

	/**
	 * Same steps as verifyChecksum.
	 */
	public boolean verifyChecksumB() {
		this.position -= -1537558972;
		int computed = PathFlagTracker.crc32(this.data, 0, -1961774223 * this.position, -32571175);
		int stored = this.readIntLeB(1097722201);
		return computed == stored;
	}

	/**
	 * Big-endian signed, same as readSignedShortA.
	 */
	public int readShortSigned() {
		this.position -= 768779486;
		int value = (this.data[this.position * -1961774223 - 1] & 255) + ((this.data[-1961774223 * this.position - 2] & 255) << 8);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	/**
	 * Same as writeLong64.
	 */
	public void writeLong64C(long value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 56));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 48));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 40));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 32));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 24));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 16));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 8));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)value);
	}

	/**
	 * Same as writeLong64.
	 */
	public void writeLong64D(long value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 56));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 48));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 40));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 32));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 24));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 16));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 8));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)value);
	}

	/**
	 * Same as writeLong64.
	 */
	public void writeLong64E(long value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 56));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 48));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 40));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 32));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 24));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 16));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 8));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)value);
	}

	/**
	 * Same size rule and byte order as writeLongN.
	 */
	public void writeLongN2(long value, int size) {
		if (--size >= 0 && size <= 7) {
			for (int shift = 8 * size; shift >= 0; shift -= 8) {
				this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> shift));
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same steps as decipherXteaAll.
	 */
	public void decipherXteaB(int[] key) {
		int blocks = this.position * -1961774223 / 8;
		this.position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
				sum -= delta;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}

			this.position -= 1219849352;
			this.writeInt(v0, (byte) 115);
			this.writeInt(v1, (byte) 75);
		}
	}

	/**
	 * Big-endian, same as writeShort.
	 */
	public void writeShortG(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
	}

	/**
	 * Same steps as writeCString.
	 */
	public void writeCStringB(String text) {
		int nulIndex = text.indexOf(0);
		if (nulIndex >= 0) {
			throw new IllegalArgumentException("");
		} else {
			this.position += CacheEntry2.encodeWindows1252(text, 0, text.length(), this.data, -1961774223 * this.position, (byte) 0) * -384389743;
			this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
		}
	}

	/**
	 * Returns the char count plus one for the terminator; the text is not encoded here, so this
	 * counts chars, not encoded bytes.
	 */
	public static int utf8Length(String text) {
		return text.length() + 1;
	}

	/**
	 * Appends other's bytes from index 0 up to other's cursor, i.e. what has been written into it;
	 * other's cursor is not moved.
	 */
	public void writeBuffer(PacketBuffer other) {
		this.writeBytes(other.data, 0, other.position * -1961774223, 1987290301);
	}

	/**
	 * Same as readFloat.
	 */
	public float readFloatC() {
		return Float.intBitsToFloat(this.readIntLeB(1097722201));
	}

	/**
	 * A leading 0 marker, the encoded text, then a 0 terminator: the framing readCStringChecked
	 * and readCStringB to D expect.
	 */
	public void writeStringNul(String text) {
		int nulIndex = text.indexOf(0);
		if (nulIndex >= 0) {
			throw new IllegalArgumentException("");
		} else {
			this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
			this.position += CacheEntry2.encodeWindows1252(text, 0, text.length(), this.data, this.position * -1961774223, (byte) 0) * -384389743;
			this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
		}
	}

	/**
	 * Same steps as writeStringNul.
	 */
	public void writeStringNulB(String text) {
		int nulIndex = text.indexOf(0);
		if (nulIndex >= 0) {
			throw new IllegalArgumentException("");
		} else {
			this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
			this.position += CacheEntry2.encodeWindows1252(text, 0, text.length(), this.data, this.position * -1961774223, (byte) 0) * -384389743;
			this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
		}
	}

	/**
	 * Big-endian 24-bit with sign: raw values above 8388607 lose 16777216, so 0xFF 0xFF 0xFF gives
	 * -1.
	 */
	public int readMediumSigned() {
		this.position -= 1153169229;
		int value = ((this.data[-1961774223 * this.position - 2] & 255) << 8) + ((this.data[-1961774223 * this.position - 3] & 255) << 16) + (this.data[this.position * -1961774223 - 1] & 255);
		if (value > 8388607) {
			value -= 16777216;
		}

		return value;
	}

	/**
	 * Same framing as writeUtf8String.
	 */
	public void writeUtf8StringB(CharSequence text) {
		int length = SettingValueProvider.utf8Length(text, 2096671965);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
		this.writeVarInt(length, 591040877);
		this.position += WorldPosition.encodeUtf8(this.data, -1961774223 * this.position, text, -1680545396) * -384389743;
	}

	/**
	 * Same framing as writeUtf8String.
	 */
	public void writeUtf8StringC(CharSequence text) {
		int length = SettingValueProvider.utf8Length(text, 2096107523);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
		this.writeVarInt(length, 1639376205);
		this.position += WorldPosition.encodeUtf8(this.data, -1961774223 * this.position, text, -1613986644) * -384389743;
	}

	/**
	 * Same as writeBuffer.
	 */
	public void writeBufferB(PacketBuffer other) {
		this.writeBytes(other.data, 0, other.position * -1961774223, 562670325);
	}

	/**
	 * Same as writeBuffer.
	 */
	public void writeBufferC(PacketBuffer other) {
		this.writeBytes(other.data, 0, other.position * -1961774223, 2053361704);
	}

	/**
	 * Little-endian 32-bit write.
	 */
	public void writeIntD(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 24);
	}

	/**
	 * Two-byte back-fill without moving the cursor, same as writeShortNegIndexed.
	 */
	public void writeShortPrefixed(int value) {
		this.data[-1961774223 * this.position - value - 2] = (byte)(value >> 8);
		this.data[-1961774223 * this.position - value - 1] = (byte)value;
	}

	/**
	 * Same as writeShortPrefixed.
	 */
	public void writeShortPrefixedB(int value) {
		this.data[-1961774223 * this.position - value - 2] = (byte)(value >> 8);
		this.data[-1961774223 * this.position - value - 1] = (byte)value;
	}

	/**
	 * Same as utf8Length.
	 */
	public static int utf8LengthB(String text) {
		return text.length() + 1;
	}

	/**
	 * Little-endian signed, same as readShortLe.
	 */
	public int readShortSignedB() {
		this.position -= 768779486;
		int value = (this.data[-1961774223 * this.position - 2] & 255) + ((this.data[-1961774223 * this.position - 1] & 255) << 8);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	/**
	 * Same one-byte back-fill as writeByteIndexed.
	 */
	public void writeByteIndexedB(int value) {
		this.data[this.position * -1961774223 - value - 1] = (byte)value;
	}

	/**
	 * Same as readNegatedUnsignedByte.
	 */
	public int readNegatedUnsignedByteB() {
		return 0 - this.data[(this.position -= 384389743) * -1961774223 - 1] & 255;
	}

	/**
	 * Same base-128 encoding as writeVarInt, not the smart encoding of writeSmart.
	 */
	void writeSmartC(int value) {
		if ((value & -128) != 0) {
			if ((value & -16384) != 0) {
				if ((value & -2097152) != 0) {
					if ((value & -268435456) != 0) {
						this.writeByteRaw(value >>> 28 | 128, 1302373931);
					}

					this.writeByteRaw(value >>> 21 | 128, 1302373931);
				}

				this.writeByteRaw(value >>> 14 | 128, 1302373931);
			}

			this.writeByteRaw(value >>> 7 | 128, 1302373931);
		}

		this.writeByteRaw(value & 127, 1302373931);
	}

	/**
	 * Same base-128 encoding as writeVarInt.
	 */
	void writeSmartD(int value) {
		if ((value & -128) != 0) {
			if ((value & -16384) != 0) {
				if ((value & -2097152) != 0) {
					if ((value & -268435456) != 0) {
						this.writeByteRaw(value >>> 28 | 128, 1302373931);
					}

					this.writeByteRaw(value >>> 21 | 128, 1302373931);
				}

				this.writeByteRaw(value >>> 14 | 128, 1302373931);
			}

			this.writeByteRaw(value >>> 7 | 128, 1302373931);
		}

		this.writeByteRaw(value & 127, 1302373931);
	}

	/**
	 * Same base-128 encoding as writeVarInt.
	 */
	void writeSmartE(int value) {
		if ((value & -128) != 0) {
			if ((value & -16384) != 0) {
				if ((value & -2097152) != 0) {
					if ((value & -268435456) != 0) {
						this.writeByteRaw(value >>> 28 | 128, 1302373931);
					}

					this.writeByteRaw(value >>> 21 | 128, 1302373931);
				}

				this.writeByteRaw(value >>> 14 | 128, 1302373931);
			}

			this.writeByteRaw(value >>> 7 | 128, 1302373931);
		}

		this.writeByteRaw(value & 127, 1302373931);
	}

	/**
	 * Same base-128 encoding as writeVarInt.
	 */
	void writeSmartF(int value) {
		if ((value & -128) != 0) {
			if ((value & -16384) != 0) {
				if ((value & -2097152) != 0) {
					if ((value & -268435456) != 0) {
						this.writeByteRaw(value >>> 28 | 128, 1302373931);
					}

					this.writeByteRaw(value >>> 21 | 128, 1302373931);
				}

				this.writeByteRaw(value >>> 14 | 128, 1302373931);
			}

			this.writeByteRaw(value >>> 7 | 128, 1302373931);
		}

		this.writeByteRaw(value & 127, 1302373931);
	}

	/**
	 * Same as readRawByte.
	 */
	public byte readRawByteB() {
		return this.data[(this.position -= 384389743) * -1961774223 - 1];
	}

	/**
	 * Big-endian unsigned, same as readUnsignedShort.
	 */
	public int readUnsignedShortB() {
		this.position -= 768779486;
		return ((this.data[this.position * -1961774223 - 2] & 255) << 8) + (this.data[-1961774223 * this.position - 1] & 255);
	}

	/**
	 * Big-endian unsigned, same as readUnsignedShort.
	 */
	public int readUnsignedShortC() {
		this.position -= 768779486;
		return ((this.data[this.position * -1961774223 - 2] & 255) << 8) + (this.data[-1961774223 * this.position - 1] & 255);
	}

	/**
	 * Big-endian unsigned, same as readUnsignedShort.
	 */
	public int readUnsignedShortD() {
		this.position -= 768779486;
		return ((this.data[this.position * -1961774223 - 2] & 255) << 8) + (this.data[-1961774223 * this.position - 1] & 255);
	}

	/**
	 * Big-endian unsigned, same as readUnsignedShort.
	 */
	public int readUnsignedShortE() {
		this.position -= 768779486;
		return ((this.data[this.position * -1961774223 - 2] & 255) << 8) + (this.data[-1961774223 * this.position - 1] & 255);
	}

	/**
	 * Big-endian signed, same as readSignedShortA.
	 */
	public int readShortMixedC() {
		this.position -= 768779486;
		int value = (this.data[this.position * -1961774223 - 1] & 255) + ((this.data[-1961774223 * this.position - 2] & 255) << 8);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	/**
	 * Same five-byte layout as readLongUnsigned.
	 */
	public long readLongMixed(int unused) {
		long high = (long)this.readUnsignedByte(-1130636365) & 4294967295L;
		long low = (long)this.readIntLeB(1097722201) & 4294967295L;
		return low + (high << 32);
	}

	/**
	 * Stores value + 128; readShiftedByteA to C and readShiftedUnsignedByteB take the 128 off
	 * again.
	 */
	public void writeByteOffset(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(128 + value);
	}

	/**
	 * Big-endian unsigned 24 bits, same as readMedium.
	 */
	public int readMediumB() {
		this.position -= 1153169229;
		return ((this.data[-1961774223 * this.position - 2] & 255) << 8) + ((this.data[-1961774223 * this.position - 3] & 255) << 16) + (this.data[-1961774223 * this.position - 1] & 255);
	}

	/**
	 * Same two-byte back-fill as writeShortNegIndexed.
	 */
	public void writeShortIndexed(int value) {
		this.data[-1961774223 * this.position - value - 2] = (byte)(value >> 8);
		this.data[-1961774223 * this.position - value - 1] = (byte)value;
	}

	/**
	 * Same as readMediumSigned.
	 */
	public int readMediumSignedB() {
		this.position -= 1153169229;
		int value = ((this.data[-1961774223 * this.position - 2] & 255) << 8) + ((this.data[-1961774223 * this.position - 3] & 255) << 16) + (this.data[this.position * -1961774223 - 1] & 255);
		if (value > 8388607) {
			value -= 16777216;
		}

		return value;
	}

	/**
	 * Same as readMediumSigned.
	 */
	public int readMediumSignedC() {
		this.position -= 1153169229;
		int value = ((this.data[-1961774223 * this.position - 2] & 255) << 8) + ((this.data[-1961774223 * this.position - 3] & 255) << 16) + (this.data[this.position * -1961774223 - 1] & 255);
		if (value > 8388607) {
			value -= 16777216;
		}

		return value;
	}

	/**
	 * Same steps as decipherXteaAll, including leaving the cursor at blocks * 8.
	 */
	public void decipherXteaC(int[] key, int unused) {
		int blocks = this.position * -1961774223 / 8;
		this.position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
				sum -= delta;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}

			this.position -= 1219849352;
			this.writeInt(v0, (byte) 30);
			this.writeInt(v1, (byte) 61);
		}
	}

	/**
	 * Reads writeShortOffset's order: the first byte is low plus 128 and the second is high, so
	 * 0x85 0x01 gives 256 + ((-123 - 128) & 255) = 256 + 5 = 261.
	 */
	public int readUnsignedShortMixedB(int unused) {
		this.position -= 768779486;
		return ((this.data[this.position * -1961774223 - 1] & 255) << 8) + (this.data[this.position * -1961774223 - 2] - 128 & 255);
	}

	/**
	 * Big-endian, same as readIntLeB.
	 */
	public int readIntB2() {
		this.position -= 1537558972;
		return (this.data[this.position * -1961774223 - 1] & 255) + (((this.data[-1961774223 * this.position - 4] & 255) << 24) + ((this.data[-1961774223 * this.position - 3] & 255) << 16) + ((this.data[-1961774223 * this.position - 2] & 255) << 8));
	}

	/**
	 * Little-endian, same as readIntB.
	 */
	public int readIntC() {
		this.position -= 1537558972;
		return ((this.data[this.position * -1961774223 - 2] & 255) << 16) + ((this.data[this.position * -1961774223 - 1] & 255) << 24) + ((this.data[this.position * -1961774223 - 3] & 255) << 8) + (this.data[-1961774223 * this.position - 4] & 255);
	}

	/**
	 * Same as readFloat.
	 */
	public float readFloatD() {
		return Float.intBitsToFloat(this.readIntLeB(1097722201));
	}

	/**
	 * Same as readLongBig.
	 */
	public long readLongA() {
		long high = (long)this.readIntLeB(1097722201) & 4294967295L;
		long low = (long)this.readIntLeB(1097722201) & 4294967295L;
		return (high << 32) + low;
	}

	/**
	 * Same as readLongBig.
	 */
	public long readLongB() {
		long high = (long)this.readIntLeB(1097722201) & 4294967295L;
		long low = (long)this.readIntLeB(1097722201) & 4294967295L;
		return (high << 32) + low;
	}

	/**
	 * Same steps as readCStringChecked.
	 */
	public String readCStringC() {
		if (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
			throw new IllegalStateException("");
		} else {
			int start = -1961774223 * this.position;
			while (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
			}
			int len = -1961774223 * this.position - start - 1;
			if (len == 0) {
				return "";
			} else {
				return MapEffectSlot.decodeText(this.data, start, len, -2101787667);
			}
		}
	}

	/**
	 * Same as readLongBig.
	 */
	public long readLongC() {
		long high = (long)this.readIntLeB(1097722201) & 4294967295L;
		long low = (long)this.readIntLeB(1097722201) & 4294967295L;
		return (high << 32) + low;
	}

	/**
	 * Same little-endian 64-bit layout as readLongLe.
	 */
	public long readLongD() {
		long low = (long)this.readIntB(-1082355249) & 4294967295L;
		long high = (long)this.readIntB(-1368682941) & 4294967295L;
		return low + (high << 32);
	}

	/**
	 * Little-endian signed, same as readShortLe.
	 */
	public int readShortMixedD() {
		this.position -= 768779486;
		int value = (this.data[-1961774223 * this.position - 2] & 255) + ((this.data[-1961774223 * this.position - 1] & 255) << 8);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	/**
	 * Big-endian unsigned with the low byte stored plus 128, the order writeShortMixed writes; no
	 * sign adjustment.
	 */
	public int readShortMixedE(int unused) {
		this.position -= 768779486;
		return (this.data[-1961774223 * this.position - 1] - 128 & 255) + ((this.data[-1961774223 * this.position - 2] & 255) << 8);
	}

	/**
	 * Same steps as readLongN.
	 */
	public long readLongE(int size) {
		if (--size >= 0 && size <= 7) {
			long result = 0L;
			for (int shift = 8 * size; shift >= 0; shift -= 8) {
				result |= ((long)this.data[(this.position -= 384389743) * -1961774223 - 1] & 255L) << shift;
			}

			return result;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same as readFloat.
	 */
	public float readFloatE() {
		return Float.intBitsToFloat(this.readIntLeB(1097722201));
	}

	/**
	 * Same as readFloat.
	 */
	public float readFloatF() {
		return Float.intBitsToFloat(this.readIntLeB(1097722201));
	}

	/**
	 * Smart shifted down by one: one byte gives -1..126 and two bytes give the unsigned short
	 * minus 32769, -1..32766; a lone 0 byte means -1.
	 */
	public int readSmartMinus(int unused) {
		int peek = this.data[this.position * -1961774223] & 255;
		return peek < 128 ? this.readUnsignedByte(-1130636365) - 1 : this.readUnsignedShort((byte) -112) - 32769;
	}

	/**
	 * Same as writeBuffer.
	 */
	public void writeBufferD(PacketBuffer other, byte unused) {
		this.writeBytes(other.data, 0, other.position * -1961774223, 916475579);
	}

	/**
	 * Order bits 8-15, 0-7, 24-31, 16-23; readIntK, readIntF and readIntG read it back.
	 */
	public void writeIntE(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 24);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
	}

	/**
	 * Same steps as readNullableString.
	 */
	public String readNullableStringB() {
		if (this.data[-1961774223 * this.position] == 0) {
			this.position -= 384389743;
			return null;
		} else {
			return this.readCString(-1235734052);
		}
	}

	/**
	 * Same steps as readNullableString.
	 */
	public String readNullableStringC() {
		if (this.data[-1961774223 * this.position] == 0) {
			this.position -= 384389743;
			return null;
		} else {
			return this.readCString(-1296849471);
		}
	}

	/**
	 * Stores 128 - value; readNegatedOffsetByte and readOffsetUnsignedByte undo it.
	 */
	public void writeNegatedOffsetByte(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(128 - value);
	}

	/**
	 * Same steps as readCString: no marker byte, reads through the next NUL.
	 */
	public String readStringRemaining() {
		int start = -1961774223 * this.position;
		while (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
		}
		int len = this.position * -1961774223 - start - 1;
		if (len == 0) {
			return "";
		} else {
			return MapEffectSlot.decodeText(this.data, start, len, -1921131957);
		}
	}

	/**
	 * Same steps as readCStringChecked.
	 */
	public String readCStringD() {
		if (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
			throw new IllegalStateException("");
		} else {
			int start = -1961774223 * this.position;
			while (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
			}
			int len = -1961774223 * this.position - start - 1;
			if (len == 0) {
				return "";
			} else {
				return MapEffectSlot.decodeText(this.data, start, len, -2090126310);
			}
		}
	}

	/**
	 * Reads writeIntE's order: the first byte gives bits 8-15, the second 0-7, the third 24-31 and
	 * the fourth 16-23.
	 */
	public int readIntK(int unused) {
		this.position -= 1537558972;
		return ((this.data[-1961774223 * this.position - 2] & 255) << 24) + ((this.data[-1961774223 * this.position - 1] & 255) << 16) + ((this.data[-1961774223 * this.position - 4] & 255) << 8) + (this.data[this.position * -1961774223 - 3] & 255);
	}

	/**
	 * This runs the enciphering rounds (sum rises from 0) over whole blocks of data[0, cursor),
	 * leaving the cursor at blocks * 8.
	 */
	public void decipherXteaD(int[] key, int unused) {
		int blocks = this.position * -1961774223 / 8;
		this.position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = 0;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
				sum += delta;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum;
			}

			this.position -= 1219849352;
			this.writeInt(v0, (byte) 123);
			this.writeInt(v1, (byte) 59);
		}
	}

	/**
	 * Same framing and checks as readStringLen.
	 */
	public String readPrefixedString() {
		if (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
			throw new IllegalStateException("");
		} else {
			int length = this.readVarInt(-2020770111);
			if (length + -1961774223 * this.position > this.data.length) {
				throw new IllegalStateException("");
			} else {
				String text = Utf8Decoder.decode(this.data, this.position * -1961774223, length, (byte) -48);
				this.position += length * -384389743;
				return text;
			}
		}
	}

	/**
	 * Same framing and checks as readStringLen.
	 */
	public String readPrefixedStringB() {
		if (this.data[(this.position -= 384389743) * -1961774223 - 1] != 0) {
			throw new IllegalStateException("");
		} else {
			int length = this.readVarInt(-2122807560);
			if (length + -1961774223 * this.position > this.data.length) {
				throw new IllegalStateException("");
			} else {
				String text = Utf8Decoder.decode(this.data, this.position * -1961774223, length, (byte) 9);
				this.position += length * -384389743;
				return text;
			}
		}
	}

	/**
	 * Same signed smart as readSmart.
	 */
	public int readSmartMinusB() {
		int peek = this.data[-1961774223 * this.position] & 255;
		return peek < 128 ? this.readUnsignedByte(-1130636365) - 64 : this.readUnsignedShort((byte) -82) - 49152;
	}

	/**
	 * Same encoding as readSmartRaw.
	 */
	public int readSmartB() {
		int peek = this.data[-1961774223 * this.position] & 255;
		return peek < 128 ? this.readUnsignedByte(-1130636365) : this.readUnsignedShort((byte) -123) - 32768;
	}

	/**
	 * Same encoding as readSmartRaw.
	 */
	public int readSmartC() {
		int peek = this.data[-1961774223 * this.position] & 255;
		return peek < 128 ? this.readUnsignedByte(-1130636365) : this.readUnsignedShort((byte) 0) - 32768;
	}

	/**
	 * Same steps as readNullableString.
	 */
	public String readNullableStringD() {
		if (this.data[-1961774223 * this.position] == 0) {
			this.position -= 384389743;
			return null;
		} else {
			return this.readCString(-193471489);
		}
	}

	/**
	 * Same encoding as readSmartRaw.
	 */
	public int readSmartD() {
		int peek = this.data[-1961774223 * this.position] & 255;
		return peek < 128 ? this.readUnsignedByte(-1130636365) : this.readUnsignedShort((byte) -90) - 32768;
	}

	/**
	 * Same steps as writeChecksum.
	 */
	public int writeChecksumB(int start) {
		int crc32 = PathFlagTracker.crc32(this.data, start, -1961774223 * this.position, 1392196368);
		this.writeInt(crc32, (byte) 61);
		return crc32;
	}

	/**
	 * Same as readSmartMinus.
	 */
	public int readSmartMinusOne() {
		int peek = this.data[this.position * -1961774223] & 255;
		return peek < 128 ? this.readUnsignedByte(-1130636365) - 1 : this.readUnsignedShort((byte) -82) - 32769;
	}

	/**
	 * Same as utf8Length.
	 */
	public static int utf8LengthC(String text) {
		return text.length() + 1;
	}

	/**
	 * Same summing as readBigSmart.
	 */
	public int readSmartTotalB() {
		int total = 0;
		int part;
		for (part = this.readSmartRaw(1985748016); part == 32767; part = this.readSmartRaw(1855322499)) {
			total += 32767;
		}

		total += part;
		return total;
	}

	/**
	 * Same summing as readBigSmart.
	 */
	public int readSmartTotalC() {
		int total = 0;
		int part;
		for (part = this.readSmartRaw(1942011391); part == 32767; part = this.readSmartRaw(2059890299)) {
			total += 32767;
		}

		total += part;
		return total;
	}

	/**
	 * Same summing as readBigSmart.
	 */
	public int readSmartTotalD() {
		int total = 0;
		int part;
		for (part = this.readSmartRaw(1877429630); part == 32767; part = this.readSmartRaw(2131883711)) {
			total += 32767;
		}

		total += part;
		return total;
	}

	/**
	 * Same steps as readSmartSigned.
	 */
	public int readUnsignedSmart() {
		return this.data[-1961774223 * this.position] < 0 ? this.readIntLeB(1097722201) & 2147483647 : this.readUnsignedShort((byte) -24);
	}

	/**
	 * 0..255, always one byte forward; the smart readers depend on that exact step after their
	 * peek.
	 */
	public int readUnsignedByte(int unused) {
		return this.data[(this.position -= 384389743) * -1961774223 - 1] & 255;
	}

	/**
	 * Same as readSmartOrMinusOne.
	 */
	public int readSmartMinusOneB() {
		if (this.data[-1961774223 * this.position] < 0) {
			return this.readIntLeB(1097722201) & 2147483647;
		} else {
			int value = this.readUnsignedShort((byte) -89);
			return 32767 == value ? -1 : value;
		}
	}

	/**
	 * Same as readSmartOrMinusOne.
	 */
	public int readSmartMinusOneC() {
		if (this.data[-1961774223 * this.position] < 0) {
			return this.readIntLeB(1097722201) & 2147483647;
		} else {
			int value = this.readUnsignedShort((byte) -94);
			return 32767 == value ? -1 : value;
		}
	}

	/**
	 * Same decoding as readVarInt.
	 */
	int readVarIntB() {
		int current = this.data[(this.position -= 384389743) * -1961774223 - 1];
		int result = 0;
		for (; current < 0; current = this.data[(this.position -= 384389743) * -1961774223 - 1]) {
			result = (result | current & 127) << 7;
		}

		return result | current;
	}

	/**
	 * Same as readOffsetUnsignedByte.
	 */
	public int readOffsetUnsignedByteC() {
		return 128 - this.data[(this.position -= 384389743) * -1961774223 - 1] & 255;
	}

	/**
	 * Same decoding as readVarInt.
	 */
	int readVarIntC() {
		int current = this.data[(this.position -= 384389743) * -1961774223 - 1];
		int result = 0;
		for (; current < 0; current = this.data[(this.position -= 384389743) * -1961774223 - 1]) {
			result = (result | current & 127) << 7;
		}

		return result | current;
	}

	/**
	 * Same steps as decipherXteaAll.
	 */
	public void decipherXteaE(int[] key) {
		int blocks = this.position * -1961774223 / 8;
		this.position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
				sum -= delta;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}

			this.position -= 1219849352;
			this.writeInt(v0, (byte) 104);
			this.writeInt(v1, (byte) 7);
		}
	}

	/**
	 * Little-endian unsigned: 0x34 0x12 gives 0x1234, the order writeShortLe writes.
	 */
	public int readUnsignedShortF(byte unused) {
		this.position -= 768779486;
		return ((this.data[-1961774223 * this.position - 1] & 255) << 8) + (this.data[-1961774223 * this.position - 2] & 255);
	}

	/**
	 * Same five-byte layout as readLongUnsigned.
	 */
	public long readLongF() {
		long high = (long)this.readUnsignedByte(-1130636365) & 4294967295L;
		long low = (long)this.readIntLeB(1097722201) & 4294967295L;
		return low + (high << 32);
	}

	/**
	 * Little-endian 32-bit write.
	 */
	public void writeIntF(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 24);
	}

	/**
	 * Same steps as encipherXtea, restoring the caller's offset.
	 */
	public void encipherXteaB(int[] key, int start, int end) {
		int saved = this.position * -1961774223;
		this.position = start * -384389743;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = 0;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
				sum += delta;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum;
			}

			this.position -= 1219849352;
			this.writeInt(v0, (byte) 90);
			this.writeInt(v1, (byte) 20);
		}

		this.position = saved * -384389743;
	}

	/**
	 * Same steps as encipherXtea, restoring the caller's offset.
	 */
	public void encipherXteaC(int[] key, int start, int end) {
		int saved = this.position * -1961774223;
		this.position = start * -384389743;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = 0;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
				sum += delta;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum;
			}

			this.position -= 1219849352;
			this.writeInt(v0, (byte) 65);
			this.writeInt(v1, (byte) 23);
		}

		this.position = saved * -384389743;
	}

	/**
	 * Same steps as decipherXtea over data[start, end), restoring the caller's offset.
	 */
	public void decipherXteaF(int[] key, int start, int end) {
		int saved = this.position * -1961774223;
		this.position = -384389743 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
				sum -= delta;
				v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
			}

			this.position -= 1219849352;
			this.writeInt(v0, (byte) 118);
			this.writeInt(v1, (byte) 38);
		}

		this.position = -384389743 * saved;
	}

	/**
	 * Same steps as decipherXtea over data[start, end).
	 */
	public void decipherXteaG(int[] key, int start, int end) {
		int saved = this.position * -1961774223;
		this.position = -384389743 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
				sum -= delta;
				v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
			}

			this.position -= 1219849352;
			this.writeInt(v0, (byte) 43);
			this.writeInt(v1, (byte) 58);
		}

		this.position = -384389743 * saved;
	}

	/**
	 * Moves three bytes ahead and reads a big-endian unsigned 24-bit value, the same as
	 * readMedium.
	 */
	public int readShortMixedF() {
		this.position -= 1153169229;
		return ((this.data[-1961774223 * this.position - 2] & 255) << 8) + ((this.data[-1961774223 * this.position - 3] & 255) << 16) + (this.data[-1961774223 * this.position - 1] & 255);
	}

	/**
	 * Two-byte back-fill without moving the cursor, the same as writeShortNegIndexed.
	 */
	public void writeByteIndexedC(int value, byte unused) {
		this.data[-1961774223 * this.position - value - 2] = (byte)(value >> 8);
		this.data[-1961774223 * this.position - value - 1] = (byte)value;
	}

	/**
	 * Little-endian 32-bit write.
	 */
	public void writeIntG(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 24);
	}

	/**
	 * Same framing as writeUtf8String.
	 */
	public void writeUtf8StringD(CharSequence text) {
		int length = SettingValueProvider.utf8Length(text, 2089914463);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
		this.writeVarInt(length, 720848647);
		this.position += WorldPosition.encodeUtf8(this.data, -1961774223 * this.position, text, -1040655243) * -384389743;
	}

	/**
	 * Same decoding as readVarInt.
	 */
	int readVarIntD() {
		int current = this.data[(this.position -= 384389743) * -1961774223 - 1];
		int result = 0;
		for (; current < 0; current = this.data[(this.position -= 384389743) * -1961774223 - 1]) {
			result = (result | current & 127) << 7;
		}

		return result | current;
	}

	/**
	 * Same order as writeShortOffset: low plus 128, then high.
	 */
	public void writeShortOffsetB(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value + 128);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Same steps as writeChecksum.
	 */
	public int writeChecksumC(int start) {
		int crc32 = PathFlagTracker.crc32(this.data, start, -1961774223 * this.position, -400227793);
		this.writeInt(crc32, (byte) 86);
		return crc32;
	}

	/**
	 * Same steps as decipherXtea over data[start, end).
	 */
	public void decipherXteaH(int[] key, int start, int end) {
		int saved = this.position * -1961774223;
		this.position = -384389743 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
				sum -= delta;
				v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
			}

			this.position -= 1219849352;
			this.writeInt(v0, (byte) 120);
			this.writeInt(v1, (byte) 107);
		}

		this.position = -384389743 * saved;
	}

	/**
	 * Same steps as verifyChecksum.
	 */
	public boolean verifyChecksumC() {
		this.position -= -1537558972;
		int computed = PathFlagTracker.crc32(this.data, 0, -1961774223 * this.position, 178552878);
		int stored = this.readIntLeB(1097722201);
		return computed == stored;
	}

	/**
	 * Same steps as verifyChecksum.
	 */
	public boolean verifyChecksumD() {
		this.position -= -1537558972;
		int computed = PathFlagTracker.crc32(this.data, 0, -1961774223 * this.position, -676090269);
		int stored = this.readIntLeB(1097722201);
		return computed == stored;
	}

	/**
	 * Same as writeByteOffset.
	 */
	public void writePlus128Byte(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(128 + value);
	}

	/**
	 * Same as writeNegatedByte.
	 */
	public void writeNegatedByteB(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(0 - value);
	}

	/**
	 * Same framing as writeStringNul.
	 */
	public void writeStringNulC(String text, int unused) {
		int nulIndex = text.indexOf(0);
		if (nulIndex >= 0) {
			throw new IllegalArgumentException("");
		} else {
			this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
			this.position += CacheEntry2.encodeWindows1252(text, 0, text.length(), this.data, this.position * -1961774223, (byte) 0) * -384389743;
			this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
		}
	}

	/**
	 * Same as writeLong40.
	 */
	public void writeLong40B(long value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 32));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 24));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 16));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> 8));
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)value);
	}

	/**
	 * Reads one byte only: (stored - 128) & 255, the unsigned inverse of writeByteOffset.
	 */
	public int readUnsignedShortOffset() {
		return this.data[(this.position -= 384389743) * -1961774223 - 1] - 128 & 255;
	}

	/**
	 * Same size rule and byte order as writeLongN.
	 */
	public void writeLongNB(long value, int size) {
		if (--size >= 0 && size <= 7) {
			for (int shift = 8 * size; shift >= 0; shift -= 8) {
				this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)((int)(value >> shift));
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same as readNegatedUnsignedByte.
	 */
	public int readNegatedUnsignedByteC() {
		return 0 - this.data[(this.position -= 384389743) * -1961774223 - 1] & 255;
	}

	/**
	 * Same as readMediumSigned.
	 */
	public int readMediumSignedD() {
		this.position -= 1153169229;
		int value = ((this.data[-1961774223 * this.position - 2] & 255) << 8) + ((this.data[-1961774223 * this.position - 3] & 255) << 16) + (this.data[this.position * -1961774223 - 1] & 255);
		if (value > 8388607) {
			value -= 16777216;
		}

		return value;
	}

	/**
	 * Same steps as rsaEncrypt.
	 */
	public void rsaEncryptC(BigInteger exponent, BigInteger modulus) {
		int length = this.position * -1961774223;
		this.position = 0;
		byte[] plain = new byte[length];
		this.readBytes(plain, 0, length, (byte) 92);
		BigInteger plainValue = new BigInteger(plain);
		BigInteger encrypted = plainValue.modPow(exponent, modulus);
		byte[] encryptedBytes = encrypted.toByteArray();
		this.position = 0;
		this.writeShort(encryptedBytes.length, 1355230256);
		this.writeBytes(encryptedBytes, 0, encryptedBytes.length, 1065554507);
	}

	/**
	 * No leading marker: same as writeCString.
	 */
	public void writeStringNulD(String text, int unused) {
		int nulIndex = text.indexOf(0);
		if (nulIndex >= 0) {
			throw new IllegalArgumentException("");
		} else {
			this.position += CacheEntry2.encodeWindows1252(text, 0, text.length(), this.data, -1961774223 * this.position, (byte) 0) * -384389743;
			this.data[(this.position -= 384389743) * -1961774223 - 1] = 0;
		}
	}

	/**
	 * Same as readShiftedByteA.
	 */
	public byte readShiftedByteC() {
		return (byte)(this.data[(this.position -= 384389743) * -1961774223 - 1] - 128);
	}

	/**
	 * Same as readNegatedByte.
	 */
	public byte readNegatedByteB() {
		return (byte)(0 - this.data[(this.position -= 384389743) * -1961774223 - 1]);
	}

	/**
	 * Same as readNegatedByte.
	 */
	public byte readNegatedByteC() {
		return (byte)(0 - this.data[(this.position -= 384389743) * -1961774223 - 1]);
	}

	/**
	 * Little-endian, same as writeShortLe.
	 */
	public void writeShortLeB(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Little-endian, same as writeShortLe.
	 */
	public void writeShortLeC(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * (stored - 128) & 255, one byte; writeByteOffset(200) stores (byte)328 = 72, and (72 - 128) &
	 * 255 gives 200.
	 */
	public int readShiftedUnsignedByteB(int unused) {
		return this.data[(this.position -= 384389743) * -1961774223 - 1] - 128 & 255;
	}

	/**
	 * Same order as writeShortOffset.
	 */
	public void writeShortOffsetC(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value + 128);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Same order as writeShortOffset.
	 */
	public void writeShortOffsetD(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value + 128);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Same order as writeShortOffset.
	 */
	public void writeShortOffsetE(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value + 128);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Little-endian unsigned, same as readUnsignedShortF.
	 */
	public int readUnsignedShortG() {
		this.position -= 768779486;
		return ((this.data[-1961774223 * this.position - 1] & 255) << 8) + (this.data[-1961774223 * this.position - 2] & 255);
	}

	/**
	 * Little-endian unsigned, same as readUnsignedShortF.
	 */
	public int readUnsignedShortH() {
		this.position -= 768779486;
		return ((this.data[-1961774223 * this.position - 1] & 255) << 8) + (this.data[-1961774223 * this.position - 2] & 255);
	}

	/**
	 * Little-endian unsigned, same as readUnsignedShortF.
	 */
	public int readUnsignedShortI() {
		this.position -= 768779486;
		return ((this.data[-1961774223 * this.position - 1] & 255) << 8) + (this.data[-1961774223 * this.position - 2] & 255);
	}

	/**
	 * Little-endian, same as writeShortLe.
	 */
	public void writeShortLeD(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Same as readShortMixedE: high byte first, then low plus 128, unsigned.
	 */
	public int readUnsignedShortOffsetB() {
		this.position -= 768779486;
		return (this.data[-1961774223 * this.position - 1] - 128 & 255) + ((this.data[-1961774223 * this.position - 2] & 255) << 8);
	}

	/**
	 * Same as readShortMixedE.
	 */
	public int readUnsignedShortOffsetC() {
		this.position -= 768779486;
		return (this.data[-1961774223 * this.position - 1] - 128 & 255) + ((this.data[-1961774223 * this.position - 2] & 255) << 8);
	}

	/**
	 * Same as readShortMixedE.
	 */
	public int readUnsignedShortOffsetD() {
		this.position -= 768779486;
		return (this.data[-1961774223 * this.position - 1] - 128 & 255) + ((this.data[-1961774223 * this.position - 2] & 255) << 8);
	}

	/**
	 * Same as readShortMixedE.
	 */
	public int readUnsignedShortOffsetE() {
		this.position -= 768779486;
		return (this.data[-1961774223 * this.position - 1] - 128 & 255) + ((this.data[-1961774223 * this.position - 2] & 255) << 8);
	}

	/**
	 * Same as readUnsignedShortMixedB: low plus 128 first, then high, unsigned.
	 */
	public int readShortOffsetA() {
		this.position -= 768779486;
		return ((this.data[this.position * -1961774223 - 1] & 255) << 8) + (this.data[this.position * -1961774223 - 2] - 128 & 255);
	}

	/**
	 * Same as readUnsignedShortMixedB.
	 */
	public int readShortOffsetB() {
		this.position -= 768779486;
		return ((this.data[this.position * -1961774223 - 1] & 255) << 8) + (this.data[this.position * -1961774223 - 2] - 128 & 255);
	}

	/**
	 * Same as readUnsignedShortMixedB.
	 */
	public int readShortOffsetC() {
		this.position -= 768779486;
		return ((this.data[this.position * -1961774223 - 1] & 255) << 8) + (this.data[this.position * -1961774223 - 2] - 128 & 255);
	}

	/**
	 * Same as writeNegatedOffsetByte.
	 */
	public void writeNegatedOffsetByteB(int value, byte unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(128 - value);
	}

	/**
	 * Same steps as rsaEncrypt.
	 */
	public void rsaEncryptD(BigInteger exponent, BigInteger modulus) {
		int length = this.position * -1961774223;
		this.position = 0;
		byte[] plain = new byte[length];
		this.readBytes(plain, 0, length, (byte) 5);
		BigInteger plainValue = new BigInteger(plain);
		BigInteger encrypted = plainValue.modPow(exponent, modulus);
		byte[] encryptedBytes = encrypted.toByteArray();
		this.position = 0;
		this.writeShort(encryptedBytes.length, 452644984);
		this.writeBytes(encryptedBytes, 0, encryptedBytes.length, 1935025118);
	}

	/**
	 * Same as readShortMixedB: signed, high byte first, low byte stored plus 128.
	 */
	public int readShortOffsetD() {
		this.position -= 768779486;
		int value = (this.data[-1961774223 * this.position - 1] - 128 & 255) + ((this.data[-1961774223 * this.position - 2] & 255) << 8);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	/**
	 * Same as readShortMixedB.
	 */
	public int readShortOffsetE() {
		this.position -= 768779486;
		int value = (this.data[-1961774223 * this.position - 1] - 128 & 255) + ((this.data[-1961774223 * this.position - 2] & 255) << 8);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	/**
	 * Low 24 bits, low byte first.
	 */
	public void writeMediumF(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
	}

	/**
	 * Big-endian 32-bit read, high byte first; the float readers, readLongBig and its copies, the
	 * four-byte smart forms, verifyChecksum and the XTEA routines call it.
	 */
	public int readIntLeB(int unused) {
		this.position -= 1537558972;
		return (this.data[this.position * -1961774223 - 1] & 255) + (((this.data[-1961774223 * this.position - 4] & 255) << 24) + ((this.data[-1961774223 * this.position - 3] & 255) << 16) + ((this.data[-1961774223 * this.position - 2] & 255) << 8));
	}

	/**
	 * Low 24 bits, low byte first.
	 */
	public void writeMediumG(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
	}

	/**
	 * Same middle order as writeMediumMixed.
	 */
	public void writeMediumH(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Same steps as decipherXteaAll.
	 */
	public void decipherXteaI(int[] key) {
		int blocks = this.position * -1961774223 / 8;
		this.position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = this.readIntLeB(1097722201);
			int v1 = this.readIntLeB(1097722201);
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
				sum -= delta;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}

			this.position -= 1219849352;
			this.writeInt(v0, (byte) 92);
			this.writeInt(v1, (byte) 116);
		}
	}

	/**
	 * High byte, then low plus 128, the order writeShortMixed writes.
	 */
	public void writeShortOffsetF(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value + 128);
	}

	/**
	 * Same middle order as writeMediumMixed.
	 */
	public void writeMediumI(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Same middle order as readMediumLe.
	 */
	public int readMediumF() {
		this.position -= 1153169229;
		return (this.data[-1961774223 * this.position - 2] & 255) + (((this.data[this.position * -1961774223 - 3] & 255) << 16) + ((this.data[-1961774223 * this.position - 1] & 255) << 8));
	}

	/**
	 * Same as readMediumSigned.
	 */
	public int readMediumSignedE(byte unused) {
		this.position -= 1153169229;
		int value = ((this.data[-1961774223 * this.position - 2] & 255) << 8) + ((this.data[-1961774223 * this.position - 3] & 255) << 16) + (this.data[this.position * -1961774223 - 1] & 255);
		if (value > 8388607) {
			value -= 16777216;
		}

		return value;
	}

	/**
	 * Writes the low 8 bits and moves one ahead; writeSmart and writeVarInt emit their bytes
	 * through it.
	 */
	public void writeByteRaw(int value, int unused) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
	}

	/**
	 * Little-endian 32-bit write.
	 */
	public void writeIntH(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 24);
	}

	/**
	 * Same order as writeIntMixed.
	 */
	public void writeIntI(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 24);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Same order as writeIntMixed.
	 */
	public void writeIntJ(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 24);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
	}

	/**
	 * Little-endian, same as readIntB.
	 */
	public int readIntD() {
		this.position -= 1537558972;
		return (this.data[this.position * -1961774223 - 4] & 255) + (((this.data[-1961774223 * this.position - 2] & 255) << 16) + ((this.data[this.position * -1961774223 - 1] & 255) << 24) + ((this.data[-1961774223 * this.position - 3] & 255) << 8));
	}

	public void writeMediumJ(int value) {
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)value;
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 8);
		this.data[(this.position -= 384389743) * -1961774223 - 1] = (byte)(value >> 16);
	}

	/**
	 * Little-endian, same as readIntB.
	 */
	public int readIntE(int unused) {
		this.position -= 1537558972;
		return (this.data[this.position * -1961774223 - 4] & 255) + (((this.data[-1961774223 * this.position - 2] & 255) << 16) + ((this.data[this.position * -1961774223 - 1] & 255) << 24) + ((this.data[-1961774223 * this.position - 3] & 255) << 8));
	}

	/**
	 * Same order as readIntK.
	 */
	public int readIntF() {
		this.position -= 1537558972;
		return ((this.data[-1961774223 * this.position - 2] & 255) << 24) + ((this.data[-1961774223 * this.position - 1] & 255) << 16) + ((this.data[-1961774223 * this.position - 4] & 255) << 8) + (this.data[this.position * -1961774223 - 3] & 255);
	}

	/**
	 * Same order as readIntK.
	 */
	public int readIntG() {
		this.position -= 1537558972;
		return ((this.data[-1961774223 * this.position - 2] & 255) << 24) + ((this.data[-1961774223 * this.position - 1] & 255) << 16) + ((this.data[-1961774223 * this.position - 4] & 255) << 8) + (this.data[this.position * -1961774223 - 3] & 255);
	}

	/**
	 * Same order as readIntMixedC.
	 */
	public int readIntH() {
		this.position -= 1537558972;
		return ((this.data[this.position * -1961774223 - 4] & 255) << 16) + ((this.data[this.position * -1961774223 - 3] & 255) << 24) + ((this.data[-1961774223 * this.position - 1] & 255) << 8) + (this.data[-1961774223 * this.position - 2] & 255);
	}

	/**
	 * Same order as readIntMixedC.
	 */
	public int readIntI() {
		this.position -= 1537558972;
		return ((this.data[this.position * -1961774223 - 4] & 255) << 16) + ((this.data[this.position * -1961774223 - 3] & 255) << 24) + ((this.data[-1961774223 * this.position - 1] & 255) << 8) + (this.data[-1961774223 * this.position - 2] & 255);
	}

	/**
	 * Same order as readIntMixedC.
	 */
	public int readIntJ() {
		this.position -= 1537558972;
		return ((this.data[this.position * -1961774223 - 4] & 255) << 16) + ((this.data[this.position * -1961774223 - 3] & 255) << 24) + ((this.data[-1961774223 * this.position - 1] & 255) << 8) + (this.data[-1961774223 * this.position - 2] & 255);
	}

	/**
	 * Same steps as readBytesReverse.
	 */
	public void readBytesReverseB(byte[] target, int offset, int length) {
		for (int i = length + offset - 1; i >= offset; i--) {
			target[i] = (byte)(this.data[(this.position -= 384389743) * -1961774223 - 1] - 128);
		}
	}

	/**
	 * A point count: one unsigned byte.
	 */
	public int readCount(byte unused) {
		return this.readUnsignedByte(-1130636365);
	}

	/**
	 * A tile coordinate: big-endian unsigned short.
	 */
	public int readCoord(byte unused) {
		// Both bytes are masked, so the result is 0..65535 and never negative.
		return this.readUnsignedShort((byte) -45);
	}

	/**
	 * An offset from a base coordinate: big-endian signed short.
	 */
	public int readDelta(int unused) {
		// High byte first with sign: 0xFF 0xFE gives 65534, which becomes -2.
		return this.readShortSigned();
	}
}
