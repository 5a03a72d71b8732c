/**
 * Has the same effect as the edit update: apply writes kind, amount and text into an existing slot
 * of the target's entries. Its wire layout has no framing bytes. The fields are the slot index,
 * kind and amount, then an ignored long, then a C string.
 */
public class EntrySetUpdate extends EffectUpdate {
	String text;
	EffectList effectList;
	int amount;
	byte kind;
	int slotIndex;

	@Override
	void decodeValues(PacketBuffer buf) {
		// The field layout is identical in all three decode methods, so a format change must be
		// made in each.
		this.slotIndex = buf.readUnsignedShort((byte) -36) * 1214471227;
		this.kind = buf.readRawByte(-1507022298);
		this.amount = buf.readUnsignedShort((byte) -57) * -1042173635;
		buf.readLongBig(-632719445);
		this.text = buf.readCString(-915221430);
	}

	EntrySetUpdate(EffectList effectList) {
		this.effectList = effectList;
		// This is the stored slot index before decoding, and it is multiplied back in apply like
		// any decoded index.
		this.slotIndex = -1214471227;
	}

	@Override
	void applyToTargetWithFlag(EffectTarget effectTarget, byte ignored) {
		// The slot must exist and hold an entry, otherwise array indexing or the field writes
		// throw.
		EffectEntry entry = effectTarget.entries[-566551309 * slotIndex];
		entry.kind = this.kind;
		entry.value = -661024743 * this.amount;
		entry.text = this.text;
	}

	@Override
	void applyToTarget(EffectTarget effectTarget) {
		EffectEntry entry = effectTarget.entries[-566551309 * slotIndex];
		entry.kind = this.kind;
		entry.value = -661024743 * this.amount;
		entry.text = this.text;
	}

	@Override
	void decodeFrom(PacketBuffer buf) {
		this.slotIndex = buf.readUnsignedShort((byte) -112) * 1214471227;
		this.kind = buf.readRawByte(-789857317);
		this.amount = buf.readUnsignedShort((byte) -127) * -1042173635;
		buf.readLongBig(-632719445);
		this.text = buf.readCString(1397753500);
	}

	@Override
	void decodeWithIndex(PacketBuffer buf, int ignored) {
		this.slotIndex = buf.readUnsignedShort((byte) -113) * 1214471227;
		this.kind = buf.readRawByte(-475861917);
		this.amount = buf.readUnsignedShort((byte) -119) * -1042173635;
		buf.readLongBig(-632719445);
		this.text = buf.readCString(698926997);
	}
}
