/**
 * Type0Effect's record followed by one more unsigned short, passed on as the extra argument.
 */
public class Type21Effect extends ClientEffect {

	int slotIndex;
	int level;
	int x;
	int y;
	int duration;
	int extra;

	Type21Effect(PacketBuffer buffer) {
		super(buffer);
		slotIndex = buffer.readUnsignedShort((byte) -25);
		int packed = buffer.readIntLeB(1097722201);
		x = packed >>> 16;
		y = packed & 0xffff;
		level = buffer.readUnsignedByte(-1130636365);
		duration = buffer.readUnsignedShort((byte) -25);
		// extra is read last, after duration, so the buffer must hold slot, packed tile, level,
		// duration, extra in that order.
		extra = buffer.readUnsignedShort((byte) -25);
	}

	/**
	 * canApply, isReady and isComplete all ask only whether the slot is ready; the tick plays no
	 * part.
	 */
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

	/**
	 * Unlike Type0Effect, applyAt does not go through apply, but both call startEffectFull with
	 * the same five values.
	 */
	@Override
	public void applyAt(int tick) {
		ClientCaches.mapEffectSlots[slotIndex].startEffectFull(x, y, level, duration, extra);
	}

	@Override
	public void apply() {
		ClientCaches.mapEffectSlots[slotIndex].startEffectFull(x, y, level, duration, extra);
	}
}
