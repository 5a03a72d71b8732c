/**
 * Overwrites an existing entry in the target. The decode methods read a slot index, kind, value
 * and text. The apply methods look that slot up in the target's entries array and replace its
 * kind, value and text in place. Unlike the add update, no entry is created, so the slot must
 * already hold one when applied.
 */
public class EntryEditUpdate extends EffectUpdate {
	int slotIndex;
	byte kind;
	EffectList effectList;
	String text;
	int value;

	@Override
	void decodeFrom(PacketBuffer buf) {
		// The framing bytes are read only to keep the position aligned: one byte first, a long
		// before the text, and a final byte.
		buf.readUnsignedByte(-1130636365);
		this.slotIndex = buf.readUnsignedShort((byte) -81) * 1800205871;
		this.kind = buf.readRawByte(-429787798);
		this.value = buf.readUnsignedShort((byte) -119) * 1592630371;
		buf.readLongBig(-632719445);
		this.text = buf.readCString(1882111696);
		buf.readUnsignedByte(-1130636365);
	}

	@Override
	void decodeWithIndex(PacketBuffer buf, int ignored) {
		buf.readUnsignedByte(-1130636365);
		this.slotIndex = buf.readUnsignedShort((byte) -110) * 1800205871;
		this.kind = buf.readRawByte(833486511);
		this.value = buf.readUnsignedShort((byte) -66) * 1592630371;
		buf.readLongBig(-632719445);
		this.text = buf.readCString(-555095135);
		buf.readUnsignedByte(-1130636365);
	}

	@Override
	void applyToTargetWithFlag(EffectTarget effectTarget, byte ignored) {
		// The stored index is multiplied back before use. An index outside the array throws
		// ArrayIndexOutOfBoundsException, and an empty slot throws NullPointerException on the
		// next line.
		EffectEntry entry = effectTarget.entries[slotIndex * -1841426225];
		entry.kind = this.kind;
		entry.value = this.value * 493427399;
		entry.text = this.text;
	}

	@Override
	void decodeValues(PacketBuffer buf) {
		buf.readUnsignedByte(-1130636365);
		this.slotIndex = buf.readUnsignedShort((byte) -7) * 1800205871;
		this.kind = buf.readRawByte(-904398560);
		this.value = buf.readUnsignedShort((byte) -21) * 1592630371;
		buf.readLongBig(-632719445);
		this.text = buf.readCString(296035622);
		buf.readUnsignedByte(-1130636365);
	}

	@Override
	void applyToTarget(EffectTarget effectTarget) {
		EffectEntry entry = effectTarget.entries[slotIndex * -1841426225];
		entry.kind = this.kind;
		entry.value = this.value * 493427399;
		entry.text = this.text;
	}

	EntryEditUpdate(EffectList effectList) {
		this.effectList = effectList;
		// This is the stored slot index before any decode runs, and apply multiplies it back like
		// a decoded one.
		this.slotIndex = -1800205871;
	}
}
