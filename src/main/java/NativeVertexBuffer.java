/*
 * Vertex data is held in a native heap buffer, with one stride reported by the stride,
 * element-count and element-size getters. Updates rewrite through NativeBuffer.writeBytes, which
 * swaps in a larger heap buffer when needed, and then record the new stride. allocate does the
 * same growth check without writing. Lock hands out the buffer address plus offset, and unlock has
 * nothing to undo.
 */
import belrebex.memory.Buffer;

/**
 * Client-memory vertex data: GL ids are always 0 and the address comes from getAddress().
 */
public class NativeVertexBuffer extends NativeBuffer implements VertexBuffer {

	int stride;

	@Override
	public long getAddress() {
		return buffer.getAddress();
	}

	NativeVertexBuffer(GlToolkit toolkit, int stride, byte[] data, int size) {
		super(toolkit, data, size);
		this.stride = stride;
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
	public int getStride() {
		return stride;
	}

	@Override
	public void updateElements(int i, byte[] data, int length) {
		writeBytes(data, length);
		stride = i;
	}

	NativeVertexBuffer(GlToolkit toolkit, int stride, Buffer buffer) {
		super(toolkit, buffer);
		this.stride = stride;
	}

	@Override
	public int getGlName() {
		return 0;
	}

	@Override
	public int getElementCount() {
		return stride;
	}

	@Override
	public int getElementSize() {
		return stride;
	}

	@Override
	public long getRawAddress() {
		return this.buffer.getAddress();
	}

	@Override
	public void updateRange(int i, byte[] data, int length) {
		writeBytes(data, length);
		stride = i;
	}

	@Override
	public void allocate(int size, int stride) {
		this.stride = stride;
		if (this.buffer == null || this.buffer.getSize() < size)
			this.buffer = this.context.nativeHeap.createBuffer(size, false);
	}

	@Override
	public long lock(int offset, int length) {
		return this.buffer.getAddress() + offset;
	}

	@Override
	public void unlock() {
	}

	@Override
	public boolean upload(int offset, int length, long data) {
		this.context.memory.copyMemory(data, this.buffer.getAddress() + offset, length);
		// Offset plus length must fit within the current heap buffer, since nothing grows it here.
		return true;
	}

	@Override
	public void release() {
		this.buffer = null;
	}
}
