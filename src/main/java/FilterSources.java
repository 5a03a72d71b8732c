/**
 * Int values of the session, kept by key for the scripts to read; emptied with the other
 * per-session state on logout.
 */
public class FilterSources {
	static FilterSources filterSource = new FilterSources();
	NodeHashTable filterTable = new NodeHashTable(64);

	// -1 when the key holds no value.
	int getValue(int key, int dummy) {
		IntNode node = (IntNode) filterTable.findNode((long) key);
		return node == null ? -1 : node.value * -1022666323;
	}

	int lookup(int key, int dummy) {
		return getValue(key, dummy);
	}
}
