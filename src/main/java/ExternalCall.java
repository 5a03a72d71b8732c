/**
 * Holds one shared JsCall instance in a static field for reuse.
 */
public class ExternalCall {

	static JsCall instance;
}
