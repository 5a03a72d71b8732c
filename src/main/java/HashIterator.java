import java.util.Iterator;

/**
 * Walks every node of a NodeHashTable, bucket by bucket. next returns null once the walk is over
 * instead of throwing.
 */
public class HashIterator implements Iterator {

	NodeHashTable table;
	// Index of the bucket after the one being walked.
	int bucket;
	LinkedNode2 nextNode;
	LinkedNode2 lastReturned;

	public HashIterator(NodeHashTable table) {
		this.table = table;
	}

	/**
	 * Starts the walk over and returns the first node, or null when the table is empty.
	 */
	public LinkedNode2 nextNodeValue(int unused) {
		this.bucket = 0;
		this.nextNode = null;
		return (LinkedNode2) next();
	}

	@Override
	public boolean hasNext() {
		if (this.nextNode != null && this.nextNode != this.table.buckets[this.bucket - 1])
			return true;
		for (int i = this.bucket; i < this.table.buckets.length; i++) {
			LinkedNode2 head = this.table.buckets[i];
			if (head.next != head)
				return true;
		}
		return false;
	}

	@Override
	public Object next() {
		if (this.nextNode != null && this.nextNode != this.table.buckets[this.bucket - 1]) {
			LinkedNode2 node = this.nextNode;
			this.nextNode = node.next;
			this.lastReturned = node;
			return node;
		}
		while (this.bucket < this.table.buckets.length) {
			LinkedNode2 head = this.table.buckets[this.bucket++];
			if (head.next != head) {
				LinkedNode2 node = head.next;
				this.nextNode = node.next;
				this.lastReturned = node;
				return node;
			}
		}
		this.nextNode = null;
		this.lastReturned = null;
		return null;
	}

	/**
	 * Unlinks the node that next returned last. The walk goes on from the node after it.
	 */
	@Override
	public void remove() {
		if (this.lastReturned == null)
			throw new IllegalStateException();
		this.lastReturned.unlink((byte) 0);
		this.lastReturned = null;
	}
}
