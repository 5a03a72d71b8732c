/**
 * A single public static Archive field, null until something assigns it.
 */
public class ResourceStores {

	public static Archive resourceStore;
}
