/**
 * Looks up the variable context of one id.
 */
public interface EntryStore {

	ActionContext findContext(int id, int unused);
}
