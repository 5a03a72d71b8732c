public class IntMap {
	// Parallel key/value arrays scanned in order, as the script lookup reads them; entryCount is encoded.
	int entryCount;
	int[] keys;
	int[] values;
}
