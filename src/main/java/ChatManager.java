public class ChatManager {

	ChatManager() throws Throwable {
		throw new Error();
	}

	/**
	 * Sets the size of the table the noise builder fills next.
	 */
	static void allocate(int width, int height, int unused) {
		FilterTableBuilder.columns = width;
		FilterTableBuilder.rows = height;
	}

	/**
	 * Adds a line to the chat history of the given type, as the queueAction variants do.
	 */
	static void addMessage(int type, int flags, String name, String displayName, String clan, String text, int unused) {
		ClipboardMode.queueEntry(type, flags, name, displayName, clan, text, null, -1, (byte) -1);
	}
}
