public class WorldMap {
	static float currentZoom;
	static float targetZoom;
	static int regionBaseX;
	static int regionBaseY;
	static int regionWidth;
	static int regionHeight;
	static int clipStartX;
	static int clipStartY;
	static int clipEndX;
	static int clipEndY;
	static int regionStartX;
	static int regionStartY;
	static int regionEndX;
	static int regionEndY;
	static int shadowOffset;
	static byte[][][] collisionFlags;
	static int randomShiftX;
	static int randomShiftY;
	static MapArea pendingArea;
	static MapArea selectedTarget;
	static Archive archive;
	static ConfigTable staticConfig;
	static DualCacheDefinitionLoader objectDefinitions;
	static LinkedNodeList spriteList = new LinkedNodeList();
	/**
	 * Var sources that element conditions are tested against.
	 */
	static VarAccess varSource;
	static VarAccess varTable;
	/**
	 * Tiles of the loaded area, [x][y] from the region base: underlay id plus one in the low 16
	 * bits, overlay id plus one in the high 16 bits, 0 where the area has nothing.
	 */
	static int[][] mapData;
	/**
	 * Colours of 64x64 tile chunks as drawn: table 0 the underlay layer, table 1 the overlay
	 * layer, keyed by chunk x << 16 | chunk y.
	 */
	static MapTileCache overlayCache;
	/**
	 * Colour of each floor definition with the current shifts applied, keyed by definition id.
	 */
	static MapTileCache minimapCache;
	static ClientLoop textures;
	static int hueShift;
	static int lightShift;

	WorldMap() {
	}

	/**
	 * Makes the area with this id the one to load and show; an unknown id leaves the map as it
	 * was.
	 */
	static void loadArea(int id) {
		MapArea area = SceneRegion.getEntity(id);
		if (area != null) {
			varSource = ScopeKind.filterA;
			varTable = ScopeKind.filterA;
			selectedTarget = area;
			pendingArea = area;
		}
	}

	/**
	 * Places the static elements of the area being loaded: each table entry holds a packed world
	 * position (plane << 28 | x << 14 | y) and an element id. Positions that no section of the
	 * area shows are left out; the rest are kept relative to the region base.
	 */
	static void collectSpawnRenderables() {
		int[] point = new int[3];
		for (int i = 0; i < staticConfig.size * -793876477; i++) {
			int packed = staticConfig.ids[i];
			int plane = packed >> 28 & 0x3;
			if (pendingArea.resolveWorldPoint(plane, packed >> 14 & 0x3fff, packed & 0x3fff, point, 0)) {
				MapElement element = new MapElement();
				element.objectIndex = staticConfig.values[i] * 1829441451;
				element.plane = plane * -1080857621;
				element.tileX = (point[1] - regionBaseX) * 1664915487;
				element.tileY = (point[2] - regionBaseY) * 58601759;
				spriteList.addLast(element, 0);
			}
		}
	}

	/**
	 * Gives every element its screen position in the current viewport and returns them; map y
	 * grows upward, so it is flipped.
	 */
	static LinkedNodeList collectElements(Canvas2 canvas) {
		for (MapElement element = (MapElement) spriteList.firstFromNext(0); element != null; element = (MapElement) spriteList.stepCursorNext(0)) {
			int x = element.tileX * -1842551841 + regionBaseX;
			int y = element.tileY * -875033889 + regionBaseY;
			element.screenX = ((x - clipStartX) * (regionEndX - regionStartX) / (clipEndX - clipStartX) + regionStartX) * -1244072939;
			element.screenY = (regionEndY - (y - clipEndY) * (regionEndY - regionStartY) / (clipStartY - clipEndY)) * 990932865;
		}
		return spriteList;
	}

	/**
	 * Drops what the last area load built for its elements, and stops a load in progress.
	 */
	static void resetElements() {
		pendingArea = null;
		staticConfig = null;
	}

	/**
	 * Makes an empty tile grid over the region and an empty chunk cache.
	 */
	static void allocateTiles() {
		mapData = new int[regionWidth][regionHeight];
		overlayCache = new MapTileCache(64, 64);
	}

	/**
	 * Sets the texture table and the colour shifts the floor colours are drawn with: hue is added
	 * to the hue bits (10-15) of the 16-bit colour, light to its lightness (0-127). Colours
	 * worked out with the previous shifts are dropped.
	 */
	static void computeTileColours(ClientLoop loop, int hue, int light) {
		textures = loop;
		hueShift = hue;
		lightShift = light;
		minimapCache = new MapTileCache(256);
		if (overlayCache != null) {
			overlayCache.resize(64, 64, 0);
		}
	}

	/**
	 * Reads the tiles of the loaded area's group: file (chunk x << 8 | chunk y) holds one 64x64
	 * chunk of the region, x outer and y inner, each tile a flag byte, then when bit 1 is set the
	 * underlay id and when bit 2 is set the overlay id, unsigned 16-bit each. A chunk with no
	 * file stays empty.
	 */
	static void loadMapArea(Canvas2 canvas, int shiftX, int shiftY) {
		int group = archive.getGroupId(pendingArea.mapName, 0);
		if (group < 0) {
			return;
		}
		for (int chunkX = 0; chunkX < regionWidth >> 6; chunkX++) {
			for (int chunkY = 0; chunkY < regionHeight >> 6; chunkY++) {
				byte[] data = archive.getFileData(group, chunkX << 8 | chunkY, 0);
				if (data == null) {
					continue;
				}
				PacketBuffer buffer = new PacketBuffer(data);
				for (int x = chunkX << 6; x < (chunkX + 1) << 6; x++) {
					for (int y = chunkY << 6; y < (chunkY + 1) << 6; y++) {
						int flags = buffer.readUnsignedByte(-1130636365);
						int tile = 0;
						if ((flags & 0x1) != 0) {
							tile |= buffer.readUnsignedShort((byte) -37) + 1;
						}
						if ((flags & 0x2) != 0) {
							tile |= buffer.readUnsignedShort((byte) -37) + 1 << 16;
						}
						mapData[x][y] = tile;
					}
				}
			}
		}
	}

	/**
	 * Colour of a floor definition as the map draws it: its own colour, or for a textured floor
	 * the mean of the texture once its pixels are loaded, with the hue and lightness shifts
	 * applied.
	 */
	static int floorColour(int id) {
		Integer cached = (Integer) minimapCache.get(0, id);
		if (cached != null) {
			return cached;
		}
		OverlayDefinition def = DefinitionCacheHolder.definitionCache.loadDefinition(id, 0);
		int rgb = def.rgbColour * -1984114133;
		boolean ready = true;
		int texture = def.textureId * 1507688427;
		if (texture != -1 && textures != null && ImageLoaderHolder.imageLoader != null) {
			ComponentDefinition textureDef = textures.getDefinition(texture, 0);
			if (textureDef != null) {
				int image = textureDef.cachedHash * -1560548051;
				int size = textureDef.lineCount * 623084137;
				ready = ImageLoaderHolder.imageLoader.isSpriteReady(image, MessageSender.INT_DATA, 1.0F, size, size, false, 2106634291);
				if (ready) {
					int[] pixels = ImageLoaderHolder.imageLoader.getColorInts(image, 1.0F, size, size, false, 1741682296);
					if (pixels == null) {
						pixels = new int[0];
					}
					long red = 0;
					long green = 0;
					long blue = 0;
					for (int pixel : pixels) {
						red += pixel >> 16 & 0xff;
						green += pixel >> 8 & 0xff;
						blue += pixel & 0xff;
					}
					if (pixels.length > 0) {
						rgb = (int) (red / pixels.length) << 16 | (int) (green / pixels.length) << 8 | (int) (blue / pixels.length);
					}
				}
			}
		}
		double r = (rgb >> 16 & 0xff) / 256.0;
		double g = (rgb >> 8 & 0xff) / 256.0;
		double b = (rgb & 0xff) / 256.0;
		double max = Math.max(r, Math.max(g, b));
		double min = Math.min(r, Math.min(g, b));
		double l = (max + min) / 2.0;
		double s = 0.0;
		double h = 0.0;
		if (max != min) {
			s = l < 0.5 ? (max - min) / (max + min) : (max - min) / (2.0 - max - min);
			if (max == r) {
				h = (g - b) / (max - min);
			} else if (max == g) {
				h = 2.0 + (b - r) / (max - min);
			} else {
				h = 4.0 + (r - g) / (max - min);
			}
			h /= 6.0;
			if (h < 0.0) {
				h += 1.0;
			}
		}
		int hsl = ((int) (h * 64.0) & 0x3f) << 10;
		hsl = hsl + hueShift & 0xfc00;
		hsl |= Math.min(7, (int) (s * 8.0)) << 7;
		hsl |= Math.max(0, Math.min(127, (int) (l * 128.0) + lightShift));
		int colour = SoftwareGround.hslToRgb(hsl);
		if (ready) {
			minimapCache.put(0, colour, id);
		}
		return colour;
	}

	/**
	 * Colours of one chunk's layer (0 underlays, 1 overlays), x outer and y inner, 0 where the
	 * layer has no tile.
	 */
	static int[] chunkColours(int layer, int chunkX, int chunkY) {
		long key = (long) chunkX << 16 | chunkY;
		int[] colours = (int[]) overlayCache.get(layer, key);
		if (colours == null) {
			colours = new int[4096];
			boolean complete = true;
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					int id = (layer == 0 ? mapData[(chunkX << 6) + x][(chunkY << 6) + y] : mapData[(chunkX << 6) + x][(chunkY << 6) + y] >>> 16) & 0xffff;
					if (id != 0) {
						colours[x << 6 | y] = floorColour(id - 1);
						if (minimapCache.get(0, id - 1) == null) {
							complete = false;
						}
					}
				}
			}
			if (complete) {
				overlayCache.put(layer, colours, key);
			}
		}
		return colours;
	}

	/**
	 * Draws the tiles inside the viewport set by setViewport: the underlays when underlays is
	 * set, then the overlays over them when overlays is set. Each tile fills the screen rectangle
	 * between its own position and the next tile's, at least one pixel.
	 */
	static void renderMap(Canvas2 canvas, boolean underlays, boolean overlays) {
		if (mapData == null) {
			return;
		}
		int startX = Math.max(clipStartX, regionBaseX) - regionBaseX;
		int endX = Math.min(clipEndX, regionBaseX + regionWidth - 1) - regionBaseX;
		int startY = Math.max(clipEndY, regionBaseY) - regionBaseY;
		int endY = Math.min(clipStartY, regionBaseY + regionHeight - 1) - regionBaseY;
		for (int layer = 0; layer < 2; layer++) {
			if (layer == 0 ? !underlays : !overlays) {
				continue;
			}
			for (int x = startX; x <= endX; x++) {
				int left = (x + regionBaseX - clipStartX) * (regionEndX - regionStartX) / (clipEndX - clipStartX) + regionStartX;
				int right = (x + 1 + regionBaseX - clipStartX) * (regionEndX - regionStartX) / (clipEndX - clipStartX) + regionStartX;
				for (int y = startY; y <= endY; y++) {
					int colour = chunkColours(layer, x >> 6, y >> 6)[(x & 0x3f) << 6 | y & 0x3f];
					if (colour == 0) {
						continue;
					}
					int bottom = regionEndY - (y + regionBaseY - clipEndY) * (regionEndY - regionStartY) / (clipStartY - clipEndY);
					int top = regionEndY - (y + 1 + regionBaseY - clipEndY) * (regionEndY - regionStartY) / (clipStartY - clipEndY);
					canvas.fillRect(left, top, Math.max(1, right - left), Math.max(1, bottom - top), colour, 0);
				}
			}
		}
	}

	static void setViewport(int mapStartX, int mapStartY, int mapEndX, int mapEndY, int screenStartX, int screenStartY, int screenEndX, int screenEndY) {
		clipStartX = mapStartX;
		clipStartY = mapStartY;
		clipEndX = mapEndX;
		clipEndY = mapEndY;
		regionStartX = screenStartX;
		regionStartY = screenStartY;
		regionEndX = screenEndX;
		regionEndY = screenEndY;
	}
}
