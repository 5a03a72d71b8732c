/**
 * The mouse events the listeners have seen and the game loop has not yet drained. Access is
 * synchronized on the queue; coordinates are on the screen until the drain moves them onto the
 * canvas.
 */
public class MouseInput {
	static final java.util.LinkedList eventQueue = new java.util.LinkedList();

	MouseInput() throws Throwable {
		throw new Error();
	}

	static void post(MouseInputEvent event) {
		synchronized (eventQueue) {
			eventQueue.add(event);
		}
	}
}
