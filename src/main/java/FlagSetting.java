/**
 * validateFlag and its A/B variants keep 0 and 1 and reset anything else to FLAG_SET, not
 * FLAG_CLEAR.
 */
public class FlagSetting extends StateController {
	public static final int FLAG_SET = 1;
	public static final int FLAG_CLEAR = 0;

	/**
	 * state is stored scaled: multiplying by -477888675 reads it and multiplying by -1451143947
	 * writes it, so the two factors must stay paired. The argument i is unused. For example, a
	 * decoded state of 2 fails both tests and is replaced by computeDefaultState, giving 1.
	 */
	public void validateFlag(int i) {
		if (1 != -477888675 * this.state && this.state * -477888675 != 0) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	/**
	 * This setter and the other overridden setters write any value unchecked, even outside 0 to 1.
	 * Only validateFlag and its variants bring the value back into that range.
	 */
	@Override
	void setModeValue(int newValue) {
		this.state = newValue * -1451143947;
	}

	@Override
	int getMaxState() {
		return 1;
	}

	@Override
	int computeDefaultState(int currentIndex) {
		return FLAG_SET;
	}

	public FlagSetting(ClientSettings platform) {
		super(platform);
	}

	/**
	 * getStatusCode and getAltStatus report 1 whatever state or limit is passed.
	 */
	@Override
	public int getStatusCode(int currentState, byte limit) {
		return 1; // Always return status code 1
	}

	@Override
	void setState(int newState, byte limit) {
		state = newState * -1451143947;
	}

	/**
	 * getFlagValue and getFlagIndex return the decoded state as stored; timeout is unused.
	 */
	public int getFlagValue(int timeout) {
		return -477888675 * this.state;
	}

	@Override
	int getMode() {
		return 1;
	}

	@Override
	void setLevel(int newLevel) {
		state = newLevel * -1451143947;
	}

	/**
	 * This, isFlagActive and isAvailable return true whatever the stored flag, including
	 * FLAG_CLEAR.
	 */
	public boolean isFlagEnabled(int i) {
		return true;
	}

	@Override
	void setIndex(int newIndex) {
		state = newIndex * -1451143947;
	}

	public boolean isFlagActive() {
		return true;
	}

	@Override
	void setOffset(int newOffset) {
		state = newOffset * -1451143947;
	}

	@Override
	public int getAltStatus(int currentState) {
		return 1; // Always return status code 1
	}

	@Override
	void setCurrent(int newCurrent) {
		state = newCurrent * -1451143947;
	}

	public FlagSetting(int initialState, ClientSettings platform) {
		super(initialState, platform);
	}

	public void validateFlagA() {
		if (1 != -477888675 * this.state && this.state * -477888675 != 0) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	public void validateFlagB() {
		if (1 != -477888675 * this.state && this.state * -477888675 != 0) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	public boolean isAvailable() {
		return true;
	}

	public int getFlagIndex() {
		return -477888675 * this.state;
	}
}
