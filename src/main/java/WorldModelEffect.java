/**
 * Spawns an animated loc entity at a tile read as one packed int, followed by a level byte. apply
 * and applyAt compute the same result and ignore the tick. The placement level rises by one for a
 * bridge tile below level 3. The entity is stored in client.spawnedModels under a key packing tile
 * X above tile Y.
 */
public class WorldModelEffect extends ModelEffect {

	int originY;
	int originX;
	int level;

	WorldModelEffect(PacketBuffer buffer) {
		super(buffer);
		// The high 16 bits give X and the low 16 give Y; for example, 0x00320014 yields X 50 and Y
		// 20.
		int packed = buffer.readIntLeB(1097722201);
		originX = (packed >>> 16) * -88591985;
		originY = -468031855 * (packed & 0xffff);
		level = buffer.readUnsignedByte(-1130636365) * -249735413;
	}

	@Override
	public void applyAt(int tick) {
		int worldX = 256 + originX * -1147478528;
		int worldY = 256 + originY * 473227776;
		int adjustedLevel = level * 346111139;
		// Level 0 on a bridge tile places the model at level 1; level 3 is never raised. Only the
		// placement level changes, and the original level is still passed and used for the height
		// lookup.
		if (adjustedLevel < 3
				&& client.scene.getTileSettings(-214477975).isBridge(originX * -555889297, -1509025167 * originY, -1928411016)) {
			adjustedLevel++;
		}
		// The height argument is the tile value at the original level minus value.
		AnimatedLocEntity model = new AnimatedLocEntity(client.scene.getSceneGraph((byte) -44), 677283681 * configId, 0, 346111139 * level, adjustedLevel, worldX, ClientHelpers.getPlaneTileValue(worldX, worldY, level * 346111139, 16711935) - value * 496878269, worldY, originX * -555889297, originX * -555889297, -1509025167 * originY, originY * -1509025167, 423405805 * setting, false, 0);
		// The key is tile X shifted left 16 bits ORed with tile Y, matching the packed read order.
		client.spawnedModels.put(
				new AnimatedObjectNode(model),
				originX * -555889297 << 16
						| -1509025167 * originY);
	}

	@Override
	public void apply() {
		int worldX = 256 + originX * -1147478528;
		int worldY = 256 + originY * 473227776;
		int adjustedLevel = level * 346111139;
		if (adjustedLevel < 3 && client.scene.getTileSettings(1099064307).isBridge(originX * -555889297, -1509025167 * originY, -1886471755)) {
			adjustedLevel++;
		}
		AnimatedLocEntity model = new AnimatedLocEntity(client.scene.getSceneGraph((byte) 65), 677283681 * configId, 0, 346111139 * level, adjustedLevel, worldX, ClientHelpers.getPlaneTileValue(worldX, worldY, level * 346111139, 16711935) - value * 496878269, worldY, originX * -555889297, originX * -555889297, -1509025167 * originY, originY * -1509025167, 423405805 * setting, false, 0);
		client.spawnedModels.put(
				new AnimatedObjectNode(model),
				originX * -555889297 << 16
						| -1509025167 * originY);
	}
}
