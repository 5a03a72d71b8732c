/*
 * Stand-in for the memory binding's buffer interface: a block of memory that data can be written into.
 * The implementations (NativeBuffer, NativeHeapBuffer) are the client's own classes.
 */
package belrebex.memory;

public interface Buffer {

	int getSize();

	long getAddress();

	void write(byte[] data, int offset, int position, int length);

	void writeBytes(byte[] data, int offset, int position, int length);

	void writeSlice(byte[] data, int offset, int position, int length);

	int getLength();

	int getCapacity();

	int getLimit();

	long getBaseAddress();
}
