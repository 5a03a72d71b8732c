/**
 * The click waiting to be acted on: the menu entry chosen and, in ClientFlags.clickState, which
 * kind of click it was.
 */
public class InputState {
	static MenuEntry pendingMenuEntry;

	static void clearPending(byte dummy) {
		ClientFlags.clickState = 0;
		pendingMenuEntry = null;
	}
}
