/**
 * Creates the entity of a map effect slot, or moves the existing one, at a tile and restarts its
 * duration. The tile is one int with X in the high 16 bits and Y in the low 16.
 */
public class Type0Effect extends ClientEffect {

	int slotIndex;
	int level;
	int x;
	int y;
	int duration;

	Type0Effect(PacketBuffer buffer) {
		super(buffer);
		slotIndex = buffer.readUnsignedShort((byte) -25);
		int packed = buffer.readIntLeB(1097722201);
		x = packed >>> 16;
		y = packed & 0xffff;
		level = buffer.readUnsignedByte(-1130636365);
		duration = buffer.readUnsignedShort((byte) -25);
	}

	@Override
	boolean canApply(int tick) {
		return ClientCaches.mapEffectSlots[slotIndex].isReady((byte) 1);
	}

	@Override
	boolean isReady() {
		return ClientCaches.mapEffectSlots[slotIndex].isReady((byte) 1);
	}

	@Override
	boolean isComplete() {
		return ClientCaches.mapEffectSlots[slotIndex].isReady((byte) 1);
	}

	@Override
	public void applyAt(int tick) {
		apply();
	}

	@Override
	public void apply() {
		ClientCaches.mapEffectSlots[slotIndex].startEffect(x, y, level, duration);
	}
}
