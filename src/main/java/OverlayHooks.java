/**
 * Called when the chat input overlay has been drawn for the frame.
 */
public class OverlayHooks {

	static int drawCount;

	// Taken as counting the overlay draws; nothing else reads back from the call.
	static void onOverlayDrawn(int dummy) {
		++drawCount;
	}
}
