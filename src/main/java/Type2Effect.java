/**
 * Drops the entity of a map effect slot, so the slot's next start builds a new one.
 */
public class Type2Effect extends ClientEffect {

	int slotIndex;

	Type2Effect(PacketBuffer buffer) {
		super(buffer);
		slotIndex = buffer.readUnsignedShort((byte) -25);
	}

	@Override
	public void applyAt(int tick) {
		ClientCaches.mapEffectSlots[slotIndex].clearEffect((byte) 0);
	}

	@Override
	public void apply() {
		ClientCaches.mapEffectSlots[slotIndex].clearEffect((byte) 0);
	}
}
