/**
 * A table update that reads an enable flag and four raw bytes, then copies all five straight into
 * a PropertyTable's fields rather than through a table method. Reads and applies keep one order:
 * typeCode goes to byte1, subCode to byte2, shift to byte3 and mask to byte4.
 */
public class SetFlagsUpdate extends TableUpdate {
	byte subCode;
	byte typeCode;
	byte shift;
	byte mask;
	ComponentSet componentSet;
	boolean enabled;

	@Override
	void readStateAlt(PacketBuffer stream) {
		// Only a byte of 1 enables, and any other value reads as false. The four signed bytes
		// after it keep their wire order.
		enabled = stream.readUnsignedByte(-1130636365) == 1;
		typeCode = stream.readRawByte(-2052861124);
		subCode = stream.readRawByte(82858896);
		shift = stream.readRawByte(409203001);
		mask = stream.readRawByte(-1836482063);
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		enabled = stream.readUnsignedByte(-1130636365) == 1;
		typeCode = stream.readRawByte(-494308729);
		subCode = stream.readRawByte(-1354451520);
		shift = stream.readRawByte(-2110208035);
		mask = stream.readRawByte(-428734154);
	}

	SetFlagsUpdate(ComponentSet set) {
		componentSet = set;
	}

	@Override
	void readState(PacketBuffer stream) {
		enabled = stream.readUnsignedByte(-1130636365) == 1;
		typeCode = stream.readRawByte(-288683504);
		subCode = stream.readRawByte(594566309);
		shift = stream.readRawByte(164262945);
		mask = stream.readRawByte(781584001);
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.enabled = enabled;
		entry.byte1 = typeCode;
		entry.byte2 = subCode;
		entry.byte3 = shift;
		entry.byte4 = mask;
	}

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		entry.enabled = enabled;
		entry.byte1 = typeCode;
		entry.byte2 = subCode;
		entry.byte3 = shift;
		entry.byte4 = mask;
	}
}
