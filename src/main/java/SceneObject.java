/**
 * The pile of ground items shown on one tile: up to three different items, each kept as an item id
 * and a count (min, mid and max slot; -1 marks an empty slot). The pile lies flat on the tile, so it
 * carries no rotation offset.
 */
public abstract class SceneObject extends TileRenderable {
	// Encoded: minX reads * 738465737, midX * -407105377.
	int minX;
	int minY;
	int midX;
	int midY;
	int maxX;
	int maxY;
	int height;

	SceneObject(RenderContext2 renderContext, int x, int height, int y, int level, int plane) {
		super(renderContext, x, height, y, level, plane, 0);
	}
}
