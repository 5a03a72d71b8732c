/*
 * Wraps a native Direct3D index buffer for the D3DRenderer. The object registers itself with the
 * renderer when it is built. It creates or replaces the native buffer when asked for more bytes
 * than it holds, and fills it either by copying bytes through the renderer's scratch buffer or by
 * Lock, Unlock and Upload calls on the handle. The mode picks the 16-bit or 32-bit index format,
 * and isDynamic picks the pool, usage and discard flags. Teardown has two paths: release-style
 * methods free the handle at once and unregister, while releaseHandle and its variants hand the
 * handle to the renderer's release queue.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DIndexBuffer;
import jagdx.IUnknown;

public class DxIndexBuffer implements IndexBuffer, DeviceIndexBuffer {
    /**
     * Owning renderer; it supplies the native device, the shared scratch buffer used by writeFull,
     * and the resource list this buffer joins in the constructor and leaves on release.
     */
    D3DRenderer device;

    /**
     * Byte size last requested through allocate or its equivalents; getSize and getCapacity report
     * this value, so it can be smaller than the native buffer.
     */
    int bufferSize;

    /**
     * Byte size of the native buffer currently behind handle; a request creates a new buffer only
     * when it exceeds this value, and teardown sets it to 0 so the next request for a positive
     * size creates one.
     */
    int allocatedSize;

    /**
     * Fixed at construction: selects the default pool, the extra usage flag and the discard flag
     * on Lock and Upload.
     */
    boolean isDynamic;

    /**
     * Native buffer pointer; 0 means no buffer exists, and the teardown and reallocation paths
     * check for it before releasing.
     */
    long handle = 0L;

    /**
     * Index format; INDEX16 selects the 16-bit format at creation and any other value the 32-bit
     * one, and its mask feeds the size calculation.
     */
    ClipboardMode mode;

    /**
     * Copies length bytes from the native address data into the buffer at offset; success is
     * judged by the sign of the native result, so a negative code gives false.
     */
    @Override
    public boolean upload(int offset, int length, long data) {
        // 8192 discards the previous contents of a dynamic buffer
        return IntSigns.isNonNegative(IDirect3DIndexBuffer.Upload(this.handle, offset, length, this.isDynamic ? 8192 : 0, data));
    }

    /**
     * Releases the native buffer at once, unlike releaseHandle which defers it to the renderer's
     * queue, and then drops the object from the renderer's resource list.
     */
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

    DxIndexBuffer(D3DRenderer renderer, ClipboardMode mode, boolean dynamic) {
        this.device = renderer;
        this.mode = mode;
        this.isDynamic = dynamic;
        // Registration happens here, before any native buffer exists; release, releaseBuffer,
        // destroy and disposeBuffer undo it.
        this.device.addResource(this);
    }

    // The data lives on the device, so there is neither a GL name nor an address.
    @Override
    public int getName() {
        return 0;
    }

    @Override
    public int getBufferId() {
        return 0;
    }

    @Override
    public int getGlName() {
        return 0;
    }

    @Override
    public int getHandle() {
        return 0;
    }

    @Override
    public long getBaseAddress() {
        return 0L;
    }

    @Override
    public long getOffset() {
        return 0L;
    }

    @Override
    public long getPointer() {
        return 0L;
    }

    /**
     * Fills the buffer from offset 0 with length bytes of indices; the type is the buffer's own
     * format.
     */
    @Override
    public void writeFull(int type, byte[] data, int length) {
        // The count passed to allocate is length divided by the same factor allocate multiplies
        // by, so the capacity is derived from length; the type argument is not read.
        this.allocate(length / (881930587 * this.mode.mask));
        // The scratch buffer is cleared before the put so the copy starts at its position 0; the
        // upload then reads from the renderer's bufferAddress into offset 0.
        this.device.scratchBuffer.clear();
        this.device.scratchBuffer.put(data, 0, length);
        this.upload(0, length, this.device.bufferAddress);
    }

    @Override
    public void writeAt(int type, byte[] data, int length) {
        // Writes from offset 0 exactly as writeFull does.
        this.writeFull(type, data, length);
    }

    @Override
    public void writeRange(int type, byte[] data, int length) {
        this.writeFull(type, data, length);
    }

    @Override
    public void allocate(int count) {
        // Growth only: if the new size fits in allocatedSize, the existing buffer is kept and only
        // bufferSize changes. For example, with 400 bytes allocated, a request for 300 keeps the
        // handle and getSize then returns 300.
        this.bufferSize = 881930587 * this.mode.mask * count;
        if (this.bufferSize > this.allocatedSize) {
            // The old buffer is released before its replacement is made, so its contents are lost
            // and must be written again after a reallocation.
            if (this.handle != 0L)
                IUnknown.Release(this.handle);
            // Write-only usage; dynamic buffers add the dynamic flag and use the default pool, others the managed pool
            int usage = 8;
            int pool;
            if (this.isDynamic) {
                pool = 0;
                usage |= 0x200;
            } else
                pool = 1;
            // 101 and 102 select 16-bit and 32-bit index formats
            this.handle = (IDirect3DDevice.CreateIndexBuffer(this.device.device, this.bufferSize, usage, this.mode == ClipboardMode.INDEX16 ? 101 : 102, pool));
            this.allocatedSize = this.bufferSize;
        }
    }

    /**
     * Returns a native pointer to the locked region; dynamic buffers lock with the discard flag,
     * so earlier contents are not kept. Each lock needs a later unlock, unlockBuffer or endUpload.
     */
    @Override
    public long lock(int offset, int length) {
        return IDirect3DIndexBuffer.Lock(this.handle, offset, length, this.isDynamic ? 8192 : 0);
    }

    @Override
    public void unlock() {
        IDirect3DIndexBuffer.Unlock(this.handle);
    }

    /**
     * Same Upload call as upload.
     */
    @Override
    public boolean uploadData(int offset, int length, long data) {
        return IntSigns.isNonNegative(IDirect3DIndexBuffer.Upload(this.handle, offset, length, this.isDynamic ? 8192 : 0, data));
    }

    /**
     * Same growth-only reallocation as allocate.
     */
    @Override
    public void ensureCapacity(int count) {
        this.bufferSize = 881930587 * this.mode.mask * count;
        if (this.bufferSize > this.allocatedSize) {
            if (this.handle != 0L)
                IUnknown.Release(this.handle);
            int usage = 8;
            int pool;
            if (this.isDynamic) {
                pool = 0;
                usage |= 0x200;
            } else
                pool = 1;
            this.handle = (IDirect3DDevice.CreateIndexBuffer(this.device.device, this.bufferSize, usage, this.mode == ClipboardMode.INDEX16 ? 101 : 102, pool));
            this.allocatedSize = this.bufferSize;
        }
    }

    /**
     * Deferred teardown: passes the handle to the renderer's release queue instead of releasing it
     * here, and leaves the object registered with the renderer.
     */
    void releaseHandle() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }
        this.allocatedSize = 0;
        this.bufferSize = 0;
    }

    @Override
    public ClipboardMode getFormat() {
        return this.mode;
    }

    /**
     * Same immediate teardown as release.
     */
    @Override
    public void releaseBuffer() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }
        this.allocatedSize = 0;
        this.bufferSize = 0;
        this.device.removeResource(this);
    }

    @Override
    public ClipboardMode getUsageType() {
        return this.mode;
    }

    /**
     * Same immediate teardown as release.
     */
    @Override
    public void destroy() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }
        this.allocatedSize = 0;
        this.bufferSize = 0;
        this.device.removeResource(this);
    }

    void releaseHandleAlt() {
        this.releaseHandle();
    }

    /**
     * A collected buffer that still holds a handle hands it to the renderer's queue rather than
     * releasing it directly.
     */
    @Override
    public void finalize() {
        this.releaseHandle();
    }

    /**
     * Returns the last requested size in bytes, not the allocated size.
     */
    @Override
    public int getSize() {
        return this.bufferSize;
    }

    void releaseHandleAltB() {
        this.releaseHandle();
    }

    @Override
    public boolean uploadRange(int offset, int length, long data) {
        return IntSigns.isNonNegative(IDirect3DIndexBuffer.Upload(this.handle, offset, length, this.isDynamic ? 8192 : 0, data));
    }

    @Override
    public long lockRange(int offset, int length) {
        return IDirect3DIndexBuffer.Lock(this.handle, offset, length, this.isDynamic ? 8192 : 0);
    }

    @Override
    public int getCapacity() {
        return this.bufferSize;
    }

    /**
     * Same immediate teardown as release.
     */
    @Override
    public void disposeBuffer() {
        if (this.handle != 0L) {
            IUnknown.Release(this.handle);
            this.handle = 0L;
        }
        this.allocatedSize = 0;
        this.bufferSize = 0;
        this.device.removeResource(this);
    }

    @Override
    public ClipboardMode getUsageKind() {
        return this.mode;
    }

    /**
     * Same deferred teardown as releaseHandle.
     */
    void releaseHandleAltC() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }
        this.allocatedSize = 0;
        this.bufferSize = 0;
    }

    /**
     * Same growth-only reallocation as allocate.
     */
    @Override
    public void grow(int count) {
        this.bufferSize = 881930587 * this.mode.mask * count;
        if (this.bufferSize > this.allocatedSize) {
            if (this.handle != 0L)
                IUnknown.Release(this.handle);
            int usage = 8;
            int pool;
            if (this.isDynamic) {
                pool = 0;
                usage |= 0x200;
            } else
                pool = 1;
            this.handle = (IDirect3DDevice.CreateIndexBuffer(this.device.device, this.bufferSize, usage, this.mode == ClipboardMode.INDEX16 ? 101 : 102, pool));
            this.allocatedSize = this.bufferSize;
        }
    }

    /**
     * Same growth-only reallocation as allocate.
     */
    @Override
    public void reserve(int count) {
        this.bufferSize = 881930587 * this.mode.mask * count;
        if (this.bufferSize > this.allocatedSize) {
            if (this.handle != 0L)
                IUnknown.Release(this.handle);
            int usage = 8;
            int pool;
            if (this.isDynamic) {
                pool = 0;
                usage |= 0x200;
            } else
                pool = 1;
            this.handle = (IDirect3DDevice.CreateIndexBuffer(this.device.device, this.bufferSize, usage, this.mode == ClipboardMode.INDEX16 ? 101 : 102, pool));
            this.allocatedSize = this.bufferSize;
        }
    }

    /**
     * Same growth-only reallocation as allocate.
     */
    @Override
    public void expand(int count) {
        this.bufferSize = 881930587 * this.mode.mask * count;
        if (this.bufferSize > this.allocatedSize) {
            if (this.handle != 0L)
                IUnknown.Release(this.handle);
            int usage = 8;
            int pool;
            if (this.isDynamic) {
                pool = 0;
                usage |= 0x200;
            } else
                pool = 1;
            this.handle = (IDirect3DDevice.CreateIndexBuffer(this.device.device, this.bufferSize, usage, this.mode == ClipboardMode.INDEX16 ? 101 : 102, pool));
            this.allocatedSize = this.bufferSize;
        }
    }

    /**
     * Ends a lock taken by lock, lockRange or lockRegion.
     */
    @Override
    public void unlockBuffer() {
        IDirect3DIndexBuffer.Unlock(this.handle);
    }

    @Override
    public void endUpload() {
        IDirect3DIndexBuffer.Unlock(this.handle);
    }

    void releaseHandleAltD() {
        if (this.handle != 0L) {
            this.device.queueRelease(this.handle);
            this.handle = 0L;
        }
        this.allocatedSize = 0;
        this.bufferSize = 0;
    }

    @Override
    public long lockRegion(int offset, int length) {
        return IDirect3DIndexBuffer.Lock(this.handle, offset, length, this.isDynamic ? 8192 : 0);
    }
}
