/**
 * Holds one static ScriptOpHandler2 reference, null until something assigns it.
 */
public class PingTracker {
	static ScriptOpHandler2 pending;
}
