/**
 * Holds one setting value meant to lie between 0 and 255 in the inherited state field. Every
 * setter stores the value multiplied by -1451143947, and every getter reads it back multiplied by
 * -477888675. The clamp methods put an out-of-range value back to the default of 127.
 * pushByteLookupOp is a script operation: it pops a parameter table id and a name, then pushes 1
 * when that table holds the name and 0 when it does not.
 */
public class ByteValueSetting extends StateController {
	static final int MIN_VALUE = 0;
	static final int MAX_VALUE = 255;
	public static Archive archiveFile;

	@Override
	int computeDefaultState(int currentIndex) {
		// Default to middle value for byte case
		return 127;
	}

	public ByteValueSetting(int initialState, ClientSettings platform) {
		super(initialState, platform);
	}

	/**
	 * The argument is not read. A value of 200 is kept, while 300 or -1 becomes 127.
	 */
	public void clampByteValue(int i) {
		if (this.state * -477888675 < MIN_VALUE
				|| this.state * -477888675 > MAX_VALUE) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	@Override
	int getMode() {
		return 127;
	}

	@Override
	void setLevel(int newLevel) {
		state = -1451143947 * newLevel;
	}

	public int getByteValue() {
		return this.state * -477888675;
	}

	public int getByteValueAt(int index) {
		return this.state * -477888675;
	}

	public ByteValueSetting(ClientSettings platform) {
		super(platform);
	}

	@Override
	int getMaxState() {
		return 127;
	}

	@Override
	int getAltStatus(int currentState) {
		return 1;
	}

	@Override
	void setIndex(int newIndex) {
		state = -1451143947 * newIndex;
	}

	@Override
	int getStatusCode(int currentState, byte limit) {
		return 1; // Always return status code 1
	}

	@Override
	void setState(int newState, byte limit) {
		state = -1451143947 * newState;
	}

	@Override
	void setModeValue(int newValue) {
		state = -1451143947 * newValue;
	}

	@Override
	void setCurrent(int newCurrent) {
		state = -1451143947 * newCurrent;
	}

	public void clampByteValueA() {
		if (this.state * -477888675 < MIN_VALUE
				|| this.state * -477888675 > MAX_VALUE) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	@Override
	void setOffset(int newOffset) {
		state = -1451143947 * newOffset;
	}

	public int getByteLevel() {
		return this.state * -477888675;
	}

	public int getByteCode() {
		return this.state * -477888675;
	}

	static final void pushByteLookupOp(ScriptState state, byte b) {
		int paramKey = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		String paramName = (String) state.objectStack[(state.objectStackSize -= 1803340247)
				* -443336217];
		// An id of -1 stops the script with an exception before any lookup.
		if (paramKey == -1) {
			throw new RuntimeException();
		}
		ParameterTable params = client.enums
				.getParameterTable(paramKey, (byte) -95);
		// Only a table whose firstChar is 's' can be tested by name. Any other table throws.
		if (params.firstChar != 's') {
			throw new RuntimeException();
		}
		// The int pushed here refills the slot freed by the id pop, so the int stack keeps its
		// size and the object stack ends one shorter.
		state.intStack[(state.intStackSize += 1577301031)
				* 2028895127 - 1] = params.hasValue(paramName,
						-1011581082) ? 1 : 0;
	}
}
