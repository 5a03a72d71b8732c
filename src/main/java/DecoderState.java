/**
 * The states a decoder moves through while it is fed packets and read for samples.
 */
public class DecoderState {
	public static final DecoderState IDLE = new DecoderState("IDLE");
	public static final DecoderState STARTING = new DecoderState("STARTING");
	public static final DecoderState PLAYING = new DecoderState("PLAYING");
	public static final DecoderState PAUSED = new DecoderState("PAUSED");
	public static final DecoderState FINISHED = new DecoderState("FINISHED");
	public static final DecoderState STOPPED = new DecoderState("STOPPED");
	public static final DecoderState STATE_PLAYING = new DecoderState("STATE_PLAYING");
	public static final DecoderState STATE_WAITING = new DecoderState("STATE_WAITING");
	public static final DecoderState STATE_PAUSED = new DecoderState("STATE_PAUSED");
	public static final DecoderState STATE_PAUSED_DRAINING = new DecoderState("STATE_PAUSED_DRAINING");
	public static final DecoderState STATE_RELEASED = new DecoderState("STATE_RELEASED");
	public static final DecoderState STATE_WAITING_FOR_DATA = new DecoderState("STATE_WAITING_FOR_DATA");
	public static final DecoderState STOPPING = new DecoderState("STOPPING");
	public static final DecoderState PAUSE_REQUESTED = new DecoderState("PAUSE_REQUESTED");
	public static final DecoderState UNINITIALIZED = new DecoderState("UNINITIALIZED");
	public static final DecoderState WAITING = new DecoderState("WAITING");
	public static final DecoderState EXHAUSTED = new DecoderState("EXHAUSTED");
	// The names the stream side reads: READY and BUFFERING, all input decoded and the output
	// drained (the stream reads no more output then, and loops or ends); EOF, input ended with
	// decoded output still waiting to be read.
	public static final DecoderState READY = PAUSED;
	public static final DecoderState BUFFERING = PAUSED;
	public static final DecoderState EOF = FINISHED;
	// Packets queued and waiting to be decoded, and a decoder stopped and flushed.
	public static final DecoderState PENDING = IDLE;
	public static final DecoderState QUEUED = IDLE;
	public static final DecoderState STATE_STOPPED = STOPPED;
	public static final DecoderState DRAINING = FINISHED;
	public static final DecoderState DRAINED = PAUSED;

	final String name;

	DecoderState(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * For a letter that sorts as two letters, the second one (the e of a ligature, the second s of
	 * a sharp s); 0 for any other char.
	 */
	static char getExpansion(char c, int dummy) {
		if (c == '\u00c6' || c == '\u0152')
			return 'E';
		if (c == '\u00e6' || c == '\u0153')
			return 'e';
		if (c == '\u00df')
			return 's';
		return 0;
	}
}
