/**
 * Holds a name and a value string read in that order from a ByteReader, and carries static script
 * operations that work on the script stacks and on widgets.
 */
public class StringPair {
	public String name;
	public String value;
	public static ConfigCache configCache;

	StringPair() {
	}

	/**
	 * All three readers take the same two prefixed strings, name first, so they are
	 * interchangeable.
	 */
	void readStrings(ByteReader reader, int i) {
		this.name = reader.readPrefixedString((byte) 0);
		this.value = reader.readPrefixedString((byte) 0);
	}

	void readStrings(ByteReader reader) {
		this.name = reader.readPrefixedString((byte) 0);
		this.value = reader.readPrefixedString((byte) 0);
	}

	void readStrings2(ByteReader reader) {
		this.name = reader.readPrefixedString((byte) 0);
		this.value = reader.readPrefixedString((byte) 0);
	}

	static void executeMatchCheck(ScriptState state, int dummy) {
		// Takes the requirement-set id and the entry argument from the top two int stack
		// positions, writes 1 or 0 over the lower one, then drops the upper, leaving the result on
		// top.
		state.intStack[state.intStackSize * 2028895127 - 2] = (BaseSceneSub1.requirementSets
				.getRequirementSet(
						state.intStack[2028895127 * state.intStackSize
								- 2],
						1653452760)
				.hasRequiredEntry(IndexHolder.resourceIndex,
						state.intStack[2028895127 * state.intStackSize
								- 1],
						677019771)) ? 1 : 0;
		state.intStackSize -= 1577301031;
	}

	static final void pushIntLocal(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127
				- 1] = (state.intLocals[-800229703 * state.pc]);
	}

	static final void executeWidgetOp(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		// Passes the widget and array of the frame chosen by useAltFrame, together with the script
		// state, to setComponentAltText.
		ComponentDefinition.setComponentAltText(widget, widgetArray, state,
				1589595710);
	}

	static final void applyScriptString(Widget widget, WidgetArray widgetArray,
			ScriptState state, byte dummy) {
		String string = (String) state.objectStack[(state.objectStackSize -= 1803340247)
				* -443336217];
		int[] ints = ProgressBarRenderer.popIntArray(string, state, -1585869595);
		// When trailing ints were found, the last character of the string is dropped
		if (ints != null)
			string = string.substring(0, string.length() - 1);
		// popScriptArguments works on the trimmed string, after popIntArray has already taken its
		// ints from the stack, so the two pops must stay in this order.
		widget.textArgs = PlatformSettings.popScriptArguments(string, state,
				(byte) 4);
		widget.intArgs = ints;
		widget.needsRefresh = true;
	}
}
