/**
 * Runs script-engine steps on a ScriptState and offers two utilities: a byte-to-text encoder using
 * Base64Util's alternate alphabet, and a volume scaler. invokeScript performs a call: it moves
 * arguments off the caller's stacks into new locals, saves the caller's position on the actionSets
 * stack and switches the state to the callee. The constructor always throws, so the class is used
 * only through its static members.
 */
public class ScriptUtil {
	public static ResourceHandle instance;
	static int unusedCount;

	/**
	 * Each group of three bytes becomes four characters; a trailing pair adds one '=' and a single
	 * trailing byte adds two, so length 4 gives 8 characters.
	 */
	static String encodeBase64(byte[] bytes, int offset, int length, byte arg3) {
		StringBuilder builder = new StringBuilder();
		for (int index = offset; index < offset + length; index += 3) {
			int value = bytes[index] & 255;
			builder.append(Base64Util.alternateAlphabet[value >>> 2]);
			if (index < offset + length - 1) {
				int value2 = bytes[1 + index] & 255;
				builder.append(Base64Util.alternateAlphabet[((value & 3) << 4 | value2 >>> 4)]);
				if (index < offset + length - 2) {
					int value3 = bytes[2 + index] & 255;
					builder.append(Base64Util.alternateAlphabet[(value2 & 15) << 2 | value3 >>> 6]).append(Base64Util.alternateAlphabet[value3 & 63]);
				} else {

					builder.append(Base64Util.alternateAlphabet[(value2 & 15) << 2]).append('=');
				}
			} else {
				builder.append(Base64Util.alternateAlphabet[(value & 3) << 4]).append('=').append('=');
			}
		}
		return builder.toString();
	}

	ScriptUtil() throws Throwable {
		throw new Error();
	}

	static final void pushObjectLocal(ScriptState state, int arg) {
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = state.objectLocals[state.intOperands[-800229703 * state.pc]];
	}

	public static void toggleFlag(int index, int arg1) {
		ToggleEntry flag = (ToggleEntry) ToggleRegistry.entries.get(index);
		if (flag != null) {
			flag.enabled = !flag.enabled;
			flag.state.setState(flag.enabled, 2055592305);
		}
	}

	static final void throwUnsupported(ScriptState state, int arg) {
		throw new RuntimeException("");
	}

	/**
	 * Mask -2 gives a fixed value and -1 only clamps volume to 2..126; otherwise the low 7 bits of
	 * mask scale volume by n/128, and the clamped result is added to mask's upper bits. Mask 320
	 * with volume 100 gives 64*100>>7 = 50, plus 256, so 306.
	 */
	public static final int scaleVolume(int mask, int volume, int arg) {
		if (-2 == mask) {
			return 12345678;
		}
		if (-1 == mask) {
			if (volume < 2) {
				volume = 2;
			} else if (volume > 126) {
				volume = 126;
			}
			return volume;
		}
		volume = (mask & 127) * volume >> 7;
		if (volume < 2) {
			volume = 2;
		} else if (volume > 126) {
			volume = 126;
		}
		return (mask & 0xff80) + volume;
	}

	static final void invokeScript(ScriptState state, byte arg1) {
		int scriptId = state.intOperands[state.pc * -800229703];
		ClientScript script = ConfigDecoder2.loadCachedDefinition(scriptId, (byte) 14);
		if (script == null) {
			throw new RuntimeException();
		} else {
			int[] intLocals = new int[script.intLocalCount * 102894459];
			Object[] stringLocals = new Object[-1564191497 * script.stringLocalCount];
			long[] longLocals = new long[321331823 * script.longLocalCount];
			// Arguments are taken in order from the top of each stack, with the deepest one
			// landing in local 0, and then each stack is lowered past them.
			for (int index = 0; index < -1493901753 * script.intArgCount; index++) {
				intLocals[index] = state.intStack[index + (2028895127 * state.intStackSize - -1493901753 * script.intArgCount)];
			}
			for (int index = 0; index < script.stringArgCount * -1555640527; index++) {
				stringLocals[index] = state.objectStack[index + (state.objectStackSize * -443336217 - -1555640527 * script.stringArgCount)];
			}
			for (int index = 0; index < script.longArgCount * 1603334951; index++) {
				longLocals[index] = state.longStack[317358477 * state.longStackSize - script.longArgCount * 1603334951 + index];
			}
			state.intStackSize -= script.intArgCount * 1215088849;
			state.objectStackSize -= script.stringArgCount * -1881048281;
			state.longStackSize -= -1025161085 * script.longArgCount;
			ActionSetHolder stack = new ActionSetHolder();
			stack.script = state.script;
			stack.pc = 1553806867 * state.pc;
			stack.intLocals = state.intLocals;
			stack.objectLocals = state.objectLocals;
			stack.longLocals = state.longLocals;
			// This throws before the caller's frame is stored, but by then the arguments have
			// already been removed from the stacks.
			if (-1170678067 * state.callDepth >= state.actionSets.length) {
				throw new RuntimeException();
			}
			state.actionSets[(state.callDepth -= 1767490043) * -1170678067 - 1] = stack;
			state.script = script;
			state.opcodes = state.script.operandTypes;
			state.intOperands = state.script.intOperands;
			state.pc = -66826121;
			state.intLocals = intLocals;
			state.objectLocals = stringLocals;
			state.longLocals = longLocals;
		}
	}
}
