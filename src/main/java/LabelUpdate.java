/**
 * Sets or clears the target's label. Decoding reads a string, and only when that string is not
 * null does it also read a skipped byte plus kind and flag bytes. Applying always copies the text.
 * It copies kind and flag only when the text is present, otherwise leaving the target's previous
 * kind and flag. recycleNode is a separate helper that returns a model node to a small pool.
 */
public class LabelUpdate extends EffectUpdate {
	String text;
	byte labelKind;
	byte labelFlag;
	EffectList effectList;

	@Override
	void decodeFrom(PacketBuffer buf) {
		this.text = buf.readNullableString((byte) -66);
		// With null text, no further bytes are read for this record.
		if (this.text != null) {
			buf.readUnsignedByte(-1130636365);
			this.labelKind = buf.readRawByte(-1697192521);
			this.labelFlag = buf.readRawByte(1381133431);
		}
	}

	@Override
	void decodeWithIndex(PacketBuffer buf, int ignored) {
		this.text = buf.readNullableString((byte) 45);
		if (this.text != null) {
			buf.readUnsignedByte(-1130636365);
			this.labelKind = buf.readRawByte(1217104942);
			this.labelFlag = buf.readRawByte(633876847);
		}
	}

	@Override
	void applyToTargetWithFlag(EffectTarget effectTarget, byte guard) {
		effectTarget.label = this.text;
		// With text present, a guard of -1 throws IllegalStateException after the label has
		// already been written. With null text, the guard is never checked.
		if (this.text != null)
			if (guard != -1) {
				effectTarget.labelKind = this.labelKind;
				effectTarget.labelFlag = this.labelFlag;
			} else
				throw new IllegalStateException();
	}

	LabelUpdate(EffectList effectList) {
		this.effectList = effectList;
	}

	@Override
	void applyToTarget(EffectTarget effectTarget) {
		effectTarget.label = this.text;
		if (this.text != null) {
			effectTarget.labelKind = this.labelKind;
			effectTarget.labelFlag = this.labelFlag;
		}
	}

	@Override
	void decodeValues(PacketBuffer buf) {
		this.text = buf.readNullableString((byte) 47);
		if (this.text != null) {
			buf.readUnsignedByte(-1130636365);
			this.labelKind = buf.readRawByte(-226719917);
			this.labelFlag = buf.readRawByte(-58994871);
		}
	}

	static void recycleNode(PooledModelNode node, byte ignored) {
		node.cachedModel = null;
		// The pool is capped at 20 nodes. Once it is full, further nodes are dropped after their
		// model reference is cleared.
		if (PooledModelNode.poolSize * 2140214043 < 20) {
			PooledModelNode.pool.addFirst(node, -311388090);
			PooledModelNode.poolSize += 1294405395;
		}
	}
}
