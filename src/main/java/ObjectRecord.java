/**
 * The ground items lying on one tile, kept in the ground item table under the tile key
 * (plane << 28 | y << 14 | x); the list is kept ordered by item value, highest first.
 */
public class ObjectRecord extends LinkedNode2 {
	LinkedNodeList objectNodes = new LinkedNodeList();
}
