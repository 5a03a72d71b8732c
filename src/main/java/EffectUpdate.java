/**
 * Abstract base for an update that is first read from a PacketBuffer by one of three decode
 * methods and then written onto an EffectTarget by one of two apply methods. Each subclass here
 * gives all three decode methods the same body, and both apply methods the same effect. The class
 * also carries two static helpers that don't touch updates: one bumps shared counters and the
 * other is a script operator.
 */
public abstract class EffectUpdate extends LinkedNode2 {
	abstract void applyToTarget(EffectTarget effectTarget);

	abstract void decodeWithIndex(PacketBuffer buf, int ignored);

	EffectUpdate() {
	}

	abstract void decodeValues(PacketBuffer buf);

	abstract void decodeFrom(PacketBuffer buf);

	abstract void applyToTargetWithFlag(EffectTarget effectTarget, byte guard);

	public static void advanceCounters(boolean firstFlag, boolean secondFlag, int ignored) {
		// The flags act independently, and with both set, the first counter and refresh run before
		// the second counter and colour lookup.
		if (firstFlag) {
			CounterHolder.firstCounter += 2125412235;
			ClientTick.refresh(1560374570);
		}
		if (secondFlag) {
			CounterHolder.secondCounter -= 1624110101;
			Shader.buildColorLookup(-1751319076);
		}
	}

	// Pops value and degree, pushes the degree-th root of value (0 or Integer.MAX_VALUE on zero input)
	static final void opPow(ScriptState script, int ignored) {
		script.intStackSize -= -1140365234;
		int value = script.intStack[script.intStackSize * 2028895127];
		int degree = script.intStack[script.intStackSize * 2028895127 + 1];
		// The root is truncated toward zero. Value 10 with degree 2 gives 3.16 and pushes 3. A
		// negative value with degree 2 gives NaN, which the int cast turns into 0.
		if (value == 0)
			script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		else if (degree == 0)
			script.intStack[(script.intStackSize += 1577301031) * 2028895127
					- 1] = Integer.MAX_VALUE;
		else
			script.intStack[(script.intStackSize += 1577301031)
					* 2028895127 - 1] = (int) Math.pow((double) value,
							1.0 / (double) degree);
	}
}
