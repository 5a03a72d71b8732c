/**
 * Puts a changed display preference into effect: the window layout is applied again in the
 * current display mode and at the stored full-screen size, which resizes the canvas and the
 * toolkit surface.
 */
public class DisplayUpdater {

	static void apply(byte dummy) {
		LinkedNodeList2.prepareRequest(TextEffect.getDisplayMode(dummy), GroupAccess.activeId * -415408091,
				CameraState.lastHeight * 1842447885, false, dummy);
	}

	static void refresh(byte dummy) {
		apply(dummy);
	}
}
