/**
 * Caches DualNode entries by long key, pairing a NodeHashTable for lookup with a LinkedNodeList2
 * that records access order. A lookup relinks a found node with addLast. A store first counts down
 * the remaining budget; once the budget is spent, it takes a node from removeLast and releases it
 * through unlink and reset. It then puts the new node into both structures. The clearing methods
 * empty both structures and refill the budget from capacity, while the static helpers work on a
 * script stack, the outgoing packet queue or a scheduled update.
 */
public final class NodeCache2 {
	/**
	 * Placeholder compared against during eviction: if removeLast yields this object, a second
	 * node is removed instead. Each clearing method replaces it with a new DualNode.
	 */
	DualNode sentinel;
	/**
	 * Count of stores left before eviction starts; it is only written and tested through constant
	 * factors, lowered per store and refilled from capacity on clear.
	 */
	int remaining;
	/**
	 * Size given to the constructor, kept so the clearing methods can restore remaining.
	 */
	int capacity;
	NodeHashTable table;
	LinkedNodeList2 lruList;

	public NodeCache2(int size) {
		sentinel = new DualNode();
		lruList = new LinkedNodeList2();
		this.capacity = size * -1784793401;
		this.remaining = 846631997 * size;
		// smallest power of two whose double reaches the size
		int tableSize;
		for (tableSize = 1; tableSize + tableSize < size; tableSize += tableSize) {
			/* empty */
		}
		// For example, size 10 steps through 1, 2, 4 and 8, then stops at 8 because 16 is not
		// below 10; a size of 0 or 1 leaves the table at 1.
		table = new NodeHashTable(tableSize);
	}

	/**
	 * On a hit the node is appended to the list again with addLast, so its list position reflects
	 * this access; a miss returns null and leaves the list as it was.
	 */
	public DualNode getEntry(long key) {
		DualNode node = (DualNode) table.findNode(key);
		if (null != node) {
			lruList.addLast(node, (byte) -54);
		}
		return node;
	}

	public void storeEntry(DualNode node, long key) {
		// Once the budget is spent, every store evicts one node before adding; until then the
		// budget is lowered instead and nothing is evicted.
		if (312451861 * remaining == 0) {
			DualNode oldest = lruList.removeLast((byte) -83);
			oldest.unlink((byte) 50);
			oldest.reset(997289013);
			// If removeLast handed back the sentinel, a second node is removed and released the
			// same way.
			if (sentinel == oldest) {
				oldest = lruList.removeLast((byte) 38);
				oldest.unlink((byte) -90);
				oldest.reset(1350489391);
			}
		} else {
			remaining -= 846631997;
		}
		// The node goes into the table under its key and onto the list, so later lookups and
		// evictions can reach it.
		table.storeNode(node, key);
		lruList.addLast(node, (byte) 37);
	}

	/**
	 * Empties list and table, installs a fresh sentinel and refills remaining from capacity.
	 */
	public void resetCache(int dummy) {
		lruList.clear(406026166);
		table.clearNodes(1158484039);
		sentinel = new DualNode();
		remaining = 1289521371 * capacity;
	}

	/**
	 * Same eviction-then-store steps as storeEntry.
	 */
	public void addEntry(DualNode node, long key) {
		if (312451861 * remaining == 0) {
			DualNode oldest = lruList.removeLast((byte) 44);
			oldest.unlink((byte) 53);
			oldest.reset(1067468756);
			if (sentinel == oldest) {
				oldest = lruList.removeLast((byte) -45);
				oldest.unlink((byte) -92);
				oldest.reset(1326957546);
			}
		} else {
			remaining -= 846631997;
		}
		table.storeNode(node, key);
		lruList.addLast(node, (byte) -91);
	}

	/**
	 * Same lookup as getEntry: a hit is relinked with addLast, a miss returns null.
	 */
	public DualNode lookupEntry(long key) {
		DualNode node = (DualNode) table.findNode(key);
		if (null != node) {
			lruList.addLast(node, (byte) 23);
		}
		return node;
	}

	/**
	 * Same eviction-then-store steps as storeEntry.
	 */
	public void insertEntry(DualNode node, long key) {
		if (312451861 * remaining == 0) {
			DualNode oldest = lruList.removeLast((byte) -71);
			oldest.unlink((byte) -52);
			oldest.reset(1601837891);
			if (sentinel == oldest) {
				oldest = lruList.removeLast((byte) -121);
				oldest.unlink((byte) 1);
				oldest.reset(1237627273);
			}
		} else {
			remaining -= 846631997;
		}
		table.storeNode(node, key);
		lruList.addLast(node, (byte) -64);
	}

	/**
	 * Same eviction-then-store steps as storeEntry.
	 */
	public void putEntry(DualNode node, long key) {
		if (312451861 * remaining == 0) {
			DualNode oldest = lruList.removeLast((byte) -25);
			oldest.unlink((byte) -3);
			oldest.reset(2089829569);
			if (sentinel == oldest) {
				oldest = lruList.removeLast((byte) -84);
				oldest.unlink((byte) -30);
				oldest.reset(1580538648);
			}
		} else {
			remaining -= 846631997;
		}
		table.storeNode(node, key);
		lruList.addLast(node, (byte) -35);
	}

	/**
	 * Same lookup as getEntry.
	 */
	public DualNode findEntry(long key) {
		DualNode node = (DualNode) table.findNode(key);
		if (null != node) {
			lruList.addLast(node, (byte) 59);
		}
		return node;
	}

	/**
	 * Same eviction-then-store steps as storeEntry.
	 */
	public void pushEntry(DualNode node, long key) {
		if (312451861 * remaining == 0) {
			DualNode oldest = lruList.removeLast((byte) -90);
			oldest.unlink((byte) -55);
			oldest.reset(1558848395);
			if (sentinel == oldest) {
				oldest = lruList.removeLast((byte) -84);
				oldest.unlink((byte) 41);
				oldest.reset(1223186089);
			}
		} else {
			remaining -= 846631997;
		}
		table.storeNode(node, key);
		lruList.addLast(node, (byte) -16);
	}

	/**
	 * Same eviction-then-store steps as storeEntry.
	 */
	public void replaceEntry(DualNode node, long key) {
		if (312451861 * remaining == 0) {
			DualNode oldest = lruList.removeLast((byte) -121);
			oldest.unlink((byte) 56);
			oldest.reset(1456235455);
			if (sentinel == oldest) {
				oldest = lruList.removeLast((byte) 30);
				oldest.unlink((byte) -104);
				oldest.reset(2112432967);
			}
		} else {
			remaining -= 846631997;
		}
		table.storeNode(node, key);
		lruList.addLast(node, (byte) 62);
	}

	/**
	 * Same steps as resetCache.
	 */
	public void clear() {
		lruList.clear(-491112273);
		table.clearNodes(1158484039);
		sentinel = new DualNode();
		remaining = 1289521371 * capacity;
	}

	/**
	 * Same steps as resetCache.
	 */
	public void reset() {
		lruList.clear(-420971219);
		table.clearNodes(1158484039);
		sentinel = new DualNode();
		remaining = 1289521371 * capacity;
	}

	/**
	 * Takes a component id from the top of the int stack and resolves its widget through
	 * ArcSteeringResolver. It then writes the widget's animSeqB, times a constant, back onto the
	 * stack. The subtraction and addition on intStackSize cancel, so the size ends where it
	 * started.
	 */
	static final void pushLocalValue(ScriptState state, int minusOne) {
		int localIndex = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(localIndex, 1838163490);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = widget.animSeqB * 659768513;
	}

	/**
	 * Pushes 1 when toggleOption returns exactly 1, and 0 for any other value such as 2.
	 */
	static final void pushFlagState(ScriptState state, byte b) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.toggleOption.getValue(-828887400) == 1 ? 1 : 0;
	}

	/**
	 * Builds a clientSlot packet with the active writer's cipher, writes client.affiliateId into
	 * it as one int and queues it for sending.
	 */
	static void sendClientSlot(byte b) {
		PacketWriter packetWriter = ServerConnection.getActiveViewport(-16711936);
		OutgoingPacket frame = PoolUtils.createBufferFor(StatKind.clientSlot, packetWriter.cipher, 2042697197);
		frame.buffer.writeInt(-1568641705 * client.affiliateId, (byte) 96);
		packetWriter.queueOutgoingB(frame, 2085075953);
	}

	/**
	 * Obtains the ScheduledUpdate for type 15 and this key, then schedules it.
	 */
	public static void sendRequest(int key, int dummy) {
		ScheduledUpdate request = ScheduledUpdate.findOrCreate(15, key);
		request.scheduleUpdate(2049058002);
	}
}
