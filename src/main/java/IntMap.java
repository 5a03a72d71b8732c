public class IntMap {
	// Parallel key/value arrays scanned in order, as the script lookup reads them; entryCount is encoded.
	int entryCount;
	int[] keys;
	int[] values;

	/**
	 * A u16 pair count, then per pair the key and the value as ints.
	 */
	void decode(PacketBuffer buffer) {
		int count = buffer.readUnsignedShort((byte) 0);
		this.keys = new int[count];
		this.values = new int[count];
		for (int i = 0; i < count; i++) {
			this.keys[i] = buffer.readIntLeB(1097722201);
			this.values[i] = buffer.readIntLeB(1097722201);
		}
		this.entryCount = count * 893381881;
	}
}
