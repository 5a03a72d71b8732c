/*
 * Vertex buffer backed by a GL array buffer object. It keeps one stride that the stride,
 * element-count and element-size getters all report. Updates replace the data through the parent's
 * grow-or-overwrite upload and then record the new stride. Lock and unlock map and unmap the
 * buffer, so they must be paired before the buffer is drawn or rewritten.
 */
import belrebex.memory.Buffer;
import jaggl.OpenGL;

public class GlVertexBuffer extends GlBuffer implements VertexBuffer {

	int stride;

	@Override
	public int getStride() {
		return stride;
	}

	GlVertexBuffer(GlToolkit toolkit, int stride, Buffer buffer, int size, boolean streamed) {
		super(toolkit, 34962, buffer, size, streamed);
		this.stride = stride;
	}

	@Override
	public int getName() {
		return this.name;
	}

	@Override
	void bind() {
		this.context.bindVertexBuffer(this);
	}

	@Override
	public long getAddress() {
		return 0L;
	}

	@Override
	void bindBuffer() {
		this.context.bindVertexBuffer(this);
	}

	@Override
	public void updateElements(int i, byte[] data, int length) {
		this.uploadData(data, length);
		this.stride = i;
	}

	@Override
	void unbind() {
		this.context.bindVertexBuffer(this);
	}

	@Override
	public int getId() {
		return this.name;
	}

	@Override
	public int getElementCount() {
		return stride;
	}

	GlVertexBuffer(GlToolkit toolkit, int stride, byte[] data, int size, boolean streamed) {
		super(toolkit, 34962, data, size, streamed);
		this.stride = stride;
	}

	@Override
	public long getRawAddress() {
		return 0L;
	}

	@Override
	public void updateRange(int i, byte[] data, int length) {
		this.uploadData(data, length);
		this.stride = i;
	}

	@Override
	public int getElementSize() {
		return stride;
	}

	@Override
	public int getGlName() {
		return this.name;
	}

	@Override
	public void allocate(int size, int stride) {
		// stride changes even when no reallocation is needed, and the store grows only when size
		// exceeds the current one.
		this.stride = stride;
		if (size > this.size) {
			bindBuffer();
			OpenGL.glBufferDataARBa(this.target, size, 0L, this.streamed ? 35040 : 35044);
			this.context.totalBytes += size - this.size;
			this.size = size;
		}
	}

	/**
	 * Maps the buffer for writing; 35001 is GL_WRITE_ONLY.
	 */
	@Override
	public long lock(int offset, int length) {
		bindBuffer();
		long address = OpenGL.glMapBufferARB(this.target, 35001);
		// A failed map yields 0 rather than 0 plus offset, so callers test for 0. With address A
		// and offset 16, the result is A+16.
		return address == 0L ? 0L : address + offset;
	}

	@Override
	public void unlock() {
		bindBuffer();
		OpenGL.glUnmapBufferARB(this.target);
	}

	@Override
	public boolean upload(int offset, int length, long data) {
		bindBuffer();
		OpenGL.glBufferSubDataARBa(this.target, offset, length, data);
		return true;
	}

	@Override
	public void release() {
		if (!this.disposed) {
			this.context.freeBuffer(this.name, this.size);
			this.disposed = true;
		}
	}
}
