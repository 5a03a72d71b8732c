/**
 * Declares no members of its own, so it behaves exactly like its checked parent.
 */
public class ScriptExecutionException extends ScriptActionException {
}
