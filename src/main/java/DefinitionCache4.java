/**
 * Caches decoded ObjectDefinition5 records by id, and the model ArchiveEntry objects those
 * definitions load, in two NodeCache instances constructed with 64 and 2. Every method in this
 * class that touches a cache locks on that cache object, and reads from definitionArchive lock on
 * the archive. loadDefinition fills the definition cache from the archive on a miss and links each
 * definition back to this instance, so the definition can reach modelArchive and modelCache later.
 * The remaining instance methods apply the same operation (clearUnused, clearAll or expireStale)
 * to both caches in turn. Three static handlers pop arguments from a ScriptState and push item,
 * lookup and flag results.
 */
public class DefinitionCache4 {
	Archive definitionArchive;
	Archive modelArchive;
	NodeCache definitionCache = new NodeCache(64);
	NodeCache modelCache = new NodeCache(2);
	public static TaggedTextRenderer sharedTextRenderer;
	public static ClientGroup worker;
	// The selected entry of the searchable list, whose text a script reads; typed by the getText(int) its caller uses.
	static SearchEntry textSource;
	// The string a script pushes; typed by the fetchString(int) its caller uses.
	static StringSource stringSource;

	public void clearCaches(byte i) {
		synchronized (definitionCache) {
			definitionCache.clearUnused((byte) 1);
		}
		synchronized (modelCache) {
			modelCache.clearUnused((byte) 1);
		}
	}

	/**
	 * A missing file still produces a default, undecoded definition, which is cached, so later
	 * calls for the same id do not read the archive again.
	 */
	public ObjectDefinition5 loadDefinition(int i) {
		ObjectDefinition5 objectDefinition5;
		synchronized (definitionCache) {
			objectDefinition5 = (ObjectDefinition5) definitionCache.get(i);
		}
		if (objectDefinition5 != null)
			return objectDefinition5;
		byte[] data;
		// The archive group is the same scaled ShiftLevel.DEFAULT value that the constructor
		// passes to configure.
		synchronized (definitionArchive) {
			data = (definitionArchive.getFileData
					((-1784645805 * ShiftLevel.DEFAULT.value),
					 i, 1950339002));
		}
		objectDefinition5 = new ObjectDefinition5();
		// The back-reference must be set before the definition is used, because its model lookups
		// go through cache.modelCache and cache.modelArchive.
		objectDefinition5.cache = this;
		if (data != null)
			objectDefinition5.decode(new PacketBuffer(data),
						 862676914);
		synchronized (definitionCache) {
			definitionCache.store(objectDefinition5, i);
		}
		return objectDefinition5;
	}

	/**
	 * Passes i to expireStale on both caches, the definition cache first. The methods below that
	 * call expireStale differ only in the constant they pass.
	 */
	public void removeFromCaches(int i) {
		synchronized (definitionCache) {
			definitionCache.expireStale(i, 573250779);
		}
		synchronized (modelCache) {
			modelCache.expireStale(i, 1133867685);
		}
	}

	public void removeEntry(int i, int dummy) {
		synchronized (definitionCache) {
			definitionCache.expireStale(i, -1091222121);
		}
		synchronized (modelCache) {
			modelCache.expireStale(i, 50932019);
		}
	}

	/**
	 * Same steps as loadDefinition(int), with an extra unused parameter and a different constant
	 * passed to getFileData.
	 */
	public ObjectDefinition5 loadDefinition(int i, byte dummy) {
		ObjectDefinition5 objectDefinition5;
		synchronized (definitionCache) {
			objectDefinition5 = (ObjectDefinition5) definitionCache.get(i);
		}
		if (objectDefinition5 != null)
			return objectDefinition5;
		byte[] data;
		synchronized (definitionArchive) {
			data = (definitionArchive.getFileData
					((-1784645805 * ShiftLevel.DEFAULT.value),
					 i, 2026463299));
		}
		objectDefinition5 = new ObjectDefinition5();
		objectDefinition5.cache = this;
		if (data != null)
			objectDefinition5.decode(new PacketBuffer(data),
						 862676914);
		synchronized (definitionCache) {
			definitionCache.store(objectDefinition5, i);
		}
		return objectDefinition5;
	}

	/**
	 * Empties both caches completely; clearDefinitionCache and clearModelCache below do the same.
	 */
	public void flushCaches(int i) {
		synchronized (definitionCache) {
			definitionCache.clearAll(-1492961745);
		}
		synchronized (modelCache) {
			modelCache.clearAll(-359420775);
		}
	}

	public void clearDefinitionCache() {
		synchronized (definitionCache) {
			definitionCache.clearAll(225240879);
		}
		synchronized (modelCache) {
			modelCache.clearAll(-772241953);
		}
	}

	public void clearModelCache() {
		synchronized (definitionCache) {
			definitionCache.clearAll(-1752345942);
		}
		synchronized (modelCache) {
			modelCache.clearAll(-1698901906);
		}
	}

	public void removeDefinition(int i) {
		synchronized (definitionCache) {
			definitionCache.expireStale(i, -1718365235);
		}
		synchronized (modelCache) {
			modelCache.expireStale(i, 534690482);
		}
	}

	public void removeModel(int i) {
		synchronized (definitionCache) {
			definitionCache.expireStale(i, -706034764);
		}
		synchronized (modelCache) {
			modelCache.expireStale(i, 490284554);
		}
	}

	public void evictDefinition(int i) {
		synchronized (definitionCache) {
			definitionCache.expireStale(i, -2144834715);
		}
		synchronized (modelCache) {
			modelCache.expireStale(i, 718581332);
		}
	}

	public void evictModel(int i) {
		synchronized (definitionCache) {
			definitionCache.expireStale(i, 582043691);
		}
		synchronized (modelCache) {
			modelCache.expireStale(i, 1376501095);
		}
	}

	public DefinitionCache4(GameBuild gameBuild, Language language,
				Archive definitionArchive,
				Archive modelArchive) {
		this.definitionArchive = definitionArchive;
		this.modelArchive = modelArchive;
		this.definitionArchive.configure((-1784645805 *
						  ShiftLevel.DEFAULT.value),
						 -758561950);
	}

	/**
	 * Like clearCaches, it calls clearUnused on both caches.
	 */
	public void resetCaches() {
		synchronized (definitionCache) {
			definitionCache.clearUnused((byte) 1);
		}
		synchronized (modelCache) {
			modelCache.clearUnused((byte) 1);
		}
	}

	public void clearAll() {
		synchronized (definitionCache) {
			definitionCache.clearUnused((byte) 1);
		}
		synchronized (modelCache) {
			modelCache.clearUnused((byte) 1);
		}
	}

	static final void pushItemInfo(ScriptState scriptState, int i) {
		// Pops an entry id and always pushes 4 ints and 3 strings in a fixed order: flags, name,
		// display value, label, state, level, description.
		int entryId
			= scriptState.intStack[((scriptState.intStackSize -=
						 1577301031)
					       * 2028895127)];
		ListItem cachedEntry = (SessionManager.getCachedEntry
					       (entryId, 1987009051));
		if (cachedEntry != null) {
			scriptState.intStack[((scriptState.intStackSize +=
					       1577301031) * 2028895127) - 1]
				= -1255580091 * cachedEntry.flags;
			scriptState.objectStack[((scriptState.objectStackSize +=
						  1803340247) * -443336217) - 1]
				= cachedEntry.name;
			scriptState.intStack[((scriptState.intStackSize +=
					       1577301031) * 2028895127) - 1]
				= cachedEntry.getDisplayValue((short) -196);
			scriptState.objectStack[((scriptState.objectStackSize +=
						  1803340247) * -443336217) - 1]
				= cachedEntry.getLabel((byte) 90);
			scriptState.intStack[((scriptState.intStackSize +=
					       1577301031) * 2028895127) - 1]
				= -967031695 * cachedEntry.state;
			scriptState.intStack[((scriptState.intStackSize +=
					       1577301031) * 2028895127) - 1]
				= -461089027 * cachedEntry.level;
			scriptState.objectStack[((scriptState.objectStackSize +=
						  1803340247) * -443336217) - 1]
				= cachedEntry.description;
		} else {
			scriptState.intStack[((scriptState.intStackSize +=
					       1577301031) * 2028895127) - 1]
				= -1;
			scriptState.objectStack[((scriptState.objectStackSize +=
						  1803340247) * -443336217) - 1]
				= "";
			scriptState.intStack[((scriptState.intStackSize +=
					       1577301031) * 2028895127) - 1]
				= 0;
			scriptState.objectStack[((scriptState.objectStackSize +=
						  1803340247) * -443336217) - 1]
				= "";
			scriptState.intStack[((scriptState.intStackSize +=
					       1577301031) * 2028895127) - 1]
				= 0;
			scriptState.intStack[((scriptState.intStackSize +=
					       1577301031) * 2028895127) - 1]
				= 0;
			scriptState.objectStack[((scriptState.objectStackSize +=
						  1803340247) * -443336217) - 1]
				= "";
		}
	}

	static final void pushLookupResult(ScriptState scriptState, byte i) {
		// Pops one key and pushes the status code the shared lookup gives for it.
		int key
			= scriptState.intStack[((scriptState.intStackSize -=
						 1577301031)
					       * 2028895127)];
		scriptState.intStack[((scriptState.intStackSize +=
				       1577301031) * 2028895127) - 1]
			= PreferencesHolder.preferences.sharedLookup.getStatusCode(key, (byte) 28);
	}

	/**
	 * Pushes 1 when the flag option is active and 0 otherwise.
	 */
	static final void pushFlagState(ScriptState scriptState, int i) {
		scriptState.intStack[((scriptState.intStackSize += 1577301031)
				      * 2028895127) - 1]
			= (PreferencesHolder.preferences.flagOption
			   .isActive(1612947717)) ? 1 : 0;
	}
}
