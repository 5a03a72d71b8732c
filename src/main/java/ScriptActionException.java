public class ScriptActionException extends Exception {
}
