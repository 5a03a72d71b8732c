/**
 * One definition array of DefinitionHolder: its entries by index, from its file in its config
 * group (ShiftLevel.definitionArrayLevel): opcode 1 is followed by a u16 count and each entry's
 * value id, an int; 0 ends the record.
 */
public class DefinitionArray implements ConfigRecord {
	DefinitionArrayEntry[] entries = new DefinitionArrayEntry[0];

	DefinitionArrayEntry getEntry(int index, int unused) {
		return this.entries[index];
	}

	public void decode(PacketBuffer buffer) {
		for (int opcode = buffer.readUnsignedByte(-1130636365); opcode != 0; opcode = buffer.readUnsignedByte(-1130636365)) {
			if (opcode == 1) {
				this.entries = new DefinitionArrayEntry[buffer.readUnsignedShort((byte) 0)];
				for (int i = 0; i < this.entries.length; i++) {
					this.entries[i] = new DefinitionArrayEntry();
					this.entries[i].valueId = buffer.readIntLeB(1097722201) * -665570863;
				}
			}
		}
	}
}
