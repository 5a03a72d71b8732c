/*
 * Keeps a mode value for a ClientSettings owner in an encoded int, written through several setters
 * that all apply the same multiplier and read back through getters that undo it. The status and
 * reevaluation methods check the platform's secondary mode index, where only 3 and 5 qualify, and
 * its height, which must be at least 2, forcing the mode to MODE_IDLE when either check fails. Two
 * static helpers sit alongside: one posts a dummy action event once the shared event queue
 * settles, the other reports the text font's line height.
 */
import java.awt.event.ActionEvent;

// state holds the value multiplied by -1451143947; multiplying by -477888675 (its inverse mod 2^32) recovers it
public class StateControllerSub5 extends StateController {
	static final int	MODE_IDLE	= 0;
	public static final int	MODE_ACTIVE	= 1;

	public StateControllerSub5(ClientSettings owner) {
		super(owner);
	}

	public StateControllerSub5(int value, ClientSettings owner) {
		super(value, owner);
	}

	@Override
	int computeDefaultState(int unused) {
		// Both branches return MODE_IDLE, so the default is 0 whatever mode index comes back.
		int mode = this.platform.overridableModeSecondary.getModeIndex(2059083439);
		if (mode != 3 && mode != 5) {
			return MODE_IDLE;
		}
		return MODE_IDLE;
	}

	/**
	 * Each setter here stores the same encoding, so a value written by one reads back unchanged
	 * through getModeValue, getModeValueAlt or reevaluateModeWithArgGetter.
	 */
	@Override
	void setState(int value, byte unused) {
		this.state = value * -1451143947;
	}

	@Override
	int getAltStatus(int mode) {
		// For example, mode 1 with platform height 1 gives 3, while mode 0 gives MODE_ACTIVE
		// before the platform is queried at all.
		if (mode == MODE_IDLE) {
			return MODE_ACTIVE;
		}
		if (this.platform.getPlatform(1708946056).getHeight((byte) -81) < 2) {
			return 3;
		}
		int otherMode = this.platform.overridableModeSecondary.getModeIndex(604931583);
		if (otherMode != 3 && 5 != otherMode) {
			return 3;
		}
		return MODE_ACTIVE;
	}

	public int getModeValueAlt() {
		return this.state * -477888675;
	}

	@Override
	void setLevel(int value) {
		this.state = value * -1451143947;
	}

	@Override
	int getMaxState() {
		int mode = this.platform.overridableModeSecondary.getModeIndex(-1682562779);
		if (mode != 3 && mode != 5) {
			return MODE_IDLE;
		}
		return MODE_IDLE;
	}

	@Override
	void setIndex(int value) {
		this.state = value * -1451143947;
	}

	public void reevaluateModeFirst() {
		int mode = this.platform.overridableModeSecondary.getModeIndex(-1456362627);
		if (3 != mode && 5 != mode) {
			// Storing 0 without encoding still matches the encoding, since 0 times the multiplier
			// is 0.
			this.state = MODE_IDLE;
		}

		if (this.platform.getPlatform(-518058565).getHeight((byte) 70) < 2) {
			this.state = MODE_IDLE;
		}

		// Only decoded values 0 and 1 survive this check; a stored 4, for example, is replaced by
		// the default, which computeDefaultState makes 0.
		if (this.state * -477888675 != 0 && MODE_ACTIVE != -477888675 * this.state) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	void setCurrent(int value) {
		this.state = value * -1451143947;
	}

	@Override
	int getMode() {
		int mode = this.platform.overridableModeSecondary.getModeIndex(-1594408496);
		if (mode != 3 && mode != 5) {
			return MODE_IDLE;
		}
		return MODE_IDLE;
	}

	@Override
	void setOffset(int value) {
		this.state = value * -1451143947;
	}

	public int reevaluateModeWithArgGetter(byte unused) {
		return -477888675 * this.state;
	}

	/**
	 * Runs the same three checks as reevaluateModeFirst in the same order.
	 */
	public void reevaluateModeSecond() {
		int mode = this.platform.overridableModeSecondary.getModeIndex(-789301330);
		if (3 != mode && 5 != mode) {
			this.state = MODE_IDLE;
		}

		if (this.platform.getPlatform(731114568).getHeight((byte) -74) < 2) {
			this.state = MODE_IDLE;
		}

		if (this.state * -477888675 != 0 && MODE_ACTIVE != -477888675 * this.state) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public void reevaluateModeWithArg(int unused) {
		int mode = this.platform.overridableModeSecondary.getModeIndex(945279827);
		if (3 != mode && 5 != mode) {
			this.state = MODE_IDLE;
		}

		if (this.platform.getPlatform(672512757).getHeight((byte) 12) < 2) {
			this.state = MODE_IDLE;
		}

		if (this.state * -477888675 != 0 && MODE_ACTIVE != -477888675 * this.state) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public void reevaluateModeThird() {
		int mode = this.platform.overridableModeSecondary.getModeIndex(-806302055);
		if (3 != mode && 5 != mode) {
			this.state = MODE_IDLE;
		}

		if (this.platform.getPlatform(913800007).getHeight((byte) -24) < 2) {
			this.state = MODE_IDLE;
		}

		if (this.state * -477888675 != 0 && MODE_ACTIVE != -477888675 * this.state) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public void reevaluateMode() {
		int mode = this.platform.overridableModeSecondary.getModeIndex(995786173);
		if (3 != mode && 5 != mode) {
			this.state = MODE_IDLE;
		}

		if (this.platform.getPlatform(-1174591777).getHeight((byte) -53) < 2) {
			this.state = MODE_IDLE;
		}

		if (this.state * -477888675 != 0 && MODE_ACTIVE != -477888675 * this.state) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	/**
	 * Gives the same outcomes as getAltStatus: MODE_ACTIVE for idle input or a qualifying
	 * platform, 3 otherwise.
	 */
	@Override
	int getStatusCode(int mode, byte unused) {
		if (mode == MODE_IDLE) {
			return MODE_ACTIVE;
		}
		if (this.platform.getPlatform(2113135846).getHeight((byte) -61) < 2) {
			return 3;
		}
		int otherMode = this.platform.overridableModeSecondary.getModeIndex(1393263640);
		if (otherMode != 3 && 5 != otherMode) {
			return 3;
		}
		return MODE_ACTIVE;
	}

	public int getModeValue() {
		return -477888675 * this.state;
	}

	@Override
	void setModeValue(int value) {
		this.state = value * -1451143947;
	}

	// lets pending events drain (at most 50 rounds), then posts a dummy action event for the source
	static void postDummyActionEvent(Object source, short unused) {
		if (ConfigDecoder2.eventQueue != null) {
			// The loop stops at the first empty peek or after 50 rounds, so a queue that never
			// empties cannot hold the caller here forever.
			for (int attempt = 0; attempt < 50 && ConfigDecoder2.eventQueue.peekEvent() != null; ++attempt) {
				ObjectCategory.sendCounterUpdate(1L);
			}

			try {
				// ActionEvent rejects a null source, and any exception from posting is swallowed
				// so the caller carries on.
				if (source != null) {
					ConfigDecoder2.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
				}
			} catch (Exception ignored) {
				;
			}

		}
	}

	public static int getSharedPriority(int unused) {
		return TextBoxRenderer.textFont.getLineHeight(2050235355);
	}
}
