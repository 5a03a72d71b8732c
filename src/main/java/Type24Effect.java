/**
 * Same record as Type0Effect; starts the slot through startEffectAltB.
 */
public class Type24Effect extends Type0Effect {

	Type24Effect(PacketBuffer buffer) {
		super(buffer);
	}

	@Override
	public void apply() {
		ClientCaches.mapEffectSlots[slotIndex].startEffectAltB(x, y, level, duration);
	}
}
