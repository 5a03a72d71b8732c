/**
 * Holds one MemoryCache in a public static field, null until it is assigned.
 */
public class MemoryState {
	public static MemoryCache memoryCache;
}
