/**
 * Removes the main entry at an index read as an unsigned short.
 */
public class ComponentChangeType6 extends TableUpdate {
	/**
	 * The main entry index to remove; stays -1 until readState fills it from the stream.
	 */
	int index;
	ComponentSet componentSet;

	ComponentChangeType6(ComponentSet set) {
		componentSet = set;
		index = -1;
	}

	@Override
	void readState(PacketBuffer stream) {
		index = stream.readUnsignedShort((byte) -48);
	}

	/**
	 * The indexed and alternate reads ignore their extra context and decode the same single
	 * unsigned short.
	 */
	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		readState(stream);
	}

	@Override
	void readStateAlt(PacketBuffer stream) {
		readState(stream);
	}

	/**
	 * Both apply overloads call removeAt with the same index; applying before any read passes -1.
	 */
	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		entry.removeAt(index, (byte) 0);
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.removeAt(index, (byte) 0);
	}
}
