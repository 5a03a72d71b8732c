/**
 * Keeps a size-bounded cache of values keyed by CacheKey. Each stored entry is placed both in a
 * hash table, indexed by the key's computeCrc64 value, and in a linked list. Storing subtracts the
 * item's size from freeSpace and evicts entries taken with removeLast until the budget is
 * non-negative; dropping an entry adds its size back. Lookups walk the hash bucket for a matching
 * key, release entries whose value is gone, and re-append live entries to the list with age zero.
 * Aging passes swap unreferenced entries older than maxAge for SoftCacheEntry wrappers, and
 * lookups turn referenced entries back into HardCacheEntry objects.
 */
public class ModelCache2 {
	LinkedNodeList2 linkedList;
	/**
	 * Remaining size budget. The store methods can drive it below zero, then evict until it is
	 * zero or above again.
	 */
	int freeSpace;
	/**
	 * Largest size a single item may have, and the value freeSpace is reset to when the cache is
	 * cleared.
	 */
	int capacity;
	/**
	 * Bucket walks start at findNode with the key's CRC and continue with findCachedNode, because
	 * different keys can share a CRC; matchesKey picks the real entry.
	 */
	NodeHashTable hashTable;

	/**
	 * Detaches the entry and credits its size back to freeSpace; a null entry is ignored.
	 */
	final void releaseEntry(KeyedCacheEntry entry) {
		if (entry != null) {
			entry.unlink((byte) 12);
			entry.reset(1214485025);
			freeSpace += entry.size;
		}
	}

	/**
	 * List, table and freeSpace are reset together, so the budget matches an empty cache.
	 */
	public final void clear() {
		linkedList.clear(1351452058);
		hashTable.clearNodes(1158484039);
		freeSpace = capacity;
	}

	/**
	 * Stops at the first match, so at most one entry is discarded per call. The store methods call
	 * this first, so storing a key again replaces the old entry instead of adding a second one.
	 */
	final void removeMatching(CacheKey descriptor) {
		long hash = descriptor.computeCrc64();
		KeyedCacheEntry entry;
		for (entry = (KeyedCacheEntry) hashTable.findNode(hash); entry != null; entry = (KeyedCacheEntry) hashTable
				.findCachedNode(1469565687))
			if (entry.cacheKey.matchesKey(descriptor)) {
				discard(entry);
				break;
			}
	}

	public final int getCapacity() {
		return capacity;
	}

	final void put(Object value, CacheKey descriptor, int size) {
		// An item larger than the whole capacity could never fit, however much is evicted.
		if (size > capacity)
			throw new IllegalStateException();
		removeMatching(descriptor);
		freeSpace -= size;
		// Example: capacity 10, freeSpace 3, size 5 gives freeSpace -2, and entries are discarded
		// until their freed sizes bring it back to 0 or more.
		while (freeSpace < 0) {
			KeyedCacheEntry oldest = (KeyedCacheEntry) linkedList.removeLast((byte) -38);
			discard(oldest);
		}
		HardCacheEntry entry = new HardCacheEntry(descriptor, value, size);
		// The entry is hashed by computeCrc64, which is the value the lookup methods search with.
		hashTable.storeNode(entry, descriptor.computeCrc64());
		linkedList.addLast(entry, (byte) -63);
		// A new entry starts at age zero, so aging passes count from its insertion.
		entry.age = 0L;
	}

	/**
	 * Same steps as put; the one-argument helpers call this method with size 1.
	 */
	final void add(Object value, CacheKey descriptor, int size) {
		if (size > capacity)
			throw new IllegalStateException();
		removeMatching(descriptor);
		freeSpace -= size;
		while (freeSpace < 0) {
			KeyedCacheEntry oldest = (KeyedCacheEntry) linkedList.removeLast((byte) -38);
			discard(oldest);
		}
		HardCacheEntry entry = new HardCacheEntry(descriptor, value, size);
		hashTable.storeNode(entry, descriptor.computeCrc64());
		linkedList.addLast(entry, (byte) 102);
		entry.age = 0L;
	}

	/**
	 * Visits the list in order using next and takeCursor. Referenced entries are not aged; those
	 * whose value has become null are released and their size returned to freeSpace.
	 */
	public final void expire(int maxAge) {
		for (KeyedCacheEntry entry = (KeyedCacheEntry) linkedList.next((byte) 29); entry != null; entry = (KeyedCacheEntry) linkedList
				.takeCursor(1832544305))
			if (entry.isReferenced()) {
				if (entry.getValue() == null) {
					entry.unlink((byte) -30);
					entry.reset(1793964372);
					freeSpace += entry.size;
				}
			} else if ((entry.age += -6796793273824942245L) * -7729562736187445037L > maxAge) {
				SoftCacheEntry softEntry = new SoftCacheEntry(entry.cacheKey,
						entry.getValue(), entry.size);
				// The hash passed here has to equal descriptor.computeCrc64(), because lookups search
				// findNode by that value.
				hashTable.storeNode(softEntry, entry.key * 3401098856066297101L);
				// Placing the replacement directly before the old entry keeps its position in the
				// list before the old entry is unlinked.
				LinkedNodeList2.insertBefore(softEntry, entry);
				entry.unlink((byte) -7);
				entry.reset(711707580);
			}
	}

	/**
	 * Same as clear.
	 */
	public final void reset() {
		linkedList.clear(887120505);
		hashTable.clearNodes(1158484039);
		freeSpace = capacity;
	}

	/**
	 * Stores with size 1, so the capacity acts as an item count when only these helpers are used.
	 */
	public final void putOne(Object value, CacheKey descriptor) {
		add(value, descriptor, 1);
	}

	public final int getFreeSpace() {
		return freeSpace;
	}

	/**
	 * Releases every referenced entry in the list, whether or not its value is still present, and
	 * credits each size back.
	 */
	public final void releaseFlagged() {
		for (KeyedCacheEntry entry = (KeyedCacheEntry) linkedList.next((byte) -13); entry != null; entry = (KeyedCacheEntry) linkedList
				.takeCursor(1832544305))
			if (entry.isReferenced()) {
				entry.unlink((byte) -39);
				entry.reset(976694107);
				freeSpace += entry.size;
			}
	}

	/**
	 * If a matching entry's value is null, the entry is released and the walk continues, so the
	 * call can end with null.
	 */
	public final Object get(CacheKey descriptor) {
		long l = descriptor.computeCrc64();
		KeyedCacheEntry entry;
		for (entry = (KeyedCacheEntry) hashTable.findNode(l); entry != null; entry = (KeyedCacheEntry) hashTable
				.findCachedNode(1469565687))
			if (entry.cacheKey.matchesKey(descriptor)) {
				Object value = entry.getValue();
				if (value == null) {
					entry.unlink((byte) -7);
					entry.reset(1860584487);
					freeSpace += entry.size;
				} else {
					// A referenced entry is replaced by a HardCacheEntry appended to the list with
					// age zero, and the old entry is unlinked.
					if (entry.isReferenced()) {
						HardCacheEntry hardEntry = new HardCacheEntry(descriptor, value, entry.size);
						// This must equal descriptor.computeCrc64() or later lookups will miss the new
						// entry.
						hashTable.storeNode(hardEntry, entry.key * 3401098856066297101L);
						linkedList.addLast(hardEntry, (byte) 74);
						hardEntry.age = 0L;
						entry.unlink((byte) -19);
						entry.reset(908419882);
					} else {
						// An unreferenced hit is appended again with age zero, which restarts its
						// aging.
						linkedList.addLast(entry, (byte) 27);
						entry.age = 0L;
					}
					return value;
				}
			}
		return null;
	}

	/**
	 * Same search, release and replace steps as get.
	 */
	public final Object fetch(CacheKey descriptor) {
		long l = descriptor.computeCrc64();
		KeyedCacheEntry entry;
		for (entry = (KeyedCacheEntry) hashTable.findNode(l); entry != null; entry = (KeyedCacheEntry) hashTable
				.findCachedNode(1469565687))
			if (entry.cacheKey.matchesKey(descriptor)) {
				Object value = entry.getValue();
				if (value == null) {
					entry.unlink((byte) 25);
					entry.reset(1035653288);
					freeSpace += entry.size;
				} else {
					if (entry.isReferenced()) {
						HardCacheEntry hardEntry = new HardCacheEntry(descriptor, value, entry.size);
						hashTable.storeNode(hardEntry, entry.key * 3401098856066297101L);
						linkedList.addLast(hardEntry, (byte) 58);
						hardEntry.age = 0L;
						entry.unlink((byte) 84);
						entry.reset(1930866337);
					} else {
						linkedList.addLast(entry, (byte) 98);
						entry.age = 0L;
					}
					return value;
				}
			}
		return null;
	}

	/**
	 * Same search, release and replace steps as get.
	 */
	public final Object lookup(CacheKey descriptor) {
		long l = descriptor.computeCrc64();
		KeyedCacheEntry entry;
		for (entry = (KeyedCacheEntry) hashTable.findNode(l); entry != null; entry = (KeyedCacheEntry) hashTable
				.findCachedNode(1469565687))
			if (entry.cacheKey.matchesKey(descriptor)) {
				Object value = entry.getValue();
				if (value == null) {
					entry.unlink((byte) 6);
					entry.reset(1561314602);
					freeSpace += entry.size;
				} else {
					if (entry.isReferenced()) {
						HardCacheEntry hardEntry = new HardCacheEntry(descriptor, value, entry.size);
						hashTable.storeNode(hardEntry, entry.key * 3401098856066297101L);
						linkedList.addLast(hardEntry, (byte) 63);
						hardEntry.age = 0L;
						entry.unlink((byte) 22);
						entry.reset(1436242787);
					} else {
						linkedList.addLast(entry, (byte) 23);
						entry.age = 0L;
					}
					return value;
				}
			}
		return null;
	}

	/**
	 * Same as removeMatching: discards the first entry whose key matches.
	 */
	final void evict(CacheKey descriptor) {
		long l = descriptor.computeCrc64();
		KeyedCacheEntry entry;
		for (entry = (KeyedCacheEntry) hashTable.findNode(l); entry != null; entry = (KeyedCacheEntry) hashTable
				.findCachedNode(1469565687))
			if (entry.cacheKey.matchesKey(descriptor)) {
				discard(entry);
				break;
			}
	}

	/**
	 * Same as removeMatching.
	 */
	final void remove(CacheKey descriptor) {
		long l = descriptor.computeCrc64();
		KeyedCacheEntry entry;
		for (entry = (KeyedCacheEntry) hashTable.findNode(l); entry != null; entry = (KeyedCacheEntry) hashTable
				.findCachedNode(1469565687))
			if (entry.cacheKey.matchesKey(descriptor)) {
				discard(entry);
				break;
			}
	}

	/**
	 * Same search, release and replace steps as get.
	 */
	public final Object retrieve(CacheKey descriptor) {
		long l = descriptor.computeCrc64();
		KeyedCacheEntry entry;
		for (entry = (KeyedCacheEntry) hashTable.findNode(l); entry != null; entry = (KeyedCacheEntry) hashTable
				.findCachedNode(1469565687))
			if (entry.cacheKey.matchesKey(descriptor)) {
				Object value = entry.getValue();
				if (value == null) {
					entry.unlink((byte) -107);
					entry.reset(1278783097);
					freeSpace += entry.size;
				} else {
					if (entry.isReferenced()) {
						HardCacheEntry hardEntry = new HardCacheEntry(descriptor, value, entry.size);
						hashTable.storeNode(hardEntry, entry.key * 3401098856066297101L);
						linkedList.addLast(hardEntry, (byte) -79);
						hardEntry.age = 0L;
						entry.unlink((byte) -119);
						entry.reset(1970781321);
					} else {
						linkedList.addLast(entry, (byte) 26);
						entry.age = 0L;
					}
					return value;
				}
			}
		return null;
	}

	/**
	 * Used by every removal and eviction path so that freeSpace is credited exactly where an entry
	 * is detached.
	 */
	final void discard(KeyedCacheEntry entry) {
		if (entry != null) {
			entry.unlink((byte) 119);
			entry.reset(2084518866);
			freeSpace += entry.size;
		}
	}

	/**
	 * Same steps as discard.
	 */
	final void unlink(KeyedCacheEntry entry) {
		if (entry != null) {
			entry.unlink((byte) -1);
			entry.reset(1795992851);
			freeSpace += entry.size;
		}
	}

	/**
	 * Same steps as put.
	 */
	final void store(Object value, CacheKey descriptor, int size) {
		if (size > capacity)
			throw new IllegalStateException();
		removeMatching(descriptor);
		freeSpace -= size;
		while (freeSpace < 0) {
			KeyedCacheEntry oldest = (KeyedCacheEntry) linkedList.removeLast((byte) -23);
			discard(oldest);
		}
		HardCacheEntry entry = new HardCacheEntry(descriptor, value, size);
		hashTable.storeNode(entry, descriptor.computeCrc64());
		linkedList.addLast(entry, (byte) 2);
		entry.age = 0L;
	}

	/**
	 * Stores with size 1 through add.
	 */
	public final void addOne(Object value, CacheKey descriptor) {
		add(value, descriptor, 1);
	}

	/**
	 * Stores with size 1 through add.
	 */
	public final void storeOne(Object value, CacheKey descriptor) {
		add(value, descriptor, 1);
	}

	/**
	 * Returns freeSpace, like getFreeSpace.
	 */
	public final int getAvailable() {
		return freeSpace;
	}

	/**
	 * Stores with size 1 through add.
	 */
	public final void insertOne(Object value, CacheKey descriptor) {
		add(value, descriptor, 1);
	}

	/**
	 * Same steps as put.
	 */
	final void insert(Object value, CacheKey descriptor, int size) {
		if (size > capacity)
			throw new IllegalStateException();
		removeMatching(descriptor);
		freeSpace -= size;
		while (freeSpace < 0) {
			KeyedCacheEntry oldest = (KeyedCacheEntry) linkedList.removeLast((byte) -72);
			discard(oldest);
		}
		HardCacheEntry entry = new HardCacheEntry(descriptor, value, size);
		hashTable.storeNode(entry, descriptor.computeCrc64());
		linkedList.addLast(entry, (byte) 64);
		entry.age = 0L;
	}

	/**
	 * Same aging pass as expire.
	 */
	public final void ageEntries(int maxAge) {
		for (KeyedCacheEntry entry = (KeyedCacheEntry) linkedList.next((byte) -71); entry != null; entry = (KeyedCacheEntry) linkedList
				.takeCursor(1832544305))
			if (entry.isReferenced()) {
				if (entry.getValue() == null) {
					entry.unlink((byte) -53);
					entry.reset(1556339364);
					freeSpace += entry.size;
				}
			} else if ((entry.age += -6796793273824942245L) * -7729562736187445037L > maxAge) {
				SoftCacheEntry softEntry = new SoftCacheEntry(entry.cacheKey,
						entry.getValue(), entry.size);
				hashTable.storeNode(softEntry, entry.key * 3401098856066297101L);
				LinkedNodeList2.insertBefore(softEntry, entry);
				entry.unlink((byte) 48);
				entry.reset(795382746);
			}
	}

	/**
	 * Same as removeMatching.
	 */
	final void delete(CacheKey descriptor) {
		long l = descriptor.computeCrc64();
		KeyedCacheEntry entry;
		for (entry = (KeyedCacheEntry) hashTable.findNode(l); entry != null; entry = (KeyedCacheEntry) hashTable
				.findCachedNode(1469565687))
			if (entry.cacheKey.matchesKey(descriptor)) {
				discard(entry);
				break;
			}
	}

	/**
	 * Same as clear.
	 */
	public final void flush() {
		linkedList.clear(-1014216666);
		hashTable.clearNodes(1158484039);
		freeSpace = capacity;
	}

	/**
	 * Same as clear.
	 */
	public final void purge() {
		linkedList.clear(929388655);
		hashTable.clearNodes(1158484039);
		freeSpace = capacity;
	}

	/**
	 * The cache starts empty, so freeSpace starts equal to capacity.
	 */
	public ModelCache2(int i) {
		linkedList = new LinkedNodeList2();
		capacity = i;
		freeSpace = i;
		// largest power of two below the capacity, at least 1
		int bucketCount = 1;
		// Doubles while twice the count is still below the capacity: 100 gives 64, 64 gives 32,
		// and 0 or 1 gives 1.
		for (; bucketCount + bucketCount < i; bucketCount += bucketCount) {
		}
		hashTable = new NodeHashTable(bucketCount);
	}

	/**
	 * Returns freeSpace, like getFreeSpace.
	 */
	public final int getRemaining() {
		return freeSpace;
	}

	/**
	 * Same pass as releaseFlagged.
	 */
	public final void releaseMarked() {
		for (KeyedCacheEntry entry = (KeyedCacheEntry) linkedList.next((byte) 53); entry != null; entry = (KeyedCacheEntry) linkedList
				.takeCursor(1832544305))
			if (entry.isReferenced()) {
				entry.unlink((byte) -17);
				entry.reset(1234456935);
				freeSpace += entry.size;
			}
	}
}
