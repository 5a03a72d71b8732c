public class ChatMessageSender {
	static RenderBackend renderBackend;

	ChatMessageSender() throws Throwable {
		throw new Error();
	}

	// The stream a shutdown closes; typed as the socket stream, whose close(int) the caller uses.
	static ScriptObjectResolver activeHandle;

	static void sendMessage(String first, String second, String third, boolean flag, boolean extra, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
