/**
 * Look-at solver of channel 2: the camera looks at a tile. Record: plane byte, tile x and z
 * (unsigned shorts, tiles of the loaded area) and a height above the ground (signed short). The
 * point is the tile centre at the ground height there plus the given height.
 */
public class ChannelCSceneRenderer extends ChannelASceneRenderer {

	int tileX;
	int tileZ;
	int height;

	ChannelCSceneRenderer(MovementController controller) {
		super(controller);
	}

	@Override
	void read(PacketBuffer buffer) {
		plane = buffer.readUnsignedByte(-1130636365);
		tileX = buffer.readUnsignedShort((byte) 0);
		tileZ = buffer.readUnsignedShort((byte) 0);
		height = buffer.readSignedShortA((byte) 0);
	}

	@Override
	boolean place(Vector3 out, int[][][] tileHeights, int originX, int originZ) {
		if (tileHeights == null || plane >= tileHeights.length || tileX >= tileHeights[plane].length
				|| tileZ >= tileHeights[plane][tileX].length) {
			return false;
		}
		out.setComponents(originX + (tileX << 9) + 256, height - tileHeights[plane][tileX][tileZ],
				originZ + (tileZ << 9) + 256);
		return true;
	}
}
