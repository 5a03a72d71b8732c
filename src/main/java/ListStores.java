/**
 * Holds one public static Archive, listStore, shared across the client.
 */
public class ListStores {

	public static Archive listStore;
}
