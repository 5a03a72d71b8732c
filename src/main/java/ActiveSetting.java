/**
 * A setting a script tests for being active (CacheHolder.cache), from its file in its config group
 * (ShiftLevel.activeSettingLevel): opcode 1 marks it active; 0 ends the record.
 */
public class ActiveSetting implements ConfigRecord {

	boolean active;

	public void decode(PacketBuffer buffer) {
		for (int opcode = buffer.readUnsignedByte(-1130636365); opcode != 0; opcode = buffer.readUnsignedByte(-1130636365)) {
			if (opcode == 1) {
				this.active = true;
			}
		}
	}
}
