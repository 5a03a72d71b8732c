/**
 * Same record as Type0Effect; starts the slot through startEffectAltB.
 */
public class Type24Effect extends ClientEffect {

	int slotIndex;
	int level;
	int x;
	int y;
	int duration;

	Type24Effect(PacketBuffer buffer) {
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
		ClientCaches.mapEffectSlots[slotIndex].startEffectAltB(x, y, level, duration);
	}

	@Override
	public void apply() {
		ClientCaches.mapEffectSlots[slotIndex].startEffectAltB(x, y, level, duration);
	}
}
