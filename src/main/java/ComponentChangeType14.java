/**
 * Stores a string under an int key. The layout is the int key, then a C-string.
 */
public class ComponentChangeType14 extends TableUpdate {
	int key;
	String text;
	ComponentSet componentSet;

	ComponentChangeType14(ComponentSet set) {
		componentSet = set;
	}

	@Override
	void readState(PacketBuffer stream) {
		key = stream.readIntLeB(1097722201);
		text = stream.readCString(3020098);
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		readState(stream);
	}

	@Override
	void readStateAlt(PacketBuffer stream) {
		readState(stream);
	}

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		entry.setStringValue(key, text);
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.setStringValue(key, text);
	}
}
