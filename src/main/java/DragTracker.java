/**
 * Keeps one static x coordinate, which starts at zero.
 */
public class DragTracker {
	static int lastX;
}
