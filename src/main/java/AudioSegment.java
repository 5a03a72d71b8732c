/**
 * One decoded block queued in a stream, with the byte positions where playback of it starts and
 * ends (-1 when the whole block plays).
 */
public class AudioSegment {
	/**
	 * The string every login block sends after the world and client flags.
	 */
	static String sessionString;
	AudioStream stream;
	PacketBuffer data;
	boolean released;
	int startSample = -649441933;
	int endSample = 1193910629;

	AudioSegment(AudioStream stream, PacketBuffer data, boolean released) {
		this.stream = stream;
		this.data = data;
		this.released = released;
	}

	void release(int unused) {
		if (!released) {
			released = true;
			data.releaseBuffer((byte) 0);
		}
	}
}
