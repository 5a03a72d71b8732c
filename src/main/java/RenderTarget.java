/*
 * Wraps a native render-target surface made through the jagdx Direct3D binding and records its
 * size, category and mode. Creation and registration with the D3DRenderer happen together in the
 * constructor. Releasing works in two ways. releaseNativeHandle, releaseAndUnregister, close and
 * destroy call IUnknown.Release immediately and unregister. The handle-named release methods hand
 * the handle to queueRelease and stay registered. Every release path checks for a zero handle and
 * then sets it to zero, so repeated calls do nothing native.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class RenderTarget implements ColorAttachment, DepthSurface {

	IconCategory category;
	ClipboardMode mode;
	D3DRenderer device;
	int width;
	long handle;
	int height;

	void cleanup() {
		this.releaseHandle();
	}

	@Override
	public int getSurfaceWidth() {
		return this.width;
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
		// The check-then-zero keeps the native object from being released twice, but
		// unregisterResource runs on every call, even when there is no handle.
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.device.unregisterResource(this);
	}

	@Override
	public void releaseHandle() {
		// Defers the native release to the renderer's queue instead of calling Release here. The
		// object remains in the renderer's registry.
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	@Override
	public long getRawHandle() {
		return this.handle;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getSurfaceHeight() {
		return this.height;
	}

	RenderTarget(D3DRenderer device, IconCategory category, ClipboardMode mode, int width, int height, int multiSample) {
		this.device = device;
		this.width = width;
		this.height = height;
		this.category = category;
		this.mode = mode;
		// The native format is chosen from both category and mode by the renderer, and multiSample
		// is passed as the sample count unchanged.
		this.handle = IDirect3DDevice.CreateRenderTarget(this.device.device, width, height, D3DRenderer.toRenderTargetFormat(this.category, this.mode), 0 + multiSample, 0, false);
		this.device.registerResource(this);
	}

	@Override
	public void freeHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	@Override
	public void finalize() {
		// Finalization takes the queued path, so the native release is left to the renderer rather
		// than done on this call.
		this.releaseHandle();
	}

	void clearHandle() {
		this.releaseHandle();
	}

	@Override
	public void releaseAndUnregister() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.device.unregisterResource(this);
	}

	@Override
	public long getHandle() {
		return this.handle;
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
	public void destroy() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.device.unregisterResource(this);
	}

	@Override
	public void deleteHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	@Override
	public long getNativeId() {
		return this.handle;
	}

	@Override
	public void destroyHandle() {
		if (this.handle != 0L) {
			this.device.queueRelease(this.handle);
			this.handle = 0L;
		}

	}
}
