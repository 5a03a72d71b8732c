public class ParamTextResolver {
	static AbstractRasterizer[] entries;

	/**
	 * Adds a line to the console log. The newest line is lines[0], which the overlay draws at the
	 * bottom; the oldest line drops off the end once all slots are used.
	 */
	static void appendLogLines(String text, int unused) {
		String[] lines = ChatBuffer.lines;
		System.arraycopy(lines, 0, lines, 1, lines.length - 1);
		lines[0] = text;
		int count = ChatBuffer.lineCount * 607503411;
		if (count < lines.length) {
			ChatBuffer.lineCount = (count + 1) * 128112379;
		}
	}

	// Taken as emptying the console output on a game reset: blank lines, none counted, scrolled to the newest.
	static void initChatBuffer(short unused) {
		if (ChatBuffer.lines != null) {
			for (int i = 0; i < ChatBuffer.lines.length; i++) {
				ChatBuffer.lines[i] = "";
			}
		}
		ChatBuffer.lineCount = 0;
		ChatBuffer.scrollOffset = 0;
	}

	// The code holds no handler for this string-pair op: the instruction ends as the switch's default does.
	static void submitPrivateMessage(String first, String second, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
