// state holds the value multiplied by -1451143947; multiplying by -477888675 (its inverse mod 2^32) recovers it
public class ModeSetting extends StateController {
	/**
	 * The clamp methods keep 0, 1, 3 and 4. MODE_TWO is rejected even though it lies inside the
	 * range.
	 */
	static final int	MODE_TWO	= 2;
	/**
	 * Together with MODE_ONE, MODE_FOUR and MODE_ZERO, this is one of the four values the clamp
	 * methods leave in place.
	 */
	public static final int	MODE_THREE	= 3;
	public static final int	MODE_ONE	= 1;
	public static final int	MODE_FOUR	= 4;
	public static final int	MODE_ZERO	= 0;

	public ModeSetting(ClientSettings owner) {
		super(owner);
	}

	public ModeSetting(int value, ClientSettings owner) {
		super(value, owner);
	}

	/**
	 * Ignores its argument; the 0 returned is what each clamp method writes back on rejection.
	 */
	@Override
	int computeDefaultState(int unused) {
		return 0;
	}

	/**
	 * Decodes the stored field, so setLevel(3) followed by this call returns 3; getModeByArg,
	 * getState and getModeValueAlt decode the same way.
	 */
	public int getModeValue() {
		return -477888675 * this.state;
	}

	@Override
	int getStatusCode(int mode, byte unused) {
		return 1;
	}

	@Override
	int getAltStatus(int mode) {
		return 1;
	}

	public void clampMode() {
		// Anything below 0, above 4, or equal to 2 becomes computeDefaultState(), which is 0. For
		// example, 5 and 2 become 0 while 3 stays 3.
		if (this.state * -477888675 < 0 || -477888675 * this.state > 4 || -477888675 * this.state == 2) {
			// Writes the default encoded, as a setter would, so the getters then return 0.
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	int getMode() {
		return 0;
	}

	@Override
	void setState(int value, byte unused) {
		// Each setter stores the value encoded, so reading state directly gives the multiplied
		// bits rather than the value.
		this.state = value * -1451143947;
	}

	@Override
	int getMaxState() {
		return 0;
	}

	public void clampModeWithArg(int unused) {
		// The range test runs on the decoded value because the encoded bits do not keep their
		// order: 0 encodes to 0 while 1 encodes to a negative number.
		if (this.state * -477888675 < 0 || -477888675 * this.state > 4 || -477888675 * this.state == 2) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	void setLevel(int value) {
		this.state = value * -1451143947;
	}

	public void clampModeFirst() {
		if (this.state * -477888675 < 0 || -477888675 * this.state > 4 || -477888675 * this.state == 2) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	void setIndex(int value) {
		this.state = value * -1451143947;
	}

	public int getModeByArg(int unused) {
		return -477888675 * this.state;
	}

	public int getState(byte unused) {
		return -477888675 * this.state;
	}

	@Override
	void setOffset(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setModeValue(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setCurrent(int value) {
		this.state = value * -1451143947;
	}

	public int getModeValueAlt() {
		return -477888675 * this.state;
	}
}
