/**
 * Sets bits lowBit..highBit of the int held by a main entry. The layout is an unsigned short
 * index, an int value, then the low and high bit as unsigned bytes.
 */
public class ComponentChangeType5 extends TableUpdate {
	int index;
	int value;
	int lowBit;
	int highBit;
	ComponentSet componentSet;

	ComponentChangeType5(ComponentSet set) {
		componentSet = set;
		index = -1;
	}

	@Override
	void readState(PacketBuffer stream) {
		index = stream.readUnsignedShort((byte) -60);
		value = stream.readIntLeB(1097722201);
		lowBit = stream.readUnsignedByte(-1130636365);
		highBit = stream.readUnsignedByte(-1130636365);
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
		entry.setBitsInt(index, value, lowBit, highBit);
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.setBitsInt(index, value, lowBit, highBit);
	}
}
