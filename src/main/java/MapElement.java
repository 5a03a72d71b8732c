public class MapElement extends LinkedNode2 {
	int objectIndex;
	int tileX;
	int tileY;
	int screenX;
	int screenY;
	boolean highlighted;
}
