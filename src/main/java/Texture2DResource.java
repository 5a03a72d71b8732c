/*
 * Exposes a 2D texture held by BaseTexture2D through the RenderTexture interface, and most methods
 * forward to base methods. Several interface names map onto the same base call. Stride, pitch and
 * row bytes report the width; depth, levels and mip count report the height; dirty, read-only and
 * opaque report isLocked. The readRegion variants copy a rectangle of level 0 back into an int
 * array through a temporary render target and the device's scratch buffer.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSurface;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

public class Texture2DResource extends BaseTexture2D implements RenderTexture {
    /**
     * The teardown methods destroy, disposeFromDevice, discard and release all end in the base
     * release.
     */
    @Override
    public void destroy() {
        super.release();
    }

    @Override
    public void setFiltered(boolean minFilter, boolean magFilter) {
        super.setFilterState(minFilter, magFilter);
    }

    /**
     * Returns the base getMaxU value, so W shares U's maximum.
     */
    @Override
    public float getMaxW() {
        return super.getMaxU();
    }

    @Override
    public int getWidth() {
        return super.getWidth();
    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    @Override
    public float setBiasU(float biasValue) {
        return super.setBiasU(biasValue);
    }

    @Override
    public float setBiasV(float biasValue) {
        return super.setBiasV(biasValue);
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    /**
     * Reports isLocked from the base.
     */
    @Override
    public boolean isDirty() {
        return super.isLocked();
    }

    /**
     * Returns getWidth() from the base.
     */
    @Override
    public int getStride() {
        return super.getWidth();
    }

    @Override
    public void uploadBytes(int x, int y, int w, int h, byte[] data, IconCategory fmt, int pitch, int rows) {
        super.uploadBytes(x, y, w, h, data, fmt, pitch, rows);
    }

    @Override
    public float getMinU() {
        return super.getMinU();
    }

    @Override
    public float getMaxU() {
        return super.getMaxU();
    }

    /**
     * Copies the w by h rectangle at x, y of level 0 into out. StretchRect copies that rectangle
     * to a new w by h render target at 0, 0. A non-negative result, the COM success convention,
     * lets Download write w * 4 bytes per row into the device's scratch memory. On failure out is
     * left untouched. On success out needs room for offset + w * h ints; for example, w 4, h 2 and
     * offset 10 need length 18.
     */
    @Override
    public void readRegion(int x, int y, int w, int h, int[] out, int offset) {
        long srcSurface = IDirect3DTexture.GetSurfaceLevel(this.nativeHandle, 0);
        long stagingSurface = IDirect3DDevice.CreateRenderTarget(this.device.device, w, h, 21, 0, 0, true);
        if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(this.device.device, srcSurface, x, y, w, h, stagingSurface, 0, 0, w, h, 1))) {
            IDirect3DSurface.Download(stagingSurface, 0, 0, w, h, w * 4, 16, this.device.bufferAddress);
            this.device.scratchBuffer.clear();
            // get(out, offset, w * h) reads w * h ints into out starting at offset. They use the
            // scratch buffer's byte order.
            this.device.scratchBuffer.asIntBuffer().get(out, offset, w * h);
        }
        // Both surfaces are released after the copy, whether or not it succeeded.
        IUnknown.Release(srcSurface);
        IUnknown.Release(stagingSurface);
    }

    /**
     * Passes the fixed arguments 1025 and 0 to BaseTexture2D; width and height set the texture
     * size.
     */
    Texture2DResource(D3DRenderer device, IconCategory format, ClipboardMode mode, int width, int height) {
        super(device, format, mode, width, height, 1025, 0);
    }

    /**
     * Each event hook here forwards to the base handleEvent, whatever the event kind.
     */
    @Override
    public void handleEvent(RenderEvent event) {
        super.handleEvent(event);
    }

    /**
     * Same copy-back as readRegion, step for step.
     */
    @Override
    public void readRegionA(int x, int y, int w, int h, int[] out, int offset) {
        long srcSurface = IDirect3DTexture.GetSurfaceLevel(this.nativeHandle, 0);
        long stagingSurface = IDirect3DDevice.CreateRenderTarget(this.device.device, w, h, 21, 0, 0, true);
        if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(this.device.device, srcSurface, x, y, w, h, stagingSurface, 0, 0, w, h, 1))) {
            IDirect3DSurface.Download(stagingSurface, 0, 0, w, h, w * 4, 16, this.device.bufferAddress);
            this.device.scratchBuffer.clear();
            this.device.scratchBuffer.asIntBuffer().get(out, offset, w * h);
        }
        IUnknown.Release(srcSurface);
        IUnknown.Release(stagingSurface);
    }

    @Override
    public void disposeFromDevice() {
        super.release();
    }

    @Override
    public boolean isLocked() {
        return super.isLocked();
    }

    @Override
    public void discard() {
        super.release();
    }

    @Override
    public int getPitch() {
        return super.getWidth();
    }

    @Override
    public int getRowBytes() {
        return super.getWidth();
    }

    @Override
    public void uploadIntsA(int x, int y, int w, int h, int[] pixels, int pitch, int rows) {
        super.uploadInts(x, y, w, h, pixels, pitch, rows);
    }

    /**
     * getDepth, getLevels and getMipCount all return the base height.
     */
    @Override
    public int getDepth() {
        return super.getHeight();
    }

    @Override
    public int getLevels() {
        return super.getHeight();
    }

    @Override
    public int getMipCount() {
        return super.getHeight();
    }

    @Override
    public void setFilterState(boolean minFilter, boolean magFilter) {
        super.setFilterState(minFilter, magFilter);
    }

    @Override
    public void readRegionB(int x, int y, int w, int h, int[] out, int offset) {
        long srcSurface = IDirect3DTexture.GetSurfaceLevel(this.nativeHandle, 0);
        long stagingSurface = IDirect3DDevice.CreateRenderTarget(this.device.device, w, h, 21, 0, 0, true);
        if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(this.device.device, srcSurface, x, y, w, h, stagingSurface, 0, 0, w, h, 1))) {
            IDirect3DSurface.Download(stagingSurface, 0, 0, w, h, w * 4, 16, this.device.bufferAddress);
            this.device.scratchBuffer.clear();
            this.device.scratchBuffer.asIntBuffer().get(out, offset, w * h);
        }
        IUnknown.Release(srcSurface);
        IUnknown.Release(stagingSurface);
    }

    /**
     * isBound and isEmpty both return isReady from the base.
     */
    @Override
    public boolean isBound() {
        return super.isReady();
    }

    @Override
    public boolean isEmpty() {
        return super.isReady();
    }

    @Override
    public void handleUpdate(RenderEvent event) {
        super.handleEvent(event);
    }

    /**
     * requestRefresh, requestUnload and requestLoad all call the base requestLoad.
     */
    @Override
    public void requestRefresh() {
        super.requestLoad();
    }

    @Override
    public void uploadIntsB(int x, int y, int w, int h, int[] pixels, int pitch, int rows) {
        super.uploadInts(x, y, w, h, pixels, pitch, rows);
    }

    @Override
    public void uploadIntsC(int x, int y, int w, int h, int[] pixels, int pitch, int rows) {
        super.uploadInts(x, y, w, h, pixels, pitch, rows);
    }

    /**
     * The byte upload variants share one base uploadBytes path, and the int variants likewise
     * share uploadInts.
     */
    @Override
    public void uploadRegion(int x, int y, int w, int h, byte[] data, IconCategory fmt, int pitch, int rows) {
        super.uploadBytes(x, y, w, h, data, fmt, pitch, rows);
    }

    @Override
    public void uploadRegionA(int x, int y, int w, int h, byte[] data, IconCategory fmt, int pitch, int rows) {
        super.uploadBytes(x, y, w, h, data, fmt, pitch, rows);
    }

    @Override
    public void uploadRegionB(int x, int y, int w, int h, byte[] data, IconCategory fmt, int pitch, int rows) {
        super.uploadBytes(x, y, w, h, data, fmt, pitch, rows);
    }

    /**
     * The V bounds return the U bounds from the base.
     */
    @Override
    public float getMinV() {
        return super.getMinU();
    }

    @Override
    public float getMaxV() {
        return super.getMaxU();
    }

    /**
     * setBiasW and setBiasX forward to setBiasU, while setBiasY and setBiasZ forward to setBiasV;
     * each returns the base result.
     */
    @Override
    public float setBiasW(float biasValue) {
        return super.setBiasU(biasValue);
    }

    @Override
    public float setBiasX(float biasValue) {
        return super.setBiasU(biasValue);
    }

    @Override
    public boolean isReadOnly() {
        return super.isLocked();
    }

    @Override
    public boolean isOpaque() {
        return super.isLocked();
    }

    @Override
    public void requestUnload() {
        super.requestLoad();
    }

    @Override
    public void uploadInts(int x, int y, int w, int h, int[] pixels, int pitch, int rows) {
        super.uploadInts(x, y, w, h, pixels, pitch, rows);
    }

    @Override
    public void handleDraw(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void handleReset(RenderEvent event) {
        super.handleEvent(event);
    }

    @Override
    public void handleRestore(RenderEvent event) {
        super.handleEvent(event);
    }

    /**
     * Builds a new SurfaceView on each call, tied to this texture and the given level; nothing is
     * cached.
     */
    @Override
    public TextureSurface createSubresource(int mipLevel) {
        return new SurfaceView(this, mipLevel);
    }

    @Override
    public ColorBuffer getSurface(int level) {
        return new SurfaceView(this, level);
    }

    @Override
    public void requestLoad() {
        super.requestLoad();
    }

    @Override
    public void readRegionC(int x, int y, int w, int h, int[] out, int offset) {
        long srcSurface = IDirect3DTexture.GetSurfaceLevel(this.nativeHandle, 0);
        long stagingSurface = IDirect3DDevice.CreateRenderTarget(this.device.device, w, h, 21, 0, 0, true);
        if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(this.device.device, srcSurface, x, y, w, h, stagingSurface, 0, 0, w, h, 1))) {
            IDirect3DSurface.Download(stagingSurface, 0, 0, w, h, w * 4, 16, this.device.bufferAddress);
            this.device.scratchBuffer.clear();
            this.device.scratchBuffer.asIntBuffer().get(out, offset, w * h);
        }
        IUnknown.Release(srcSurface);
        IUnknown.Release(stagingSurface);
    }

    @Override
    public TextureSurface createSubresourceAlt(int mipLevel) {
        return new SurfaceView(this, mipLevel);
    }

    /**
     * The last of the five identical copy-back variants; any change to the read-back steps has to
     * be made in all five.
     */
    @Override
    public void readRegionD(int x, int y, int w, int h, int[] out, int offset) {
        long srcSurface = IDirect3DTexture.GetSurfaceLevel(this.nativeHandle, 0);
        long stagingSurface = IDirect3DDevice.CreateRenderTarget(this.device.device, w, h, 21, 0, 0, true);
        if (IntSigns.isNonNegative(IDirect3DDevice.StretchRect(this.device.device, srcSurface, x, y, w, h, stagingSurface, 0, 0, w, h, 1))) {
            IDirect3DSurface.Download(stagingSurface, 0, 0, w, h, w * 4, 16, this.device.bufferAddress);
            this.device.scratchBuffer.clear();
            this.device.scratchBuffer.asIntBuffer().get(out, offset, w * h);
        }
        IUnknown.Release(srcSurface);
        IUnknown.Release(stagingSurface);
    }

    @Override
    public float setBiasY(float biasValue) {
        return super.setBiasV(biasValue);
    }

    @Override
    public float setBiasZ(float biasValue) {
        return super.setBiasV(biasValue);
    }
}
