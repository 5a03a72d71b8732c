/**
 * A checked exception with no members of its own, so callers must declare or catch it.
 */
public class ScriptHandlerException extends Exception {
}
