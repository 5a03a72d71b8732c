/**
 * Static startup fields: an array of rasterizers and a flag for HD loading sprites.
 */
public class StartupFlags {

	static AbstractRasterizer[] entries;
	static boolean useHdLoadingSprites;
}
