import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MinimapWalkTest {

	// Job: the pointer over the minimap gives the menu's top row: the walk (23) with key 1, the minimap click's, to the
	// tile under it, 4 pixels a tile from the local player's tile at the centre, north up.
	@Test
	void thePointerOverTheMinimapGivesTheWalkRowToItsTile() {
		ColorSource.scenicDefinition = new ScenicDefinition(new Archive(null, false, 0) {
			@Override
			public byte[] getFile(int id, int unused) {
				return new byte[] { 0 };
			}
		});
		Player player = new Player(null);
		player.setPosition(40, 50);
		LocalPlayerHolder.localPlayer = player;
		MinimapCache.minimapBuffer = SoftwareToolkitTest.toolkit().createRasterizer(8, 8, false, true);
		Widget minimap = new Widget();
		minimap.cachedRecordG = 152 * 11908177;
		minimap.mapIconId = 152 * -858203975;
		// the centre is (100 + 76, 20 + 76); the pointer 8 pixels east and 12 north of it
		MinimapRenderer.addWalkRow(minimap, 100, 20, 184, 84);
		MenuEntry walk = EnumLookup.topMenuEntry;
		assertEquals(23, walk.worldId * -2030053585);
		assertEquals(1L, walk.timestamp * 1716149103369217093L);
		assertEquals(42, walk.playerCount * 1466308893);
		assertEquals(53, walk.retryCount * 882861799);
	}
}
