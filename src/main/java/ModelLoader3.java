/**
 * Reads the overrides an appearance block gives one worn item. A flags byte says which parts
 * follow: 1 the three worn model ids of each body form, 2 the two head model ids of each body form
 * (smarts, -1 for none), 4 one replacement colour for each colour the item recolours, 8 one
 * replacement texture for each texture the item retextures.
 */
public class ModelLoader3 {

	static ItemContainerSlot readSlot(ItemDefinition item, PacketBuffer buffer, int unused) {
		ItemContainerSlot slot = new ItemContainerSlot();
		int flags = buffer.readUnsignedByte(-1130636365);
		if ((flags & 1) != 0) {
			slot.primaryA = new int[3];
			slot.primaryB = new int[3];
			for (int i = 0; i < 3; i++) {
				slot.primaryA[i] = buffer.readSmartOrMinusOne(0);
				slot.primaryB[i] = buffer.readSmartOrMinusOne(0);
			}
		}
		if ((flags & 2) != 0) {
			slot.secondaryA = new int[2];
			slot.secondaryB = new int[2];
			for (int i = 0; i < 2; i++) {
				slot.secondaryA[i] = buffer.readSmartOrMinusOne(0);
				slot.secondaryB[i] = buffer.readSmartOrMinusOne(0);
			}
		}
		if ((flags & 4) != 0) {
			int count = item == null || item.recolorTo == null ? 0 : item.recolorTo.length;
			slot.shortsA = new short[count];
			for (int i = 0; i < count; i++) {
				slot.shortsA[i] = (short) buffer.readUnsignedShort((byte) 0);
			}
		}
		if ((flags & 8) != 0) {
			int count = item == null || item.retextureTo == null ? 0 : item.retextureTo.length;
			slot.shortsB = new short[count];
			for (int i = 0; i < count; i++) {
				slot.shortsB[i] = (short) buffer.readUnsignedShort((byte) 0);
			}
		}
		return slot;
	}
}
