/**
 * On/off setting, 0 or 1, default 1.
 */
public class ToggleSetting extends StateController {

	public ToggleSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	public ToggleSetting(ClientSettings platform) {
		super(platform);
	}

	public int getStateValueFor(int i) {
		return -477888675 * state;
	}

	public void refreshStateWithArg(int i) {
		if (-477888675 * state != 0 && -477888675 * state != 1)
			state = computeDefaultState(94899053) * -1451143947;
	}

	public boolean isEnabled(byte b) {
		return -477888675 * state == 1;
	}

	public boolean isActive(int i) {
		return -477888675 * state == 1;
	}

	@Override
	int getAltStatus(int i) {
		return 1;
	}

	@Override
	int computeDefaultState(int i) {
		return 1;
	}

	@Override
	int getStatusCode(int i, byte b) {
		return 1;
	}

	@Override
	void setState(int i, byte b) {
		state = i * -1451143947;
	}

	@Override
	int getMode() {
		return 1;
	}

	@Override
	void setLevel(int i) {
		state = i * -1451143947;
	}

	@Override
	void setOffset(int i) {
		state = i * -1451143947;
	}

	@Override
	void setIndex(int i) {
		state = i * -1451143947;
	}

	@Override
	void setModeValue(int i) {
		state = i * -1451143947;
	}

	@Override
	void setCurrent(int i) {
		state = i * -1451143947;
	}

	@Override
	int getMaxState() {
		return 1;
	}
}
