/*
 * Manages one playback voice: it holds a source resource, a SlotState and a list of AudioStream
 * objects that it creates through the render backend and owns. Callers set volume, pan, priority,
 * looping and gain, call requestFade to ask for playback, and then call update repeatedly. update
 * moves FADING to PENDING once the source reports RELEASE, loads a stream, and later drops
 * finished streams and settles on STOPPED or FAILED. The fadeOutOrStop methods stop or fade the
 * owned streams, and the finish methods also detach them and reset every field, ending in
 * FINISHED. Static helpers for applet setup, startup arguments, script stack commands and client
 * reset sit alongside.
 */
import java.applet.Applet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AudioVoice {

	/**
	 * Kept in scaled form: every priority setter multiplies by -1825900117 and every getter
	 * multiplies by -961005309, so read and write it only through those methods; update passes the
	 * getter form to loadStream.
	 */
	int priority;
	LoadableResource source;
	/**
	 * Drives the lifecycle; several checks compare state.id values after multiplying both sides by
	 * -97518915, so the order tests against PLAYING, FADING, STARTED and STOPPED depend on those
	 * ids.
	 */
	SlotState state;
	Vector3 group;
	/**
	 * Holds the AudioStream objects started by update; every pass over the list first drops
	 * entries whose owner is no longer this voice, so a stream whose owner changed stays here only
	 * until the next pass.
	 */
	List streams;
	Object attachment;
	SteeringResolver outputSink;
	/**
	 * Scaled value written by setVolume only when no owned stream exists; update reads it back
	 * with the 1997445729 multiplier as the fade duration for a new stream, and a positive result
	 * makes that stream open at volume 0.
	 */
	int startOffset;
	RenderBackend renderBackend;
	int repeatCount;
	float currentVolume;
	/**
	 * Set by requestFade and cleared when update loads a stream or a stop completes; update loads
	 * a stream only while this is true and the state is PENDING.
	 */
	boolean fadeRequested;
	float pan;
	float targetVolume;
	Object userData;
	boolean looping;
	float masterGain;

	public void setTargetVolume(float value) {
		this.targetVolume = value;
	}

	public void setAttachment(Object value) {
		this.attachment = value;
	}

	/**
	 * Stores the source, zeroes the volume and marks PLAYING; the int argument is not used, no
	 * stream is created here and fadeRequested is left as it was.
	 */
	public void startPlayback(LoadableResource value, int value2) {
		this.source = value;
		this.currentVolume = 0.0f;
		this.state = SlotState.PLAYING;
	}

	/**
	 * Stops at once unless the state is already STOPPED or FAILED, so owned streams are marked
	 * done before they are released below.
	 */
	public void finish(byte value) {
		if (SlotState.STOPPED != this.state && SlotState.FAILED != this.state) {
			this.fadeOutOrStop(0, (byte) -108);
		}

		Iterator iterator = this.streams.iterator();
		while (iterator.hasNext()) {
			AudioStream stream = (AudioStream) iterator.next();
			// A stream now owned elsewhere is only removed from the list; clearOwnerAndStopAlt is
			// called just on streams this voice still owns.
			if (stream.getOwnerCopy((byte) 0) != this) {
				iterator.remove();
			} else {
				stream.clearOwnerAndStopAlt((byte) -63);
			}
		}

		// reset leaves the state IDLE, so FINISHED has to be written after it; swapping these two
		// lines would leave the voice IDLE.
		this.reset((byte) 116);
		this.state = SlotState.FINISHED;
	}

	public void maybeFadeOut(byte value) {
		// Enters FADING without setting fadeRequested, so update can advance to PENDING but will
		// not load a stream until requestFade sets the flag. Nothing happens when a fade is
		// already requested, when the state is PAUSED, FINISHED, IDLE or STOPPING, or when the
		// scaled id test against PLAYING and STOPPED fails.
		if (!this.fadeRequested && SlotState.PAUSED != this.state && SlotState.FINISHED != this.state && SlotState.IDLE != this.state && this.state != SlotState.STOPPING && (this.state.id * -97518915 <= SlotState.PLAYING.id * -97518915 || this.state.id * -97518915 >= SlotState.STOPPED.id * -97518915)) {
			this.state = SlotState.FADING;
		}

	}

	public float getTargetVolume() {
		return this.targetVolume;
	}

	/**
	 * Ignored in PAUSED, FINISHED, IDLE and STOPPING. In FADING or PENDING with no request yet,
	 * only the flag is set; for example a PENDING voice with the flag false gets the flag and
	 * loads on the next update. Otherwise the state becomes FADING with the flag set, provided the
	 * scaled id test against FADING and STOPPED passes.
	 */
	public void requestFade(byte value) {
		if (this.state != SlotState.PAUSED && SlotState.FINISHED != this.state && this.state != SlotState.IDLE && SlotState.STOPPING != this.state) {
			if (this.state != SlotState.FADING && this.state != SlotState.PENDING || this.fadeRequested) {
				if (this.state.id * -97518915 < SlotState.FADING.id * -97518915 || this.state.id * -97518915 >= SlotState.STOPPED.id * -97518915) {
					this.state = SlotState.FADING;
					this.fadeRequested = true;
				}
			} else {
				this.fadeRequested = true;
			}
		}

	}

	public void setOutputSink(SteeringResolver value, int value2) {
		this.outputSink = value;
	}

	public void setUserData(Object value, byte value2) {
		this.userData = value;
	}

	public void setGroup(Vector3 value) {
		this.group = value;
	}

	public Vector3 getGroup() {
		return this.group;
	}

	public float getFadeTarget() {
		return this.targetVolume;
	}

	public void setGroup(Vector3 value, int value2) {
		this.group = value;
	}

	public void setPan(float value) {
		this.pan = value;
	}

	public void setMuted(boolean value) {

	}

	/**
	 * value2 is not used; the stored form matches setPriority(int).
	 */
	public void setPriority(int value, int value2) {
		this.priority = value * -1825900117;
	}

	public void setPaused(boolean value, byte value2) {

	}

	public LoadableResource getSource(int value) {
		return this.source;
	}

	public void setPriority(int value) {
		this.priority = value * -1825900117;
	}

	public Vector3 getGroup(byte value) {
		return this.group;
	}

	/**
	 * Records the volume and fades every owned stream to it over value1; value3 is not used. The
	 * count shows whether any owned stream received the fade.
	 */
	public void setVolume(float value, int value1, int value3) {
		this.currentVolume = value;
		int count = 0;

		Iterator iterator = this.streams.iterator();
		while (iterator.hasNext()) {
			AudioStream stream = (AudioStream) iterator.next();
			if (stream.getOwnerCopy((byte) 0) != this) {
				iterator.remove();
			} else {
				stream.startFadeB(this.currentVolume, value1, (byte) -1);
				++count;
			}
		}

		// with no stream playing yet, the value is kept for the next started stream
		if (count == 0) {
			this.startOffset = value1 * 437488033;
		}
	}

	public void setPaused(boolean bool) {

	}

	public void setPan(float value, int value1) {
		this.pan = value;
	}

	public Object getUserData(int value) {
		return this.userData;
	}

	/**
	 * Restores defaults for a reused voice: priority gets the stored constant 1825900117, gain
	 * 1.0f, and every other field null, false or zero. The list is cleared without stopping its
	 * streams, so callers such as finish release the streams first.
	 */
	void reset(byte value) {
		this.source = null;
		this.state = SlotState.IDLE;
		this.fadeRequested = false;
		this.streams.clear();
		this.attachment = null;
		this.group = null;
		this.priority = 1825900117;
		this.looping = false;
		this.repeatCount = 0;
		this.currentVolume = 0.0f;
		this.outputSink = null;
		this.pan = 0.0f;
		this.targetVolume = 0.0f;
		this.userData = null;
		this.startOffset = 0;
		this.masterGain = 1.0f;
	}

	/**
	 * repeatCount is stored scaled by -309096155 and read back in update with 1375740589; the last
	 * argument is not used.
	 */
	public void setLooping(boolean bool, int value1, int value) {
		this.looping = bool;
		this.repeatCount = value1 * -309096155;
	}

	/**
	 * A negative gain is ignored and the previous one kept; NaN is not less than zero, so it is
	 * stored. value1 is not used.
	 */
	public void setMasterGain(float value, int value1) {
		if (!(value < 0.0f)) {
			this.masterGain = value;
		}
	}

	/**
	 * Performs the same resets as reset(byte), leaving the state IDLE.
	 */
	void resetState() {
		this.source = null;
		this.state = SlotState.IDLE;
		this.fadeRequested = false;
		this.streams.clear();
		this.attachment = null;
		this.group = null;
		this.priority = 1825900117;
		this.looping = false;
		this.repeatCount = 0;
		this.currentVolume = 0.0f;
		this.outputSink = null;
		this.pan = 0.0f;
		this.targetVolume = 0.0f;
		this.userData = null;
		this.startOffset = 0;
		this.masterGain = 1.0f;
	}

	public int getPriority() {
		return this.priority * -961005309;
	}

	/**
	 * Same sequence as finish: immediate stop, release of owned streams, reset, then FINISHED.
	 */
	public void finishPlayback() {
		if (SlotState.STOPPED != this.state && SlotState.FAILED != this.state) {
			this.fadeOutOrStop(0, (byte) -71);
		}

		Iterator iterator = this.streams.iterator();
		while (iterator.hasNext()) {
			AudioStream stream = (AudioStream) iterator.next();
			if (stream.getOwnerCopy((byte) 0) != this) {
				iterator.remove();
			} else {
				stream.clearOwnerAndStopAlt((byte) -86);
			}
		}

		this.reset((byte) 113);
		this.state = SlotState.FINISHED;
	}

	/**
	 * Same sequence as finish; afterwards the voice is FINISHED with an empty stream list.
	 */
	public void stopAndRelease() {
		if (SlotState.STOPPED != this.state && SlotState.FAILED != this.state) {
			this.fadeOutOrStop(0, (byte) -106);
		}

		Iterator iterator = this.streams.iterator();
		while (iterator.hasNext()) {
			AudioStream stream = (AudioStream) iterator.next();
			if (stream.getOwnerCopy((byte) 0) != this) {
				iterator.remove();
			} else {
				stream.clearOwnerAndStopAlt((byte) -24);
			}
		}

		this.reset((byte) 107);
		this.state = SlotState.FINISHED;
	}

	/**
	 * Same conditions and effect as maybeFadeOut(byte); fadeRequested is left untouched.
	 */
	public void maybeFadeOut() {
		if (!this.fadeRequested && SlotState.PAUSED != this.state && SlotState.FINISHED != this.state && SlotState.IDLE != this.state && this.state != SlotState.STOPPING && (this.state.id * -97518915 <= SlotState.PLAYING.id * -97518915 || this.state.id * -97518915 >= SlotState.STOPPED.id * -97518915)) {
			this.state = SlotState.FADING;
		}

	}

	/**
	 * Identical test and effect to maybeFadeOut, moving only the state to FADING.
	 */
	public void checkFadeOut() {
		if (!this.fadeRequested && SlotState.PAUSED != this.state && SlotState.FINISHED != this.state && SlotState.IDLE != this.state && this.state != SlotState.STOPPING && (this.state.id * -97518915 <= SlotState.PLAYING.id * -97518915 || this.state.id * -97518915 >= SlotState.STOPPED.id * -97518915)) {
			this.state = SlotState.FADING;
		}

	}

	/**
	 * Same rules as requestFade(byte).
	 */
	public void requestFade() {
		if (this.state != SlotState.PAUSED && SlotState.FINISHED != this.state && this.state != SlotState.IDLE && SlotState.STOPPING != this.state) {
			if (this.state != SlotState.FADING && this.state != SlotState.PENDING || this.fadeRequested) {
				if (this.state.id * -97518915 < SlotState.FADING.id * -97518915 || this.state.id * -97518915 >= SlotState.STOPPED.id * -97518915) {
					this.state = SlotState.FADING;
					this.fadeRequested = true;
				}
			} else {
				this.fadeRequested = true;
			}
		}

	}

	/**
	 * Same rules as requestFade(byte): sets the flag, and FADING when the state test allows it.
	 */
	public void requestFadeOut() {
		if (this.state != SlotState.PAUSED && SlotState.FINISHED != this.state && this.state != SlotState.IDLE && SlotState.STOPPING != this.state) {
			if (this.state != SlotState.FADING && this.state != SlotState.PENDING || this.fadeRequested) {
				if (this.state.id * -97518915 < SlotState.FADING.id * -97518915 || this.state.id * -97518915 >= SlotState.STOPPED.id * -97518915) {
					this.state = SlotState.FADING;
					this.fadeRequested = true;
				}
			} else {
				this.fadeRequested = true;
			}
		}

	}

	public void setLooping(boolean bool, int value) {
		this.looping = bool;
		this.repeatCount = value * -309096155;
	}

	/**
	 * Acts only while the scaled id test puts the state before STOPPED. From STARTED onward, a
	 * duration of 0 or less marks owned streams done and sets STOPPED; a positive duration such as
	 * 500 sets STOPPING and fades each owned stream to 0.0f over 500, leaving update to mark them
	 * done once silent. Before STARTED no stream is loaded, so the voice goes straight to STOPPED.
	 */
	public void fadeOutOrStop(int value) {
		if (this.state.id * -97518915 < SlotState.STOPPED.id * -97518915) {
			if (this.state.id * -97518915 >= SlotState.STARTED.id * -97518915) {
				if (value <= 0) {
					Iterator iterator = this.streams.iterator();
					while (iterator.hasNext()) {
						AudioStream stream = (AudioStream) iterator.next();
						if (stream.getOwnerCopy((byte) 0) != this) {
							iterator.remove();
						} else {
							stream.markDoneIfPlaying((byte) -5);
						}
					}

					this.state = SlotState.STOPPED;
					// Clearing the flag matters for maybeFadeOut, which skips while a request is
					// pending.
					this.fadeRequested = false;
				} else {
					this.state = SlotState.STOPPING;
					Iterator iterator = this.streams.iterator();

					while (iterator.hasNext()) {
						AudioStream stream = (AudioStream) iterator.next();
						if (stream.getOwnerCopy((byte) 0) != this) {
							iterator.remove();
						} else {
							stream.startFadeB(0.0f, value, (byte) -1);
						}
					}
				}
			} else {
				this.state = SlotState.STOPPED;
				this.fadeRequested = false;
			}
		}

	}

	/**
	 * Same branches as fadeOutOrStop(int): immediate stop for 0 or less, fade to silence for a
	 * positive duration.
	 */
	public void fadeOutOrStopB(int value) {
		if (this.state.id * -97518915 < SlotState.STOPPED.id * -97518915) {
			if (this.state.id * -97518915 >= SlotState.STARTED.id * -97518915) {
				if (value <= 0) {
					Iterator iterator = this.streams.iterator();
					while (iterator.hasNext()) {
						AudioStream stream = (AudioStream) iterator.next();
						if (stream.getOwnerCopy((byte) 0) != this) {
							iterator.remove();
						} else {
							stream.markDoneIfPlaying((byte) -13);
						}
					}

					this.state = SlotState.STOPPED;
					this.fadeRequested = false;
				} else {
					this.state = SlotState.STOPPING;
					Iterator iterator = this.streams.iterator();

					while (iterator.hasNext()) {
						AudioStream stream = (AudioStream) iterator.next();
						if (stream.getOwnerCopy((byte) 0) != this) {
							iterator.remove();
						} else {
							stream.startFadeB(0.0f, value, (byte) -1);
						}
					}
				}
			} else {
				this.state = SlotState.STOPPED;
				this.fadeRequested = false;
			}
		}

	}

	/**
	 * Same branches as fadeOutOrStop(int).
	 */
	public void fadeOutOrStopC(int value) {
		if (this.state.id * -97518915 < SlotState.STOPPED.id * -97518915) {
			if (this.state.id * -97518915 >= SlotState.STARTED.id * -97518915) {
				if (value <= 0) {
					Iterator iterator = this.streams.iterator();
					while (iterator.hasNext()) {
						AudioStream stream = (AudioStream) iterator.next();
						if (stream.getOwnerCopy((byte) 0) != this) {
							iterator.remove();
						} else {
							stream.markDoneIfPlaying((byte) -59);
						}
					}

					this.state = SlotState.STOPPED;
					this.fadeRequested = false;
				} else {
					this.state = SlotState.STOPPING;
					Iterator iterator = this.streams.iterator();

					while (iterator.hasNext()) {
						AudioStream stream = (AudioStream) iterator.next();
						if (stream.getOwnerCopy((byte) 0) != this) {
							iterator.remove();
						} else {
							stream.startFadeB(0.0f, value, (byte) -1);
						}
					}
				}
			} else {
				this.state = SlotState.STOPPED;
				this.fadeRequested = false;
			}
		}

	}

	/**
	 * Same branches as fadeOutOrStop(int).
	 */
	public void fadeOutOrStopD(int value) {
		if (this.state.id * -97518915 < SlotState.STOPPED.id * -97518915) {
			if (this.state.id * -97518915 >= SlotState.STARTED.id * -97518915) {
				if (value <= 0) {
					Iterator iterator = this.streams.iterator();
					while (iterator.hasNext()) {
						AudioStream stream = (AudioStream) iterator.next();
						if (stream.getOwnerCopy((byte) 0) != this) {
							iterator.remove();
						} else {
							stream.markDoneIfPlaying((byte) -10);
						}
					}

					this.state = SlotState.STOPPED;
					this.fadeRequested = false;
				} else {
					this.state = SlotState.STOPPING;
					Iterator iterator = this.streams.iterator();

					while (iterator.hasNext()) {
						AudioStream stream = (AudioStream) iterator.next();
						if (stream.getOwnerCopy((byte) 0) != this) {
							iterator.remove();
						} else {
							stream.startFadeB(0.0f, value, (byte) -1);
						}
					}
				}
			} else {
				this.state = SlotState.STOPPED;
				this.fadeRequested = false;
			}
		}

	}

	/**
	 * Starts IDLE with an empty stream list; fields not assigned here keep Java defaults, so
	 * masterGain is 0.0f until reset or a setter runs.
	 */
	public AudioVoice(RenderBackend renderBackend) {
		this.state = SlotState.IDLE;
		this.fadeRequested = false;
		this.startOffset = 0 * 437488033;
		this.renderBackend = renderBackend;
		this.streams = new ArrayList();
	}

	public void setOutputSink(SteeringResolver outputSink) {
		this.outputSink = outputSink;
	}

	public void update() {
		if (this.state == SlotState.FADING) {
			// While FADING, the voice waits for the source to report RELEASE before becoming
			// PENDING.
			StringOperator operator = this.source.getState(-203527689);
			if (StringOperator.RELEASE == operator) {
				this.state = SlotState.PENDING;
			}
		}

		if (this.state == SlotState.PENDING && this.fadeRequested) {
			// A null stream from the backend leaves the state PENDING with the flag still set, so
			// the next update tries again.
			AudioStream stream = this.renderBackend.createBufferResource(this.source.getDefaultPriority((byte) 1), (byte) 3);
			if (stream != null) {
				boolean cached = this.source.isCached((byte) 0);
				// Exactly one data path reaches loadStream: cached sources are read through a
				// CachedByteProvider wrapping this voice, others pass the copy from getDataCopy.
				CachedByteProvider byteProvider = new CachedByteProvider(this);

				// With a positive start offset the stream opens at volume 0 and the fade below
				// raises it to currentVolume over that duration; otherwise it opens at
				// currentVolume directly.
				boolean loaded = stream.loadStream(cached ? null : this.source.getDataCopy(0, (byte) -48), cached ? byteProvider : null, this.priority * -961005309, this.startOffset * 1997445729 > 0 ? 0.0f : this.currentVolume, false, this.looping, this.repeatCount * 1375740589, this.masterGain, this, -1247585164);
				if (loaded) {
					this.state = SlotState.STARTED;
					stream.attachListener(this.outputSink, 576022523);
					stream.startFadeB(this.currentVolume, 1997445729 * this.startOffset, (byte) -1);
					stream.stopSynchronized(312440977);
					this.streams.add(stream);
					// Clearing the flag marks the request as served; another stream needs a fresh
					// requestFade.
					this.fadeRequested = false;
				} else {
					// Only a LOAD_FAILED cue state ends the voice as FAILED; any other refusal
					// keeps PENDING with the flag set, so loading is retried. The stream is
					// released in both cases.
					if (stream.getState(2082373450) == CueState.LOAD_FAILED) {
						this.state = SlotState.FAILED;
					}

					stream.clearOwnerAndStopAlt((byte) -10);
				}
			}
		}

		// drop finished streams; once none is left the voice ends as stopped or failed
		Iterator iterator = this.streams.iterator();
		// allDone stays true for an empty list; any owned stream that is still audible while
		// STOPPING, or not yet load-failed or idle, clears it.
		boolean allDone = true;

		while (true) {
			while (iterator.hasNext()) {
				AudioStream stream = (AudioStream) iterator.next();
				if (stream.getOwnerCopy((byte) 0) != this) {
					iterator.remove();
				} else {
					if (this.state == SlotState.STOPPING) {
						// During STOPPING a stream whose fade has reached 0.0f is marked done,
						// while a louder one keeps the voice waiting.
						if (stream.getVolume((byte) 43) == 0.0f) {
							stream.markDoneIfPlaying((byte) -35);
						} else {
							allDone = false;
						}
					}

					if (stream.isLoadFailed(-1034664012) || stream.isIdle(-2040416884)) {
						// Released and removed in the same step, so a finished stream is not
						// visited again.
						stream.clearOwnerAndStopAlt((byte) -125);
						iterator.remove();
					} else {
						allDone = false;
					}
				}
			}

			// Settles only states from STARTED up to before STOPPED: a STOPPING voice whose
			// streams all finished becomes STOPPED, while, for example, a STARTED voice whose only
			// stream went idle becomes FAILED.
			if (allDone && this.state.id * -97518915 >= SlotState.STARTED.id * -97518915 && this.state.id * -97518915 < SlotState.STOPPED.id * -97518915) {
				if (this.state == SlotState.STOPPING) {
					this.state = SlotState.STOPPED;
				} else {
					this.state = SlotState.FAILED;
				}
			}

			// The outer loop returns after its first pass.
			return;
		}
	}

	public SlotState getState() {
		return this.state;
	}

	public void setAttachment2(Object attachment) {
		this.attachment = attachment;
	}

	public SlotState getState(int value) {
		return this.state;
	}

	public void setAttachment3(Object attachment) {
		this.attachment = attachment;
	}

	public void setAttachment4(Object attachment) {
		this.attachment = attachment;
	}

	public void setAttachment5(Object attachment) {
		this.attachment = attachment;
	}

	public float getTargetVolume(int value) {
		return this.targetVolume;
	}

	public Object getAttachment() {
		return this.attachment;
	}

	/**
	 * Same steps as update(); the byte argument is not used.
	 */
	public void update(byte value) {
		if (this.state == SlotState.FADING) {
			StringOperator operator = this.source.getState(-203527689);
			if (StringOperator.RELEASE == operator) {
				this.state = SlotState.PENDING;
			}
		}

		if (this.state == SlotState.PENDING && this.fadeRequested) {
			AudioStream stream = this.renderBackend.createBufferResource(this.source.getDefaultPriority((byte) 1), (byte) 3);
			if (stream != null) {
				boolean cached = this.source.isCached((byte) 0);
				CachedByteProvider byteProvider = new CachedByteProvider(this);
				boolean loaded = stream.loadStream(cached ? null : this.source.getDataCopy(0, (byte) -79), cached ? byteProvider : null, this.priority * -961005309, this.startOffset * 1997445729 > 0 ? 0.0f : this.currentVolume, false, this.looping, this.repeatCount * 1375740589, this.masterGain, this, -1565133533);
				if (loaded) {
					this.state = SlotState.STARTED;
					stream.attachListener(this.outputSink, 576022523);
					stream.startFadeB(this.currentVolume, 1997445729 * this.startOffset, (byte) -1);
					stream.stopSynchronized(-917875044);
					this.streams.add(stream);
					this.fadeRequested = false;
				} else {
					if (stream.getState(517239838) == CueState.LOAD_FAILED) {
						this.state = SlotState.FAILED;
					}

					stream.clearOwnerAndStopAlt((byte) -121);
				}
			}
		}

		Iterator iterator = this.streams.iterator();
		boolean allDone = true;

		while (true) {
			while (iterator.hasNext()) {
				AudioStream stream = (AudioStream) iterator.next();
				if (stream.getOwnerCopy((byte) 0) != this) {
					iterator.remove();
				} else {
					if (this.state == SlotState.STOPPING) {
						if (stream.getVolume((byte) 71) == 0.0f) {
							stream.markDoneIfPlaying((byte) -77);
						} else {
							allDone = false;
						}
					}

					if (stream.isLoadFailed(-1696367722) || stream.isIdle(582587918)) {
						stream.clearOwnerAndStopAlt((byte) -103);
						iterator.remove();
					} else {
						allDone = false;
					}
				}
			}

			if (allDone && this.state.id * -97518915 >= SlotState.STARTED.id * -97518915 && this.state.id * -97518915 < SlotState.STOPPED.id * -97518915) {
				if (this.state == SlotState.STOPPING) {
					this.state = SlotState.STOPPED;
				} else {
					this.state = SlotState.FAILED;
				}
			}

			return;
		}
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public void setUserData2(Object userData) {
		this.userData = userData;
	}

	/**
	 * Same sequence as finish, ending FINISHED with no streams.
	 */
	public void finishAndRelease() {
		if (SlotState.STOPPED != this.state && SlotState.FAILED != this.state) {
			this.fadeOutOrStop(0, (byte) -70);
		}

		Iterator iterator = this.streams.iterator();
		while (iterator.hasNext()) {
			AudioStream stream = (AudioStream) iterator.next();
			if (stream.getOwnerCopy((byte) 0) != this) {
				iterator.remove();
			} else {
				stream.clearOwnerAndStopAlt((byte) -33);
			}
		}

		this.reset((byte) 112);
		this.state = SlotState.FINISHED;
	}

	public Object getUserData() {
		return this.userData;
	}

	public Object getUserData2() {
		return this.userData;
	}

	public Object getUserData3() {
		return this.userData;
	}

	public int getPriority2() {
		return this.priority * -961005309;
	}

	public Object getUserData4() {
		return this.userData;
	}

	// a positive duration fades the streams out, otherwise they are stopped at once
	public void fadeOutOrStop(int value, byte b) {
		// Identical branches to fadeOutOrStop(int); the byte argument is not used. The finish
		// methods call this with 0 to stop at once.
		if (this.state.id * -97518915 < SlotState.STOPPED.id * -97518915) {
			if (this.state.id * -97518915 >= SlotState.STARTED.id * -97518915) {
				if (value <= 0) {
					Iterator iterator = this.streams.iterator();
					while (iterator.hasNext()) {
						AudioStream stream = (AudioStream) iterator.next();
						if (stream.getOwnerCopy((byte) 0) != this) {
							iterator.remove();
						} else {
							stream.markDoneIfPlaying((byte) -6);
						}
					}

					this.state = SlotState.STOPPED;
					this.fadeRequested = false;
				} else {
					this.state = SlotState.STOPPING;
					Iterator iterator = this.streams.iterator();

					while (iterator.hasNext()) {
						AudioStream stream = (AudioStream) iterator.next();
						if (stream.getOwnerCopy((byte) 0) != this) {
							iterator.remove();
						} else {
							stream.startFadeB(0.0f, value, (byte) -1);
						}
					}
				}
			} else {
				this.state = SlotState.STOPPED;
				this.fadeRequested = false;
			}
		}

	}

	public int getPriority3() {
		return this.priority * -961005309;
	}

	public Object getAttachment(byte b) {
		return this.attachment;
	}

	public void setPriority2(int value) {
		this.priority = value * -1825900117;
	}

	public int getPriority4() {
		return this.priority * -961005309;
	}

	public float getPan(int value) {
		return this.pan;
	}

	public void setMuted2(boolean value) {
	}

	public float getTargetVolume2() {
		return this.targetVolume;
	}

	public void setPaused2(boolean value) {
	}

	public Vector3 getGroup2() {
		return this.group;
	}

	public LoadableResource getSource() {
		return this.source;
	}

	public LoadableResource getSource2() {
		return this.source;
	}

	public LoadableResource getSource3() {
		return this.source;
	}

	public float getPan() {
		return this.pan;
	}

	public Vector3 getGroup3() {
		return this.group;
	}

	public Vector3 getGroup4() {
		return this.group;
	}

	public Vector3 getGroup5() {
		return this.group;
	}

	public void setTargetVolume(float volume, int value2) {
		this.targetVolume = volume;
	}

	public void setPriority3(int value) {
		this.priority = value * -1825900117;
	}

	public float getPan2() {
		return this.pan;
	}

	public void setOutputSink2(SteeringResolver outputSink) {
		this.outputSink = outputSink;
	}

	public int getPriority(byte b) {
		return this.priority * -961005309;
	}

	public void setPriority4(int value) {
		this.priority = value * -1825900117;
	}

	public float getTargetVolume3() {
		return this.targetVolume;
	}

	public void requestFade2() {
		if (this.state != SlotState.PAUSED && SlotState.FINISHED != this.state && this.state != SlotState.IDLE && SlotState.STOPPING != this.state) {
			if (this.state != SlotState.FADING && this.state != SlotState.PENDING || this.fadeRequested) {
				if (this.state.id * -97518915 < SlotState.FADING.id * -97518915 || this.state.id * -97518915 >= SlotState.STOPPED.id * -97518915) {
					this.state = SlotState.FADING;
					this.fadeRequested = true;
				}
			} else {
				this.fadeRequested = true;
			}
		}

	}

	public void setUserData3(Object userData) {
		this.userData = userData;
	}

	public void setPan2(float value) {
		this.pan = value;
	}

	public void setTargetVolume2(float volume) {
		this.targetVolume = volume;
	}

	public void setTargetVolume3(float volume) {
		this.targetVolume = volume;
	}

	public void setTargetVolume4(float volume) {
		this.targetVolume = volume;
	}

	public Object getAttachment2() {
		return this.attachment;
	}

	/**
	 * Same as the three-argument setVolume: the volume is faded in on owned streams over duration,
	 * or, when there are none, duration is kept for the next stream.
	 */
	public void setVolume(float volume, int duration) {
		this.currentVolume = volume;
		int count = 0;
		Iterator iterator = this.streams.iterator();

		while (iterator.hasNext()) {
			AudioStream stream = (AudioStream) iterator.next();
			if (stream.getOwnerCopy((byte) 0) != this) {
				iterator.remove();
			} else {
				stream.startFadeB(this.currentVolume, duration, (byte) -1);
				++count;
			}
		}
		if (count == 0) {
			this.startOffset = duration * 437488033;
		}
	}

	public void setLooping2(boolean bool, int value) {
		this.looping = bool;
		this.repeatCount = value * -309096155;
	}

	public void setAttachment(Object object, int value2) {
		this.attachment = object;
	}

	public void setLooping3(boolean bool, int value) {
		this.looping = bool;
		this.repeatCount = value * -309096155;
	}

	public void setLooping4(boolean bool, int value) {
		this.looping = bool;
		this.repeatCount = value * -309096155;
	}

	/**
	 * Negative values are ignored and the previous gain stays.
	 */
	public void setMasterGain(float value) {
		if (!(value < 0.0f)) {
			this.masterGain = value;
		}
	}

	public void setMasterGain2(float value) {
		if (!(value < 0.0f)) {
			this.masterGain = value;
		}
	}

	/**
	 * Stores the given Applet and its associated string in static fields.
	 *
	 * @param applet the Applet instance to set
	 * @param appletString the string associated with the applet
	 */
	public static void setApplet(Applet applet, String appletString, byte value) {
		NamedNodeTable.applet = applet;
		NamedNodeTable.appletString = appletString;
	}

	static void processStartupArgs(String[] args, int value) {
		// With more than one argument, each is put into ChatBuffer.inputText and submitted in
		// order until one begins with "pause". A single argument is appended to the current input
		// and the cursor is advanced by its length, without submitting.
		if (args.length > 1) {
			for (int index = 0; index < args.length; ++index) {
				if (args[index].startsWith("pause")) {
					int pauseSeconds = 5;

					try {
						// The number starts after "pause" plus one separator character, so "pause
						// 3" gives 3; a missing or non-numeric value keeps 5, since the exception
						// from substring or parseInt is caught.
						pauseSeconds = Integer.parseInt(args[index].substring(6));
					} catch (Exception e) {
						;
					}

					ParamTextResolver.appendLogLines("Pausing for " + pauseSeconds + " seconds...", 1468322118);
					// The remaining arguments are left for later: the array and the scaled index
					// just after the pause argument are saved, and the method returns.
					StartupQueue.startupArgs = args;
					ChatBuffer.pendingScriptIndex = (index + 1) * 268055967;
					// The pause end is the adjusted clock time plus 1000 per second, so 3 seconds
					// adds 3000, stored scaled.
					ChatBuffer.pauseEndTime = (TimeClock.getAdjustedTimeAt(130977324) + 1000 * pauseSeconds) * -3387951815717344657L;
					return;
				}

				ChatBuffer.inputText = args[index];
				CommandSubmitter.submitInput(false, (byte) 1);
			}
		} else {
			ChatBuffer.inputText = ChatBuffer.inputText + args[0];
			ChatBuffer.cursorPos += args[0].length() * 708093285;
		}

	}

	static void lookupStackValue(ScriptState scriptState, byte value) {
		// Uses the two top ints: the lower one picks an entry from requirementSets and the top one
		// indexes its skillRequirements; column 1 of that row overwrites the lower slot, and then
		// the stored stack size is reduced.
		scriptState.intStack[scriptState.intStackSize * 2028895127 - 2] = BaseSceneSub1.requirementSets.getEntry(scriptState.intStack[scriptState.intStackSize * 2028895127 - 2], 15711862).skillRequirements[scriptState.intStack[scriptState.intStackSize * 2028895127 - 1]][1];
		scriptState.intStackSize -= 1577301031;
	}

	static final void runScriptCommand(Widget widget, WidgetArray widgets, ScriptState scriptState, int value) {
		// The stored stack size is lowered first, so the two reads below take the parameter id and
		// value from the new top position and the slot above it.
		scriptState.intStackSize -= -1140365234;
		int paramId = scriptState.intStack[scriptState.intStackSize * 2028895127];
		int paramValue = scriptState.intStack[scriptState.intStackSize * 2028895127 + 1];
		ConfigDefinition2 definition = BaseObjectState.baseObjects.getDefinition(paramId, (byte) -1);
		// A value equal to the definition's scaled priority field is removed from the widget
		// rather than stored, so only values that differ from it are kept.
		if (paramValue != -162093731 * definition.priority) {
			widget.setParamIntB(paramId, paramValue, (byte) -16);
		} else {
			widget.removeParam(paramId, 1997134130);
		}

	}

	static void resetClientState(int value) {
		// Clears connection queues and pending slots, client counters, several caches and sound
		// state before the value ranges are rebuilt.
		LoginState.connection.clearQueueA(921467980);
		LoginState.connection.inputBuffer.position = 0;
		LoginState.connection.pendingA = null;
		LoginState.connection.pendingB = null;
		LoginState.connection.pendingC = null;
		LoginState.connection.retryCount = 0;
		client.stateTimer = 0;
		ResourceRequest.clearCache(-1545870714);
		client.pendingCount = 0;
		client.selectedIndex = 0;
		client.retryCount = 0;
		client.errorMessage = null;
		AnimationController.sharedCounter = 0;
		CacheHolder.entries = null;
		IconDefinition.cache = null;
		ScriptOps.cache = null;
		SoundMixer.resetSoundState((byte) 7);

		// Every slot of the existing valueRanges array gets a new ValueRange built from the
		// matching screenData entry, with current and target values set to 0; the array length
		// stays the same.
		for (int index = 0; index < IndexHolder.resourceIndex.valueRanges.length; ++index) {
			ValueRange range = new ValueRange(QuestStore.screenData.getEntry(index, 1798644061), false);
			range.setCurrentValue(0, 1665272793);
			range.setTargetValue(0, 203898969);
			IndexHolder.resourceIndex.valueRanges[index] = range;
		}

		// The timed values are reset only after all ranges have been rebuilt.
		IndexHolder.resourceIndex.timedValues.resetStore(65536);
		AnimatedModelState.resetCaches();
	}
}
