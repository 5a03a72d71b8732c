/**
 * A definition read by slot for its one int value (Stripe.definitionLoader), from its file in its
 * config group (ShiftLevel.slotDefinitionLevel): opcode 1 is followed by the value, an int; 0 ends
 * the record.
 */
public class SlotDefinition implements ConfigRecord {

	// read as value * 738029519
	int value;

	public void decode(PacketBuffer buffer) {
		for (int opcode = buffer.readUnsignedByte(-1130636365); opcode != 0; opcode = buffer.readUnsignedByte(-1130636365)) {
			if (opcode == 1) {
				this.value = buffer.readIntLeB(1097722201) * 18691887;
			}
		}
	}
}
