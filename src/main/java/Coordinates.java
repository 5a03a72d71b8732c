/**
 * A pair of coordinates a script sets, x then y.
 */
public class Coordinates {
	int x;
	int y;

	void set(int x, int y, int dummy) {
		this.x = x;
		this.y = y;
	}
}
