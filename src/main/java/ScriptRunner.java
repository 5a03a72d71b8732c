public class ScriptRunner {

	/**
	 * Runs a component's event script with the cycle limit the client uses for component events
	 * (SessionState.queueObjectUpdates).
	 */
	static void run(ScriptEvent event, byte unused) {
		ModeType3.runScriptEvent(event, 2000000, -1542688291);
	}

	/**
	 * Runs the script bound to the trigger for id, or, when there is none, the one bound for
	 * fallbackId (-1 for none), on the acquired state. With no script the state is released unrun.
	 */
	static void runScript(ActionKind trigger, int id, int fallbackId, ScriptState state, int unused) {
		ClientScript script = getTriggerScript(trigger, id);
		if (script == null && fallbackId != -1) {
			script = getTriggerScript(trigger, fallbackId);
		}
		if (script != null) {
			// A trigger passes no arguments: the locals start cleared, sized as the script declares.
			state.intLocals = new int[script.intLocalCount * 102894459];
			state.objectLocals = new String[-1564191497 * script.stringLocalCount];
			state.longLocals = new long[script.longLocalCount * 321331823];
			WidgetTextRenderer.initScript(script, 2000000, state, -1905355002);
		} else {
			ConfigDecoder.resetFrameCounter(-1626714325);
		}
	}

	static void execute(ActionKind trigger, int id, int fallbackId, ScriptState state, int unused) {
		runScript(trigger, id, fallbackId, state, unused);
	}

	// A trigger-bound script is the scripts archive group named "<trigger code>,<id>".
	static ClientScript getTriggerScript(ActionKind trigger, int id) {
		int group = ScriptStore.scriptsArchive.getGroupId(trigger.code * 2122000131 + "," + id, 0);
		return group == -1 ? null : ConfigDecoder2.loadCachedDefinition(group, (byte) 14);
	}
}
