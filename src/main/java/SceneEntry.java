/**
 * One entry of a map's scene data, kept in SceneStateManager.pendingNodes until the load is reset.
 * Record: the entry id, u16.
 */
public class SceneEntry extends LinkedNode2 {
	int id;

	SceneEntry(PacketBuffer buffer) {
		id = buffer.readUnsignedShort((byte) -19);
	}
}
