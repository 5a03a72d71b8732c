/**
 * The texture operations of a rectangle texture under the names its implementation gives them.
 * Several methods stand in more than one copy; the copies do the same work.
 */
public interface RectTextureAccess {

	int getRowCount();

	int getHeightAlt();

	int getHeightB();

	int getWidthAlt();

	int getDepth();

	int getDepthAlt();

	void updateIntRegion(int x, int y, int width, int height, int[] pixels, int offset, int rowLength);

	void updateIntRegionB(int x, int y, int width, int height, int[] pixels, int offset, int rowLength);

	void updateIntRegionC(int x, int y, int width, int height, int[] pixels, int offset, int rowLength);

	void updateIntRegionD(int x, int y, int width, int height, int[] pixels, int offset, int rowLength);

	void updateByteRegion(int x, int y, int width, int height, byte[] pixels, IconCategory category, int offset, int rowLength);

	void updateByteRegionB(int x, int y, int width, int height, byte[] pixels, IconCategory category, int offset, int rowLength);

	void updateByteRegionC(int x, int y, int width, int height, byte[] pixels, IconCategory category, int offset, int rowLength);

	void updateByteRegionD(int x, int y, int width, int height, byte[] pixels, IconCategory category, int offset, int rowLength);

	/**
	 * Copies a region of level 0 into outPixels, width ints to a row from outOffset.
	 */
	void readPixels(int x, int y, int width, int height, int[] outPixels, int outOffset);

	void readPixelsB(int x, int y, int width, int height, int[] outPixels, int outOffset);

	void readPixelsC(int x, int y, int width, int height, int[] outPixels, int outOffset);

	void readPixelsD(int x, int y, int width, int height, int[] outPixels, int outOffset);

	void readPixelsE(int x, int y, int width, int height, int[] outPixels, int outOffset);

	float coordinateS(float value);

	float coordinateT(float value);

	float coordinateR(float value);

	float coordinateQ(float value);

	float getScaleS();

	float getScaleT();

	float getScaleR();

	float getScaleQ();

	float getScaleU();

	boolean hasMipmaps();

	boolean isCompressed();

	boolean isCompressedAlt();

	void setFilterModes(boolean repeatS, boolean repeatT);

	/**
	 * Whether the texture has its mip levels.
	 */
	boolean isComplete();

	boolean isCompleteB();

	boolean isCompleteC();

	boolean isCompleteD();

	/**
	 * A framebuffer attachment of the given level.
	 */
	TextureSurface createView(int i);

	TextureSurface createViewAlt(int i);

	void handleEvent(RenderEvent event);

	void enqueueEvent(RenderEvent event);

	void onEventB(RenderEvent event);

	void onEventC(RenderEvent event);

	void onEventD(RenderEvent event);

	void release();

	void releaseB();

	void releaseC();

	void releaseD();

	void reset();

	void resetA();

	void resetB();
}
