/**
 * A table update that reads two 32-bit ints and two unsigned bytes and passes them to setIntBits.
 * The field names do not follow wire order: the first int goes to height, the second to x, and the
 * two bytes to y and width.
 */
public class SetIntBitsUpdate extends TableUpdate {
	int x;
	int y;
	int width;
	int height;
	ComponentSet componentSet;

	SetIntBitsUpdate(ComponentSet set) {
		componentSet = set;
	}

	@Override
	void readState(PacketBuffer stream) {
		height = stream.readIntLeB(1097722201) * -89526909;
		x = stream.readIntLeB(1097722201) * 1480180811;
		y = stream.readUnsignedByte(-1130636365) * -1759319237;
		width = stream.readUnsignedByte(-1130636365) * 29787057;
	}

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		// Arguments go out in the order they were read, namely height, x, y and width. The two
		// apply methods make an identical call.
		entry.setIntBits(height * 1612613931, x * -1611209373, y * 268350963, 1247012177 * width, (byte) 6);
	}

	@Override
	void readStateAlt(PacketBuffer stream) {
		height = stream.readIntLeB(1097722201) * -89526909;
		x = stream.readIntLeB(1097722201) * 1480180811;
		y = stream.readUnsignedByte(-1130636365) * -1759319237;
		width = stream.readUnsignedByte(-1130636365) * 29787057;
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		height = stream.readIntLeB(1097722201) * -89526909;
		x = stream.readIntLeB(1097722201) * 1480180811;
		y = stream.readUnsignedByte(-1130636365) * -1759319237;
		width = stream.readUnsignedByte(-1130636365) * 29787057;
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.setIntBits(height * 1612613931, x * -1611209373, y * 268350963, 1247012177 * width, (byte) 6);
	}
}
