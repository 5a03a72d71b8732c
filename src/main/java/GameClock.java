/**
 * A circular doubly linked list of nodes around a sentinel, with a cursor for walks. The class also
 * holds the server tick count the login reply carries.
 */
public class GameClock {
	// Stored encoded; reads multiply it by 1228948337.
	static int tick;

	LinkedNode sentinel = new LinkedNode();
	LinkedNode cursor;

	public GameClock() {
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	public void addLast(LinkedNode node, int dummy) {
		if (node.previous != null)
			node.unlinkNode(-1856020986);
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void add(LinkedNode node, int dummy) {
		addLast(node, dummy);
	}

	public void addFirst(LinkedNode node, int dummy) {
		if (node.previous != null)
			node.unlinkNode(-1856020986);
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public LinkedNode removeFirst(int dummy) {
		LinkedNode node = sentinel.next;
		if (node == sentinel)
			return null;
		node.unlinkNode(-1856020986);
		return node;
	}

	public LinkedNode first(int dummy) {
		LinkedNode node = sentinel.next;
		if (node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	public LinkedNode next(int dummy) {
		LinkedNode node = cursor;
		if (node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	// True when the list holds no node: MenuActionSender drops a health bar when its list's
	// hasEntriesAt (this test) is true, which must not happen while a delayed change is queued.
	public boolean hasNodes(int dummy) {
		return sentinel.next == sentinel;
	}

	public boolean isEmpty(int dummy) {
		return sentinel.next == sentinel;
	}
}
