/**
 * Selects a slot on the target. Each decode reads an unsigned-short slot index, skips one byte and
 * then an optional long. Each apply passes the multiplied-back index to the target's selectSlot.
 * No text or entry data is carried.
 */
public class SlotSelectUpdate extends EffectUpdate {
	int slotIndex;
	EffectList effectList;

	SlotSelectUpdate(EffectList effectList) {
		this.effectList = effectList;
		this.slotIndex = -475363531;
	}

	@Override
	void decodeWithIndex(PacketBuffer buf, int ignored) {
		// The index is stored multiplied by one constant and multiplied by another in apply, so
		// both must change together.
		this.slotIndex = buf.readUnsignedShort((byte) -10) * 475363531;
		// This byte is read and discarded before the 255 marker check.
		buf.readUnsignedByte(-1130636365);
		// A byte other than 255 is stepped back over and read as part of a long
		if (buf.readUnsignedByte(-1130636365) != 255) {
			buf.position -= -384389743;
			buf.readLongBig(-632719445);
		}
	}

	@Override
	void applyToTargetWithFlag(EffectTarget effectTarget, byte ignored) {
		effectTarget.selectSlot(-688313117 * slotIndex, (byte) 39);
	}

	@Override
	void applyToTarget(EffectTarget effectTarget) {
		effectTarget.selectSlot(-688313117 * slotIndex, (byte) 47);
	}

	@Override
	void decodeFrom(PacketBuffer buf) {
		this.slotIndex = buf.readUnsignedShort((byte) -100) * 475363531;
		buf.readUnsignedByte(-1130636365);
		if (buf.readUnsignedByte(-1130636365) != 255) {
			buf.position -= -384389743;
			buf.readLongBig(-632719445);
		}
	}

	@Override
	void decodeValues(PacketBuffer buf) {
		// This repeats the other two decode methods exactly, and a layout change must be made in
		// all three.
		this.slotIndex = buf.readUnsignedShort((byte) -31) * 475363531;
		buf.readUnsignedByte(-1130636365);
		if (buf.readUnsignedByte(-1130636365) != 255) {
			buf.position -= -384389743;
			buf.readLongBig(-632719445);
		}
	}
}
