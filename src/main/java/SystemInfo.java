/*
 * Reads the JVM's OS name, architecture and version once during class initialisation, lower-cases
 * them and joins them into info. Any property that cannot be read falls back to "Unknown". The
 * other static methods are script and menu helpers: they pop operands from ScriptState.intStack,
 * look up widgets or table nodes, and queue error reports through ModelData.
 */
import java.io.File;

public class SystemInfo {

	public static String osName;
	static String osVersion;
	public static String osArch;
	/**
	 * Built as "name (arch) [version]"; with os.name "Linux" and os.arch "amd64" it starts "linux
	 * (amd64) [".
	 */
	public static String info;

	SystemInfo() throws Throwable {
		throw new Error();
	}

	/**
	 * Forwards to BrowserLauncher.openUrl with the "openjs" target and a fixed byte; seed is not
	 * passed on.
	 */
	public static void openUrlViaJsF(String url, boolean newTab, boolean fromEmbed, byte seed) {
		BrowserLauncher.openUrl(url, newTab, "openjs", fromEmbed, (byte) 89);
	}

	/**
	 * Wraps the arguments in a ReportAction and hands it to ModelData.enqueueLimited.
	 */
	public static void reportError(ErrorSource source, String message, int code, Throwable cause, int seed) {
		ModelData.enqueueLimited(new ReportAction(source, message, code, cause), 2085019143);
	}

	/**
	 * The current instruction's operand picks one of the script's tables, and the popped value is
	 * the key. A found key adds its scaled stored value to pc, so execution jumps; a missing key
	 * leaves pc unchanged.
	 */
	static final void pushLinkedSlotCount(ScriptState state, int dummy) {
		NodeHashTable table = state.script.nodeTables[state.intOperands[-800229703 * state.pc]];
		IntNode node = (IntNode) table.findNode(state.intStack[(state.intStackSize -= 1577301031) * 2028895127]);
		if (node != null)
			state.pc += 385826965 * node.value;
	}

	static final void runWidgetScriptA(ScriptState state, byte dummy) {
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -255102978);
		// The upper 16 bits of the component id select the widget array, so 0x00050003 uses
		// widgetArrays[5].
		WidgetArray widgets = Widget.widgetArrays[componentId >> 16];
		AudioOutputListener.applyWidgetScript(widget, widgets, state, -144655995);
	}

	static final void runWidgetScriptB(ScriptState state, int dummy) {
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -1162081032);
		WidgetArray widgets = Widget.widgetArrays[componentId >> 16];
		// Same lookup as runWidgetScriptA, but the widget and array go to
		// StringPair.applyScriptString.
		StringPair.applyScriptString(widget, widgets, state, (byte) 113);
	}

	/**
	 * Returns false with no active entry. Otherwise a world id of 2000 or more is first lowered by
	 * a fixed amount, and only then compared with 1007.
	 */
	static boolean tickAndCheckTimer(int dummy) {
		if (ClientFlags.activeEntry == null)
			return false;
		else {
			if (-2030053585 * ClientFlags.activeEntry.worldId >= 2000)
				ClientFlags.activeEntry.worldId -= -1363705552;
			if (-2030053585 * ClientFlags.activeEntry.worldId == 1007)
				return true;
			return false;
		}
	}

	static final void pushMin(ScriptState state, int dummy) {
		state.intStackSize -= -1140365234;
		int first = state.intStack[2028895127 * state.intStackSize];
		int second = state.intStack[1 + 2028895127 * state.intStackSize];
		// Pushes the smaller of the two values read from the new top: 7 and 3 push 3, and equal
		// values push that value.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = first < second ? first : second;
	}

	static boolean hasPendingEntries(int dummy) {
		if (-938768445 * ClientFlags.menuEntryCount > 0)
			return true;
		return false;
	}

	static {
		// getProperty returns null for a missing key, and toLowerCase on null throws. That
		// exception, or a security exception, is caught and leaves "Unknown" in place.
		String value = "Unknown";
		try {
			value = System.getProperty("java.vendor").toLowerCase();
		} catch (Exception exception) {
		}
		value = value.toLowerCase();
		value = "Unknown";
		try {
			value = System.getProperty("java.version").toLowerCase();
		} catch (Exception exception) {
		}
		value = value.toLowerCase();
		value = "Unknown";
		try {
			value = System.getProperty("os.name").toLowerCase();
		} catch (Exception exception) {
		}
		osName = value.toLowerCase();
		value = "Unknown";
		try {
			value = System.getProperty("os.arch").toLowerCase();
		} catch (Exception exception) {
		}
		osArch = value.toLowerCase();
		value = "Unknown";
		try {
			value = System.getProperty("os.version").toLowerCase();
		} catch (Exception exception) {
		}
		osVersion = value.toLowerCase();
		info = String.format("%s (%s) [%s]", osName, osArch, osVersion);
		// The home directory falls back to "~/" when user.home cannot be read.
		value = "~/";
		try {
			value = System.getProperty("user.home").toLowerCase();
		} catch (Exception exception) {
		}
		File homeDirectory = new File(value);
	}
}
