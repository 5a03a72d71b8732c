/**
 * Holds the static ConfigCache field items, which is null until assigned.
 */
public class ItemState {
	public static ConfigCache items;
}
