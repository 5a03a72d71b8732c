/**
 * Same record as Type0Effect; starts the slot through startEffectAlt.
 */
public class Type20Effect extends Type0Effect {

	Type20Effect(PacketBuffer buffer) {
		super(buffer);
	}

	@Override
	public void apply() {
		ClientCaches.mapEffectSlots[slotIndex].startEffectAlt(x, y, level, duration);
	}
}
