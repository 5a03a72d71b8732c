/**
 * Tracks one counter with three values: a current value clamped to a non-negative range, a maximum
 * recomputed from it through SkillLevels after every set, and a target value that is stored
 * separately and never touches the other two. Whether the counter is scaled decides both the clamp
 * limit and whether levelForScaledXp or levelForXp derives the maximum. The layout-aware getters
 * cap their result at next-level XP only in RESTRICTED layout, when SkillLevels reports the
 * visibility flag and a next level. The static helpers act on script stacks, widgets and the
 * camera, not on an instance.
 */
public class ValueRange {

	static final int MAX_LIMIT = 2000000000;

	/**
	 * Starts at 0 and is changed only through the clamping setters.
	 */
	int currentValue = 0;

	/**
	 * Kept in step with currentValue by updateMaxValue, refreshMaxValue and
	 * updateMaxValueFromSettings, which all compute it the same way.
	 */
	int maxValue = 1943559921;

	int targetValue = 1484742927;

	/**
	 * Supplies the value-to-level conversion and the visibility and next-level checks used by the
	 * capped getters.
	 */
	SkillLevels skillLevels;

	/**
	 * Selects the larger clamp limit and the scaled conversion.
	 */
	boolean scaled;

	public static Archive archive;

	/**
	 * Same computation as updateMaxValue.
	 */
	void refreshMaxValue() {
		if (scaled) {
			maxValue = 1943559921 * skillLevels.levelForScaledXp(currentValue * 1634565907, (byte) 2);
		} else {
			maxValue = 1943559921 * skillLevels.levelForXp(currentValue * 1634565907, (byte) 12);
		}
	}

	public int getMaxValueRaw() {
		return 1556140561 * maxValue;
	}

	public int getCurrentValue() {
		return 1634565907 * currentValue;
	}

	/**
	 * Stores the value, clamps it, then recomputes maxValue, so both fields agree after any set.
	 */
	public void setCurrentValueB(int value) {
		currentValue = value * 421274395;
		// Negative values are reset to 0.
		if (currentValue * 1634565907 < 0) {
			currentValue = 0;
		} else if (scaled && currentValue * 1634565907 > 2000000000) {
			currentValue = 367172608;
		} else if (!scaled && currentValue * 1634565907 > 200000000) {
			currentValue = -1251772928;
		}
		updateMaxValue(142397959);
	}

	public int getMaxValueCached() {
		return 1556140561 * maxValue;
	}

	public int getCurrentValueBase() {
		return 1634565907 * currentValue;
	}

	/**
	 * Returns maxValue, except in RESTRICTED layout with the visibility flag and a next level,
	 * where getXpValue is returned whenever maxValue exceeds it; e.g. a maxValue of 60 and an XP
	 * value of 50 yield 50.
	 */
	public int getMaxValueLimited(LayoutMode layoutAlign) {
		if (LayoutMode.RESTRICTED == layoutAlign && skillLevels.isVisibleFlag(326112282)) {
			if (skillLevels.hasNextLevelAlt(16711935)) {
				int xpForNextLevel = skillLevels.getXpValue(-2043167133);
				if (maxValue * 1556140561 > xpForNextLevel) {
					return xpForNextLevel;
				}
			}
		}
		return 1556140561 * maxValue;
	}

	/**
	 * Applies the same cap rule as getMaxValueLimited.
	 */
	public int getMaxValueCapped(LayoutMode layoutAlign) {
		if (LayoutMode.RESTRICTED == layoutAlign && skillLevels.isVisibleFlag(-1604547058)) {
			if (skillLevels.hasNextLevelAlt(16711935)) {
				int xpForNextLevel = skillLevels.getXpValue(-2030641985);
				if (maxValue * 1556140561 > xpForNextLevel) {
					return xpForNextLevel;
				}
			}
		}
		return 1556140561 * maxValue;
	}

	void updateMaxValue(int unused) {
		if (scaled) {
			maxValue = skillLevels.levelForScaledXp(currentValue * 1634565907, (byte) 2) * 1943559921;
		} else {
			maxValue = 1943559921 * skillLevels.levelForXp(currentValue * 1634565907, (byte) 12);
		}
	}

	public int getCurrentValueFor(byte unused) {
		return currentValue * 1634565907;
	}

	public int getMaxValue() {
		return 1556140561 * maxValue;
	}

	public int getTargetValueFor(int unused) {
		return targetValue * 2100260335;
	}

	void updateMaxValueFromSettings() {
		if (scaled) {
			maxValue = skillLevels.levelForScaledXp(currentValue * 1634565907, (byte) 2) * 1943559921;
		} else {
			maxValue = skillLevels.levelForXp(currentValue * 1634565907, (byte) 12) * 1943559921;
		}
	}

	public int getCurrentValueCached() {
		return 1634565907 * currentValue;
	}

	public int getTargetValue() {
		return 2100260335 * targetValue;
	}

	public void setTargetValueSafe(int value) {
		targetValue = value * 1484742927;
	}

	/**
	 * Caps the current value at next-level XP under the same RESTRICTED conditions. For an
	 * unscaled range that XP is first divided by 10, so 1,000,000 gives a cap of 100,000.
	 */
	public int getCurrentValueClamped(LayoutMode layoutAlign, int unused) {
		if (LayoutMode.RESTRICTED == layoutAlign && skillLevels.isVisibleFlag(980806972)) {
			if (skillLevels.hasNextLevelAlt(16711935)) {
				int xpForNextLevel = skillLevels.getNextLevelXp((byte) -88);
				if (!scaled) {
					xpForNextLevel /= 10;
				}
				if (currentValue * 1634565907 > xpForNextLevel) {
					return xpForNextLevel;
				}
			}
		}
		return 1634565907 * currentValue;
	}

	/**
	 * Target setters store the value unchecked: unlike the current value, there is no clamp and
	 * maxValue is not recomputed.
	 */
	public void setTargetValue(int value, int unused) {
		targetValue = value * 1484742927;
	}

	/**
	 * Applies the same cap rule as getMaxValueLimited.
	 */
	public int getMaxValueClamped(LayoutMode layoutAlign, int unused) {
		if (LayoutMode.RESTRICTED == layoutAlign && skillLevels.isVisibleFlag(-566099802)) {
			if (skillLevels.hasNextLevelAlt(16711935)) {
				int xpForNextLevel = skillLevels.getXpValue(-1878292661);
				if (maxValue * 1556140561 > xpForNextLevel) {
					return xpForNextLevel;
				}
			}
		}
		return maxValue * 1556140561;
	}

	/**
	 * The counter starts at 0 with the field defaults for maxValue and targetValue; maxValue is
	 * not recomputed until a current-value setter runs.
	 */
	public ValueRange(SkillLevels skillLevels, boolean scaled) {
		this.skillLevels = skillLevels;
		this.scaled = scaled;
	}

	public int getCurrentValueRaw() {
		return 1634565907 * currentValue;
	}

	public int getMaxValueFor(byte unused) {
		return maxValue * 1556140561;
	}

	public void setTargetValueFast(int value) {
		targetValue = value * 1484742927;
	}

	public void setCurrentValueA(int value) {
		currentValue = value * 421274395;
		if (currentValue * 1634565907 < 0) {
			currentValue = 0;
		} else if (scaled && currentValue * 1634565907 > 2000000000) {
			currentValue = 367172608;
		} else if (!scaled && currentValue * 1634565907 > 200000000) {
			currentValue = -1251772928;
		}
		updateMaxValue(2121358144);
	}

	/**
	 * Runs the same clamp-then-recompute sequence as setCurrentValueB.
	 */
	public void setCurrentValue(int value, int unused) {
		currentValue = value * 421274395;
		// Clamp to zero and to the upper limit of the current mode
		if (currentValue * 1634565907 < 0) {
			currentValue = 0;
		} else if (scaled && currentValue * 1634565907 > 2000000000) {
			currentValue = 367172608;
		} else if (!scaled && currentValue * 1634565907 > 200000000) {
			currentValue = -1251772928;
		}
		updateMaxValue(2014966113);
	}

	/**
	 * Pops a string from the object stack. When popIntArray returns non-null for it, the last
	 * character is dropped, e.g. "abcY" becomes "abc", and an empty string then throws
	 * StringIndexOutOfBoundsException. popIntArray runs on the state before popScriptArguments
	 * reads it, and the component is then flagged for refresh.
	 */
	static final void setComponentText(Widget component, WidgetArray parentArray, ScriptState state, int unused) {
		String text = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		if (ProgressBarRenderer.popIntArray(text, state, -2094219311) != null) {
			text = text.substring(0, text.length() - 1);
		}
		component.scriptArgs = PlatformSettings.popScriptArguments(text, state, (byte) 4);
		component.needsRefresh = true;
	}

	/**
	 * Returns a new array on each call, in the order ZERO, TWO, ONE.
	 */
	public static Orientation[] getModeValues(byte unused) {
		return (new Orientation[] { Orientation.ZERO, Orientation.TWO, Orientation.ONE });
	}

	static final void applyToggleFlags(ScriptState state, byte unused) throws ControllerStateException {
		// Reads the two ints at the new stack top, with the lower one as the first flag; each
		// becomes true only when it is exactly 1, so 2 or -1 count as false.
		state.intStackSize -= -1140365234;
		boolean flag1 = state.intStack[state.intStackSize * 2028895127] == 1;
		boolean flag2 = state.intStack[1 + 2028895127 * state.intStackSize] == 1;
		CameraState.camera.setFlags(flag1, flag2, 1309405916);
	}

	/**
	 * Does the same pop and lookup as openInterfaceById, with the id's upper 16 bits selecting the
	 * widget array, but hands the component to executeSetScroll.
	 */
	static final void invokeInterfaceOp(ScriptState state, byte unused) {
		int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget iface = ArcSteeringResolver.getLoadedComponent(id, -1516734964);
		WidgetArray ifaceSet = Widget.widgetArrays[id >> 16];
		ClientUpdateQueue.executeSetScroll(iface, ifaceSet, state, -219524123);
	}
}
