/**
 * A decoder that a stream feeds with encoded packets and reads decoded sample blocks from.
 */
public interface AudioDecoder {
	DecoderState getState();

	void setCallback(DecoderListener listener);

	void submit(PacketBuffer buffer);

	void configureLoop(boolean enabled, int loopCount, int loopStart, int loopEnd);

	PacketBuffer readBlock(int length);

	int scaleInput(int bytes);

	int scaleOutput(int samples);

	ActiveItemLookup getAudioFormat();

	ClientSetupHelper getChannelFormat();

	boolean isActive();

	void process();

	void setEndOfStream(boolean ended);

	void reset();

	int getAvailable();

	int getBytesPerFrame();
}
