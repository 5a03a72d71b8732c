/**
 * Represents two toggle states, OFF and ON, each storing its int multiplied by -1934828011. The
 * method fromValue maps a raw int back to one of them by multiplying the stored value by 57475389,
 * and returns null for any other input. Static helpers compute a shade from grid samples, run
 * script operations that pop arguments from or push results onto a ScriptState's stacks, and
 * decode a MapRegionData plus six smart values into a DecoratedRenderable.
 */
public class ToggleState {

	static ToggleState ON;

	static ToggleState OFF = new ToggleState(0);

	int value;

	ToggleState(int value) {
		this.value = value * -1934828011;
	}

	public static ToggleState fromValue(int value) {
		if (value == OFF.value * 57475389) {
			return OFF;
		} else
			return value == ON.value * 57475389 ? ON : null;
	}

	static {
		ON = new ToggleState(1);
	}

	// Combines three weighted samples and clamps the result to 10..60.
	static final int computeShade(int x, int y, byte dummy) {
		int shade = Language.interpolateGrid(x + 45365, y + 91923, 4, -588698624) - 128
				+ ((Language.interpolateGrid(10294 + x, y + 37821, 2, -588698624) - 128) >> 1)
				+ ((Language.interpolateGrid(x, y, 1, -588698624) - 128) >> 2);
		// For example, samples of 228, 128 and 128 give 100 + 0 + 0 = 100, then (int) 30.0 + 35 =
		// 65, which is clamped to 60.
		shade = (int) (shade * 0.3) + 35;
		if (shade < 10)
			shade = 10;
		else if (shade > 60)
			shade = 60;
		return shade;
	}

	static final void opGetComponent(ScriptState state, int dummy) {
		// The popped component id's high 16 bits choose the entry in Widget.widgetArrays that is
		// passed along with the loaded component.
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget component = ArcSteeringResolver.getLoadedComponent(componentId, -993977314);
		WidgetArray componentMeta = Widget.widgetArrays[componentId >> 16];
		ArcSteeringResolver.setComponentStrings(component, componentMeta, state, -1815769349);
	}

	static final void opSetCoordinates(ScriptState state, int dummy) {
		// Both coordinates come off the int stack, with x taken from the lower slot and y from the
		// one above it.
		state.intStackSize -= -1140365234;
		int x = state.intStack[state.intStackSize * 2028895127];
		int y = state.intStack[1 + state.intStackSize * 2028895127];
		Audio.audioManager.setTweenValue(x, y, -1437021604);
	}

	static final void opConcatString(ScriptState state, int dummy) {
		// Pops a string and then an int, and pushes the string with the int's display text
		// appended into the slot the string came from.
		String string = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = string
				+ ScriptOps.toDisplayString(value, true, (byte) -120);
	}

	static final void opGetRunState(ScriptState state, int dummy) {
		// Pushes 1 only when the run mode setting's current value is exactly 1, and 0 otherwise.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.runModeSetting
				.getCurrentValue(-2101492588) == 1 ? 1 : 0;
	}

	static final void opGetFlagState(ScriptState state, byte dummy) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.playerAggression
				.isActive(1299851209) ? 1 : 0;
	}

	public static MapRegionData decodeObjectDefinition(PacketBuffer stream, int dummy) {
		// The base definition is read first and then six values in stream order; each base field
		// is multiplied by its own constant before it is passed on.
		MapRegionData def = Actor.readMapRegionData(stream, (short) 29732);
		int width = stream.readSmartOrMinusOne(741048369);
		int depth = stream.readSmartOrMinusOne(-1921927029);
		int length = stream.readSmartOrMinusOne(-2060744009);
		int length2 = stream.readSmartOrMinusOne(450828213);
		int length3 = stream.readSmartOrMinusOne(815902268);
		int length4 = stream.readSmartOrMinusOne(-1424343731);
		return new DecoratedRenderable(def.objectType, def.justification,
				def.value1 * 1692985189, -1643264885 * def.value2,
				def.width * -1625577375, def.height * -827947683,
				-172735191 * def.value5, def.value6 * -1299627293,
				def.value7 * 3864871, width, depth, length, length2,
				length3, length4);
	}
}
