/**
 * Setting with values 0 and 1, default 1.
 */
public class CheckedUpdateSetting extends CoreSetting {

	public CheckedUpdateSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	public CheckedUpdateSetting(ClientSettings platform) {
		super(platform);
	}

	/**
	 * Ignores its argument and returns the decoded state.
	 */
	public int getStateValueFor(int i) {
		return -477888675 * state;
	}

	public void updateWithCheck(byte b) {
		// Any decoded state other than 0 or 1 is replaced by computeDefaultState's result, stored
		// with the encoding multiplier.
		if (-477888675 * state != 0 && -477888675 * state != 1)
			state = computeDefaultState(94899053) * -1451143947;
	}
}
