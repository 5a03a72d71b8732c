public class ScriptExecutionException extends ScriptException {
}
