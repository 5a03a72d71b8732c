/**
 * A mode setting whose state is stored scaled: read as -477888675 * state, written as -1451143947
 * * value. Every setter stores the caller's value and clears overrideActive; the default methods
 * set overrideActive and return 3 when the platform check passes, else 1. The validate methods
 * swap any value below 0, above 5 or equal to 2 for that default.
 */
public class OverridableModeSetting extends StateController {
	public boolean overrideActive;
	boolean overrideEnabled = true;

	@Override
	void setState(int newState, byte limit) {
		overrideActive = false;
		// Clearing overrideActive marks the state as set by a caller rather than taken from the
		// default.
		state = -1451143947 * newState;
	}

	public int getModeValue() {
		return -477888675 * this.state;
	}

	public void validateMode(int i) {
		// Example: a stored 2 or 7 becomes 3 or 1 through computeDefaultState, which also sets
		// overrideActive.
		if (this.state * -477888675 < 0 || -477888675 * this.state > 5
				|| this.state * -477888675 == 2) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	public void validateModeA() {
		if (this.state * -477888675 < 0 || -477888675 * this.state > 5
				|| this.state * -477888675 == 2) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	public OverridableModeSetting(int initialState, ClientSettings platform) {
		super(initialState, platform);
		this.overrideActive = false;
	}

	@Override
	void setModeValue(int newValue) {
		overrideActive = false;
		state = -1451143947 * newValue;
	}

	@Override
	int computeDefaultState(int currentValue) {
		overrideActive = true;
		// overrideActive stays true after this returns, so readers can tell the state came from
		// the default.
		if (platform.getPlatform(616255931).isEnabled(120137836)) {
			return 3;
		} else {
			return 1;
		}
	}

	public int getModeIndex(int i) {
		return -477888675 * this.state;
	}

	boolean isOverrideEnabled(int i) {
		return this.overrideEnabled;
	}

	public void setOverrideEnabled(boolean enabled, int i) {
		this.overrideEnabled = enabled;
	}

	@Override
	int getMode() {
		overrideActive = true;
		if (platform.getPlatform(-1861177080).isEnabled(120137836)) {
			return 3;
		} else {
			return 1;
		}
	}

	@Override
	int getMaxState() {
		overrideActive = true;
		if (platform.getPlatform(1221895880).isEnabled(120137836)) {
			return 3;
		} else {
			return 1;
		}
	}

	@Override
	public int getAltStatus(int currentState) {
		// Gives 3 only for a requested 3 on a canvas lacking the jagdx property; any other input,
		// including 3 with the property, gives 2.
		if (currentState == 3 && !LibraryLoader
				.getSharedCanvas(6838043).hasProperty("jagdx", 791665084)) {
			return 3;
		} else {
			return 2;
		}
	}

	@Override
	void setIndex(int newIndex) {
		overrideActive = false;
		state = -1451143947 * newIndex;
	}

	public int getModeLevel() {
		return -477888675 * this.state;
	}

	@Override
	void setOffset(int newOffset) {
		overrideActive = false;
		state = -1451143947 * newOffset;
	}

	@Override
	void setLevel(int newLevel) {
		overrideActive = false;
		state = -1451143947 * newLevel;
	}

	@Override
	void setCurrent(int newCurrent) {
		overrideActive = false;
		state = -1451143947 * newCurrent;
	}

	public boolean isModeReady() {
		return true;
	}

	public void validateModeB() {
		if (this.state * -477888675 < 0 || -477888675 * this.state > 5
				|| this.state * -477888675 == 2) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	@Override
	public int getStatusCode(int currentState, byte limit) {
		if (currentState == 3 && !LibraryLoader
				.getSharedCanvas(6838043).hasProperty("jagdx", 1935522490)) {
			return 3;
		} else {
			return 2;
		}
	}

	public void validateModeC() {
		if (this.state * -477888675 < 0 || -477888675 * this.state > 5
				|| this.state * -477888675 == 2) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	public int getModeCode() {
		return -477888675 * this.state;
	}

	public OverridableModeSetting(ClientSettings platform) {
		super(platform);
		this.overrideActive = false;
	}

	public int getModeCount() {
		return -477888675 * this.state;
	}

	public boolean isModeAvailable(byte flags) {
		return true;
	}
}
