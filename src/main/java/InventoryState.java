/**
 * Holds the shared InventoryDefinitions table, which is null until assigned.
 */
public class InventoryState {
	public static InventoryDefinitions inventories;
}
