/**
 * Made once at start-up and kept in SpotAnimScripts.scriptHolder.
 */
public class ScriptRegistry {
}
