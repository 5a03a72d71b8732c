/*
 * Builds a 4x4 world with four planes of known corner heights and checks getPlaneTileValue's
 * bilinear result, its bridge rise and its off-map value against hand-computed numbers.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GroundHeightTest {

	// Job: the ground height under a scene point: bilinear over its tile's corners, the plane above on a bridge tile, 0 off the map.
	@Test
	void groundHeightInterpolatesCornersAndRisesOnBridges() {
		GameWorld world = new GameWorld();
		world.sizeX = 4;
		world.sizeY = 4;
		RenderContext2 scene = new RenderContext2(4, 4, 4, 9, 0, false);
		for (int plane = 0; plane < 4; plane++) {
			int[][] heights = new int[5][5];
			for (int x = 0; x < 5; x++) {
				for (int y = 0; y < 5; y++) {
					// Heights rise 100 per tile in x and 10 per tile in y. The midpoint of tile
					// (1, 1), at (768, 768), is therefore 150 + 15.
					heights[x][y] = plane * 1000 + x * 100 + y * 10;
				}
			}
			scene.heightGrids[plane] = new SoftwareGround(null, 4, 4, 512, heights);
		}
		world.sceneGraph = scene;
		world.collisionMap = new CollisionMap();
		world.collisionMap.flags = new byte[4][4][4];
		// Flag 2 on plane 1 at tile (2, 1) makes a plane 0 query there read plane 1's heights:
		// 1000 + 200 + 10 at (1024, 512).
		world.collisionMap.flags[1][2][1] = 2;
		client.sceneBuilder = world;

		// Scene x 512 is the west corner of tile (1, 0): 100.
		assertEquals(100, ClientHelpers.getPlaneTileValue(512, 0, 0, 0));
		assertEquals(150 + 15, ClientHelpers.getPlaneTileValue(512 + 256, 512 + 256, 0, 0));
		assertEquals(1000 + 125 + 10, ClientHelpers.getPlaneTileValue(512 + 128, 512, 1, 0));
		assertEquals(1000 + 200 + 10, ClientHelpers.getPlaneTileValue(1024, 512, 0, 0));
		assertEquals(3000 + 200 + 10, ClientHelpers.getPlaneTileValue(1024, 512, 3, 0));
		// 4 * 512 lies past the 4-tile map and -1 lies before it; both return 0.
		assertEquals(0, ClientHelpers.getPlaneTileValue(4 * 512, 0, 0, 0));
		assertEquals(0, ClientHelpers.getPlaneTileValue(-1, 0, 0, 0));
	}
}
