/**
 * A buffer of triangle indices on the device, or in native memory where the device has no
 * buffer objects. A name of 0 means the indices are read from the address.
 */
public interface IndexBuffer {

	int getName();

	int getBufferId();

	int getGlName();

	int getHandle();

	long getBaseAddress();

	long getOffset();

	long getPointer();

	void writeAt(int type, byte[] data, int length);

	void writeRange(int type, byte[] data, int length);

	void writeFull(int type, byte[] data, int length);

	/**
	 * Makes room for count indices of the buffer's format; a buffer only grows, and the contents
	 * are undefined until written.
	 */
	void allocate(int count);

	/**
	 * The index type; its size field gives the bytes of one index.
	 */
	ClipboardMode getFormat();

	/**
	 * Copies length bytes from native memory at data into the buffer at byte offset; false when the
	 * device refuses.
	 */
	boolean upload(int offset, int length, long data);

	void release();
}
