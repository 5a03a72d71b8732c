/**
 * The size of the game canvas that the scene is drawn into, as the last window layout set it.
 */
public class Viewport {

	int viewportWidth(byte dummy) {
		return ScriptHelpers.pendingCount * -334452787;
	}

	int viewportHeight(byte dummy) {
		return Direction.maxSize * -322515687;
	}

	int getOffsetX(byte dummy) {
		return viewportWidth(dummy);
	}

	int getOffsetY(byte dummy) {
		return viewportHeight(dummy);
	}

	/**
	 * Lays the canvas out again, so the view is rebuilt under the current preferences.
	 */
	void resetView(byte dummy) {
		DisplayUpdater.apply(dummy);
	}
}
