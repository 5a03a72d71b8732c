import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * One output rate of the mixer. The stream buffers added here are mixed to 16-bit stereo and
 * written to the machine's sound device; when no device opens, the buffers are still drained at
 * the rate the device would take them.
 */
public class AudioOutput {
	ThreadedAudioBackend owner;
	float sampleRate;
	int bufferSize;
	List buffers = new ArrayList();
	IdentityHashMap positions = new IdentityHashMap();
	SourceDataLine line;
	boolean deviceFailed;
	long lastDrainTime;
	int[] mix = new int[0];
	byte[] outBytes = new byte[0];

	public AudioOutput(ThreadedAudioBackend owner, float sampleRate, int bufferSize) {
		this.owner = owner;
		this.sampleRate = sampleRate;
		this.bufferSize = bufferSize;
	}

	synchronized void addBuffer(SampleBuffer buffer, int unused) {
		if (!buffers.contains(buffer)) {
			buffers.add(buffer);
			positions.put(buffer, new double[1]);
		}
	}

	synchronized void removeBuffer(SampleBuffer buffer, int unused) {
		buffers.remove(buffer);
		positions.remove(buffer);
	}

	/**
	 * Opens the device on the first pass; a device that fails to open is not tried again.
	 */
	void beginUpdate(int unused) {
		if (line == null && !deviceFailed) {
			try {
				AudioFormat format = new AudioFormat(sampleRate, 16, 2, true, false);
				SourceDataLine opened = AudioSystem.getSourceDataLine(format);
				opened.open(format, bufferSize);
				opened.start();
				line = opened;
			} catch (Exception exception) {
				deviceFailed = true;
			} catch (LinkageError error) {
				deviceFailed = true;
			}
			lastDrainTime = System.nanoTime();
		}
	}

	/**
	 * Mixes as many frames as the device can take now and writes them.
	 */
	void endUpdate(int unused) {
		int frames;
		if (line != null) {
			frames = line.available() / 4;
		} else {
			long now = System.nanoTime();
			frames = (int) ((now - lastDrainTime) * (double) sampleRate / 1.0E9);
			if (frames <= 0)
				return;
			lastDrainTime += (long) (frames * 1.0E9 / sampleRate);
			if (frames > bufferSize / 4)
				frames = bufferSize / 4;
		}
		if (frames <= 0)
			return;
		if (mix.length < frames * 2) {
			mix = new int[frames * 2];
			outBytes = new byte[frames * 4];
		}
		for (int i = 0; i < frames * 2; i++) {
			mix[i] = 0;
		}
		synchronized (this) {
			for (int i = 0; i < buffers.size(); i++) {
				SampleBuffer buffer = (SampleBuffer) buffers.get(i);
				mixBuffer(buffer, (double[]) positions.get(buffer), frames);
			}
		}
		if (line == null)
			return;
		for (int i = 0; i < frames * 2; i++) {
			int value = mix[i];
			if (value > 32767)
				value = 32767;
			else if (value < -32768)
				value = -32768;
			outBytes[i * 2] = (byte) value;
			outBytes[i * 2 + 1] = (byte) (value >> 8);
		}
		line.write(outBytes, 0, frames * 4);
	}

	/**
	 * Adds the buffer's queued samples to the mix, stepping through them at the buffer's rate
	 * against this output's rate, and frees the bytes it has passed.
	 */
	void mixBuffer(SampleBuffer buffer, double[] position, int frames) {
		int channels = buffer.limit * -55013497;
		int bytesPerSample = buffer.bitCount * -962432205 / 8;
		if (channels <= 0 || bytesPerSample <= 0)
			return;
		int frameBytes = channels * bytesPerSample;
		byte[] data = buffer.buffer;
		int queued = data.length - buffer.available * -404436107;
		int queuedFrames = queued / frameBytes;
		if (queuedFrames <= 0)
			return;
		double step = buffer.sampleRate / sampleRate;
		double cursor = position[0];
		int frame = 0;
		while (frame < frames && (int) cursor < queuedFrames) {
			int offset = (buffer.readPos + (int) cursor * frameBytes) % data.length;
			int left = readSample(data, offset, bytesPerSample);
			int right = channels > 1 ? readSample(data, (offset + bytesPerSample) % data.length, bytesPerSample) : left;
			mix[frame * 2] += left;
			mix[frame * 2 + 1] += right;
			frame++;
			cursor += step;
		}
		int consumed = (int) cursor;
		if (consumed > queuedFrames)
			consumed = queuedFrames;
		position[0] = cursor - consumed;
		buffer.readPos = (buffer.readPos + consumed * frameBytes) % data.length;
		buffer.available += consumed * frameBytes * 153840861;
	}

	static int readSample(byte[] data, int offset, int bytesPerSample) {
		if (bytesPerSample == 1)
			return data[offset] << 8;
		return (data[offset] & 0xff) | (data[(offset + 1) % data.length] << 8);
	}
}
