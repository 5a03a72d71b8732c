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
}
