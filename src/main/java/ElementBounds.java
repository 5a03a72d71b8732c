/**
 * The screen rectangles of a world map element, its icon and its label, kept for hover and click
 * tests.
 */
public class ElementBounds extends LinkedNode2 {
	MapElement element;
	int boundsMinX;
	int boundsMaxX;
	int boundsMinY;
	int boundsMaxY;
	int labelMinX;
	int labelMaxX;
	int labelMinY;
	int labelMaxY;

	ElementBounds(MapElement element) {
		this.element = element;
	}

	/**
	 * True when x, y lies on the icon or on the label; the edges count as inside.
	 */
	boolean contains(int x, int y, int dummy) {
		if (x >= this.boundsMinX * -1653448547 && x <= this.boundsMaxX * -1340341745 && y >= this.boundsMinY * 1993654619 && y <= this.boundsMaxY * 1927353251) {
			return true;
		}
		return x >= this.labelMinX * 647864795 && x <= this.labelMaxX * 1704911497 && y >= this.labelMinY * -1367720761 && y <= this.labelMaxY * 322776527;
	}
}
