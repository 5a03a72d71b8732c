/**
 * Holds the public static counter instanceCount, which starts at zero.
 */
public class InstanceStats {
	public static int instanceCount;
}
