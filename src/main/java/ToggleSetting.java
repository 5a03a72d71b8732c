/**
 * On/off setting, 0 or 1, default 1.
 */
public class ToggleSetting extends CoreSetting {

	public ToggleSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	public ToggleSetting(ClientSettings platform) {
		super(platform);
	}

	public int getStateValueFor(int i) {
		return -477888675 * state;
	}

	/**
	 * A state outside 0 and 1, such as 2, is replaced by computeDefaultState's result, multiplied
	 * into the stored scaling.
	 */
	public void refreshStateWithArg(int i) {
		if (-477888675 * state != 0 && -477888675 * state != 1)
			state = computeDefaultState(94899053) * -1451143947;
	}

	public boolean isEnabled(byte b) {
		return -477888675 * state == 1;
	}

	/**
	 * Same test as isEnabled: true only when the read-back state is 1.
	 */
	public boolean isActive(int i) {
		return -477888675 * state == 1;
	}
}
