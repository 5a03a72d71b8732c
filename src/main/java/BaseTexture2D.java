import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSurface;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * A Direct3D two-dimensional texture. Coordinates are normalised, so the far edge is 1 on both
 * axes. Pixels go up through the device's scratch buffer into level 0; with automatic mipmaps the
 * device builds the smaller levels itself.
 */
public abstract class BaseTexture2D extends RenderResource {
    int width;
    int height;
    boolean repeatU;
    boolean repeatV;

    /**
     * usage and pool are passed to the device as they are; the automatic mipmap flag (1024) is
     * kept only when the device supports it.
     */
    BaseTexture2D(D3DRenderer device, IconCategory format, ClipboardMode mode, int width, int height, int usage, int pool) {
        super(device, format, mode, (usage & 1024) != 0 && device.supportsAutoMipmaps, width * height);
        this.width = width;
        this.height = height;
        this.nativeHandle = IDirect3DDevice.CreateTexture(device.device, width, height, this.enabled ? 0 : 1, this.enabled ? usage : usage & ~1024, D3DRenderer.toD3DFormat(format, mode), pool);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * The coordinate the texture is sampled with at texel u along its width.
     */
    public float setBiasU(float u) {
        return u / this.width;
    }

    public float setBiasV(float v) {
        return v / this.height;
    }

    public float getU(float u) {
        return this.setBiasU(u);
    }

    public float getV(float v) {
        return this.setBiasV(v);
    }

    public float getMinU() {
        return 1.0F;
    }

    public float getMaxU() {
        return 1.0F;
    }

    public boolean isReady() {
        return true;
    }

    /**
     * Whether the device builds the mip levels of this texture itself.
     */
    public boolean isLocked() {
        return this.enabled;
    }

    public boolean canRepeat() {
        return true;
    }

    /**
     * The addressing mode of each axis, repeat or clamp, taken by the sampler the texture is put on.
     */
    public void setFilterState(boolean repeatU, boolean repeatV) {
        this.repeatU = repeatU;
        this.repeatV = repeatV;
    }

    public void setWrap(boolean repeatU, boolean repeatV) {
        this.setFilterState(repeatU, repeatV);
    }

    public void setClamp(boolean clampU, boolean clampV) {
        this.setFilterState(!clampU, !clampV);
    }

    public void requestLoad() {
        this.device.bindTexture(this);
    }

    /**
     * Writes a region of level 0 from ARGB ints, rows scanWidth apart from offset.
     */
    public void uploadInts(int x, int y, int w, int h, int[] pixels, int offset, int scanWidth) {
        this.device.scratchBuffer.clear();
        IntBuffer ints = this.device.scratchBuffer.asIntBuffer();
        for (int row = 0; row < h; row++)
            ints.put(pixels, offset + row * scanWidth, w);
        this.uploadScratch(x, y, w, h, w * 4);
    }

    /**
     * Writes a region of level 0 from bytes of the format, rows scanWidth texels apart from offset.
     */
    public void uploadBytes(int x, int y, int w, int h, byte[] data, IconCategory format, int offset, int scanWidth) {
        int texelBytes = format.rows * 1893733759;
        ByteBuffer scratch = this.device.scratchBuffer;
        scratch.clear();
        for (int row = 0; row < h; row++)
            scratch.put(data, offset + row * scanWidth * texelBytes, w * texelBytes);
        this.uploadScratch(x, y, w, h, w * texelBytes);
    }

    /**
     * Writes a region of level 0 from floats of the format, rows scanWidth texels apart from offset.
     */
    public void uploadFloats(int x, int y, int w, int h, float[] data, IconCategory format, int offset, int scanWidth) {
        int components = format.rows * 1893733759;
        this.device.scratchBuffer.clear();
        FloatBuffer floats = this.device.scratchBuffer.asFloatBuffer();
        for (int row = 0; row < h; row++)
            floats.put(data, offset + row * scanWidth * components, w * components);
        this.uploadScratch(x, y, w, h, w * components * 4);
    }

    public void updateInts(int x, int y, int w, int h, int[] pixels, int offset, int scanWidth) {
        this.uploadInts(x, y, w, h, pixels, offset, scanWidth);
    }

    public void updateBytes(int x, int y, int w, int h, byte[] data, IconCategory format, int offset, int scanWidth) {
        this.uploadBytes(x, y, w, h, data, format, offset, scanWidth);
    }

    void uploadScratch(int x, int y, int w, int h, int pitch) {
        long surface = IDirect3DTexture.GetSurfaceLevel(this.nativeHandle, 0);
        IDirect3DSurface.Upload(surface, x, y, w, h, pitch, 0, this.device.bufferAddress);
        IUnknown.Release(surface);
    }

    public abstract void setFiltered(boolean repeatU, boolean repeatV);

    public abstract float getMaxW();

    public abstract float getMinV();

    public abstract float getMaxV();

    public abstract float setBiasW(float u);

    public abstract float setBiasX(float u);

    public abstract float setBiasY(float v);

    public abstract float setBiasZ(float v);

    public abstract boolean isDirty();

    public abstract boolean isReadOnly();

    public abstract boolean isOpaque();

    public abstract boolean isBound();

    public abstract boolean isEmpty();

    public abstract int getStride();

    public abstract int getPitch();

    public abstract int getRowBytes();

    public abstract int getDepth();

    public abstract int getLevels();

    public abstract int getMipCount();

    public abstract void readRegion(int x, int y, int w, int h, int[] out, int offset);

    public void getPixels(int x, int y, int w, int h, int[] out, int offset) {
        this.readRegion(x, y, w, h, out, offset);
    }

    public abstract void readRegionA(int x, int y, int w, int h, int[] out, int offset);

    public abstract void readRegionB(int x, int y, int w, int h, int[] out, int offset);

    public abstract void readRegionC(int x, int y, int w, int h, int[] out, int offset);

    public abstract void readRegionD(int x, int y, int w, int h, int[] out, int offset);

    public abstract void uploadIntsA(int x, int y, int w, int h, int[] pixels, int offset, int scanWidth);

    public abstract void uploadIntsB(int x, int y, int w, int h, int[] pixels, int offset, int scanWidth);

    public abstract void uploadIntsC(int x, int y, int w, int h, int[] pixels, int offset, int scanWidth);

    public abstract void uploadRegion(int x, int y, int w, int h, byte[] data, IconCategory format, int offset, int scanWidth);

    public abstract void uploadRegionA(int x, int y, int w, int h, byte[] data, IconCategory format, int offset, int scanWidth);

    public abstract void uploadRegionB(int x, int y, int w, int h, byte[] data, IconCategory format, int offset, int scanWidth);

    public abstract TextureSurface createSubresource(int mipLevel);

    public abstract TextureSurface createSubresourceAlt(int mipLevel);
}
