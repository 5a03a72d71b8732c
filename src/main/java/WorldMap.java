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

	WorldMap() {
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
