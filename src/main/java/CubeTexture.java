/*
 * Creates a Direct3D cube texture from six int pixel arrays and uploads each face through the
 * device's shared scratch buffer. Teardown calls all go to RenderResource.release, load requests
 * go to device.bindCubeTexture, and every event hook reaches the empty RenderResource.handleEvent.
 */
import jagdx.IDirect3DCubeTexture;
import jagdx.IDirect3DDevice;

import java.nio.ByteBuffer;

public class CubeTexture extends RenderResource implements CubeMap {
    /**
     * Edge length in pixels of each square face.
     */
    int size;

    @Override
    public void destroy() {
        super.release();
    }

    @Override
    public void requestLoad() {
        this.device.bindCubeTexture(this);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void handleEvent(RenderEvent event) {
        // RenderResource.handleEvent has an empty body, so this hook and the other event hooks
        // here do nothing.
        super.handleEvent(event);
    }

    @Override
    public void handleRestore(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void disposeFromDevice() {
        super.release();
    }

    @Override
    public void discard() {
        super.release();
    }

    @Override
    public void requestUnload() {
        this.device.bindCubeTexture(this);
    }

    @Override
    public void handleReset(RenderEvent event) {
        super.handleEvent(event);
    }

    CubeTexture(D3DRenderer device, int size, boolean managed, int[][] faces) {
        // Passes size * size * 6 as the pool size, so 64 gives 24576. Auto mipmaps are turned on
        // only when the texture is managed and the device supports them, and that result in
        // enabled picks the creation call below.
        super(device, IconCategory.ARGB, ClipboardMode.DEFAULT, managed && device.supportsAutoMipmaps, size * size * 6);
        int faceIdx;
        this.size = size;

        if (this.enabled) {
            // level count 0 with usage 1024: the device builds the mip chain itself
            this.nativeHandle = IDirect3DDevice.CreateCubeTexture(device.device, this.size, 0, 1024, 21, 1);
        } else {
            // Creates a single level, so level 0 is the only one that receives the upload.
            this.nativeHandle = IDirect3DDevice.CreateCubeTexture(device.device, this.size, 1, 0, 21, 1);
        }
        ByteBuffer scratch = device.scratchBuffer;
        // The scratch buffer is shared, so each face must be written and uploaded before the next
        // face overwrites it. After clear, each face is written from position 0, and its row pitch
        // is size * 4 bytes, one int per pixel.
        for (faceIdx = 0; faceIdx < 6; faceIdx++) {
            scratch.clear();
            scratch.asIntBuffer().put(faces[faceIdx]);
            IDirect3DCubeTexture.Upload(this.nativeHandle, faceIdx, 0, 0, 0, this.size, this.size, this.size * 4, 0, device.bufferAddress);
        }
    }

    @Override
    public void handleUpdate(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void handleDraw(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void requestRefresh() {
        this.device.bindCubeTexture(this);
    }
}
