/**
 * Keeps one file store archive in a public static field.
 */
public class FileStores {

	public static Archive fileStore;
}
