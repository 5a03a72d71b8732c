public class EffectConfig {

	/**
	 * Writes the body shared by the ten widget option packets: the packed component id (interface
	 * in the high 16 bits), the slot, then the item id.
	 */
	static void applyEffectParams(OutgoingPacket packet, int componentId, int slot, int itemId, int unused) {
		packet.buffer.writeInt(componentId, (byte) 0);
		packet.buffer.writeShort(slot, 0);
		packet.buffer.writeShort(itemId, 0);
	}
}
