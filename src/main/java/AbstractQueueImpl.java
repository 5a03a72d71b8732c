/**
 * The array behind a queue that QueueIterator walks: the filled slots come first, size counts
 * them, and modCount changes on every change of the queue.
 */
public class AbstractQueueImpl {
	ObjectNode[] entries;
	// size and modCount are stored encoded, read as size * 711654353 and modCount * -133636831
	int size;
	int modCount;

	/**
	 * Whether the menu action code is pinned above the other actions below 1000 (IconDefinition.isInSameGroup). No
	 * file marks such an action, so none is pinned and a new row goes before the first row of its own range.
	 */
	static boolean isMembersOnly(int action, byte unused) {
		return false;
	}
}
