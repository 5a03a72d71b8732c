import belrebex.memory.Buffer;

/**
 * Holds vertex or index data in client memory from the context's native heap.
 */
public class NativeBuffer {

	Buffer buffer;
	GlToolkit context;

	/**
	 * A replacement buffer is taken when there is none or when getSize() is below length. Nothing
	 * is copied over, since the whole length is rewritten.
	 */
	void upload(byte[] data, int length) {
		if (this.buffer == null || this.buffer.getSize() < length)
			this.buffer = this.context.nativeHeap.createBuffer(length, false);
		this.buffer.write(data, 0, 0, length);
	}

	NativeBuffer(GlToolkit toolkit, byte[] data, int i) {
		this.context = toolkit;
		this.buffer = toolkit.nativeHeap.createBuffer(i, false);
		// With null data the buffer is allocated but left unfilled.
		if (data != null)
			this.buffer.write(data, 0, 0, i);
	}

	NativeBuffer(GlToolkit toolkit, Buffer buffer) {
		this.context = toolkit;
		this.buffer = buffer;
	}

	void store(byte[] data, int length) {
		if (this.buffer == null || buffer.getSize() < length)
			this.buffer = this.context.nativeHeap.createBuffer(length, false);
		this.buffer.write(data, 0, 0, length);
	}

	void writeBytes(byte[] data, int length) {
		if (this.buffer == null || this.buffer.getSize() < length)
			this.buffer = this.context.nativeHeap.createBuffer(length, false);
		this.buffer.write(data, 0, 0, length);
	}
}
