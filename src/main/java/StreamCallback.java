/**
 * Lets an audio stream feed its decoder again when the decoder asks for more input.
 */
public class StreamCallback implements DecoderListener {
	AudioStream stream;

	StreamCallback(AudioStream stream) {
		this.stream = stream;
	}

	@Override
	public void requestData(int unused) {
		stream.setStreaming(true, 1846350233);
	}
}
