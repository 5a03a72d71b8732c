package belrebex.memory;

/**
 * Utility-class that buffers primitive values and writes them
 * into a Buffer.
 */
public final class Stream{

	// Fields are kept in encoded form and decoded by multiplying with the matching constant.
	private int offset;
	private int limit;

	private int count;

	private byte[] bytes;

	private Buffer buffer;

	/**
	 * Worked out once by native code when the class loads. isLittleEndian only returns this cached
	 * value.
	 */
	private static boolean littleEndian = getLSB(-65536) == 0;


	/**
	 * Creates an instance of Stream with a default buffer-size of 4096 bytes.
	 */
	public Stream() {
		this(4096);
	}

	/**
	 * Creates Stream-instance that buffers n bytes before writing
	 * the data to a Buffer.
	 *
	 * @param capacity The amount of bytes that will be buffered
	 * before the data is written to a buffer.
	 */
	private Stream(int capacity) {
		this.bytes = new byte[capacity];
	}


	/**
	 * Creates a Stream for the supplied Buffer.
	 *
	 * @param buffer The Buffer the stream shall operate on.
	 */
	public Stream(Buffer buffer) {
		this(buffer, 0, buffer.getSize());
	}


	/**
	 * Creates a Stream that is bound to the supplied Buffer. The
	 * Stream's range is limited by the specified length and the offset
	 * of the Buffer.
	 *
	 * @param buffer The Buffer the stream shall operate on.
	 */
	private Stream(Buffer buffer, int offset, int length) {
		// The staging array holds at most 4096 bytes, and fewer for a smaller buffer: a 100-byte
		// buffer gets a 100-byte array.
		this(buffer.getSize() < 4096 ? buffer.getSize() : 4096);

		this.init(buffer, offset, length);
	}


	/**
	 * Sets the position of this Stream to the offset of this Buffer
	 * and limits the number of bytes that can be accessed to the supplied
	 * length.
	 *
	 * @param buffer The Buffer the stream shall operate on.
	 *
	 * @param offset The offset of the first byte the stream shall access.
	 *
	 * @param length The maximum number of bytes the stream shall allow to access.
	 */
	public void init(Buffer buffer, int offset, int length) {

		// Staged bytes go to the previous buffer before rebinding. On first construction nothing
		// is staged, so the still-null buffer is never touched.
		flush();

		this.buffer = buffer;
		this.offset = -442239963 * offset;
		this.limit = (offset + length) * -485464011;

		// The whole range must fit in the buffer: offset 10 with length 20 needs 30 bytes, so a
		// 25-byte buffer throws.
		if(575515165 * this.limit > buffer.getSize())
			throw new RuntimeException();
	}



	/**
	 * Returns the current position of this Stream, i.e.
	 * the index of the byte that will be written next.
	 *
	 * @return The position this stream is set to.
	 */
	public int getPosition() {
		// The offset already flushed plus the bytes still staged: offset 100 with 3 staged bytes
		// gives 103.
		return -801437779 * this.offset + this.count * -653132205;
	}

	/**
	 * Sets the offset of the stream to the given position.
	 *
	 * @param offset The offset the stream shall be set to.
	 */
	public void setOffset(int offset) {

		// Flushing first makes staged bytes land at the old offset, not the new one. The new
		// offset is not checked against the limit here; the next flush rejects bytes that would
		// pass it.
		this.flush();
		this.offset = offset * -442239963;
	}


	/**
	 * Writes the lower 8 bits of the supplied value
	 * to the current position in the Buffer.
	 *
	 * @param value The value to write.
	 */
	public void putByte(int value) {

		// Flushes only when the array is completely full, so single bytes use every slot.
		if(this.count * -653132205 >= this.bytes.length)
			this.flush();

		// Updates the encoded count in place and stores at the decoded count minus one, the slot
		// the count named before this call.
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)value;
	}


	/**
	 * Writes the raw bits of the supplied float, most significant byte first.
	 *
	 * @param value The float to write.
	 */
	public void putFloatBigEndian(float value) {

		// A float needs four free slots. With a 4096-byte array, a count of 4093 leaves three, so
		// it flushes first.
		if(this.count * -653132205 + 3 >= this.bytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(value);

		//extract and write bytes in big-endian-order
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 24);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 16);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 8);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)bits;
	}

	/**
	 * Writes the raw bits of the supplied float, least significant byte first.
	 *
	 * @param value The float to write.
	 */
	public void putFloatLittleEndian(float value) {

		// Same four-slot rule as the big-endian version; only the byte order below differs.
		if(-653132205 * this.count + 3 >= this.bytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(value);

		//extract and write bytes in little-endian-order
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)bits;
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 8);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 16);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 24);
	}


	/**
	 * Writes the buffered bytes to the Buffer at the Stream's current offset
	 * and moves the offset past them.
	 *
	 * @throws RuntimeException If an attempt to access an index above the
	 * specified limit is made.
	 */
	public void flush() {

		// With nothing staged there is nothing to write, so an empty flush never touches the
		// buffer.
		if(this.count * -653132205 > 0) {

			// Checked before writing, so on failure nothing reaches the buffer and the staged
			// bytes stay counted.
			if((this.offset * -801437779 + this.count * -653132205) > (this.limit * 575515165))
				throw new RuntimeException();

			// Array start 0, buffer position at the current offset, length equal to the staged
			// count.
			this.buffer.write(this.bytes, 0, -801437779 * this.offset, this.count * -653132205);
			// The offset moves past the written bytes before the count is reset, so getPosition
			// gives the same value before and after a flush.
			this.offset += -1277567489 * this.count;
			this.count = 0;
		}
	}



	/**
	 * Indicates whether the native Endianness is little Endian.
	 *
	 * @return <code>true</code> if the native Endianness is little Endian.
	 */
	public static final boolean isLittleEndian() {
		return littleEndian;
	}


	/**
	 * Returns the raw bits of the integer representation of the supplied float.
	 *
	 * @param value The float for which the integer representation shall be returned.
	 *
	 * @return The raw integer-representation of the supplied float.
	 */
	public static native int floatToRawIntBits(float value);


	/**
	 * Returns the least significant byte of the supplied integer.
	 *
	 * @param value The integer for which the least significant byte shall be returned.
	 *
	 * @return The least significant byte of the supplied integer.
	 */
	private static final native byte getLSB(int value);

	/**
	 * Same steps as init: flush, rebind, then check the range.
	 */
	private void initAt(Buffer buffer, int offset, int length) {

		flush();

		this.buffer = buffer;
		this.offset = -442239963 * offset;
		this.limit = (offset + length) * -485464011;

		if(575515165 * this.limit > buffer.getSize())
			throw new RuntimeException();
	}

	/**
	 * Same as putFloatBigEndian.
	 */
	public void putFloatBigEndianChecked(float value) {

		if(this.count * -653132205 + 3 >= this.bytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(value);

		//extract and write bytes in big-endian-order
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 24);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 16);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 8);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)bits;
	}

	public void putFloatBigEndianSafe(float value) {

		if(this.count * -653132205 + 3 >= this.bytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(value);

		//extract and write bytes in big-endian-order
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 24);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 16);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 8);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)bits;
	}

	public void putFloatBigEndianFast(float value) {

		if(this.count * -653132205 + 3 >= this.bytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(value);

		//extract and write bytes in big-endian-order
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 24);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 16);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 8);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)bits;
	}

	/**
	 * Same as putFloatLittleEndian.
	 */
	public void putFloatLittleEndianChecked(float value) {

		if(-653132205 * this.count + 3 >= this.bytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(value);

		//extract and write bytes in little-endian-order
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)bits;
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 8);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 16);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 24);
	}

	public void putFloatLittleEndianSafe(float value) {

		if(-653132205 * this.count + 3 >= this.bytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(value);

		//extract and write bytes in little-endian-order
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)bits;
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 8);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 16);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 24);
	}

	public void putFloatLittleEndianFast(float value) {

		if(-653132205 * this.count + 3 >= this.bytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(value);

		//extract and write bytes in little-endian-order
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)bits;
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 8);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 16);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 24);
	}

	public void putFloatLittleEndianAlt(float value) {

		if(-653132205 * this.count + 3 >= this.bytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(value);

		//extract and write bytes in little-endian-order
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)bits;
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 8);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 16);
		this.bytes[(this.count -= 751634981) * -653132205 - 1] = (byte)(bits >> 24);
	}

	/**
	 * Same as flush.
	 */
	public void flushPending() {

		if(this.count * -653132205 > 0) {

			if((this.offset * -801437779 + this.count * -653132205) > (this.limit * 575515165))
				throw new RuntimeException();

			this.buffer.write(this.bytes, 0, -801437779 * this.offset, this.count * -653132205);
			this.offset += -1277567489 * this.count;
			this.count = 0;
		}
	}

	public void flushAll() {

		if(this.count * -653132205 > 0) {

			if((this.offset * -801437779 + this.count * -653132205) > (this.limit * 575515165))
				throw new RuntimeException();

			this.buffer.write(this.bytes, 0, -801437779 * this.offset, this.count * -653132205);
			this.offset += -1277567489 * this.count;
			this.count = 0;
		}
	}

	public void flushBuffer() {

		if(this.count * -653132205 > 0) {

			if((this.offset * -801437779 + this.count * -653132205) > (this.limit * 575515165))
				throw new RuntimeException();

			this.buffer.write(this.bytes, 0, -801437779 * this.offset, this.count * -653132205);
			this.offset += -1277567489 * this.count;
			this.count = 0;
		}
	}

	public static final boolean isLittleEndianChecked() {
		return littleEndian;
	}
}
