/**
 * The turning form of PrimaryRenderNode: the same record, with the amplitude in 14-bit angle
 * units (16384 a turn), rocks the camera about one axis (0 pitch, 1 yaw, 2 roll).
 */
public class SecondaryRenderNode extends PrimaryRenderNode {

	SecondaryRenderNode(int index, PacketBuffer source) {
		super(index, source);
	}

	@Override
	public void renderWithLayer(FileBlock block, Matrix3x4 transform, Matrix4 projection, int layer) {
		float offset = currentOffset();
		if (offset == 0.0F) {
			return;
		}
		float angle = (float) (offset * Math.PI / 8192.0);
		if (axis == 0) {
			transform.rotateAxisAngle(1.0F, 0.0F, 0.0F, angle);
		} else if (axis == 1) {
			transform.rotateAxisAngle(0.0F, 1.0F, 0.0F, angle);
		} else {
			transform.rotateAxisAngle(0.0F, 0.0F, 1.0F, angle);
		}
	}
}
