/**
 * Holds a single public static int, which is zero until something sets it.
 */
public class MapViewX {
	public static int scrollX;
}
