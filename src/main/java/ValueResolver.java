/**
 * Resolves the variable references a script's operands name: a context by mode and id, or a
 * bound component by id.
 */
public interface ValueResolver extends ContextSource, ComponentSource {

	default ActionContext resolveValueWithMode(InteractionMode mode, int id, int unused) {
		return getEntryForKind(mode, id, unused);
	}

	default ComponentBinding resolveValue(int id, int unused) {
		return getPageAt(id, unused);
	}
}
