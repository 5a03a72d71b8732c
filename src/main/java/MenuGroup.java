/**
 * A named row of the right-click menu holding the entries that share a target name; entries of
 * the same action group sit together. pendingCount follows how many are linked.
 */
public class MenuGroup extends DualNode {
	LinkedNodeList2 entries;
	String name;
	int pendingCount;
	static final MenuGroup GROUP_IDLE = new MenuGroup(null);
	static final MenuGroup GROUP_SEND = new MenuGroup(null);
	static final MenuGroup chatSent = new MenuGroup(null);
	static final MenuGroup menuGroup6392 = new MenuGroup(null);
	static final MenuGroup menuGroup6393 = new MenuGroup(null);
	static final MenuGroup menuGroup6394 = new MenuGroup(null);
	static final MenuGroup menuGroup6395 = new MenuGroup(null);
	static final MenuGroup menuGroup6396 = new MenuGroup(null);
	static final MenuGroup menuGroup6397 = new MenuGroup(null);
	static final MenuGroup menuGroup6398 = new MenuGroup(null);
	static final MenuGroup menuGroup6399 = new MenuGroup(null);
	static final MenuGroup menuGroup6400 = new MenuGroup(null);

	MenuGroup(String name) {
		this.name = name;
		this.entries = new LinkedNodeList2();
	}

	int getHeadKey(int dummy) {
		// Returns -1 when the list is empty, since the head sentinel then points to itself.
		return this.entries.head != this.entries.head.next ? ((MenuEntry) this.entries.head.next).worldId * -2030053585 : -1;
	}

	/**
	 * Inserts before the first entry of the same action group, otherwise appends. Returns true
	 * only when the entry became the first one (the head key changed), so the caller re-places
	 * the group.
	 */
	boolean addRequest(MenuEntry entry, byte dummy) {
		entry.reset(2019607665);
		boolean atHead = true;
		MenuEntry current = (MenuEntry) this.entries.next((byte) -15);

		while (current != null) {
			if (IconDefinition.isInSameGroup(-2030053585 * entry.worldId, -2030053585 * current.worldId, (byte) -63)) {
				LinkedNodeList2.insertBefore(entry, current);
				this.pendingCount += 1914347303;
				return atHead;
			}

			current = (MenuEntry) this.entries.takeCursor(1832544305);
			atHead = false;
		}

		this.entries.addLast(entry, (byte) -19);
		this.pendingCount += 1914347303;
		return atHead;
	}

	/**
	 * Returns true only when removing the entry changed the first action code. Emptying the group
	 * returns false.
	 */
	boolean removeEntry(MenuEntry entry, int dummy) {
		int previousHead = this.getHeadKey(-806131141);
		entry.reset(2005342538);
		this.pendingCount -= 1914347303;
		if (this.pendingCount * -2031689577 == 0) {
			// An emptied group leaves its lists and lowers the global active count. It is then
			// stored in nodeCache under the removed entry's group key.
			this.unlink((byte) 2);
			this.reset(1406155402);
			ClientFlags.createdCount -= 1693432685;
			ClientFlags.secondaryCache.store(this, entry.groupKey * 7945757772385834019L);
			return false;
		} else {
			return previousHead != this.getHeadKey(-1804433278);
		}
	}

	/**
	 * Right after the keyboard's flush, its new key events are taken for the ticks until the next frame.
	 */
	static void rebuild(ScriptOpcodes2 keyboard, int unused) {
		CacheArchiveLoader.processTick(keyboard, client.currentTick * -2063394069);
	}
}
