/**
 * Holds one animated value that moves toward a target over a time window measured with TimeClock
 * and is clamped to 0..1. The target comes from the setTargetValue variants or, when a FloatSource
 * is attached, from whatever the source reports. Only the update methods advance currentValue, so
 * they must be called repeatedly; the getters just read it. Tweens chain through parent, and the
 * combined getters multiply a value by every ancestor's. Several methods have identical bodies, so
 * a change to the stepping logic has to be repeated in each copy.
 */
public class Tween {

	/**
	 * When non-null, the source decides the target, and every setTargetValue variant does nothing.
	 */
	FloatSource source;
	long startTime;
	Tween parent;
	/**
	 * Set once from the constructor's float and read only by the base-value getters; the animation
	 * never changes or uses it.
	 */
	float initialValue;
	/**
	 * A negative value, normally -1, means no transition is running: the update methods then skip
	 * interpolation, and only in this state can a source start a new one.
	 */
	float targetValue;
	float startValue;
	long endTime;
	/**
	 * Starts at 1.0 and is clamped to [0, 1] at the end of every update.
	 */
	float currentValue;
	static Archive modelArchive;

	float getBaseValue() {
		return this.initialValue;
	}

	float getBaseValueAt(int i) {
		return this.initialValue;
	}

	/**
	 * Step one: if a source is attached, no transition is running and the source's value differs
	 * from currentValue, a transition starts from currentValue toward that value. A source change
	 * during a running transition is ignored until that transition ends.
	 */
	void updateCurrentValue() {
		if (this.source != null) {
			float f = this.source.getValue((byte) -17);
			if (this.currentValue != f && this.targetValue < 0.0F) {
				this.startValue = this.currentValue;
				this.targetValue = f;
				this.startTime = TimeClock.getAdjustedTimeAt(1929593036) * -8607398176028428209L;
				this.endTime = this.startTime * 2038779246715520861L + 4930692143505840620L;
			}
		}

		if (this.targetValue >= 0.0F) {
			long l = TimeClock.getAdjustedTimeAt(-4500644);
			// Once the clock passes the end time, the value snaps to the target and the transition
			// ends, so a late update never overshoots.
			if (l > -1892496807363323525L * this.endTime) {
				this.currentValue = this.targetValue;
				this.targetValue = -1.0F;
			} else {
				// Linear interpolation over the time elapsed since the start. For example, a start
				// of 0.2, a target of 0.8 and a clock halfway through the window give 0.2 + 0.6 ×
				// 0.5 = 0.5.
				float delta = this.targetValue - this.startValue;
				long duration = -1892496807363323525L * this.endTime - this.startTime * 541123330228952751L;
				float rate = delta / duration;
				this.currentValue = this.startValue + (l - this.startTime * 541123330228952751L) * rate;
				// Ends the transition early if the interpolation lands exactly on the target.
				if (this.currentValue == this.targetValue) this.targetValue = -1.0F;
			}
		}

		// The clamp also limits values set out of range. A target of 1.5 is reached and then cut
		// to 1.0.
		this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
	}

	/**
	 * Same stepping as updateCurrentValue, with a different source argument.
	 */
	void updateCurrentValueAt(byte i) {
		if (this.source != null) {
			float f = this.source.getValue((byte) -24);
			if (this.currentValue != f && this.targetValue < 0.0F) {
				this.startValue = this.currentValue;
				this.targetValue = f;
				this.startTime = TimeClock.getAdjustedTimeAt(-876238214) * -8607398176028428209L;
				this.endTime = this.startTime * 2038779246715520861L + 4930692143505840620L;
			}
		}

		if (this.targetValue >= 0.0F) {
			long l = TimeClock.getAdjustedTimeAt(-2055141196);
			if (l > -1892496807363323525L * this.endTime) {
				this.currentValue = this.targetValue;
				this.targetValue = -1.0F;
			} else {
				float delta = this.targetValue - this.startValue;
				long duration = -1892496807363323525L * this.endTime - this.startTime * 541123330228952751L;
				float rate = delta / duration;
				this.currentValue = this.startValue + (l - this.startTime * 541123330228952751L) * rate;
				if (this.currentValue == this.targetValue) this.targetValue = -1.0F;
			}
		}

		this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
	}

	public float getCurrentValue() {
		return this.currentValue;
	}

	public float getCurrentValueAt(byte i) {
		return this.currentValue;
	}

	/**
	 * Starts a new transition from wherever currentValue is now, replacing any running one. A
	 * negative f leaves targetValue negative, so later updates hold the value where it is.
	 */
	public void setTargetValue(float f, int i) {
		if (this.source == null) {
			this.targetValue = f;
			this.startValue = this.currentValue;
			this.startTime = TimeClock.getAdjustedTimeAt(1584358783) * -8607398176028428209L;
			this.endTime = this.startTime * 2038779246715520861L + 4930692143505840620L;
		}
	}

	public Tween getParent(byte i) {
		return this.parent;
	}

	/**
	 * Multiplies currentValue by each ancestor's stored currentValue and clamps the result. For
	 * example, 0.5 with a parent at 0.8 and a grandparent at 0.5 gives 0.2. Ancestors are not
	 * updated here.
	 */
	public float getCombinedValue() {
		float f = this.currentValue;

		for (Tween render_tween = this.parent; render_tween != null; render_tween = render_tween.getParent((byte) 40)) f *= render_tween.getCurrentValueAt((byte) 122);

		f = Math.min(Math.max(f, 0.0F), 1.0F);
		return f;
	}

	float getBaseValueOf() {
		return this.initialValue;
	}

	public void setTargetValue(float f) {
		if (this.source == null) {
			this.targetValue = f;
			this.startValue = this.currentValue;
			this.startTime = TimeClock.getAdjustedTimeAt(1417821172) * -8607398176028428209L;
			this.endTime = this.startTime * 2038779246715520861L + 4930692143505840620L;
		}
	}

	/**
	 * Unlike the combined current value, this product starts from this tween's own base value and
	 * is not clamped. For example, bases 2.0 and 0.5 give 1.0, and bases 2.0 and 1.0 give 2.0.
	 */
	public float getCombinedBaseValue() {
		float f = 1.0F;

		for (Tween render_tween = this; render_tween != null; render_tween = render_tween.getParent((byte) 6)) f *= render_tween.getBaseValueAt(-1846903665);

		return f;
	}

	public float getCombinedValueAt(int i) {
		float f = this.currentValue;

		for (Tween render_tween = this.parent; render_tween != null; render_tween = render_tween.getParent((byte) 48)) f *= render_tween.getCurrentValueAt((byte) 57);

		f = Math.min(Math.max(f, 0.0F), 1.0F);
		return f;
	}

	/**
	 * Same stepping as updateCurrentValue; keep both in step.
	 */
	void updateValue() {
		if (this.source != null) {
			float f = this.source.getValue((byte) -1);
			if (this.currentValue != f && this.targetValue < 0.0F) {
				this.startValue = this.currentValue;
				this.targetValue = f;
				this.startTime = TimeClock.getAdjustedTimeAt(794796560) * -8607398176028428209L;
				this.endTime = this.startTime * 2038779246715520861L + 4930692143505840620L;
			}
		}

		if (this.targetValue >= 0.0F) {
			long l = TimeClock.getAdjustedTimeAt(-1098925934);
			if (l > -1892496807363323525L * this.endTime) {
				this.currentValue = this.targetValue;
				this.targetValue = -1.0F;
			} else {
				float delta = this.targetValue - this.startValue;
				long duration = -1892496807363323525L * this.endTime - this.startTime * 541123330228952751L;
				float rate = delta / duration;
				this.currentValue = this.startValue + (l - this.startTime * 541123330228952751L) * rate;
				if (this.currentValue == this.targetValue) this.targetValue = -1.0F;
			}
		}

		this.currentValue = Math.min(1.0F, Math.max(this.currentValue, 0.0F));
	}

	public float getCombinedValueOf() {
		float f = this.currentValue;

		for (Tween render_tween = this.parent; render_tween != null; render_tween = render_tween.getParent((byte) 41)) f *= render_tween.getCurrentValueAt((byte) 120);

		f = Math.min(Math.max(f, 0.0F), 1.0F);
		return f;
	}

	public Tween getParentTween() {
		return this.parent;
	}

	public float getCombinedBaseValueAt(int i) {
		float f = 1.0F;

		for (Tween render_tween = this; render_tween != null; render_tween = render_tween.getParent((byte) 103)) f *= render_tween.getBaseValueAt(-1846903665);

		return f;
	}

	public float getCurrentValueOf() {
		return this.currentValue;
	}

	public void setTargetValueAt(float f) {
		if (this.source == null) {
			this.targetValue = f;
			this.startValue = this.currentValue;
			this.startTime = TimeClock.getAdjustedTimeAt(1907576180) * -8607398176028428209L;
			this.endTime = this.startTime * 2038779246715520861L + 4930692143505840620L;
		}
	}

	public void setTargetValueNow(float f) {
		if (this.source == null) {
			this.targetValue = f;
			this.startValue = this.currentValue;
			this.startTime = TimeClock.getAdjustedTimeAt(-1321816354) * -8607398176028428209L;
			this.endTime = this.startTime * 2038779246715520861L + 4930692143505840620L;
		}
	}

	/**
	 * Starts fully on (1.0) with no transition pending. The int, Object and ColorFormat arguments
	 * are not stored.
	 */
	Tween(int i, float f, Object object, ColorFormat format, FloatSource valueSource, Tween render_tween) {
		this.parent = render_tween;
		this.source = valueSource;
		this.currentValue = 1.0F;
		this.initialValue = f;
		this.startValue = -1.0F;
		this.targetValue = -1.0F;
		this.startTime = 8607398176028428209L;
		this.endTime = 3640041893306851917L;
	}

	float getBaseValueCopy() {
		return this.initialValue;
	}

	/**
	 * Takes the top object-stack entry through RecordFinder.copyNode and reads four consecutive
	 * int-stack entries. It adds them, in order, to adjustX, fineX, fineZ and fineY. The result is
	 * then put back in the object-stack slot it came from.
	 */
	static final void applyStackOffsets(ScriptState state, int i) {
		FineCoord item = RecordFinder.copyNode((FineCoord) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217], -1801996633);
		state.intStackSize -= 2014236828;
		item.adjustX += 1903243993 * state.intStack[2028895127 * state.intStackSize];
		item.fineX += 958182501 * state.intStack[2028895127 * state.intStackSize + 1];
		item.fineZ += 507606275 * state.intStack[2028895127 * state.intStackSize + 2];
		item.fineY += 1325229129 * state.intStack[3 + state.intStackSize * 2028895127];
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = item;
	}

	/**
	 * Uses the second-from-top int entry to pick a string table and the top one as the index into
	 * its strings. It pushes the string onto the object stack. The int stack is lowered only
	 * afterwards, so both reads see the entries before the pop.
	 */
	static void pushLookupString(ScriptState state, int i) {
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = (CacheRegistry.stringTableLoader.getTable(state.intStack[2028895127 * state.intStackSize - 2], -1006429607).strings[state.intStack[2028895127 * state.intStackSize - 1]]);
		state.intStackSize -= -1140365234;
	}

	/**
	 * Hands the script state and the local player to ObjectDefinition2.setObjectAtPosition.
	 */
	static final void executeScriptOp(ScriptState state, byte i) {
		ObjectDefinition2.setObjectAtPosition(state, LocalPlayerHolder.localPlayer, -680085031);
	}
}
