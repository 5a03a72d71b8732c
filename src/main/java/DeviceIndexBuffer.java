/**
 * The device side of an index buffer as Direct3D keeps it: the data lives on the device and is
 * reached by locking a range or uploading from native memory.
 */
public interface DeviceIndexBuffer {

	long lock(int offset, int length);

	long lockRange(int offset, int length);

	long lockRegion(int offset, int length);

	void unlock();

	void unlockBuffer();

	void endUpload();

	boolean uploadData(int offset, int length, long data);

	boolean uploadRange(int offset, int length, long data);

	void ensureCapacity(int count);

	void grow(int count);

	void reserve(int count);

	void expand(int count);

	int getSize();

	int getCapacity();

	ClipboardMode getUsageType();

	ClipboardMode getUsageKind();

	void releaseBuffer();

	void destroy();

	void disposeBuffer();
}
