package belrebex.memory;

/**
 * This class represents a block of memory which can be directly accessed by native code.
 */
public class NativeBuffer implements Buffer, Source {

	// Fields are kept in encoded form and decoded by multiplying with the matching constant.
	private int size = -1290317063;

	/**
	 * The memory-address of the allocated block, or 0 if it hasn't
	 * been allocated yet.
	 */
	private long address;

	/**
	 * Default-constructor.
	 */
	protected NativeBuffer()
	{
	}


	/**
	 * Returns the size of the NativeBuffer in bytes.
	 *
	 * @return The size of the NativeBuffer in bytes.
	 */
	@Override
	public final int getSize() {
		// Decodes the stored size. getLength, getCapacity and getLimit return this same value.
		return size * 1831678135;
	}

	/**
	 * Returns the memory-address of the beginning of the NativeBuffer.
	 *
	 * @return The address of the beginning of the NativeBuffer or 0
	 * if the NativeBuffer hasn't been allocated yet.
	 */
	@Override
	public final long getAddress() {
		// An address of 0 after decoding means the block is not allocated yet, and the write
		// methods refuse it.
		return address * -7184102048343551447L;
	}

	private final native void get(long address, byte[] data, int length, int offset, int size);
	private final native void put(long address, byte[] data, int length, int offset, int size);


	/**
	 * Copies <code>size</code> bytes, starting at <code>offset</code> in the supplied array,
	 * into this NativeBuffer at position <code>length</code>.
	 */
	@Override
	public void write(byte[] data, int offset, int length, int size) {

		// Throws when the source range runs past the array end, the target range runs past the
		// buffer size, or the block is unallocated. Example: with size 64, writing 8 bytes at
		// position 60 needs 68 bytes and is rejected.
		if((data == null) | (offset < 0) | ((offset + size) > data.length) |
				(length < 0) | ((length + size) > getSize()) | (this.address * -7184102048343551447L == 0L))
			throw new RuntimeException();

		put(this.address * -7184102048343551447L, data, offset, length, size);
	}

	@Override
	public void writeBytes(byte[] data, int offset, int length, int size) {

		if((data == null) | (offset < 0) | ((offset + size) > data.length) |
				(length < 0) | ((length + size) > getSize()) | (this.address * -7184102048343551447L == 0L))
			throw new RuntimeException();

		put(this.address * -7184102048343551447L, data, offset, length, size);
	}

	@Override
	public void writeSlice(byte[] data, int offset, int length, int size) {

		if((data == null) | (offset < 0) | ((offset + size) > data.length) |
				(length < 0) | ((length + size) > getSize()) | (this.address * -7184102048343551447L == 0L))
			throw new RuntimeException();

		put(this.address * -7184102048343551447L, data, offset, length, size);
	}

	@Override
	public final int getLength() {
		return size * 1831678135;
	}

	@Override
	public final int getCapacity() {
		return size * 1831678135;
	}

	@Override
	public final int getLimit() {
		return size * 1831678135;
	}

	@Override
	public final long getBaseAddress() {
		return address * -7184102048343551447L;
	}
}
