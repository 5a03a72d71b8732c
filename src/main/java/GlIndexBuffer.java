/**
 * Index data lives in a GL buffer object, so the pointer getters return 0.
 */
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

	/**
	 * i is not used here or in the other write methods; data always lands at the start of the
	 * buffer.
	 */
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

	/**
	 * i is not kept; only the element-array target is fixed here.
	 */
	GlIndexBuffer(GlToolkit toolkit, int i, byte[] data, int size, boolean streamed) {
		super(toolkit, 34963, data, size, streamed);
	}
}
