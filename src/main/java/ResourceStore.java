/**
 * A single public static Archive field, null until something assigns it.
 */
public class ResourceStore {

	public static Archive archive;
}
