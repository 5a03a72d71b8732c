/**
 * Holds one integer setting in the inherited state field. Each setter override writes its argument
 * multiplied by -1451143947, and the value is read back multiplied by -477888675. The setters do
 * no range check, and the three public getters return the same decoded value. The four clamp
 * methods are identical. Under GameBuild.buildTwo they first overwrite state with a fixed
 * constant. They then replace any decoded value below 0 or above 2 with computeDefaultState, which
 * returns 1. A static script handler also pops a value into the preferences and saves them.
 */
public class AutoRetaliateSetting extends StateController {
	static final int MODE_TWO_ALT = 2;
	public static final int MODE_ONE_ALT = 1;
	public static final int MODE_ZERO_ALT = 0;

	public void clampAutoRetaliate(int i) {
		if (platform.getContextAt(-402388455) == GameBuild.buildTwo)
			state = 1392679402;
		// The valid decoded range is 0 to 2, matching MODE_ZERO_ALT to MODE_TWO_ALT, so a decoded
		// 3 or -1 is replaced by 1.
		if (state * -477888675 < 0 || -477888675 * state > 2)
			state = computeDefaultState(94899053) * -1451143947;
	}

	public AutoRetaliateSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	@Override
	void setOffset(int i) {
		state = i * -1451143947;
	}

	public int getAutoRetaliateValue() {
		return state * -477888675;
	}

	@Override
	int getStatusCode(int i, byte dummy) {
		return 1;
	}

	@Override
	void setState(int i, byte dummy) {
		state = i * -1451143947;
	}

	public int getAutoRetaliateLevel(int i) {
		return state * -477888675;
	}

	@Override
	int getMode() {
		return 1;
	}

	public void clampAutoRetaliateMax() {
		if (platform.getContextAt(-402388455) == GameBuild.buildTwo)
			state = 1392679402;
		if (state * -477888675 < 0 || -477888675 * state > 2)
			state = computeDefaultState(94899053) * -1451143947;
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

	public void clampAutoRetaliateMin() {
		if (platform.getContextAt(-402388455) == GameBuild.buildTwo)
			state = 1392679402;
		if (state * -477888675 < 0 || -477888675 * state > 2)
			state = computeDefaultState(94899053) * -1451143947;
	}

	@Override
	void setModeValue(int i) {
		state = i * -1451143947;
	}

	@Override
	void setCurrent(int i) {
		state = i * -1451143947;
	}

	public void clampAutoRetaliateBoth() {
		if (platform.getContextAt(-402388455) == GameBuild.buildTwo)
			state = 1392679402;
		if (state * -477888675 < 0 || -477888675 * state > 2)
			state = computeDefaultState(94899053) * -1451143947;
	}

	public AutoRetaliateSetting(ClientSettings platform) {
		super(platform);
	}

	@Override
	int getMaxState() {
		return 1;
	}

	@Override
	int computeDefaultState(int i) {
		return 1;
	}

	public int getAutoRetaliateState() {
		return state * -477888675;
	}

	// Pops a value, stores it as setting 7 (1 or 0), then saves the settings
	static final void updateSetting7(ScriptState scriptstate, byte i) {
		// Only a popped value of exactly 1 stores 1; 0, 2 or -1 all store 0.
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.setting7,
				((scriptstate.intStack[(scriptstate.intStackSize -= 1577301031) * 2028895127] == 1) ? 1
						: 0),
				75590397);
		// Saving comes after applySetting, so the file holds the new value.
		TaggedTextRenderer.writeSaveFile(1338164479);
		client.someFlag = false;
	}
}
