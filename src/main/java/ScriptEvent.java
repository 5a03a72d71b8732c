/**
 * The record passed to ScriptRunner.run; ScriptCharTable.runById fills only its arguments.
 */
public class ScriptEvent extends LinkedNode2 {
	Object[] arguments;
	Widget source;
	Widget target;
	int mouseX;
	int mouseY;
	int opIndex;
	int keyTyped;
	int keyPressed;
	int cursor;
	String opBase;
}
