/**
 * Holds the static Archive field indexedStore, which is null until assigned.
 */
public class IndexedStores {

	public static Archive indexedStore;
}
