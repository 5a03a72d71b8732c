/**
 * Holds mixing state for a set of voices. This covers per-voice position, volume and flag arrays
 * sized by MixerVoice.voiceLimit, eight aux slots, listener and source matrices, 64-entry filter
 * windows, and two pools of seven MixerVoice objects. Channels start unbound in voiceBindings, and
 * mixerRenderer can be rebuilt at any time from the stored renderContext. Two static helpers, one
 * for script strings and one for update queues, work on other objects rather than on a mixer
 * instance.
 */
public class SoundMixer {
	float[] voiceVolumes;
	Runnable callback;
	float masterVolume;
	boolean paused;
	float smoothing;
	float peakLevel;
	int writeIndex;
	MixerVoice[] activeVoices;
	boolean running;
	int frameCount;
	float[] filterStateB;
	boolean enabled;
	Matrix4 listenerMatrix;
	Matrix3x4 listenerOrientation;
	MixerRenderer mixerRenderer;
	Matrix3x4 sourceOrientation;
	Matrix4 sourceTransform;
	Matrix4 sourceMatrix;
	float inverseSmoothing;
	float[] voiceX;
	float[] voiceY;
	float[] voiceZ;
	RenderContext renderContext;
	int[] auxSlots;
	int[] auxLevels;
	int[] sampleIndices;
	int voiceCount;
	int[] sampleValues;
	int[] voiceBindings;
	float reverbMix;
	int tickCounter;
	static final float MAX_LEVEL = 255.0F;
	float gainScale;
	float listenerScale;
	float listenerOffset;
	int[] voiceFlags;
	int activeCount;
	float[] stereoPan;
	float[] filterTaps;
	MixerVoice[] pendingVoices;
	float bassBoost;
	int[] auxSends;
	float[] windowA;
	float[] windowB;
	float[] windowC;
	float[] orientationTemp;

	void reinitMixer(byte b) {
		// Replaces the renderer with a new one built from the stored renderContext; the old
		// renderer is not reused.
		mixerRenderer = new MixerRenderer(renderContext, this);
	}

	void setCallback(Runnable runnable, int i) {
		// Overwrites any earlier callback; setTask and setRunnable store into the same field.
		callback = runnable;
	}

	void setTask(Runnable runnable) {
		callback = runnable;
	}

	/**
	 * Same rebuild as reinitMixer. All four rebuild methods are interchangeable.
	 */
	void initMixer() {
		mixerRenderer = new MixerRenderer(renderContext, this);
	}

	void rebuildMixer() {
		mixerRenderer = new MixerRenderer(renderContext, this);
	}

	void resetMixer() {
		mixerRenderer = new MixerRenderer(renderContext, this);
	}

	void setRunnable(Runnable runnable) {
		callback = runnable;
	}

	SoundMixer(RenderContext context) {
		smoothing = 0.85F;
		tickCounter = 0;
		writeIndex = 0;
		running = false;
		frameCount = 0;
		voiceCount = 0;
		enabled = true;
		listenerMatrix = new Matrix4();
		listenerOrientation = new Matrix3x4();
		sourceOrientation = new Matrix3x4();
		sourceTransform = new Matrix4();
		sourceMatrix = new Matrix4();
		// Derived from smoothing, so with 0.85 it is about 0.15; if the default above changes,
		// this follows only because it is computed after it.
		inverseSmoothing = 1.0F - smoothing;
		voiceFlags = new int[MixerVoice.voiceLimit];
		voiceX = new float[MixerVoice.voiceLimit];
		voiceY = new float[MixerVoice.voiceLimit];
		voiceZ = new float[MixerVoice.voiceLimit];
		voiceVolumes = new float[MixerVoice.voiceLimit];
		auxSlots = new int[8];
		auxLevels = new int[8];
		auxSends = new int[8];
		sampleValues = new int[10000];
		sampleIndices = new int[10000];
		listenerScale = 1.0F;
		listenerOffset = 0.0F;
		peakLevel = 1.0F;
		stereoPan = new float[2];
		activeVoices = new MixerVoice[7];
		pendingVoices = new MixerVoice[7];
		filterTaps = new float[64];
		filterStateB = new float[64];
		windowA = new float[64];
		windowB = new float[64];
		windowC = new float[64];
		orientationTemp = new float[3];
		// Must be set before the loop below, which builds every MixerVoice from this field rather
		// than the parameter.
		renderContext = context;
		mixerRenderer = new MixerRenderer(context, this);
		// The 7 here must match the length given to activeVoices and pendingVoices above.
		for (int i = 0; i < 7; i++) {
			activeVoices[i] = new MixerVoice
						  (renderContext);
			pendingVoices[i] = new MixerVoice
						   (renderContext);
		}
		// Every channel starts unbound, marked by -1.
		voiceBindings = new int[MixerVoice.channelCount];
		for (int i = 0; i < MixerVoice.channelCount; i++)
			voiceBindings[i] = -1;
	}

	static final void pushLocalizedString
		(ScriptState scriptState,
		 int i) {
		// Takes a String from the object stack, looks it up with indexOfString and writes the
		// result to the int stack. The object stack size is adjusted before its read, and the int
		// stack size before its write.
		scriptState.intStack[(scriptState.intStackSize += 1577301031)
					     * 2028895127 - 1]
			= (scriptState.properties.indexOfString
			   (((String)
			     scriptState.objectStack[(scriptState
							      .objectStackSize
							      -= 1803340247)
						     * -443336217]),
			    131672409));
	}

	public static void resetSoundState(byte b) {
		// Clears both queues before resetting the sample marker and setting lastEnabled to true.
		ClientUpdateQueue.requestQueue.reset(983443605);
		ClientUpdateQueue.entryQueue.reset(-974148720);
		ClientUpdateQueue.lastSample = -8669361078487723051L;
		ClientUpdateQueue.lastEnabled = true;
	}
}
