/**
 * Plain holder for a rectangle's left, top, right and bottom edges.
 */
public class ViewportBounds {
	int left;
	int top;
	int right;
	int bottom;

	ViewportBounds() {
		/* empty */
	}
}
