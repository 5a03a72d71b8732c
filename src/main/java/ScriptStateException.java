/**
 * A checked exception with no added fields, so callers must declare or catch it.
 */
public class ScriptStateException extends Exception {
}
