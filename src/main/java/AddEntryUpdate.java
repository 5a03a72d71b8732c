/**
 * A table update that reads an optional long key, a nullable name and an unsigned 16-bit level,
 * then adds them as one entry to a PropertyTable. The three read methods decode the same layout
 * and the two apply methods make the same call, so state must be read before it is applied.
 */
public class AddEntryUpdate extends TableUpdate {
	String name;
	int level;
	long key;
	ComponentSet componentSet;

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		entry.addEntry(key * 5832467919915251603L, name, level * 1690644057, 1060561589);
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		// a leading 255 means no key; otherwise step back and read the full long
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			key = stream.readLongBig(-632719445) * -4046520680133312869L;
		}

		// Name and level follow whether or not a key was sent, and without a key the constructor's
		// preset key is kept.
		name = stream.readNullableString((byte) 46);
		// Read as an unsigned short, so the raw level is 0 to 65535 before scaling.
		level = stream.readUnsignedShort((byte) -72) * -1173407255;
	}

	@Override
	void readStateAlt(PacketBuffer stream) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			key = stream.readLongBig(-632719445) * -4046520680133312869L;
		}

		name = stream.readNullableString((byte) 97);
		level = stream.readUnsignedShort((byte) -91) * -1173407255;
	}

	@Override
	void readState(PacketBuffer stream) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			key = stream.readLongBig(-632719445) * -4046520680133312869L;
		}

		name = stream.readNullableString((byte) 2);
		level = stream.readUnsignedShort((byte) -113) * -1173407255;
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.addEntry(key * 5832467919915251603L, name, level * 1690644057, 1060561589);
	}

	AddEntryUpdate(ComponentSet set) {
		componentSet = set;
		key = 4046520680133312869L;
		name = null;
		level = 0;
	}
}
