/*
 * Holds a raw map of level caps seeded with one entry, BufferMode.MODE_0 mapped to 50, next to a
 * CacheIndexType. It also carries a sorter for parallel long/int arrays and static handlers that
 * read from and write to a ScriptState's int stack. Each of the four map builders replaces the map
 * with a fresh one holding only that entry, so any entries added earlier are dropped.
 */
import java.util.HashMap;

public class LevelCapTable {

	public HashMap levelCaps;

	CacheIndexType indexType;

	void initLevelCaps() {
		this.levelCaps = new HashMap();
		this.levelCaps.put(BufferMode.MODE_0, 50);
	}

	void initLevelCapsShort(short dummy) {
		this.levelCaps = new HashMap();
		this.levelCaps.put(BufferMode.MODE_0, 50);
	}

	void resetLevelCaps() {
		this.levelCaps = new HashMap();
		this.levelCaps.put(BufferMode.MODE_0, 50);
	}

	void clearLevelCaps() {
		this.levelCaps = new HashMap();
		this.levelCaps.put(BufferMode.MODE_0, 50);
	}

	public LevelCapTable(CacheIndexType indexType) {
		// Seeds levelCaps before indexType is assigned.
		this.initLevelCapsShort((short)256);
		this.indexType = indexType;
	}

	/**
	 * 按 long 键对两个并行数组做快速排序
	 */
	static void quickSortPairs(final long[] keys, final int[] values, final int low, final int high, final int b) {
		int pivotIndex;
		long pivotKey;
		if (low < high) {
			// The middle element is the pivot, for example index 2 for low=0, high=4. It is
			// swapped to high so the scan over low..high-1 never moves it.
			pivotIndex = (low + high) / 2;
			int store = low;
			pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[high];
			keys[high] = pivotKey;
			int pivotValue = values[pivotIndex];
			values[pivotIndex] = values[high];
			values[high] = pivotValue;
			// For keys equal to the pivot, index & 1 lets odd indexes pass as smaller (key <
			// pivot+1) while even ones don't, which splits runs of equal keys between both sides.
			// At Long.MAX_VALUE, adding 1 would wrap to Long.MIN_VALUE, so the mask becomes 0 and
			// only strictly smaller keys move left.
			int tieBreak = pivotKey == Long.MAX_VALUE ? 0 : 1;
			for (int index = low; index < high; ++index) {
				if (keys[index] < (long) (index & tieBreak) + pivotKey) {
					// Every key swap is mirrored in values so each pair stays at the same index.
					long tmpKey = keys[index];
					keys[index] = keys[store];
					keys[store] = tmpKey;
					int tmpValue = values[index];
					values[index] = values[store];
					values[store++] = tmpValue;
				}
			}
			// Puts the pivot pair into its final slot, store; every slot before store holds a key
			// that passed the comparison.
			keys[high] = keys[store];
			keys[store] = pivotKey;
			values[high] = values[store];
			values[store] = pivotValue;
			// Both sides exclude store, and recursion ends when a range has fewer than two
			// elements (low >= high).
			quickSortPairs(keys, values, low, store - 1, 1242971542);
			quickSortPairs(keys, values, 1 + store, high, -1673962422);
		}
	}

	static final void pushChildCount(ScriptState state, byte b) {
		// Reads a root index from the int stack. A null entry in Widget.widgetArrays yields 0
		// rather than a length, so roots that are not loaded don't throw.
		int rootIndex = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		if (Widget.widgetArrays[rootIndex] == null) {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		} else {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = Widget.widgetArrays[rootIndex].widgets.length;
		}
	}

	static final void pushSubItems(ScriptState state, int dummy) {
		AbstractScriptOp.pushMatchesEntry(state, (byte)54);
	}

	static final void pushSkillLevel(ScriptState state, byte b) {
		// Reads a key from the int stack and writes back the status code that
		// preferences.mappedValues gives for it.
		int key = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.mappedValues.getStatusCode(key, (byte)27);
	}
}
