/**
 * Same record as Type8Effect; stores the table through storeSegmentsForPlaneB.
 */
public class Type27Effect extends ClientEffect {

	int edgeIndex;
	int plane;

	Type27Effect(PacketBuffer buffer) {
		super(buffer);
		// Read order is fixed: the edge list index as an unsigned short, then the plane as an
		// unsigned byte, 0 to 255.
		edgeIndex = buffer.readUnsignedShort((byte) -25);
		plane = buffer.readUnsignedByte(-1130636365);
	}

	/**
	 * Same call from both entry points; the tick is ignored.
	 */
	@Override
	public void applyAt(int tick) {
		SceneStateManager.sceneEdgeDataArray[edgeIndex].storeSegmentsForPlaneB(plane);
	}

	@Override
	public void apply() {
		SceneStateManager.sceneEdgeDataArray[edgeIndex].storeSegmentsForPlaneB(plane);
	}
}
