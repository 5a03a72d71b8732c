/**
 * Clamping accepts 0..STEP_MAX, while getMaxState reports 1. Values outside 0..4 reset to
 * STEP_ONE.
 */
public class StepSetting extends StateController {

	/**
	 * computeDefaultState returns this, so every clamp resets an out-of-range step to 1, not to 0.
	 */
	static final int STEP_ONE = 1;
	static final int STEP_ZERO = 0;
	/**
	 * Inclusive upper bound: the clamps compare with >, so a step of 4 is kept.
	 */
	static final int STEP_MAX = 4;
	static Archive[] archiveFiles;

	@Override
	void setLevel(int newLevel) {
		// Every setter here stores the value times -1451143947 into the one shared state field, so
		// they are interchangeable.
		state = newLevel * -1451143947;
	}

	/**
	 * For example, a stored 4 is kept, while 5 or -1 becomes 1.
	 */
	public void clampStepA() {
		// Both sides of the test read the state times -477888675, the factor the getters use; a
		// stored 3 passes and is kept.
		if (this.state * -477888675 < STEP_ZERO
				|| -477888675 * this.state > STEP_MAX) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	/**
	 * Same test and reset as clampStepA; the int argument is not read. clampStepC and clampStepD
	 * repeat it again.
	 */
	public void clampStepB(int i) {
		if (this.state * -477888675 < STEP_ZERO
				|| -477888675 * this.state > STEP_MAX) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	@Override
	void setCurrent(int newCurrent) {
		state = newCurrent * -1451143947;
	}

	/**
	 * Every isStep predicate here returns true regardless of the stored step, isStepLocked
	 * included.
	 */
	public boolean isStepAllowed(int i) {
		return true;
	}

	@Override
	public int getStatusCode(int currentState, byte limit) {
		// Answers 1 for any arguments.
		return 1;
	}

	@Override
	void setState(int newState, byte limit) {
		state = newState * -1451143947;
	}

	/**
	 * Returns the same value as getStepIndex; the flags byte is ignored.
	 */
	public int getStepValue(byte flags) {
		return -477888675 * this.state;
	}

	@Override
	int getMode() {
		return 1;
	}

	public StepSetting(ClientSettings platform) {
		super(platform);
	}

	@Override
	public int getAltStatus(int currentState) {
		return 1;
	}

	@Override
	int computeDefaultState(int currentIndex) {
		return STEP_ONE;
	}

	@Override
	int getMaxState() {
		return 1;
	}

	@Override
	void setIndex(int newIndex) {
		state = newIndex * -1451143947;
	}

	@Override
	void setModeValue(int newValue) {
		state = newValue * -1451143947;
	}

	public boolean isStepReady() {
		return true;
	}

	public void clampStepC() {
		if (this.state * -477888675 < STEP_ZERO
				|| -477888675 * this.state > STEP_MAX) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	public void clampStepD() {
		if (this.state * -477888675 < STEP_ZERO
				|| -477888675 * this.state > STEP_MAX) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	public StepSetting(int initialState, ClientSettings platform) {
		super(initialState, platform);
	}

	public boolean isStepVisible() {
		return true;
	}

	public boolean isStepActive() {
		return true;
	}

	@Override
	void setOffset(int newOffset) {
		state = newOffset * -1451143947;
	}

	public boolean isStepLocked() {
		return true;
	}

	public boolean isStepEnabled() {
		return true;
	}

	public int getStepIndex() {
		return -477888675 * this.state;
	}
}
