public interface VariableLookup {
	ActionContext getContext(ContextType type, int id, int unused);

	ComponentBinding getBinding(int id, int unused);
}
