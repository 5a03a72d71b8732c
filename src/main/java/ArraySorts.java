/**
 * Sorts a key array in place and applies every swap to a parallel value array, so each key keeps
 * its partner value. The key types are int, long or String, and the values are int, short or
 * Object. Every quicksort routine takes the middle element of its inclusive range as the pivot and
 * moves it to the end. It then does a single left-to-right partition pass, drops the pivot at its
 * final index, and sorts the two sides, either by calling itself or by handing them to
 * SettingAction.sortParallel, EntryTable3.sortByKey or LevelCapTable.quickSortPairs. The public
 * whole-array entry points pass the range 0..length-1, so an empty or one-element array returns at
 * once. The class also has three helpers that pop from or push to ScriptState.intStack, and one
 * that expires four Widget caches.
 */
public class ArraySorts {
	public static int sortCount = 0;

	/**
	 * Sorts keys ascending over the inclusive range start..end and moves values in step. Both
	 * arrays must be indexable over that range, or an ArrayIndexOutOfBoundsException is thrown
	 * partway through and leaves the range partly sorted.
	 */
	public static void quickSortIntPairsRange(int[] keys, int[] values, int start, int end) {
		if (start >= end)
			return;

		// The middle element becomes the pivot and is parked at end. The loop below stops before
		// end, so the pivot is never touched while the range is partitioned.
		int mid = (start + end) / 2;
		int i = start;
		int pivot = keys[mid];
		keys[mid] = keys[end];
		keys[end] = pivot;
		int pivotValue = values[mid];
		values[mid] = values[end];
		values[end] = pivotValue;
		// (j & mask) sends keys equal to the pivot to alternating sides
		int mask = Integer.MAX_VALUE == pivot ? 0 : 1;

		// i marks the boundary: start..i-1 holds the keys already moved left. If the pivot is
		// Integer.MAX_VALUE, pivot + 1 would wrap to Integer.MIN_VALUE and no key would pass. A
		// mask of 0 keeps the test at a plain key < pivot in that case.
		for (int j = start; j < end; j++) {
			// For example, with pivot 5, a key 5 at odd j=7 passes because 5 < 6, so it moves
			// left. A key 5 at even j=8 fails because 5 < 5 is false, so it stays right. Runs of
			// equal keys therefore split roughly in half rather than all landing on one side.
			if (keys[j] < (j & mask) + pivot) {
				int tempKey = keys[j];
				keys[j] = keys[i];
				keys[i] = tempKey;
				int tempValue = values[j];
				values[j] = values[i];
				values[i++] = tempValue;
			}
		}
		// keys[i] is the first element not moved left. It goes to the end slot, and the pivot
		// takes index i, its final sorted position. The value array gets the same exchange.
		keys[end] = keys[i];
		keys[i] = pivot;
		values[end] = values[i];
		values[i] = pivotValue;
		// Index i is left out of both sub-ranges. If i == start, the left range start..start-1 is
		// empty.
		SettingAction.sortParallel(keys, values, start, i - 1, 1263856789);
		SettingAction.sortParallel(keys, values, i + 1, end, 1263856789);
	}

	/**
	 * Sorts the whole ints array. objects must be at least as long as ints.
	 */
	public static void sortIntsWithObjects(int[] ints, Object[] objects) {
		quickSortIntObjectsRange(ints, objects, 0, ints.length - 1);
	}

	/**
	 * Uses the same whole-array range sort as the other sortStringsWithShorts* entry points.
	 * shorts must be at least as long as strings.
	 */
	public static void sortStringsWithShorts(String[] strings, short[] shorts) {
		quickSortStringsWithShortsRange(strings, shorts, 0, strings.length - 1);
	}

	public static void sortStringsWithShortsDefault(String[] strings, short[] shorts) {
		quickSortStringsWithShortsRange(strings, shorts, 0, strings.length - 1);
	}

	public static void sortStringsWithShortsFull(String[] strings, short[] shorts) {
		quickSortStringsWithShortsRange(strings, shorts, 0, strings.length - 1);
	}

	/**
	 * Orders non-null strings by String.compareTo and recurses on itself for both sides.
	 */
	static void quickSortStringsWithShortsRange(String[] strings, short[] shorts, int start, int end) {
		if (start >= end)
			return;

		int mid = (end + start) / 2;
		int i = start;
		String pivot = strings[mid];
		strings[mid] = strings[end];
		strings[end] = pivot;
		short pivotShort = shorts[mid];
		shorts[mid] = shorts[end];
		shorts[end] = pivotShort;

		// null sorts last; (j & 1) sends strings equal to the pivot to alternating sides
		for (int j = start; j < end; j++) {
			// The && short-circuits, so compareTo is never called on a null element. A null
			// element facing a non-null pivot stays right. When the pivot itself is null, every
			// element passes and i reaches end, so the pivot stays in place, the right side is
			// empty, and the left side shrinks by one.
			if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < ((j & 1))) {
				String tempStr = strings[j];
				strings[j] = strings[i];
				strings[i] = tempStr;
				short tempShort = shorts[j];
				shorts[j] = shorts[i];
				shorts[i++] = tempShort;
			}
		}

		strings[end] = strings[i];
		strings[i] = pivot;
		shorts[end] = shorts[i];
		shorts[i] = pivotShort;
		// The pivot at i is already final, so each recursive call covers only one side of it.
		quickSortStringsWithShortsRange(strings, shorts, start, i - 1);
		quickSortStringsWithShortsRange(strings, shorts, i + 1, end);
	}

	/**
	 * Partitions the same way as quickSortStringsWithShortsRange, but hands both sides to that
	 * method instead of to itself. This body therefore runs only at the top level of a call.
	 */
	static void quickSortStringsWithShortsRangeAlt(String[] strings, short[] shorts, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (endIndex + startIndex) / 2;
		String pivotStr = strings[mid];
		strings[mid] = strings[endIndex];
		strings[endIndex] = pivotStr;
		short pivotShort = shorts[mid];
		shorts[mid] = shorts[endIndex];
		shorts[endIndex] = pivotShort;
		int i = startIndex;
		// Re-reading strings[endIndex] gives the same value as pivotStr, because the swap above
		// just put it there.
		String pivot = strings[endIndex];

		for (int j = startIndex; j < endIndex; j++) {
			if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < ((j & 1))) {
				String tempStr = strings[j];
				strings[j] = strings[i];
				strings[i] = tempStr;
				short tempShort = shorts[j];
				shorts[j] = shorts[i];
				shorts[i++] = tempShort;
			}
		}

		// strings[endIndex] still holds the pivot here, since the loop only swaps indices below
		// endIndex. This three-step swap therefore puts the pivot at i, like the direct
		// assignments in the other methods.
		String tempStr = strings[endIndex];
		strings[endIndex] = strings[i];
		strings[i] = tempStr;
		short tempShort = shorts[endIndex];
		shorts[endIndex] = shorts[i];
		shorts[i] = tempShort;
		quickSortStringsWithShortsRange(strings, shorts, startIndex, i - 1);
		quickSortStringsWithShortsRange(strings, shorts, i + 1, endIndex);
	}

	/**
	 * Sorts the whole strings array, with ints moved alongside. ints must be at least as long as
	 * strings.
	 */
	public static void sortStringsWithInts(String[] strings, int[] ints) {
		quickSortStringsWithIntsRange(strings, ints, 0, strings.length - 1);
	}

	/**
	 * Same null-last order and equal-key handling as the short-value variant, but with an int
	 * array moved in step. It recurses on itself.
	 */
	static void quickSortStringsWithIntsRange(String[] strings, int[] ints, int start, int end) {
		if (start >= end)
			return;

		int mid = (end + start) / 2;
		String pivotStr = strings[mid];
		strings[mid] = strings[end];
		strings[end] = pivotStr;
		int pivotInt = ints[mid];
		ints[mid] = ints[end];
		ints[end] = pivotInt;
		int i = start;
		String pivot = strings[end];

		for (int j = start; j < end; j++) {
			// For example, if strings[j] equals the pivot, compareTo returns 0. At odd j, 0 < 1
			// moves it left; at even j, 0 < 0 leaves it right.
			if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < ((j & 1))) {
				String tempStr = strings[j];
				strings[j] = strings[i];
				strings[i] = tempStr;
				int tempInt = ints[j];
				ints[j] = ints[i];
				ints[i++] = tempInt;
			}
		}

		strings[end] = strings[i];
		strings[i] = pivot;
		ints[end] = ints[i];
		ints[i] = pivotInt;
		quickSortStringsWithIntsRange(strings, ints, start, i - 1);
		quickSortStringsWithIntsRange(strings, ints, i + 1, end);
	}

	public static void sortStringsWithShortsInit(String[] strings, short[] shorts) {
		quickSortStringsWithShortsRange(strings, shorts, 0, strings.length - 1);
	}

	/**
	 * Partitions like quickSortStringsWithIntsRange, then passes both sides to that method.
	 */
	static void quickSortStringsWithIntsRangeAlt(String[] strings, int[] ints, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (endIndex + startIndex) / 2;
		String pivotStr = strings[mid];
		strings[mid] = strings[endIndex];
		strings[endIndex] = pivotStr;
		int pivotInt = ints[mid];
		ints[mid] = ints[endIndex];
		ints[endIndex] = pivotInt;
		int i = startIndex;
		String pivot = strings[endIndex];

		for (int j = startIndex; j < endIndex; j++) {
			if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < ((j & 1))) {
				String tempStr = strings[j];
				strings[j] = strings[i];
				strings[i] = tempStr;
				int tempInt = ints[j];
				ints[j] = ints[i];
				ints[i++] = tempInt;
			}
		}

		String tempStr = strings[endIndex];
		strings[endIndex] = strings[i];
		strings[i] = tempStr;
		int tempInt = ints[endIndex];
		ints[endIndex] = ints[i];
		ints[i] = tempInt;
		quickSortStringsWithIntsRange(strings, ints, startIndex, i - 1);
		quickSortStringsWithIntsRange(strings, ints, i + 1, endIndex);
	}

	/**
	 * Same partition as quickSortIntPairsRange, re-reading the pivot from endIndex after the swap.
	 * Both sides go to SettingAction.sortParallel.
	 */
	public static void quickSortIntPairsRangeAlt(int[] keys, int[] values, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (startIndex + endIndex) / 2;
		int pivotKey = keys[mid];
		keys[mid] = keys[endIndex];
		keys[endIndex] = pivotKey;
		int pivotValue = values[mid];
		values[mid] = values[endIndex];
		values[endIndex] = pivotValue;
		int i = startIndex;
		int pivot = keys[endIndex];
		// A pivot of Integer.MAX_VALUE sets the mask to 0, so (j & mask) + pivot cannot wrap
		// around to a negative bound.
		int mask = Integer.MAX_VALUE == pivot ? 0 : 1;

		for (int j = startIndex; j < endIndex; j++) {
			if (keys[j] < (j & mask) + pivot) {
				int tempKey = keys[j];
				keys[j] = keys[i];
				keys[i] = tempKey;
				int tempValue = values[j];
				values[j] = values[i];
				values[i++] = tempValue;
			}
		}

		// The loop never reaches endIndex, so the slot still holds the pivot when it is exchanged
		// with index i.
		int tempKey = keys[endIndex];
		keys[endIndex] = keys[i];
		keys[i] = tempKey;
		int tempValue = values[endIndex];
		values[endIndex] = values[i];
		values[i] = tempValue;
		SettingAction.sortParallel(keys, values, startIndex, i - 1, 1263856789);
		SettingAction.sortParallel(keys, values, i + 1, endIndex, 1263856789);
	}

	/**
	 * Any attempt to construct this class throws Error, so it is only used through its static
	 * methods.
	 */
	ArraySorts() throws Throwable {
		throw new Error();
	}

	/**
	 * Long-key version: (j & mask) is an int widened to long before the addition, so the bound is
	 * computed in 64 bits.
	 */
	static void quickSortLongObjectsRange(long[] keys, Object[] values, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (startIndex + endIndex) / 2;
		int i = startIndex;
		long pivotKey = keys[mid];
		keys[mid] = keys[endIndex];
		keys[endIndex] = pivotKey;
		Object pivotValue = values[mid];
		values[mid] = values[endIndex];
		values[endIndex] = pivotValue;
		// Comparing against Long.MAX_VALUE keeps pivotKey + 1 from wrapping to Long.MIN_VALUE.
		int mask = Long.MAX_VALUE == pivotKey ? 0 : 1;

		for (int j = startIndex; j < endIndex; j++) {
			// For example, with pivotKey 10, a key 10 at odd j passes because 10 < 11, and the
			// same key at even j fails.
			if (keys[j] < pivotKey + (j & mask)) {
				long tempKey = keys[j];
				keys[j] = keys[i];
				keys[i] = tempKey;
				Object tempValue = values[j];
				values[j] = values[i];
				values[i++] = tempValue;
			}
		}

		keys[endIndex] = keys[i];
		keys[i] = pivotKey;
		values[endIndex] = values[i];
		values[i] = pivotValue;
		// Both sides, excluding index i, go to EntryTable3.sortByKey with the same byte argument.
		EntryTable3.sortByKey(keys, values, startIndex, i - 1, (byte) 1);
		EntryTable3.sortByKey(keys, values, i + 1, endIndex, (byte) 1);
	}

	/**
	 * The body matches quickSortIntPairsRangeAlt: middle pivot, parity split of equal keys, and
	 * both sides sent to SettingAction.sortParallel.
	 */
	public static void quickSortIntPairsRangeCopy(int[] keys, int[] values, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (startIndex + endIndex) / 2;
		int pivotKey = keys[mid];
		keys[mid] = keys[endIndex];
		keys[endIndex] = pivotKey;
		int pivotValue = values[mid];
		values[mid] = values[endIndex];
		values[endIndex] = pivotValue;
		int i = startIndex;
		int pivot = keys[endIndex];
		int mask = Integer.MAX_VALUE == pivot ? 0 : 1;

		for (int j = startIndex; j < endIndex; j++) {
			if (keys[j] < (j & mask) + pivot) {
				int tempKey = keys[j];
				keys[j] = keys[i];
				keys[i] = tempKey;
				int tempValue = values[j];
				values[j] = values[i];
				values[i++] = tempValue;
			}
		}

		int tempKey = keys[endIndex];
		keys[endIndex] = keys[i];
		keys[i] = tempKey;
		int tempValue = values[endIndex];
		values[endIndex] = values[i];
		values[i] = tempValue;
		SettingAction.sortParallel(keys, values, startIndex, i - 1, 1263856789);
		SettingAction.sortParallel(keys, values, i + 1, endIndex, 1263856789);
	}

	/**
	 * The body matches quickSortIntPairsRangeAlt, including the MAX_VALUE mask and the hand-off of
	 * both sides.
	 */
	public static void quickSortIntPairsRangeFull(int[] keys, int[] values, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (startIndex + endIndex) / 2;
		int pivotKey = keys[mid];
		keys[mid] = keys[endIndex];
		keys[endIndex] = pivotKey;
		int pivotValue = values[mid];
		values[mid] = values[endIndex];
		values[endIndex] = pivotValue;
		int i = startIndex;
		int pivot = keys[endIndex];
		int mask = Integer.MAX_VALUE == pivot ? 0 : 1;

		for (int j = startIndex; j < endIndex; j++) {
			if (keys[j] < (j & mask) + pivot) {
				int tempKey = keys[j];
				keys[j] = keys[i];
				keys[i] = tempKey;
				int tempValue = values[j];
				values[j] = values[i];
				values[i++] = tempValue;
			}
		}

		int tempKey = keys[endIndex];
		keys[endIndex] = keys[i];
		keys[i] = tempKey;
		int tempValue = values[endIndex];
		values[endIndex] = values[i];
		values[i] = tempValue;
		SettingAction.sortParallel(keys, values, startIndex, i - 1, 1263856789);
		SettingAction.sortParallel(keys, values, i + 1, endIndex, 1263856789);
	}

	/**
	 * Passes the whole longs range to LevelCapTable.quickSortPairs. ints must be at least as long
	 * as longs.
	 */
	public static void sortLongsWithInts(long[] longs, int[] ints) {
		LevelCapTable.quickSortPairs(longs, ints, 0, longs.length - 1, 1855133406);
	}

	/**
	 * Same range as sortLongsWithInts; only the trailing int argument passed to
	 * LevelCapTable.quickSortPairs differs.
	 */
	public static void sortLongsWithIntsDefault(long[] longs, int[] ints) {
		LevelCapTable.quickSortPairs(longs, ints, 0, longs.length - 1, -1379456269);
	}

	/**
	 * Sorts long keys with int values moved alongside. Each side of the pivot goes to
	 * LevelCapTable.quickSortPairs, with a different int argument for the left and right calls.
	 */
	static void quickSortLongIntsRange(long[] keys, int[] values, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (startIndex + endIndex) / 2;
		long pivotLong = keys[mid];
		keys[mid] = keys[endIndex];
		keys[endIndex] = pivotLong;
		int pivotInt = values[mid];
		values[mid] = values[endIndex];
		values[endIndex] = pivotInt;
		int i = startIndex;
		long pivot = keys[endIndex];
		// When the pivot equals Long.MAX_VALUE, the mask is 0 so that (j & mask) + pivot stays at
		// Long.MAX_VALUE instead of overflowing.
		int mask = pivot == Long.MAX_VALUE ? 0 : 1;

		for (int j = startIndex; j < endIndex; j++) {
			// The int (j & mask) is widened to long, so the bound is pivot or pivot + 1 with no
			// 32-bit truncation.
			if (keys[j] < (j & mask) + pivot) {
				long tempLong = keys[j];
				keys[j] = keys[i];
				keys[i] = tempLong;
				int tempInt = values[j];
				values[j] = values[i];
				values[i++] = tempInt;
			}
		}

		long tempLong = keys[endIndex];
		keys[endIndex] = keys[i];
		keys[i] = tempLong;
		int tempInt = values[endIndex];
		values[endIndex] = values[i];
		values[i] = tempInt;
		LevelCapTable.quickSortPairs(keys, values, startIndex, i - 1, -1112965677);
		LevelCapTable.quickSortPairs(keys, values, i + 1, endIndex, -1795639522);
	}

	/**
	 * Same partition as quickSortLongIntsRange, but passes different int arguments to
	 * LevelCapTable.quickSortPairs for the two sides.
	 */
	static void quickSortLongIntsRangeAlt(long[] keys, int[] values, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (startIndex + endIndex) / 2;
		long pivotLong = keys[mid];
		keys[mid] = keys[endIndex];
		keys[endIndex] = pivotLong;
		int pivotInt = values[mid];
		values[mid] = values[endIndex];
		values[endIndex] = pivotInt;
		int i = startIndex;
		long pivot = keys[endIndex];
		int mask = pivot == Long.MAX_VALUE ? 0 : 1;

		for (int j = startIndex; j < endIndex; j++) {
			if (keys[j] < (j & mask) + pivot) {
				long tempLong = keys[j];
				keys[j] = keys[i];
				keys[i] = tempLong;
				int tempInt = values[j];
				values[j] = values[i];
				values[i++] = tempInt;
			}
		}

		long tempLong = keys[endIndex];
		keys[endIndex] = keys[i];
		keys[i] = tempLong;
		int tempInt = values[endIndex];
		values[endIndex] = values[i];
		values[i] = tempInt;
		LevelCapTable.quickSortPairs(keys, values, startIndex, i - 1, -2094884817);
		LevelCapTable.quickSortPairs(keys, values, i + 1, endIndex, 1759887702);
	}

	/**
	 * Sorts int keys with int values. After partitioning, both sides go to
	 * SettingAction.sortParallel, just as in the other int-pair variants.
	 */
	public static void quickSortIntPairsRangeInit(int[] keys, int[] values, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (startIndex + endIndex) / 2;
		int pivotKey = keys[mid];
		keys[mid] = keys[endIndex];
		keys[endIndex] = pivotKey;
		int pivotValue = values[mid];
		values[mid] = values[endIndex];
		values[endIndex] = pivotValue;
		int i = startIndex;
		int pivot = keys[endIndex];
		int mask = Integer.MAX_VALUE == pivot ? 0 : 1;

		// Partition the array around the pivot
		for (int j = startIndex; j < endIndex; j++) {
			if (keys[j] < (j & mask) + pivot) {
				int tempKey = keys[j];
				keys[j] = keys[i];
				keys[i] = tempKey;
				int tempValue = values[j];
				values[j] = values[i];
				values[i++] = tempValue;
			}
		}

		// Swap pivot into its final position
		int tempKey = keys[endIndex];
		keys[endIndex] = keys[i];
		keys[i] = tempKey;
		int tempValue = values[endIndex];
		values[endIndex] = values[i];
		values[i] = tempValue;

		// Recursively sort the subarrays
		SettingAction.sortParallel(keys, values, startIndex, i - 1, 1263856789);
		SettingAction.sortParallel(keys, values, i + 1, endIndex, 1263856789);
	}

	/**
	 * Sorts the whole ints array. objects must be at least as long as ints.
	 */
	public static void sortIntsWithObjectsDefault(int[] ints, Object[] objects) {
		quickSortIntObjectsRange(ints, objects, 0, ints.length - 1);
	}

	/**
	 * Int keys with Object values. It recurses on itself, so no other sort routine is involved in
	 * the result.
	 */
	public static void quickSortIntObjectsRange(int[] keys, Object[] values, int start, int end) {
		if (start >= end)
			return;

		int mid = (end + start) / 2;
		int i = start;
		int pivot = keys[mid];
		keys[mid] = keys[end];
		keys[end] = pivot;
		Object pivotObject = values[mid];
		values[mid] = values[end];
		values[end] = pivotObject;
		int mask = Integer.MAX_VALUE == pivot ? 0 : 1;

		for (int j = start; j < end; j++) {
			// Keys equal to the pivot move left only at odd j, unless the pivot is
			// Integer.MAX_VALUE, where the mask of 0 keeps them right.
			if (keys[j] < (j & mask) + pivot) {
				int tempKey = keys[j];
				keys[j] = keys[i];
				keys[i] = tempKey;
				Object tempObject = values[j];
				values[j] = values[i];
				values[i++] = tempObject;
			}
		}

		// The value array gets the same exchange as the keys, so the pivot's object ends up at
		// index i with its key.
		keys[end] = keys[i];
		keys[i] = pivot;
		values[end] = values[i];
		values[i] = pivotObject;
		quickSortIntObjectsRange(keys, values, start, i - 1);
		quickSortIntObjectsRange(keys, values, i + 1, end);
	}

	/**
	 * Passes the whole range to EntryTable3.sortByKey. values must be at least as long as keys.
	 */
	public static void sortLongsWithObjects(long[] keys, Object[] values) {
		EntryTable3.sortByKey(keys, values, 0, keys.length - 1, (byte) 1);
	}

	/**
	 * Makes the same call as sortLongsWithObjects.
	 */
	public static void sortLongsWithObjectsDefault(long[] keys, Object[] values) {
		EntryTable3.sortByKey(keys, values, 0, keys.length - 1, (byte) 1);
	}

	/**
	 * Partitions like quickSortIntObjectsRange, then passes both sides to that method rather than
	 * to itself.
	 */
	public static void quickSortIntObjectsRangeAlt(int[] keys, Object[] values, int start, int end) {
		if (start >= end)
			return;

		int mid = (end + start) / 2;
		int pivot = keys[mid];
		keys[mid] = keys[end];
		keys[end] = pivot;
		Object pivotObject = values[mid];
		values[mid] = values[end];
		values[end] = pivotObject;

		int i = start;
		int pivotKey = keys[end];
		int mask = Integer.MAX_VALUE == pivotKey ? 0 : 1;

		for (int j = start; j < end; j++) {
			if (keys[j] < (j & mask) + pivotKey) {
				int temp = keys[j];
				keys[j] = keys[i];
				keys[i] = temp;
				Object tempObject = values[j];
				values[j] = values[i];
				values[i] = tempObject;
				i++;
			}
		}

		// The pivot is re-read from keys[end], which the loop never swapped, and then exchanged
		// with index i. The values array follows the same pattern.
		pivot = keys[end];
		keys[end] = keys[i];
		keys[i] = pivot;
		pivotObject = values[end];
		values[end] = values[i];
		values[i] = pivotObject;

		quickSortIntObjectsRange(keys, values, start, i - 1);
		quickSortIntObjectsRange(keys, values, i + 1, end);
	}

	/**
	 * Partitions like quickSortStringsWithIntsRange, with nulls last and equal strings split by
	 * index parity, then passes both sides to that method.
	 */
	static void quickSortStringsIntsRangeInit(String[] strings, int[] ints, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (endIndex + startIndex) / 2;
		String pivotStr = strings[mid];
		strings[mid] = strings[endIndex];
		strings[endIndex] = pivotStr;
		int pivotInt = ints[mid];
		ints[mid] = ints[endIndex];
		ints[endIndex] = pivotInt;
		int i = startIndex;
		String pivot = strings[endIndex];

		for (int j = startIndex; j < endIndex; j++) {
			if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < ((j & 1))) {
				String tempStr = strings[j];
				strings[j] = strings[i];
				strings[i] = tempStr;
				int tempInt = ints[j];
				ints[j] = ints[i];
				ints[i++] = tempInt;
			}
		}

		String tempStr = strings[endIndex];
		strings[endIndex] = strings[i];
		strings[i] = tempStr;
		int tempInt = ints[endIndex];
		ints[endIndex] = ints[i];
		ints[i] = tempInt;
		quickSortStringsWithIntsRange(strings, ints, startIndex, i - 1);
		quickSortStringsWithIntsRange(strings, ints, i + 1, endIndex);
	}

	/**
	 * Long keys with Object values. The partition matches quickSortLongObjectsRange, and both
	 * sides go to EntryTable3.sortByKey.
	 */
	static void quickSortLongObjectsRangeAlt(long[] keys, Object[] values, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (startIndex + endIndex) / 2;
		long pivotKey = keys[mid];
		keys[mid] = keys[endIndex];
		keys[endIndex] = pivotKey;
		Object pivotValue = values[mid];
		values[mid] = values[endIndex];
		values[endIndex] = pivotValue;

		int i = startIndex;
		long pivot = keys[endIndex];
		int mask = Long.MAX_VALUE == pivot ? 0 : 1;

		for (int j = startIndex; j < endIndex; j++) {
			if (keys[j] < pivot + (j & mask)) {
				long tempKey = keys[j];
				keys[j] = keys[i];
				keys[i] = tempKey;
				Object tempValue = values[j];
				values[j] = values[i];
				values[i++] = tempValue;
			}
		}

		long tempKey = keys[endIndex];
		keys[endIndex] = keys[i];
		keys[i] = tempKey;
		Object tempValue = values[endIndex];
		values[endIndex] = values[i];
		values[i] = tempValue;

		EntryTable3.sortByKey(keys, values, startIndex, i - 1, (byte) 1);
		EntryTable3.sortByKey(keys, values, i + 1, endIndex, (byte) 1);
	}

	/**
	 * The body matches quickSortLongObjectsRangeAlt, step for step.
	 */
	static void quickSortLongObjectsRangeCopy(long[] keys, Object[] values, int startIndex, int endIndex) {
		if (startIndex >= endIndex)
			return;

		int mid = (startIndex + endIndex) / 2;
		long pivotKey = keys[mid];
		keys[mid] = keys[endIndex];
		keys[endIndex] = pivotKey;
		Object pivotValue = values[mid];
		values[mid] = values[endIndex];
		values[endIndex] = pivotValue;

		int i = startIndex;
		long pivot = keys[endIndex];
		int mask = Long.MAX_VALUE == pivot ? 0 : 1;

		for (int j = startIndex; j < endIndex; j++) {
			if (keys[j] < pivot + (j & mask)) {
				long tempKey = keys[j];
				keys[j] = keys[i];
				keys[i] = tempKey;
				Object tempValue = values[j];
				values[j] = values[i];
				values[i++] = tempValue;
			}
		}

		long tempKey = keys[endIndex];
		keys[endIndex] = keys[i];
		keys[i] = tempKey;
		Object tempValue = values[endIndex];
		values[endIndex] = values[i];
		values[i] = tempValue;

		EntryTable3.sortByKey(keys, values, startIndex, i - 1, (byte) 1);
		EntryTable3.sortByKey(keys, values, i + 1, endIndex, (byte) 1);
	}

	/**
	 * Pops an id and fetches its definition from ObjectLoaderHolder.objectDefinitionLoader. It
	 * pushes 1 when the decoded stackable field equals 1, and 0 otherwise. Stack depth is
	 * unchanged, because the result fills the slot the id came from.
	 */
	static final void pushDefinitionFlag(ScriptState state, byte flag) {
		// intStackSize is stored encoded: += 1577301031 moves one slot, * 2028895127 decodes it
		int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];

		// The pop has to happen before this push. The index minus 1 then addresses the top slot,
		// which is the slot the id was read from.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ObjectLoaderHolder.objectDefinitionLoader
				.getDefinition(id, (byte) 45).stackable * 1652950727 == 1 ? 1 : 0;
	}

	/**
	 * Pops an id, looks it up with SceneRegion.getEntity, and pushes either -1 or the entity's
	 * decoded zoom. Net stack depth is unchanged.
	 */
	static final void pushLookedUpValue(ScriptState state, int flag) {
		int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		MapArea entity = SceneRegion.getEntity(id);
		if (entity == null) {
			// A null lookup pushes -1, so callers can tell a missing entity apart from a real
			// value.
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
		} else {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = entity.zoom
					* -962041155;
		}
	}

	/**
	 * Pushes two values without popping, so the stack grows by two and intStack must have room for
	 * both. The worldFlags value sits below clientFlags, so a caller popping reads clientFlags
	 * first.
	 */
	static final void pushClientSizes(ScriptState state, int flag) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1667059367 * client.worldFlags;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.clientFlags * 884620391;
	}

	/**
	 * Calls expireStale with the same value on four Widget caches in turn. Each call passes its
	 * own constant as the second argument.
	 */
	public static void clearCaches(int value, int unused) {
		Widget.modelCache.expireStale(value, -1944010567);
		Widget.modelCacheB.expireStale(value, -1056563095);
		Widget.collisionCache.expireStale(value, 1637252531);
		Widget.model2Cache.expireStale(value, 2133776663);
	}
}
