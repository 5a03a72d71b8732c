/**
 * The switches ScriptUtil.toggleFlag flips, by index.
 */
public class ToggleRegistry {
	static java.util.HashMap entries = new java.util.HashMap();
}
