/*
 * Base class for Direct3D resources; it registers with its D3DRenderer on construction and owns
 * one native handle, where 0 means none. There are two release paths. release, destroy, discard
 * and disposeFromDevice call IUnknown.Release at once and unregister from the device.
 * releaseNativeHandle, the methods that call it, and freeNativeHandle only queue the handle on the
 * device and keep the registration. Every path sets the handle to 0, so a second call skips the
 * release.
 */
import jagdx.IUnknown;

public abstract class RenderResource implements GpuResource {
    D3DRenderer device;
    IconCategory format;
    ClipboardMode mode;
    boolean enabled;
    /**
     * Subclasses store the created handle here; it is 0 until then and again after any release.
     */
    long nativeHandle = 0L;

    public void handleEvent(RenderEvent event) {
    }

    /**
     * Queues the handle instead of releasing it; setting it to 0 afterwards keeps it from being
     * queued twice.
     */
    void releaseNativeHandle() {
        if (this.nativeHandle != 0L) {
            this.device.queueRelease(this.nativeHandle);
            this.nativeHandle = 0L;
        }
    }

    @Override
    public void disposeFromDevice() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }
        // Unregisters even when no handle was held.
        this.device.removeResource(this);
    }

    @Override
    public void release() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }
        this.device.removeResource(this);
    }

    public void handleUpdate(RenderEvent event) {
    }

    /**
     * Only queues the handle with the device and leaves the registration in place.
     */
    @Override
    public void finalize() {
        releaseNativeHandle();
    }

    void releaseResources() {
        releaseNativeHandle();
    }

    @Override
    public void destroy() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }
        this.device.removeResource(this);
    }

    @Override
    public void discard() {
        if (this.nativeHandle != 0L) {
            IUnknown.Release(this.nativeHandle);
            this.nativeHandle = 0L;
        }
        this.device.removeResource(this);
    }

    public void handleDraw(RenderEvent event) {
    }

    void releaseOnce() {
        releaseNativeHandle();
    }

    long getNativeHandle() {
        return this.nativeHandle;
    }

    RenderResource(D3DRenderer device, IconCategory format, ClipboardMode mode, boolean enabled, int poolSize) {
        this.device = device;
        this.format = format;
        this.mode = mode;
        this.enabled = enabled;
        // Registration happens in the base constructor, before subclass fields and nativeHandle
        // are set.
        device.addResource(this);
    }

    public void handleReset(RenderEvent event) {
    }

    public void handleRestore(RenderEvent event) {
    }

    long getNativeHandleValue() {
        return this.nativeHandle;
    }

    long getNativeHandleRef() {
        return this.nativeHandle;
    }

    void freeNativeHandle() {
        if (this.nativeHandle != 0L) {
            this.device.queueRelease(this.nativeHandle);
            this.nativeHandle = 0L;
        }
    }
}
