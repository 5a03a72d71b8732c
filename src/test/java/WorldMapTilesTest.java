import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class WorldMapTilesTest {

	// Job: decode the map area's 64x64 tile chunks: underlay and overlay ids by flag, chunk file chunkX << 8 | chunkY, a missing chunk left empty.
	@Test
	void tileChunksDecodeUnderlaysAndOverlays() {
		ByteArrayOutputStream chunk = new ByteArrayOutputStream();
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				if (x == 0 && y == 1) {
					chunk.write(new byte[] { 1, 0, 5 }, 0, 3);
				} else if (x == 2 && y == 3) {
					chunk.write(new byte[] { 3, 0, 7, 1, 9 }, 0, 5);
				} else if (x == 63 && y == 63) {
					chunk.write(new byte[] { 2, 0, 0 }, 0, 3);
				} else {
					chunk.write(0);
				}
			}
		}
		byte[] data = chunk.toByteArray();
		WorldMap.archive = new Archive(null, false, 0) {
			@Override
			public int getGroupId(String name, int unused) {
				return "area".equals(name) ? 4 : -1;
			}

			@Override
			public synchronized byte[] getFile(int group, int file, int unused) {
				return group == 4 && file == (1 << 8 | 0) ? data : null;
			}
		};
		MapArea area = new MapArea(0);
		area.mapName = "area";
		WorldMap.pendingArea = area;
		WorldMap.regionWidth = 128;
		WorldMap.regionHeight = 64;
		WorldMap.allocateTiles();
		WorldMap.loadMapArea(null, 0, 0);
		int[][] tiles = WorldMap.mapData;
		assertEquals(6, tiles[64][1]);
		assertEquals(8 | 266 << 16, tiles[66][3]);
		assertEquals(1 << 16, tiles[127][63]);
		assertEquals(0, tiles[64][0]);
		assertEquals(0, tiles[66][4]);
		assertEquals(0, tiles[0][1]);
		assertEquals(0, tiles[2][3]);
	}

	// Job: a slide to a target (panTo, then the frame's step, the live one and the view's own) ends on the target.
	@Test
	void slideEndsOnTarget() {
		WorldMap.regionWidth = 128;
		WorldMap.regionHeight = 64;
		WorldMap.regionBaseX = 0;
		WorldMap.regionBaseY = 0;
		for (Runnable step : new Runnable[] { () -> TimedValueStore.updateCameraZoom(0, 0, 0), () -> WorldMapView.update(0, 0) }) {
			MapViewX.scrollX = 10 * 1479799339;
			ConfigDecoder.counterB = 10 * 1532582899;
			WorldMapView.panTo(60, 40);
			for (int frame = 0; frame < 100; frame++) {
				step.run();
			}
			assertEquals(60, MapViewX.scrollX * 41630851);
			assertEquals(40, ConfigDecoder.counterB * -1404586693);
		}
	}
}
