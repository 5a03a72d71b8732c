/*
 * Creates a one-level Direct3D volume texture from a byte array and uploads it in one call through
 * the device's scratch buffer. Its teardown methods use the immediate RenderResource.release path.
 * Its load requests go to device.bindVolumeTexture, and its event hooks reach the empty base
 * handleEvent.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVolumeTexture;

import java.nio.ByteBuffer;

public class VolumeTexture extends RenderResource implements Texture3D {
    /**
     * Dimensions in texels as passed to the constructor, also used as the upload extent.
     */
    int depth;
    int height;
    int width;

    @Override
    public void destroy() {
        super.release();
    }

    VolumeTexture(D3DRenderer device, IconCategory format, int width, int height, int depth, boolean managed, byte[] data) {
        // The pool size is the texel count, so 8 x 8 x 4 gives 256, and auto mipmaps are never
        // enabled here.
        super(device, format, ClipboardMode.DEFAULT, false, width * height * depth);
        this.width = width;
        this.height = height;
        this.depth = depth;
        // The base constructor has already set this.mode to DEFAULT, so it can feed the format
        // conversion.
        this.nativeHandle = IDirect3DDevice.CreateVolumeTexture(device.device, width, height, depth, 1, 0, D3DRenderer.toD3DFormat(format, this.mode), 1);
        ByteBuffer scratch = device.scratchBuffer;
        scratch.clear();
        // After clear, writing starts at position 0, which matches bufferAddress; data larger than
        // the scratch capacity throws BufferOverflowException.
        scratch.put(data);
        // Uploads the whole volume at level 0; the row pitch is width times a factor computed from
        // format.rows.
        IDirect3DVolumeTexture.Upload(this.nativeHandle, 0, 0, 0, 0, this.width, this.height, this.depth, this.width * (format.rows * 1893733759), 0, device.bufferAddress);
    }

    @Override
    public void requestLoad() {
        this.device.bindVolumeTexture(this);
    }

    @Override
    public void handleEvent(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * These handle getters return the same field as the base versions.
     */
    @Override
    long getNativeHandle() {
        return this.nativeHandle;
    }

    @Override
    long getNativeHandleValue() {
        return this.nativeHandle;
    }

    @Override
    public void requestUnload() {
        this.device.bindVolumeTexture(this);
    }

    @Override
    public void disposeFromDevice() {
        super.release();
    }

    @Override
    public void requestRefresh() {
        this.device.bindVolumeTexture(this);
    }

    @Override
    public void handleDraw(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void handleUpdate(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void handleReset(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void handleRestore(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void discard() {
        super.release();
    }

    @Override
    long getNativeHandleRef() {
        return this.nativeHandle;
    }
}
