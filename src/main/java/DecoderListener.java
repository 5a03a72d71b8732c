/**
 * Told by a decoder when it has run out of queued input and wants more.
 */
public interface DecoderListener {
	void requestData(int unused);
}
