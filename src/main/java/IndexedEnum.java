/**
 * Six fixed instances each store a scaled index, and the three getters all return the same
 * unscaled value. Five array factories list the instances in one fixed order. Static helpers pick
 * a render backend from a table's index type, pop a script value into a widget flag, and sweep
 * temporary spawns.
 */
public class IndexedEnum implements Identifiable {
	static IndexedEnum ENTRY_5;
	static IndexedEnum ENTRY_0 = new IndexedEnum(0);
	static IndexedEnum ENTRY_3;
	static IndexedEnum ENTRY_4;
	static IndexedEnum ENTRY_1 = new IndexedEnum(1);
	static IndexedEnum ENTRY_2;
	int index;
	public static BZip2Decoder sharedState;

	static {
		ENTRY_2 = new IndexedEnum(2);
		ENTRY_3 = new IndexedEnum(3);
		ENTRY_4 = new IndexedEnum(4);
		ENTRY_5 = new IndexedEnum(5);
	}

	IndexedEnum(int index) {
		this.index = index * 1529562993;
	}

	@Override
	public int getValueFor(int guard) {
		return this.index * -1972725359;
	}

	@Override
	public int getOrdinal() {
		return this.index * -1972725359;
	}

	@Override
	public int getId() {
		return this.index * -1972725359;
	}

	/**
	 * Each call builds a new array, so callers may change it freely. The order is indices 3, 0, 2,
	 * 4, 5, 1, not ascending.
	 */
	public static IndexedEnum[] values() {
		return new IndexedEnum[] { ENTRY_3, ENTRY_0, ENTRY_2, ENTRY_4, ENTRY_5, ENTRY_1 };
	}

	public static IndexedEnum[] allValues() {
		return new IndexedEnum[] { ENTRY_3, ENTRY_0, ENTRY_2, ENTRY_4, ENTRY_5, ENTRY_1 };
	}

	public static IndexedEnum[] defaultValues() {
		return new IndexedEnum[] { ENTRY_3, ENTRY_0, ENTRY_2, ENTRY_4, ENTRY_5, ENTRY_1 };
	}

	public static IndexedEnum[] orderedValues() {
		return new IndexedEnum[] { ENTRY_3, ENTRY_0, ENTRY_2, ENTRY_4, ENTRY_5, ENTRY_1 };
	}

	public static IndexedEnum[] knownValues() {
		return new IndexedEnum[] { ENTRY_3, ENTRY_0, ENTRY_2, ENTRY_4, ENTRY_5, ENTRY_1 };
	}

	/**
	 * Primary tables get a threaded audio backend and secondary tables a secondary render backend,
	 * stored in a shared static. Any other index type, including a null one, throws.
	 */
	public static void createBackend(LevelCapTable table, int guard) {
		if (CacheIndexType.PRIMARY == table.indexType) {
			ChatMessageSender.renderBackend = new ThreadedAudioBackend(table);
		} else {
			if (table.indexType != CacheIndexType.SECONDARY) {
				throw new RuntimeException();
			}

			ChatMessageSender.renderBackend = new SecondaryRenderBackend(table);
		}

	}

	static final void setFlag(Widget widget, WidgetArray widgetArray, ScriptState state, int guard) {
		// Only a popped value of exactly 1 sets the flag. Any other value clears it, and the
		// widget is then marked updated.
		widget.flag = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1;
		FullScreenHelper.markEntityUpdated(widget, -1968215340);
	}

	public static void flushPendingRemovals(int guard) {
		// A spawn marked to skip is spared by this pass and only has its mark cleared. Unmarked
		// spawns are removed by their scaled start time.
		for (SpawnNode loc = (SpawnNode) TemporaryLocManager.spawns.startNodeScan(-1847457489); loc != null; loc = (SpawnNode) TemporaryLocManager.spawns.nextNodeInBuckets(-684261529)) {
			if (!loc.skipUpdate) {
				SpawnRemover.removeSpawnAt(327605167 * loc.startTime, -1698960500);
			} else {
				loc.skipUpdate = false;
			}
		}

	}
}
