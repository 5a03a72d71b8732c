/**
 * A surface of the Direct3D device, held by its native handle; the release calls give the
 * handle back to the device once.
 */
public interface DepthSurface {

	int getWidth();

	int getHeight();

	int getSurfaceWidth();

	int getSurfaceHeight();

	long getHandle();

	long getNativeHandle();

	long getRawHandle();

	long getNativeId();

	void close();

	void destroy();

	void releaseHandle();

	void releaseNativeHandle();

	void releaseAndUnregister();

	void freeHandle();

	void deleteHandle();

	void destroyHandle();
}
