/**
 * A linked rectangle marker whose four bounds and layer are each stored multiplied by their own
 * odd constant, so reading one needs that constant's inverse.
 */
public class QueuedMarker extends LinkedNode2 {
	int minX;
	int minY;
	int maxX;
	int maxY;
	int layer;
	boolean usesPlayerInfo;

	QueuedMarker(int minX, int minY, int maxX, int maxY, int layer, boolean usesPlayerInfo) {
		this.minX = minX * -810422285;
		this.minY = minY * -226316343;
		this.maxX = maxX * -1264672865;
		this.maxY = maxY * 281969051;
		this.layer = layer * -453426377;
		this.usesPlayerInfo = usesPlayerInfo;
	}
}
