public class VisibleArea {
	// The world map view's left edge in map units, stored encoded (read * -134027525).
	static int minX;
}
