/**
 * Look-at solver of channel 3: the camera looks at a point kept at an offset from the local
 * player. Record: the offset as three floats (x, height, z).
 */
public class ChannelDSceneRenderer extends ChannelASceneRenderer {

	Vector3 offset = new Vector3();

	ChannelDSceneRenderer(MovementController controller) {
		super(controller);
	}

	@Override
	void read(PacketBuffer buffer) {
		offset.readFromBuffer(buffer);
	}

	@Override
	boolean place(Vector3 out, int[][][] tileHeights, int originX, int originZ) {
		Player player = LocalPlayerHolder.localPlayer;
		if (player == null || player.getTransform().position == null) {
			return false;
		}
		Vector3 position = player.getTransform().position;
		out.setComponents(position.x + offset.x, position.y + offset.y, position.z + offset.z);
		plane = player.plane;
		return true;
	}
}
