/*
 * Holds a key with an int array and two short arrays, and supplies script handlers that pop ints
 * from a script state's stack and push results back. It also opens the preferences file, falling
 * back from the cache directory to a legacy per-game file and finally creating a new file.
 */
import java.io.File;
import java.io.IOException;

public class PreferencesStore {
	public PreferencesStore(long key, int[] values, short[] primaryShorts, short[] secondaryShorts) {
		// The key is stored multiplied by a constant, not as passed.
		this.key = -8469321105843446547L * key;
		this.values = values;
		this.primaryShorts = primaryShorts;
		this.secondaryShorts = secondaryShorts;
	}

	int[] values;
	short[] primaryShorts;
	long key;
	short[] secondaryShorts;

	static final void invokeComponentSetter(ScriptState state, byte guard) {
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 1814992932);
		// The high 16 bits of the component id select the widget array passed along with the
		// widget.
		WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
		TimestampedName.popIntToField(widget, widgetArray, state, -566417628);
	}

	static final void pushFilterValue(ScriptState state, int guard) {
		int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = FilterSources.filterSource.getValue(value, -1540012923);
	}

	static final void pushComponentValue(ScriptState state, byte guard) {
		// Group id and child index come from two adjacent stack slots at the new stack size.
		state.intStackSize -= -1140365234;
		int groupId = state.intStack[state.intStackSize * 2028895127];
		int childIndex = state.intStack[1 + 2028895127 * state.intStackSize];
		// When the group isn't loaded, zero is pushed only if guard is positive; otherwise nothing
		// is pushed.
		if (Widget.widgetArrays[groupId] == null) {
			if (guard > 0) {
				state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			}

		} else {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = Widget.widgetArrays[groupId].widgets[childIndex].cachedRecordP * 1510284373;
		}
	}

	// Uses the cache-directory file if present, then a legacy file, else creates the cache-directory file
	public static ArchiveStream openPreferences(String suffix, String gameName, boolean ignoreLegacy, byte guard) {
		File file = new File(CacheEntry.cacheDir, "preferences" + suffix + ".dat");
		// If an existing file fails to open, the method falls through to the legacy and create
		// steps instead of failing.
		if (file.exists()) {
			try {
				ArchiveStream opened = new ArchiveStream(file, "rw", 10000L);
				ArchiveStream stream = opened;
				return stream;
			} catch (IOException e) {
			}
		}

		String buildSuffix = "";
		// Two build ids add a suffix to the legacy name; every other build uses none.
		if (33 == 1828790157 * Flags.buildId) {
			buildSuffix = "_rc";
		} else if (34 == 1828790157 * Flags.buildId) {
			buildSuffix = "_wip";
		}

		File legacyFile = new File(ViewUtil.baseDir, "studio_" + gameName + "_preferences" + suffix + buildSuffix + ".dat");
		// Setting ignoreLegacy skips the legacy file even when it exists.
		if (!ignoreLegacy && legacyFile.exists()) {
			try {
				ArchiveStream legacyStream = new ArchiveStream(legacyFile, "rw", 10000L);
				return legacyStream;
			} catch (IOException e) {
			}
		}

		// Creating the cache-directory file is the last resort; its IOException becomes a
		// RuntimeException with no cause attached.
		try {
			ArchiveStream stream = new ArchiveStream(file, "rw", 10000L);
			return stream;
		} catch (IOException e) {
			throw new RuntimeException();
		}
	}

	static final void pushChatSettingValue(ScriptState state, byte guard) {
		int settingId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		// Pushes the scaled size of the inventory looked up by the popped id.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = InventoryState.inventories.get(settingId, 2140133738).size * -835997759;
	}
}
