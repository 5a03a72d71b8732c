/*
 * Stand-in for the memory binding's source interface: a block of memory whose address and size can be
 * read. The implementations (NativeBuffer, NativeHeapBuffer) are the client's own classes.
 */
package belrebex.memory;

public interface Source {

	int getSize();

	long getAddress();
}
