/**
 * One decoded block of 16-bit samples, one row per channel, with the stream time in seconds of
 * its first sample.
 */
public class AudioBuffer {
	short[][] samples;
	double time;

	AudioBuffer(int channels, int length, double time) {
		samples = new short[channels][length];
		this.time = time;
	}
}
