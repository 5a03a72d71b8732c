/**
 * Resolves up to two entries of the node cache named by slots in an id array, records their
 * properties as bits in flags, and holds a few static client helpers. tryLoad and both load
 * methods return true at once while loaded is set; otherwise they fetch the primary entry from the
 * loader, fetch a secondary entry only for tweened definitions, OR in one bit per property found,
 * and set loaded on success. The reset, clear, clearState and invalidate methods each return
 * loaded, flags and both nodes to a fresh instance's values, and only after one of them can a
 * loaded tracker be loaded again. The statics run a per-frame update, compute a CRC-32 over a byte
 * range and return a shared menu entry.
 */
public class PathFlagTracker {
	CacheNode2 primaryNode;
	int primaryIndex;
	int flags;
	boolean loaded = false;
	CacheNode2 secondaryNode;
	int secondaryIndex;
	static BuildFlags buildFlags;
	public static int instanceCount;
	static NameType charset = NameNormalizers.normalizer;

	final void reset() {
		this.loaded = false;
		this.flags = 0;
		this.secondaryNode = null;
		this.primaryNode = null;
	}

	/**
	 * The argument is not read.
	 */
	final void reset(int unused) {
		this.reset();
	}

	/**
	 * Delegates to tryLoad and ignores nothing itself; the trailing argument is passed through
	 * unread.
	 */
	final boolean load(CacheArchiveLoader loader, ObjectDefinition2 definition, int primarySlot, int secondarySlot, int[] ids, int unused) {
		return this.tryLoad(loader, definition, primarySlot, secondarySlot, ids, unused);
	}

	/**
	 * Returns false without setting loaded when primarySlot is past the end of ids or the primary
	 * node lookup yields null, so a later call retries from scratch.
	 */
	final boolean tryLoad(CacheArchiveLoader loader, ObjectDefinition2 definition, int primarySlot, int secondarySlot, int[] ids, int unused) {
		if (this.loaded) {
			return true;
		} else if (primarySlot >= ids.length) {
			return false;
		} else {
			// high 16 bits pick the node, low 16 bits the entry inside it
			this.primaryIndex = ids[primarySlot] * 934230209;
			this.primaryNode = loader.getNode(-1116121279 * this.primaryIndex >> 16, -2125017744);
			this.primaryIndex = 934230209 * (-1116121279 * this.primaryIndex & '\uffff');
			if (this.primaryNode != null) {
				// A secondary entry is fetched only for tweened definitions with a slot other than
				// -1 inside ids; otherwise secondaryNode keeps its value, which is null on a fresh
				// instance or after any reset.
				if (definition.tweened && -1 != secondarySlot && secondarySlot < ids.length) {
					this.secondaryIndex = ids[secondarySlot] * 1712049525;
					this.secondaryNode = loader.getNode(-1842160931 * this.secondaryIndex >> 16, -2098616872);
					this.secondaryIndex = (-1842160931 * this.secondaryIndex & '\uffff') * 1712049525;
				}

				// Flag bits: 0x200 from the definition's solid setting, then 0x80, 0x100 and 0x400
				// from the entry queries; either entry can set the same bit, so flags end up as
				// the union of both.
				if (definition.solid) {
					this.flags = (-1586054543 * this.flags | 0x200) * 81643153;
				}

				if (this.primaryNode.isAnimated(-1116121279 * this.primaryIndex, 160492291)) {
					this.flags = 81643153 * (-1586054543 * this.flags | 0x80);
				}

				if (this.primaryNode.hasAlphaOverride(-1116121279 * this.primaryIndex, (byte) 2)) {
					this.flags = (-1586054543 * this.flags | 0x100) * 81643153;
				}

				if (this.primaryNode.isLowDetail(-1116121279 * this.primaryIndex, (byte) -32)) {
					this.flags = (-1586054543 * this.flags | 0x400) * 81643153;
				}

				if (this.secondaryNode != null) {
					if (this.secondaryNode.isAnimated(-1842160931 * this.secondaryIndex, 1781892184)) {
						this.flags = (-1586054543 * this.flags | 0x80) * 81643153;
					}

					if (this.secondaryNode.hasAlphaOverride(-1842160931 * this.secondaryIndex, (byte) 117)) {
						this.flags = 81643153 * (-1586054543 * this.flags | 0x100);
					}

					if (this.secondaryNode.isLowDetail(-1842160931 * this.secondaryIndex, (byte) 70)) {
						this.flags = (-1586054543 * this.flags | 0x400) * 81643153;
					}
				}

				// 0x20 is ORed in on every successful load, and loaded makes later calls return
				// true without touching the nodes.
				this.flags = (-1586054543 * this.flags | 0x20) * 81643153;
				this.loaded = true;
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Repeats tryLoad step for step; any change to one must be copied to the other so both give
	 * the same flags.
	 */
	final boolean load(CacheArchiveLoader loader, ObjectDefinition2 definition, int primarySlot, int secondarySlot, int[] ids) {
		if (this.loaded) {
			return true;
		} else if (primarySlot >= ids.length) {
			return false;
		} else {
			this.primaryIndex = ids[primarySlot] * 934230209;
			this.primaryNode = loader.getNode(-1116121279 * this.primaryIndex >> 16, -2096597824);
			this.primaryIndex = 934230209 * (-1116121279 * this.primaryIndex & '\uffff');
			if (this.primaryNode != null) {
				if (definition.tweened && -1 != secondarySlot && secondarySlot < ids.length) {
					this.secondaryIndex = ids[secondarySlot] * 1712049525;
					this.secondaryNode = loader.getNode(-1842160931 * this.secondaryIndex >> 16, -2073290959);
					this.secondaryIndex = (-1842160931 * this.secondaryIndex & '\uffff') * 1712049525;
				}

				if (definition.solid) {
					this.flags = (-1586054543 * this.flags | 0x200) * 81643153;
				}

				if (this.primaryNode.isAnimated(-1116121279 * this.primaryIndex, 317537231)) {
					this.flags = 81643153 * (-1586054543 * this.flags | 0x80);
				}

				if (this.primaryNode.hasAlphaOverride(-1116121279 * this.primaryIndex, (byte) 107)) {
					this.flags = (-1586054543 * this.flags | 0x100) * 81643153;
				}

				if (this.primaryNode.isLowDetail(-1116121279 * this.primaryIndex, (byte) -43)) {
					this.flags = (-1586054543 * this.flags | 0x400) * 81643153;
				}

				if (this.secondaryNode != null) {
					if (this.secondaryNode.isAnimated(-1842160931 * this.secondaryIndex, -1006531049)) {
						this.flags = (-1586054543 * this.flags | 0x80) * 81643153;
					}

					if (this.secondaryNode.hasAlphaOverride(-1842160931 * this.secondaryIndex, (byte) 50)) {
						this.flags = 81643153 * (-1586054543 * this.flags | 0x100);
					}

					if (this.secondaryNode.isLowDetail(-1842160931 * this.secondaryIndex, (byte) -25)) {
						this.flags = (-1586054543 * this.flags | 0x400) * 81643153;
					}
				}

				this.flags = (-1586054543 * this.flags | 0x20) * 81643153;
				this.loaded = true;
				return true;
			} else {
				return false;
			}
		}
	}

	PathFlagTracker() {
	}

	/**
	 * secondaryIndex and primaryIndex need no clearing: load rewrites primaryIndex before use, and
	 * secondaryIndex is read only when secondaryNode was set alongside it.
	 */
	final void clear(int unused) {
		this.loaded = false;
		this.flags = 0;
		this.secondaryNode = null;
		this.primaryNode = null;
	}

	final void clearState() {
		this.loaded = false;
		this.flags = 0;
		this.secondaryNode = null;
		this.primaryNode = null;
	}

	final void invalidate() {
		this.loaded = false;
		this.flags = 0;
		this.secondaryNode = null;
		this.primaryNode = null;
	}

	/**
	 * Runs one frame of client bookkeeping: event tick, open scene interface, dirty-flag rollover,
	 * viewport refresh, menu rebuild and choice of the active item id.
	 */
	static final void updateFrame(int unused) {
		CacheArchiveLoader.processTick(ScriptUtils.eventQueue, client.currentTick * -2063394069);
		if (-1 != -659987771 * client.currentSceneId) {
			ClientLoop.openWidgetInterface(-659987771 * client.currentSceneId, -1072766209);
		}

		// Must run before rectangleCount is zeroed below, since it bounds this loop; the previous
		// frame's dirty marks move to previousComponentDirty and the current ones start false.
		for (int component = 0; component < -1882337233 * client.rectangleCount; ++component) {
			client.previousComponentDirty[component] = client.componentDirty[component];
			client.componentDirty[component] = false;
		}

		client.lastDrawCycle = 2017097739 * client.cycleCount;
		if (-1 != client.currentSceneId * -659987771) {
			client.rectangleCount = 0;
			SpriteLayout.refreshViewport(-1520976398);
		}

		ScriptUtils.eventQueue.flush();
		MenuGroup.rebuild(ScriptUtils.eventQueue, 1243192531);
		// Falls back in order: the hovered item, then defaultRequestType, then fallbackItemId,
		// when the previous choice is -1.
		int itemId = InteractionMode.getHoveredItemId(-802798516);
		if (-1 == itemId) {
			itemId = 660854011 * client.defaultRequestType;
		}

		if (-1 == itemId) {
			itemId = client.fallbackItemId * -675070155;
		}

		MapRegionData.applyItemId(itemId, -1885185856);
		client.pendingEventCount = 0;
	}

	/**
	 * Table-driven reflected CRC-32 over data from start up to but not including end, starting
	 * from all ones and inverted at the end; the trailing argument is not read.
	 */
	static int crc32(byte[] data, int start, int end, int unused) {
		int crc = -1;

		for (int position = start; position < end; ++position) {
			// The &255 keeps only the low byte, so a negative data byte's sign extension does not
			// reach the table index.
			crc = crc >>> 8 ^ PacketBuffer.crc32Table[(crc ^ data[position]) & 255];
		}

		// With start >= end the loop is skipped and -1 ^ -1 returns 0.
		crc ^= -1;
		return crc;
	}

	/**
	 * The argument is not read; every call returns the current value of EnumLookup.topMenuEntry.
	 */
	public static MenuEntry getSharedNode(int arg) {
		return EnumLookup.topMenuEntry;
	}
}
