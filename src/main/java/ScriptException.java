/**
 * A checked base exception; ScriptActionException, and through it ScriptExecutionException, extend
 * it.
 */
public class ScriptException extends Exception {
}
