/**
 * Loads ObjectDefinition4 entries by id from the secondary group of the primary archive, caching
 * them in the first of two node caches. Before it is cached, each new definition gets a derived
 * extraFlags value, a back-reference to this loader and an updateBounds call. The second archive
 * is stored but never read here, and the second cache is only cleared, trimmed or replaced. The
 * maintenance methods lock each cache in turn and never hold both locks. The static helpers clamp
 * and send the window size through a JavaScript call, draw head-icon sprites above actors and
 * queue their hover boxes, unlink overlay entries, and push values onto a script stack.
 */
public class DualCacheDefinitionLoader {
	public static final int defaultCacheSize = 128;
	Archive primaryArchive;
	Archive secondaryArchive;
	public static final int defaultSecondaryCacheSize = 64;
	NodeCache cache = new NodeCache(defaultCacheSize);
	NodeCache secondaryCache = new NodeCache(defaultSecondaryCacheSize);

	/**
	 * Swaps in new empty caches, discarding every cached definition.
	 */
	public void resizeCaches(int primaryCapacity, int secondaryCapacity) {
		cache = new NodeCache(primaryCapacity);
		secondaryCache = new NodeCache(secondaryCapacity);
	}

	/**
	 * extra is not used; the effect is the same as resizeCaches.
	 */
	public void resizeCachesWithExtra(int primaryCapacity, int secondaryCapacity, int extra) {
		cache = new NodeCache(primaryCapacity);
		secondaryCache = new NodeCache(secondaryCapacity);
	}

	/**
	 * Unlike DefinitionLoader, every miss runs updateBounds whether or not file data existed, and
	 * the result is cached either way.
	 */
	public ObjectDefinition4 loadEntryWithFlag(int entryId, int extraFlags) {
		ObjectDefinition4 objectDefinition;
		synchronized (cache) {
			objectDefinition = (ObjectDefinition4) cache.get(entryId);
		}
		if (objectDefinition != null) {
			return objectDefinition;
		}
		byte[] fileData;
		synchronized (primaryArchive) {
			fileData = primaryArchive.getFile(ShiftLevel.secondary.value * -1784645805, entryId, 2077588791);
		}
		objectDefinition = new ObjectDefinition4();
		objectDefinition.extraFlags = entryId * -815026163;
		objectDefinition.loader = this;
		if (fileData != null) {
			objectDefinition.readValues(new PacketBuffer(fileData), -566447268);
		}
		objectDefinition.updateBounds((byte) -64);
		synchronized (cache) {
			cache.store(objectDefinition, entryId);
		}
		return objectDefinition;
	}

	/**
	 * The second argument is not used beyond being passed along.
	 */
	public ObjectDefinition4 getDefinition(int entryId, int unused) {
		return loadEntryWithFlag(entryId, unused);
	}

	/**
	 * Same delegation as getDefinition.
	 */
	public ObjectDefinition4 getObjectDef(int entryId, int unused) {
		return loadEntryWithFlag(entryId, unused);
	}

	/**
	 * mode is not used; both caches are emptied completely.
	 */
	public void clearCaches(byte mode) {
		synchronized (cache) {
			cache.clearAll(-786944181);
		}
		synchronized (secondaryCache) {
			secondaryCache.clearAll(-1723465);
		}
	}

	/**
	 * maxAge is not used; the same threshold expires stale entries in both caches.
	 */
	public void trimCaches(int threshold, int maxAge) {
		synchronized (cache) {
			cache.expireStale(threshold, 857902058);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireStale(threshold, 1288966759);
		}
	}

	/**
	 * threshold is not used; clearUnused runs on both caches.
	 */
	public void flushCaches(int threshold) {
		synchronized (cache) {
			cache.clearUnused((byte) 1);
		}
		synchronized (secondaryCache) {
			secondaryCache.clearUnused((byte) 1);
		}
	}

	/**
	 * Follows the same path as loadEntryWithFlag.
	 */
	public ObjectDefinition4 loadEntryById(int entryId) {
		ObjectDefinition4 objectDefinition;
		synchronized (cache) {
			objectDefinition = (ObjectDefinition4) cache.get(entryId);
		}
		if (objectDefinition != null) {
			return objectDefinition;
		}
		byte[] fileData;
		synchronized (primaryArchive) {
			fileData = primaryArchive.getFile(-1784645805 * ShiftLevel.secondary.value, entryId, 2054608733);
		}
		objectDefinition = new ObjectDefinition4();
		objectDefinition.extraFlags = entryId * -815026163;
		objectDefinition.loader = this;
		if (fileData != null) {
			objectDefinition.readValues(new PacketBuffer(fileData), -566447268);
		}
		objectDefinition.updateBounds((byte) -39);
		synchronized (cache) {
			cache.store(objectDefinition, entryId);
		}
		return objectDefinition;
	}

	/**
	 * Same effect as resizeCaches.
	 */
	public void replaceCaches(int primaryCapacity, int secondaryCapacity) {
		cache = new NodeCache(primaryCapacity);
		secondaryCache = new NodeCache(secondaryCapacity);
	}

	/**
	 * The prefetch has no null check, so archive must be non-null.
	 */
	public DualCacheDefinitionLoader(GameBuild build, Language language, Archive archive, Archive secondary) {
		primaryArchive = archive;
		secondaryArchive = secondary;
		primaryArchive.prefetch(-1784645805 * ShiftLevel.secondary.value, -133063873);
	}

	/**
	 * Same as clearCaches without the unused argument.
	 */
	public void purgeCaches() {
		synchronized (cache) {
			cache.clearAll(379531723);
		}
		synchronized (secondaryCache) {
			secondaryCache.clearAll(-1923648352);
		}
	}

	/**
	 * Same as flushCaches.
	 */
	public void releaseCaches() {
		synchronized (cache) {
			cache.clearUnused((byte) 1);
		}
		synchronized (secondaryCache) {
			secondaryCache.clearUnused((byte) 1);
		}
	}

	/**
	 * Same as flushCaches.
	 */
	public void emptyCaches() {
		synchronized (cache) {
			cache.clearUnused((byte) 1);
		}
		synchronized (secondaryCache) {
			secondaryCache.clearUnused((byte) 1);
		}
	}

	static final void pushCurrentWorld(ScriptState scriptState, int unused) {
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 163851161 * ColourUtils.sharedCounter;
	}

	static void sendWindowSize(int notify) {
		// Each dimension is capped by its limit, so a width of 800 against an edge count of 765
		// sends 765. The notify argument is not used.
		int width = -334452787 * ScriptHelpers.pendingCount;
		int height = -322515687 * Direction.maxSize;
		if (136569947 * SceneEdgeData.edgeCount < width) {
			width = 136569947 * SceneEdgeData.edgeCount;
		}
		if (-417165325 * FrameHeightHolder.frameHeight < height) {
			height = -417165325 * FrameHeightHolder.frameHeight;
		}
		// The call runs only once preferences exist, and any Throwable is swallowed so a failing
		// page call cannot interrupt the client.
		try {
			if (PreferencesHolder.preferences != null) {
				JsCall.jsCall.invokeVoid(new Object[] { width, height, TextEffect.getDisplayMode((byte) 7), PreferencesHolder.preferences.buildOption.getValue(-909132549) }, 1536943350);
			}
		} catch (Throwable throwable) {
			// Failures are ignored.
		}
	}

	static final void drawInventorySlot(Actor target, Actor hovered, int index, int x, int y, int ux, int uy, int gridWidth, int gridHeight, byte flags) {
		// Nothing is drawn when the hovered actor has no head icon (-1).
		int slotParam = hovered.getHeadIcon((byte) -28);
		if (slotParam != -1) {
			Object idx = null;
			// Each sprite is built once per icon id and then served from rasterizerCache. If the
			// sprites archive has no entries for the id, the method returns without drawing.
			AbstractRasterizer spriteIcon = (AbstractRasterizer) client.rasterizerCache.get(slotParam);
			if (spriteIcon == null) {
				ArchiveEntry[] archiveEntries = ArchiveReader.readEntries(IndexLoader.spritesArchive, slotParam, 0);
				if (archiveEntries == null) {
					return;
				}
				spriteIcon = ScriptUtils.toolkit.loadRasterizer(archiveEntries[0], true);
				client.rasterizerCache.store(spriteIcon, slotParam);
			}
			Vector3 slotLocation = target.getTransform().position;
			ActiveOpExecutor.execute(target.plane, (int) slotLocation.x, (int) slotLocation.y, target.getWidth((short) 7681) * 256, 0, false, false, 1606439194);
			// The base position is shifted left 18 and up 70. Icons are laid out in columns of
			// four: index 5 adds 18 to x (5 / 4 = 1) and 18 to y (5 % 4 = 1).
			int offsetX = (int) (client.cameraOffsets[0] + x - 18.0F);
			int offsetY = (int) (client.cameraOffsets[1] + y - 16.0F - 54.0F);
			offsetX += 18 * (index / 4);
			offsetY += index % 4 * 18;
			spriteIcon.drawDot(offsetX, offsetY);
			if (target == hovered) {
				// A filled box one pixel outside the icon marks the case where the target is the
				// hovered actor.
				ScriptUtils.toolkit.fillRect(offsetX - 1, offsetY - 1, 18, 18, -256, -529189278);
			}
			// The node stores the 16-pixel box from offsetX, offsetY to offsetX + 16, offsetY +
			// 16, together with the hovered actor, and is queued for later rendering.
			PooledModelNode object = PrefetchBufferedStore.acquireBuffer(-1615169573);
			object.target = hovered;
			object.delay = offsetX * 2048010985;
			object.cycle = offsetY * 1896989343;
			object.rate = (offsetX + 16) * -1251628823;
			object.frame = (offsetY + 16) * -154389909;
			client.renderQueue.add(object, -1580175355);
		}
	}

	static void openOverlay(int id, boolean flag, int unused) {
		// A cache miss does nothing; a hit is unlinked from its list.
		ItemSlots entry = BoundedRenderTarget.getCachedEntry(id, flag, -1853054476);
		if (entry != null) {
			entry.unlink((byte) 96);
		}
	}

	static final void pushComponentDepth(ScriptState scriptState, short unused) {
		// Pops a component id and pushes that loaded component's minimapStyle value in its place.
		int componentId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -1631030154);
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = widget.minimapStyle * -485888473;
	}
}
