/**
 * Index buffer kept in client memory from the toolkit's native heap rather than in a GL object, so
 * its GL ids are 0 and its address getters return the heap buffer's address. Writes and allocate
 * replace the heap buffer only when it is missing or too small, at two bytes per index. upload
 * copies raw memory at an offset without growing. release drops the buffer, so the address getters
 * must not be called afterwards.
 */
public class NativeIndexBuffer extends NativeBuffer implements IndexBuffer {

	@Override
	public long getBaseAddress() {
		return this.buffer.getAddress();
	}

	@Override
	public int getName() {
		return 0;
	}

	@Override
	public int getBufferId() {
		return 0;
	}

	@Override
	public void writeFull(int i, byte[] data, int length) {
		writeBytes(data, length);
	}

	@Override
	public long getOffset() {
		return this.buffer.getAddress();
	}

	@Override
	public long getPointer() {
		return this.buffer.getAddress();
	}

	@Override
	public void writeRange(int i, byte[] data, int length) {
		writeBytes(data, length);
	}

	@Override
	public void writeAt(int i, byte[] data, int length) {
		writeBytes(data, length);
	}

	@Override
	public int getGlName() {
		return 0;
	}

	NativeIndexBuffer(GlToolkit toolkit, int i, byte[] data, int size) {
		super(toolkit, data, size);
	}

	@Override
	public int getHandle() {
		return 0;
	}

	@Override
	public void allocate(int count) {
		if (this.buffer == null || this.buffer.getSize() < count * 2)
			this.buffer = this.context.nativeHeap.createBuffer(count * 2, false);
	}

	@Override
	public ClipboardMode getFormat() {
		return ClipboardMode.INDEX16;
	}

	@Override
	public boolean upload(int offset, int length, long data) {
		this.context.memory.copyMemory(data, this.buffer.getAddress() + offset, length);
		return true;
	}

	@Override
	public void release() {
		this.buffer = null;
	}
}
