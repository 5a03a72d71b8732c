/**
 * Takes the two-int script action ModelCache.executeAction pops.
 */
public class ScriptActionHandler {

	static ScriptActionHandler handler = new ScriptActionHandler();

	// The code holds no worker for this action: the instruction ends as the switch's default does.
	void performAction(int first, int second, byte unused) throws ScriptActionException {
		FloatValueComparator.endWithoutHandler();
	}
}
