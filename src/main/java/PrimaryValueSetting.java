/**
 * clampState and its A/B/C variants accept 0..3, while the fallback and getMaxState are 1. So 2
 * and 3 survive clamping, and -1 or 4 become 1.
 */
public class PrimaryValueSetting extends StateController {

	static final int STATE_ZERO = 0;
	static final int STATE_ONE2 = 1;
	static final int STATE_THREE2 = 3;

	@Override
	int getMaxState() {
		return STATE_ONE2;
	}

	public PrimaryValueSetting(int initialState, ClientSettings platform) {
		super(initialState, platform);
	}

	/**
	 * The argument i is ignored. A decoded state outside STATE_ZERO..STATE_THREE2 is replaced by
	 * the default, so 5 becomes 1 while 3 is kept.
	 */
	public void clampState(int i) {
		if (-477888675 * this.state < STATE_ZERO || -477888675 * this.state > STATE_THREE2) {
			// Stores the default multiplied by -1451143947, the factor every setter uses; each
			// getter undoes it by multiplying with -477888675.
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	@Override
	void setModeValue(int newValue) {
		// Stores with no range check, so a value such as 7 stays until one of the clamp methods
		// runs.
		state = newValue * -1451143947;
	}

	@Override
	int getStatusCode(int currentState, byte limit) {
		// Returns 3 unless the current mode index is a special type, in which case it returns 1.
		// getAltStatus applies the same rule.
		if (!ScriptOpType.isSpecialType(
				this.platform.overridableModeSecondary.getModeIndex(1540133038), -1362444859)) {
			return 3;
		} else {
			return 1;
		}
	}

	public void clampStateA() {
		if (-477888675 * this.state < STATE_ZERO || -477888675 * this.state > STATE_THREE2) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	/**
	 * Each value getter decodes the same state field and ignores its argument, so all five report
	 * one number.
	 */
	public int getPrimaryValue(byte flags) {
		return this.state * -477888675;
	}

	@Override
	int getMode() {
		return 1;
	}

	public int getSecondaryValue() {
		return this.state * -477888675;
	}

	@Override
	int getAltStatus(int currentState) {
		if (!ScriptOpType.isSpecialType(
				this.platform.overridableModeSecondary.getModeIndex(-1142637073), 1797427768)) {
			return 3;
		} else {
			return 1;
		}
	}

	@Override
	void setIndex(int newIndex) {
		state = newIndex * -1451143947;
	}

	/**
	 * The argument has no effect on the result: the default is always STATE_ONE2.
	 */
	@Override
	int computeDefaultState(int currentIndex) {
		return STATE_ONE2;
	}

	@Override
	void setLevel(int newLevel) {
		state = newLevel * -1451143947;
	}

	@Override
	void setCurrent(int newCurrent) {
		state = newCurrent * -1451143947;
	}

	@Override
	void setOffset(int newOffset) {
		state = newOffset * -1451143947;
	}

	public void clampStateB() {
		if (-477888675 * this.state < STATE_ZERO || -477888675 * this.state > STATE_THREE2) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	public int getTertiaryValue() {
		return this.state * -477888675;
	}

	public PrimaryValueSetting(ClientSettings platform) {
		super(platform);
	}

	@Override
	void setState(int newState, byte limit) {
		state = newState * -1451143947;
	}

	public int getQuaternaryValue() {
		return this.state * -477888675;
	}

	public int getQuinaryValue() {
		return this.state * -477888675;
	}

	/**
	 * Same check as clampState, clampStateA and clampStateB, so calling any one of them is enough.
	 */
	public void clampStateC() {
		if (-477888675 * this.state < STATE_ZERO || -477888675 * this.state > STATE_THREE2) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}
}
