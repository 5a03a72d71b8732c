public class CommandSubmitter {

	/**
	 * Submits the typed console line: it is echoed to the log behind "-->", where the history
	 * keys find it again, and sent as a text command.
	 */
	// keepText is the choice for the second key (tab): the line is sent but stays in the input
	static void submitInput(boolean keepText, byte unused) {
		String text = ChatBuffer.inputText;
		if (text.length() == 0) {
			return;
		}
		ParamTextResolver.appendLogLines("--> " + text, 1468322118);
		ColorUtil.sendTextCommand(text);
		ChatBuffer.historyIndex = 0;
		if (!keepText) {
			ChatBuffer.inputText = "";
			ChatBuffer.cursorPos = 0;
		}
	}
}
