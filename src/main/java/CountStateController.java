/**
 * Holds a single int setting whose valid read values are 0 and 1, with 1 as the default and the
 * maximum. Every setter stores its argument multiplied by -1451143947 into the inherited state
 * field. Every getter returns state multiplied by -477888675, with int arithmetic wrapping on
 * overflow. normalize and resetIfInvalid both fall back to the default when the read value is
 * neither 0 nor 1.
 */
public class CountStateController extends StateController {
	public static final int MODE_OFF = 0;
	public static final int MODE_ON = 1;

	@Override
	int computeDefaultState(int currentIndex) {
		return 1; // Default for count state
	}

	public CountStateController(int initialState, ClientSettings platform) {
		super(platform);
	}

	public int getStoredValue(int timeout) {
		return -477888675 * this.state;
	}

	public void resetIfInvalid(byte flags) {
		// Reads the value the same way the getters do. A read value of 2, for example, fails both
		// tests, so it is replaced by computeDefaultState's 1 multiplied by -1451143947.
		if (1 != this.state * -477888675 && this.state * -477888675 != 0) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	@Override
	void setIndex(int newIndex) {
		state = newIndex * -1451143947;
	}

	@Override
	void setState(int newState, byte limit) {
		state = newState * -1451143947;
	}

	@Override
	int getAltStatus(int currentState) {
		return 1; // Always return status code 1
	}

	@Override
	int getMode() {
		return 1;
	}

	@Override
	int getMaxState() {
		return 1;
	}

	@Override
	int getStatusCode(int currentState, byte limit) {
		return 1; // Always return status code 1
	}

	public CountStateController(ClientSettings platform) {
		super(platform);
	}

	@Override
	void setLevel(int newLevel) {
		state = newLevel * -1451143947;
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
	void setCurrent(int newCurrent) {
		state = newCurrent * -1451143947;
	}

	public void normalize() {
		// Same check and fallback as resetIfInvalid, so calling either one leaves a read value of
		// 0 or 1.
		if (1 != this.state * -477888675 && this.state * -477888675 != 0) {
			this.state = computeDefaultState(94899053) * -1451143947;
		}
	}

	/**
	 * getCount, getLevel, getIndex and getStoredValue all read the same state through the same
	 * multiplier, so a write by any setter shows through each of them.
	 */
	public int getCount() {
		return -477888675 * this.state;
	}

	public int getLevel() {
		return -477888675 * this.state;
	}

	public int getIndex() {
		return -477888675 * this.state;
	}
}
