/**
 * A value kept in the bit range lowBit..highBit of one int variable.
 */
public class ComponentBinding {
	int id;
	ComponentBindingLoader owner;
	ActionContext context;
	int lowBit;
	int highBit;

	int mask() {
		return highBit - lowBit == 31 ? -1 : (1 << highBit - lowBit + 1) - 1;
	}

	public int resolveValue(int stored, int dummy) {
		return stored >>> lowBit & mask();
	}

	public int computeValue(int stored, int value, byte dummy) throws VarValueException {
		int mask = mask();
		if ((value & ~mask) != 0) {
			throw new VarValueException();
		}
		return stored & ~(mask << lowBit) | value << lowBit;
	}
}
