// The camera's checked exception under the name ModelCache.executeAction declares: ScriptExecutionException extends it.
public class ScriptActionException extends ScriptException {
}
