/**
 * The developer command that lists what the client is running.
 */
public class DebugHelper {

	// Taken as logging every live thread with its state, one line each.
	void execute(int dummy) {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			ParamTextResolver.appendLogLines(thread.getName() + " " + thread.getState(), 1468322118);
		}
	}
}
