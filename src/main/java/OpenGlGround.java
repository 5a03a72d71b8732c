/*
 * Collects ground data per tile, builds one shared vertex buffer from it and draws chosen tiles.
 * Callers first set heights, colours and shapes through the setters and renderTerrain methods,
 * then call finishRender. It walks the grid row by row, writes 32-byte vertices and records each
 * tile's triangle indices under y * tilesX + x. The drawing methods gather visible tiles into the
 * rendered array using the same index and pass them to each layer. resetRender clears tile data
 * and the built arrays; the object and tile-state tables are kept apart and never feed the vertex
 * buffer.
 */
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The OpenGL ground: the height grid drawn by the GL toolkit, one GroundTextureLayer for each
 * texture, all sharing the ground's vertex, normal and texture coordinate arrays. flags bits 0-2
 * and bit 3 are passed to the toolkit when a layer binds its texture. Tiles are kept as a colour
 * or a shape until finishRender builds the arrays; the tiles carry no texture ids, so one
 * untextured layer holds them all.
 */
public class OpenGlGround extends HeightGrid {
	GlToolkit toolkit;
	/**
	 * Stored only; no method shown here reads it.
	 */
	int flags;
	TextureBinding vertexPointer;
	TextureBinding normalPointer;
	TextureBinding texCoordPointer;
	/**
	 * Holds -1 for no ground; any other value gives the tile a coloured quad in finishRender
	 * unless a shape is set.
	 */
	int[][] tileColours;
	/**
	 * Written by setTileFlags only; the vertex build does not read it.
	 */
	int[][] tileFlags;
	/**
	 * Each shaped tile holds parallel per-vertex arrays. shapeX length sets the tile's vertex
	 * count, so the other vertex arrays must be at least that long.
	 */
	int[][][] shapeX;
	int[][][] shapeY;
	int[][][] shapeZ;
	int[][][] shapeColours;
	/**
	 * Triangle corner indices are local to the tile; finishRender adds the tile's base vertex
	 * index to them.
	 */
	int[][][] triangleA;
	int[][][] triangleB;
	int[][][] triangleC;
	/**
	 * tileStates backs both getTileOverlay and getTileUnderlay; objects is the occupancy table for
	 * the footprint methods.
	 */
	TileState[][] tileStates;
	TileState[][] objects;
	/**
	 * Each entry is a two-element array of a LocBuffer and its values, kept in arrival order until
	 * clearLocs.
	 */
	ArrayList locs = new ArrayList();
	GroundTextureLayer[] layers;
	/**
	 * Scratch list of tile indices filled by drawAround or drawRegion before each draw. It is
	 * sized for every tile, and each tile is added at most once, so it cannot overflow.
	 */
	int[] rendered;

	OpenGlGround(GlToolkit toolkit, int flags, int sizeX, int sizeY, int tileSize, int[][] heights) {
		super(sizeX, sizeY, tileSize, heights);
		this.toolkit = toolkit;
		this.flags = flags;
		this.tileColours = new int[sizeX][sizeY];
		for (int x = 0; x < sizeX; x++) {
			// Starting every tile at -1 means nothing is drawn until a colour or shape is set.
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
		// tileIndices and rendered both use the row-major index y * sizeX + x.
		this.tileIndices = new short[sizeX * sizeY][];
		this.rendered = new int[sizeX * sizeY];
	}

	/**
	 * tilesX and tilesY give the grid bounds that every loop and bounds check here uses.
	 */
	int tilesX() {
		return sizeX * 850950353;
	}

	int tilesY() {
		return 1479505367 * sizeY;
	}

	/**
	 * Keeps a tile's shape: vertex offsets within the tile (x, height, z), an HSL colour per vertex
	 * and the three vertex indices of each triangle.
	 */
	void setShape(int x, int y, int[] xs, int[] ys, int[] zs, int[] colours, int[] as, int[] bs, int[] cs) {
		// Coordinates outside the grid are ignored silently.
		if (x < 0 || y < 0 || x >= tilesX() || y >= tilesY()) {
			return;
		}
		shapeX[x][y] = xs;
		shapeY[x][y] = ys;
		shapeZ[x][y] = zs;
		shapeColours[x][y] = colours;
		triangleA[x][y] = as;
		triangleB[x][y] = bs;
		triangleC[x][y] = cs;
	}

	public void renderTerrainRow(int x, int y, int[] buf0, int[] buf1, int[] buf2, int[] buf3, int[] buf4, int[] buf5, int[] buf6, int[] buf7, TileRegion tileRegion, boolean flag) {
		// Every renderTerrain variant forwards its first seven arrays. The remaining arrays, the
		// region and the flag are not used.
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

	/**
	 * Builds the shared vertex buffer (position, normal and texture coordinates as floats, 32 bytes
	 * a vertex), each tile's triangle indices and the layer's colours.
	 */
	public void finishRender() {
		int count = 0;
		for (int x = 0; x < tilesX(); x++) {
			for (int y = 0; y < tilesY(); y++) {
				count += vertexCount(x, y);
			}
		}
		// Clearing layers first means an empty grid, or one reset since, draws nothing.
		layers = null;
		if (count == 0) {
			return;
		}
		int size = tileSize * 1116828311;
		int shift = tileShift * -825914069;
		// Each vertex is eight 4-byte floats, so count * 32 bytes fits the buffer exactly.
		BelrebexBuffer vertices = new BelrebexBuffer(count * 32);
		GroundTextureLayer layer = new GroundTextureLayer(this, -1, size, null);
		layer.allocateVertexBuffer(count);
		int base = 0;
		// The loop runs row by row, so base rises in the same order as the index y * tilesX + x.
		// Vertices for each tile therefore lie in one contiguous run.
		for (int y = 0; y < tilesY(); y++) {
			for (int x = 0; x < tilesX(); x++) {
				int n = vertexCount(x, y);
				if (n == 0) {
					continue;
				}
				int baseX = x << shift;
				int baseZ = y << shift;
				short[] indices;
				if (shapeX[x][y] != null) {
					int[] ys = shapeY[x][y];
					int[] colours = shapeColours[x][y];
					for (int v = 0; v < n; v++) {
						int wx = baseX + shapeX[x][y][v];
						int wz = baseZ + shapeZ[x][y][v];
						// Shape heights are offsets above the terrain at the vertex's world
						// position. Missing ys give 0.
						putVertex(vertices, wx, sampleHeight(wx, wz) + (ys != null ? ys[v] : 0), wz);
						// HSL colours become 24-bit RGB; a shape without colours gets 0.
						layer.shadeColour(base + v, colours != null ? SoftwareGround.hslToRgb(colours[v]) & 0xffffff : 0, 0, 1.0F);
						layer.resetVertexFlag(base + v);
					}
					int[] as = triangleA[x][y];
					indices = new short[as.length * 3];
					for (int t = 0; t < as.length; t++) {
						indices[t * 3] = (short) (base + as[t]);
						indices[t * 3 + 1] = (short) (base + triangleB[x][y][t]);
						indices[t * 3 + 2] = (short) (base + triangleC[x][y][t]);
						layer.setVertexBit(x, y, t);
					}
				} else {
					// The four corners go anticlockwise from (x, y), reading heights at the grid
					// corners. The index list forms triangles 0-1-2 and 0-2-3.
					putVertex(vertices, baseX, heights[x][y], baseZ);
					putVertex(vertices, baseX + size, heights[x + 1][y], baseZ);
					putVertex(vertices, baseX + size, heights[x + 1][y + 1], baseZ + size);
					putVertex(vertices, baseX, heights[x][y + 1], baseZ + size);
					for (int v = 0; v < 4; v++) {
						layer.shadeColour(base + v, tileColours[x][y], 0, 1.0F);
						layer.resetVertexFlag(base + v);
					}
					indices = new short[] {(short) base, (short) (base + 1), (short) (base + 2), (short) base, (short) (base + 2), (short) (base + 3)};
					layer.setVertexBit(x, y, 0);
					layer.setVertexBit(x, y, 1);
				}
				tileIndices[y * tilesX() + x] = indices;
				base += n;
			}
		}
		// The three bindings share one buffer. Byte offsets 0, 12 and 24 match putVertex: three
		// position floats, three normal floats, then two texture floats, for a 32-byte stride.
		VertexBuffer buffer = toolkit.createVertexBuffer(32, vertices.data, vertices.position * -1961774223, false);
		vertexPointer = new TextureBinding(buffer, 5126, 3, 0);
		normalPointer = new TextureBinding(buffer, 5126, 3, 12);
		texCoordPointer = new TextureBinding(buffer, 5126, 2, 24);
		layer.uploadVertexBuffer(count);
		layers = new GroundTextureLayer[] {layer};
	}

	/**
	 * A shaped tile brings its own vertices, a coloured tile its four corners; 0 draws nothing.
	 */
	int vertexCount(int x, int y) {
		if (shapeX[x][y] != null) {
			// A shape is used only if all three triangle arrays exist; otherwise the tile draws
			// nothing, even when a colour is set.
			return triangleA[x][y] != null && triangleB[x][y] != null && triangleC[x][y] != null ? shapeX[x][y].length : 0;
		}
		return tileColours[x][y] != -1 ? 4 : 0;
	}

	/**
	 * The normal is the one the light meshes take at the nearest corner: the height differences of
	 * its neighbours with a fixed vertical part of -256.
	 */
	void putVertex(BelrebexBuffer out, int x, int y, int z) {
		int shift = tileShift * -825914069;
		// Adding half a tile before shifting rounds to the nearest grid corner, clamped into the
		// height array. For example, with 512-unit tiles and shift 9, x 700 gives (700 + 256) >> 9
		// = 1.
		int gridX = Math.min(Math.max((x + (tileSize * 1116828311 >> 1)) >> shift, 0), heights.length - 1);
		int gridZ = Math.min(Math.max((z + (tileSize * 1116828311 >> 1)) >> shift, 0), heights[gridX].length - 1);
		// Central differences across the corner are clamped at the grid edges, so an edge corner
		// compares itself with its one neighbour.
		int dx = heights[Math.min(gridX + 1, heights.length - 1)][gridZ] - heights[Math.max(gridX - 1, 0)][gridZ];
		int dz = heights[gridX][Math.min(gridZ + 1, heights[gridX].length - 1)] - heights[gridX][Math.max(gridZ - 1, 0)];
		// 65536 is 256 squared, so (dx, -256, dz) is scaled to unit length. Flat ground, with dx =
		// dz = 0, gives (0, -1, 0).
		float invLength = (float) (1.0 / Math.sqrt(dx * dx + 65536 + dz * dz));
		putFloat(out, x);
		putFloat(out, y);
		putFloat(out, z);
		putFloat(out, dx * invLength);
		putFloat(out, -256.0F * invLength);
		putFloat(out, dz * invLength);
		// Texture coordinates are the raw world x and z, unscaled.
		putFloat(out, x);
		putFloat(out, z);
	}

	void putFloat(BelrebexBuffer out, float value) {
		// Floats are written in the toolkit's byte order, as its vertex buffer expects.
		if (toolkit.bigEndian) {
			out.writeFloatBE(value);
		} else {
			out.writeFloatLE(value);
		}
	}

	public void markVisibleTiles(int x, int y, int range, boolean[][] visible, boolean flag, int _phantom) {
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
		drawRegion(x0, y0, x1, y1, visible);
	}

	public void markRegionAlt(int x, int y, int plane, int x0, int y0, int x1, int y1, boolean[][] visible) {
		drawRegion(x0, y0, x1, y1, visible);
	}

	/**
	 * visible is indexed from the square corner (x - range, y - range).
	 */
	void drawAround(int x, int y, int range, boolean[][] visible) {
		int count = 0;
		// The square is clipped to the grid. A null visible draws every tile in it.
		for (int ty = Math.max(0, y - range); ty <= Math.min(tilesY() - 1, y + range); ty++) {
			for (int tx = Math.max(0, x - range); tx <= Math.min(tilesX() - 1, x + range); tx++) {
				// For example, with x = y = 10 and range 2, tile (8, 8) reads visible[0][0].
				// visible must therefore be at least 2 * range + 1 wide each way.
				if (visible == null || visible[tx - x + range][ty - y + range]) {
					rendered[count++] = ty * tilesX() + tx;
				}
			}
		}
		draw(count);
	}

	/**
	 * Draws the tiles from (x0, y0) to (x1, y1); visible is indexed from (x0, y0), as the minimap fills it.
	 */
	void drawRegion(int x0, int y0, int x1, int y1, boolean[][] visible) {
		int count = 0;
		for (int ty = Math.max(0, y0); ty <= Math.min(tilesY() - 1, y1); ty++) {
			for (int tx = Math.max(0, x0); tx <= Math.min(tilesX() - 1, x1); tx++) {
				// A null visible draws the whole clipped region.
				if (visible == null || visible[tx - x0][ty - y0]) {
					rendered[count++] = ty * tilesX() + tx;
				}
			}
		}
		draw(count);
	}

	void draw(int count) {
		// Nothing is drawn before finishRender has built layers, or when no tile passed the
		// checks.
		if (layers == null || count == 0) {
			return;
		}
		for (GroundTextureLayer layer : layers) {
			layer.drawVertices(rendered, count);
		}
	}

	/**
	 * Drops every tile shape, colour and the built arrays; the ground draws nothing until
	 * finishRender.
	 */
	public void resetRender() {
		// tileStates, objects, heights and locs are kept; only the data feeding the vertex buffer
		// is cleared.
		layers = null;
		Arrays.fill(tileIndices, null);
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

	public TileState applyTile(int x, int y, TileState tile) {
		// Returns the tile's previous state, or null, so the caller can restore it.
		TileState previous = tileStates[x][y];
		tileStates[x][y] = tile;
		return previous;
	}

	public TileState getTileOverlay(int x, int y, TileState tile) {
		// Overlay and underlay read the same table; the given tile is returned when the table
		// holds nothing.
		return tileStates[x][y] != null ? tileStates[x][y] : tile;
	}

	public TileState getTileUnderlay(int x, int y, TileState tile) {
		return tileStates[x][y] != null ? tileStates[x][y] : tile;
	}

	public TileState getTileObject(int x, int y, TileState tile) {
		return objects[x][y] != null ? objects[x][y] : tile;
	}

	public void setTileFlags(int x, int y, int flags) {
		// Only stored; the vertex build does not use it.
		tileFlags[x][y] = flags;
	}

	public void setTileHeight(int x, int y, int height) {
		// Heights feed both corner vertices and normals, so a change shows only after finishRender
		// runs again.
		heights[x][y] = height;
	}

	/**
	 * colour is packed RGB, or -1 for a tile with no ground.
	 */
	public void setTileColor(int x, int y, int color) {
		// Takes effect at the next finishRender and is ignored on tiles with a complete shape.
		tileColours[x][y] = color;
	}

	/**
	 * True when the width by height tiles from (x, y) lie in the grid and hold no object.
	 */
	public boolean canPlaceObject(TileState tile, int x, int y, int width, int height, boolean flag) {
		// The whole footprint must fit. For example, width 2 at x = tilesX - 1 fails. The tile
		// argument is not checked.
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
		// placeObject and the add variants overwrite the footprint without checking occupancy,
		// clipping it to the grid.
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
		// Removal clears only tiles still holding obj, so tiles since taken by another object keep
		// it.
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
		// Footprint parts outside the grid are clipped rather than rejected.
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
