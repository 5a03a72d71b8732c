/**
 * One entry of the friend or ignore list: the name, the previous name when there is one, and
 * the world state the server last reported.
 */
public class ChatOption {
	String name;
	String displayName;
	int state;
	int effectId;
	int value;
	// The entry's flag byte, pushed plain by the script op that reads it.
	int flags;

	static short[] shortBuffer;

	ChatOption() {
	}

	/**
	 * Draws the message in a black, outlined box in the middle of the canvas, then shows the frame
	 * when present is set.
	 */
	static void showMessage(String message, boolean present, Canvas2 canvas, TaggedTextRenderer textRenderer, Font3 font, int dummy) {
		java.awt.Dimension size = ScoredItemComparator.canvas.getSize();
		int textWidth = font.getStringWidth(message, (byte) -1);
		int textHeight = font.offsetY * 1059138647 + font.offsetX * 676311353;
		int boxWidth = textWidth + 12;
		int boxHeight = textHeight + 12;
		int boxX = size.width / 2 - boxWidth / 2;
		int boxY = size.height / 2 - boxHeight / 2;
		canvas.fillRectAlpha(boxX, boxY, boxWidth, boxHeight, -16777216, 0);
		canvas.drawRectAlpha(boxX, boxY, boxWidth, boxHeight, -1, 0);
		textRenderer.drawCentered2(message, size.width / 2, boxY + 6 + font.offsetY * 1059138647, -1, -1);
		if (present) {
			canvas.present(0);
		}
	}
}
