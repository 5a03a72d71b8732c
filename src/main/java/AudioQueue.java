/*
 * Queues decoded audio blocks in arrival order and writes them, as interleaved little-endian
 * 16-bit frames, into one streaming buffer of the render backend. Each synchronized entry point
 * calls pump. pump writes nothing until start has run, its delay has passed, playback is unpaused
 * and the queue is open. getPosition takes the bytes written, subtracts those still waiting in the
 * backend buffer, and turns the rest into a stream time after the first block's time.
 */
import java.util.LinkedList;

/**
 * The decoded sound of a video, queued in order and fed to a buffer of the sound backend once
 * playback has been started and its delay has passed. Feeding happens whenever the decoder adds
 * a block or the player asks for the position.
 */
public class AudioQueue {
	static final int BUFFER_BYTES = 32768;
	int channels;
	int outChannels;
	LinkedList queue = new LinkedList();
	AudioBuffer current;
	int currentOffset;
	Object handle;
	boolean started;
	boolean paused;
	boolean closed;
	long startTime;
	long bytesWritten;
	double firstTime = -1.0;
	byte[] scratch = new byte[0];

	public AudioQueue(int channels) {
		this.channels = channels;
		// Mono goes out as stereo: with channels 1, channel % channels sends both output channels
		// to sample row 0.
		outChannels = channels < 2 ? 2 : channels;
	}

	AudioBuffer acquireBuffer(int length, double time) {
		return new AudioBuffer(channels, length, time);
	}

	synchronized void submitBuffer(AudioBuffer buffer, byte unused) {
		if (closed)
			return;
		if (firstTime < 0.0)
			firstTime = buffer.time;
		queue.add(buffer);
		pump();
	}

	/**
	 * Starts output after delay milliseconds.
	 */
	synchronized void start(int delay, int unused) {
		if (!started) {
			started = true;
			// Only the first call sets the start time, so later calls, setDelay included, cannot
			// move it.
			startTime = System.currentTimeMillis() + delay;
		}
		pump();
	}

	synchronized void setDelay(int delay, int unused) {
		start(delay, unused);
	}

	synchronized void setPaused(boolean paused, byte unused) {
		this.paused = paused;
		if (!paused)
			pump();
	}

	synchronized int size(int unused) {
		pump();
		return queue.size() + (current != null ? 1 : 0);
	}

	/**
	 * The stream time in seconds of the sample being heard now, or -1 before any is out.
	 */
	synchronized double getPosition(int unused) {
		pump();
		if (handle == null || firstTime < 0.0)
			return -1.0;
		RenderBackend backend = ChatMessageSender.renderBackend;
		// pump reads this same query as free space, so BUFFER_BYTES minus it is the bytes not yet
		// played.
		long pending = BUFFER_BYTES - backend.queryResourceId(handle, (byte) 0);
		long played = bytesWritten - pending;
		if (played < 0L)
			played = 0L;
		// Stereo at a rate of 44100 makes 176400 bytes per second, so 176400 played bytes gives
		// firstTime + 1.0.
		return firstTime + (double) played / (2 * outChannels) / DecoderConfig.outputRate;
	}

	synchronized void close(int unused) {
		if (closed)
			return;
		closed = true;
		queue.clear();
		current = null;
		if (handle != null && ChatMessageSender.renderBackend != null)
			ChatMessageSender.renderBackend.setResourceParam(handle, 0);
		handle = null;
	}

	void pump() {
		if (closed || !started || paused || System.currentTimeMillis() < startTime)
			return;
		RenderBackend backend = ChatMessageSender.renderBackend;
		if (backend == null)
			return;
		if (handle == null) {
			handle = backend.createTexture(outChannels, DecoderConfig.outputRate, ActiveItemLookup.SIGNED_16, ClientSetupHelper.secondary, BUFFER_BYTES, 1.0F, (byte) 0);
			if (handle == null)
				return;
		}
		// Clearing bit 0 rounds the free space down to an even byte count.
		int free = backend.queryResourceId(handle, (byte) 0) & ~1;
		while (free > 0) {
			if (current == null) {
				if (queue.isEmpty())
					return;
				current = (AudioBuffer) queue.removeFirst();
				currentOffset = 0;
			}
			int frames = current.samples[0].length - currentOffset;
			// Only whole frames are written, capped by both the free space and the frames left in
			// the current block.
			int count = free / (2 * outChannels);
			if (count > frames)
				count = frames;
			if (count <= 0)
				return;
			int bytes = count * 2 * outChannels;
			if (scratch.length < bytes)
				scratch = new byte[bytes];
			int index = 0;
			for (int frame = currentOffset; frame < currentOffset + count; frame++) {
				for (int channel = 0; channel < outChannels; channel++) {
					short value = current.samples[channel % channels][frame];
					// Low byte first, then high byte.
					scratch[index++] = (byte) value;
					scratch[index++] = (byte) (value >> 8);
				}
			}
			backend.uploadSubData(handle, scratch, 0, bytes, 0);
			bytesWritten += bytes;
			free -= bytes;
			currentOffset += count;
			if (currentOffset >= current.samples[0].length)
				current = null;
		}
	}
}
