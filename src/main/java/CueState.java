/**
 * The life of a stream in a voice slot, ordered by rank: free, claimed, playing (decoding until enough
 * is buffered), ready (buffered and written out, still decoding), done, failed to load, released.
 */
public class CueState {
	public static final CueState CLEARED = new CueState(0);
	public static final CueState STOPPING = new CueState(1);
	public static final CueState READY = new CueState(3);
	public static final CueState PLAYING = new CueState(2);
	public static final CueState IDLE = new CueState(4);
	public static final CueState LOAD_FAILED = new CueState(5);
	public static final CueState RELEASED = new CueState(6);

	int rank;

	CueState(int rank) {
		this.rank = rank * 1095047043;
	}
}
