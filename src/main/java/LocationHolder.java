/**
 * Holds one public static LocationDefinition, locations, for shared access.
 */
public class LocationHolder {
	public static LocationDefinition locations;
}
