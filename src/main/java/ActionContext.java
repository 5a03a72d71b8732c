/**
 * One variable's definition: the domain whose store holds it, its slot in that store and its
 * value type.
 */
public class ActionContext {
	InteractionMode mode;
	// Stored encoded; reads multiply it by -8444757.
	int slot;
	ValueType valueType;
	// Resolves its default through the mode's override rather than the value type.
	boolean flagged;
	// The client setting the variable drives (5 and 6 are read); read as settingType * -477326913.
	int settingType;
}
