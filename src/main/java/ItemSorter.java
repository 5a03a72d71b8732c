/**
 * Keeps a static array of list items gathered from a session cache, sorts it with a two-level
 * comparator, and walks it through a cursor. decodeItems feeds bytes into a shared buffer and, on
 * the final call, decodes them and rebuilds items from the cache range between
 * SortableEntry.entryCount and EntryTable3.upperBound. The sort methods order that array through
 * FriendListUtil.quickSortEntries, then rewind sortCursor and drop cachedState so that level
 * resolution restarts. The resolve methods step sortCursor over cache entries whose level is -1,
 * keeping one ping in flight at a time, and return early while the answer is still pending so a
 * later call resumes at the same index. Several setters fill shared BlockValidator slots with a
 * name, an offset id and two keys derived from that id.
 */
public class ItemSorter {

	/**
	 * Position shared by the resolve loops. The index they use is this value times 921289619, and
	 * the sort methods reset it to zero.
	 */
	static int sortCursor = 0;
	public static boolean sortPending = false;
	public static BlockValidator pendingEntry;
	static ListItem[] items = new ListItem[0];
	/**
	 * Ping state for the item at the resolve cursor. It is kept between calls so a pending answer
	 * is polled again rather than submitted again.
	 */
	static ScriptOpHandler2 cachedState = null;
	public static long lastUpdateTime;
	/**
	 * Position for nextItem, read through the multiplier 1669240675. The nextItemFromStart methods
	 * set it to zero.
	 */
	static int itemCursor = -87543959;
	public static boolean flag;
	/**
	 * Gate for the resolve loops: while it is false they do nothing.
	 */
	public static boolean ready = false;
	public static BlockValidator lobbyValidator;
	public static BlockValidator sessionValidator;
	public static BlockValidator hoverEntry;
	protected static DisplayHost displayHost;
	public static BlockValidator tempEntry;
	static int pendingCount;

	/**
	 * Fills in unresolved item levels one ping at a time, spread across calls, and keeps its place
	 * in sortCursor and cachedState.
	 */
	public static void resolvePendingItems() {
		if (ready) {
			// Clamps the cursor up to the first cache index, so a cursor reset to zero never reads
			// below the range.
			if (sortCursor * 921289619 < -600624501 * SortableEntry.entryCount) {
				sortCursor = SortableEntry.entryCount * 29204521;
			}
			// The upper bound is exclusive here, while decodeItems includes it with <=.
			while (921289619 * sortCursor < EntryTable3.upperBound * 733096455) {
				ListItem item = SessionManager.getCachedEntry(sortCursor * 921289619, 331140909);
				// Only items whose level reads as -1 need a lookup. Null slots and already
				// resolved items just advance the cursor.
				if (item != null && -1 == -461089027 * item.level) {
					if (cachedState == null) {
						// A ping is submitted only when none is held, so repeated calls poll the
						// same request for this item.
						cachedState = client.pingService.submitPing(item.name, (byte) -63);
					}
					int version = -257681821 * cachedState.stateVersion;
					// A version of -1 means no answer yet. Returning without advancing makes the
					// next call retry this same item with the same cachedState.
					if (version == -1) {
						return;
					}
					item.level = version * 2077816405;
					sortCursor += 1591267995;
					// Cleared only after the item is filled in, so the next unresolved item gets
					// its own ping.
					cachedState = null;
				} else {
					sortCursor += 1591267995;
				}
			}
		}
	}

	/**
	 * Takes the same steps as resolvePendingItems, differing only in the extra byte values passed
	 * to the cache and ping calls.
	 */
	public static void resolvePendingItemsFromCursor() {
		if (ready) {
			if (sortCursor * 921289619 < -600624501 * SortableEntry.entryCount) {
				sortCursor = SortableEntry.entryCount * 29204521;
			}
			while (921289619 * sortCursor < EntryTable3.upperBound * 733096455) {
				ListItem item = SessionManager.getCachedEntry(sortCursor * 921289619, 519758946);
				if (item != null && -1 == -461089027 * item.level) {
					if (cachedState == null) {
						cachedState = client.pingService.submitPing(item.name, (byte) -28);
					}
					int version = -257681821 * cachedState.stateVersion;
					if (version == -1) {
						return;
					}
					item.level = version * 2077816405;
					sortCursor += 1591267995;
					cachedState = null;
				} else {
					sortCursor += 1591267995;
				}
			}
		}
	}

	/**
	 * An id of -1 means nothing is selected. sessionValidator itself must be non-null.
	 */
	public static void invokeSelectedEntry() {
		// When an entry is selected, its id and name are handed to
		// ComponentBindingLoader.setPendingName.
		if (-1 != -673119315 * sessionValidator.id) {
			ComponentBindingLoader.setPendingName(-673119315 * sessionValidator.id, sessionValidator.name, (byte) 53);
		}
	}

	/**
	 * Sorts the whole items array from 0 to length-1 by the primary column and the optional
	 * secondary column. It then rewinds the resolve cursor and discards any held ping, because the
	 * cursor position no longer matches the new order.
	 */
	public static void sortAndResetCursor(int column, boolean descending, int secondColumn, boolean secondDescending) {
		FriendListUtil.quickSortEntries(0, items.length - 1, column, descending, secondColumn, secondDescending, 1531037706);
		sortCursor = 0;
		cachedState = null;
	}

	/**
	 * Looks up the cache entry for the current selection's id, so SelectionState.current must be
	 * non-null.
	 */
	public static ListItem getSelectedItem() {
		return SessionManager.getCachedEntry(SelectionState.current.id * -673119315, 1575508835);
	}

	/**
	 * Quicksort on items[lo..hi] inclusive. The middle element is swapped to hi as the pivot, each
	 * element comparing <= 0 to it is moved to the front, and the pivot lands at store. Example,
	 * ascending numbers: [3,1,2] takes pivot 1 and becomes [3,2,1]; neither 3 nor 2 is <= 1, so
	 * store stays 0 and the final swaps give [1,2,3]. Recursion then covers (0,-1) and (1,2).
	 */
	static void quickSortItems(int lo, int hi, int column, boolean descending, int secondColumn, boolean secondDescending) {
		if (lo < hi) {
			// Taking the middle element as the pivot keeps partitions balanced on input that is
			// already sorted.
			int mid = (hi + lo) / 2;
			int store = lo;
			ListItem pivot = items[mid];
			items[mid] = items[hi];
			items[hi] = pivot;
			for (int k = lo; k < hi; k++) {
				if (compareItemsByNameThenKey(items[k], pivot, column, descending, secondColumn, secondDescending
						) <= 0) {
					ListItem temp = items[k];
					items[k] = items[store];
					items[store++] = temp;
				}
			}
			// Puts the pivot in its final slot: everything left of it compares <= 0 and everything
			// right of it compares > 0.
			items[hi] = items[store];
			items[store] = pivot;
			// Recursion goes through FriendListUtil.quickSortEntries, and both halves leave out
			// the pivot at store.
			FriendListUtil.quickSortEntries(lo, store - 1, column, descending, secondColumn, secondDescending, 2137014015);
			FriendListUtil.quickSortEntries(store + 1, hi, column, descending, secondColumn, secondDescending, 1695410449);
		}
	}

	/**
	 * Reuses a single tempEntry, created on first use, so each call overwrites the previous name
	 * and id. The id is offset by 1099 before it is multiplied, and both keys are computed from
	 * the stored id, so id must be assigned first.
	 */
	public static void setDefaultEntry(String name, int id) {
		if (tempEntry == null) {
			tempEntry = new BlockValidator();
		}
		tempEntry.name = name;
		tempEntry.id = -1896654811 * (1099 + id);
		tempEntry.primaryKey = -1462355904 + -1588408227 * tempEntry.id;
		// This secondary-key offset (-1734919344) differs from the one in setPendingEntry
		// (+1129807584).
		tempEntry.secondaryKey = tempEntry.id * 1439948589 - 1734919344;
	}

	/**
	 * Appends data to a shared buffer created with size 20000. Only when decode is true does it
	 * decode the buffer, rebuild items and drop the buffer, so several chunks can be fed in before
	 * a final call passes true.
	 */
	public static void decodeItems(boolean decode, byte[] data) {
		if (DefaultStreamProvider.sharedBuffer == null) {
			DefaultStreamProvider.sharedBuffer = new PacketBuffer(20000);
		}
		DefaultStreamProvider.sharedBuffer.writeBytes(data, 0, data.length, 2135444320);
		if (decode) {
			ScriptValueBox.decodeFromBytes(DefaultStreamProvider.sharedBuffer.data, (byte) -4);
			// The array is sized from ConfigCounter.entryTotal and filled in order. If there are
			// more non-null cache entries than that, the store throws
			// ArrayIndexOutOfBoundsException; if there are fewer, the trailing slots stay null.
			items = new ListItem[ConfigCounter.entryTotal * -230122027];
			int count = 0;
			for (int index = SortableEntry.entryCount * -600624501; index <= 733096455 * EntryTable3.upperBound; index++) {
				ListItem item = SessionManager.getCachedEntry(index, 988607384);
				if (item != null) {
					items[count++] = item;
				}
			}
			// Clears the pending flag and records the time of this rebuild.
			sortPending = false;
			lastUpdateTime = TimeClock.getAdjustedTimeAt(2134964799) * -4456318711742307293L;
			// Dropping the buffer makes the next call start a fresh one, so chunks from one batch
			// never mix with the next.
			DefaultStreamProvider.sharedBuffer = null;
		}
	}

	/**
	 * Fills the shared pendingEntry the way setDefaultEntry fills tempEntry, except for a
	 * different secondary-key offset.
	 */
	public static void setPendingEntry(String name, int id) {
		if (pendingEntry == null) {
			pendingEntry = new BlockValidator();
		}
		pendingEntry.name = name;
		pendingEntry.id = (1099 + id) * -1896654811;
		pendingEntry.primaryKey = pendingEntry.id * -1588408227 - 1462355904;
		pendingEntry.secondaryKey = pendingEntry.id * 1439948589 + 1129807584;
	}

	/**
	 * Identical to setPendingEntry.
	 */
	public static void setPendingEntryCopy(String name, int id) {
		if (pendingEntry == null) {
			pendingEntry = new BlockValidator();
		}
		pendingEntry.name = name;
		pendingEntry.id = (1099 + id) * -1896654811;
		pendingEntry.primaryKey = pendingEntry.id * -1588408227 - 1462355904;
		pendingEntry.secondaryKey = pendingEntry.id * 1439948589 + 1129807584;
	}

	/**
	 * Behaves like invokeSelectedEntry apart from the byte passed along, and also needs
	 * sessionValidator to be non-null.
	 */
	public static void invokeSelectedEntryWithMode() {
		if (-1 != -673119315 * sessionValidator.id) {
			ComponentBindingLoader.setPendingName(-673119315 * sessionValidator.id, sessionValidator.name, (byte) -28);
		}
	}

	/**
	 * Behaves like invokeSelectedEntry apart from the byte passed along.
	 */
	public static void invokeSelectedEntryAlt() {
		if (-1 != -673119315 * sessionValidator.id) {
			ComponentBindingLoader.setPendingName(-673119315 * sessionValidator.id, sessionValidator.name, (byte) -36);
		}
	}

	/**
	 * Uses the same partition scheme as quickSortItems.
	 */
	static void quickSortItemsAlt(int lo, int hi, int column, boolean descending, int secondColumn, boolean secondDescending) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			ListItem pivot = items[mid];
			items[mid] = items[hi];
			items[hi] = pivot;
			for (int k = lo; k < hi; k++) {
				if (compareItemsByNameThenKey(items[k], pivot, column, descending, secondColumn, secondDescending
						) <= 0) {
					ListItem temp = items[k];
					items[k] = items[store];
					items[store++] = temp;
				}
			}
			items[hi] = items[store];
			items[store] = pivot;
			FriendListUtil.quickSortEntries(lo, store - 1, column, descending, secondColumn, secondDescending, 1278510144);
			FriendListUtil.quickSortEntries(store + 1, hi, column, descending, secondColumn, secondDescending, 188095938);
		}
	}

	/**
	 * Takes the same steps as resolvePendingItems apart from the extra byte arguments.
	 */
	public static void resolvePendingItemsAlt() {
		if (ready) {
			if (sortCursor * 921289619 < -600624501 * SortableEntry.entryCount) {
				sortCursor = SortableEntry.entryCount * 29204521;
			}
			while (921289619 * sortCursor < EntryTable3.upperBound * 733096455) {
				ListItem item = SessionManager.getCachedEntry(sortCursor * 921289619, 1785574934);
				if (item != null && -1 == -461089027 * item.level) {
					if (cachedState == null) {
						cachedState = client.pingService.submitPing(item.name, (byte) -34);
					}
					int version = -257681821 * cachedState.stateVersion;
					if (version == -1) {
						return;
					}
					item.level = version * 2077816405;
					sortCursor += 1591267995;
					cachedState = null;
				} else {
					sortCursor += 1591267995;
				}
			}
		}
	}

	/**
	 * Behaves like decodeItems apart from the extra byte and int arguments.
	 */
	public static void decodeItemsAlt(boolean decode, byte[] data) {
		if (DefaultStreamProvider.sharedBuffer == null) {
			DefaultStreamProvider.sharedBuffer = new PacketBuffer(20000);
		}
		DefaultStreamProvider.sharedBuffer.writeBytes(data, 0, data.length, 287889002);
		if (decode) {
			ScriptValueBox.decodeFromBytes(DefaultStreamProvider.sharedBuffer.data, (byte) 40);
			items = new ListItem[ConfigCounter.entryTotal * -230122027];
			int count = 0;
			for (int index = SortableEntry.entryCount * -600624501; index <= 733096455 * EntryTable3.upperBound; index++) {
				ListItem item = SessionManager.getCachedEntry(index, 1075740276);
				if (item != null) {
					items[count++] = item;
				}
			}
			sortPending = false;
			lastUpdateTime = TimeClock.getAdjustedTimeAt(971777688) * -4456318711742307293L;
			DefaultStreamProvider.sharedBuffer = null;
		}
	}

	/**
	 * Behaves like decodeItems apart from the extra byte and int arguments.
	 */
	public static void decodeItemsSecond(boolean decode, byte[] data) {
		if (DefaultStreamProvider.sharedBuffer == null) {
			DefaultStreamProvider.sharedBuffer = new PacketBuffer(20000);
		}
		DefaultStreamProvider.sharedBuffer.writeBytes(data, 0, data.length, 1818236745);
		if (decode) {
			ScriptValueBox.decodeFromBytes(DefaultStreamProvider.sharedBuffer.data, (byte) 70);
			items = new ListItem[ConfigCounter.entryTotal * -230122027];
			int count = 0;
			for (int index = SortableEntry.entryCount * -600624501; index <= 733096455 * EntryTable3.upperBound; index++) {
				ListItem item = SessionManager.getCachedEntry(index, 445748452);
				if (item != null) {
					items[count++] = item;
				}
			}
			sortPending = false;
			lastUpdateTime = TimeClock.getAdjustedTimeAt(-1542576115) * -4456318711742307293L;
			DefaultStreamProvider.sharedBuffer = null;
		}
	}

	/**
	 * Behaves like invokeSelectedEntry apart from the byte passed along.
	 */
	public static void invokeSelectedEntryThird() {
		if (-1 != -673119315 * sessionValidator.id) {
			ComponentBindingLoader.setPendingName(-673119315 * sessionValidator.id, sessionValidator.name, (byte) 48);
		}
	}

	/**
	 * Rewinds itemCursor to zero, then returns whatever PoolUtils.getNextPooledObject yields
	 * rather than reading items.
	 */
	public static ListItem nextItemFromStart() {
		itemCursor = 0;
		return PoolUtils.getNextPooledObject(538890792);
	}

	/**
	 * Unlike the setters above, id is stored without the 1099 offset. The keys are set only when
	 * the environment is not LIVE; otherwise they keep the new object's defaults.
	 * It always returns true.
	 */
	public static boolean setSelectedItem(int id, String name) {
		// A new object replaces the selection on each call, so references held to the earlier one
		// keep their old values.
		SelectionState.current = new BlockValidator();
		SelectionState.current.id = id * -1896654811;
		SelectionState.current.name = name;
		if (PlayerFlagType.LIVE != ArchiveLoader.environment) {
			SelectionState.current.primaryKey = -1588408227 * SelectionState.current.id - 1462355904;
			SelectionState.current.secondaryKey = -1734919344 + 1439948589 * SelectionState.current.id;
		}
		return true;
	}

	/**
	 * Advances itemCursor and reads items at the new position minus one. Once the position is no
	 * longer below items.length it returns null. Slots past the filled count can also hold null.
	 */
	public static ListItem nextItem() {
		if (itemCursor * 1669240675 < items.length) {
			return items[(itemCursor += 209691211) * 1669240675 - 1];
		}
		return null;
	}

	/**
	 * Identical to nextItem.
	 */
	public static ListItem nextItemAlt() {
		if (itemCursor * 1669240675 < items.length) {
			return items[(itemCursor += 209691211) * 1669240675 - 1];
		}
		return null;
	}

	/**
	 * Throws on construction, so every use of this class goes through its static members.
	 */
	ItemSorter() throws Throwable {
		throw new Error();
	}

	/**
	 * Identical to setDefaultEntry and writes the same shared tempEntry.
	 */
	public static void setHoverEntry(String name, int id) {
		if (tempEntry == null) {
			tempEntry = new BlockValidator();
		}
		tempEntry.name = name;
		tempEntry.id = -1896654811 * (1099 + id);
		tempEntry.primaryKey = -1462355904 + -1588408227 * tempEntry.id;
		tempEntry.secondaryKey = tempEntry.id * 1439948589 - 1734919344;
	}

	/**
	 * Identical to getSelectedItem.
	 */
	public static ListItem getSelectedItemCopy() {
		return SessionManager.getCachedEntry(SelectionState.current.id * -673119315, 1522141491);
	}

	/**
	 * Identical to sortAndResetCursor apart from the final int argument.
	 */
	public static void sortAndResetCursorAlt(int column, boolean descending, int secondColumn, boolean secondDescending) {
		FriendListUtil.quickSortEntries(0, items.length - 1, column, descending, secondColumn, secondDescending, 842175911);
		sortCursor = 0;
		cachedState = null;
	}

	/**
	 * Identical to setDefaultEntry, so it also overwrites tempEntry.
	 */
	public static void setLastEntry(String name, int id) {
		if (tempEntry == null) {
			tempEntry = new BlockValidator();
		}
		tempEntry.name = name;
		tempEntry.id = -1896654811 * (1099 + id);
		tempEntry.primaryKey = -1462355904 + -1588408227 * tempEntry.id;
		tempEntry.secondaryKey = tempEntry.id * 1439948589 - 1734919344;
	}

	/**
	 * Uses the same partition scheme as quickSortItems.
	 */
	static void quickSortItemsSecond(int lo, int hi, int column, boolean descending, int secondColumn, boolean secondDescending) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			ListItem pivot = items[mid];
			items[mid] = items[hi];
			items[hi] = pivot;
			for (int k = lo; k < hi; k++) {
				if (compareItemsByNameThenKey(items[k], pivot, column, descending, secondColumn, secondDescending
						) <= 0) {
					ListItem temp = items[k];
					items[k] = items[store];
					items[store++] = temp;
				}
			}
			items[hi] = items[store];
			items[store] = pivot;
			FriendListUtil.quickSortEntries(lo, store - 1, column, descending, secondColumn, secondDescending, 443320358);
			FriendListUtil.quickSortEntries(store + 1, hi, column, descending, secondColumn, secondDescending, 1521812514);
		}
	}

	/**
	 * Uses the same partition scheme as quickSortItems.
	 */
	static void quickSortItemsThird(int lo, int hi, int column, boolean descending, int secondColumn, boolean secondDescending) {
		if (lo < hi) {
			int mid = (hi + lo) / 2;
			int store = lo;
			ListItem pivot = items[mid];
			items[mid] = items[hi];
			items[hi] = pivot;
			for (int k = lo; k < hi; k++) {
				if (compareItemsByNameThenKey(items[k], pivot, column, descending, secondColumn, secondDescending
						) <= 0) {
					ListItem temp = items[k];
					items[k] = items[store];
					items[store++] = temp;
				}
			}
			items[hi] = items[store];
			items[store] = pivot;
			FriendListUtil.quickSortEntries(lo, store - 1, column, descending, secondColumn, secondDescending, 1651173645);
			FriendListUtil.quickSortEntries(store + 1, hi, column, descending, secondColumn, secondDescending, 468293854);
		}
	}

	public static ListItem nextItemFromStartAlt() {
		itemCursor = 0;
		return PoolUtils.getNextPooledObject(1540295428);
	}

	/**
	 * Identical to getSelectedItem.
	 */
	public static ListItem getSelectedItemAlt() {
		return SessionManager.getCachedEntry(SelectionState.current.id * -673119315, 432283313);
	}

	/**
	 * Orders items by the primary column and, only on a tie, by the secondary column. Each result
	 * is negated when its own descending flag is set. Example: a primary comparison of 5 with
	 * descending true returns -5, and the secondary column is never consulted.
	 */
	static int compareItemsByNameThenKey(ListItem a, ListItem b, int column, boolean descending, int secondColumn, boolean secondDescending) {
		int result = SortOrder.compareByColumn(a, b, column, descending, (byte) 83);
		if (result != 0) {
			if (descending) {
				return -result;
			}
			return result;
		}
		// A secondColumn of -1 means there is no tiebreak, so tied items compare equal.
		if (secondColumn == -1) {
			return 0;
		}
		int secondResult = SortOrder.compareByColumn(a, b, secondColumn, secondDescending, (byte) 85);
		if (secondDescending) {
			return -secondResult;
		}
		return secondResult;
	}

	/**
	 * Identical to compareItemsByNameThenKey apart from the byte arguments.
	 */
	static int compareItemsByNameThenKeyAlt(ListItem a, ListItem b, int column, boolean descending, int secondColumn, boolean secondDescending) {
		int result = SortOrder.compareByColumn(a, b, column, descending, (byte) 44);
		if (result != 0) {
			if (descending) {
				return -result;
			}
			return result;
		}
		if (secondColumn == -1) {
			return 0;
		}
		int secondResult = SortOrder.compareByColumn(a, b, secondColumn, secondDescending, (byte) -15);
		if (secondDescending) {
			return -secondResult;
		}
		return secondResult;
	}

	/**
	 * Compares a single field. 1 is state, 2 the collated label, 3 the collated description, 4 to
	 * 7 one flag each, 8 level, and any other value count. Numeric results are a minus b.
	 */
	static int compareItemsByField(ListItem a, ListItem b, int field, boolean descending) {
		if (1 == field) {
			int stateA = a.state * -967031695;
			int stateB = -967031695 * b.state;
			// When ascending, a state of -1 becomes 2001 so it sorts after ordinary states.
			// Example: -1 against 5 gives 2001-5=1996, so a comes after b. When descending, -1 is
			// left as it is.
			if (!descending) {
				if (-1 == stateA) {
					stateA = 2001;
				}
				if (stateB == -1) {
					stateB = 2001;
				}
			}
			return stateA - stateB;
		}
		if (2 == field) {
			return WidgetTextRenderer.compareCollated(a.getLabel((byte) 6), b.getLabel((byte) 54),
					Language.currentLanguage, 1863673689);
		}
		if (field == 3) {
			// A description of "-" returns 1 against a real one when ascending and -1 when
			// descending; two "-" descriptions compare equal.
			if (a.description.equals("-")) {
				if (b.description.equals("-")) {
					return 0;
				}
				return descending ? -1 : 1;
			}
			if (b.description.equals("-")) {
				return descending ? 1 : -1;
			}
			return WidgetTextRenderer.compareCollated(a.description, b.description,
					Language.currentLanguage, 1903920320);
		}
		if (field == 4) {
			// An item with the flag against one without gives 1, the reverse gives -1, and equal
			// flags give 0, so flagged items come after unflagged ones.
			return a.hasFlag8Indexed(-1441645023) ? b.hasFlag8Indexed(-1441645023) ? 0 : 1
					: b.hasFlag8Indexed(-1441645023) ? -1 : 0;
		}
		if (field == 5) {
			return a.hasFlag2((byte) 3) ? b.hasFlag2((byte) 3) ? 0 : 1
					: b.hasFlag2((byte) 3) ? -1 : 0;
		}
		if (field == 6) {
			return a.hasFlag4((byte) 1) ? b.hasFlag4((byte) 1) ? 0 : 1
					: b.hasFlag4((byte) 1) ? -1 : 0;
		}
		if (field == 7) {
			return a.hasFlag1Indexed(-2114811081) ? b.hasFlag1Indexed(-2114811081) ? 0 : 1
					: b.hasFlag1Indexed(-2114811081) ? -1 : 0;
		}
		if (field == 8) {
			int levelA = a.level * -461089027;
			int levelB = -461089027 * b.level;
			// When descending, level 1000 becomes -1; when ascending, -1 becomes 1000. Example,
			// ascending: levels -1 and 50 give 1000-50=950, so the unresolved level sorts after
			// 50.
			if (descending) {
				if (1000 == levelA) {
					levelA = -1;
				}
				if (levelB == 1000) {
					levelB = -1;
				}
			} else {
				if (levelA == -1) {
					levelA = 1000;
				}
				if (levelB == -1) {
					levelB = 1000;
				}
			}
			return levelA - levelB;
		}
		// Any field number not matched above falls back to the difference in count.
		return 1231124743 * a.count - 1231124743 * b.count;
	}

	/**
	 * Identical to compareItemsByField apart from the extra arguments.
	 */
	static int compareItemsByFieldAlt(ListItem a, ListItem b, int field, boolean descending) {
		if (1 == field) {
			int stateA = a.state * -967031695;
			int stateB = -967031695 * b.state;
			if (!descending) {
				if (-1 == stateA) {
					stateA = 2001;
				}
				if (stateB == -1) {
					stateB = 2001;
				}
			}
			return stateA - stateB;
		}
		if (2 == field) {
			return WidgetTextRenderer.compareCollated(a.getLabel((byte) 126), b.getLabel((byte) 38),
					Language.currentLanguage, 1981320035);
		}
		if (field == 3) {
			if (a.description.equals("-")) {
				if (b.description.equals("-")) {
					return 0;
				}
				return descending ? -1 : 1;
			}
			if (b.description.equals("-")) {
				return descending ? 1 : -1;
			}
			return WidgetTextRenderer.compareCollated(a.description, b.description,
					Language.currentLanguage, -1378134798);
		}
		if (field == 4) {
			return a.hasFlag8Indexed(-1441645023) ? b.hasFlag8Indexed(-1441645023) ? 0 : 1
					: b.hasFlag8Indexed(-1441645023) ? -1 : 0;
		}
		if (field == 5) {
			return a.hasFlag2((byte) 3) ? b.hasFlag2((byte) 3) ? 0 : 1
					: b.hasFlag2((byte) 3) ? -1 : 0;
		}
		if (field == 6) {
			return a.hasFlag4((byte) 1) ? b.hasFlag4((byte) 1) ? 0 : 1
					: b.hasFlag4((byte) 1) ? -1 : 0;
		}
		if (field == 7) {
			return a.hasFlag1Indexed(-2114811081) ? b.hasFlag1Indexed(-2114811081) ? 0 : 1
					: b.hasFlag1Indexed(-2114811081) ? -1 : 0;
		}
		if (field == 8) {
			int levelA = a.level * -461089027;
			int levelB = -461089027 * b.level;
			if (descending) {
				if (1000 == levelA) {
					levelA = -1;
				}
				if (levelB == 1000) {
					levelB = -1;
				}
			} else {
				if (levelA == -1) {
					levelA = 1000;
				}
				if (levelB == -1) {
					levelB = 1000;
				}
			}
			return levelA - levelB;
		}
		return 1231124743 * a.count - 1231124743 * b.count;
	}

	/**
	 * Identical to compareItemsByField apart from the extra arguments.
	 */
	static int compareItemsByFieldSecond(ListItem a, ListItem b, int field, boolean descending) {
		if (1 == field) {
			int stateA = a.state * -967031695;
			int stateB = -967031695 * b.state;
			if (!descending) {
				if (-1 == stateA) {
					stateA = 2001;
				}
				if (stateB == -1) {
					stateB = 2001;
				}
			}
			return stateA - stateB;
		}
		if (2 == field) {
			return WidgetTextRenderer.compareCollated(a.getLabel((byte) 23), b.getLabel((byte) 86),
					Language.currentLanguage, -482610337);
		}
		if (field == 3) {
			if (a.description.equals("-")) {
				if (b.description.equals("-")) {
					return 0;
				}
				return descending ? -1 : 1;
			}
			if (b.description.equals("-")) {
				return descending ? 1 : -1;
			}
			return WidgetTextRenderer.compareCollated(a.description, b.description,
					Language.currentLanguage, -745351313);
		}
		if (field == 4) {
			return a.hasFlag8Indexed(-1441645023) ? b.hasFlag8Indexed(-1441645023) ? 0 : 1
					: b.hasFlag8Indexed(-1441645023) ? -1 : 0;
		}
		if (field == 5) {
			return a.hasFlag2((byte) 3) ? b.hasFlag2((byte) 3) ? 0 : 1
					: b.hasFlag2((byte) 3) ? -1 : 0;
		}
		if (field == 6) {
			return a.hasFlag4((byte) 1) ? b.hasFlag4((byte) 1) ? 0 : 1
					: b.hasFlag4((byte) 1) ? -1 : 0;
		}
		if (field == 7) {
			return a.hasFlag1Indexed(-2114811081) ? b.hasFlag1Indexed(-2114811081) ? 0 : 1
					: b.hasFlag1Indexed(-2114811081) ? -1 : 0;
		}
		if (field == 8) {
			int levelA = a.level * -461089027;
			int levelB = -461089027 * b.level;
			if (descending) {
				if (1000 == levelA) {
					levelA = -1;
				}
				if (levelB == 1000) {
					levelB = -1;
				}
			} else {
				if (levelA == -1) {
					levelA = 1000;
				}
				if (levelB == -1) {
					levelB = 1000;
				}
			}
			return levelA - levelB;
		}
		return 1231124743 * a.count - 1231124743 * b.count;
	}

	/**
	 * Pops one index from the script int stack and pushes one string onto the object stack. It
	 * pushes the name at NameListEntries.entries[index] when client.currentName is set and the
	 * index is below the shared counter, and the empty string otherwise, so the stack depth
	 * changes the same way on both paths.
	 */
	static final void pushItemNameToStack(ScriptState state, int extra) {
		int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		if (client.currentName != null && index < AnimationController.sharedCounter * -1463267015) {
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = NameListEntries.entries[index].name;
		} else {
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
		}
	}

	/**
	 * Takes a script frame from AppletClientBase and runs the script for action, param and value
	 * on it. The flags byte is not passed along.
	 */
	public static void runScriptOnItem(ActionKind action, int param, int value, byte flags) {
		ScriptState state = AppletClientBase.acquireScriptFrame((byte) 1);
		ScriptRunner.runScript(action, param, value, state, -1663464318);
	}

	/**
	 * Stores archive in the static ArchiveHolder.archive; id is not stored.
	 */
	public static void setArchive(Archive archive, int id) {
		ArchiveHolder.archive = archive;
	}

}
