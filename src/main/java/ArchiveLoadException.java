/**
 * Holds one Font3 reference in a public static field, shared across the program.
 */
public class ArchiveLoadException {

	public static Font3 archiveHandle;
}
