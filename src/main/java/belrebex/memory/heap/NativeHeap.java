package belrebex.memory.heap;

/**
 * The Heap represents a block of native memory that has been allocated with
 * {@link #allocateHeap(int size)} and from which NativeHeapBuffers are allocated
 * by executing {@link #allocateBuffer(int, boolean)}.
 */
public final class NativeHeap{

	/**
	 * The pointer indicates the memory location of the Heap.
	 */
	long peer;


	/**
	 * Defines the size of the heap (kept in encoded form).
	 */
	private int size;


	/**
	 * Indicates whether the memory of the heap is allocated.
	 */
	private boolean allocated;


	/**
	 * Allocates and initializes a NativeHeap with the size which is passed as parameter <code>size</code>.
	 *
	 * @param size The size of the NativeHeap in bytes.
	 */
	public NativeHeap(int size) {
		// The size is stored encoded and decoded again for the native call.
		this.size = 973857291 * size;

		allocateHeap(this.size * 2039749027);
		// Set only after allocateHeap returns, so a failed allocation leaves the heap marked
		// unallocated.
		this.allocated = true;
	}


	/**
	 * Synchronized so the flag is read under the same lock that releaseHeap changes it with.
	 */
	synchronized boolean isAllocated() {
		return this.allocated;
	}


	/**
	 * Allocates a new NativeHeapBuffer in this heap.
	 *
	 * @param size The number of bytes that may be stored using the NativeHeapBuffer.
	 * @param clear Flag passed on to the native allocation.
	 * @return The allocated NativeHeapBuffer.
	 */
	public synchronized NativeHeapBuffer createBuffer(int size, boolean clear) {
		// Once the heap is released, no more buffers can be made from it. The buffer records the
		// requested size, and the index comes from native code.
		if(!this.allocated)
			throw new IllegalStateException();

		return new NativeHeapBuffer(this, allocateBuffer(size, clear), size);
	}


	/**
	 * Releasing the Heap causes the memory of the NativeHeap to be released.
	 */
	public synchronized void releaseHeap() {

		// Checks whether memory is allocated.
		if(this.allocated)
			// Releasing the Heap.
			deallocateHeap();

		// The previous state changes.
		this.allocated = false;
	}


	/**
	 * Allocates a memory block with the size of its memory parameter.
	 *
	 * @param size The number of bytes which may be saved in the NativeHeap.
	 */
	private native void allocateHeap(int size);


	/**
	 * This method deallocates the memory of a NativeHeap.
	 */
	private native void deallocateHeap();


	/**
	 * Allocates a block of memory in the Heap and assigns this a memory
	 * index, which identifies the buffer to the Heap.
	 *
	 * @param size The number of bytes to be allocated.
	 * @param clear Flag for the native allocation.
	 * @return The memory index of the allocated block.
	 */
	synchronized native int allocateBuffer(int size, boolean clear);


	/**
	 * Returns the memory address of the allocated memory block.
	 *
	 * @param index The memory index of the NativeHeapBuffer.
	 *
	 * @return The memory address of the allocated block.
	 */
	synchronized native long getBufferAddress(int index);


	/**
	 * Reads bytes from the memory block with the given index into a byte-array.
	 *
	 * @param index The memory index of the NativeHeapBuffer.
	 * @param data  The byte-array that receives the bytes.
	 */
	synchronized native void get(int index, byte[] data, int offset, int length, int i);


	/**
	 * Inserts bytes from a byte-array into the memory block referenced by the memory index.
	 *
	 * @param index The memory index of a NativeHeapBuffer.
	 * @param data The byte-array from which the data will be read.
	 * @param offset The index of the first byte to be read from the byte-array.
	 * @param limit The index of the first byte of the memory block into which the bytes
	 *              will be inserted.
	 * @param i The number of bytes that will be inserted into the memory block.
	 */
	synchronized native void put(int index, byte[] data, int offset, int limit, int i);


	/**
	 * Deallocates the memory block with the given memory index from the Heap.
	 *
	 * @param index The memory index of the NativeHeapBuffer.
	 */
	synchronized native void deallocateBuffer(int index);


	/**
	 * Copies a block of memory of the given length from one address to another.
	 *
	 * @param srcAddress The address from which the memory is to be read.
	 * @param dstAddress The address into which the memory is to be copied.
	 * @param length The number of bytes to be copied.
	 */
	public synchronized native void copy(long srcAddress, long dstAddress, int length);


	/**
	 * Finalizes the NativeHeap by releasing it.
	 */
	@Override
	protected synchronized void finalize() throws Throwable {
		// Releases native memory still held when the heap is collected. releaseHeap skips the
		// native call if it was already released.
		super.finalize();

		this.releaseHeap();
	}


	/**
	 * Calls the superclass finalizer and releases the heap.
	 */
	protected synchronized void finalizeResources() throws Throwable {
		super.finalize();

		this.releaseHeap();
	}

	/**
	 * Calls the superclass finalizer and releases the heap.
	 */
	protected synchronized void finalizeNative() throws Throwable {
		super.finalize();

		this.releaseHeap();
	}


	/**
	 * Checks whether memory is still allocated to the heap.
	 *
	 * @return The value <code>true</code> indicates that memory is still allocated.
	 */
	synchronized boolean isActive() {
		return this.allocated;
	}


	/**
	 * Allocates a new NativeHeapBuffer in this heap.
	 *
	 * @param size The number of bytes which can be stored in the Buffer.
	 * @param erased Flag passed on to the native allocation.
	 * @return the buffer.
	 */
	public synchronized NativeHeapBuffer createBufferAlt(int size, boolean erased){
		// Same as createBuffer.
		if(!this.allocated)
			throw new IllegalStateException();

		return new NativeHeapBuffer(this, allocateBuffer(size, erased), size);
	}

	/**
	 * Allocates a new NativeHeapBuffer in this heap.
	 *
	 * @param size The number of bytes which can be stored in the Buffer.
	 * @param erased Flag passed on to the native allocation.
	 * @return the buffer.
	 */
	public synchronized NativeHeapBuffer createBufferChecked(int size, boolean erased){
		if(!this.allocated)
			throw new IllegalStateException();

		return new NativeHeapBuffer(this, allocateBuffer(size, erased), size);
	}

	/**
	 * Releases the memory of the heap.
	 */
	public synchronized void destroy() {
		// Calling this again is harmless, because deallocateHeap runs only while allocated and the
		// flag ends false either way. releaseHeap, dispose and close do the same.
		if(this.allocated)
			deallocateHeap();

		this.allocated = false;
	}

	/**
	 * Releases the memory of the heap.
	 */
	public synchronized void dispose() {
		if(this.allocated)
			deallocateHeap();

		this.allocated = false;
	}

	/**
	 * Releases the memory of the heap.
	 */
	public synchronized void close() {
		if(this.allocated)
			deallocateHeap();

		this.allocated = false;
	}
}
