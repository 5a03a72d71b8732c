/**
 * Holds two archive references in public static fields, shared across the program.
 */
public class ArchiveHolder {

	public static Archive archive;
	public static Archive modelArchive;
}
