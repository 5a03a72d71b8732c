/**
 * Mutable box of min and max x and y; one constructor copies another's four fields.
 */
public class Bounds4 {

	int minX;
	int minY;
	int maxX;
	int maxY;

	Bounds4(Bounds4 other) {
		this.minY = other.minY;
		this.minX = other.minX;
		this.maxX = other.maxX;
		this.maxY = other.maxY;
	}

	Bounds4() {
	}

}
