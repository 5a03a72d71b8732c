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
				element.plane = plane;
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
