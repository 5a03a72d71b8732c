/*
 * Stores for each tile a colour (-1 for none), an optional shape, a tile state and the object
 * covering it, and draws only while built is set. A loader calls resetRender, fills tiles through
 * setTileColor and the renderTerrain methods, then calls finishRender. drawAround projects each
 * tile's shape, or else its coloured flat quad, and hands triangles to the toolkit, while
 * drawRegion paints one flat square per coloured tile. Object footprints live in a separate grid
 * in which every covered tile points to the same TileState.
 */
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The software toolkit's ground: each tile is either a shape given as vertex and triangle lists
 * or a flat quad over its four corner heights, projected through the toolkit's camera and drawn
 * with its triangle fill.
 */
public class SoftwareGround extends HeightGrid {
	SoftwareRenderer toolkit;
	/**
	 * RGB per tile, -1 meaning uncoloured; drawTile and drawRegion force the top byte to 0xff, so
	 * any stored alpha is ignored.
	 */
	int[][] tileColours;
	int[][] tileFlags;
	/**
	 * Shape arrays for each tile, indexed [x][y][vertex]; null when the tile has no shape, which
	 * makes drawTile fall back to the flat quad.
	 */
	int[][][] shapeX;
	int[][][] shapeY;
	int[][][] shapeZ;
	int[][][] shapeColours;
	/**
	 * Vertex indices of each shape triangle, indexed [x][y][triangle]; all three lists must be set
	 * for a shape to draw.
	 */
	int[][][] triangleA;
	int[][][] triangleB;
	int[][][] triangleC;
	/**
	 * Set by applyTile and returned by both getTileOverlay and getTileUnderlay, so the two read
	 * the same grid.
	 */
	TileState[][] tileStates;
	/**
	 * The object occupying each tile; a multi-tile footprint stores the same TileState in every
	 * tile it covers, which lets removeObject clear just that object.
	 */
	TileState[][] objects;
	/**
	 * Holds two-element arrays {buffer, values} added by the addLocs methods until clearLocs
	 * empties the list.
	 */
	ArrayList locs = new ArrayList();
	/**
	 * False on construction and after resetRender, until finishRender; drawAround and drawRegion
	 * return at once while it is false.
	 */
	boolean built;

	SoftwareGround(SoftwareRenderer toolkit, int sizeX, int sizeY, int tileSize, int[][] heights) {
		super(sizeX, sizeY, tileSize, heights);
		this.toolkit = toolkit;
		this.tileColours = new int[sizeX][sizeY];
		for (int x = 0; x < sizeX; x++) {
			// Every tile starts uncoloured, so drawTile and drawRegion skip it until setTileColor
			// or a shape gives it something to draw.
			Arrays.fill(this.tileColours[x], -1);
		}
		this.tileFlags = new int[sizeX][sizeY];
		this.shapeX = new int[sizeX][sizeY][];
		this.shapeY = new int[sizeX][sizeY][];
		this.shapeZ = new int[sizeX][sizeY][];
		this.shapeColours = new int[sizeX][sizeY][];
		this.triangleA = new int[sizeX][sizeY][];
		this.triangleB = new int[sizeX][sizeY][];
		this.triangleC = new int[sizeX][sizeY][];
		this.tileStates = new TileState[sizeX][sizeY];
		this.objects = new TileState[sizeX][sizeY];
	}

	int tilesX() {
		return sizeX * 850950353;
	}

	int tilesY() {
		return 1479505367 * sizeY;
	}

	boolean inGrid(int x, int y) {
		return x >= 0 && y >= 0 && x < tilesX() && y < tilesY();
	}

	/**
	 * Keeps a tile's shape: vertex offsets within the tile (x, height, z), a colour per vertex and
	 * the three vertex indices of each triangle.
	 */
	void setShape(int x, int y, int[] xs, int[] ys, int[] zs, int[] colours, int[] as, int[] bs, int[] cs) {
		// Shapes for tiles outside the grid are dropped without error.
		if (!inGrid(x, y)) {
			return;
		}
		// The caller's arrays are kept by reference, so changing them later changes what the next
		// draw shows.
		shapeX[x][y] = xs;
		shapeY[x][y] = ys;
		shapeZ[x][y] = zs;
		shapeColours[x][y] = colours;
		triangleA[x][y] = as;
		triangleB[x][y] = bs;
		triangleC[x][y] = cs;
	}

	public TileState applyTile(int x, int y, TileState tile) {
		// Returns the state this replaces, or null when the tile had none.
		TileState previous = tileStates[x][y];
		tileStates[x][y] = tile;
		return previous;
	}

	public void renderTerrainRow(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, TileRegion tileRegion, boolean flag) {
		// The first seven arrays become xs, ys, zs, colours and the three triangle index lists;
		// buf7, the region and the flag are not stored.
		setShape(x, y, buf0, buf1, buf2, buf3, buf4, buf5, buf6);
	}

	public void renderTerrainRowB(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, TileRegion tileRegion, boolean flag) {
		setShape(x, y, buf0, buf1, buf2, buf3, buf4, buf5, buf6);
	}

	public void renderTerrainRowC(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, TileRegion tileRegion, boolean flag) {
		setShape(x, y, buf0, buf1, buf2, buf3, buf4, buf5, buf6);
	}

	public void renderTerrainBlock(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, int[] buf8, int[] buf9, int[] buf10, TileRegion tileRegion, boolean flag) {
		setShape(x, y, buf0, buf1, buf2, buf3, buf4, buf5, buf6);
	}

	public void renderTerrainBlockB(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, int[] buf8, int[] buf9, int[] buf10, TileRegion tileRegion, boolean flag) {
		setShape(x, y, buf0, buf1, buf2, buf3, buf4, buf5, buf6);
	}

	public void renderTerrainBlockC(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, int[] buf8, int[] buf9, int[] buf10, TileRegion tileRegion, boolean flag) {
		setShape(x, y, buf0, buf1, buf2, buf3, buf4, buf5, buf6);
	}

	public void markVisibleTiles(int x, int y, int range, boolean[][] visible, boolean flag, int _phantom) {
		// Draws the tiles at once rather than recording them; the three variants below behave the
		// same way.
		drawAround(x, y, range, visible);
	}

	public void markVisibleTilesAlt(int x, int y, int range, boolean[][] visible, boolean flag, int _phantom) {
		drawAround(x, y, range, visible);
	}

	public void markTiles(int x, int y, int range, boolean[][] visible, boolean flag, int _phantom) {
		drawAround(x, y, range, visible);
	}

	public void markTilesAlt(int x, int y, int range, boolean[][] visible, boolean flag, int _phantom) {
		drawAround(x, y, range, visible);
	}

	public void markRegion(int x, int y, int plane, int x0, int y0, int x1, int y1, boolean[][] visible) {
		drawRegion(x, y, plane, x0, y0, x1, y1, visible);
	}

	public void markRegionAlt(int x, int y, int plane, int x0, int y0, int x1, int y1, boolean[][] visible) {
		drawRegion(x, y, plane, x0, y0, x1, y1, visible);
	}

	/**
	 * visible is indexed from the square corner (x - range, y - range).
	 */
	void drawAround(int x, int y, int range, boolean[][] visible) {
		// Nothing is drawn before finishRender or without a toolkit pixel buffer.
		if (!built || toolkit == null || toolkit.pixels == null) {
			return;
		}
		// Both ranges are clamped to the grid, but visible is still indexed from the unclamped
		// corner: for range 2 around (5, 5), tile 3 reads visible[0] and tile 7 reads visible[4],
		// so visible needs up to 2 * range + 1 entries each way.
		for (int tx = Math.max(0, x - range); tx <= Math.min(tilesX() - 1, x + range); tx++) {
			for (int ty = Math.max(0, y - range); ty <= Math.min(tilesY() - 1, y + range); ty++) {
				if (visible == null || visible[tx - x + range][ty - y + range]) {
					drawTile(tx, ty);
				}
			}
		}
	}

	/**
	 * The map of the tiles from (x0, y0) up to (x1, y1) seen from above, as the minimap fills its
	 * image: each tile with a colour that visible marks (indexed from (x0, y0)) is a square of
	 * scale / 256 pixels, x0 at x and the row below y1 at y, north up.
	 */
	void drawRegion(int x, int y, int scale, int x0, int y0, int x1, int y1, boolean[][] visible) {
		if (!built || toolkit == null) {
			return;
		}
		// scale counts 1/256 pixel steps per tile: 1024 gives 4-pixel squares, and anything under
		// 256 gives size 0.
		int size = scale >> 8;
		for (int tx = Math.max(0, x0); tx < Math.min(tilesX(), x1); tx++) {
			for (int ty = Math.max(0, y0); ty < Math.min(tilesY(), y1); ty++) {
				if ((visible == null || visible[tx - x0][ty - y0]) && tileColours[tx][ty] != -1) {
					// Rows are flipped: with y0 0 and y1 10, ty 9 lands at y and ty 0 at y + 9 *
					// size.
					toolkit.fillRect(x + (tx - x0) * size, y + (y1 - 1 - ty) * size, size, size, 0xff000000 | tileColours[tx][ty], 0);
				}
			}
		}
	}

	void drawTile(int x, int y) {
		// The tile edge in world units is 1 << shift; both shift and size come from the parent's
		// stored fields.
		int shift = tileShift * -825914069;
		int size = tileSize * 1116828311;
		// World origin of the tile: with shift 7, tile 3 starts at 384.
		int baseX = x << shift;
		int baseZ = y << shift;
		int[] xs = shapeX[x][y];
		if (xs != null) {
			int[] ys = shapeY[x][y];
			int[] zs = shapeZ[x][y];
			int[] colours = shapeColours[x][y];
			float[] screen = new float[xs.length * 3];
			for (int v = 0; v < xs.length; v++) {
				int wx = baseX + xs[v];
				int wz = baseZ + zs[v];
				// Each shape vertex sits at the ground height sampled at its own x and z, raised
				// by its ys offset when ys is given.
				project(wx, sampleHeight(wx, wz) + (ys != null ? ys[v] : 0), wz, screen, v * 3);
			}
			int[] as = triangleA[x][y];
			int[] bs = triangleB[x][y];
			int[] cs = triangleC[x][y];
			// Without all three index lists the vertices are projected but no triangle is drawn.
			if (as == null || bs == null || cs == null) {
				return;
			}
			for (int t = 0; t < as.length; t++) {
				int a = as[t];
				int b = bs[t];
				int c = cs[t];
				// A shape without colours draws its triangles with colour 0.
				int ca = colours != null ? hslToRgb(colours[a]) : 0;
				int cb = colours != null ? hslToRgb(colours[b]) : 0;
				int cc = colours != null ? hslToRgb(colours[c]) : 0;
				fill(screen, a * 3, b * 3, c * 3, ca, cb, cc);
			}
		} else if (tileColours[x][y] != -1) {
			int colour = 0xff000000 | tileColours[x][y];
			float[] screen = new float[12];
			// Corners go round the tile as (x, y), (x + 1, y), (x + 1, y + 1), (x, y + 1), so
			// heights needs one more entry than there are tiles on each axis.
			project(baseX, heights[x][y], baseZ, screen, 0);
			project(baseX + size, heights[x + 1][y], baseZ, screen, 3);
			project(baseX + size, heights[x + 1][y + 1], baseZ + size, screen, 6);
			project(baseX, heights[x][y + 1], baseZ + size, screen, 9);
			// The quad is split along the diagonal from corner 0 to corner 2 into two triangles of
			// one colour.
			fill(screen, 0, 3, 6, colour, colour, colour);
			fill(screen, 0, 6, 9, colour, colour, colour);
		}
	}

	static int hslToRgb(int hsl) {
		// Unpacks 16-bit HSL: bits 10 to 15 are hue, 7 to 9 saturation, 0 to 6 lightness; 0x1234
		// gives hue 4, saturation 4, lightness 52.
		return 0xff000000 | SoftwareModel.hslToRgb(hsl >> 10 & 63, hsl >> 7 & 7, hsl & 127);
	}

	void fill(float[] screen, int a, int b, int c, int colourA, int colourB, int colourC) {
		// A triangle with any vertex behind the viewer is skipped whole, not clipped.
		if (screen[a + 2] == 0.0F || screen[b + 2] == 0.0F || screen[c + 2] == 0.0F) {
			return;
		}
		toolkit.fillTriangle((int) screen[a], (int) screen[a + 1], screen[a + 2], (int) screen[b], (int) screen[b + 1], screen[b + 2], (int) screen[c], (int) screen[c + 1], screen[c + 2], colourA, colourB, colourC, 1);
	}

	/**
	 * Screen x, y and view depth of a world point, or a depth of 0 behind the viewer.
	 */
	void project(int x, int y, int z, float[] screen, int offset) {
		float[] view = new float[3];
		float[] m = toolkit.projectionMatrix.elements;
		// A zero viewport size falls back to the toolkit's full width or height.
		int viewportWidth = toolkit.viewportWidth != 0 ? toolkit.viewportWidth : toolkit.width * 1134130981;
		int viewportHeight = toolkit.viewportHeight != 0 ? toolkit.viewportHeight : toolkit.height;
		toolkit.matrix.transformPoint(x, y, z, view);
		float cx = m[0] * view[0] + m[4] * view[1] + m[8] * view[2] + m[12];
		float cy = m[1] * view[0] + m[5] * view[1] + m[9] * view[2] + m[13];
		float cw = m[3] * view[0] + m[7] * view[1] + m[11] * view[2] + m[15];
		// Points with a clip w at or below zero are behind the viewer; depth 0 is the marker that
		// fill checks.
		if (cw <= 0.0F) {
			screen[offset + 2] = 0.0F;
			return;
		}
		// Maps clip x and y from -1..1 onto the viewport: -1 lands on viewportX, 0 on its centre
		// and 1 on viewportX + viewportWidth; y is not flipped.
		screen[offset] = toolkit.viewportX + (cx / cw + 1.0F) * viewportWidth / 2.0F;
		screen[offset + 1] = toolkit.viewportY + (cy / cw + 1.0F) * viewportHeight / 2.0F;
		screen[offset + 2] = cw;
	}

	/**
	 * Drops every tile shape and colour; the ground draws nothing until finishRender.
	 */
	public void resetRender() {
		built = false;
		// Heights, tile states, objects, flags and locs are left as they are.
		for (int x = 0; x < tilesX(); x++) {
			Arrays.fill(tileColours[x], -1);
			Arrays.fill(shapeX[x], null);
			Arrays.fill(shapeY[x], null);
			Arrays.fill(shapeZ[x], null);
			Arrays.fill(shapeColours[x], null);
			Arrays.fill(triangleA[x], null);
			Arrays.fill(triangleB[x], null);
			Arrays.fill(triangleC[x], null);
		}
	}

	public void finishRender() {
		built = true;
	}

	public TileState getTileOverlay(int x, int y, TileState tile) {
		return tileStates[x][y] != null ? tileStates[x][y] : tile;
	}

	public TileState getTileUnderlay(int x, int y, TileState tile) {
		return tileStates[x][y] != null ? tileStates[x][y] : tile;
	}

	public TileState getTileObject(int x, int y, TileState tile) {
		return objects[x][y] != null ? objects[x][y] : tile;
	}

	public void setTileFlags(int x, int y, int flags) {
		tileFlags[x][y] = flags;
	}

	public void setTileHeight(int x, int y, int height) {
		heights[x][y] = height;
	}

	public void setTileColor(int x, int y, int color) {
		tileColours[x][y] = color;
	}

	/**
	 * True when the width by height tiles from (x, y) lie in the grid and hold no object.
	 */
	public boolean canPlaceObject(TileState tile, int x, int y, int width, int height, boolean flag) {
		// The whole footprint must lie inside the grid, unlike setObject, which cuts it down to
		// the grid; a zero width or height passes once the corner is in range.
		if (x < 0 || y < 0 || x + width > tilesX() || y + height > tilesY()) {
			return false;
		}
		for (int tx = x; tx < x + width; tx++) {
			for (int ty = y; ty < y + height; ty++) {
				if (objects[tx][ty] != null) {
					return false;
				}
			}
		}
		return true;
	}

	public void placeObject(TileState tile, int x, int y, int width, int height, boolean flag) {
		// placeObject and both addObject methods overwrite whatever occupies the tiles; only
		// tryAddObject checks first.
		setObject(tile, x, y, width, height, null);
	}

	public void addObject(TileState obj, int x, int y, int width, int height, boolean flag) {
		setObject(obj, x, y, width, height, null);
	}

	public void addObjectAlt(TileState obj, int x, int y, int width, int height, boolean flag) {
		setObject(obj, x, y, width, height, null);
	}

	public boolean tryAddObject(TileState obj, int x, int y, int width, int height, boolean flag) {
		if (!canPlaceObject(obj, x, y, width, height, flag)) {
			return false;
		}
		setObject(obj, x, y, width, height, null);
		return true;
	}

	public boolean tryAddObjectAlt(TileState obj, int x, int y, int width, int height, boolean flag) {
		return tryAddObject(obj, x, y, width, height, flag);
	}

	public void removeObject(TileState obj, int x, int y, int width, int height, boolean flag) {
		// Only tiles that still hold obj are cleared, so another object placed over part of the
		// footprint afterwards keeps those tiles.
		setObject(null, x, y, width, height, obj);
	}

	public void removeObjectAlt(TileState obj, int x, int y, int width, int height, boolean flag) {
		setObject(null, x, y, width, height, obj);
	}

	/**
	 * Sets the footprint's tiles inside the grid to obj; with a non-null only, just the tiles that
	 * hold that object change.
	 */
	void setObject(TileState obj, int x, int y, int width, int height, TileState only) {
		// Parts of the footprint outside the grid are skipped.
		for (int tx = Math.max(0, x); tx < Math.min(tilesX(), x + width); tx++) {
			for (int ty = Math.max(0, y); ty < Math.min(tilesY(), y + height); ty++) {
				if (only == null || objects[tx][ty] == only) {
					objects[tx][ty] = obj;
				}
			}
		}
	}

	public void addLocs(LocBuffer buffer, int[] values) {
		locs.add(new Object[] {buffer, values});
	}

	public void addLocsAlt(LocBuffer buffer, int[] values) {
		locs.add(new Object[] {buffer, values});
	}

	public void addLocsB(LocBuffer buffer, int[] values) {
		locs.add(new Object[] {buffer, values});
	}

	public void clearLocs() {
		locs.clear();
	}
}
