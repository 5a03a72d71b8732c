/**
 * A marker interface with no methods, so implementing it adds no behaviour.
 */
public interface ScriptCallback {
}
