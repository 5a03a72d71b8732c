/**
 * Holds one archive in a public static field that any code may replace.
 */
public class BufferedStoreSub {

	public static Archive imageStore;
}
