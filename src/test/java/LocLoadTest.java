import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class LocLoadTest {

	// Job: the region load places the locs of a square's loc file (file 1) in the scene, each in the layer of its shape, with
	// its option, and an emitter for a loc with a sound.
	@Test
	void theSquaresLocsReachTheScene() {
		ByteArrayOutputStream ground = new ByteArrayOutputStream();
		ground.write(new byte[4 * 64 * 64], 0, 4 * 64 * 64);
		byte[] square = ground.toByteArray();
		// type 0 at (5, 6) shape 10, type 1 at (7, 8) shape 22; then the end
		byte[] locs = { 1, (byte) (0x80 | (5 << 6 | 6) + 1 >> 8), (byte) ((5 << 6 | 6) + 1), 10 << 2, 0,
				1, (byte) (0x80 | (7 << 6 | 8) + 1 >> 8), (byte) ((7 << 6 | 8) + 1), 22 << 2, 0, 0 };
		int group = 50 << 8 | 50;
		RegionStore.regionsArchive = new Archive(null, false, 0) {
			@Override
			public synchronized byte[] getFile(int id, int file, int unused) {
				return id == group ? file == 0 ? square : file == 1 ? locs : null : null;
			}

			@Override
			boolean validFile(int id, int file) {
				return id == group && file <= 1;
			}
		};
		client.createWorld();
		GameWorld world = client.world;
		// type 0: "Crate" with the option "Search"; type 1: a sound (id 1, range 5)
		world.configCache = new ConfigCache(client.gameConfig, null, true, null, null) {
			@Override
			public ConfigEntry2 getConfig(int id, int unused) {
				ConfigEntry2 config = new ConfigEntry2();
				config.owner = this;
				config.id = -686452931 * id;
				config.decodeFrom(new PacketBuffer(id == 0 ? new byte[] { 2, 'C', 'r', 'a', 't', 'e', 0, 30, 'S', 'e', 'a', 'r', 'c', 'h', 0, 0 }
						: new byte[] { 57, 0, 1, 5, (byte) 255, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0 }), (byte) 0);
				return config;
			}
		};
		ColorSource.scenicDefinition = new ScenicDefinition(new Archive(null, false, 0) {
			@Override
			public byte[] getFile(int id, int unused) {
				return new byte[] { 0 };
			}
		});
		AppletClientBase.osName = "linux";
		PreferencesHolder.preferences = new ClientSettings(client.gameConfig, 0);
		ScriptUtils.toolkit = SoftwareToolkitTest.toolkit();
		Audio.audioManager = new Host();
		SoundEmitter.clearEffects(false);

		assertTrue(RegionLoader.load(world, 3200, 3200));

		RenderContext2 scene = world.getSceneGraph((byte) 0);
		LocationEntity crate = (LocationEntity) scene.findLink(0, 53, 54, (byte) 0).target;
		assertEquals(0, crate.sceneLocation.locationId * -955839751);
		assertEquals("Search", world.configCache.getConfig(crate.getLocId(0), 0).options[0]);
		assertEquals(1, ((LocationEntity) scene.tiles[0][55][56].effect).sceneLocation.locationId * -955839751);
		SoundEmitter emitter = (SoundEmitter) SoundEmitter.locEffects.firstFromNext(0);
		assertEquals(1, emitter.spriteId * -849176407);
		assertEquals(55 << 9, emitter.startX * -1844631615);
	}
}
