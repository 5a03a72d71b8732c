/**
 * Same record as Type7Effect; moves the slot entity through setPositionTile.
 */
public class Type12Effect extends ClientEffect {

	int slotIndex;
	int level;
	int x;
	int y;

	Type12Effect(PacketBuffer buffer) {
		super(buffer);
		slotIndex = buffer.readUnsignedShort((byte) -25);
		// X comes from the high 16 bits and Y from the low 16, both unsigned; packed 0x00120034
		// gives x 18, y 52.
		int packed = buffer.readIntLeB(1097722201);
		x = packed >>> 16;
		y = packed & 0xffff;
		level = buffer.readUnsignedByte(-1130636365);
	}

	/**
	 * Both entry points make the same setPositionTile call; the tick is not used.
	 */
	@Override
	public void applyAt(int tick) {
		ClientCaches.mapEffectSlots[slotIndex].setPositionTile(level, x, y);
	}

	@Override
	public void apply() {
		ClientCaches.mapEffectSlots[slotIndex].setPositionTile(level, x, y);
	}
}
