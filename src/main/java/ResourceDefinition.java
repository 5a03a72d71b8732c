/**
 * How a resource's values go into a packet: one byte size (1, 2 or 4) per value. Record: opcode 1,
 * a count byte, then that many size bytes; opcode 0 ends the record.
 */
public class ResourceDefinition {
	int[] sizes = new int[0];

	void decode(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				return;
			if (opcode == 1) {
				this.sizes = new int[buffer.readUnsignedByte(-1130636365)];
				for (int i = 0; i < this.sizes.length; i++)
					this.sizes[i] = buffer.readUnsignedByte(-1130636365);
			}
		}
	}

	/**
	 * Writes values[i] in sizes[i] bytes, for as many values as the definition lists.
	 */
	void writeValues(PacketBuffer buffer, int[] values, int unused) {
		for (int i = 0; i < this.sizes.length && i < values.length; i++) {
			if (this.sizes[i] == 1)
				buffer.writeByteRaw(values[i], 1302373931);
			else if (this.sizes[i] == 2)
				buffer.writeShort(values[i], 2142434729);
			else
				buffer.writeInt(values[i], (byte) 0);
		}
	}
}
