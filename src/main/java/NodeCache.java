/**
 * A long-keyed cache with a size budget: values live in a hash table of nodes and in a list that
 * records their order of use. Each put charges the entry's size against freeCapacity, then takes
 * nodes from the list via removeLast until the budget is non-negative, telling the eviction
 * listener about each one. Reads move a node back onto the list and reset its age, and a node that
 * reports isCached is first replaced by a new strong node. The expire passes age the strong nodes
 * and swap old ones for soft references, while other passes drop soft nodes and refund their size.
 * A script handler at the end pops a string, parses it and sends the number in an outgoing packet.
 */
public final class NodeCache
{
	/**
	 * Nodes in order of use: reads and puts append with addLast, puts evict with removeLast, and
	 * the scans walk it with next and takeCursor.
	 */
	LinkedNodeList2 freeList = new LinkedNodeList2();

	/**
	 * Remaining budget: puts lower it by the entry size, and every path that drops a node adds
	 * that node's size back.
	 */
	int freeCapacity;

	NodeHashTable table;

	/**
	 * Told about values evicted by the put methods only; remove, evictKey, the expire passes and
	 * the drop passes never call it.
	 */
	RemovalListener evictionListener;

	/**
	 * Total budget; put methods reject any single entry larger than this, and the clear methods
	 * restore freeCapacity to it.
	 */
	int capacity;

	static int counter;

	public void setEvictionListener(RemovalListener listener, int unused)
	{
		this.evictionListener = listener;
	}

	public Object findFirstObject(int unused)
	{
		// Continues from the table's current scan cursor instead of restarting, unlike
		// findHeadObject, which calls startNodeScan; returns the first node value that is still
		// present.
		CacheNode node = (CacheNode) this.table.nextNodeInBuckets(-2113915782);
		while (node != null)
		{
			Object value = node.getValue(65280);
			if (value != null)
			{
				return value;
			}

			CacheNode previous = node;
			// The next node is fetched before the empty one is unlinked, so the walk does not lose
			// its place.
			node = (CacheNode) this.table.nextNodeInBuckets(159182634);
			previous.unlink((byte)20);
			previous.reset(1593715798);
			// A dropped node still held budget, so its size is refunded here.
			this.freeCapacity += previous.size * 332307707;
		}

		return null;
	}

	public Object get(long key)
	{
		// On a hit the node is moved back onto the list with age zero; get, getObject, lookup,
		// fetch and retrieve all follow the same steps.
		CacheNode node = (CacheNode) this.table.findNode(key);
		if (node == null)
		{
			return null;
		}
		else
		{
			Object value = node.getValue(65280);
			// The referent is gone, so the node is dropped, its size refunded, and the call
			// reports a miss.
			if (value == null)
			{
				node.unlink((byte)-8);
				node.reset(893901848);
				this.freeCapacity += node.size * 332307707;
				return null;
			}
			else
			{
				// A node reporting isCached is promoted: a fresh strong node with the same value
				// and size takes its key in the table and its place at the list's addLast end, and
				// the old node is unlinked without a refund, because the budget moves to the new
				// node.
				if (node.isCached(-957366738))
				{
					StrongCacheReference strongNode = new StrongCacheReference(value, node.size * -55763155);
					this.table.storeNode(strongNode, node.key * 3401098856066297101L);
					this.freeList.addLast(strongNode, (byte)95);
					strongNode.age = 0L;
					node.unlink((byte)-81);
					node.reset(1690333689);
				}
				else
				{
					// Already strong, so only its list position and age change.
					this.freeList.addLast(node, (byte)8);
					node.age = 0L;
				}

				return value;
			}
		}
	}

	public void expireOlderThan(int maxAge)
	{
		// Walks the whole list; soft nodes whose value has been collected are dropped, and strong
		// nodes are aged.
		CacheNode node = (CacheNode)this.freeList.next((byte)-9);
		int expireAge = maxAge;
		for (; node != null; node = (CacheNode)this.freeList.takeCursor(1832544305))
		{
			if (node.isCached(-1907857423))
			{
				if (node.getValue(65280) == null)
				{
					node.unlink((byte)-39);
					node.reset(2005197162);
					this.freeCapacity += node.size * 332307707;
				}
			}
			else
			{
				node.age += -6796793273824942245L;
				// Example: with maxAge 2, a strong node is left alone until the pass on which its
				// age first exceeds 2, and on that pass it is converted.
				long currentAge = node.age * -7729562736187445037L;
				// Entries left unused for too long are swapped for weak nodes in place
				if (currentAge > expireAge)
				{
					// The soft replacement keeps the node's size, so no budget is refunded on
					// conversion; it takes over the key in the table and the old node's list slot.
					SoftCacheReference replacement = new SoftCacheReference(node.getValue(65280), node.size * -55763155);
					this.table.storeNode(replacement, node.key * 3401098856066297101L);
					LinkedNodeList2.insertBefore(replacement, node);
					node.unlink((byte)-46);
					node.reset(1971990507);
				}
			}
		}
	}

	/**
	 * Null-tolerant drop with refund, so callers can pass a table lookup's result straight
	 * through; releaseNode and unlinkNode do the same.
	 */
	void detachNode(CacheNode node, byte unused)
	{
		if (node != null)
		{
			node.unlink((byte)72);
			node.reset(1819818955);
			this.freeCapacity += node.size * 332307707;
		}

	}

	public Object findFirstObjectAny()
	{
		// Same continuing bucket scan as findFirstObject: empty nodes met along the way are
		// dropped and refunded.
		CacheNode node = (CacheNode) this.table.nextNodeInBuckets(-284401916);
		while (node != null)
		{
			Object value = node.getValue(65280);
			if (value != null)
			{
				return value;
			}

			CacheNode next = node;
			node = (CacheNode) this.table.nextNodeInBuckets(864290454);
			next.unlink((byte)-86);
			next.reset(1413285206);
			this.freeCapacity += next.size * 332307707;
		}

		return null;
	}

	void releaseNode(CacheNode node)
	{
		if (node != null)
		{
			node.unlink((byte)15);
			node.reset(855317589);
			this.freeCapacity += node.size * 332307707;
		}

	}

	public void expireStale(int maxAge, int unused)
	{
		// Same pass as expireOlderThan; prune delegates here.
		CacheNode node = (CacheNode)this.freeList.next((byte)7);
		int expireAge = maxAge;
		for (; node != null; node = (CacheNode)this.freeList.takeCursor(1832544305))
		{
			if (node.isCached(-914443001))
			{
				if (node.getValue(65280) == null)
				{
					node.unlink((byte)-30);
					node.reset(1673770694);
					this.freeCapacity += node.size * 332307707;
				}
			}
			else
			{
				node.age += -6796793273824942245L;
				long currentAge = node.age * -7729562736187445037L;
				if (currentAge > expireAge)
				{
					SoftCacheReference replacement = new SoftCacheReference(node.getValue(65280), node.size * -55763155);
					this.table.storeNode(replacement, node.key * 3401098856066297101L);
					LinkedNodeList2.insertBefore(replacement, node);
					node.unlink((byte)8);
					node.reset(1648946918);
				}
			}
		}
	}

	public void clearAll(int unused)
	{
		// Empties the list and the table, then gives back the full budget, since nothing is
		// charged any more.
		this.freeList.clear(-80435149);
		this.table.clearNodes(1158484039);
		this.freeCapacity = this.capacity * 1588906311;
	}

	public void expireAged(int maxAge)
	{
		// Same aging pass as expireOlderThan.
		CacheNode node = (CacheNode)this.freeList.next((byte)-68);
		int expireAge = maxAge;
		for (; node != null; node = (CacheNode)this.freeList.takeCursor(1832544305))
		{
			if (node.isCached(-1573088222))
			{
				if (node.getValue(65280) == null)
				{
					node.unlink((byte)-99);
					node.reset(1079399943);
					this.freeCapacity += node.size * 332307707;
				}
			}
			else
			{
				node.age += -6796793273824942245L;
				long currentAge = node.age * -7729562736187445037L;
				if (currentAge > expireAge)
				{
					SoftCacheReference replacement = new SoftCacheReference(node.getValue(65280), node.size * -55763155);
					this.table.storeNode(replacement, node.key * 3401098856066297101L);
					LinkedNodeList2.insertBefore(replacement, node);
					node.unlink((byte)-47);
					node.reset(879158596);
				}
			}
		}
	}

	public int getFreeCapacity(int unused)
	{
		// Budget not yet charged to any entry; it can only be negative while a put is still
		// evicting.
		return this.freeCapacity * -1360483337;
	}

	public void markSoftReleasable()
	{
		// Drops every soft node, whether or not its value is still reachable, refunding each one's
		// size; strong nodes are kept.
		for (CacheNode node = (CacheNode)this.freeList.next((byte)-10); node != null; node = (CacheNode)this.freeList.takeCursor(1832544305))
		{
			if (node.isCached(-1472143692))
			{
				node.unlink((byte)-1);
				node.reset(1023604970);
				this.freeCapacity += node.size * 332307707;
			}
		}
	}

	public void clearUnused(byte unused)
	{
		// Same as markSoftReleasable: soft nodes go, strong ones stay.
		for (CacheNode node = (CacheNode)this.freeList.next((byte)24); node != null; node = (CacheNode)this.freeList.takeCursor(1832544305))
		{
			if (node.isCached(-529387154))
			{
				node.unlink((byte)73);
				node.reset(1962475305);
				this.freeCapacity += node.size * 332307707;
			}
		}
	}

	public Object findFirstObjectByte(byte unused)
	{
		// Restarts the bucket scan with startNodeScan, then continues like findFirstObject.
		CacheNode node = (CacheNode) this.table.startNodeScan(-1473263207);
		while (node != null)
		{
			Object value = node.getValue(65280);
			if (value != null)
			{
				return value;
			}

			CacheNode previous = node;
			node = (CacheNode) this.table.nextNodeInBuckets(441914162);
			previous.unlink((byte)-7);
			previous.reset(1292824491);
			this.freeCapacity += previous.size * 332307707;
		}

		return null;
	}

	public Object findLastObject()
	{
		// Despite its name, this continues the same forward bucket scan as findFirstObject.
		CacheNode node = (CacheNode) this.table.nextNodeInBuckets(-152337408);
		while (node != null)
		{
			Object value = node.getValue(65280);
			if (value != null)
			{
				return value;
			}

			CacheNode next = node;
			node = (CacheNode) this.table.nextNodeInBuckets(599767481);
			next.unlink((byte)-34);
			next.reset(2044055622);
			this.freeCapacity += next.size * 332307707;
		}

		return null;
	}

	public int getTotalCapacity()
	{
		return this.capacity * -851926911;
	}

	public void clear()
	{
		// clearAll, clear(int), reset, flush, destroy and releaseAll all end here.
		this.freeList.clear(1387564567);
		this.table.clearNodes(1158484039);
		this.freeCapacity = this.capacity * 1588906311;
	}

	public void clear(int unused)
	{
		clear();
	}

	public void reset(int unused)
	{
		clear();
	}

	/**
	 * Ages every strongly held entry by one step and turns those older than maxAge into soft
	 * references, as expireStale does.
	 */
	public void prune(int maxAge, int unused)
	{
		expireStale(maxAge, unused);
	}

	public void flush(int unused)
	{
		clear();
	}

	public void destroy(int unused)
	{
		clear();
	}

	public void releaseAll(byte unused)
	{
		clear();
	}

	public Object getObject(long key)
	{
		// Same read path as get.
		CacheNode node = (CacheNode) this.table.findNode(key);
		if (node == null)
		{
			return null;
		}

		Object value = node.getValue(65280);
		if (value == null)
		{
			node.unlink((byte)-59);
			node.reset(1147079996);
			this.freeCapacity += node.size * 332307707;
			return null;
		}

		if (node.isCached(-1908449155))
		{
			StrongCacheReference strongNode = new StrongCacheReference(value, node.size * -55763155);
			this.table.storeNode(strongNode, node.key * 3401098856066297101L);
			this.freeList.addLast(strongNode, (byte)-3);
			strongNode.age = 0L;
			node.unlink((byte)-96);
			node.reset(1242658124);
		}
		else
		{
			this.freeList.addLast(node, (byte)35);
			node.age = 0L;
		}

		return value;
	}

	public NodeCache(int capacity, int bucketLimit)
	{
		// The budget starts full, so freeCapacity equals capacity.
		this.capacity = capacity * 1732747137;
		this.freeCapacity = capacity * 1707967943;
		int bucketCount;
		// Double the bucket count while it stays below the capacity and the bucket limit
		for (bucketCount = 1; bucketCount + bucketCount < capacity && bucketCount < bucketLimit; bucketCount += bucketCount)
		{
			;
		}

		this.table = new NodeHashTable(bucketCount);
	}

	public NodeCache(int capacity)
	{
		// The bucket limit defaults to the capacity, so only the capacity bounds the table.
		this(capacity, capacity);
	}

	public void remove(long key)
	{
		// Drops the entry and refunds its size without notifying the eviction listener.
		CacheNode node = (CacheNode) this.table.findNode(key);
		this.detachNode(node, (byte)73);
	}

	void unlinkNode(CacheNode node)
	{
		if (node != null)
		{
			node.unlink((byte)75);
			node.reset(1173543695);
			this.freeCapacity += node.size * 332307707;
		}

	}

	public int getMaxSize(byte unused)
	{
		return this.capacity * -851926911;
	}

	public void put(Object value, long key)
	{
		// Each entry costs one unit, so the capacity acts as a count of entries.
		this.putInternal(value, key, 1, 941711651);
	}

	public void putSized(Object value, long key, int size)
	{
		// An entry larger than the whole budget could never fit, even after evicting everything,
		// so it is rejected before any state changes.
		if (size > this.capacity * -851926911)
		{
			throw new IllegalStateException();
		}
		// Removing any old entry for this key first refunds its size, so a replacement is charged
		// only once.
		evictKey(key);
		this.freeCapacity -= 1707967943 * size;
		// Example: capacity 10, free 3, size 5: free drops to -2 and nodes are evicted until it is
		// at least 0.
		while (this.freeCapacity * -1360483337 < 0)
		{
			CacheNode evicted = (CacheNode) this.freeList.removeLast((byte)-39);
			if (evicted == null)
			{
				// The list is empty but the budget is still negative, so the put cannot proceed.
				throw new RuntimeException("");
			}
			evicted.isCached(569356381);
			this.detachNode(evicted, (byte)54);
			if (this.evictionListener != null)
			{
				this.evictionListener.removeObject(evicted.getValue(65280), 1364781844);
			}
		}
		StrongCacheReference node = new StrongCacheReference(value, size);
		// The new node is always strong with age zero, so it is aged like any other entry.
		this.table.storeNode(node, key);
		this.freeList.addLast(node, (byte)-54);
		node.age = 0L;
	}

	public void putWithCost(Object value, long key, int cost)
	{
		// putWithCost follows the same steps as putSized, with the cost as the node size.
		if (cost > this.capacity * -851926911)
		{
			throw new IllegalStateException();
		}

		this.evictKey(key);
		this.freeCapacity -= 1707967943 * cost;
		while (this.freeCapacity * -1360483337 < 0)
		{
			CacheNode evicted = (CacheNode) this.freeList.removeLast((byte)-103);
			if (evicted == null)
			{
				throw new RuntimeException("");
			}

			evicted.isCached(-1448289897);
			this.detachNode(evicted, (byte)114);
			if (this.evictionListener != null)
			{
				this.evictionListener.removeObject(evicted.getValue(65280), 1165470329);
			}
		}

		StrongCacheReference node = new StrongCacheReference(value, cost);
		this.table.storeNode(node, key);
		this.freeList.addLast(node, (byte)-16);
		node.age = 0L;
	}

	public void putWithWeight(Object value, long key, int weight)
	{
		// putWithWeight follows the same steps as putSized, with the weight as the node size.
		if (weight > this.capacity * -851926911)
		{
			throw new IllegalStateException();
		}

		this.evictKey(key);
		this.freeCapacity -= 1707967943 * weight;
		while (this.freeCapacity * -1360483337 < 0)
		{
			CacheNode evicted = (CacheNode) this.freeList.removeLast((byte)-122);
			if (evicted == null)
			{
				throw new RuntimeException("");
			}

			evicted.isCached(-965597394);
			this.detachNode(evicted, (byte)72);
			if (this.evictionListener != null)
			{
				this.evictionListener.removeObject(evicted.getValue(65280), 908594039);
			}
		}

		StrongCacheReference node = new StrongCacheReference(value, weight);
		this.table.storeNode(node, key);
		this.freeList.addLast(node, (byte)-52);
		node.age = 0L;
	}

	public Object lookup(long key)
	{
		// Same read path as get.
		CacheNode node = (CacheNode) this.table.findNode(key);
		if (node == null)
		{
			return null;
		}

		Object value = node.getValue(65280);
		if (value == null)
		{
			node.unlink((byte)52);
			node.reset(1134753676);
			this.freeCapacity += node.size * 332307707;
			return null;
		}

		if (node.isCached(-2079936993))
		{
			StrongCacheReference strongNode = new StrongCacheReference(value, node.size * -55763155);
			this.table.storeNode(strongNode, node.key * 3401098856066297101L);
			this.freeList.addLast(strongNode, (byte)40);
			strongNode.age = 0L;
			node.unlink((byte)-44);
			node.reset(1348934943);
		}
		else
		{
			this.freeList.addLast(node, (byte)41);
			node.age = 0L;
		}

		return value;
	}

	public int countInactive(int unused)
	{
		// Counts list nodes that do not report isCached, meaning the strong entries; countLive and
		// countUnlocked are identical.
		int result = 0;
		for (CacheNode node = (CacheNode) this.freeList.next((byte)-49); node != null; node = (CacheNode) this.freeList.takeCursor(1832544305))
		{
			if (!node.isCached(217674727))
			{
				++result;
			}
		}

		return result;
	}

	public Object fetch(long key)
	{
		// Same read path as get.
		CacheNode node = (CacheNode) this.table.findNode(key);
		if (node == null)
		{
			return null;
		}

		Object value = node.getValue(65280);
		if (value == null)
		{
			node.unlink((byte)4);
			node.reset(1420913317);
			this.freeCapacity += node.size * 332307707;
			return null;
		}

		if (node.isCached(-1536824096))
		{
			StrongCacheReference strongNode = new StrongCacheReference(value, node.size * -55763155);
			this.table.storeNode(strongNode, node.key * 3401098856066297101L);
			this.freeList.addLast(strongNode, (byte)-39);
			strongNode.age = 0L;
			node.unlink((byte)-34);
			node.reset(755260333);
		}
		else
		{
			this.freeList.addLast(node, (byte)86);
			node.age = 0L;
		}

		return value;
	}

	public void store(Object value, long key)
	{
		// Same as put: one unit per entry.
		this.putInternal(value, key, 1, 941711651);
	}

	public Object retrieve(long key)
	{
		// Same read path as get.
		CacheNode node = (CacheNode) this.table.findNode(key);
		if (node == null)
		{
			return null;
		}

		Object value = node.getValue(65280);
		if (value == null)
		{
			node.unlink((byte)18);
			node.reset(1254915275);
			this.freeCapacity += node.size * 332307707;
			return null;
		}

		if (node.isCached(-2051406249))
		{
			StrongCacheReference strongNode = new StrongCacheReference(value, node.size * -55763155);
			this.table.storeNode(strongNode, node.key * 3401098856066297101L);
			this.freeList.addLast(strongNode, (byte)50);
			strongNode.age = 0L;
			node.unlink((byte)91);
			node.reset(1504055542);
		}
		else
		{
			this.freeList.addLast(node, (byte)33);
			node.age = 0L;
		}

		return value;
	}

	public int getCapacityLimit()
	{
		return this.capacity * -851926911;
	}

	public int countLive()
	{
		int result = 0;
		// Same count as countInactive.
		for (CacheNode node = (CacheNode) this.freeList.next((byte)-82); node != null; node = (CacheNode) this.freeList.takeCursor(1832544305))
		{
			if (!node.isCached(-356549702))
			{
				++result;
			}
		}

		return result;
	}

	public int countUnlocked()
	{
		int result = 0;
		// Same count as countInactive.
		for (CacheNode node = (CacheNode) this.freeList.next((byte)5); node != null; node = (CacheNode) this.freeList.takeCursor(1832544305))
		{
			if (!node.isCached(-645204661))
			{
				++result;
			}
		}

		return result;
	}

	public void markExpiredReleasable()
	{
		// Same drop pass as markSoftReleasable.
		for (CacheNode node = (CacheNode)this.freeList.next((byte)-92); node != null; node = (CacheNode)this.freeList.takeCursor(1832544305))
		{
			if (node.isCached(1108988793))
			{
				node.unlink((byte)-104);
				node.reset(1470371760);
				this.freeCapacity += node.size * 332307707;
			}
		}

	}

	public void markStaleReleasable()
	{
		// Same drop pass as markSoftReleasable.
		for (CacheNode node = (CacheNode)this.freeList.next((byte)-21); node != null; node = (CacheNode)this.freeList.takeCursor(1832544305))
		{
			if (node.isCached(-959814593))
			{
				node.unlink((byte)-61);
				node.reset(1141597911);
				this.freeCapacity += node.size * 332307707;
			}
		}

	}

	public void markReleasable()
	{
		// Same drop pass as markSoftReleasable.
		for (CacheNode node = (CacheNode)this.freeList.next((byte)-106); node != null; node = (CacheNode)this.freeList.takeCursor(1832544305))
		{
			if (node.isCached(-1905751724))
			{
				node.unlink((byte)-32);
				node.reset(752576425);
				this.freeCapacity += node.size * 332307707;
			}
		}

	}

	public void evictKey(long key)
	{
		// The put methods call this before charging the budget, so the key's old size is refunded
		// first.
		CacheNode node = (CacheNode) this.table.findNode(key);
		this.detachNode(node, (byte)24);
	}

	public Object findHeadObject()
	{
		// Starts a fresh bucket scan, returns the first value still present, and drops empty nodes
		// on the way.
		CacheNode node = (CacheNode) this.table.startNodeScan(-1861764116);
		while (node != null)
		{
			Object value = node.getValue(65280);
			if (value != null)
			{
				return value;
			}

			CacheNode previous = node;
			node = (CacheNode) this.table.nextNodeInBuckets(505331092);
			previous.unlink((byte)33);
			previous.reset(1357024554);
			this.freeCapacity += previous.size * 332307707;
		}

		return null;
	}

	public void putInternal(Object value, long key, int size, int unused)
	{
		// Shared by put and store; it mirrors putSized step for step.
		if (size > this.capacity * -851926911)
		{
			throw new IllegalStateException();
		}

		this.evictKey(key);
		this.freeCapacity -= 1707967943 * size;
		while (this.freeCapacity * -1360483337 < 0)
		{
			CacheNode evicted = (CacheNode) this.freeList.removeLast((byte)-96);
			if (evicted == null)
			{
				throw new RuntimeException("");
			}

			evicted.isCached(-1544642174);
			this.detachNode(evicted, (byte)44);
			if (this.evictionListener != null)
			{
				this.evictionListener.removeObject(evicted.getValue(65280), 1728510089);
			}
		}

		StrongCacheReference node = new StrongCacheReference(value, size);
		this.table.storeNode(node, key);
		this.freeList.addLast(node, (byte)15);
		node.age = 0L;
	}

	public void expireSoftAged(int maxAge)
	{
		// Same aging pass as expireOlderThan.
		CacheNode node = (CacheNode)this.freeList.next((byte)-79);
		int expireAge = maxAge;
		for (; node != null; node = (CacheNode)this.freeList.takeCursor(1832544305))
		{
			if (node.isCached(-277603336))
			{
				if (node.getValue(65280) == null)
				{
					node.unlink((byte)53);
					node.reset(1854459153);
					this.freeCapacity += node.size * 332307707;
				}
			}
			else
			{
				node.age += -6796793273824942245L;
				long currentAge = node.age * -7729562736187445037L;
				if (currentAge > expireAge)
				{
					SoftCacheReference replacement = new SoftCacheReference(node.getValue(65280), node.size * -55763155);
					this.table.storeNode(replacement, node.key * 3401098856066297101L);
					LinkedNodeList2.insertBefore(replacement, node);
					node.unlink((byte)-27);
					node.reset(954587037);
				}
			}
		}
	}

	static final void handleStringOp(ScriptState state, int unused)
	{
		// Pops the top entry of the script's object stack and reads it as a String.
		String string = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		int value = 0;
		// Only a string that passes isValidName is parsed; any other string sends 0.
		if (SceneUtils.isValidName(string, 19463209))
		{
			value = BitUtil.parseInt(string, -555080820);
		}
		// The value is written as an int into a packet built for StatKind.kind with the network
		// cipher, then queued for sending.
		OutgoingPacket buffer = PoolUtils.createBufferFor(StatKind.kind, client.network.cipher, 2042697197);
		buffer.buffer.writeInt(value, (byte)120);
		client.network.queueOutgoingB(buffer, 2018290645);
	}
}
