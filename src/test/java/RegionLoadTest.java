import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class RegionLoadTest {

	// Job: the server's map region message builds the area around the local player: base, size, heights, tile settings, scene graph; a square with no file is flat;
	// the players and NPCs keep their world tiles.
	@Test
	void regionMessageBuildsAreaAroundLocalPlayer() {
		// Square (50, 50) holds a raised, blocked tile at (3205, 3206) on plane 0; the others are missing.
		ByteArrayOutputStream square = new ByteArrayOutputStream();
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					if (plane == 0 && x == 5 && y == 6) {
						square.write(new byte[] { 3, 0x01, 0x00, 1 }, 0, 4);
					} else {
						square.write(0);
					}
				}
			}
		}
		byte[] data = square.toByteArray();
		RegionStore.regionsArchive = new Archive(null, false, 0) {
			@Override
			public synchronized byte[] getFile(int group, int file, int unused) {
				return group == (50 << 8 | 50) && file == 0 ? data : null;
			}

			@Override
			boolean validFile(int group, int file) {
				return group == (50 << 8 | 50) && file == 0;
			}
		};
		GameWorld world = new GameWorld();
		client.world = world;
		ColorSource.scenicDefinition = new ScenicDefinition(new Archive(null, false, 0) {
			@Override
			public byte[] getFile(int id, int unused) {
				return new byte[] { 0 };
			}
		});
		Player player = new Player(null);
		player.pathX[0] = 3200;
		player.pathY[0] = 3200;
		LocalPlayerHolder.localPlayer = player;
		client.players[1] = player;
		AppletClientBase.osName = "linux";
		PreferencesHolder.preferences = new ClientSettings(client.gameConfig, 0);
		Npc npc = new Npc(null);
		npc.pathX[0] = 3202;
		npc.pathY[0] = 3200;
		client.entities.put(new ObjectNode(npc), 7);

		world.post(new EventMessage(EventType.primaryEvent, new PacketBuffer(new byte[0])), 0);
		client.world.getUpdater(0).update(client.world, 0);

		assertEquals(104, world.getSizeX(0));
		assertEquals(104, world.getSizeY((byte) 0));
		WorldPosition base = world.getBase((byte) 0);
		assertEquals(3152, base.localX * 1532636785);
		assertEquals(3152, base.localY * -438699449);
		assertEquals(48, player.pathX[0]);
		assertEquals(50, npc.pathX[0]);
		assertEquals(48, npc.pathY[0]);
		assertEquals(256, world.getHeightMap((byte) 0).heights[0][53][54]);
		assertEquals(0, world.getHeightMap((byte) 0).heights[0][100][100]);
		assertEquals(1, world.getCollisionMap(0).flags[0][53][54]);
		assertEquals(0, world.getCollisionMap(0).flags[0][53][55]);
		RenderContext2 scene = world.getSceneGraph((byte) 0);
		assertNotNull(scene.tiles[3][103][103]);
		assertEquals(256, scene.heightGrids[0].getHeight(53, 54));
		assertTrue(player.renderContext == scene);

		// A ground item update on a tile whose item stack is gone takes its pile off.
		scene.addObject(0, 53, 54, 256, new SceneObject(scene, 53 << 9, 256, 54 << 9, 0, 0), 0);
		client.mapRegion = world;
		LinkedNodeList2.placeLocation(0, 53, 54, (byte) 0);
		assertNull(scene.getObjectAt(0, 53, 54, 0));
	}
}
