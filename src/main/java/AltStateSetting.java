/**
 * Setting with values 0 and 1, default 1.
 */
public class AltStateSetting extends CoreSetting {

	public AltStateSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	public AltStateSetting(ClientSettings platform) {
		super(platform);
	}

	public int getStateAlt(byte b) {
		// Returns the decoded state; the byte argument is ignored.
		return -477888675 * state;
	}

	public void updateState(int i) {
		// Anything but 0 or 1 falls back to the default, stored back in encoded form.
		if (-477888675 * state != 0 && -477888675 * state != 1)
			state = computeDefaultState(94899053) * -1451143947;
	}
}
