/**
 * A buffer of vertex data on the device, or in native memory where the device has no buffer
 * objects. A name of 0 means the data is read from the address.
 */
public interface VertexBuffer {

	int getName();

	int getId();

	int getGlName();

	int getStride();

	int getElementSize();

	int getElementCount();

	long getAddress();

	long getRawAddress();

	void updateElements(int stride, byte[] data, int length);

	void updateRange(int stride, byte[] data, int length);

	/**
	 * Makes room for size bytes of vertices of stride bytes each; a buffer only grows, and the
	 * contents are undefined until written.
	 */
	void allocate(int size, int stride);

	/**
	 * The address where length bytes from byte offset can be written, valid until unlock.
	 */
	long lock(int offset, int length);

	void unlock();

	/**
	 * Copies length bytes from native memory at data into the buffer at byte offset; false when the
	 * device refuses.
	 */
	boolean upload(int offset, int length, long data);

	void release();
}
