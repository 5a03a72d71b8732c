public class FrameNotifier {

	/**
	 * Runs after the canvas has been resized: the new size goes to the server when its connection
	 * is open and the game state allows it, every component slot is marked for redraw, and the
	 * resize is flagged.
	 */
	static void notifyResize(int unused) {
		if (client.secondaryPacketWriter.getTargetA(-1542271091) != null) {
			if (RenderBackend.isSupportedFormat(906940163 * client.gameState, 598693979)) {
				ConnectionType.sendBuildRequest(-751427482);
			}
		}
		for (int index = 0; index < 114; ++index) {
			client.dirtyFlags[index] = true;
		}
		client.windowResized = true;
	}
}
