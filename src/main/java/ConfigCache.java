/**
 * Loads ConfigEntry2 records on demand from an Archive and keeps them in a primary NodeCache keyed
 * by id, next to three more NodeCaches, a four-slot ModelData2 array and an ObjectPair that are
 * reset along with it. Every lookup method checks the primary cache, or else reads the record's
 * bytes from the archive, decodes them into a new entry seeded with a copy of defaultOptions,
 * post-processes it, strips members data when membersOnly is false, and stores it. Each cache is
 * locked on its own object and the archive on itself. Changing membersOnly flushes every cache,
 * since stored entries were shaped under the old value.
 */
public class ConfigCache {
	GameBuild gameBuild;
	Language language;
	/**
	 * Six-slot template cloned into each new entry; only buildOne fills slot 5.
	 */
	String[] defaultOptions;
	Archive archive;
	Archive secondaryArchive;
	public static Archive configStore;
	public static Archive imageDataStore;
	public static final int defaultCapacity = 256;
	/**
	 * Decoded entries keyed by id; holds 256 until a resize replaces it.
	 */
	NodeCache primaryCache;
	/**
	 * This class only clears or expires the secondary, tertiary and quaternary caches, sized 500,
	 * 30 and 50; it never reads from them.
	 */
	NodeCache secondaryCache;
	NodeCache tertiaryCache;
	NodeCache quaternaryCache;
	/**
	 * Stored scaled; setting it always clears the three non-primary caches but keeps the primary
	 * one.
	 */
	int sizeLimit;
	/**
	 * When false, entries flagged members lose options and defaultValues as they load.
	 */
	boolean membersOnly;
	/**
	 * Replaced with a fresh four-slot array on every full clear.
	 */
	ModelData2[] modelCache;
	ObjectPair pairCache;

	/**
	 * Empties all four caches, each under its own lock, then installs a new model array and an
	 * empty pair; clearAllCachesB, C, D, E and invalidateAllCachesB take the same steps.
	 */
	public void clearAllCachesA() {
		synchronized (primaryCache) {
			this.primaryCache.clearAll(-2129031018);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.clearAll(-1950246943);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.clearAll(373229176);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.clearAll(-1660451799);
		}

		this.modelCache = new ModelData2[4];
		this.pairCache = new ObjectPair((Object) null, (Object) null);
	}

	/**
	 * Alias of getConfig with the same arguments.
	 */
	public ConfigEntry2 getDefinition(int cacheId, int i) {
		return getConfig(cacheId, i);
	}

	/**
	 * Alias of getConfig with the same arguments.
	 */
	public ConfigEntry2 get(int cacheId, int i) {
		return getConfig(cacheId, i);
	}

	public ConfigEntry2 getConfig(int cacheId, int i) {
		ConfigEntry2 existing;
		// The lock covers only the lookup; the archive read and decode below run outside it.
		synchronized (primaryCache) {
			existing = (ConfigEntry2) primaryCache.get(cacheId);
		}
		if (existing != null) {
			return existing;
		}
		byte[] data;

		synchronized (archive) {
			// The id is split into an archive group from shiftRight and a file within it from
			// lowBits, both computed by the shared ShiftLevel instance.
			data = archive.readEntry(ShiftLevel.shiftLevel.shiftRight(cacheId, -1272611106),
					ShiftLevel.shiftLevel.lowBits(cacheId, 32798960), 1967304580);
		}

		existing = new ConfigEntry2();
		existing.id = -686452931 * cacheId;
		existing.owner = this;
		// The clone gives each entry its own options array, so later changes to it reach neither
		// defaultOptions nor other entries.
		existing.options = (String[]) this.defaultOptions.clone();
		// A missing record, with null data, still gives an entry with default fields that is
		// post-processed and cached like any other.
		if (data != null) {
			existing.decodeFrom(new PacketBuffer(data), (byte) -31);
		}

		// Runs before members stripping, so postProcess sees the full options and defaultValues.
		existing.postProcess(-514129558);
		if (existing.hidden) {
			existing.stateValue = 0;
		}

		if (!this.membersOnly && existing.members) {
			existing.options = null;
			existing.defaultValues = null;
		}

		synchronized (primaryCache) {
			// The store comes last, so other lookups only see entries that are fully prepared.
			this.primaryCache.store(existing, cacheId);
		}

		return existing;
	}

	public void setMembersOnly(boolean flag, int i) {
		// Setting the same value does nothing; a real change flushes every cache so entries reload
		// under the new rule.
		if (this.membersOnly != flag) {
			this.membersOnly = flag;
			this.invalidateAllCachesB(65536);
		}

	}

	public void setSizeAndClearSecondary(int i, int i1) {
		// Only the three non-primary caches are cleared, so decoded entries and the model array
		// survive a limit change.
		this.sizeLimit = -234129127 * i;
		synchronized (secondaryCache) {
			this.secondaryCache.clearAll(-752759617);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.clearAll(-1955013621);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.clearAll(-150731058);
		}

	}

	public ConfigCache(GameBuild gameBuild, Language language, boolean membersOnly, Archive archive1,
			Archive secondaryArchive) {
		// The caches are built first so every synchronized block has a non-null lock object.
		this.primaryCache = new NodeCache(256);
		this.secondaryCache = new NodeCache(500);
		this.tertiaryCache = new NodeCache(30);
		this.quaternaryCache = new NodeCache(50);
		this.modelCache = new ModelData2[4];
		this.pairCache = new ObjectPair((Object) null, (Object) null);
		this.gameBuild = gameBuild;
		this.language = language;
		this.membersOnly = membersOnly;
		this.archive = archive1;
		this.secondaryArchive = secondaryArchive;
		if (this.archive != null) {
			// Removes the archive's last entry, for example index 9 when size is 10.
			int l = this.archive.size((byte) 1) - 1;
			ShiftLevel.shiftLevel.blockSizeFor(1700829709);
			this.archive.removeEntry(l, 1525585812);
		}

		// Only buildOne gets a preset option, resolved for the given language; other builds start
		// with six null slots.
		if (GameBuild.buildOne == this.gameBuild) {
			String[] options = new String[6];
			options[5] = ChatPropertySet.defaultInstance.resolve(language, 17302942);
			this.defaultOptions = options;
		} else {
			this.defaultOptions = new String[6];
		}

	}

	public void setMembersRestricted(boolean bool) {
		// Same flush-on-change rule as setMembersOnly.
		if (this.membersOnly != bool) {
			this.membersOnly = bool;
			this.invalidateAllCachesB(65536);
		}

	}

	/**
	 * Calls expireStale with the same key on all four caches, each under its own lock;
	 * evictEntryFromAll, resetAllCaches, evictEntryTwo and evictEntryThree do the same.
	 */
	public void evictEntry(int key, byte i) {
		synchronized (primaryCache) {
			this.primaryCache.expireStale(key, 216725288);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.expireStale(key, 931558130);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.expireStale(key, -1362938806);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.expireStale(key, -1660239071);
		}

	}

	public void clearAllCachesB() {
		synchronized (primaryCache) {
			this.primaryCache.clearAll(-1645136735);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.clearAll(-1915155100);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.clearAll(457155380);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.clearAll(-201090697);
		}

		this.modelCache = new ModelData2[4];
		this.pairCache = new ObjectPair((Object) null, (Object) null);
	}

	public void clearAllCachesC() {
		synchronized (primaryCache) {
			this.primaryCache.clearAll(-65763772);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.clearAll(653588423);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.clearAll(95478467);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.clearAll(226159549);
		}

		this.modelCache = new ModelData2[4];
		this.pairCache = new ObjectPair((Object) null, (Object) null);
	}

	public void evictEntryFromAll(int key) {
		synchronized (primaryCache) {
			this.primaryCache.expireStale(key, 813163059);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.expireStale(key, 1900853183);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.expireStale(key, -1063887738);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.expireStale(key, 1263207640);
		}

	}

	/**
	 * Same cache-then-archive steps as getConfig, keyed by key.
	 */
	public ConfigEntry2 loadConfig(int key) {
		ConfigEntry2 existing;
		synchronized (primaryCache) {
			existing = (ConfigEntry2) primaryCache.get(key);
		}
		if (existing != null) {
			return existing;
		}
		byte[] data;

		synchronized (archive) {
			data = archive.readEntry(ShiftLevel.shiftLevel.shiftRight(key, -109998642),
					ShiftLevel.shiftLevel.lowBits(key, 1615656762), 2047519270);
		}

		existing = new ConfigEntry2();
		existing.id = -686452931 * key;
		existing.owner = this;
		existing.options = (String[]) this.defaultOptions.clone();
		if (data != null) {
			existing.decodeFrom(new PacketBuffer(data), (byte) -116);
		}

		existing.postProcess(1395265801);
		if (existing.hidden) {
			existing.stateValue = 0;
		}

		if (!this.membersOnly && existing.members) {
			existing.options = null;
			existing.defaultValues = null;
		}

		synchronized (primaryCache) {
			this.primaryCache.store(existing, key);
		}

		return existing;
	}

	/**
	 * Same cache-then-archive steps as getConfig, keyed by key.
	 */
	public ConfigEntry2 fetchConfig(int key) {
		ConfigEntry2 existing;
		synchronized (primaryCache) {
			existing = (ConfigEntry2) primaryCache.get(key);
		}
		if (existing != null) {
			return existing;
		}
		byte[] data;

		synchronized (archive) {
			data = archive.readEntry(ShiftLevel.shiftLevel.shiftRight(key, -1032728982),
					ShiftLevel.shiftLevel.lowBits(key, 359312911), 1941358072);
		}

		existing = new ConfigEntry2();
		existing.id = -686452931 * key;
		existing.owner = this;
		existing.options = (String[]) this.defaultOptions.clone();
		if (data != null) {
			existing.decodeFrom(new PacketBuffer(data), (byte) 47);
		}

		existing.postProcess(-1762545757);
		if (existing.hidden) {
			existing.stateValue = 0;
		}

		if (!this.membersOnly && existing.members) {
			existing.options = null;
			existing.defaultValues = null;
		}

		synchronized (primaryCache) {
			this.primaryCache.store(existing, key);
		}

		return existing;
	}

	public void clearAllCachesD() {
		synchronized (primaryCache) {
			this.primaryCache.clearAll(-462876372);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.clearAll(-921250362);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.clearAll(-830383240);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.clearAll(-51728853);
		}

		this.modelCache = new ModelData2[4];
		this.pairCache = new ObjectPair((Object) null, (Object) null);
	}

	public void setMembersGated(boolean flag) {
		// Same flush-on-change rule as setMembersOnly.
		if (this.membersOnly != flag) {
			this.membersOnly = flag;
			this.invalidateAllCachesB(65536);
		}

	}

	public void setMembersFlag(boolean flag) {
		// Same flush-on-change rule as setMembersOnly.
		if (this.membersOnly != flag) {
			this.membersOnly = flag;
			this.invalidateAllCachesB(65536);
		}

	}

	public void setLimitAndClearSecondary(int i) {
		// Same as setSizeAndClearSecondary: scaled limit, three non-primary caches cleared.
		this.sizeLimit = -234129127 * i;
		synchronized (secondaryCache) {
			this.secondaryCache.clearAll(-1763186353);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.clearAll(-1009572220);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.clearAll(-1970028238);
		}

	}

	public void setLimitAndClearTertiary(int i) {
		// Same as setSizeAndClearSecondary, despite the name.
		this.sizeLimit = -234129127 * i;
		synchronized (secondaryCache) {
			this.secondaryCache.clearAll(-1900813809);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.clearAll(-658549970);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.clearAll(-1002858384);
		}

	}

	public void resizePrimaryCache(int capacity) {
		// Swaps in an empty cache of the given capacity; existing entries are dropped, not carried
		// over.
		this.primaryCache = new NodeCache(capacity);
	}

	public void clearAllCachesE() {
		synchronized (primaryCache) {
			this.primaryCache.clearAll(-1893086428);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.clearAll(-101896088);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.clearAll(-537597518);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.clearAll(-728136195);
		}

		this.modelCache = new ModelData2[4];
		this.pairCache = new ObjectPair((Object) null, (Object) null);
	}

	/**
	 * Same cache-then-archive steps as getConfig, keyed by key.
	 */
	public ConfigEntry2 readConfig(int key) {
		ConfigEntry2 existing;
		synchronized (primaryCache) {
			existing = (ConfigEntry2) primaryCache.get(key);
		}
		if (existing != null) {
			return existing;
		}
		byte[] data;

		synchronized (archive) {
			data = archive.readEntry(ShiftLevel.shiftLevel.shiftRight(key, -1771771604),
					ShiftLevel.shiftLevel.lowBits(key, -240272577), 2038965126);
		}

		existing = new ConfigEntry2();
		existing.id = -686452931 * key;
		existing.owner = this;
		existing.options = (String[]) this.defaultOptions.clone();
		if (data != null) {
			existing.decodeFrom(new PacketBuffer(data), (byte) -69);
		}

		existing.postProcess(-352872313);
		if (existing.hidden) {
			existing.stateValue = 0;
		}

		if (!this.membersOnly && existing.members) {
			existing.options = null;
			existing.defaultValues = null;
		}

		synchronized (primaryCache) {
			this.primaryCache.store(existing, key);
		}

		return existing;
	}

	public void resizePrimaryCacheWith(int capacity, int i1) {
		// Same as resizePrimaryCache; the second argument plays no part.
		this.primaryCache = new NodeCache(capacity);
	}

	/**
	 * Same cache-then-archive steps as getConfig, keyed by key.
	 */
	public ConfigEntry2 decodeConfig(int key) {
		ConfigEntry2 existing;
		synchronized (primaryCache) {
			existing = (ConfigEntry2) primaryCache.get(key);
		}
		if (existing != null) {
			return existing;
		}
		byte[] data;

		synchronized (archive) {
			data = archive.readEntry(ShiftLevel.shiftLevel.shiftRight(key, 124116554),
					ShiftLevel.shiftLevel.lowBits(key, -2054785499), 2048904977);
		}

		existing = new ConfigEntry2();
		existing.id = -686452931 * key;
		existing.owner = this;
		existing.options = (String[]) this.defaultOptions.clone();
		if (data != null) {
			existing.decodeFrom(new PacketBuffer(data), (byte) -4);
		}

		existing.postProcess(1696144362);
		if (existing.hidden) {
			existing.stateValue = 0;
		}

		if (!this.membersOnly && existing.members) {
			existing.options = null;
			existing.defaultValues = null;
		}

		synchronized (primaryCache) {
			this.primaryCache.store(existing, key);
		}

		return existing;
	}

	public void invalidateAllCachesB(int i) {
		synchronized (primaryCache) {
			this.primaryCache.clearAll(532077455);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.clearAll(-1571161692);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.clearAll(-2112190870);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.clearAll(53382661);
		}

		this.modelCache = new ModelData2[4];
		this.pairCache = new ObjectPair((Object) null, (Object) null);
	}

	public void resetAllCaches(int key) {
		synchronized (primaryCache) {
			this.primaryCache.expireStale(key, -1028131351);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.expireStale(key, -1345448112);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.expireStale(key, -742375268);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.expireStale(key, 1332566505);
		}

	}

	public void evictEntryTwo(int key) {
		synchronized (primaryCache) {
			this.primaryCache.expireStale(key, -1129421228);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.expireStale(key, 1901952823);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.expireStale(key, -718051675);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.expireStale(key, 386999853);
		}

	}

	public void evictEntryThree(int key) {
		synchronized (primaryCache) {
			this.primaryCache.expireStale(key, -308935656);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.expireStale(key, -253397444);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.expireStale(key, -796664196);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.expireStale(key, -437450205);
		}

	}

	/**
	 * Uses clearUnused instead of clearAll on each cache and leaves modelCache and pairCache in
	 * place.
	 */
	public void invalidateAllCachesA(byte i) {
		synchronized (primaryCache) {
			this.primaryCache.clearUnused((byte) 1);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.clearUnused((byte) 1);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.clearUnused((byte) 1);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.clearUnused((byte) 1);
		}

	}

	/**
	 * Same as invalidateAllCachesA.
	 */
	public void clearUnusedEntries() {
		synchronized (primaryCache) {
			this.primaryCache.clearUnused((byte) 1);
		}

		synchronized (secondaryCache) {
			this.secondaryCache.clearUnused((byte) 1);
		}

		synchronized (tertiaryCache) {
			this.tertiaryCache.clearUnused((byte) 1);
		}

		synchronized (quaternaryCache) {
			this.quaternaryCache.clearUnused((byte) 1);
		}

	}

	public static void releaseRefCounts(boolean releaseA, boolean releaseB, short i) {
		// Each flag lowers its counter by a fixed step; once the counter, read through its
		// multiplier, is zero, the array it guards is set to null. The two counters are
		// independent of each other.
		if (releaseA) {
			CounterHolder.refCountA -= 2125412235;
			if (1649358883 * CounterHolder.refCountA == 0) {
				CounterHolder.arrayA = null;
			}
		}

		if (releaseB) {
			CounterHolder.refCountB -= -1624110101;
			if (-670841661 * CounterHolder.refCountB == 0) {
				SceneStateManager.hslToRgb = null;
			}
		}

	}

	static final void runSetWidgetRect(Widget scriptComponent, WidgetArray scriptDefinition, ScriptState state,
			byte i) {
		// Pops three ints at once: index, width and height, in the order they were pushed.
		state.intStackSize -= 436935797;
		int rectIndex = state.intStack[2028895127 * state.intStackSize];
		short width = (short) state.intStack[1 + state.intStackSize * 2028895127];
		short height = (short) state.intStack[2 + 2028895127 * state.intStackSize];
		// Indices outside 0 to 4 are consumed from the stack but change nothing; for example,
		// index 5 only shrinks the stack.
		if (rectIndex >= 0 && rectIndex < 5) {
			scriptComponent.setRetexture(rectIndex, width, height, (byte) 41);
			FullScreenHelper.markEntityUpdated(scriptComponent, -2010235453);
			// An event carrying the widget's id and the index is queued only when the definition
			// key is -1 and the definition is writable.
			if (-1 == 559557539 * scriptComponent.definitionKey && !scriptDefinition.readOnly) {
				ComponentEvents.queueEvent(scriptComponent.definitionId * -1206620715, rectIndex, -1432024817);
			}

		}
	}

	static final void runSetWidgetText(Widget scriptComponent, WidgetArray scriptDefinition, ScriptState state,
			int i) {
		String text = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		// When popIntArray returns non-null, the last character of the text is dropped before the
		// rest is parsed into script arguments.
		if (ProgressBarRenderer.popIntArray(text, state, -1788312918) != null) {
			text = text.substring(0, text.length() - 1);
		}

		scriptComponent.scriptArgs = PlatformSettings.popScriptArguments(text, state, (byte) 4);
		// Flags the widget so the new arguments get picked up.
		scriptComponent.needsRefresh = true;
	}
}
