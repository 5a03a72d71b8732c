/**
 * Looks up an ActionContext by interaction mode and id, or a ComponentBinding by id.
 */
public interface VariableLookup {
	ActionContext getContext(InteractionMode type, int id, int unused);

	ComponentBinding getBinding(int id, int unused);
}
