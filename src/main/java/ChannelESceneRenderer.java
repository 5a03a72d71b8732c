/**
 * Look-at solver of channel 4: the camera looks at the entity of a map effect slot, at a height
 * above it. Record: slot index (unsigned short), height (signed short). Nothing is placed while
 * the slot has no entity.
 */
public class ChannelESceneRenderer extends ChannelASceneRenderer {

	int slotIndex;
	int height;

	ChannelESceneRenderer(MovementController controller) {
		super(controller);
	}

	@Override
	void read(PacketBuffer buffer) {
		slotIndex = buffer.readUnsignedShort((byte) 0);
		height = buffer.readSignedShortA((byte) 0);
	}

	@Override
	boolean place(Vector3 out, int[][][] tileHeights, int originX, int originZ) {
		MapEffectSlot[] slots = ClientCaches.mapEffectSlots;
		if (slots == null || slotIndex >= slots.length || !slots[slotIndex].started) {
			return false;
		}
		Actor actor = slots[slotIndex].getEffect(0);
		if (actor == null || actor.getTransform().position == null) {
			return false;
		}
		Vector3 position = actor.getTransform().position;
		out.setComponents(position.x, position.y + height, position.z);
		plane = actor.plane;
		return true;
	}
}
