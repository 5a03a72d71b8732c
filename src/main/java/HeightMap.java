/**
 * Corner heights of the loaded area, heights[level][tileX][tileY], in fine units (512 to a
 * tile); the camera and the entities stand on them.
 */
public class HeightMap {
	int[][][] heights;

	HeightMap(int levels, int sizeX, int sizeY) {
		this.heights = new int[levels][sizeX + 1][sizeY + 1];
	}

	/**
	 * Height at a fine position on a level, interpolated between the four corners of its tile.
	 * Positions outside the area take the nearest edge.
	 */
	int heightAt(int level, int fineX, int fineY) {
		int[][] heights = this.heights[level];
		int tileX = Math.max(0, Math.min(heights.length - 2, fineX >> 9));
		int tileY = Math.max(0, Math.min(heights[0].length - 2, fineY >> 9));
		int offsetX = Math.max(0, Math.min(511, fineX - (tileX << 9)));
		int offsetY = Math.max(0, Math.min(511, fineY - (tileY << 9)));
		int south = heights[tileX][tileY] * (512 - offsetX) + heights[tileX + 1][tileY] * offsetX >> 9;
		int north = heights[tileX][tileY + 1] * (512 - offsetX) + heights[tileX + 1][tileY + 1] * offsetX >> 9;
		return south * (512 - offsetY) + north * offsetY >> 9;
	}
}
