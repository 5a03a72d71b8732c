public class ChatMessageSender {
	static RenderBackend renderBackend;

	ChatMessageSender() throws Throwable {
		throw new Error();
	}
}
