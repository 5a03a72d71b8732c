/**
 * A linked node carrying an index, a plane, tile and screen coordinates, and a highlight flag.
 */
public class MapElement extends LinkedNode2 {
	int objectIndex;
	int plane;
	int tileX;
	int tileY;
	int screenX;
	int screenY;
	boolean highlighted;
}
