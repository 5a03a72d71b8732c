/**
 * Draws a bar: a track built from three sprites that load on first use, or a flat fill while they
 * are unavailable, then a left-aligned label and a translucent fill below the thumb height. The
 * file also holds small script handlers that pass a frame's widget or an operand's widget on to
 * other code, plus a digit test.
 */
public class TextBoxRenderer {

	int scrollPosition;
	boolean flagA;
	int dragStart;
	boolean flagB;
	int lastSize;
	public static ComponentOpener opener;
	// Read only by the loading bars' fill scroll (StateControllerSub5.getSharedPriority), so a clock.
	static AnimationClock textFont = new AnimationClock();

	TextBoxRenderer() {
	}

	static void drawScrollTrack(Canvas2 canvas, int x, int y, int width, int height, int thumbHeight,
								TaggedTextRenderer pixelRenderer, Font3 font, String text, int unused) {

		// Opacity falls as the two client flag values grow and is clamped at 0 from below.
		int opacity = 255 - -2106602867 * ClientFlags.flags - ClientFlags.fadeLevel * 320684095;

		if (opacity < 0) {
			opacity = 0;
		}

		// Sprites load only when both archive entries exist; until then the top band is drawn as a
		// flat fill.
		if (TrackImageHolder.topSprite == null || LinkedNode.bottomSprite == null) {
			if (IndexLoader.spritesArchive.hasEntry(1166214125 * PlayerFlagType.count, (byte) 38)
					&& IndexLoader.spritesArchive.hasEntry(CacheManager2.instanceTally * -1460399231, (byte) 53)) {

				TrackImageHolder.topSprite = canvas.createSprite(
						ArchiveReader.loadEntry(IndexLoader.spritesArchive, PlayerFlagType.count * 1166214125, 0), true);

				ArchiveEntry bottomEntry = ArchiveReader.loadEntry(
						IndexLoader.spritesArchive, -1460399231 * CacheManager2.instanceTally, 0);

				LinkedNode.bottomSprite = canvas.createSprite(bottomEntry, true);
				bottomEntry.close();

				// The right end cap comes from the same entry as the left one.
				ImageArchiveLoader.rasterizer = canvas.createSprite(bottomEntry, true);
			} else {
				canvas.fillRect(x, y, width, thumbHeight,
						opacity << 24 | ScriptCommandTable.pendingCount * -1937301169, 1);
			}
		}

		if (TrackImageHolder.topSprite != null && LinkedNode.bottomSprite != null) {
			// Tiles fill the width left after two left-cap widths: a width of 100, a cap 10 wide
			// and a tile 8 wide give (100 - 20) / 8 = 10 tiles, starting at x + 10.
			int tileCount = (width - LinkedNode.bottomSprite.getWidth() * 2) / TrackImageHolder.topSprite.getWidth();

			for (int tileIndex = 0; tileIndex < tileCount; tileIndex++) {
				TrackImageHolder.topSprite.drawDot(
						x + LinkedNode.bottomSprite.getWidth() + tileIndex * TrackImageHolder.topSprite.getWidth(), y);
			}

			LinkedNode.bottomSprite.drawDot(x, y);
			ImageArchiveLoader.rasterizer.drawDot(x + width - ImageArchiveLoader.rasterizer.getWidth(), y);
		}

		// Text starts 3 pixels in and is centred in a 20-pixel band: an offsetY of 12 gives y +
		// (20 - 12) / 2 + 12 = y + 16.
		pixelRenderer.drawLeftAlignedB(text, x + 3, y + (20 - 1059138647 * font.offsetY) / 2 + 1059138647 * font.offsetY,
				1157134503 * ChatBackgroundColor.sharedCounter | 0xff000000, -1, -1704563395);

		// Fills the height below thumbHeight with the same faded colour.
		canvas.fillRect(x, thumbHeight + y, width, height - thumbHeight,
				opacity << 24 | -1937301169 * ScriptCommandTable.pendingCount, 1);
	}

	static final void runWidgetAction(ScriptState scriptState, int unused) {
		// Uses the alternate frame's widget when useAltFrame is set, and the main frame's
		// otherwise.
		ScriptFrame targetFrame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		Widget targetWidget = targetFrame.widget;
		SampleBuffer.selectEntity(targetWidget, scriptState, (byte) 37);
	}

	static final void runInterfaceAction(ScriptState scriptState, int unused) {
		// Lowers intStackSize, then reads the widget id at the new top; its upper 16 bits pick the
		// widget array.
		int operandValue = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
		Widget targetWidget = ArcSteeringResolver.getLoadedComponent(operandValue, 287347439);
		WidgetArray loadedComponents = Widget.widgetArrays[operandValue >> 16];
		LinkSettings.runAction(targetWidget, loadedComponents, scriptState, (byte) 12);
	}

	public static boolean isDigit(char character, int unused) {
		// Only ASCII 0 to 9 pass; other Unicode digits return false.
		if (character >= '0' && character <= '9') {
			return true;
		}
		return false;
	}

}
