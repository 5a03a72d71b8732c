/**
 * Loads ConfigEntry3 records by id, first from a 64-entry node cache and otherwise by reading that
 * id's file from the archive group chosen by ShiftLevel.current. The file is decoded into a new
 * entry that is then stored in the cache. The cache and the archive are each locked only around
 * their own access, so two threads that miss on the same id may both decode and store it. The
 * three lookup methods take these same steps.
 */
public class DefinitionCache3 implements DefinitionProvider {
	static int instanceCount;
	NodeCache cache;
	Archive archive;

	public ConfigEntry3 getDefinition(final int id) {
		ConfigEntry3 parent = null;
		synchronized (this.cache) {
			parent = (ConfigEntry3) this.cache.get(id);
		}
		if (parent != null) {
			return parent;
		}
		byte[] data = null;
		synchronized (this.archive) {
			// The group is read from ShiftLevel.current on every miss, so changing it later
			// affects only ids not yet cached.
			data = this.archive.getFile(-1784645805 * ShiftLevel.current.value, id, 2000886763);
		}
		// A missing file still yields an entry with default fields, and that entry is cached, so
		// later lookups of the id never reach the archive.
		parent = new ConfigEntry3();
		// The id is stored as its product with a constant, not as passed in.
		parent.id = id * 202219511;
		parent.registry = this;
		if (null != data) {
			// The entry links back to this provider before decoding, so the decoder can use it.
			parent.readEntries(new PacketBuffer(data), 1168274118);
		}
		synchronized (this.cache) {
			this.cache.store(parent, id);
		}
		return parent;
	}

	public ConfigEntry3 getDefinitionAlt(final int id) {
		ConfigEntry3 parent = null;
		synchronized (this.cache) {
			parent = (ConfigEntry3) this.cache.get(id);
		}
		if (parent != null) {
			return parent;
		}
		byte[] data = null;
		synchronized (this.archive) {
			data = this.archive.getFile(-1784645805 * ShiftLevel.current.value, id, 2039326501);
		}
		parent = new ConfigEntry3();
		parent.id = id * 202219511;
		parent.registry = this;
		if (null != data) {
			parent.readEntries(new PacketBuffer(data), -1025197909);
		}
		synchronized (this.cache) {
			this.cache.store(parent, id);
		}
		return parent;
	}

	public DefinitionCache3(final GameBuild gameBuild, final Language language, final Archive archive) {
		this.cache = new NodeCache(64);
		this.archive = archive;
		// Loads the current group at construction, so the first lookups find it ready.
		this.archive.loadGroup(ShiftLevel.current.value * -1784645805, -476676053);
	}

	public ConfigEntry3 getDefinitionWithFlags(final int id, final int flags) {
		ConfigEntry3 parent = null;
		synchronized (this.cache) {
			parent = (ConfigEntry3) this.cache.get(id);
		}
		if (parent != null) {
			return parent;
		}
		byte[] data = null;
		synchronized (this.archive) {
			data = this.archive.getFile(-1784645805 * ShiftLevel.current.value, id, 2109868920);
		}
		parent = new ConfigEntry3();
		parent.id = id * 202219511;
		parent.registry = this;
		if (null != data) {
			parent.readEntries(new PacketBuffer(data), 559416245);
		}
		synchronized (this.cache) {
			this.cache.store(parent, id);
		}
		return parent;
	}

	static final void createSpawnedObject(final ScriptState scriptState, final int dummy) {
		// Pops one int rotation, converts it to radians, and gives the new object the camera's
		// next index before adding it to the camera.
		final int r = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		final float rot = TrigTables.toRadians(r);
		final SpawnedObject spawned = new SpawnedObject(
				CameraState.camera.advanceIndex(-394615240), rot);
		CameraState.camera.addEntity(spawned, -1191998851);
		// Pushes the object's scaled id back, into the slot the rotation was popped from.
		scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = -424560365 * spawned.id;
	}
}
