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
}
