/**
 * The 2D texture operations of a GL texture under the names its implementation gives them. Several
 * methods stand in more than one copy; the copies do the same work.
 */
public interface GlTextureAccess {

	void setSubImageInt(int x, int y, int w, int h, int[] pixels, int offset, int rowLength);

	void setSubImageInt2(int x, int y, int w, int h, int[] pixels, int offset, int rowLength);

	void setSubImageInt3(int x, int y, int w, int h, int[] pixels, int offset, int rowLength);

	void setSubImageInt4(int x, int y, int w, int h, int[] pixels, int offset, int rowLength);

	void setSubImageByte(int x, int y, int w, int h, byte[] pixels, IconCategory pixelFormat, int offset, int rowLength);

	void setSubImageByte2(int x, int y, int w, int h, byte[] pixels, IconCategory pixelFormat, int offset, int rowLength);

	void setSubImageByte3(int x, int y, int w, int h, byte[] pixels, IconCategory pixelFormat, int offset, int rowLength);

	void setSubImageByte4(int x, int y, int w, int h, byte[] pixels, IconCategory pixelFormat, int offset, int rowLength);

	/**
	 * Copies a region of level 0 into dest, w ints to a row from offset.
	 */
	void readPixels(int x, int y, int w, int h, int[] dest, int offset);

	void readPixels2(int x, int y, int w, int h, int[] dest, int offset);

	void readPixels3(int x, int y, int w, int h, int[] dest, int offset);

	void readPixels4(int x, int y, int w, int h, int[] dest, int offset);

	void readPixels5(int x, int y, int w, int h, int[] dest, int offset);

	/**
	 * A framebuffer attachment of the given level.
	 */
	TextureAttachment getLayer(int i);

	TextureAttachment getLayer2(int i);

	int getWidth2();

	int getWidth3();

	int getWidth4();

	int getHeight2();

	int getHeight3();

	int getHeight4();

	float getTexCoordScale();

	float getTexCoordScale2();

	float getTexCoordScale3();

	float getTexCoordScale4();

	float getTexCoordScale5();

	float normalizeU2(float f);

	float normalizeU3(float f);

	float normalizeV2(float f);

	float normalizeV3(float f);

	boolean isReady();

	boolean isReady2();

	boolean isReady3();

	void setWrap2(boolean repeatS, boolean repeatT);

	/**
	 * Whether the texture has its mip levels.
	 */
	boolean generateMipmaps2();

	boolean generateMipmaps3();

	boolean generateMipmaps4();
}
