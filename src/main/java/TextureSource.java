/**
 * Serves texture pixels by id, as ARGB ints or as float colours, and tells whether a texture's
 * data is loaded. The size and flag arguments ask for the texture at a given size.
 */
public interface TextureSource {

	boolean isSpriteReady(int id, MessageSender sender, float brightness, int width, int height, boolean flip, int dummy);

	boolean isSpriteReadyNoScale(int id, MessageSender sender, float brightness, int width, int height, boolean flip);

	boolean isSpriteReadyFlagged(int id, MessageSender sender, float brightness, int width, int height, boolean flip);

	int[] getArgbInts(int id, float brightness, int width, int height, boolean flip, int dummy);

	int[] getArgbIntsB(int id, float brightness, int width, int height, boolean flip);

	int[] getArgbIntsC(int id, float brightness, int width, int height, boolean flip);

	int[] getColorInts(int id, float brightness, int width, int height, boolean flip, int dummy);

	int[] getColorIntsRaw(int id, float brightness, int width, int height, boolean flip);

	float[] getFloatColors(int id, float brightness, int width, int height, boolean flip);

	float[] getFloatColorsScaled(int id, float brightness, int width, int height, boolean flip, int dummy);

	float[] getFloatColorsBoosted(int id, float brightness, int width, int height, boolean flip);

	float[] getFloatColorsShaded(int id, float brightness, int width, int height, boolean flip);

	void evictEntry(int id);

	void flushPending();

	void trimCache();

	void releaseBuffers();
}
