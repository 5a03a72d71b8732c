import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVertexBuffer;
import jagdx.IUnknown;

/**
 * A Direct3D vertex buffer; handle 0 means none is held. The data lives on the device, so it has
 * neither a GL name nor an address. It registers with the renderer on construction and
 * unregisters on release.
 */
public class DxVertexBuffer implements VertexBuffer {
    D3DRenderer device;

    boolean isDynamic;

    long handle = 0L;

    int stride;

    int bufferSize;

    int allocatedSize;

    DxVertexBuffer(D3DRenderer renderer, boolean dynamic) {
        this.device = renderer;
        this.isDynamic = dynamic;
        this.device.addResource(this);
    }

    @Override
    public int getName() {
        return 0;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public int getGlName() {
        return 0;
    }

    @Override
    public int getStride() {
        return this.stride;
    }

    @Override
    public int getElementSize() {
        return this.stride;
    }

    @Override
    public int getElementCount() {
        return this.stride;
    }

    @Override
    public long getAddress() {
        return 0L;
    }

    @Override
    public long getRawAddress() {
        return 0L;
    }

    /**
     * Grow-only: a larger size releases the old buffer and creates one of that size; write-only
     * usage, dynamic buffers in the default pool, others in the managed pool.
     */
    @Override
    public void allocate(int size, int stride) {
        this.stride = stride;
        this.bufferSize = size;
        if (size > this.allocatedSize) {
            if (this.handle != 0L)
                IUnknown.Release(this.handle);
            int usage = 8;
            int pool;
            if (this.isDynamic) {
                pool = 0;
                usage |= 0x200;
            } else
                pool = 1;
            this.handle = IDirect3DDevice.CreateVertexBuffer(this.device.device, size, usage, 0, pool);
            this.allocatedSize = size;
        }
    }

    /**
     * Dynamic buffers lock with the discard flag, so the locked range must be fully rewritten.
     */
    @Override
    public long lock(int offset, int length) {
        return IDirect3DVertexBuffer.Lock(this.handle, offset, length, this.isDynamic ? 8192 : 0);
    }

    @Override
    public void unlock() {
        IDirect3DVertexBuffer.Unlock(this.handle);
    }

    @Override
    public boolean upload(int offset, int length, long data) {
        return IntSigns.isNonNegative(IDirect3DVertexBuffer.Upload(this.handle, offset, length, this.isDynamic ? 8192 : 0, data));
    }

    /**
     * Fills the buffer from offset 0 with length bytes of vertices stride bytes apart.
     */
    @Override
    public void updateElements(int stride, byte[] data, int length) {
        this.allocate(length, stride);
        this.device.scratchBuffer.clear();
        this.device.scratchBuffer.put(data, 0, length);
        this.upload(0, length, this.device.bufferAddress);
    }

    @Override
    public void updateRange(int stride, byte[] data, int length) {
        this.updateElements(stride, data, length);
    }

    @Override
    public void release() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }
        this.allocatedSize = 0;
        this.bufferSize = 0;
        this.device.removeResource(this);
    }

    @Override
    public void finalize() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }
    }
}
