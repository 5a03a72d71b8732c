/**
 * The page-side functions a script can call through the applet's host page.
 */
public class ScriptHook {
	// Call type 5, which no other name takes.
	static JsCall booleanHook = JsCall.CALL_TYPE_5;
}
