/*
 * Holds the working state of a script run. It has int, object and long operand stacks of 1000
 * slots each with their size counters, five local int arrays of 5000 slots, and two ScriptFrames,
 * of which useAltFrame selects the active one. The static operations read and write these arrays
 * directly through the size fields, and the arrays are sized once in the constructor. Static
 * helpers also pick a graphics level from the memory size and a drawing benchmark, then save it,
 * and perform several widget and menu script operations.
 */
import java.util.HashMap;
import java.util.Map;

public class ScriptState {

	ScriptFrame frame;

	Object[] objectLocals;

	ScriptHelper helper;

	int[] arrayLengths;

	int[][] localIntArrays;

	int[] intStack;

	int intStackSize;

	Object[] objectStack;

	int objectStackSize;

	int[] intOperands;

	int longStackSize;

	int callDepth;

	Map interactionValues;

	ActionSetHolder[] actionSets;

	ScriptFrame altFrame;

	ScriptTarget target;

	Map secondaryValues;

	SceneObject source;

	boolean useAltFrame;

	ScriptCallback scriptCallback;

	ScriptResource scriptResource;

	int sampleCount;

	long[] longStack;

	int cursor;

	ResourceEntry resourceEntry;

	FileChooserDialog fileChooser;

	int[] intArgsCopy;

	OpcodeType[] opcodes;

	int pc;

	long[] longLocals;

	PropertyTable properties;

	ClientScript script;

	int[] intLocals;

	SceneEntity activeEntity;

	NodeHashTable[] switchTables;

	StringTable stringTable;


	ScriptHandle activeHandle;

	Object sourceData;

	ConfigTable table;

	ScriptState() {
		this.arrayLengths = new int[5];
		this.localIntArrays = new int[5][5000];
		this.intStack = new int[1000];
		this.intStackSize = 0;
		this.objectStack = new Object[1000];
		this.objectStackSize = 0;
		this.longStack = new long[1000];
		this.longStackSize = 0;
		this.callDepth = 0;
		this.actionSets = new ActionSetHolder[50];
		this.frame = new ScriptFrame();
		this.altFrame = new ScriptFrame();
		this.secondaryValues = new HashMap();
		this.interactionValues = new HashMap();
		this.cursor = 0;
		// pc starts at a fixed constant rather than 0.
		this.pc = -66826121;
	}

	static void updateDisplayMode(SyncedBitFlagBuffer bitFlags, byte dummy) {
		bitFlags.setBaseDelay(0, 671951108);
		int level;
		// Below 96 the benchmark is skipped and level 1 with the lowest settings is used.
		if (AppletClientBase.maxMemoryMb * -197065905 < 96) {
			level = 1;
			client.applyLowestSettings(true, 1407862791);
			bitFlags.addFlagsB(64, (byte) 68);
		} else {
			int benchmarkScore = AbstractFlagged.benchmarkDrawing((byte) -34);
			// Lower scores give higher levels. A score of 300 falls in 105..503 and gives level 3,
			// while anything above 1001 falls back to level 1.
			if (benchmarkScore <= 104) {
				level = 4;
				PlatformSettings.applyStatesProfileA();
			} else if (benchmarkScore <= 503) {
				level = 3;
				ModeType.refreshSettings((short) 52);
			} else if (benchmarkScore <= 1001) {
				level = 2;
				SpawnInfo.resetSettings(794431041);
			} else {
				level = 1;
				client.applyLowestSettings(true, 1081249399);
			}

			// The score is recorded only on the path where the benchmark ran.
			bitFlags.setConfigValue(0, benchmarkScore, -1877040299);
		}

		if (PreferencesHolder.preferences.overridableModeSecondary.getModeIndex(1587124918) != 0) {
			PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.overridableModePrimary, 0, -87890050);
			ToolkitManager.switchToolkit(0, false, 282794460);
		} else {
			PreferencesHolder.preferences.setFlagAndRefresh(PreferencesHolder.preferences.overridableModeSecondary, true, -1957201803);
		}

		TaggedTextRenderer.writeSaveFile(1338164479);
		// The level is applied last, after the save file is written.
		bitFlags.setThreshold(level, (byte) -22);
	}

	static final void clearPendingActions(ScriptState state, int dummy) {
		ResourceIndex2.resetTimers(-1876339002);
	}

	static String formatTargetName(MenuGroup entry, int dummy) {
		return entry.name + ColorUtil.toColTag(16777215, -1465053709) + " >";
	}

	static final void pushInterfaceAction(ScriptState state, int dummy) {
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget component = ArcSteeringResolver.getLoadedComponent(componentId, 290837842);
		// The upper 16 bits of componentId pick the root array, so 0x00050003 selects root 5.
		WidgetArray root = Widget.widgetArrays[componentId >> 16];
		OverlayDefinition.setPositionFromStack(component, root, state, (short)9515);
	}

	static void setViewportSize(int width, int height, byte b) {
		ClientFlags.viewportX = width * -1309207187;
		ClientFlags.viewportY = -1613427431 * height;
	}

	static final void pushObjectAction(ScriptState state, short dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		ResourceLoader.setComponentText(widget, widgetArray, state, 1876661505);
	}
}
