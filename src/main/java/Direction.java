/**
 * Holds five direction instances, each with a code and a weight, along with static script
 * operations and a URL decoder. forCode and lookupCode search the array from
 * ModeEnum.getCardinalDirections and return null when nothing matches. The getDirections variants
 * each build a new array in the order DIR_4, DIR_1, DIR_2, DIR_3, DIR_0. The script operations
 * read their operands off the int and object stacks and pass the result to a widget, a chat
 * update, a resource request or a stack.
 */
public class Direction {
	public int code;
	public int weight;

	public static Direction forCode(int value) {
		Direction[] directions = ModeEnum.getCardinalDirections((byte) 66);
		for (int index = 0; index < directions.length; index++) {
			Direction direction = directions[index];
			if (value == (161529995 * direction.code))
				return direction;
		}
		return null;
	}

	Direction(int code, int weight) {
		this.code = code * 1856087843;
		this.weight = weight * 247723893;
	}

	static Direction[] getDirections() {
		return (new Direction[] { DIR_4, DIR_1, DIR_2, DIR_3, DIR_0 });
	}

	public static Direction lookupCode(int value) {
		Direction[] directions = ModeEnum.getCardinalDirections((byte) -29);
		for (int index = 0; index < directions.length; index++) {
			Direction direction = directions[index];
			if (value == (161529995 * direction.code))
				return direction;
		}
		return null;
	}

	static Direction[] getDirectionsCopy() {
		return (new Direction[] { DIR_4, DIR_1, DIR_2, DIR_3, DIR_0 });
	}

	public static Direction DIR_0 = new Direction(0, 104);
	public static int sharedCount;
	public static int maxSize;
	public static AbstractRasterizer bottomLeft;

	/**
	 * popIntArray runs before popScriptArguments and both take the state, so this order decides
	 * which stack values each one consumes; when triggers are found, the string's last character
	 * is cut before the arguments are read.
	 */
	static final void applyStringArgument(Widget widget, WidgetArray widgets, ScriptState state, int dummy) {
		String string = ((String) state.objectStack[(state.objectStackSize -= 1803340247)
				* -443336217]);
		int[] triggers = ProgressBarRenderer.popIntArray(string, state, 765104240);
		if (triggers != null)
			string = string.substring(0, string.length() - 1);
		widget.handlerArguments = (PlatformSettings.popScriptArguments(string, state, (byte) 4));
		widget.handlerTriggers = triggers;
		widget.needsRefresh = true;
	}

	static final void setWidgetMeshData(Widget widget, ScriptState state, int dummy) {
		// The value is popped first, then a 1-based slot that is made 0-based; e.g. pushing 3 and
		// then 7 writes 7 into intData[2].
		int value = (state.intStack[((state.intStackSize -= 1577301031) * 2028895127)]);
		int slot = ((state.intStack[((state.intStackSize -= 1577301031) * 2028895127)]) - 1);
		// Only shape type 2 is accepted and anything else throws; meshData is created and keyValue
		// renewed before the slot check, so a bad slot still leaves those changes in place.
		if ((-1812766933 * widget.shapeType) == 2) {
			NpcDefinition definition = ChannelStatus.listDefinitions.getDefinition(
					(-1496457985 * widget.textureId), 1980772707);
			if (widget.meshData == null)
				widget.meshData = new MeshData(definition, false);
			widget.meshData.keyValue = ((ReportAction.nextTrackingId(-1366552506)) * -5388388126814432033L);
			if (slot < 0 || slot >= definition.secondaryColors.length)
				throw new RuntimeException("");
			widget.meshData.intData[slot] = value;
			FullScreenHelper.markEntityUpdated(widget, -1536916297);
		} else
			throw new RuntimeException("");
	}

	static final void executeStringPairOp(ScriptState state, int dummy) {
		// The two strings are taken together: first sits at the new top and second just above it.
		state.objectStackSize -= -688286802;
		String first = ((String) state.objectStack[-443336217 * state.objectStackSize]);
		String second = ((String) state.objectStack[(state.objectStackSize * -443336217 + 1)
				* 1]);
		Chat.queueNameUpdate(first, second, (byte) -93);
	}

	static final void pushInterfaceValue(ScriptState state, byte dummy) {
		ActionContext context = (ActionContext) (state.script.objectOperands[((state
				.pc) * -800229703)]);
		// An int operand of 0 at pc selects interactionValues and any other value selects
		// secondaryValues, both keyed by the context's mode.
		VarAccess provider = (((state.intOperands[(-800229703 * state.pc)]) == 0)
				? (VarAccess) state.interactionValues.get(context.mode)
				: (VarAccess) state.secondaryValues.get(context.mode));
		DataType type = context.valueType.getCategory((byte) 1);
		// The value goes onto the stack for its data type, and the long stack's size lives in
		// longStackSize. A null string is pushed as "null", and any other type throws.
		if ((type == DataType.INTEGER))
			state.intStack[((state.intStackSize += 1577301031) * 2028895127) - 1] = (provider
					.loadVarInt(context, (byte) 56));
		else if ((DataType.LONG == type))
			state.longStack[((state.longStackSize -= 761681595) * 317358477) - 1] = (provider
					.getVarLong(context, 374990535));
		else if ((DataType.STRING == type)) {
			try {
				// Any exception from the read or from the String cast is rethrown wrapped in a
				// RuntimeException.
				String string = ((String) provider.getVarObject(context, 898758391));
				if (string == null)
					string = "null";
				state.objectStack[((state.objectStackSize += 1803340247) * -443336217)
						- 1] = string;
			} catch (Exception exception) {
				throw new RuntimeException(exception);
			}
		} else
			throw new RuntimeException();
	}

	static void resetConfigCache(int dummy) {
		ConfigCacheHolder.cache.clear(-1218236222);
	}

	static final void requestResourceOp(ScriptState state, int dummy) {
		// After the decrement, the resource id sits at the new top and the level just above it; an
		// id of -1 requests nothing, and the level is clamped to 0..255, so 300 becomes 255.
		state.intStackSize -= -1140365234;
		int resourceId = ((state.intStack[2028895127 * state.intStackSize]));
		int level = ((state.intStack[1 + 2028895127 * state.intStackSize]));
		if (-1 != resourceId) {
			if (level > 255)
				level = 255;
			else if (level < 0)
				level = 0;
			ComponentSet.requestResource(resourceId, level, false, -1162063415);
		}
	}

	// Decodes %XX escapes and '+' as a space; an invalid escape keeps its '%'.
	public static String urlDecode(String string, int dummy) {
		StringBuilder stringbuilder = new StringBuilder();
		int length = string.length();
		for (int index = 0; index < length; index++) {
			char ch = string.charAt(index);
			// A '%' needs two more characters after it to be decoded; otherwise, as in a trailing
			// "%4", it is copied as is.
			if (ch == '%' && length > index + 2) {
				ch = string.charAt(index + 1);
				char high;
				if (ch >= '0' && ch <= '9')
					high = (char) (ch - '0');
				else if (ch >= 'a' && ch <= 'f')
					high = (char) (ch + '\n' - 97);
				else if (ch >= 'A' && ch <= 'F')
					high = (char) (ch + '\n' - 65);
				else {
					// On a bad hex digit only '%' is added and index is not advanced, so the
					// following characters are read again as plain text.
					stringbuilder.append('%');
					continue;
				}
				high *= '\020';
				char low = string.charAt(index + 2);
				char decoded;
				if (low >= '0' && low <= '9')
					decoded = (char) (high + low - 48);
				else if (low >= 'a' && low <= 'f')
					decoded = (char) (high + low + '\n' - 97);
				else if (low >= 'A' && low <= 'F')
					decoded = (char) (high + low + '\n' - 65);
				else {
					stringbuilder.append('%');
					continue;
				}
				// A decoded zero or non-printable byte is dropped, though its three characters are
				// still consumed; e.g. "a%41+b" gives "aA b" when 'A' passes the check.
				if (decoded != 0 && (ConfigDecoder.isPrintableChar((byte) decoded, (byte) 54)))
					stringbuilder.append((Canvas2.toPrintableChar((byte) decoded, 1031636366)));
				index += 2;
			} else if ('+' == ch)
				stringbuilder.append(' ');
			else
				stringbuilder.append(ch);
		}
		return stringbuilder.toString();
	}

	static Direction DIR_4 = new Direction(4, 72);
	static Direction DIR_1 = new Direction(1, 120);
	static Direction DIR_2 = new Direction(2, 136);
	static Direction DIR_3 = new Direction(3, 168);

	static Direction[] getDirectionsList() {
		return (new Direction[] { DIR_4, DIR_1, DIR_2, DIR_3, DIR_0 });
	}

	static Direction[] getDirectionsArray() {
		return (new Direction[] { DIR_4, DIR_1, DIR_2, DIR_3, DIR_0 });
	}
}
