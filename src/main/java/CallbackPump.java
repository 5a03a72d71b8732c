/*
 * Runs a polling loop over the audio streams of a ThreadedAudioBackend, on whatever thread
 * executes it. Each pass asks the owner for its map from buffer modes to stream arrays, visits the
 * streams of every unflagged mode, then makes one counter update. The loop ends only when the
 * owner's stop flag is seen set, or when an exception escapes and is reported. The same loop
 * appears three times: as run and as two named methods. Two static helpers sit alongside it: a
 * fixed list of three modes and a type-code test.
 */
import java.util.HashMap;
import java.util.Iterator;

/**
 * Loops until owner.stopRequested and calls yieldIfPlayingAlt on every stream of each non-muted mode.
 * sendCounterUpdate(25L) runs after each pass.
 */
class CallbackPump implements Runnable {
	/**
	 * Set once by the constructor. It supplies the stop flag checked before every pass and the map
	 * walked during each pass.
	 */
	ThreadedAudioBackend owner;
	public void pumpCallbacks() {
		try {
			while(!owner.stopRequested) {
				// Fetched anew on each pass, so the loop works on whatever the owner returns at
				// that moment.
				HashMap streamsByMode = owner.getVoiceMapSnapshot(370113033);
				Iterator iterator = streamsByMode.keySet().iterator();

				while(iterator.hasNext()) {
					BufferMode mode = (BufferMode)iterator.next();
					// Streams filed under a flagged mode are left untouched for this pass.
					if (!mode.flagged) {
						AudioStream[] streams = (AudioStream[])streamsByMode.get(mode);

						for(int i = 0; i < streams.length; ++i) {
							streams[i].yieldIfPlayingAlt(-2099889747);
						}
					}
				}

				ObjectCategory.sendCounterUpdate(25L);
			}

		} catch (Exception exception) {
			// Any exception ends the loop for good: it is reported and the method returns without
			// restarting.
			FullScreenHelper.reportError(null, exception, -513087468);
		}
	}
	@Override
	public void run() {
		try {
			while(!owner.stopRequested) {
				HashMap streamsByMode = owner.getVoiceMapSnapshot(-538627017);
				Iterator iterator = streamsByMode.keySet().iterator();

				while(iterator.hasNext()) {
					BufferMode mode = (BufferMode)iterator.next();
					if (!mode.flagged) {
						AudioStream[] streams = (AudioStream[])streamsByMode.get(mode);

						for(int i = 0; i < streams.length; ++i) {
							streams[i].yieldIfPlayingAlt(-1498555177);
						}
					}
				}

				ObjectCategory.sendCounterUpdate(25L);
			}

		} catch (Exception exception) {
			FullScreenHelper.reportError(null, exception, 2072414303);
		}
	}
	public void pumpCallbacksAlt() {
		try {
			while(!owner.stopRequested) {
				HashMap streamsByMode = owner.getVoiceMapSnapshot(-566450962);
				Iterator iterator = streamsByMode.keySet().iterator();

				while(iterator.hasNext()) {
					BufferMode mode = (BufferMode)iterator.next();
					if (!mode.flagged) {
						AudioStream[] streams = (AudioStream[])streamsByMode.get(mode);

						for(int i = 0; i < streams.length; ++i) {
							streams[i].yieldIfPlayingAlt(44385527);
						}
					}
				}

				ObjectCategory.sendCounterUpdate(25L);
			}

		} catch (Exception exception) {
			FullScreenHelper.reportError(null, exception, 1592074000);
		}
	}
	CallbackPump(ThreadedAudioBackend owner) {
		this.owner = owner;
	}
	/**
	 * Returns a new array on every call, so callers may change their copy without affecting each
	 * other.
	 */
	static IdentifiedType[] defaultModes(int _phantom) {
		return new IdentifiedType[] { IdentifiedType.MODE_A, IdentifiedType.MODE_B, IdentifiedType.MODE_C };
	}
	/**
	 * True for 8 through 13 and for 1003; any other code, such as 7 or 14, gives false.
	 */
	static boolean isWidgetType(int type, int _phantom) {
		if (type != 9 && type != 10 && 11 != type && type != 12 && 13 != type && type != 1003) {
			if (8 == type) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
}
