public class SoundDevice {

	SoundDevice() throws Throwable {
		throw new Error();
	}

	static void reset(int unused) {
		// Hands on to the backend's own resetState, the voice pass of the sound device the host made.
		if (ChatMessageSender.renderBackend != null) {
			ChatMessageSender.renderBackend.resetState();
		}
	}
}
