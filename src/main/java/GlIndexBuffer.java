/*
 * Index buffer backed by a GL element-array buffer object. Every write, bind and unbind routes
 * through the toolkit's bindIndexBuffer. The address-style getters return 0 because the data lives
 * in GL memory rather than client memory.
 */
import jaggl.OpenGL;

public class GlIndexBuffer extends GlBuffer implements IndexBuffer {

	@Override
	public int getGlName() {
		return this.name;
	}

	@Override
	public int getName() {
		return this.name;
	}

	@Override
	public long getBaseAddress() {
		return 0L;
	}

	@Override
	void bindBuffer() {
		this.context.bindIndexBuffer(this);
	}

	@Override
	public void writeAt(int i, byte[] data, int length) {
		uploadData(data, length);
	}

	@Override
	public int getBufferId() {
		return this.name;
	}

	@Override
	public long getPointer() {
		return 0L;
	}

	@Override
	public void writeRange(int i, byte[] data, int length) {
		uploadData(data, length);
	}

	@Override
	public void writeFull(int i, byte[] data, int length) {
		uploadData(data, length);
	}

	@Override
	void bind() {
		this.context.bindIndexBuffer(this);
	}

	@Override
	void unbind() {
		this.context.bindIndexBuffer(this);
	}

	@Override
	public int getHandle() {
		return this.name;
	}

	@Override
	public long getOffset() {
		return 0L;
	}

	GlIndexBuffer(GlToolkit toolkit, int i, byte[] data, int size, boolean streamed) {
		super(toolkit, 34963, data, size, streamed);
	}

	@Override
	public void allocate(int count) {
		// Indices take two bytes each, matching INDEX16, so 500 indices need 1000 bytes. The store
		// only grows, and the null pointer leaves its new contents undefined.
		int length = count * 2;
		if (length > this.size) {
			bindBuffer();
			OpenGL.glBufferDataARBa(this.target, length, 0L, this.streamed ? 35040 : 35044);
			this.context.totalBytes += length - this.size;
			this.size = length;
		}
	}

	@Override
	public ClipboardMode getFormat() {
		return ClipboardMode.INDEX16;
	}

	@Override
	public boolean upload(int offset, int length, long data) {
		bindBuffer();
		// Writes length bytes from the native address data at offset without resizing, so offset
		// plus length must fit within size.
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
