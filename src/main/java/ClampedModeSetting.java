/**
 * A mode setting limited to 1..3 whose default, getMaxState and getMode all give 3 when the
 * platform reports it is enabled and 2 otherwise. Both status methods always return 1. clampMode
 * and clampModeChecked reset an out-of-range value to that default. Two static script ops push the
 * client flag and the active frame's widget name.
 */
public class ClampedModeSetting extends StateController {
	public static final int MODE_THREE = 3;
	public static final int MODE_TWO = 2;
	public static final int MODE_ONE = 1;

	public ClampedModeSetting(ClientSettings platform) {
		super(platform);
	}

	@Override
	int computeDefaultState(int i) {
		return platform.getPlatform(1173514590).isEnabled(919582537) ? 3 : 2;
	}

	@Override
	void setOffset(int i) {
		state = i * -1451143947;
	}

	@Override
	int getMaxState() {
		return platform.getPlatform(-1115218383).isEnabled(1564460352) ? 3 : 2;
	}

	@Override
	int getStatusCode(int i, byte dummy) {
		return 1;
	}

	@Override
	void setState(int i, byte dummy) {
		state = i * -1451143947;
	}

	public void clampModeChecked(short i) {
		// For example, a value of 0 or 4 becomes 3 or 2, depending on the platform; a value of 3
		// passes even when the default is 2.
		if (state * -477888675 < 1 || -477888675 * state > 3)
			state = computeDefaultState(94899053) * -1451143947;
	}

	@Override
	int getMode() {
		return platform.getPlatform(709095179).isEnabled(-37098966) ? 3 : 2;
	}

	public int getModeValue(int i) {
		return state * -477888675;
	}

	@Override
	int getAltStatus(int i) {
		return 1;
	}

	@Override
	void setIndex(int i) {
		state = i * -1451143947;
	}

	@Override
	void setLevel(int i) {
		state = i * -1451143947;
	}

	public ClampedModeSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	@Override
	void setModeValue(int i) {
		state = i * -1451143947;
	}

	@Override
	void setCurrent(int i) {
		state = i * -1451143947;
	}

	public void clampMode() {
		if (state * -477888675 < 1 || -477888675 * state > 3)
			state = computeDefaultState(94899053) * -1451143947;
	}

	static final void pushClientFlag(ScriptState scriptstate, byte i) {
		// The encoded size field is advanced first, so the 1 or 0 lands at the new top index,
		// which is the decoded size minus one.
		scriptstate.intStack[(scriptstate.intStackSize += 1577301031) * 2028895127 - 1] = (ClientFlags.enabled
				? 1 : 0);
	}

	// Pushes the name of the widget bound to the active frame onto the object stack
	static final void pushWidgetName(ScriptState scriptstate, int i) {
		String name = ((scriptstate.useAltFrame ? scriptstate.altFrame
				: scriptstate.frame).widget.name);
		scriptstate.objectStack[(scriptstate.objectStackSize += 1803340247) * -443336217 - 1] = name;
	}
}
