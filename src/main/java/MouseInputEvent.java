import java.awt.Point;

/**
 * One mouse event as queued for the game loop. A button of -1 marks a movement. Drained events go
 * back to a small pool through recycle.
 */
public class MouseInputEvent {
	static final java.util.ArrayDeque pool = new java.util.ArrayDeque();
	int x;
	int y;
	int button;
	boolean consumed;

	static MouseInputEvent obtain(int x, int y, int button, boolean consumed) {
		MouseInputEvent event;
		synchronized (pool) {
			event = (MouseInputEvent) pool.poll();
		}
		if (event == null)
			event = new MouseInputEvent();
		event.x = x;
		event.y = y;
		event.button = button;
		event.consumed = consumed;
		return event;
	}

	void recycle(byte unused) {
		synchronized (pool) {
			if (pool.size() < 64)
				pool.add(this);
		}
	}

	void offset(Point origin, int unused) {
		x -= origin.x;
		y -= origin.y;
	}

	boolean isConsumed(byte unused) {
		return consumed;
	}

	int getX(int unused) {
		return x;
	}

	int getY(int unused) {
		return y;
	}

	int getButton(int unused) {
		return button;
	}
}
