/**
 * Holds one archive in a public static field that any code may replace.
 */
public class BinaryStore {

	public static Archive binaryArchive;
}
