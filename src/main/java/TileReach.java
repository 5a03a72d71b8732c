/**
 * Answers whether tiles of the scene can be reached from the current view, over the scene's tile
 * flag grid: a tile counts when it lies inside the grid and its flag is set. The grid is indexed by
 * tile minus base plus padding, as the scene keeps it.
 */
public class TileReach {
	RenderContext2 scene;

	TileReach(RenderContext2 scene) {
		this.scene = scene;
	}

	boolean isReachable(int plane, int x, int y) {
		boolean[][] flags = this.scene.tileFlags;
		int i = x - 504635007 * this.scene.baseX + 1282331815 * this.scene.padding;
		int j = y - 1059775513 * this.scene.baseY + 1282331815 * this.scene.padding;
		if (flags == null || i < 0 || j < 0 || i >= flags.length || j >= flags[i].length) {
			return false;
		}
		return flags[i][j];
	}

	boolean canStep(int plane, int x, int y) {
		return isReachable(plane, x, y);
	}

	/**
	 * The height offset does not change which tile is tested; the flag grid holds one flag per tile.
	 */
	boolean canStepCost(int plane, int x, int y, int heightOffset) {
		return isReachable(plane, x, y);
	}

	boolean canPass(SceneEntity entity, int plane, int x, int y) {
		return isReachable(plane, x, y);
	}

	/**
	 * True when any tile of the inclusive rectangle can be reached.
	 */
	boolean canReachRegion(int plane, int minX, int maxX, int minY, int maxY, CylinderBounds bounds) {
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				if (isReachable(plane, x, y)) {
					return true;
				}
			}
		}
		return false;
	}
}
