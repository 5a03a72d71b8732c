/**
 * A loading-screen bar drawn in flat colours, with a marker image riding the end of the fill: the
 * filled part in the record's first colour, the rest in the second, a border in the third, and the
 * record's image (none for -1) centred on the fill's end, moved by the record's two offsets.
 */
public class ArrayFactorySub3 extends ArrayFactory {

	AbstractRasterizer marker;

	ArrayFactorySub3(Archive archive, Archive secondaryArchive, MapRegionDataSub1 data) {
		super(archive, secondaryArchive, data);
	}

	@Override
	public void loadLayout(int unused) {
		super.loadLayout(unused);
		MapRegionDataSub1 data = (MapRegionDataSub1) this.mapRegionData;
		if (data.smartValue != -1) {
			this.marker = ClientSessionOps.loadCachedDefinition(this.archive, data.smartValue, (short) 0);
		}
	}

	@Override
	public boolean isLoaded(byte unused) {
		MapRegionDataSub1 data = (MapRegionDataSub1) this.mapRegionData;
		return data.smartValue == -1 || this.archive.isEntryReady(data.smartValue, (byte) 0);
	}

	@Override
	void drawScrollBar(boolean visible, int x, int y, int unused) {
		MapRegionDataSub1 data = (MapRegionDataSub1) this.mapRegionData;
		int width = data.width * -1625577375;
		int height = data.height * -827947683;
		int fillWidth = this.getScrollRatio((byte) 1) * width / 10000;
		ScriptUtils.toolkit.fillRect(x, y, fillWidth, height, data.value5 * -172735191, 0);
		ScriptUtils.toolkit.fillRect(x + fillWidth, y, width - fillWidth, height, data.value6 * -1299627293, 0);
		if (this.marker != null) {
			this.marker.draw(x + fillWidth - this.marker.getWidth() / 2 + data.firstInt,
					y + (height - this.marker.getHeight()) / 2 + data.secondInt);
		}
	}

	@Override
	void drawFrame(boolean visible, int x, int y, int unused) {
		if (visible) {
			ScriptUtils.toolkit.drawRect(x, y, this.mapRegionData.width * -1625577375, this.mapRegionData.height * -827947683,
					this.mapRegionData.value7 * 3864871, 0);
		}
	}

	@Override
	void drawThumb(boolean visible, int x, int y) {
		this.drawScrollBar(visible, x, y, 0);
	}

	@Override
	void drawTrack(boolean visible, int x, int y) {
		this.drawScrollBar(visible, x, y, 0);
	}

	@Override
	void drawBorder(boolean visible, int x, int y) {
		this.drawFrame(visible, x, y, 0);
	}

	@Override
	void drawEdges(boolean visible, int x, int y) {
		this.drawFrame(visible, x, y, 0);
	}
}
