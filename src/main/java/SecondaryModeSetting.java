// state holds the value multiplied by -1451143947; multiplying by -477888675 (its inverse mod 2^32) recovers it
public class SecondaryModeSetting extends StateController {
	/**
	 * MODE_A and MODE_B are the only values adjustMode leaves in place; getMaxState's 1 is MODE_B.
	 */
	public static final int	MODE_A	= 0;
	public static final int	MODE_B	= 1;

	public SecondaryModeSetting(ClientSettings owner) {
		super(owner);
	}

	/**
	 * Returns 1 whatever the mode, as do getStatusCode and getMode.
	 */
	@Override
	int getAltStatus(int mode) {
		return 1;
	}

	/**
	 * Each setter stores any int as given, encoded; nothing here checks the range until adjustMode
	 * runs.
	 */
	@Override
	void setState(int value, byte unused) {
		this.state = -1451143947 * value;
	}

	@Override
	int computeDefaultState(int unused) {
		return 1;
	}

	/**
	 * Decodes the stored value; getModeValueAlt and getModeByArg return the same number.
	 */
	public int getModeValue() {
		return this.state * -477888675;
	}

	@Override
	void setLevel(int value) {
		this.state = -1451143947 * value;
	}

	/**
	 * Any other value, for example 3 or -1, becomes computeDefaultState's 1, so the setting falls
	 * back to MODE_B.
	 */
	public void adjustMode(byte unused) {
		if (-477888675 * this.state != 1 && -477888675 * this.state != 0) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	int getStatusCode(int mode, byte unused) {
		return 1;
	}

	public SecondaryModeSetting(int value, ClientSettings owner) {
		super(value, owner);
	}

	@Override
	void setIndex(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	int getMaxState() {
		return 1;
	}

	public int getModeValueAlt() {
		return this.state * -477888675;
	}

	@Override
	void setCurrent(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	int getMode() {
		return 1;
	}

	public int getModeByArg(int unused) {
		return this.state * -477888675;
	}

	@Override
	void setOffset(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	void setModeValue(int value) {
		this.state = -1451143947 * value;
	}
}
