/**
 * A loading-screen progress bar. The record places it: alignment, offset and size. The fill
 * follows the loader's current percent, in ten-thousandths of the bar's inner width; subclasses
 * load their images and draw the fill and the frame.
 */
public abstract class ArrayFactory implements DefinitionWrapper {
	Archive archive;
	Archive secondaryArchive;
	MapRegionData mapRegionData;

	ArrayFactory(Archive archive, Archive secondaryArchive, MapRegionData data) {
		this.archive = archive;
		this.secondaryArchive = secondaryArchive;
		this.mapRegionData = data;
	}

	public void loadLayout(int unused) {
	}

	public void reloadLayout() {
		loadLayout(0);
	}

	public void initLayout() {
		loadLayout(0);
	}

	public void refreshLayout() {
		loadLayout(0);
	}

	@Override
	public void start(int unused) {
		loadLayout(unused);
	}

	@Override
	public boolean isLoaded(byte unused) {
		return true;
	}

	public boolean isReadyToDraw() {
		return isLoaded((byte) 0);
	}

	public boolean isVisibleReady() {
		return isLoaded((byte) 0);
	}

	int getScrollRatio(byte unused) {
		return TextBoxRenderer.opener.getCurrentIndex() * 100;
	}

	@Override
	public void draw(boolean visible, byte unused) {
		int width = this.mapRegionData.width * -1625577375;
		int height = this.mapRegionData.height * -827947683;
		int x = this.mapRegionData.objectType.computeOffset(width, client.canvasWidth * 581607809, 0)
				+ this.mapRegionData.value1 * 1692985189;
		int y = this.mapRegionData.justification.getAlignedOffset(height, client.canvasHeight * 2094429935, 0)
				+ this.mapRegionData.value2 * -1643264885;
		drawScrollBar(visible, x, y, 0);
		drawFrame(visible, x, y, 0);
	}

	abstract void drawScrollBar(boolean visible, int x, int y, int unused);

	abstract void drawFrame(boolean visible, int x, int y, int unused);

	abstract void drawThumb(boolean visible, int x, int y);

	abstract void drawTrack(boolean visible, int x, int y);

	abstract void drawBorder(boolean visible, int x, int y);

	abstract void drawEdges(boolean visible, int x, int y);

	// Drops the softly held entries of the cache LoaderHelper.removeFromCache ages (TemporaryLocManager.resetAllCaches).
	static void resetArrays(byte unused) {
		synchronized (ModelCache.nodeCache) {
			ModelCache.nodeCache.clearUnused((byte) 1);
		}
	}

	static void handleFrameComponent(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
