/**
 * Holds one shared static rasterizer in the field minimapRaster, null until assigned.
 */
public class MinimapState {
	public static AbstractRasterizer minimapRaster;
}
