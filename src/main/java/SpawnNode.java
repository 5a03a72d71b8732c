/**
 * A linked node that pairs a stream with a start time and a delay, both stored scaled by fixed
 * multipliers, plus three flags.
 */
public class SpawnNode extends LinkedNode2 {
	int startTime;
	OggCacheDemuxer stream;
	int delay;
	boolean paused;
	boolean skipUpdate;
	boolean audioQueued;

	SpawnNode(int slot, OggCacheDemuxer stream, int delay, boolean paused) {
		this.startTime = slot * -2027594929;
		this.stream = stream;
		this.delay = delay * 328943649;
		this.paused = paused;
	}
}
