/**
 * Puts a changed display preference into effect: the window is laid out again in the current
 * display mode, which resizes the canvas and the toolkit surface.
 */
public class DisplayUpdater {

	static void apply(byte dummy) {
		DisplayModeSetter.apply(TextEffect.getDisplayMode(dummy), dummy);
	}

	static void refresh(byte dummy) {
		apply(dummy);
	}
}
