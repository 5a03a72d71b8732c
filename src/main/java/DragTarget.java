/**
 * Holds one static Widget; the constructor throws, so no instance is made.
 */
public class DragTarget {
	static Widget widget;

	DragTarget() throws Throwable {
		throw new Error();
	}
}
