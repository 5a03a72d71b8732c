/**
 * One script table, read from its file in its group of the config archive. The file is a list of
 * opcodes ended by 0: 1 is followed by a u16 count and that many ints, 2 and 3 by a u16 count and
 * that many u16 chars (the primary and the secondary chars).
 */
public class ScriptStructData implements ConfigRecord {

	public int[] intValues = new int[0];

	// The int column read by row, and the array read by index, are the same array.
	public int[] values = intValues;

	public int[] intArray = intValues;

	public char[] primaryChars = new char[0];

	public char[] secondaryChars = new char[0];

	public void decode(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			int count = buffer.readUnsignedShort((byte) 0);
			if (opcode == 1) {
				this.intValues = new int[count];
				for (int i = 0; i < count; i++) {
					this.intValues[i] = buffer.readIntLeB(1097722201);
				}
				this.values = this.intValues;
				this.intArray = this.intValues;
			} else {
				char[] chars = new char[count];
				for (int i = 0; i < count; i++) {
					chars[i] = (char) buffer.readUnsignedShort((byte) 0);
				}
				if (opcode == 2) {
					this.primaryChars = chars;
				} else {
					this.secondaryChars = chars;
				}
			}
		}
	}

	/**
	 * The index of c in the primary chars, or -1.
	 */
	public int indexOf(char c, int unused) {
		for (int i = 0; i < this.primaryChars.length; i++) {
			if (this.primaryChars[i] == c) {
				return i;
			}
		}
		return -1;
	}
}
