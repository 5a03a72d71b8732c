// state holds the value multiplied by -1451143947; multiplying by -477888675 (its inverse mod 2^32) recovers it
public class SessionModeSetting extends StateController {
	/**
	 * MODE_ZERO to MODE_TWO are the range the clamp methods keep; getMaxState and
	 * computeDefaultState both return 2, so MODE_TWO is also the default.
	 */
	public static final int	MODE_ONE	= 1;
	public static final int	MODE_ZERO	= 0;
	public static final int	MODE_TWO	= 2;
	public static TrackingRecordAccessor cachedAccessor;

	public SessionModeSetting(ClientSettings owner) {
		super(owner);
	}

	/**
	 * When stateControllerSub21 reports 2, a mode of 2 is lowered to 1, since the field gets 1
	 * times the encoding factor. Then anything outside 0 to 2, say 7, is reset to the default 2.
	 * The first step only fires on 2, so its result always passes the second.
	 */
	public void clampModeFirst() {
		if (this.platform.stateControllerSub21.getValue(159951789) == 2 && -477888675 * this.state == 2) {
			this.state = -1451143947;
		}

		if (this.state * -477888675 < 0 || this.state * -477888675 > 2) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	/**
	 * Same two steps as clampModeFirst, with the same results.
	 */
	public void clampModeSecond() {
		if (this.platform.stateControllerSub21.getValue(-713287931) == 2 && -477888675 * this.state == 2) {
			this.state = -1451143947;
		}

		if (this.state * -477888675 < 0 || this.state * -477888675 > 2) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	int getStatusCode(int mode, byte unused) {
		return 1;
	}

	/**
	 * Takes the kind-2 update for id from ScheduledUpdate.findOrCreate, schedules it, then puts
	 * name in its text field.
	 */
	static void sendNamedMessage(int id, String name, byte unused) {
		ScheduledUpdate message = ScheduledUpdate.findOrCreate(2, id);
		message.scheduleDeferred((byte) -28);
		message.textValue = name;
	}

	public int getModeValue() {
		return -477888675 * this.state;
	}

	@Override
	int computeDefaultState(int unused) {
		return 2;
	}

	@Override
	int getMode() {
		return 2;
	}

	/**
	 * getAltStatus and getStatusCode return 1 for any mode, while getMode returns 2.
	 */
	@Override
	int getAltStatus(int mode) {
		return 1;
	}

	@Override
	void setState(int value, byte unused) {
		this.state = value * -1451143947;
	}

	@Override
	int getMaxState() {
		return 2;
	}

	public SessionModeSetting(int value, ClientSettings owner) {
		super(value, owner);
	}

	@Override
	void setOffset(int value) {
		this.state = value * -1451143947;
	}

	public int getModeByArg(int unused) {
		return -477888675 * this.state;
	}

	@Override
	void setModeValue(int value) {
		this.state = value * -1451143947;
	}

	/**
	 * Same two steps and results as clampModeFirst.
	 */
	public void clampModeWithSession(byte unused) {
		if (this.platform.stateControllerSub21.getValue(1595433341) == 2 && -477888675 * this.state == 2) {
			this.state = -1451143947;
		}

		if (this.state * -477888675 < 0 || this.state * -477888675 > 2) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	void setIndex(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setLevel(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setCurrent(int value) {
		this.state = value * -1451143947;
	}
}
