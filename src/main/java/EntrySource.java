/**
 * The searchable list: two sets of entries, the first indexed from 0 and the second from 32768.
 */
public class EntrySource {
	static EntrySource entryList = new EntrySource();

	SearchEntry[] lowerEntries = new SearchEntry[0];
	SearchEntry[] upperEntries = new SearchEntry[0];
	// Encoded: read as lowerCount * -1781826759 and upperCount * 1344087969.
	int lowerCount;
	int upperCount;

	SearchEntry getEntry(int index, byte unused) {
		return index >= 32768 ? upperEntries[index - 32768] : lowerEntries[index];
	}
}
