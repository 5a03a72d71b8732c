/**
 * Holds a single public static int, which stays zero until something assigns it.
 */
public class MapDotConfig {
	public static int mapDotsId;
}
