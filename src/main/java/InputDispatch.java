/**
 * The key binding the game loop tests against each cycle's key events before its own update; a
 * match hands the cycle to TaggedTextRenderer.refreshClientState instead.
 */
public class InputDispatch {
	static InputDispatch active;
	RequirementCheck handler;

	InputDispatch(RequirementCheck handler) {
		this.handler = handler;
	}
}
