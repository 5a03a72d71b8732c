public class DesktopApplication {

	// The two diagonal wall-decoration shapes (outside and inside), placed on the tile's diagonal.
	static ComponentType typeFirst = ComponentType.TYPE_6;
	static ComponentType typeSecond = ComponentType.TYPE_7;
}
