/**
 * One table of strings, read from its file in the string-table group (ShiftLevel.stringTableLevel).
 * The file is a list of opcodes ended by 0: 1 is followed by a u16 count and that many
 * zero-terminated strings.
 */
public class StringTable {

	public String[] strings = new String[0];

	void decode(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				int count = buffer.readUnsignedShort((byte) 0);
				this.strings = new String[count];
				for (int i = 0; i < count; i++) {
					this.strings[i] = buffer.readCString(0);
				}
			}
		}
	}
}
