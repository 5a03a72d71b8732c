/**
 * Carries one new entry's text, amount and kind. All three decode methods read the same layout.
 * Each apply method builds a fresh EffectEntry from those fields and hands it to the target's
 * addEntry, so repeated applies add separate entries. The constructor starts text at null.
 */
public class EntryAddUpdate extends EffectUpdate {
	EffectList effectList;
	int amount;
	String text;
	byte kind;

	@Override
	void decodeValues(PacketBuffer buf) {
		// A leading 255 is consumed alone. Any other byte is stepped back over and taken as the
		// first byte of a long, whose value is discarded.
		if (buf.readUnsignedByte(-1130636365) != 255) {
			buf.position -= -384389743;
			buf.readLongBig(-632719445);
		}
		this.text = buf.readNullableString((byte) 91);
		// The amount is stored multiplied by one constant and multiplied by another when copied
		// into the entry, so both sites must change together.
		this.amount = buf.readUnsignedShort((byte) -50) * -403517049;
		this.kind = buf.readRawByte(974570142);
		// The trailing long is read only to move the position past it.
		buf.readLongBig(-632719445);
	}

	@Override
	void decodeWithIndex(PacketBuffer buf, int ignored) {
		if (buf.readUnsignedByte(-1130636365) != 255) {
			buf.position -= -384389743;
			buf.readLongBig(-632719445);
		}
		this.text = buf.readNullableString((byte) 41);
		this.amount = buf.readUnsignedShort((byte) -39) * -403517049;
		this.kind = buf.readRawByte(541865058);
		buf.readLongBig(-632719445);
	}

	@Override
	void applyToTargetWithFlag(EffectTarget effectTarget, byte ignored) {
		EffectEntry entry = new EffectEntry();
		entry.text = this.text;
		entry.value = 1943902883 * this.amount;
		entry.kind = this.kind;
		effectTarget.addEntry(entry, 1110972655);
	}

	EntryAddUpdate(EffectList effectList) {
		this.effectList = effectList;
		this.text = null;
	}

	@Override
	void decodeFrom(PacketBuffer buf) {
		if (buf.readUnsignedByte(-1130636365) != 255) {
			buf.position -= -384389743;
			buf.readLongBig(-632719445);
		}
		this.text = buf.readNullableString((byte) -77);
		this.amount = buf.readUnsignedShort((byte) -15) * -403517049;
		this.kind = buf.readRawByte(689988323);
		buf.readLongBig(-632719445);
	}

	@Override
	void applyToTarget(EffectTarget effectTarget) {
		EffectEntry entry = new EffectEntry();
		entry.text = this.text;
		entry.value = 1943902883 * this.amount;
		entry.kind = this.kind;
		effectTarget.addEntry(entry, 111685495);
	}
}
