/**
 * Holds one public static int, which is zero until it is assigned.
 */
public class MapMarkerConfig {
	public static int hintMapMarkersId;
}
