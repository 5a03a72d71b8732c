/**
 * Keeps one public static int count, zero until something assigns it.
 */
public class SharedRecord {

	public static int sharedCount;
}
