/**
 * The pointer position of a drag in progress, kept as a node so it can be stored in a node table.
 */
public class DragState extends LinkedNode2 {
	int x;
	int y;

	DragState(int x, int y) {
		this.x = x;
		this.y = y;
	}

	int getX(int dummy) {
		return this.x;
	}

	int getY(int dummy) {
		return this.y;
	}
}
