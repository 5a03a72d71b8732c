/**
 * A saved caller frame: the script, its instruction position and its locals, stored by
 * ScriptUtil.invokeScript and restored by ClientEffect.popScriptFrame.
 */
public class ActionSetHolder {
	// Typed by its one use (InteractionMode.getHoveredItemId reads .active); made here, and no code turns it on.
	static MenuModeState modeState = new MenuModeState();
	ClientScript script;
	int seed;
	int[] intLocals;
	Object[] objectLocals;
	long[] longLocals;
}
