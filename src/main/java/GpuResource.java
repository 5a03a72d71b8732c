/**
 * An object holding a native handle of the device, released once it is no longer used.
 */
public interface GpuResource {

	void disposeFromDevice();

	void release();

	void destroy();

	void discard();
}
