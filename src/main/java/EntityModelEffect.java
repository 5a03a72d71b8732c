/**
 * Queues a model effect on the map effect slot chosen by objectIndex, passing the config id,
 * setting and value read by ModelEffect plus its own rotation and scale. apply and applyAt make
 * the same call and ignore the tick, and readiness comes from ModelEffect.
 */
public class EntityModelEffect extends ModelEffect {

	int objectIndex;
	int rotation;
	int scale;

	@Override
	public void apply() {
		// The value is shifted left 16 bits before it is passed; for example, a value of 2 is sent
		// as 131072.
		ClientCaches.mapEffectSlots[-1024903549 * objectIndex].getEffect(-1384405614).queueEffect(configId * 677283681, value * 496878269 << 16, setting * 423405805, scale * 611224027, false, rotation * 1853286745, 1322400189);
	}

	@Override
	public void applyAt(int tick) {
		ClientCaches.mapEffectSlots[-1024903549 * objectIndex].getEffect(-1750220568).queueEffect(configId * 677283681, value * 496878269 << 16, setting * 423405805, scale * 611224027, false, rotation * 1853286745, -144502049);
	}

	EntityModelEffect(PacketBuffer buffer) {
		super(buffer);
		objectIndex = buffer.readUnsignedShort((byte) -85) * -2041231317;
		rotation = buffer.readUnsignedByte(-1130636365) * 906022633;
		scale = buffer.readUnsignedShort((byte) -120) * -1376761261;
	}
}
