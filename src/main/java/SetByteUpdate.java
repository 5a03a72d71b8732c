/**
 * A table update that reads an unsigned 16-bit index and a signed raw byte, then stores the byte
 * at that index through setByteMarked. A static factory builds a render node from a serial and a
 * buffer according to a ToggleState.
 */
public class SetByteUpdate extends TableUpdate {
	byte stateByte;
	ComponentSet componentSet;
	int index;
	static int nextSerial;
	static int lastSerial;

	@Override
	void readState(PacketBuffer stream) {
		index = stream.readUnsignedShort((byte) -60) * 1420413271;
		// Kept as a signed byte, so a wire value of 0xFF arrives as -1.
		stateByte = stream.readRawByte(-669709127);
	}

	@Override
	void readStateIndexed(PacketBuffer stream, int dummy) {
		index = stream.readUnsignedShort((byte) -56) * 1420413271;
		stateByte = stream.readRawByte(186254607);
	}

	SetByteUpdate(ComponentSet set) {
		componentSet = set;
		index = -1420413271;
	}

	@Override
	void readStateAlt(PacketBuffer stream) {
		index = stream.readUnsignedShort((byte) -26) * 1420413271;
		stateByte = stream.readRawByte(-745530006);
	}

	@Override
	void applyToTarget(PropertyTable entry, int dummy) {
		entry.setByteMarked(-110415257 * index, stateByte, 1451820080);
	}

	@Override
	void applyToTarget(PropertyTable entry) {
		entry.setByteMarked(-110415257 * index, stateByte, -562718725);
	}

	public static TrackedEntity createNode(int serial, ToggleState state, PacketBuffer stream, int dummy) {
		// OFF gives a PrimaryRenderNode and ON a SecondaryRenderNode. Any other state, including
		// null, returns null without throwing.
		return state == ToggleState.OFF ? new PrimaryRenderNode(serial, stream)
				: (ToggleState.ON == state ? new SecondaryRenderNode(serial, stream) : null);
	}
}
