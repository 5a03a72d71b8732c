/**
 * Valid states are 0 and 1. validateState sends any other value to DEFAULT_STATE, never to
 * ZERO_STATE.
 */
public class StateSetting extends StateController {

	/**
	 * validateState resets any stored value other than 0 or 1 to this, through
	 * computeDefaultState.
	 */
	static final int DEFAULT_STATE = 1;
	public static final int ZERO_STATE = 0;

	/**
	 * Ignores both arguments and answers 1, as getMode, getMaxState and getAltStatus do below.
	 */
	@Override
	int getStatusCode(int currentState, byte limit) {
		return 1;
	}

	public StateSetting(int initialState, ClientSettings platform) {
		super(initialState, platform);
	}

	public void validateState(int i) {
		// The state is read back multiplied by -477888675, as every getter here does; a stored 2
		// fails both tests and is replaced, while 0 and 1 are kept. The int argument is not read.
		if (this.state * -477888675 != 0 && 1 != this.state * -477888675) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	@Override
	int computeDefaultState(int currentValue) {
		// Default state is always 1
		return DEFAULT_STATE;
	}

	@Override
	void setIndex(int newIndex) {
		// The six setters all write the same field with the same factor, so each overwrites
		// whatever another one set.
		state = newIndex * -1451143947;
	}

	@Override
	void setState(int newState, byte limit) {
		state = newState * -1451143947;
	}

	public int getStateValue(byte flags) {
		return -477888675 * this.state;
	}

	@Override
	int getMode() {
		return 1;
	}

	@Override
	int getMaxState() {
		return 1;
	}

	@Override
	int getAltStatus(int currentState) {
		return 1;
	}

	@Override
	void setOffset(int newOffset) {
		state = newOffset * -1451143947;
	}

	@Override
	void setLevel(int newLevel) {
		state = newLevel * -1451143947;
	}

	public StateSetting(ClientSettings platform) {
		super(platform);
	}

	@Override
	void setModeValue(int newValue) {
		state = newValue * -1451143947;
	}

	public int getStateIndex() {
		return -477888675 * this.state;
	}

	@Override
	void setCurrent(int newCurrent) {
		state = newCurrent * -1451143947;
	}

	public int getStateLevel() {
		return -477888675 * this.state;
	}

	/**
	 * The alternate frame's widget is used when useAltFrame is set. Its modelArchiveId, multiplied
	 * by -91339429, is pushed as one int.
	 */
	static final void pushStateOp(ScriptState state, int i) {
		// Only the chosen frame's widget is read; the other frame is left untouched.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		// The counter is bumped inside the index expression, so the slot index comes from the
		// already-increased value.
		state.intStack[(state.intStackSize += 1577301031)
				* 2028895127 - 1] = widget.modelArchiveId * -91339429;
	}
}
