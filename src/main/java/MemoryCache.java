import java.util.HashSet;

/**
 * The memory limits read from the settings file: how many entries may be held and how many bytes
 * they may take, and the ids the settings file reserves.
 */
public class MemoryCache {
	int maxEntries;
	int maxBytes;
	HashSet reservedIds = new HashSet();

	public void allocate(int entries, int bytes, int unused) {
		this.maxEntries = entries;
		this.maxBytes = bytes;
	}

	public void reserve(int id, int unused) {
		this.reservedIds.add(Integer.valueOf(id));
	}
}
