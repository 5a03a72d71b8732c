/**
 * One entry of a TextureLoader group, read against the base it names. After a lead byte and the
 * u16 base id comes a u8 count and one flag byte per slot of the base; a non-zero flag means the
 * entry changes that slot. The base's type code for a changed slot sets the three flags: type 5
 * alpha, type 7 colour, types 8 to 10 the transform slots.
 */
public class TextureEntry {
	ParamTypeTable base;
	byte[] data;
	boolean usesAlpha = false;
	boolean usesColor = false;
	boolean usesTransform = false;

	TextureEntry(byte[] data, ParamTypeTable base) {
		this.data = data;
		this.base = base;
		PacketBuffer buffer = new PacketBuffer(data);
		buffer.position = -1153169229;
		int count = buffer.readUnsignedByte(-1130636365);
		for (int slot = 0; slot < count; slot++) {
			int flags = buffer.readUnsignedByte(-1130636365);
			if (flags == 0) {
				continue;
			}
			int type = base.typeCodes[slot];
			if (type == ParamTypeTable.TYPE_CODE_5) {
				usesAlpha = true;
			} else if (type == ParamTypeTable.TYPE_CODE_7) {
				usesColor = true;
			} else if (type == ParamTypeTable.TYPE_CODE_8 || type == ParamTypeTable.TYPE_CODE_9
					|| type == ParamTypeTable.TYPE_CODE_10) {
				usesTransform = true;
			}
		}
	}
}
