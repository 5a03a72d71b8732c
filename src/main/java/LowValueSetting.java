/**
 * Keeps a level from 0 to 4 in the inherited state field, stored scaled: each setter multiplies by
 * -1451143947 and each getter reads back by multiplying with -477888675. The default and the
 * highest level both come from the platform's getHeight, which gives 4 when that height is above
 * 1, else 2. The normalize methods put a stored level below 0 or above 4 back to that default.
 * createTextEntry is a static helper that builds a plain socket connector from a text and a port.
 */
public class LowValueSetting extends StateController {

	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	public static final int LEVEL_4 = 4;
	public static Archive archiveGroup;

	@Override
	int getMode() {
		// The cut-off is strict: a height of 2 gives LEVEL_4, while a height of 1 or 0 gives
		// LEVEL_2.
		if (platform.getPlatform(1334819374).getHeight((byte) -16) > 1) {
			return LEVEL_4;
		} else {
			return LEVEL_2;
		}
	}

	public LowValueSetting(int initialState, ClientSettings platform) {
		super(initialState, platform);
	}

	public void clampLowValue(byte limit) {
		// Resets only when limit is positive, so with limit 0 or below an out-of-range level is
		// kept; for example, level 7 with limit 0 stays 7.
		if ((this.state * -477888675 < 0 && limit > 0)
				|| (-477888675 * this.state > LEVEL_4 && limit > 0)) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	public int getLevelValue() {
		return -477888675 * this.state;
	}

	@Override
	int getStatusCode(int currentState, byte limit) {
		return 1;
	}

	@Override
	void setState(int newState, byte limit) {
		state = newState * -1451143947;
	}

	@Override
	int computeDefaultState(int currentValue) {
		if (platform.getPlatform(1252098214).getHeight((byte) -18) > 1) {
			return LEVEL_4;
		} else {
			return LEVEL_2;
		}
	}

	@Override
	void setCurrent(int newCurrent) {
		state = newCurrent * -1451143947;
	}

	public LowValueSetting(ClientSettings platform) {
		super(platform);
	}

	@Override
	int getAltStatus(int currentState) {
		return 1;
	}

	@Override
	void setIndex(int newIndex) {
		state = newIndex * -1451143947;
	}

	public int getRawValue(byte flags) {
		return -477888675 * this.state;
	}

	@Override
	void setOffset(int newOffset) {
		state = newOffset * -1451143947;
	}

	@Override
	void setModeValue(int newValue) {
		state = newValue * -1451143947;
	}

	@Override
	int getMaxState() {
		if (platform.getPlatform(-1475770501).getHeight((byte) -99) > 1) {
			return LEVEL_4;
		} else {
			return LEVEL_2;
		}
	}

	public void normalizeHigh() {
		if (this.state * -477888675 < 0
				|| -477888675 * this.state > LEVEL_4) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	public void normalizeBounds() {
		if (this.state * -477888675 < 0
				|| -477888675 * this.state > LEVEL_4) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	@Override
	void setLevel(int newLevel) {
		state = newLevel * -1451143947;
	}

	public static SocketConnector createTextEntry(String text, int length,
			int flags) {
		PlainSocketConnector plainSocketConnector = new PlainSocketConnector();
		plainSocketConnector.text = text;
		// The port is kept scaled, as length times 364732103.
		plainSocketConnector.port = 364732103 * length;
		return plainSocketConnector;
	}
}
