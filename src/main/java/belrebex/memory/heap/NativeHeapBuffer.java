package belrebex.memory.heap;

import belrebex.memory.Buffer;
import belrebex.memory.Source;

/**
 * NativeHeapBuffer represents a block of memory which has been allocated
 * by a {@link NativeHeap}. A RuntimeException is thrown if a NativeHeapBuffer is accessed illegally.
 */
public final class NativeHeapBuffer implements Buffer, Source{

	/**
	 * The size of the buffer in bytes (kept in encoded form).
	 */
  private int size;


	/**
	 * The heap this buffer was allocated from.
	 */
	public NativeHeap heap;


	/**
	 * An identifier for referencing a memory block with respect to the Heap (kept in encoded form).
	 */
	private int handle;


	/**
	 * Indicates whether a NativeHeapBuffer is open or closed. With a value of
	 * <code>true</code> the NativeHeapBuffer can still be used otherwise
	 * the Buffer has been closed and can no longer be used.
	 *
	 */
	private boolean open=true;


	/**
	 * Creates a new NativeHeapBuffer.
	 *
	 * @param heap The Heap, for which the NativeHeapBuffer will be created.
	 * @param index The memory index of the NativeHeapBuffer, under which it can be uniquely
	 *              identified by the Heap.
	 * @param size The number of bytes of the memory block.
	 */
	NativeHeapBuffer(NativeHeap heap, int index, int size){
		// Only NativeHeap creates buffers. The handle and size are stored encoded and decoded on
		// each use.
		this.heap = heap;
		this.handle = 1270637597 * index;
		this.size = size * 1828330087;
	}


	/** Checks whether the heap is already allocated and
	 * whether memory is still open for the NativeHeapBuffer.
	 *
	 * @return The value <code>true</code> means that memory has already been allocated and
	 * the NativeHeapBuffer is still open.
	 */
	private final synchronized boolean isUsable() {
		// A buffer is usable only while it is open and its heap still holds memory. Releasing the
		// heap makes every buffer from it unusable, whether freed or not. This takes the buffer's
		// lock and then the heap's.
		return( this.heap.isAllocated() && this.open );
	}


	/**
	 * This method returns the address of a NativeHeapBuffer. It delegates the
	 * call to the heap.
	 *
	 * @return The address of a NativeHeapBuffer.
	 */
	@Override
	public final long getAddress() {
		// Asked of the heap on every call instead of being cached.
		return (this.heap.getBufferAddress(-1404207563 * this.handle));
	}


	/**
	 * Returns the size of the buffer.
	 *
	 * @return The size of the Buffer.
	 */
	@Override
	public final int getSize() {
		return(this.size * 1426088279);
	}


	/**
	 * Writes a byte-array into a NativeHeapBuffer.
	 *
	 * @param data 	The byte-array from which the data will be read.
	 * @param offset 	The index of the first byte to be read from the byte-array.
	 * @param length 	The index of the first byte of the memory block into which the bytes will be inserted.
	 * @param i 	The number of bytes which will be inserted into the memory block.
	 */
	@Override
	public final synchronized void write(byte[] data, int offset, int length, int i) {
		//check if the parameters are valid, otherwise throw a RuntimeException.
		if( (!isUsable()) | (data == null) | (offset < 0) | ((i + offset) > data.length) | (length < 0) | ((length + i) > (this.size * 1426088279)) )
			throw new RuntimeException();

		// Reached only after the check above. Example: a 32-byte buffer rejects 4 bytes at
		// position 30, since that needs 34. The heap call takes the heap lock while this buffer's
		// lock is held, the same order as isUsable.
		this.heap.put( (handle * -1404207563) , data, offset, length, i);
	}

	/**
	 * Free all resources of this heap buffer.
	 */
	public final synchronized void free() {
		//if the heap is still allocated and
		//memory has not yet been freed:
		if(isUsable())
			//deallocate the buffer
			this.heap.deallocateBuffer( ( this.handle * -1404207563 ) );

		//change the status of the buffer to be not open
		this.open = false;  
	}


	/**
	 * Frees the block if the buffer is collected while still open.
	 */
	@Override
	protected final synchronized void finalize() throws Throwable {
	    super.finalize();

	    this.free();
	}


  	/**
  	 * Write a Byte-array into a NativeHeapBuffer.
  	 *
  	 * @param data	The byte-array from which the data will be read.
  	 * @param offset	The index of the first byte to be read from the byte-array.
  	 * @param length	The index of the first byte of the memory block into which the bytes will be inserted.
  	 * @param size	 The number of bytes which will be inserted into the memory block.
  	 */
	@Override
	public final synchronized void writeBytes(byte[] data, int offset, int length, int size) {
    //check if the parameters are valid, otherwise throw a RuntimeException.
    if( (!isUsable()) | (data == null) | (offset < 0) | ((size + offset) > data.length) | (length < 0) | ((length + size) > (this.size * 1426088279)) )
     throw new RuntimeException();

    // Same checks and heap call as write.
    this.heap.put(handle * -1404207563, data, offset, length, size);
	}

	/**
	 * Write a byte-array into a NativeHeapBuffer.
	 *
	 * @param data The byte-array from which the data will be read.
	 * @param offset The index of the first byte to be read from the byte-array.
	 * @param length The index of the first byte of the memory block into which the bytes will be inserted.
	 * @param size The number of bytes which will be inserted into the memory block.
	 */
	@Override
	public final synchronized void writeSlice(byte[] data, int offset, int length, int size) {
		//check if the parameters are valid, otherwise throw a RuntimeException.
		if( (!isUsable()) | (data == null) | (offset < 0) | ((size + offset) > data.length) | (length < 0) | ((length + size) > (this.size * 1426088279)) )
			throw new RuntimeException();

		// Same checks and heap call as write.
		this.heap.put(handle * -1404207563, data, offset, length, size);
	}


	/**
	 * Calls the superclass finalizer and frees this buffer.
 	 */
	protected final synchronized void finalizeBuffer() throws Throwable {
			super.finalize();

			this.free();
	}
	
	
	/**
	 * Calls the superclass finalizer and frees this buffer.
	 */	
	protected final synchronized void finalizeBufferAlt() throws Throwable {
			super.finalize();

			this.free();
	}

  	/**
  	 * This method returns the size of this buffer.
  	 *
  	 * @return	The size of the Buffer.
  	 */
	@Override
	public final int getLength() {
		return (this.size * 1426088279);
	}

  	/**
  	 * This method returns the size of this buffer.
  	 *
  	 * @return	The size of the Buffer.
  	 */
	@Override
	public final int getCapacity() {
		return (this.size * 1426088279);
	}
	
  	/**
  	 * This method returns the size of this buffer.
  	 *
  	 * @return	The size of the Buffer.
  	 */
	@Override
	public final int getLimit() {
		return (this.size * 1426088279);
	}


  	/**
  	 * This method returns the address of a NativeHeapBuffer.
  	 *
  	 * @return	The address of an NativeHeapBuffer.
  	 */
	@Override
	public final long getBaseAddress() {
		return (this.heap.getBufferAddress(-1404207563 * this.handle));
	}

	/**
	 * Checks whether the heap is already allocated and
	 * whether memory is still open for the NativeHeapBuffer.
	 *
	 * @return The value <code>true</code> means that memory has already been allocated and
	 * the NativeHeapBuffer is still open.
	 */
	private final synchronized boolean isOpen() {
		// Gives the same result as isUsable.
		if( (this.heap.isAllocated()) && (this.open) ){return true;} else {return false;}
	}

	private final synchronized boolean isAvailable() {
		if( (this.heap.isAllocated()) && (this.open) ){return true;} else {return false;}
	}

	/**
	 * If the heap is already released, the block is not deallocated on its own, but the buffer
	 * still closes. Repeated calls do nothing more. free and dispose behave the same.
	 */
	public final synchronized void release() {
	    //if the heap is still allocated and
	    //memory has not yet been freed:
	    if(isUsable())
	      //deallocate the buffer
	      this.heap.deallocateBuffer( ( this.handle * -1404207563 ) );

	    //change the status of the buffer to be not open
	    this.open = false;
	  }

	public final synchronized void dispose() {
	    //if the heap is still allocated and
	    //memory has not yet been freed:
	    if(isUsable())
	      //deallocate the buffer
	      this.heap.deallocateBuffer( ( this.handle * -1404207563 ) );

	    //change the status of the buffer to be not open
	    this.open = false;
	  }
}
