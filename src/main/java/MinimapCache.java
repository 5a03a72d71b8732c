/**
 * Holds one shared static rasterizer in the field minimapBuffer, null until assigned.
 */
public class MinimapCache {
	public static AbstractRasterizer minimapBuffer;
}
