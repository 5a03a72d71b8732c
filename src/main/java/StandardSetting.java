/**
 * Setting with values 0 and 1, default 1.
 */
public class StandardSetting extends StateController {

	public StandardSetting(int i, ClientSettings platform) {
		super(i, platform);
	}

	public StandardSetting(ClientSettings platform) {
		super(platform);
	}

	public void validate(int i) {
		if (-477888675 * state != 0 && -477888675 * state != 1)
			state = computeDefaultState(94899053) * -1451143947;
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
