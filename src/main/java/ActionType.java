/**
 * Eleven constants are built in the static block, each storing its type id times a multiplier (the
 * second constructor argument is ignored), and each is filed into the 32-slot byTypeId table at
 * the index that stored value times a second multiplier yields. The four order methods each return
 * a new array of the same eleven constants in the same order. setScreenSizeFromStack casts two int
 * stack entries to short and replaces any width or height of zero or below with 256 or 205, so
 * 40000 becomes -25536 and then 256. setCurrentLevel acts only when canProceed allows, resetting
 * savedToken if the new value differs from the stored one before setting game state 16.
 */
public class ActionType {
	public int typeId;
	public static ActionType type14;
	public static ActionType type15;
	public static ActionType type16;
	public static ActionType type19;
	static AbstractRasterizer[] rasterizers;
	public static ActionType type26;
	static ActionType type27;
	public static ActionType type28;
	static ActionType type23;
	static ActionType type24;
	public static ActionType type30;
	public static ActionType type29;
	static ActionType[] byTypeId;

	static {
		type14 = new ActionType(14, 0);
		type15 = new ActionType(15, -1);
		type16 = new ActionType(16, -2);
		type19 = new ActionType(19, -2);
		type23 = new ActionType(23, 4);
		type24 = new ActionType(24, -1);
		type26 = new ActionType(26, 0);
		type27 = new ActionType(27, 0);
		type28 = new ActionType(28, -2);
		type29 = new ActionType(29, -2);
		type30 = new ActionType(30, -2);
		byTypeId = new ActionType[32];
		ActionType actionTypes[] = getPrimaryOrder();
		for (int i = 0; i < actionTypes.length; i++) {
			byTypeId[actionTypes[i].typeId * -69437197] = actionTypes[i];
		}
	}

	static ActionType[] getPrimaryOrder() {
		return new ActionType[] { type16, type28, type27, type30, type15,
				type23, type14, type26, type29, type19, type24 };
	}

	static ActionType[] getSecondaryOrder() {
		return new ActionType[] { type16, type28, type27, type30, type15,
				type23, type14, type26, type29, type19, type24 };
	}

	static ActionType[] getTertiaryOrder() {
		return new ActionType[] { type16, type28, type27, type30, type15,
				type23, type14, type26, type29, type19, type24 };
	}

	ActionType(int typeId, int unused) {
		this.typeId = typeId * 857169979;
	}

	static ActionType[] getQuaternaryOrder() {
		return new ActionType[] { type16, type28, type27, type30, type15,
				type23, type14, type26, type29, type19, type24 };
	}

	static final void handleActorPreview(ScriptState script, int unused) {
		ScriptFrame frame = script.useAltFrame ? script.altFrame : script.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		TargetHighlighter.runScriptIfType5(widget, widgetArray, script, -482405317);
	}

	static final void setScreenSizeFromStack(ScriptState script, int unused) {
		script.intStackSize -= -1140365234;
		client.viewportWidth = (short) script.intStack[script.intStackSize * 2028895127];
		if (client.viewportWidth <= 0)
			client.viewportWidth = 256;
		client.viewportHeight = (short) script.intStack[1 + (script.intStackSize * 2028895127)];
		if (client.viewportHeight <= 0)
			client.viewportHeight = 205;
	}

	public static void setCurrentLevel(int scriptInput, int unused) {
		if (ScriptOpHandler.canProceed(-792501648)) {
			int currentLevel = LoginState.reconnectWorld * -1417494947;
			if (scriptInput != currentLevel) {
				LoginState.savedToken = -8185294113456035577L;
			}
			LoginState.reconnectWorld = -1807219211 * scriptInput;
			ThreadedOutputBuffer.setGameState(16, -1175718750);
		}
	}

	static final void applyEntityAction(ScriptState script, int unused) {
		int scriptInput = script.intStack[(script.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(scriptInput, -1398664293);
		WidgetArray widgetArray = Widget.widgetArrays[scriptInput >> 16];
		MathUtil.applyActorAction(widget, widgetArray, script, 1398708048);
	}
}
