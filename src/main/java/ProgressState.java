/**
 * Four distinct instances made during class initialisation serve as identity-compared states, with
 * DEFAULT aliasing stateC. The class also holds static helpers for a script mode change, a
 * bounding box over visible segments, a 64-row colour gradient bar and a zoom-level mapping.
 */
public class ProgressState {
	public static ProgressState TYPE_A;
	public static ProgressState TYPE_B = new ProgressState();
	public static ProgressState stateC;
	public static ProgressState stateD;
	/**
	 * The type of the per-group archive progress (SettingValueProvider); TYPE_A and TYPE_B are
	 * taken by the name-based and whole-archive kinds, so it is the first of the other two.
	 */
	public static ProgressState DEFAULT;
	static AbstractRasterizer[] rasterizers;

	static {
		ProgressState.TYPE_A = new ProgressState();
		ProgressState.stateC = new ProgressState();
		ProgressState.stateD = new ProgressState();
		// Must run after stateC is built, since DEFAULT is that same object; TYPE_B's field
		// initializer runs earlier, as it precedes this block.
		ProgressState.DEFAULT = ProgressState.stateC;
	}

	ProgressState() {
	}

	static final void popMode(final ScriptState scriptState, final byte dummy) {
		final int newMode = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		// Only modes 1 and 2 are acted on; any other value is popped and dropped.
		if (newMode >= 1 && newMode <= 2) {
			LinkedNodeList2.prepareRequest(newMode, -1, -1, false, (byte) 64);
		}
	}

	static final void pushBoundingBox(final SceneEntity scene, final ScriptState ss, final int dummy) {
		// The flag records whether a visible segment was seen. The first visible segment sets all
		// four bounds outright, and later ones only widen them. Start (10,5), end (4,8), radius 2
		// gives x 2..12 and y 3..10.
		boolean bool = false;
		int minx = 0;
		int miny = 0;
		int maxx = 0;
		int maxy = 0;
		if (null != scene.cachedRenderables) {
			for (int i = 0; i < scene.cachedRenderables.length; ++i) {
				final SegmentHitTester segment = scene.cachedRenderables[i];
				if ((segment.visible)) {
					int segMinX;
					int segMaxX;
					if (segment.endX < segment.startX) {
						segMinX = segment.endX - segment.radius;
						segMaxX = segment.startX + segment.radius;
					} else {
						segMinX = segment.startX - segment.radius;
						segMaxX = segment.endX + segment.radius;
					}
					int segMinY;
					int segMaxY;
					if (segment.endY < segment.startY) {
						segMinY = segment.endY - segment.radius;
						segMaxY = segment.startY + segment.radius;
					} else {
						segMinY = segment.startY - segment.radius;
						segMaxY = segment.endY + segment.radius;
					}
					if (!bool || segMinX < minx) {
						minx = segMinX;
					}
					if (!bool || segMinY < miny) {
						miny = segMinY;
					}
					if (!bool || segMaxX > maxx) {
						maxx = segMaxX;
					}
					if (!bool || segMaxY > maxy) {
						maxy = segMaxY;
					}
					bool = true;
				}
			}
		}
		// Pushes five ints: the found flag, then minx, miny, maxx, maxy; with no visible segment
		// all five are 0.
		ss.intStack[(ss.intStackSize += 1577301031) * 2028895127 - 1] = (bool ? 1 : 0);
		ss.intStack[(ss.intStackSize += 1577301031) * 2028895127 - 1] = minx;
		ss.intStack[(ss.intStackSize += 1577301031) * 2028895127 - 1] = miny;
		ss.intStack[(ss.intStackSize += 1577301031) * 2028895127 - 1] = maxx;
		ss.intStack[(ss.intStackSize += 1577301031) * 2028895127 - 1] = maxy;
	}

	static void drawGradientBar(final Canvas2 canvas, final int x, final int y, final Widget widget,
			final byte dummy) {
		// Green and blue stay fixed while r falls from 63 to 0. The index packs r into bits 10 to
		// 15, blue into 7 to 9 and green into 0 to 6, reaching at most 65471.
		int g = 63;
		int b = 7;
		for (int r = 63; r >= 0; --r) {
			final int rgb = (r & 63) << 10 | (b & 7) << 7 | (g & 127);
			EffectUpdate.advanceCounters(false, true, -74390965);
			final int fgColour = SceneStateManager.hslToRgb[rgb];
			ConfigCache.releaseRefCounts(false, true, (short) -8135);
			// Row r sits at (63 - r) sixty-fourths of the scaled height below y, with height 1
			// plus a sixty-fourth of it; the 0xff000000 mask makes each fill opaque.
			canvas.fillRectangle(x,
					y + (widget.mapIconId * 334998921 * (63 - r) >> 6), 566760625 * widget.cachedRecordG,
					1 + (334998921 * widget.mapIconId >> 6), 0xff000000 | fgColour, 0);
		}
	}

	public static void setZoomLevel(int newZoomVal, int speed) {
		// Only 37, 50, 75, 100 and 200 change the target zoom; for example, 100 gives 8.0, and any
		// other value leaves it as it was.
		if (newZoomVal == 37) {
			WorldMap.targetZoom = 3.0f;
		} else if (newZoomVal == 50) {
			WorldMap.targetZoom = 4.0f;
		} else if (75 == newZoomVal) {
			WorldMap.targetZoom = 6.0f;
		} else if (100 == newZoomVal) {
			WorldMap.targetZoom = 8.0f;
		} else if (newZoomVal == 200) {
			WorldMap.targetZoom = 16.0f;
		}
		// The drag target is reset whatever value was passed.
		WorldMapView.dragTargetY = -990321523;
		WorldMapView.dragTargetY = -990321523;
	}
}
