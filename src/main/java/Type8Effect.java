/**
 * Makes one edge list of the map the segment table of a plane.
 */
public class Type8Effect extends ClientEffect {

	int edgeIndex;
	int plane;

	Type8Effect(PacketBuffer buffer) {
		super(buffer);
		edgeIndex = buffer.readUnsignedShort((byte) -25);
		plane = buffer.readUnsignedByte(-1130636365);
	}

	@Override
	public void applyAt(int tick) {
		SceneStateManager.sceneEdgeDataArray[edgeIndex].storeSegmentsForPlane(plane);
	}

	@Override
	public void apply() {
		SceneStateManager.sceneEdgeDataArray[edgeIndex].storeSegmentsForPlane(plane);
	}
}
