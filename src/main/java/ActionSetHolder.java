/**
 * A saved caller frame: the script, its instruction position and its locals, stored by
 * ScriptUtil.invokeScript and restored by ClientEffect.popScriptFrame.
 */
public class ActionSetHolder {
	// Typed by its one use (InteractionMode.getHoveredItemId reads .active); made here, and no code turns it on.
	static MenuModeState modeState = new MenuModeState();
	// Typed by its one use (Justification.isPreferenceSet reads .actionKey); made here, no code sets a key, so the check fails.
	static MenuActionSet actionSet = new MenuActionSet();
	// Read by Language.isConfigFlagSet; made here.
	static ConfigFlagHolder configHolder = new ConfigFlagHolder();
	ClientScript script;
	int pc;
	int[] intLocals;
	Object[] objectLocals;
	long[] longLocals;
}
