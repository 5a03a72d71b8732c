/**
 * Static helpers reached under one name: the characters that names may hold besides ASCII letters
 * and digits, the marking of the roof area over a tile for the current tick, and the projectile
 * spawned between two entities.
 */
public class ClickMarker {
	/**
	 * The separators AbstractScriptOp.isSeparatorChar accepts; TextUtil.normalizeChar turns each
	 * into '_'.
	 */
	static char[] primaryChars = { '\u00a0', ' ', '_', '-' };

	/**
	 * The accented letters CharNormalizer.normalize folds to a plain letter.
	 */
	static char[] secondaryChars = { '\u00c0', '\u00c1', '\u00c2', '\u00c3', '\u00c4', '\u00c5', '\u00c6', '\u00c7',
			'\u00c8', '\u00c9', '\u00ca', '\u00cb', '\u00cc', '\u00cd', '\u00ce', '\u00cf', '\u00d0', '\u00d1', '\u00d2',
			'\u00d3', '\u00d4', '\u00d5', '\u00d6', '\u00d8', '\u0152', '\u00d9', '\u00da', '\u00db', '\u00dc', '\u00dd',
			'\u0178', '\u0160', '\u017d', '\u00df', '\u00e0', '\u00e1', '\u00e2', '\u00e3', '\u00e4', '\u00e5', '\u00e6',
			'\u00e7', '\u00e8', '\u00e9', '\u00ea', '\u00eb', '\u00ec', '\u00ed', '\u00ee', '\u00ef', '\u00f0', '\u00f1',
			'\u00f2', '\u00f3', '\u00f4', '\u00f5', '\u00f6', '\u00f8', '\u0153', '\u00f9', '\u00fa', '\u00fb', '\u00fc',
			'\u00fd', '\u00ff', '\u0161', '\u017e' };

	/**
	 * Marks the roof area that covers tile (x, y): a flood fill over the connected tiles flagged 4 on
	 * the current plane writes this tick's byte into the tile bytes of every plane above it, and
	 * widens the bounds of slot (x and y in tiles, z the highest plane written). calculateClickPath
	 * resets the bounds first and lets the tile bytes age out row by row. With the flag, the call
	 * opens slot for a whole roof area (the scan over every tile in MapUtils.countVisibleChunks): it
	 * starts only on a tile flagged 4 that this tick has not marked yet, and resets the slot's
	 * bounds itself. Returns true when an area was marked.
	 */
	static boolean mark(SceneNode[][][] tiles, int slot, int x, int y, boolean flag, byte dummy) {
		int plane = Location.nextKey * -1780865921;
		byte[][][] tileBytes = client.mapData.getTileBytes((byte) 110);
		byte[][] flags = client.mapData.getCollisionMap(1258854795).flags[plane];
		if (tileBytes == null || plane >= 3) {
			return false;
		}
		int width = Math.min(Math.min(flags.length, tiles[plane].length), tileBytes[plane].length);
		int height = Math.min(Math.min(flags[0].length, tiles[plane][0].length), tileBytes[plane][0].length);
		if (x < 0 || y < 0 || x >= width || y >= height) {
			return false;
		}
		byte tick = (byte) (client.localKey * -1220979809 & 0xff);
		if (flag) {
			if ((flags[x][y] & 4) == 0 || tileBytes[plane + 1][x][y] == tick) {
				return false;
			}
			client.pathMaxX[slot] = -1000000;
			client.pathMinX[slot] = 1000000;
			client.pathMaxY[slot] = 0;
			client.pathMinY[slot] = 1000000;
			client.pathMaxZ[slot] = 0;
		}
		boolean[][] seen = new boolean[width][height];
		int[] queueX = new int[width * height];
		int[] queueY = new int[width * height];
		int head = 0;
		int tail = 0;
		queueX[tail] = x;
		queueY[tail++] = y;
		seen[x][y] = true;
		while (head < tail) {
			int tileX = queueX[head];
			int tileY = queueY[head++];
			for (int above = plane + 1; above < tileBytes.length; above++) {
				tileBytes[above][tileX][tileY] = tick;
				if (above > client.pathMaxZ[slot]) {
					client.pathMaxZ[slot] = above;
				}
			}
			if (tileX < client.pathMinX[slot]) {
				client.pathMinX[slot] = tileX;
			}
			if (tileX > client.pathMaxX[slot]) {
				client.pathMaxX[slot] = tileX;
			}
			if (tileY < client.pathMinY[slot]) {
				client.pathMinY[slot] = tileY;
			}
			if (tileY > client.pathMaxY[slot]) {
				client.pathMaxY[slot] = tileY;
			}
			for (int direction = 0; direction < 4; direction++) {
				int nextX = tileX + (direction == 0 ? 1 : direction == 1 ? -1 : 0);
				int nextY = tileY + (direction == 2 ? 1 : direction == 3 ? -1 : 0);
				if (nextX >= 0 && nextY >= 0 && nextX < width && nextY < height && !seen[nextX][nextY]
						&& (flags[nextX][nextY] & 4) != 0) {
					seen[nextX][nextY] = true;
					queueX[tail] = nextX;
					queueY[tail++] = nextY;
				}
			}
		}
		return true;
	}

	/**
	 * Spawns a projectile the way the other projectile packet does (Location, spot type 5214), here
	 * in scene units given by the caller and with the source and target entity indices: it starts
	 * startTime cycles from now and reaches the end point, at the ground height there less endHeight,
	 * endTime cycles from now. sequence is -1 for none.
	 */
	static void create(int modelId, int sourceIndex, int targetIndex, int sequence, int startHeight, int endHeight, int startX,
			int startY, int endX, int endY, int startTime, int endTime, int slope, int distance, boolean flagged, int extra,
			byte dummy) {
		int plane = ObjectLocator.sharedOffset * 398484285;
		int cycle = client.currentTick * -2063394069;
		AnimatedModel model = new AnimatedModel(client.sceneManager.getModelData((byte) -55), modelId, plane, plane, startX, startY,
				startHeight, startTime + cycle, endTime + cycle, slope, distance, sourceIndex, targetIndex, endHeight, flagged,
				sequence, extra);
		model.initMovement(endX, endY, ClientHelpers.getPlaneTileValue(endX, endY, plane, 16711935) - endHeight, startTime + cycle,
				-976822718);
		client.pendingObjects.addLast(new AnimatedModelNode(model), -502638120);
	}
}
