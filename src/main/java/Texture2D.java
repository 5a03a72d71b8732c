/**
 * A two-dimensional texture of either toolkit, as the toolkit's createTexture2D returns it.
 */
public interface Texture2D extends GpuResource {

	void requestLoad();

	void requestUnload();

	void requestRefresh();

	int getWidth();

	int getHeight();

	/**
	 * The coordinate the texture is sampled with at texel u along its width.
	 */
	float getU(float u);

	float getV(float v);

	/**
	 * The coordinates of the far edge of the texture.
	 */
	float getMaxU();

	float getMaxV();

	boolean canRepeat();

	void setWrap(boolean repeatU, boolean repeatV);

	void setClamp(boolean clampU, boolean clampV);

	/**
	 * Replaces a region of level 0 with ARGB pixels, rows scanWidth apart from offset.
	 */
	void updateInts(int x, int y, int width, int height, int[] pixels, int offset, int scanWidth);

	/**
	 * Reads a region of level 0 as ARGB pixels into out, width ints to a row from offset.
	 */
	void getPixels(int x, int y, int width, int height, int[] out, int offset);

	void updateBytes(int x, int y, int width, int height, byte[] pixels, IconCategory format, int offset, int scanWidth);
}
