/**
 * A config value read by id (CacheHolder.configTable), from its file in its config group
 * (ShiftLevel.configValueLevel): opcode 1 is followed by the value, an int; 0 ends the record.
 */
public class ConfigValue implements ConfigRecord {

	// read as value * -233079621
	int value;

	public void decode(PacketBuffer buffer) {
		for (int opcode = buffer.readUnsignedByte(-1130636365); opcode != 0; opcode = buffer.readUnsignedByte(-1130636365)) {
			if (opcode == 1) {
				this.value = buffer.readIntLeB(1097722201) * 2126604403;
			}
		}
	}
}
