/*
 * Owns one GL buffer object and its byte size, keeping the toolkit's totalBytes in step as the
 * store is created, grown and freed. Subclasses decide the binding through bindBuffer. Every
 * upload binds first, then reallocates when the new length exceeds size and otherwise overwrites
 * from offset 0. Freeing goes through the toolkit's freeBuffer once, guarded by disposed.
 */
import belrebex.memory.Buffer;

import jaggl.OpenGL;

public abstract class GlBuffer {

	GlToolkit context;
	int target;
	int size;
	int name;
	boolean streamed;
	boolean disposed = false;
	static int[] scratchNames = new int[1];
	static final int ELEMENT_ARRAY_BUFFER = 34963;
	static final int ARRAY_BUFFER = 34962;

	abstract void bind();
	abstract void unbind();
	abstract void bindBuffer();

	GlBuffer(GlToolkit toolkit, int target, Buffer buffer, int size, boolean streamed) {
		this.context = toolkit;
		this.target = target;
		this.size = size;
		this.streamed = streamed;
		// scratchNames is shared by every instance, so the generated name is copied out at once
		// before another generation can overwrite it.
		OpenGL.glGenBuffersARB(1, GlBuffer.scratchNames, 0);
		this.name = GlBuffer.scratchNames[0];
		// Binding must come before the data call, because GL allocates the store for whatever
		// buffer is bound to target.
		this.bindBuffer();
		// The usage hint follows streamed, and buffer must already hold size bytes at its address.
		OpenGL.glBufferDataARBa(target, this.size, buffer.getAddress(), this.streamed ? 35040 : 35044);
		this.context.totalBytes += this.size;
	}

	@Override
	public void finalize() throws Throwable {
		// disposed stops the name from being freed twice when release or dispose ran earlier.
		if (!this.disposed) {
			this.context.freeBuffer(this.name, this.size);
			this.disposed = true;
		}
		super.finalize();
	}

	void updateData(byte[] data, int length) {
		bindBuffer();
		// Only growth reallocates. Writing 100 bytes into a 64-byte store resizes it to 100 and
		// adds 36 to totalBytes, while writing 40 bytes keeps size 64 and uses a sub-data write.
		if (length > this.size) {
			OpenGL.glBufferDataARBub(target, length, data, 0, this.streamed ? 35040 : 35044);
			context.totalBytes += length - size;
			size = length;
		} else
			OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
	}

	void release() throws Throwable {
		if (!disposed) {
			this.context.freeBuffer(this.name, size);
			disposed = true;
		}
		super.finalize();
	}

	void dispose() throws Throwable {
		if (!disposed) {
			this.context.freeBuffer(this.name, size);
			disposed = true;
		}
		super.finalize();
	}

	GlBuffer(GlToolkit toolkit, int target, byte[] data, int size, boolean streamed) {
		this.context = toolkit;
		this.target = target;
		this.size = size;
		this.streamed = streamed;
		OpenGL.glGenBuffersARB(1, scratchNames, 0);
		this.name = GlBuffer.scratchNames[0];
		bindBuffer();
		OpenGL.glBufferDataARBub(target, this.size, data, 0, this.streamed ? 35040 : 35044);
		this.context.totalBytes += this.size;
	}

	void replaceData(byte[] data, int i) {
		bindBuffer();
		if (i > this.size) {
			OpenGL.glBufferDataARBub(target, i, data, 0, this.streamed ? 35040 : 35044);
			context.totalBytes += i - size;
			size = i;
		} else
			OpenGL.glBufferSubDataARBub(target, 0, i, data, 0);
	}

	void uploadData(byte[] data, int length) {
		bindBuffer();
		if (length > this.size) {
			OpenGL.glBufferDataARBub(target, length, data, 0, this.streamed ? 35040 : 35044);
			this.context.totalBytes += length - this.size;
			size = length;
		} else
			OpenGL.glBufferSubDataARBub(target, 0, length, data, 0);
	}

	void streamData(byte[] data, int length) {
		bindBuffer();
		if (length > this.size) {
			OpenGL.glBufferDataARBub(this.target, length, data, 0, streamed ? 35040 : 35044);
			this.context.totalBytes += length - this.size;
			this.size = length;
		} else
			OpenGL.glBufferSubDataARBub(this.target, 0, length, data, 0);
	}
}
