/**
 * Loading-screen control reached from the login reset, the scripts and the region decoder.
 */
public class ClientTick {

	/**
	 * Makes sure the loading-screen loader runs, and asks it to fade only when paused is true.
	 */
	static void setActive(boolean paused, int dummy) {
		// The uncalled ClientLoader.setPausedA has this shape (one boolean) and sits with the login resets that call this.
		ClientLoader.setPausedA(paused);
	}

	static void setPaused(boolean paused, int dummy) {
		ClientLoader.setPausedA(paused);
	}

	static void setFlag(boolean paused, int dummy) {
		ClientLoader.setPausedA(paused);
	}

	/**
	 * Empties the four widget model caches that ArraySorts.clearCaches ages and
	 * PixelBuffer.releaseCaches trims.
	 */
	static void reset(int unused) {
		Widget.modelCache.clearAll(0);
		Widget.modelCacheB.clearAll(0);
		Widget.collisionCache.clearAll(0);
		Widget.model2Cache.clearAll(0);
	}

	// Called after CounterHolder.firstCounter moves; taken as dropping the widget models built under the old value.
	static void refresh(int unused) {
		reset(unused);
	}
}
