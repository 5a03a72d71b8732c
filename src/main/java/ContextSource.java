/**
 * Looks up the variable contexts of one domain by mode and id, and reads their values.
 */
public interface ContextSource {

	ActionContext getEntryForKind(InteractionMode mode, int id, int unused);

	ActionContext findEntry(InteractionMode mode, int id);

	ActionContext getEntry(InteractionMode mode, int id);

	ActionContext lookupEntry(InteractionMode mode, int id);

	ActionContext resolveEntry(InteractionMode mode, int id);

	int computeEntryHash(ActionContext context, byte unused);

	int hashEntry(ActionContext context);

	int readIntKey(ActionContext context);

	int readIntSlot(ActionContext context);
}
