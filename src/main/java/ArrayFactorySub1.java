/**
 * A loading-screen bar drawn in flat colours: a border in the record's third colour, and inside it,
 * set in by the box's horizontal and vertical margins, the filled part in the first colour and the
 * rest in the second.
 */
public class ArrayFactorySub1 extends ArrayFactory {

	ArrayFactorySub1(Archive archive, Archive secondaryArchive, MapRegionDataSub3 data) {
		super(archive, secondaryArchive, data);
	}

	@Override
	void drawScrollBar(boolean visible, int x, int y, int unused) {
		BoxRenderable box = (BoxRenderable) this.mapRegionData;
		int marginX = box.width * 775201135;
		int marginY = box.height * 526927275;
		int left = x + marginX;
		int top = y + marginY;
		int innerWidth = this.mapRegionData.width * -1625577375 - 2 * marginX;
		int innerHeight = this.mapRegionData.height * -827947683 - 2 * marginY;
		if (innerWidth <= 0 || innerHeight <= 0) {
			return;
		}
		int fillWidth = this.getScrollRatio((byte) 1) * innerWidth / 10000;
		ScriptUtils.toolkit.fillRect(left, top, fillWidth, innerHeight, box.value5 * -172735191, 0);
		ScriptUtils.toolkit.fillRect(left + fillWidth, top, innerWidth - fillWidth, innerHeight, box.value6 * -1299627293, 0);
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
