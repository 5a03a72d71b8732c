public class ScriptRunner {

	/**
	 * Runs a component's event script with the cycle limit the client uses for component events
	 * (SessionState.queueObjectUpdates).
	 */
	static void run(ScriptEvent event, byte unused) {
		ModeType3.runScriptEvent(event, 2000000, -1542688291);
	}
}
