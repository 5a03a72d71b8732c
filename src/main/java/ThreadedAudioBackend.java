/*
 * Runs a pool of sound voices grouped by BufferMode and a list of two audio outputs (44100 and
 * 22050 Hz), serviced by two maximum-priority threads that run UpdateLoopTask and CallbackPump.
 * The create methods pick the output whose rate is nearest to sampleType times slotCount, then
 * build a SampleBuffer and register it with that output while holding the output's lock. The
 * write, query and remove methods accept any Object, act only on a SampleBuffer, and lock its
 * output for the same reason. The per-tick methods tick and sort each pool and stop voices near
 * the end of the array, while the shutdown methods stop every voice, poll until all are CLEARED,
 * and then join both threads.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ThreadedAudioBackend extends RenderBackend {
	/**
	 * Volatile, so the true written at shutdown is visible to other threads without any lock.
	 */
	volatile boolean stopRequested = false;
	static final float DEFAULT_DEPTH = 2.0f;
	Runnable mainTask;
	ColorFormat formatInfo;
	Thread audioThread;
	Thread updateThread;
	/**
	 * Holds the two outputs in the order 44100 Hz then 22050 Hz, and the closest-output search
	 * depends on that order when breaking ties.
	 */
	List outputs = new ArrayList();
	/**
	 * Maps each BufferMode to a fixed-size AudioStream array. The same object is used as the lock
	 * for voice claiming and for shutdown.
	 */
	HashMap voiceMap;
	Runnable updateTask = new CallbackPump(this);
	public static Archive archive;

	@Override
	public Object createTextureView(int textureId, int slotCount, ActiveItemLookup timestepClamp, ClientSetupHelper targetCoord, int samplesPerSlot, float sampleType) {
		// The target rate is sampleType * slotCount. For example, 2 * 16000 = 32000 is 9950 from
		// 22050 and 12100 from 44100, so the 22050 Hz output is chosen.
		AudioOutput output = this.findClosestOutput(sampleType * (float) slotCount, (byte) 0);
		// A textureId below 2 is raised to 2. The signed flag is true only for SIGNED_16 or
		// SIGNED_8.
		SampleBuffer slotBuffer = new SampleBuffer(this, output, samplesPerSlot, (float) slotCount * sampleType, timestepClamp.size * -1500632553, textureId < 2 ? 2 : textureId, timestepClamp == ActiveItemLookup.SIGNED_16 || timestepClamp == ActiveItemLookup.SIGNED_8, ClientSetupHelper.primary == targetCoord);
		// Registration and the return both happen under the output's lock, which is the same lock
		// the write and remove methods take on this buffer.
		synchronized (slotBuffer.output) {
			slotBuffer.output.addBuffer(slotBuffer, -1747069581);
			return slotBuffer;
		}
	}

	/**
	 * config.levelCaps gives, for each BufferMode, how many voices its pool holds. The first pass
	 * only allocates the arrays.
	 */
	public ThreadedAudioBackend(LevelCapTable config) {
		mainTask = new UpdateLoopTask(this);
		formatInfo = new ColorFormat(this);
		voiceMap = new HashMap();
		Iterator iterator = config.levelCaps.keySet().iterator();
		while (iterator.hasNext()) {
			BufferMode key = (BufferMode) iterator.next();
			AudioStream[] instances = new AudioStream[((Integer) config.levelCaps.get(key)).intValue()];
			voiceMap.put(key, instances);
		}
		// The second pass fills every slot, so each array has no null entries once construction
		// ends.
		iterator = voiceMap.keySet().iterator();
		while (iterator.hasNext()) {
			BufferMode key = (BufferMode) iterator.next();
			AudioStream[] instances = (AudioStream[]) voiceMap.get(key);
			for (int j = 0; j < instances.length; j++) {
				// Each voice gets its own decoder at DEFAULT_DEPTH, set to signed 16-bit with the
				// secondary setting and a final argument of 2.
				VorbisBlockDecoder processor = new VorbisBlockDecoder(DEFAULT_DEPTH);
				processor.configure(0, ActiveItemLookup.SIGNED_16, ClientSetupHelper.secondary, 2);
				instances[j] = new AudioStream(key, 32768, 3, processor, this);
			}
		}
		// Both outputs are created with the same 32768 argument and differ only in sample rate.
		AudioOutput output = new AudioOutput(this, 44100.0F, 32768);
		AudioOutput output_2_ = new AudioOutput(this, 22050.0F, 32768);
		outputs.add(output);
		outputs.add(output_2_);
		audioThread = new Thread(mainTask);
		updateThread = new Thread(updateTask);
		// 10 is Thread.MAX_PRIORITY.
		audioThread.setPriority(10);
		updateThread.setPriority(10);
		// The threads start last. Under the Java memory model, everything written before
		// Thread.start is visible to the started thread, so both tasks see the filled pools and
		// outputs.
		audioThread.start();
		updateThread.start();
	}

	@Override
	public void bindTexture(int samplerSlot) {
		// Resets the shared format info first, then services each voice pool in turn.
		if (formatInfo != null) {
			formatInfo.reset(691089696);
		}
		Iterator iterator = voiceMap.keySet().iterator();
		while (iterator.hasNext()) {
			BufferMode key = (BufferMode) iterator.next();
			AudioStream[] voices = (AudioStream[]) voiceMap.get(key);
			// Pools whose key is flagged are neither ticked nor sorted, but they still go through
			// the trimming below.
			if (!key.flagged) {
				boolean needsSort = false;
				for (int j = 0; j < voices.length; j++) {
					voices[j].tickSynced((byte) 108);
					needsSort |= voices[j].isVolumeChanged(1581081184);
				}
				// A pool is sorted only if at least one voice reported a volume change during this
				// tick.
				if (needsSort) {
					Arrays.sort(voices, new FloatValueComparator(this));
				}
			}
			int maxCount = 6;
			boolean doneTrimming = false;
			int index = voices.length - 1;
			// walk back from the end while volumes are negative, then trim the last slots
			while (!doneTrimming) {
				float volume = voices[index].getCurrentVolume(2068272916);
				CueState state = voices[index].getState(1727993826);
				if (volume < 0.0F) {
					if (state == CueState.PLAYING || state == CueState.READY || CueState.STOPPING == state)
						voices[index].markDoneIfPlaying((byte) -41);
				} else
					doneTrimming = true;
				if (--index < 0)
					doneTrimming = true;
			}
			// Trace with length 10, voices 9 and 8 negative and voice 7 non-negative. Index ends
			// at 6 because it is decremented even on the stopping step, so slots 6, 5 and 4 (down
			// to 10 - 6) are stopped if PLAYING, while slot 7 is left alone.
			if (index >= voices.length - maxCount) {
				while (index >= voices.length - maxCount) {
					CueState state = voices[index].getState(1645721859);
					if (CueState.PLAYING == state)
						voices[index].markDoneIfPlaying((byte) -116);
					index--;
				}
			}
		}
	}

	@Override
	public int queryResourceId(Object encodedResource, byte unused) {
		// Returns 0 for null or for any object that is not a SampleBuffer.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				return slotBuffer.getRemaining(-205624929);
			}
		}
		return 0;
	}

	/**
	 * Linear scan for the output whose sampleRate is nearest targetSlot. The first candidate is
	 * always accepted because bestSoFar starts at -1. An empty outputs list returns null.
	 */
	AudioOutput findClosestOutput(float targetSlot, byte unused) {
		float bestSoFar = -1.0F;
		float currentDiff = Float.MAX_VALUE;
		AudioOutput bestOutput = null;
		Iterator iterator = outputs.iterator();
		while (iterator.hasNext()) {
			AudioOutput candidate = (AudioOutput) iterator.next();
			float candidateDistance = candidate.sampleRate;
			float diff = Math.abs(candidateDistance - targetSlot);
			// The comparison is strict, so on a tie the output earlier in the list wins. For a
			// target of 33075 Hz, the 44100 Hz output is kept.
			if (bestSoFar < 0.0F || diff < currentDiff) {
				bestSoFar = candidateDistance;
				currentDiff = diff;
				bestOutput = candidate;
			}
		}
		return bestOutput;
	}

	@Override
	public Object createTexture(int textureId, int slotCount, ActiveItemLookup timestepClamp, ClientSetupHelper targetCoord, int samplesPerSlot, float sampleType, byte unused) {
		// Same steps as createTextureView: nearest-rate output, textureId clamped to at least 2,
		// and registration under the output's lock.
		AudioOutput output = this.findClosestOutput(sampleType * (float) slotCount, (byte) 0);
		SampleBuffer slotBuffer = new SampleBuffer(this, output, samplesPerSlot, (float) slotCount * sampleType, timestepClamp.size * -1500632553, textureId < 2 ? 2 : textureId, timestepClamp == ActiveItemLookup.SIGNED_16 || timestepClamp == ActiveItemLookup.SIGNED_8, ClientSetupHelper.primary == targetCoord);
		synchronized (slotBuffer.output) {
			slotBuffer.output.addBuffer(slotBuffer, -1747069581);
			return slotBuffer;
		}
	}

	@Override
	public void uploadSubData(Object encodedResource, byte[] data, int writeOffset, int byteOffset, int unused) {
		// Copies the bytes into the buffer under its output's lock. A null argument or a
		// non-SampleBuffer is silently ignored.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				slotBuffer.writeSamples(data, writeOffset, byteOffset, 20488445);
			}
		}
	}

	@Override
	public AudioStream createBufferResource(BufferMode engineId, byte unused) {
		// Returns the first CLEARED voice for this mode after calling requestPlay on it. Returns
		// null when the mode has no pool or no voice is CLEARED. createShaderProgram and
		// createShaderStage scan under the same voiceMap lock, so the three scans never overlap.
		synchronized (voiceMap) {
			AudioStream[] voices = (AudioStream[]) voiceMap.get(engineId);
			if (voices == null)
				return null;
			for (int k = 0; k < voices.length; k++) {
				AudioStream voice = voices[k];
				CueState state = voice.getState(1383451552);
				if (CueState.CLEARED == state) {
					voice.requestPlay(2015577927);
					return voice;
				}
			}
			return null;
		}
	}

	@Override
	public void enableBlending() {
		// The "snapshot" is the live voiceMap, so locking it excludes the voice-claiming methods.
		HashMap snapshot = this.getVoiceMapSnapshot(382574752);
		boolean allStopped = false;
		synchronized (snapshot) {
			Iterator iterator = snapshot.keySet().iterator();
			while (iterator.hasNext()) {
				BufferMode key = (BufferMode) iterator.next();
				AudioStream[] voices = (AudioStream[]) snapshot.get(key);
				for (int i = 0; i < voices.length; i++) {
					// First pass: every voice that is not CLEARED is marked done if playing, then
					// cleared of its owner and stopped.
					if (voices[i].getState(1379233897) != CueState.CLEARED) {
						voices[i].markDoneIfPlaying((byte) -82);
						voices[i].clearOwnerAndStopAlt((byte) -83);
					}
				}
			}
			allStopped = false;
		}
		// Each pass ticks every voice that is still not CLEARED and repeats until a full pass
		// finds none. The lock is released between passes, so other callers can take voiceMap in
		// the gaps.
		while (!allStopped) {
			allStopped = true;
			synchronized (snapshot) {
				Iterator iterator = snapshot.keySet().iterator();
				while (iterator.hasNext()) {
					BufferMode key = (BufferMode) iterator.next();
					AudioStream[] voices = (AudioStream[]) snapshot.get(key);
					for (int i = 0; i < voices.length; i++) {
						if (voices[i].getState(-419697774) != CueState.CLEARED) {
							voices[i].tickSynced((byte) -36);
							allStopped = false;
						}
					}
				}
			}
			// Called between polling passes and outside the lock.
			ObjectCategory.sendCounterUpdate(10L);
		}
		// Set only after every voice is CLEARED, and then both threads are joined. If a join is
		// interrupted, the stack trace is printed and the method still goes on to the next join.
		stopRequested = true;
		try {
			audioThread.join();
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		}
		try {
			updateThread.join();
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void disableBlending() {
		// Same shutdown sequence as enableBlending: stop all voices, poll until all are CLEARED,
		// set stopRequested, then join both threads.
		HashMap snapshot = this.getVoiceMapSnapshot(550417758);
		boolean allStopped = false;
		synchronized (snapshot) {
			Iterator iterator = snapshot.keySet().iterator();
			while (iterator.hasNext()) {
				BufferMode key = (BufferMode) iterator.next();
				AudioStream[] voices = (AudioStream[]) snapshot.get(key);
				for (int i = 0; i < voices.length; i++) {
					if (voices[i].getState(576176868) != CueState.CLEARED) {
						voices[i].markDoneIfPlaying((byte) -119);
						voices[i].clearOwnerAndStopAlt((byte) -9);
					}
				}
			}
			allStopped = false;
		}
		while (!allStopped) {
			allStopped = true;
			synchronized (snapshot) {
				Iterator iterator = snapshot.keySet().iterator();
				while (iterator.hasNext()) {
					BufferMode key = (BufferMode) iterator.next();
					AudioStream[] voices = (AudioStream[]) snapshot.get(key);
					for (int i = 0; i < voices.length; i++) {
						if (voices[i].getState(326749764) != CueState.CLEARED) {
							voices[i].tickSynced((byte) 79);
							allStopped = false;
						}
					}
				}
			}
			ObjectCategory.sendCounterUpdate(10L);
		}
		stopRequested = true;
		try {
			audioThread.join();
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		}
		try {
			updateThread.join();
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public ColorFormat getFormatInfo(int unused) {
		return formatInfo;
	}

	@Override
	public void setCullMode(int cullMode) {
		// Same shutdown sequence as enableBlending. The cullMode argument is not read.
		HashMap snapshot = this.getVoiceMapSnapshot(-407298043);
		boolean allStopped = false;
		synchronized (snapshot) {
			Iterator iterator = snapshot.keySet().iterator();
			while (iterator.hasNext()) {
				BufferMode key = (BufferMode) iterator.next();
				AudioStream[] voices = (AudioStream[]) snapshot.get(key);
				for (int i = 0; i < voices.length; i++) {
					if (voices[i].getState(152042474) != CueState.CLEARED) {
						voices[i].markDoneIfPlaying((byte) -8);
						voices[i].clearOwnerAndStopAlt((byte) -110);
					}
				}
			}
			allStopped = false;
		}
		while (!allStopped) {
			allStopped = true;
			synchronized (snapshot) {
				Iterator iterator = snapshot.keySet().iterator();
				while (iterator.hasNext()) {
					BufferMode key = (BufferMode) iterator.next();
					AudioStream[] voices = (AudioStream[]) snapshot.get(key);
					for (int i = 0; i < voices.length; i++) {
						if (voices[i].getState(-416253122) != CueState.CLEARED) {
							voices[i].tickSynced((byte) 53);
							allStopped = false;
						}
					}
				}
			}
			ObjectCategory.sendCounterUpdate(10L);
		}
		stopRequested = true;
		try {
			audioThread.join();
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		}
		try {
			updateThread.join();
		} catch (InterruptedException exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void clearBindings() {
		if (formatInfo != null) {
			formatInfo.reset(307158641);
		}
		// Same per-tick pass as bindTexture: reset the format info, tick and sort unflagged pools,
		// then trim stopped or excess voices at the end of each array.
		Iterator iterator = voiceMap.keySet().iterator();
		while (iterator.hasNext()) {
			BufferMode key = (BufferMode) iterator.next();
			AudioStream[] voices = (AudioStream[]) voiceMap.get(key);
			if (!key.flagged) {
				boolean needsSort = false;
				for (int j = 0; j < voices.length; j++) {
					voices[j].tickSynced((byte) -66);
					needsSort |= voices[j].isVolumeChanged(1362192248);
				}
				if (needsSort) {
					Arrays.sort(voices, new FloatValueComparator(this));
				}
			}
			int maxCount = 6;
			boolean doneTrimming = false;
			int index = voices.length - 1;
			while (!doneTrimming) {
				float volume = voices[index].getCurrentVolume(1023031763);
				CueState state = voices[index].getState(1286916453);
				if (volume < 0.0F) {
					if (state == CueState.PLAYING || state == CueState.READY || CueState.STOPPING == state)
						voices[index].markDoneIfPlaying((byte) -95);
				} else
					doneTrimming = true;
				if (--index < 0)
					doneTrimming = true;
			}
			// Slots from the index left by the walk down to voices.length - 6 are stopped if
			// PLAYING. The slot where the walk found a non-negative volume is skipped.
			if (index >= voices.length - maxCount) {
				while (index >= voices.length - maxCount) {
					CueState state = voices[index].getState(1464741964);
					if (CueState.PLAYING == state)
						voices[index].markDoneIfPlaying((byte) -67);
					index--;
				}
			}
		}
	}

	@Override
	public Object createRenderTarget(int textureId, int slotCount, ActiveItemLookup timestepClamp, ClientSetupHelper targetCoord, int samplesPerSlot, float sampleType) {
		// Same creation path as createTextureView and returns the registered SampleBuffer.
		AudioOutput output = this.findClosestOutput(sampleType * (float) slotCount, (byte) 0);
		SampleBuffer slotBuffer = new SampleBuffer(this, output, samplesPerSlot, (float) slotCount * sampleType, timestepClamp.size * -1500632553, textureId < 2 ? 2 : textureId, timestepClamp == ActiveItemLookup.SIGNED_16 || timestepClamp == ActiveItemLookup.SIGNED_8, ClientSetupHelper.primary == targetCoord);
		synchronized (slotBuffer.output) {
			slotBuffer.output.addBuffer(slotBuffer, -1747069581);
			return slotBuffer;
		}
	}

	@Override
	public void flushPending() {
		// Same per-tick pass as bindTexture.
		if (formatInfo != null) {
			formatInfo.reset(536637230);
		}
		Iterator iterator = voiceMap.keySet().iterator();
		while (iterator.hasNext()) {
			BufferMode key = (BufferMode) iterator.next();
			AudioStream[] voices = (AudioStream[]) voiceMap.get(key);
			if (!key.flagged) {
				boolean needsSort = false;
				for (int j = 0; j < voices.length; j++) {
					voices[j].tickSynced((byte) -29);
					needsSort |= voices[j].isVolumeChanged(1444625821);
				}
				if (needsSort) {
					Arrays.sort(voices, new FloatValueComparator(this));
				}
			}
			int maxCount = 6;
			boolean doneTrimming = false;
			int index = voices.length - 1;
			while (!doneTrimming) {
				float volume = voices[index].getCurrentVolume(698228686);
				CueState state = voices[index].getState(459016610);
				if (volume < 0.0F) {
					if (state == CueState.PLAYING || state == CueState.READY || CueState.STOPPING == state)
						voices[index].markDoneIfPlaying((byte) -11);
				} else
					doneTrimming = true;
				if (--index < 0)
					doneTrimming = true;
			}
			if (index >= voices.length - maxCount) {
				while (index >= voices.length - maxCount) {
					CueState state = voices[index].getState(1896842147);
					if (CueState.PLAYING == state)
						voices[index].markDoneIfPlaying((byte) -81);
					index--;
				}
			}
		}
	}

	@Override
	public int getSlotIndex(Object encodedResource) {
		// Returns the same value as queryResourceId, and 0 for anything that is not a
		// SampleBuffer.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				return slotBuffer.getRemaining(2022330615);
			}
		}
		return 0;
	}

	@Override
	public int getHandle(Object encodedResource) {
		// Also returns getRemaining under the output's lock, and 0 for a null argument or a
		// non-SampleBuffer.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				return slotBuffer.getRemaining(1300782530);
			}
		}
		return 0;
	}

	@Override
	public void setResourceParam(Object encodedResource, int unused) {
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				// Detaches the buffer from the output it was registered with. Anything that is not
				// a SampleBuffer is ignored.
				slotBuffer.output.removeBuffer(slotBuffer, 109293737);
			}
		}
	}

	@Override
	public Object createDepthBuffer(int textureId, int slotCount, ActiveItemLookup timestepClamp, ClientSetupHelper targetCoord, int samplesPerSlot, float sampleType) {
		// Same creation path as createTextureView.
		AudioOutput output = this.findClosestOutput(sampleType * (float) slotCount, (byte) 0);
		SampleBuffer slotBuffer = new SampleBuffer(this, output, samplesPerSlot, (float) slotCount * sampleType, timestepClamp.size * -1500632553, textureId < 2 ? 2 : textureId, timestepClamp == ActiveItemLookup.SIGNED_16 || timestepClamp == ActiveItemLookup.SIGNED_8, ClientSetupHelper.primary == targetCoord);
		synchronized (slotBuffer.output) {
			slotBuffer.output.addBuffer(slotBuffer, -1747069581);
			return slotBuffer;
		}
	}

	/**
	 * Returns null and has no other effect, as do createVertexBuffer, createKeyframeBuffer and
	 * createTweenBuffer.
	 */
	@Override
	Object createIndexBuffer(Tween paramsStore) {
		return null;
	}

	@Override
	public Object createFrameBuffer(int textureId, int slotCount, ActiveItemLookup timestepClamp, ClientSetupHelper targetCoord, int samplesPerSlot, float sampleType) {
		// Same creation path as createTextureView.
		AudioOutput output = this.findClosestOutput(sampleType * (float) slotCount, (byte) 0);
		SampleBuffer slotBuffer = new SampleBuffer(this, output, samplesPerSlot, (float) slotCount * sampleType, timestepClamp.size * -1500632553, textureId < 2 ? 2 : textureId, timestepClamp == ActiveItemLookup.SIGNED_16 || timestepClamp == ActiveItemLookup.SIGNED_8, ClientSetupHelper.primary == targetCoord);
		synchronized (slotBuffer.output) {
			slotBuffer.output.addBuffer(slotBuffer, -1747069581);
			return slotBuffer;
		}
	}

	@Override
	public void releaseBuffer(Object encodedResource) {
		// Removes the buffer from its output under that output's lock. Non-SampleBuffer arguments
		// are ignored.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				slotBuffer.output.removeBuffer(slotBuffer, -1801450410);
			}
		}
	}

	@Override
	public void bindBuffer(Object encodedResource) {
		// Despite the name, this removes the buffer from its output, exactly as releaseBuffer
		// does.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				slotBuffer.output.removeBuffer(slotBuffer, -314852839);
			}
		}
	}

	@Override
	public void resetState() {
		// Same per-tick pass as bindTexture.
		if (formatInfo != null) {
			formatInfo.reset(-85280160);
		}
		Iterator iterator = voiceMap.keySet().iterator();
		while (iterator.hasNext()) {
			BufferMode key = (BufferMode) iterator.next();
			AudioStream[] voices = (AudioStream[]) voiceMap.get(key);
			if (!key.flagged) {
				boolean needsSort = false;
				for (int j = 0; j < voices.length; j++) {
					voices[j].tickSynced((byte) -25);
					needsSort |= voices[j].isVolumeChanged(1350198270);
				}
				if (needsSort) {
					Arrays.sort(voices, new FloatValueComparator(this));
				}
			}
			int maxCount = 6;
			boolean doneTrimming = false;
			int index = voices.length - 1;
			while (!doneTrimming) {
				float volume = voices[index].getCurrentVolume(619850588);
				CueState state = voices[index].getState(-284535250);
				if (volume < 0.0F) {
					if (state == CueState.PLAYING || state == CueState.READY || CueState.STOPPING == state)
						voices[index].markDoneIfPlaying((byte) -110);
				} else
					doneTrimming = true;
				if (--index < 0)
					doneTrimming = true;
			}
			if (index >= voices.length - maxCount) {
				while (index >= voices.length - maxCount) {
					CueState state = voices[index].getState(-522056945);
					if (CueState.PLAYING == state)
						voices[index].markDoneIfPlaying((byte) -126);
					index--;
				}
			}
		}
	}

	@Override
	public AudioStream createShaderProgram(BufferMode engineId) {
		// Same claim-first-CLEARED-voice logic as createBufferResource, and it returns null when
		// none is available.
		synchronized (voiceMap) {
			AudioStream[] voices = (AudioStream[]) voiceMap.get(engineId);
			if (voices == null)
				return null;
			for (int k = 0; k < voices.length; k++) {
				AudioStream voice = voices[k];
				CueState state = voice.getState(75175532);
				if (CueState.CLEARED == state) {
					voice.requestPlay(1678809918);
					return voice;
				}
			}
			return null;
		}
	}

	@Override
	public void destroyBuffer(Object encodedResource) {
		// Removes the buffer from its output under the output's lock, like releaseBuffer.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				slotBuffer.output.removeBuffer(slotBuffer, -1989745174);
			}
		}
	}

	@Override
	public void unbindResource(Object encodedResource) {
		// Removes the buffer from its output under the output's lock, like releaseBuffer.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				slotBuffer.output.removeBuffer(slotBuffer, -2007262019);
			}
		}
	}

	@Override
	public void writeIndexData(Object encodedResource, byte[] data, int writeOffset, int byteOffset) {
		// Same locked sample write as uploadSubData.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				slotBuffer.writeSamples(data, writeOffset, byteOffset, -2105182205);
			}
		}
	}

	@Override
	public ColorFormat getDefaultFormat() {
		return formatInfo;
	}

	@Override
	public void writeUniformData(Object encodedResource, byte[] data, int writeOffset, int byteOffset) {
		// Same locked sample write as uploadSubData.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				slotBuffer.writeSamples(data, writeOffset, byteOffset, -1504089703);
			}
		}
	}

	@Override
	public void writeVertexData(Object encodedResource, byte[] data, int writeOffset, int byteOffset) {
		// Same locked sample write as uploadSubData.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				slotBuffer.writeSamples(data, writeOffset, byteOffset, -842807590);
			}
		}
	}

	@Override
	public AudioStream createShaderStage(BufferMode engineId) {
		// Same claim-first-CLEARED-voice logic as createBufferResource.
		synchronized (voiceMap) {
			AudioStream[] voices = (AudioStream[]) voiceMap.get(engineId);
			if (voices == null)
				return null;
			for (int k = 0; k < voices.length; k++) {
				AudioStream voice = voices[k];
				CueState state = voice.getState(170101703);
				if (CueState.CLEARED == state) {
					voice.requestPlay(317679860);
					return voice;
				}
			}
			return null;
		}
	}

	@Override
	Object createVertexBuffer(Tween paramsStore) {
		return null;
	}

	@Override
	public void unbindBuffer(Object encodedResource) {
		// Removes the buffer from its output under the output's lock, like releaseBuffer.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				slotBuffer.output.removeBuffer(slotBuffer, -695724205);
			}
		}
	}

	@Override
	Object createKeyframeBuffer(Tween paramsStore) {
		return null;
	}

	/**
	 * Returns the live map, so changes made through it alter the backend's pools.
	 * getVoiceMapSnapshot and getVoiceMapCopy return the same object.
	 */
	HashMap getVoiceMap() {
		return voiceMap;
	}

	@Override
	public ColorFormat getCurrentFormat() {
		return formatInfo;
	}

	HashMap getVoiceMapSnapshot(int unused) {
		return voiceMap;
	}

	@Override
	public void deleteResource(Object encodedResource) {
		// Removes the buffer from its output under the output's lock, like releaseBuffer.
		if (encodedResource != null && encodedResource instanceof SampleBuffer) {
			SampleBuffer slotBuffer = (SampleBuffer) encodedResource;
			synchronized (slotBuffer.output) {
				slotBuffer.output.removeBuffer(slotBuffer, -738339639);
			}
		}
	}

	HashMap getVoiceMapCopy() {
		return voiceMap;
	}

	@Override
	Object createTweenBuffer(Tween paramsStore, int unused) {
		return null;
	}

	/**
	 * Same nearest-sampleRate scan as findClosestOutput, with the same first-in-list tie rule and
	 * the same null result for an empty list.
	 */
	AudioOutput findNearestOutput(float targetFrequency) {
		float bestSoFar = -1.0F;
		float currentDiff = Float.MAX_VALUE;
		AudioOutput bestOutput = null;
		Iterator iterator = outputs.iterator();
		while (iterator.hasNext()) {
			AudioOutput candidate = (AudioOutput) iterator.next();
			float candidateFrequency = candidate.sampleRate;
			float diff = Math.abs(candidateFrequency - targetFrequency);
			if (bestSoFar < 0.0F || diff < currentDiff) {
				bestSoFar = candidateFrequency;
				currentDiff = diff;
				bestOutput = candidate;
			}
		}
		return bestOutput;
	}

	static final void runSoundScript(ScriptState state, short unused) {
		// Pops one int, the component id, off the script stack before looking up the widget.
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget parent = ArcSteeringResolver.getLoadedComponent(componentId, 1356934281);
		// The high 16 bits of the component id select the widget array.
		WidgetArray textProvider = Widget.widgetArrays[componentId >> 16];
		ValueRange.setComponentText(parent, textProvider, state, 1903543175);
	}

	/**
	 * Finds or creates the scheduled update keyed by 14 and 0 and schedules it. The loginState
	 * argument is not read.
	 */
	static void sendVoiceRequest(int loginState) {
		ScheduledUpdate request = ScheduledUpdate.findOrCreate(14, 0L);
		request.scheduleUpdate(1060818590);
	}

	static final void setFrequencyBounds(ScriptState state, int unused) {
		// Moves the stack size back and reads four consecutive ints from that position: min
		// frequency, max frequency, min speed and max speed.
		state.intStackSize -= 2014236828;
		// The (short) cast keeps the low 16 bits before clamping. For example, 40000 becomes
		// -25536, and a non-positive minimum is then raised to 1.
		client.minFrequency = (short) state.intStack[(state.intStackSize) * 2028895127];
		if (client.minFrequency <= 0)
			client.minFrequency = 1;
		// A non-positive maximum becomes 32767, and a maximum below the minimum is raised to it.
		// For example, min 100 and max 50 give max 100, while min 0 and max -5 give 1 and 32767.
		client.maxFrequency = (short) state.intStack[1 + (state.intStackSize) * 2028895127];
		if (client.maxFrequency <= 0)
			client.maxFrequency = 32767;
		else if (client.maxFrequency < client.minFrequency)
			client.maxFrequency = client.minFrequency;
		// The speed pair is clamped by the same rules as the frequency pair.
		client.minSpeed = (short) state.intStack[2 + (state.intStackSize) * 2028895127];
		if (client.minSpeed <= 0)
			client.minSpeed = 1;
		client.maxSpeed = (short) state.intStack[3 + (state.intStackSize) * 2028895127];
		if (client.maxSpeed <= 0)
			client.maxSpeed = 32767;
		else if (client.maxSpeed < client.minSpeed)
			client.maxSpeed = client.minSpeed;
	}
}
