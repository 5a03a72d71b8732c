/**
 * A marker interface without methods; its type alone is what implementers share.
 */
public interface ScriptResource {
}
