/*
 * Wraps a native depth-stencil surface created through the jagdx Direct3D binding and keeps its
 * size and format mode. The constructor creates the surface and registers this object with the
 * D3DRenderer, and handle holds the native pointer, with 0 meaning none. One group of release
 * methods calls IUnknown.Release at once and then unregisters. The other group passes the handle
 * to the renderer's queueRelease and leaves the object registered. Both groups zero the handle, so
 * a second call makes no native release.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class DepthStencilSurface implements DepthSurface, DepthAttachment {

	ClipboardMode mode;
	int height;
	int width;
	D3DRenderer device;
	long handle;

	void cleanup() {
		this.releaseHandle();
	}

	@Override
	public void releaseAndUnregister() {
		// Zeroing the handle after Release stops a repeat call from releasing the native object
		// twice. Unregistering still runs when the handle is already 0.
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.device.unregisterResource(this);
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public long getNativeHandle() {
		return this.handle;
	}

	@Override
	public void releaseNativeHandle() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.device.unregisterResource(this);
	}

	@Override
	public void releaseHandle() {
		if (this.handle != 0L) {
			// The handle goes to the renderer to be released later, not at once, and the object
			// stays registered. finalize uses this path.
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	@Override
	public void finalize() {
		this.releaseHandle();
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public void destroy() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.device.unregisterResource(this);
	}

	@Override
	public void freeHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	@Override
	public void destroyHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	@Override
	public int getSurfaceHeight() {
		return this.height;
	}

	void clearHandle() {
		this.releaseHandle();
	}

	@Override
	public void close() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.device.unregisterResource(this);
	}

	@Override
	public long getNativeId() {
		return this.handle;
	}

	@Override
	public long getHandle() {
		return this.handle;
	}

	@Override
	public long getRawHandle() {
		return this.handle;
	}

	@Override
	public void deleteHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	@Override
	public int getSurfaceWidth() {
		return this.width;
	}

	DepthStencilSurface(D3DRenderer device, ClipboardMode mode, int width, int height, int multiSample) {
		this.device = device;
		this.width = width;
		this.height = height;
		this.mode = mode;
		// The format comes from the renderer's mapping of mode, and the sample count passed is
		// multiSample unchanged. Registration happens right after creation, whatever handle came
		// back.
		this.handle = IDirect3DDevice.CreateDepthStencilSurface(this.device.device, width, height, D3DRenderer.toDepthStencilFormat(this.mode), 0 + multiSample, 0, false);
		this.device.registerResource(this);
	}
}
