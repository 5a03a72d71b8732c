/**
 * Moves the entity of a started map effect slot to a tile. The tile is one int with X in the high
 * 16 bits and Y in the low 16, then the level byte.
 */
public class Type7Effect extends ClientEffect {

	int slotIndex;
	int level;
	int x;
	int y;

	Type7Effect(PacketBuffer buffer) {
		super(buffer);
		slotIndex = buffer.readUnsignedShort((byte) -25);
		int packed = buffer.readIntLeB(1097722201);
		x = packed >>> 16;
		y = packed & 0xffff;
		level = buffer.readUnsignedByte(-1130636365);
	}

	@Override
	public void applyAt(int tick) {
		ClientCaches.mapEffectSlots[slotIndex].updatePosition(level, x, y);
	}

	@Override
	public void apply() {
		ClientCaches.mapEffectSlots[slotIndex].updatePosition(level, x, y);
	}
}
