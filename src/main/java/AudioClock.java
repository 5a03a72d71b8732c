/**
 * Advances the sound backend once per frame: its volume tweens, then every voice.
 */
public class AudioClock {
	static void tick(int unused) {
		if (ChatMessageSender.renderBackend != null)
			ChatMessageSender.renderBackend.bindTexture(0);
	}
}
