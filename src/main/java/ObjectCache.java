/**
 * Loads ModelDefinitions by id and keeps them in primaryCache, while secondaryCache is only
 * cleared or expired here. On a load, primaryCache is checked under its own lock. On a miss, the
 * id is split through ShiftLevel into the two locators passed to archive.readFile under the
 * archive's lock. Any bytes found are decoded into a new definition, which is linked back to this
 * object and stored in primaryCache. Every method takes at most one of the three locks at a time
 * and releases it before taking the next, so no lock is ever held while waiting on another.
 * Setting updateTick empties secondaryCache only; clearing, expiring and clearUnused act on both
 * caches in turn. Two static helpers also send a chat packet and push a widget value onto a script
 * stack.
 */
public class ObjectCache {

	Archive archive;

	/**
	 * Every access in this class synchronizes on this object itself, so it serves as both store
	 * and lock.
	 */
	NodeCache primaryCache = new NodeCache(64);

	/**
	 * Emptied whenever updateTick is set, so none of its entries outlive a tick change.
	 */
	NodeCache secondaryCache = new NodeCache(60);

	/**
	 * The built models of ModelDefinition, keyed by definition and canvas: the same cache as
	 * secondaryCache, which this class only clears or expires.
	 */
	NodeCache cache = this.secondaryCache;

	Archive store;

	/**
	 * Kept as tick times a fixed multiplier, not the raw tick.
	 */
	int updateTick;

	public ObjectCache(GameBuild gameBuild, Language language, Archive archive, Archive fallbackArchive) {
		this.archive = archive;
		this.store = fallbackArchive;
		// Group count minus one. With a count of 0 this is -1, and it is still passed to
		// resetGroup.
		int lastGroup = this.archive.getGroupCount((byte)1) - 1;
		ShiftLevel.shiftLevel.blockSizeFor(1162161934);
		this.archive.resetGroup(lastGroup, -1043944150);
	}

	/**
	 * 清空所有缓存
	 */
	public void clearCaches() {
		synchronized (this.primaryCache) {
			this.primaryCache.clearAll(273964753);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.clearAll(-1105361620);
		}

	}

	public void setUpdateTick(int tick, byte dummy) {
		this.updateTick = tick * 1063445515;
		synchronized (this.secondaryCache) {
			this.secondaryCache.clearAll(-117535732);
		}

	}

	/**
	 * 先查缓存，未命中则从归档读取并解码后存入缓存
	 */
	public ModelDefinition loadEntry(int id) {
		// On a hit the cached instance is returned, so all callers share one object per id until
		// it is expired or cleared.
		synchronized (this.primaryCache) {
			ModelDefinition cached = (ModelDefinition)this.primaryCache.get(id);
			if (cached != null) {
				return cached;
			}
		}
		byte[] data;
		// The archive lock is separate from primaryCache's, so lookups by other threads are not
		// blocked during the read. Two threads that miss the same id can both read and decode it.
		synchronized (this.archive) {
			data = this.archive.readFile(ShiftLevel.shiftLevel.shiftRight(id, -1113295277), ShiftLevel.shiftLevel.lowBits(id, -678266035),
					2004612846);
		}
		ModelDefinition definition = new ModelDefinition();
		// The back-link lets the definition reach this cache; cacheKey holds id times a fixed
		// multiplier.
		definition.objectCache = this;
		definition.cacheKey = 299258645 * id;
		// With no data, an undecoded definition is still cached and returned, so a missing id
		// never gives null.
		if (data != null) {
			definition.decodeOpcodes(new PacketBuffer(data), (byte) 44);
		}
		synchronized (this.primaryCache) {
			this.primaryCache.store(definition, id);
		}
		return definition;
	}

	public void removeEntry(int id, int dummy) {
		// Expires the id in each cache under that cache's lock, taken one after the other.
		synchronized (this.primaryCache) {
			this.primaryCache.expireStale(id, -1620716910);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireStale(id, 370112007);
		}
	}

	/**
	 * 释放未使用的缓存
	 */
	public void clearEntries(byte dummy) {
		synchronized (this.primaryCache) {
			this.primaryCache.clearUnused((byte)1);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.clearUnused((byte)1);
		}
	}

	/**
	 * 清空所有缓存
	 */
	public void flushCaches(byte dummy) {
		synchronized (this.primaryCache) {
			this.primaryCache.clearAll(170519827);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.clearAll(448404824);
		}
	}

	public ModelDefinition getDefinition(int id, int dummy) {
		// Takes the same path as loadEntry: cache hit, else archive read, decode and store.
		return loadEntryAlt(id, dummy);
	}

	public ModelDefinition loadEntryAlt(int id, int dummy) {
		synchronized (this.primaryCache) {
			ModelDefinition cached = (ModelDefinition)this.primaryCache.get(id);
			if (cached != null) {
				return cached;
			}
		}
		byte[] data;
		synchronized (this.archive) {
			data = this.archive.readFile(ShiftLevel.shiftLevel.shiftRight(id, -1503866903), ShiftLevel.shiftLevel.lowBits(id, 1732467467),
					2114767314);
		}
		ModelDefinition definition = new ModelDefinition();
		definition.objectCache = this;
		definition.cacheKey = 299258645 * id;
		if (data != null) {
			definition.decodeOpcodes(new PacketBuffer(data), (byte) 19);
		}
		synchronized (this.primaryCache) {
			this.primaryCache.store(definition, id);
			// Returning inside the block releases the lock on exit, as in the other load paths.
			return definition;
		}
	}

	/**
	 * 设置更新值并清空二级缓存
	 */
	public void updateTickFlush(int tick) {
		this.updateTick = tick * 1063445515;
		synchronized (this.secondaryCache) {
			this.secondaryCache.clearAll(129301118);
		}

	}

	/**
	 * 设置更新值并清空二级缓存
	 */
	public void updateTickReset(int tick) {
		this.updateTick = tick * 1063445515;
		synchronized (this.secondaryCache) {
			this.secondaryCache.clearAll(-1154288092);
		}

	}

	public void clearCachesFull() {
		synchronized (this.primaryCache) {
			this.primaryCache.clearAll(42965072);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.clearAll(-755735460);
		}
	}

	public ModelDefinition loadEntryBackup(int id) {
		synchronized (this.primaryCache) {
			ModelDefinition cached = (ModelDefinition)this.primaryCache.get(id);
			if (cached != null) {
				return cached;
			}
		}
		byte[] data;
		synchronized (this.archive) {
			data = this.archive.readFile(ShiftLevel.shiftLevel.shiftRight(id, -1770467478), ShiftLevel.shiftLevel.lowBits(id, -850951242),
					2119703211);
		}
		ModelDefinition definition = new ModelDefinition();
		definition.objectCache = this;
		definition.cacheKey = 299258645 * id;
		if (data != null) {
			definition.decodeOpcodes(new PacketBuffer(data), (byte) 117);
		}
		synchronized (this.primaryCache) {
			this.primaryCache.store(definition, id);
		}

		return definition;
	}

	/**
	 * 清空所有缓存条目
	 */
	public void clearAllEntries() {
		synchronized (this.primaryCache) {
			this.primaryCache.clearAll(-934678838);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.clearAll(-1977235454);
		}
	}

	public void removeEntryAlt(int id) {
		synchronized (this.primaryCache) {
			this.primaryCache.expireStale(id, -853083690);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireStale(id, 709706727);
		}
	}

	public void removeEntryBackup(int id) {
		synchronized (this.primaryCache) {
			this.primaryCache.expireStale(id, 861034927);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireStale(id, 2069094495);
		}
	}

	public void clearEntriesAlt() {
		synchronized (this.primaryCache) {
			this.primaryCache.clearUnused((byte)1);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.clearUnused((byte)1);
		}
	}

	public void clearEntriesBackup() {
		synchronized (this.primaryCache) {
			this.primaryCache.clearUnused((byte)1);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.clearUnused((byte)1);
		}
	}

	public static final void sendChatMessage(String text, int b) {
		// Does nothing while ClientSession.sessionSlots is null.
		if (ClientSession.sessionSlots != null) {
			PacketWriter connection;
			connection = ServerConnection.getActiveViewport(-16711936);
			// The packet uses the connection's cipher. It writes a length byte from
			// getStringPacketSize, then the text, and is then queued on the same connection.
			OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.chatKind, connection.cipher, 2042697197);
			packet.buffer.writeByteRaw(ScriptOpcodes2.getStringPacketSize(text, (byte) -7), 1302373931);
			packet.buffer.writeStringNulD(text, 1551106245);
			connection.queueOutgoingB(packet, 1914077218);
		}
	}

	static final void pushDefinitionInt(ScriptState state, int dummy) {
		// useAltFrame picks whose widget supplies modelArchiveId, which is written multiplied by a
		// fixed constant.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -91339429 * widget.modelArchiveId;
	}
}
