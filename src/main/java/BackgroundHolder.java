/**
 * Holds one rasterizer in a static field shared within the package.
 */
public class BackgroundHolder {

	static AbstractRasterizer sprite;
}
