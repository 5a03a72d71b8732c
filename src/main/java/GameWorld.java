/**
 * The loaded map area: its scene graph, collision map, base position, size in tiles and the
 * caches its locations are read from. Each getter takes the trailing argument its callers pass.
 */
public class GameWorld {
	RenderContext2 sceneGraph;
	// Without an area the map holds no tile settings; its bridge tests read false.
	CollisionMap collisionMap = new CollisionMap();
	// Before any area is loaded the world stands at tile 0, 0 with flat ground.
	WorldPosition base = new WorldPosition(0);
	int sizeX;
	int sizeY;
	ConfigCache configCache;
	ConfigTable iconTable;
	ConfigTable locTable;
	TextureFlags textureFlags = TextureFlags.EMPTY;
	byte[][][] tileBytes;
	HeightMap heightMap = new HeightMap(4, 0, 0);
	// The grid getViewFlags fills, kept from frame to frame.
	boolean[][] viewFlags;
	// The sky and backdrop colour of the area, kept across area loads.
	SceneEnvironment environment = new SceneEnvironment(null, 0);
	LinkedNodeList messages = new LinkedNodeList();
	java.util.ArrayDeque tasks = new java.util.ArrayDeque();
	long lastTime;
	boolean loggingOut;

	public RenderContext2 acquireContext(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getActorTemplate(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getCurrentScene(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getRenderContext(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getSceneGraph(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getActiveTarget(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getTileMap(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getScene(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getPlane(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getMap(byte dummy) {
		return sceneGraph;
	}

	// Per-tile values set by the zone update 5212; made with the world.
	TileValueTable levelTiles = new TileValueTable();

	public TileValueTable getLevelTiles(int dummy) {
		return levelTiles;
	}

	public RenderContext2 getTiles(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getModelData(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getLayer(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getPlaneData(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getLocManager(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getCurrentLevel(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getController(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getMapRegion(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getLocationHandler(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getLocationLoader(byte dummy) {
		return sceneGraph;
	}

	public RenderContext2 getStatus(byte dummy) {
		return sceneGraph;
	}

	public WorldPosition getOrigin(byte dummy) {
		return base;
	}

	public WorldPosition getBase(byte dummy) {
		return base;
	}

	public WorldPosition getBasePosition(byte dummy) {
		return base;
	}

	public WorldPosition getRegionBase(byte dummy) {
		return base;
	}

	public WorldPosition getFocus(byte dummy) {
		return base;
	}

	public WorldPosition getFocusTile(byte dummy) {
		return base;
	}

	public WorldPosition getLocalTile(byte dummy) {
		return base;
	}

	public WorldPosition getPlayerPosition(byte dummy) {
		return base;
	}

	public WorldPosition getPosition(byte dummy) {
		return base;
	}

	public WorldPosition getLocalPosition(byte dummy) {
		return base;
	}

	public WorldPosition getWorldPosition(byte dummy) {
		return base;
	}

	public CollisionMap getCollisionMap(int dummy) {
		return collisionMap;
	}

	public CollisionMap getCollision(int dummy) {
		return collisionMap;
	}

	public CollisionMap getCollisionData(int dummy) {
		return collisionMap;
	}

	public CollisionMap getTileCache(int dummy) {
		return collisionMap;
	}

	public CollisionMap getTileFlags(int dummy) {
		return collisionMap;
	}

	public CollisionMap getTileSettings(int dummy) {
		return collisionMap;
	}

	public CollisionMap getLevelData(int dummy) {
		return collisionMap;
	}

	public CollisionMap getSceneGraph(int dummy) {
		return collisionMap;
	}

	public CollisionMap getPlane(int dummy) {
		return collisionMap;
	}

	public int getWidth(int dummy) {
		return sizeX;
	}

	public int getWidth(byte dummy) {
		return sizeX;
	}

	public int getSizeX(int dummy) {
		return sizeX;
	}

	public int getLevelWidth(int dummy) {
		return sizeX;
	}

	public int getRegionWidth(int dummy) {
		return sizeX;
	}

	public int getHeight(byte dummy) {
		return sizeY;
	}

	public int getHeight(int dummy) {
		return sizeY;
	}

	public int getSizeY(byte dummy) {
		return sizeY;
	}

	public int getLength(byte dummy) {
		return sizeY;
	}

	public int getLevelHeight(byte dummy) {
		return sizeY;
	}

	public int getRegionHeight(byte dummy) {
		return sizeY;
	}

	public ConfigCache getConfigCache(int dummy) {
		return configCache;
	}

	public ConfigCache getConfigLoader(int dummy) {
		return configCache;
	}

	public ConfigCache getConfigManager(int dummy) {
		return configCache;
	}

	public ConfigCache getAccessContext(int dummy) {
		return configCache;
	}

	public ConfigCache getFlags(int dummy) {
		return configCache;
	}

	public ConfigCache getObjectLoader(int dummy) {
		return configCache;
	}

	public ConfigCache getObjectTable(int dummy) {
		return configCache;
	}

	public ConfigCache getObjectTypes(int dummy) {
		return configCache;
	}

	public ConfigCache getSettings(int dummy) {
		return configCache;
	}

	public ConfigTable getIconTable(int dummy) {
		return iconTable;
	}

	public ConfigTable getLocTable(int dummy) {
		return locTable;
	}

	public TextureFlags getTextureFlags(int dummy) {
		return textureFlags;
	}

	public SceneEnvironment getSettingsPanel(int dummy) {
		return environment;
	}

	public SceneEnvironment getRenderer(int dummy) {
		return getSettingsPanel(dummy);
	}

	public SceneEnvironment getChannel(int dummy) {
		return getSettingsPanel(dummy);
	}

	public SceneEnvironment getSceneState(int dummy) {
		return getSettingsPanel(dummy);
	}

	public SceneEnvironment getFrameBuffer(int dummy) {
		return getSettingsPanel(dummy);
	}

	public SceneEnvironment getUpdater(int dummy) {
		return getSettingsPanel(dummy);
	}

	public SceneEnvironment getTileStatus(int dummy) {
		return getSettingsPanel(dummy);
	}

	public HeightMap getHeightMap(byte dummy) {
		return heightMap;
	}

	public HeightMap getTerrain(byte dummy) {
		return heightMap;
	}

	public byte[][][] getTileBytes(byte dummy) {
		return tileBytes;
	}

	/**
	 * The tiles the camera sees, for the scene pass: indexed from the local player's tile minus
	 * the radius, which is the scene graph's larger side so that all its tiles lie in the grid. A
	 * tile is out of view when its four ground corners all lie beyond one side of the view,
	 * projected through client.camera and client.projection as the toolkit projects them.
	 */
	public boolean[][] getViewFlags(byte dummy) {
		int tilesX = sceneGraph != null ? sceneGraph.sizeX * -1345470077 : 0;
		int tilesY = sceneGraph != null ? sceneGraph.sizeY * -82461145 : 0;
		int radius = Math.max(tilesX, tilesY);
		if (viewFlags == null || viewFlags.length != 2 * radius + 1) {
			viewFlags = new boolean[2 * radius + 1][2 * radius + 1];
		}
		Vector3 position = LocalPlayerHolder.localPlayer.getTransform().position;
		int centreX = (int) position.x >> 9;
		int centreY = (int) position.z >> 9;
		int plane = LocalPlayerHolder.localPlayer.plane;
		float[] view = new float[3];
		float[] clip = new float[4];
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dy = -radius; dy <= radius; dy++) {
				int x = centreX + dx;
				int y = centreY + dy;
				boolean inArea = x >= 0 && y >= 0 && x < tilesX && y < tilesY;
				// One bit per side of the view, kept while every corner so far lies beyond that side.
				int outside = 31;
				for (int corner = 0; corner < 4 && inArea && outside != 0; corner++) {
					int worldX = x + (corner & 1) << 9;
					int worldZ = y + (corner >> 1) << 9;
					client.camera.transformPoint(worldX, ClientHelpers.getPlaneTileValue(worldX, worldZ, plane, 16711935), worldZ, view);
					client.projection.unproject(view[0], view[1], view[2], clip);
					// Locs and actors stand above their tile, so the bounds above and below are twice as wide.
					outside &= (clip[3] <= 0.0F ? 1 : 0) | (clip[0] < -clip[3] ? 2 : 0) | (clip[0] > clip[3] ? 4 : 0)
							| (clip[1] < -2.0F * clip[3] ? 8 : 0) | (clip[1] > 2.0F * clip[3] ? 16 : 0);
				}
				viewFlags[dx + radius][dy + radius] = inArea && outside == 0;
			}
		}
		return viewFlags;
	}

	/**
	 * The tile byte map of one plane (tileBytes, the only per-tile byte map the world holds), or
	 * null while none is set.
	 */
	public byte[][] getTileFlags(int plane, int dummy) {
		return tileBytes == null ? null : tileBytes[plane];
	}

	public void setTiles(byte[][][] tiles, byte dummy) {
		tileBytes = tiles;
	}

	/**
	 * Drops the scene graph, whose models belong to the current toolkit; the next map build makes
	 * a new one. Callers test the scene getters for null.
	 */
	public void reset(byte dummy) {
		sceneGraph = null;
	}

	/**
	 * Forgets the loaded area: scene graph, collision map and tile bytes. The base position and
	 * size stay until the next area is loaded.
	 */
	public void clear(int dummy) {
		sceneGraph = null;
		collisionMap = new CollisionMap();
		tileBytes = null;
	}

	public void clear(byte dummy) {
		clear(0);
	}

	/**
	 * Forgets the loaded area and takes the given scene graph, or none, in its place.
	 */
	public void clear(RenderContext2 scene, byte dummy) {
		clear(0);
		sceneGraph = scene;
	}

	public RenderContext2 peek(byte dummy) {
		return sceneGraph;
	}

	/**
	 * After a settings change: drops the scene graph, so the next map build makes it again under
	 * the new settings.
	 */
	public void flush(byte dummy) {
		reset(dummy);
	}

	public void flush(int dummy) {
		reset((byte) 0);
	}

	// Taken as taking the oldest queued world job off the queue (null when none).
	public WorldTask poll(int dummy) {
		return (WorldTask) tasks.poll();
	}

	// Taken as the collision map's tile settings by plane (the developer log prints the player's tile).
	public TileFlagView getSlot(byte dummy) {
		return new TileFlagView(collisionMap);
	}

	public void refresh(byte dummy) {
		reset(dummy);
	}

	/**
	 * Queues a message for the map build: a region payload from the server, or a request with no
	 * payload.
	 */
	public void post(EventMessage message, int dummy) {
		messages.addLast(message, dummy);
	}

	/**
	 * Queues a job for the world, in the order given.
	 */
	public void addTask(WorldTask task, int dummy) {
		tasks.addLast(task);
	}
}
