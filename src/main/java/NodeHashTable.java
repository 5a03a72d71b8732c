import java.util.Iterator;

/**
 * Hash table of LinkedNode2 entries whose buckets are circular doubly linked lists, each headed by
 * a sentinel that links to itself when the bucket is empty. Every insert unlinks the node from any
 * list first and then appends it at its bucket's tail, so a node sits in one bucket at a time. Two
 * separate cursors are kept: cursor with lastKey walks the nodes sharing one key after findNode,
 * and bucketIndex with nextCursor scans all nodes bucket by bucket. Many public methods repeat the
 * same few operations.
 */
public final class NodeHashTable implements Iterable {

	/**
	 * Bucket-scan position; nextNodeInBuckets reads it through a multiplier, treats the product
	 * minus one as the bucket being walked, and treats a product of zero or less as no bucket
	 * started.
	 */
	int bucketIndex = 0;

	int bucketCount;

	/**
	 * Key of the last findNode, kept scaled and read back through a multiplier by the
	 * continue-search methods.
	 */
	long lastKey;

	/**
	 * Next node to test against lastKey; null once a search has run past its bucket.
	 */
	LinkedNode2 cursor;

	/**
	 * Next node the bucket scan will return.
	 */
	LinkedNode2 nextCursor;

	LinkedNode2[] buckets;

	@Override
	public Iterator iterator() {
		return new HashIterator(this);
	}

	public LinkedNode2 findNode(long key) {
		// On a match cursor moves past the hit, so a later continue-search call resumes after it
		// instead of returning the same node; with no match cursor is cleared and null is
		// returned.
		lastKey = -2880316976920077015L * key;
		// The bucket is the key masked by the bucket-count product minus one, the same product
		// that bounds the bucket loops; that mask reaches every bucket only when the product is a
		// power of two.
		LinkedNode2 head = buckets[(int) (key & bucketCount * 1097722201 - 1)];
		for (cursor = head.next; cursor != head; cursor = cursor.next) {
			if (key == 3401098856066297101L * cursor.key) {
				LinkedNode2 node = cursor;
				cursor = cursor.next;
				return node;
			}
		}
		cursor = null;
		return null;
	}

	public void putNode(LinkedNode2 node, long key) {
		// A non-null previous means the node is still in some list, so it is unlinked first to
		// keep it from being in two lists.
		if (node.previous != null)
			node.unlink((byte) -48);
		LinkedNode2 head = buckets[(int) (key & 1097722201 * bucketCount - 1)];
		// These four writes splice the node between the old tail and the sentinel; an empty bucket
		// head<->head becomes head<->node<->head.
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		// The key is stored through a multiplier, and lookups compare it through another one.
		node.key = 7798553346842421701L * key;
	}

	/**
	 * out must have room for every node, since there is no bound check; nodes come bucket by
	 * bucket and in insertion order within a bucket, and dummy is not read.
	 */
	public int collectNodes(LinkedNode2[] out, int dummy) {
		int cnt = 0;
		for (int i = 0; i < bucketCount * 1097722201; i++) {
			LinkedNode2 head = buckets[i];
			for (LinkedNode2 n = head.next; n != head; n = n.next)
				out[cnt++] = n;
		}
		return cnt;
	}

	/**
	 * Walks every bucket, so the cost grows with bucket count plus node count.
	 */
	public int countNodes(int dummy) {
		int cnt = 0;
		for (int i = 0; i < bucketCount * 1097722201; i++) {
			LinkedNode2 head = buckets[i];
			for (LinkedNode2 n = head.next; head != n; n = n.next)
				cnt++;
		}
		return cnt;
	}

	// Continues the key search started by findNode.
	public LinkedNode2 findCachedNode(int dummy) {
		// A null cursor means the last search has ended, so there is nothing left to continue.
		if (cursor == null)
			return null;
		LinkedNode2 head = buckets[(int) (2901254670903611161L * lastKey & 1097722201 * bucketCount - 1)];
		// Reaching the sentinel ends the search and clears cursor.
		while (head != cursor) {
			if (lastKey * 2901254670903611161L == cursor.key * 3401098856066297101L) {
				LinkedNode2 node = cursor;
				cursor = cursor.next;
				return node;
			}
			cursor = cursor.next;
		}
		cursor = null;
		return null;
	}

	public int collectAllNodes(LinkedNode2[] out) {
		int cnt = 0;
		for (int i = 0; i < bucketCount * 1097722201; i++) {
			LinkedNode2 head = buckets[i];
			for (LinkedNode2 n = head.next; n != head; n = n.next)
				out[cnt++] = n;
		}
		return cnt;
	}

	/**
	 * Every bucket gets its own self-linked sentinel, so no slot is null and every loop can stop
	 * when it returns to the head.
	 */
	public NodeHashTable(int size) {
		bucketCount = -2087072023 * size;
		buckets = new LinkedNode2[size];
		for (int i = 0; i < size; i++) {
			LinkedNode2 head = buckets[i] = new LinkedNode2();
			head.next = head;
			head.previous = head;
		}
	}

	/**
	 * Keeps walking the current bucket until nextCursor reaches its sentinel, then moves on to the
	 * next non-empty bucket; returns null once the scan passes the last bucket.
	 */
	public LinkedNode2 nextNodeInBuckets(int dummy) {
		if (bucketIndex * -1832053791 <= 0
				|| nextCursor == buckets[-1832053791 * bucketIndex - 1]) {
			do {
				if (bucketIndex * -1832053791 >= bucketCount * 1097722201)
					return null;
				// bucketIndex is updated inside the index expression, so the bucket read here is
				// the newly reached one.
				LinkedNode2 n = (buckets[-1832053791 * (bucketIndex -= 694259679)
						- 1].next);
				if (buckets[-1832053791 * bucketIndex - 1] != n) {
					nextCursor = n.next;
					return n;
				}
			} while (true);
		}
		LinkedNode2 node = nextCursor;
		nextCursor = node.next;
		return node;
	}

	/**
	 * Resets bucketIndex so a fresh pass starts from the first bucket; call this rather than
	 * nextNodeInBuckets to begin a scan.
	 */
	public LinkedNode2 firstNodeInBuckets() {
		bucketIndex = 0;
		return nextNodeInBuckets(-558077069);
	}

	public Iterator newNodeIterator() {
		return new HashIterator(this);
	}

	/**
	 * Each head.next is unlinked until the sentinel points to itself again; both cursors are then
	 * nulled so neither search nor scan can hand back a removed node.
	 */
	public void clearNodes(int dummy) {
		int i = 0;
		for (/**/; i < bucketCount * 1097722201; i++) {
			LinkedNode2 head = buckets[i];
			while (head != head.next)
				head.next.unlink((byte) 57);
		}
		cursor = null;
		nextCursor = null;
	}

	/**
	 * Same continue-search as findCachedNode.
	 */
	public LinkedNode2 getCachedNode() {
		if (cursor == null)
			return null;
		LinkedNode2 head = buckets[(int) (2901254670903611161L * lastKey & 1097722201 * bucketCount - 1)];
		while (head != cursor) {
			if (lastKey * 2901254670903611161L == cursor.key * 3401098856066297101L) {
				LinkedNode2 node = cursor;
				cursor = cursor.next;
				return node;
			}
			cursor = cursor.next;
		}
		cursor = null;
		return null;
	}

	public LinkedNode2 lookupCachedNode() {
		if (cursor == null)
			return null;
		LinkedNode2 head = buckets[(int) (2901254670903611161L * lastKey & 1097722201 * bucketCount - 1)];
		while (head != cursor) {
			if (lastKey * 2901254670903611161L == cursor.key * 3401098856066297101L) {
				LinkedNode2 node = cursor;
				cursor = cursor.next;
				return node;
			}
			cursor = cursor.next;
		}
		cursor = null;
		return null;
	}

	public int copyNodesInto(LinkedNode2[] out) {
		int cnt = 0;
		for (int i = 0; i < bucketCount * 1097722201; i++) {
			LinkedNode2 head = buckets[i];
			for (LinkedNode2 n = head.next; n != head; n = n.next)
				out[cnt++] = n;
		}
		return cnt;
	}

	public Iterator nodeIterator() {
		return new HashIterator(this);
	}

	public int collectNodesInto(LinkedNode2[] out) {
		int cnt = 0;
		for (int i = 0; i < bucketCount * 1097722201; i++) {
			LinkedNode2 head = buckets[i];
			for (LinkedNode2 n = head.next; n != head; n = n.next)
				out[cnt++] = n;
		}
		return cnt;
	}

	public int fillNodeArray(LinkedNode2[] arr) {
		int cnt = 0;
		for (int i = 0; i < bucketCount * 1097722201; i++) {
			LinkedNode2 head = buckets[i];
			for (LinkedNode2 n = head.next; n != head; n = n.next)
				arr[cnt++] = n;
		}
		return cnt;
	}

	public int countAllNodes() {
		int cnt = 0;
		for (int i = 0; i < bucketCount * 1097722201; i++) {
			LinkedNode2 head = buckets[i];
			for (LinkedNode2 n = head.next; head != n; n = n.next)
				cnt++;
		}
		return cnt;
	}

	/**
	 * Same splice as putNode.
	 */
	public void insertNode(LinkedNode2 node, long key) {
		if (node.previous != null)
			node.unlink((byte) -17);
		LinkedNode2 head = buckets[(int) (key & 1097722201 * bucketCount - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.key = 7798553346842421701L * key;
	}

	public void addNode(LinkedNode2 node, long key) {
		if (node.previous != null)
			node.unlink((byte) 14);
		LinkedNode2 head = buckets[(int) (key & 1097722201 * bucketCount - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.key = 7798553346842421701L * key;
	}

	public LinkedNode2 startNodeScan(int dummy) {
		bucketIndex = 0;
		return nextNodeInBuckets(591660279);
	}

	public void removeAllNodes() {
		int i = 0;
		for (/**/; i < bucketCount * 1097722201; i++) {
			LinkedNode2 head = buckets[i];
			while (head != head.next)
				head.next.unlink((byte) 34);
		}
		cursor = null;
		nextCursor = null;
	}

	public LinkedNode2 beginNodeScan() {
		bucketIndex = 0;
		return nextNodeInBuckets(-1325103330);
	}

	/**
	 * Same step as nextNodeInBuckets; it does not reset the scan.
	 */
	public LinkedNode2 advanceNode() {
		if (bucketIndex * -1832053791 <= 0
				|| nextCursor == buckets[-1832053791 * bucketIndex - 1]) {
			do {
				if (bucketIndex * -1832053791 >= bucketCount * 1097722201)
					return null;
				LinkedNode2 n = (buckets[-1832053791 * (bucketIndex -= 694259679)
						- 1].next);
				if (buckets[-1832053791 * bucketIndex - 1] != n) {
					nextCursor = n.next;
					return n;
				}
			} while (true);
		}
		LinkedNode2 node = nextCursor;
		nextCursor = node.next;
		return node;
	}

	public void storeNode(LinkedNode2 node, long key) {
		if (node.previous != null)
			node.unlink((byte) 23);
		LinkedNode2 head = buckets[(int) (key & 1097722201 * bucketCount - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.key = 7798553346842421701L * key;
	}

	/**
	 * Returns the first match and primes cursor for the continue-search methods.
	 */
	public LinkedNode2 get(long key) {
		return findNode(key);
	}

	public void put(LinkedNode2 node, long key) {
		storeNode(node, key);
	}

	/**
	 * clear, clearAll and reset all run clearNodes.
	 */
	public void clear(int dummy) {
		clearNodes(dummy);
	}

	public void clearAll(int dummy) {
		clearNodes(dummy);
	}

	public void reset(int dummy) {
		clearNodes(dummy);
	}
}
