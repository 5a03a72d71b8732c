/**
 * A value kept in the bit range lowBit..highBit of one int variable.
 */
public class ComponentBinding {
	int id;
	ComponentBindingLoader owner;
	ActionContext context;
	int lowBit;
	int highBit;

	/**
	 * A list of opcodes ended by 0: 1 is followed by the domain's mode byte and the 16-bit id of
	 * the variable the bits lie in (the domain's list is found in the owner's map), 2 by the low
	 * and the high bit.
	 */
	void load(PacketBuffer buffer, boolean unused, int dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				InteractionMode mode = (InteractionMode) ListEntry.findByIdentifier(InteractionMode.getAllModes(0),
						buffer.readUnsignedByte(-1130636365), 0);
				int variable = buffer.readUnsignedShort((byte) 0);
				BaseRecordSet records = this.owner.map != null ? (BaseRecordSet) this.owner.map.get(mode) : null;
				this.context = records != null ? records.getContext(variable) : null;
			} else if (opcode == 2) {
				this.lowBit = buffer.readUnsignedByte(-1130636365);
				this.highBit = buffer.readUnsignedByte(-1130636365);
			}
		}
	}

	int mask() {
		return highBit - lowBit == 31 ? -1 : (1 << highBit - lowBit + 1) - 1;
	}

	public int resolveValue(int stored, int dummy) {
		return stored >>> lowBit & mask();
	}

	public int computeValue(int stored, int value, byte dummy) throws VarValueException {
		int mask = mask();
		if ((value & ~mask) != 0) {
			throw new VarValueException();
		}
		return stored & ~(mask << lowBit) | value << lowBit;
	}
}
