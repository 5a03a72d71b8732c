/**
 * Keeps an array of AbstractRasterizer in a static field, null until it is set.
 */
public class MapMarkerSprites {
	static AbstractRasterizer[] markerSprites;
}
