/**
 * The array behind a queue that QueueIterator walks: the filled slots come first, size counts
 * them, and modCount changes on every change of the queue.
 */
public class AbstractQueueImpl {
	ObjectNode[] entries;
	// size and modCount are stored encoded, read as size * 711654353 and modCount * -133636831
	int size;
	int modCount;
}
