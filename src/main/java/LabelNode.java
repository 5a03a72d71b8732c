/**
 * A text label drawn at a tile position until the client tick reaches its expiry.
 */
public class LabelNode extends LinkedNode2 {
	int x;
	int y;
	int z;
	int expiry;
	int plane;
	String text;
	int colour;

	LabelNode() {
	}
}
