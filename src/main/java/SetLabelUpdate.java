/**
 * A table update that reads a C-style string and sets it as a PropertyTable's name.
 */
public class SetLabelUpdate extends TableUpdate {
	ComponentSet componentSet;
	String text;

	@Override
	void readState(PacketBuffer stream) {
		text = stream.readCString(3020098);
		// The int after the string is discarded, but it is still read so the buffer moves past the
		// whole record.
		stream.readIntLeB(1097722201);
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		text = stream.readCString(151214933);
		stream.readIntLeB(1097722201);
	}

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		entry.name = text;
	}

	SetLabelUpdate(ComponentSet set) {
		componentSet = set;
	}

	@Override
	void readStateAlt(PacketBuffer stream) {
		text = stream.readCString(-1289462211);
		stream.readIntLeB(1097722201);
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.name = text;
	}
}
