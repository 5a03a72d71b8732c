import java.lang.management.GarbageCollectorMXBean;

/**
 * Static script operations pop arguments from a ScriptState's int stack, look values up in
 * definition, parameter or slot tables, and push results onto the int or object stack. The class
 * also decodes a fixed-layout LocationObject record from a packet and sizes the per-interface
 * widget tables. The constructor throws, so the class is used only through its statics.
 */
public class ScriptOps3 {

	public static final int OP_20 = 20;

	public static final int OP_1 = 1;

	public static final int OP_41 = 41;

	public static final int OP_4 = 4;

	public static final int OP_2 = 2;

	public static final int OP_5 = 5;

	public static final int OP_9 = 9;

	public static final int OP_7 = 7;

	public static final int OP_0 = 0;

	public static final int OP_17 = 17;

	public static final int OP_18 = 18;

	public static final int OP_19 = 19;

	public static final int OP_6 = 6;

	public static final int OP_3 = 3;

	public static final int OP_42 = 42;

	public static final int OP_44 = 44;

	public static final int OP_45 = 45;

	public static final int OP_98 = 98;

	public static final int OP_99 = 99;

	static GarbageCollectorMXBean garbageCollectorBean;

	/**
	 * Always throws, so no instance can exist.
	 */
	ScriptOps3() throws Throwable {
		throw new Error();
	}

	// Pushes either the default value or the value from the given group when the group is not -1.
	static void pushLookupValue(ScriptState state, int dummy) {
		// Pops two values: the lower slot is the group id and the one above it is the key.
		state.intStackSize -= -1140365234;
		int groupId = state.intStack[state.intStackSize * 2028895127];
		int key = state.intStack[1 + 2028895127 * state.intStackSize];
		ConfigDefinition2 definition = BaseObjectState.baseObjects.getDefinition(key, (byte) -77);
		// This branch picks the stack. A definition for which isSolidFor holds pushes a string
		// onto the object stack; otherwise an int goes onto the int stack.
		if (definition.isSolidFor(1020500768)) {
			String text = definition.name;
			if (groupId == -1) {
				state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = text;
			} else {
				// The group's string parameter for the key, falling back to the definition name.
				state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = ParamHolder.paramTables
						.getGroup(groupId, -1072906916).getStringParameterWithIndex(key, text, -939178816);
			}
		} else {
			int number = -162093731 * definition.priority;
			if (groupId == -1) {
				state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = number;
			} else {
				state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ParamHolder.paramTables
						.getGroup(groupId, -2042746105).getIntParameterWithDefault(key, number, -222314319);
			}
		}
	}

	final static void runScriptCallD(ScriptState state, byte dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		ConfigDefinition.pushPairedBytes(widget, widgetArray, state, -1351974527);
	}

	final static void pushScriptResult(ScriptState state, byte dummy) {
		// Pops two values and pushes one result, a net drop of one slot.
		state.intStackSize -= -1140365234;
		int first = state.intStack[state.intStackSize * 2028895127];
		int second = state.intStack[1 + 2028895127 * state.intStackSize];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PriorityLevel.sumCountsForKey(first, second, false,
				-515341158);
	}

	final static void pushSocialFlag(ScriptState state, int dummy) {
		// Pushes 1 only when the watch is active and the toolkit is ready, and 0 otherwise.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.sessionWatch
				.isActive(1800170636) && ScriptUtils.toolkit.isReady() ? 1 : 0;
	}

	/**
	 * Reads a fixed 24-byte record: three bytes (id and two enum ordinals), two signed shorts, two
	 * unsigned shorts, three ints and a trailing flag byte. An ordinal past the end of the enum's
	 * values throws ArrayIndexOutOfBoundsException.
	 */
	public static LocationObject decodeSpawnInfo(PacketBuffer stream, int dummy) {
		int id = stream.readUnsignedByte(-1130636365);
		ObjectType objectType = ObjectType.getValues()[stream.readUnsignedByte(-1130636365)];
		Justification justification = Justification.getValues()[stream.readUnsignedByte(-1130636365)];
		int offsetX = stream.readSignedShortA((byte) 0);
		int offsetY = stream.readSignedShortA((byte) 0);
		int width = stream.readUnsignedShort((byte) -85);
		int height = stream.readUnsignedShort((byte) -31);
		int firstInt = stream.readIntLeB(1097722201);
		int secondInt = stream.readIntLeB(1097722201);
		int thirdInt = stream.readIntLeB(1097722201);
		// Only the byte value 1 counts as true; 2 or 255 give false.
		boolean flag = stream.readUnsignedByte(-1130636365) == 1;
		return new LocationObject(id, objectType, justification, offsetX, offsetY, width, height, firstInt, secondInt, thirdInt, flag);
	}

	final static void refreshPanel(ScriptState state, int dummy) {
		// The script state is not read.
		ObjectDefinition3.clearCachesAndGc(890068096);
	}

	public static int getArrayValue(int arrayId, int index, boolean flag, byte dummy) {
		ItemSlots entry = BoundedRenderTarget.getCachedEntry(arrayId, flag, -1300179552);
		// -1 means either a missing entry or an index outside 0 to length-1, so it cannot be told
		// apart from a stored -1.
		if (entry == null) {
			return -1;
		} else if (index >= 0 && index < entry.slotIds.length) {
			return entry.slotIds[index];
		} else {
			return -1;
		}
	}

	final static void runScriptCallE(ScriptState state, int dummy) {
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 514756414);
		WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
		LoginState.applyPlatformOperand(widget, widgetArray, state, -1934142515);
	}

	public static void initTables(int dummy) {
		// Both arrays are sized by the interface archive's entry count and replace any earlier
		// arrays, dropping loaded state. Lookups such as runScriptCallE index widgetArrays by
		// interface number, so this has to run first.
		Widget.widgetArrays = new WidgetArray[InterfaceStore.interfacesArchive.getEntryCount((byte) 1)];
		Widget.loadedFlags = new boolean[InterfaceStore.interfacesArchive.getEntryCount((byte) 1)];
	}

	final static void setBoolFromStack(Widget widget, WidgetArray widgetArray, ScriptState state, int dummy) {
		int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		// Only exactly 1 sets the flag; any other value, including 2, clears it. The widget is
		// then marked as updated.
		widget.enabledFlag = 1 == value;
		FullScreenHelper.markEntityUpdated(widget, -1909834947);
	}

}
