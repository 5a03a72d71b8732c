/**
 * Restarts the loading-screen thread, so that a loading screen shown while the toolkit changes
 * draws with the new one. With no loading screen shown, none is started.
 */
public final class WorldLoader {

	static void reload(byte dummy) {
		if (TextBoxRenderer.opener == null) {
			return;
		}
		ClientLoader.stopLoadThread();
		TextBoxRenderer.opener = null;
		PixelBuffer.loadThread = null;
		SlotState.startWorldLoader(-1714759557);
	}
}
