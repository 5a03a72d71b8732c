import java.util.HashMap;

/**
 * The world's per-tile values that the zone update (Location, type 5212) sets: tile index to value.
 */
public class TileValueTable {
	HashMap<Integer, Entry> entries = new HashMap<Integer, Entry>();

	// An index seen for the first time gets its entry, so a set never drops.
	Entry select(int tileIndex, int dummy) {
		Entry entry = entries.get(tileIndex);
		if (entry == null) {
			entry = new Entry();
			entries.put(tileIndex, entry);
		}
		return entry;
	}

	static class Entry {
		int value;

		void setValue(int value, int dummy) {
			this.value = value;
		}
	}
}
