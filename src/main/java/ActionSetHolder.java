/**
 * A saved caller frame: the script, its instruction position and its locals, stored by
 * ScriptUtil.invokeScript and restored by ClientEffect.popScriptFrame.
 */
public class ActionSetHolder {
	ClientScript script;
	int seed;
	int[] intLocals;
	Object[] objectLocals;
	long[] longLocals;
}
