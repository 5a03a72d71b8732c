/**
 * Loads animation sequences from their archive through a cache. Each sequence keeps this loader
 * so it can reach the skeleton flag sets of the bitset loader.
 */
public class CacheArchiveLoader {
	Archive sequenceArchive;
	Archive frameArchive;
	Archive baseArchive;
	DefinitionLoader bitsetLoader;
	NodeCache cache = new NodeCache(64);
	NodeCache frameSets = new NodeCache(100);

	public CacheArchiveLoader(GameBuild gameBuild, Language language, Archive sequenceArchive, Archive frameArchive,
			Archive baseArchive, DefinitionLoader bitsetLoader) {
		this.sequenceArchive = sequenceArchive;
		this.frameArchive = frameArchive;
		this.baseArchive = baseArchive;
		this.bitsetLoader = bitsetLoader;
	}

	/**
	 * Sequences lie 128 to a group. A missing file still gives a cached default sequence.
	 */
	public ObjectDefinition2 get(int id, short unused) {
		ObjectDefinition2 sequence;
		synchronized (this.cache) {
			sequence = (ObjectDefinition2) this.cache.get((long) id);
		}
		if (sequence != null) {
			return sequence;
		}
		byte[] data;
		synchronized (this.sequenceArchive) {
			data = this.sequenceArchive.getFile(id >>> 7, id & 0x7f, 0);
		}
		sequence = new ObjectDefinition2();
		sequence.cacheArchiveLoader = this;
		sequence.id = id * -250151143;
		if (data != null) {
			sequence.decodeOpcodes(new PacketBuffer(data), (byte) 0);
		}
		sequence.resolveDefaults();
		synchronized (this.cache) {
			this.cache.store(sequence, (long) id);
		}
		return sequence;
	}

	public ObjectDefinition2 getDefinition(int id, short unused) {
		return this.get(id, unused);
	}

	public ObjectDefinition2 getSequenceDef(int id, short unused) {
		return this.get(id, unused);
	}

	/**
	 * The frame set stored as group in the frame archive; null while it is not loaded yet.
	 */
	public CacheNode2 getNode(int group, int unused) {
		CacheNode2 frameSet;
		synchronized (this.frameSets) {
			frameSet = (CacheNode2) this.frameSets.get((long) group);
		}
		if (frameSet != null) {
			return frameSet;
		}
		synchronized (this.frameArchive) {
			frameSet = CacheNode2.load(this.frameArchive, group);
		}
		if (frameSet != null) {
			synchronized (this.frameSets) {
				this.frameSets.store(frameSet, (long) group);
			}
		}
		return frameSet;
	}

	public CacheNode2 getEntry(int group, int unused) {
		return this.getNode(group, unused);
	}

	/**
	 * Turns sequences and frame sets older than maxAge into soft references.
	 */
	public void prune(int maxAge, int unused) {
		synchronized (this.cache) {
			this.cache.prune(maxAge, 0);
		}
		synchronized (this.frameSets) {
			this.frameSets.prune(maxAge, 0);
		}
	}

	public void reset(int unused) {
		synchronized (this.cache) {
			this.cache.clearAll(0);
		}
		synchronized (this.frameSets) {
			this.frameSets.clearAll(0);
		}
	}

	/**
	 * Drops the sequences and frame sets that are only softly held.
	 */
	public void clearItems(short unused) {
		synchronized (this.cache) {
			this.cache.clearUnused((byte) 1);
		}
		synchronized (this.frameSets) {
			this.frameSets.clearUnused((byte) 1);
		}
	}

	/**
	 * The walk request to the tile (x, y) of the current map area: absolute x and y, then 1 when
	 * the run modifier is held. Type 1 (a minimap click) has its trailer added by the caller.
	 */
	static OutgoingPacket createPacket(int x, int y, int type, int unused) {
		WorldPosition base = client.positionSource.getPlayerPosition((byte) -29);
		OutgoingPacket packet = PoolUtils.createBufferFor(type == 1 ? StatKind.MINIMAP_WALK : StatKind.WALK, client.packetQueue.cipher, 2042697197);
		packet.buffer.writeShort(x + base.localX * 1532636785, 0);
		packet.buffer.writeShort(y + base.localY * -438699449, 0);
		packet.buffer.writeByteRaw(ActionModifier.isActive(0) ? 1 : 0, 1302373931);
		return packet;
	}

	/**
	 * Takes the key events that the keyboard's last flush made before the next flush drops them: the console and the
	 * login screen read them as client.keyEvents, the key bindings and the samples packet as client.inputListeners.
	 */
	static void processTick(ScriptOpcodes2 keyboard, int tick) {
		int count = 0;
		for (CharacterInput event = keyboard.getCurrentState(); event != null && count < client.keyEvents.length; event = keyboard.getCurrentState()) {
			client.keyEvents[count++] = event;
		}
		client.inputListeners = client.keyEvents;
		client.keyEventCount = count * -512395109;
		client.sampleCount = count * 463652743;
	}
}
