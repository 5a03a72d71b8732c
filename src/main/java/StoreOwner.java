/**
 * Gives the variable context of a slot, so a store can answer a slot nothing was written to with
 * the default of its value type.
 */
public interface StoreOwner {

	ActionContext getContext(int id);
}
