/**
 * Serves param definitions from one archive group through a node cache sized 64, decoding and
 * caching a definition on a miss, and schedules keyed updates for events. The cache and the
 * archive are each locked only around their own access, so decoding runs outside both locks.
 */
public class ComponentEvents {
	NodeCache cache = new NodeCache(64);
	Archive archive;

	public ComponentEvents(GameBuild gameBuild, Language language, Archive archive) {
		this.archive = archive;
		// Requests the param group at construction, before any get reads files from it.
		this.archive.loadGroup(ShiftLevel.paramLevel.value * -1784645805, -476676053);
	}

	/**
	 * Returns the cached param type or decodes and caches it; a missing file gives a default one.
	 */
	public ConfigDefinition2 get(int id, byte unused) {
		ConfigDefinition2 definition;
		synchronized (this.cache) {
			definition = (ConfigDefinition2) this.cache.get(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (this.archive) {
			data = this.archive.getFile(ShiftLevel.paramLevel.value * -1784645805, id, 2000886763);
		}
		// A missing file still yields a fresh default definition, and it is cached like a decoded
		// one.
		definition = new ConfigDefinition2();
		if (data != null) {
			definition.decodeLoop(new PacketBuffer(data), 1332101030);
		}
		// Two threads missing the same id can both decode it; the later store replaces the earlier
		// entry.
		synchronized (this.cache) {
			this.cache.store(definition, id);
		}
		return definition;
	}

	public ConfigDefinition2 getConfig(int id, byte unused) {
		return get(id, unused);
	}

	public ConfigDefinition2 getDefinition(int id, byte unused) {
		return get(id, unused);
	}

	public ConfigDefinition2 lookup(int id, byte unused) {
		return get(id, unused);
	}


	public static void queueEvent(int id, int slot, int unused) {
		// The key puts slot in the high 32 bits and id in the low 32, e.g. slot 2, id 5 gives
		// 0x200000005; a negative id sign-extends and fills the high bits.
		ScheduledUpdate update = ScheduledUpdate.findOrCreate(ScheduledUpdate.typeTwenty, (long) slot << 32 | (long) id);
		update.scheduleUpdate(-303174644);
	}

	public static void queueEvent(int id, int unused) {
		ScheduledUpdate update = ScheduledUpdate.findOrCreate(ScheduledUpdate.typeTen, id);
		update.scheduleUpdate(-564433517);
	}
}
