/**
 * Reads one variable entry whose value type the sender names: the variable id as an unsigned
 * short, then the value in that type's layout (an int, a long, a zero-terminated string, or a
 * position as its plane byte and three ints: x, height, y).
 */
public class VarEntryDecoder {

	public CacheEntry decodeEntry(PacketBuffer buffer, DataType type, byte unused) {
		int id = buffer.readUnsignedShort((byte) 0);
		return new CacheEntry(id, this.decodeValue(buffer, type));
	}

	Object decodeValue(PacketBuffer buffer, DataType type) {
		if (type == DataType.INTEGER) {
			return Integer.valueOf(buffer.readIntLeB(0));
		}
		if (type == DataType.LONG) {
			return Long.valueOf(buffer.readLongBig(0));
		}
		if (type == DataType.STRING) {
			return buffer.readCString(0);
		}
		if (type == DataType.OBJECT) {
			int plane = buffer.readUnsignedByte(0);
			int x = buffer.readIntLeB(0);
			int height = buffer.readIntLeB(0);
			int y = buffer.readIntLeB(0);
			return new FineCoord(plane, x, height, y);
		}
		throw new IllegalStateException();
	}
}
