/**
 * Runs the current IcmpServiceImpl.instance once. Any Throwable is swallowed, including a null
 * instance, so the field is always cleared afterwards.
 */
final class PingLoop implements Runnable {

	@Override
	public void run() {
		try {
			IcmpServiceImpl.instance.run();
		} catch (Throwable e) {
		}

		// The next run after this sees null, and its NullPointerException is swallowed the same
		// way.
		IcmpServiceImpl.instance = null;
	}

	/**
	 * Does what run does, but on the calling thread, which blocks until the service's run returns
	 * or throws.
	 */
	public void stopShutdownTask() {
		try {
			IcmpServiceImpl.instance.run();
		} catch (Throwable e) {
		}

		IcmpServiceImpl.instance = null;
	}

	public void stopShutdownTaskAlt() {
		try {
			IcmpServiceImpl.instance.run();
		} catch (Throwable e) {
		}

		IcmpServiceImpl.instance = null;
	}

	static final void handleScriptOp1(ScriptState state, int dummy) {
		// The text update targets the widget and widgetArray of whichever frame useAltFrame
		// selects.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		ComponentDefinition.setComponentTextTrimmed(widget, widgetArray, state, 1914485431);
	}

	static final void pushConditionResult(ScriptState state, byte dummy) {
		// The condition is sent as int 1 or 0, since only the int stack receives it.
		if (LinkNode.scriptOpcodes.hasSlotRange(81, 1702302814)) {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1;
		} else {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		}
	}

	static final void pushPlayerStat(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.counter.getValue(1254674598);
	}

	static final void pushLookupResult(ScriptState state, int dummy) {
		// A single size adjustment covers two adjacent slots. The first holds the definition id,
		// and the second minus 1 becomes the value index, so 3 reads index 2.
		state.intStackSize -= -1140365234;
		int definitionId = state.intStack[state.intStackSize * 2028895127];
		int valueIndex = state.intStack[state.intStackSize * 2028895127 + 1] - 1;
		ItemDefinition definition = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(definitionId, (byte)-22);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = definition.getIntValue(valueIndex, -1309523994);
	}
}
