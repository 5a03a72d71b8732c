/**
 * A table update that reads an unsigned 16-bit position and removes the PropertyTable entry at
 * that position. All three read methods decode the same field, and both apply methods make the
 * same removal call, differing only in the trailing argument.
 */
public class RemoveEntryUpdate extends TableUpdate {
	ComponentSet componentSet;
	int size;

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		entry.removeEntryAt(size * 1141175273, 508937708);
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		size = stream.readUnsignedShort((byte) -109) * 1724978265;
	}

	RemoveEntryUpdate(ComponentSet set) {
		componentSet = set;
		size = -1724978265;
	}

	@Override
	void readState(PacketBuffer stream) {
		size = stream.readUnsignedShort((byte) -48) * 1724978265;
	}

	@Override
	void readStateAlt(PacketBuffer stream) {
		size = stream.readUnsignedShort((byte) -53) * 1724978265;
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.removeEntryAt(size * 1141175273, -13374039);
	}
}
