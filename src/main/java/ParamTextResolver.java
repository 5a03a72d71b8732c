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

	// The private message goes out through the script op's worker, which reads the target name and then the text from the stack.
	static void submitPrivateMessage(String target, String text, int unused) {
		ScriptState state = new ScriptState();
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = target;
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = text;
		ConnectionType.sendPrivateMessage(state, 0);
	}
}
