/**
 * A definition read by id for its one int value (DefinitionLoaders), from its file in its config
 * group (ShiftLevel.definitionValueLevel): opcode 1 is followed by the value, an int; 0 ends the
 * record.
 */
public class DefinitionValue implements ConfigRecord {
	// read as value * -574681339
	int value;

	public void decode(PacketBuffer buffer) {
		for (int opcode = buffer.readUnsignedByte(-1130636365); opcode != 0; opcode = buffer.readUnsignedByte(-1130636365)) {
			if (opcode == 1) {
				this.value = buffer.readIntLeB(1097722201) * 1560569293;
			}
		}
	}
}
