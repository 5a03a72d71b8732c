/**
 * Holds a single public static Archive, libraryArchive, for shared access.
 */
public class LibraryStore {

	public static Archive libraryArchive;
}
