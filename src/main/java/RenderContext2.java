import java.util.ArrayList;

/**
 * The scene graph of the loaded area: a plane by x by y grid of tiles holding the placed locs
 * (wall, wall decoration, ground decoration and the interactive list), the ground height grids,
 * the tile flags and the models and shadows attached to the ground.
 */
public class RenderContext2 {

	// Encoded fields: tileShift reads * -1835338907, baseX/originX * 504635007, baseY/originY
	// * 1059775513, padding and its other names * 1282331815, sizeX/maxX * -1345470077 and
	// sizeY/maxY * -82461145.
	public int tileShift;
	public int baseX;
	public int baseY;
	public int originX;
	public int originY;
	public int padding;
	public int borderSize;
	public int gridOffset;
	public int offset;
	public int sizeX;
	public int sizeY;
	public int maxX;
	public int maxY;

	public SceneNode[][][] tiles;
	public SceneNode[][][] nodes;
	public SceneNode[][][] mainTiles;
	public SceneNode[][][] secondaryTiles;

	public HeightGrid[] heightGrids;
	public HeightGrid[] heightMaps;
	public HeightGrid[] grids;
	public HeightGrid[] rasterizers;
	public HeightGrid[] altHeightGrids;
	public HeightGrid[] altHeightMaps;
	public HeightGrid[] mirroredGrids;

	public boolean[][] tileFlags;
	public boolean[][] walkable;
	public boolean[][] blockedTiles;

	// One reach test over the tile flags, under the names its callers use.
	public TileReach collisionMap;
	public TileReach collisionData;
	public TileReach routeChecker;

	// Each tile packs up to four 16-bit, 1-based indices into chats.
	public long[][][] packedChats;
	public Chat[] chats;

	// Per plane, the models and shadows stored on the ground.
	ArrayList[] attached;

	// The render results of the scene drawn last, which the cursor is tested against.
	public AnimationResolverAlt resolver = new AnimationResolverAlt();

	// The toolkit of the pass drawScene opened, until endScene closes it.
	Canvas2 sceneCanvas;

	// The tiles of one plane drawn in the pass: the view flags less the hidden roofs.
	boolean[][] planeView;

	// The players and NPCs placed on their tiles for the pass, and those tiles, until endScene.
	ArrayList passActors = new ArrayList();
	ArrayList passTiles = new ArrayList();

	static class Attachment {
		Object item;
		int x;
		int z;

		Attachment(Object item, int x, int z) {
			this.item = item;
			this.x = x;
			this.z = z;
		}
	}

	public RenderContext2(int planes, int sizeX, int sizeY, int tileShift, int padding, boolean secondary) {
		this.tileShift = tileShift * 417990253;
		this.sizeX = this.maxX = sizeX * -2062527189;
		this.sizeY = this.maxY = sizeY * 2130301335;
		this.padding = this.borderSize = this.gridOffset = this.offset = padding * -1921412329;
		this.tiles = this.nodes = this.mainTiles = new SceneNode[planes][sizeX][sizeY];
		if (secondary) {
			this.secondaryTiles = new SceneNode[planes][sizeX][sizeY];
		}
		this.heightGrids = this.heightMaps = this.grids = this.rasterizers = new HeightGrid[planes];
		this.altHeightGrids = this.altHeightMaps = this.mirroredGrids = new HeightGrid[planes];
		int span = Math.max(sizeX, sizeY) + 2 * padding;
		this.tileFlags = this.walkable = this.blockedTiles = new boolean[span][span];
		this.collisionMap = this.collisionData = this.routeChecker = new TileReach(this);
		this.packedChats = new long[planes][sizeX][sizeY];
		this.attached = new ArrayList[planes];
		for (int plane = 0; plane < planes; plane++) {
			this.attached[plane] = new ArrayList();
		}
	}

	/**
	 * Moves the origin of the tile flag grid; the flag arrays are indexed by tile minus base plus
	 * padding.
	 */
	public void setBase(int x, int y) {
		this.baseX = this.originX = x * 900309375;
		this.baseY = this.originY = y * -1449379799;
	}

	SceneNode tileAt(int plane, int x, int y) {
		if (x < 0 || y < 0 || plane < 0 || plane >= tiles.length || x >= tiles[plane].length || y >= tiles[plane][x].length) {
			return null;
		}
		return tiles[plane][x][y];
	}

	public Object getWallLoc(int plane, int x, int y, int dummy) {
		SceneNode tile = tileAt(plane, x, y);
		return tile != null ? tile.firstPrimary : null;
	}

	public Object getWall(int plane, int x, int y, int dummy) {
		return getWallLoc(plane, x, y, dummy);
	}

	public Object getPrimaryLoc(int plane, int x, int y, int dummy) {
		return getWallLoc(plane, x, y, dummy);
	}

	public Object getPrimaryObject(int plane, int x, int y, int dummy) {
		return getWallLoc(plane, x, y, dummy);
	}

	public Object getWallDecorationLoc(int plane, int x, int y, int dummy) {
		SceneNode tile = tileAt(plane, x, y);
		return tile != null ? tile.firstEntity : null;
	}

	public Object getQuaternaryLoc(int plane, int x, int y, int dummy) {
		return getWallDecorationLoc(plane, x, y, dummy);
	}

	public Object getGroundDecorationLoc(int plane, int x, int y, int dummy) {
		SceneNode tile = tileAt(plane, x, y);
		return tile != null ? tile.effect : null;
	}

	public Object getTertiaryLoc(int plane, int x, int y, int dummy) {
		return getGroundDecorationLoc(plane, x, y, dummy);
	}

	public Object getDecoration(int plane, int x, int y, int dummy) {
		return getGroundDecorationLoc(plane, x, y, dummy);
	}

	public Object getSecondaryObject(int plane, int x, int y, int dummy) {
		return getGroundDecorationLoc(plane, x, y, dummy);
	}

	/**
	 * The first loc in the tile's interactive list; a filter that is an EntityMatcher must also
	 * accept it.
	 */
	public Object getInteractiveLoc(int plane, int x, int y, Object filter, int dummy) {
		SceneNode tile = tileAt(plane, x, y);
		if (tile == null) {
			return null;
		}
		for (LinkNode link = tile.linkNode; link != null; link = link.next) {
			SceneEntity entity = link.item;
			if (entity instanceof LocEntity && (!(filter instanceof EntityMatcher) || ((EntityMatcher) filter).matches(entity, (byte) 0))) {
				return entity;
			}
		}
		return null;
	}

	public Object getSecondaryLoc(int plane, int x, int y, Object filter, int dummy) {
		return getInteractiveLoc(plane, x, y, filter, dummy);
	}

	public Object getFilteredObject(int plane, int x, int y, Object filter, int dummy) {
		return getInteractiveLoc(plane, x, y, filter, dummy);
	}

	public Object getObject(int plane, int x, int y, Object filter, int dummy) {
		return getInteractiveLoc(plane, x, y, filter, dummy);
	}

	/**
	 * The second wall of the tile, the one a wall of two parts keeps beside the first.
	 */
	public Object getDecor(int plane, int x, int y, int dummy) {
		SceneNode tile = tileAt(plane, x, y);
		return tile != null ? tile.secondPrimary : null;
	}

	public Object getFloorObject(int plane, int x, int y, int dummy) {
		return getWallDecorationLoc(plane, x, y, dummy);
	}

	public Object getGameObject(int plane, int x, int y, int dummy) {
		return getGroundDecorationLoc(plane, x, y, dummy);
	}

	public Object getLocation(int plane, int x, int y, Object filter, int dummy) {
		return getInteractiveLoc(plane, x, y, filter, dummy);
	}

	public Object lookupA(int plane, int x, int y, int dummy) {
		return getWallLoc(plane, x, y, dummy);
	}

	public Object lookupB(int plane, int x, int y, int dummy) {
		return getWallDecorationLoc(plane, x, y, dummy);
	}

	public Object lookupC(int plane, int x, int y, Object filter, int dummy) {
		return getInteractiveLoc(plane, x, y, filter, dummy);
	}

	public Object lookupD(int plane, int x, int y, int dummy) {
		return getGroundDecorationLoc(plane, x, y, dummy);
	}

	/**
	 * The loc of one layer of the tile: 0 wall, 1 wall decoration, 2 interactive, 3 ground
	 * decoration; any other layer gives null. The layer comes before the tile, as in removeLoc.
	 */
	public LocEntity getLoc(int plane, int layer, int x, int y, int dummy) {
		switch (layer) {
			case 0:
				return (LocEntity) getWallLoc(plane, x, y, dummy);
			case 1:
				return (LocEntity) getWallDecorationLoc(plane, x, y, dummy);
			case 2:
				return (LocEntity) getInteractiveLoc(plane, x, y, null, dummy);
			case 3:
				return (LocEntity) getGroundDecorationLoc(plane, x, y, dummy);
			default:
				return null;
		}
	}

	/**
	 * The ground item pile lying on the tile, or null.
	 */
	public SceneObject getObjectAt(int plane, int x, int y, int dummy) {
		SceneNode tile = tileAt(plane, x, y);
		return tile != null ? tile.groundItem : null;
	}

	/**
	 * Takes the ground item pile off the tile and returns it, or null; the caller lays it back
	 * with addObject once it is rebuilt.
	 */
	public SceneObject getObject(int plane, int x, int y, int dummy) {
		SceneObject object = getObjectAt(plane, x, y, dummy);
		if (object != null) {
			tileAt(plane, x, y).groundItem = null;
		}
		return object;
	}

	/**
	 * Lays the pile on the tile, replacing the one there; the height is already in its position.
	 */
	public void addObject(int plane, int x, int y, int height, SceneObject object, int dummy) {
		if (tileAt(plane, x, y) == null) {
			if (plane < 0 || plane >= tiles.length || x < 0 || y < 0 || x >= tiles[plane].length || y >= tiles[plane][x].length) {
				return;
			}
			tiles[plane][x][y] = new SceneNode(plane);
		}
		tiles[plane][x][y].groundItem = object;
	}

	/**
	 * Adds the entity to the interactive list of the tile under its position.
	 */
	public void applyTo(SceneEntity entity, boolean unused, int dummy) {
		this.addEntity(entity, unused, dummy);
	}

	public void addEntity(SceneEntity entity, boolean unused, int dummy) {
		Vector3 position = entity.getTransform().position;
		int shift = tileShift * -1835338907;
		int x = (int) position.x >> shift;
		int y = (int) position.z >> shift;
		if (tileAt(entity.plane, x, y) == null) {
			if (entity.plane < 0 || entity.plane >= tiles.length || x < 0 || y < 0 || x >= tiles[entity.plane].length || y >= tiles[entity.plane][x].length) {
				return;
			}
			tiles[entity.plane][x][y] = new SceneNode(entity.plane);
		}
		SceneNode tile = tiles[entity.plane][x][y];
		LinkNode link = LinkNode.obtain(entity);
		link.next = tile.linkNode;
		tile.linkNode = link;
	}

	/**
	 * Places loc id on the tile of the level, drawn on renderLevel, in the layer its shape belongs to
	 * (client.textureIds, as the loc update code reads it): 0 wall, 1 wall decoration, 2 interactive,
	 * 3 ground decoration. It stands at the centre of its footprint (sides swapped for odd
	 * rotations), on the ground height of the level.
	 */
	public void addLoc(Canvas2 canvas, int renderLevel, int level, int x, int y, int id, int rotation, int shape,
			int sequenceId, int delay, byte dummy) {
		if (level < 0 || level >= tiles.length || x < 0 || y < 0 || x >= tiles[level].length || y >= tiles[level][x].length) {
			return;
		}
		ConfigCache configCache = client.sceneManager.getConfigCache(-16777216);
		ConfigEntry2 config = configCache.getConfig(id, 0);
		int sizeX = 733001005 * config.sizeWidth;
		int sizeY = 149993833 * config.sizeHeight;
		if ((rotation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		int shift = tileShift * -1835338907;
		int sceneX = (x << shift) + (sizeX << shift >> 1);
		int sceneZ = (y << shift) + (sizeY << shift >> 1);
		int height = ClientHelpers.getPlaneTileValue(sceneX, sceneZ, level, 16711935);
		if (tiles[level][x][y] == null) {
			tiles[level][x][y] = new SceneNode(level);
		}
		SceneNode tile = tiles[level][x][y];
		switch (client.textureIds[shape]) {
			case 0:
				tile.firstPrimary = new SceneryObject(this, canvas, configCache, config, level, renderLevel, sceneX, height,
						sceneZ, false, shape, rotation, false);
				break;
			case 1:
				tile.firstEntity = new DynamicWallDecorationLoc(this, canvas, configCache, config, level, renderLevel, sceneX,
						height, sceneZ, false, shape, rotation, sequenceId, delay);
				break;
			case 2:
				LinkNode link = LinkNode.obtain(new DynamicInteractiveLoc(this, canvas, configCache, config, level, renderLevel,
						sceneX, height, sceneZ, false, shape, rotation, sequenceId, delay));
				link.next = tile.linkNode;
				tile.linkNode = link;
				break;
			case 3:
				tile.effect = new LocationEntity(this, canvas, configCache, config, level, renderLevel, sceneX, height, sceneZ,
						false, shape, rotation, sequenceId, delay);
				break;
		}
	}

	/**
	 * The link to the first placed loc in the tile's interactive list, or null when it holds none.
	 */
	public TileLink findLink(int plane, int x, int y, byte dummy) {
		SceneNode tile = tileAt(plane, x, y);
		if (tile == null) {
			return null;
		}
		for (LinkNode link = tile.linkNode; link != null; link = link.next) {
			if (link.item instanceof LocationEntity) {
				return new TileLink((LocationEntity) link.item);
			}
		}
		return null;
	}

	/**
	 * Takes every entity the matcher accepts out of the tile's interactive list.
	 */
	public void removeEntityAt(int plane, int x, int y, EntityMatcher matcher, byte dummy) {
		SceneNode tile = tileAt(plane, x, y);
		if (tile == null) {
			return;
		}
		LinkNode previous = null;
		LinkNode link = tile.linkNode;
		while (link != null) {
			LinkNode next = link.next;
			if (matcher.matches(link.item, (byte) 0)) {
				if (previous == null) {
					tile.linkNode = next;
				} else {
					previous.next = next;
				}
				link.release((byte) 0);
			} else {
				previous = link;
			}
			link = next;
		}
	}

	/**
	 * Stores a model or shadow on the ground of the plane at world position x, z. The flags, when
	 * given, record the planes that hold it so that the detach takes it from the same ones.
	 */
	public void attachRenderable(Object item, int plane, int x, int z, boolean[] flags, int dummy) {
		if (plane < 0 || plane >= attached.length) {
			return;
		}
		attached[plane].add(new Attachment(item, x, z));
		if (flags != null && plane < flags.length) {
			flags[plane] = true;
		}
	}

	public void detachRenderable(Object item, int plane, int x, int z, boolean[] flags, byte dummy) {
		for (int p = 0; p < attached.length; p++) {
			if (flags != null ? p < flags.length && flags[p] : p == plane) {
				for (int i = attached[p].size() - 1; i >= 0; i--) {
					Attachment entry = (Attachment) attached[p].get(i);
					if (entry.item == item && entry.x == x && entry.z == z) {
						attached[p].remove(i);
					}
				}
				if (flags != null) {
					flags[p] = false;
				}
			}
		}
	}

	public void storeModelData(Object handle, int plane, int x, int z, boolean[] flags, int dummy) {
		attachRenderable(handle, plane, x, z, flags, dummy);
	}

	public void releaseModelData(Object handle, int plane, int x, int z, boolean[] flags, byte dummy) {
		detachRenderable(handle, plane, x, z, flags, dummy);
	}

	public void drawOverlay(Object shadow, int plane, int x, int z, boolean[] flags, int dummy) {
		attachRenderable(shadow, plane, x, z, flags, dummy);
	}

	public void drawSprite(Object shadow, int plane, int x, int z, boolean[] flags, byte dummy) {
		detachRenderable(shadow, plane, x, z, flags, dummy);
	}

	/**
	 * The loc of one layer of the tile as a scene entity (see getLoc for the layers).
	 */
	public SceneEntity getObjectAt(int plane, int layer, int x, int y, int dummy) {
		return (SceneEntity) getLoc(plane, layer, x, y, dummy);
	}

	/**
	 * Takes the loc of one layer off the tile: 0 wall, 1 wall decoration, 2 every loc of the
	 * interactive list, 3 ground decoration.
	 */
	public void removeLoc(Canvas2 canvas, int plane, int layer, int x, int y, int dummy) {
		SceneNode tile = tileAt(plane, x, y);
		if (tile == null) {
			return;
		}
		switch (layer) {
			case 0:
				tile.firstPrimary = null;
				break;
			case 1:
				tile.firstEntity = null;
				break;
			case 2:
				LinkNode previous = null;
				for (LinkNode link = tile.linkNode, next; link != null; link = next) {
					next = link.next;
					if (link.item instanceof LocEntity) {
						if (previous == null) {
							tile.linkNode = next;
						} else {
							previous.next = next;
						}
						link.release((byte) 0);
					} else {
						previous = link;
					}
				}
				break;
			case 3:
				tile.effect = null;
				break;
		}
	}

	/**
	 * Opens the scene pass and draws the planes from the lowest up: on each plane the ground of
	 * the tiles in view, then the entities of those tiles from the farthest to the nearest. The
	 * view flags are indexed from (centreX - radius, centreY - radius). A tile on roofPlane or
	 * above is hidden when the roof marking gave it roofMark this frame and it lies in one of the
	 * marked areas (the roof arrays hold one area per slot). endScene closes the pass.
	 */
	public void drawScene(int tick, int cameraX, int cameraY, int cameraZ, boolean[][] viewFlags, int[] roofMaxX,
			int[] roofMinX, int[] roofMaxY, int[] roofMinY, int[] roofMaxZ, int roofPlane, byte roofMark, int centreX,
			int centreY, boolean groundFlag, boolean dummyA, int dummyB, boolean dummyC) {
		// The entities keep their own animation clocks, so the tick is not read here.
		Canvas2 canvas = ScriptUtils.toolkit;
		// Begin: keep the caller's state for endScene, draw through the caller's camera with depth.
		canvas.save();
		canvas.setCamera(client.camera);
		canvas.setDepthTest(true);
		canvas.setDepthWrite(true);
		sceneCanvas = canvas;
		// The results of the last pass go back to their pool; the cursor is tested against this pass.
		for (Object result : resolver.entries) {
			ExpiringCache.returnToPool((RenderResult) result, (byte) 0);
		}
		resolver.entries.clear();
		// The active players, then the NPCs, stand on the tiles of the pass like the other entities.
		for (int i = 0; i < ActiveSlots.activeCount * -448750597; i++) {
			addActor(client.players[ActiveSlots.activeIndices[i]]);
		}
		for (int i = 0; i < client.activeCount * 454145475; i++) {
			ObjectNode node = (ObjectNode) client.entities.findNode(client.activeKeys[i]);
			if (node != null) {
				addActor((Actor) node.value);
			}
		}
		int radius = (viewFlags.length - 1) / 2;
		if (planeView == null || planeView.length != viewFlags.length) {
			planeView = new boolean[viewFlags.length][viewFlags.length];
		}
		byte[][][] roofBytes = client.sceneHost.getTileBytes((byte) 0);
		int shift = tileShift * -1835338907;
		// Far and near are measured on the ground from the camera's tile; its height plays no part.
		int cameraTileX = cameraX >> shift;
		int cameraTileY = cameraZ >> shift;
		int far = Math.max(Math.max(Math.abs(cameraTileX), Math.abs(sizeX * -1345470077 - 1 - cameraTileX)),
				Math.max(Math.abs(cameraTileY), Math.abs(sizeY * -82461145 - 1 - cameraTileY)));
		for (int plane = 0; plane < tiles.length; plane++) {
			for (int i = 0; i < viewFlags.length; i++) {
				for (int j = 0; j < viewFlags.length; j++) {
					int x = centreX - radius + i;
					int y = centreY - radius + j;
					boolean hidden = false;
					if (plane >= roofPlane && roofBytes != null && plane < roofBytes.length && x >= 0 && y >= 0
							&& x < roofBytes[plane].length && y < roofBytes[plane][x].length && roofBytes[plane][x][y] == roofMark) {
						for (int slot = 0; slot < roofMaxX.length && !hidden; slot++) {
							hidden = x >= roofMinX[slot] && x <= roofMaxX[slot] && y >= roofMinY[slot] && y <= roofMaxY[slot]
									&& plane <= roofMaxZ[slot];
						}
					}
					planeView[i][j] = viewFlags[i][j] && !hidden;
				}
			}
			// The caller's ground flag goes to the ground draw unchanged.
			if (heightGrids[plane] != null) {
				heightGrids[plane].markVisibleTiles(centreX, centreY, radius, planeView, groundFlag, 0);
			}
			// Rings of tiles around the camera's tile, the farthest ring first.
			for (int ring = far; ring >= 0; ring--) {
				for (int x = cameraTileX - ring; x <= cameraTileX + ring; x++) {
					// The two outer columns are walked whole, the others only at the ring's two rows.
					int step = x == cameraTileX - ring || x == cameraTileX + ring ? 1 : 2 * ring;
					for (int y = cameraTileY - ring; y <= cameraTileY + ring; y += step) {
						int i = x - centreX + radius;
						int j = y - centreY + radius;
						SceneNode tile = tileAt(plane, x, y);
						if (tile != null && i >= 0 && j >= 0 && i < planeView.length && j < planeView.length && planeView[i][j]) {
							drawTile(canvas, tile);
						}
					}
				}
			}
		}
		// The particles of the registered emitters are drawn last, inside the pass.
		EffectManager.drawEntries(this, canvas);
	}

	/**
	 * Adds the actor to the interactive list of its tile for this pass and keeps the tile for
	 * endScene.
	 */
	void addActor(Actor actor) {
		if (actor == null) {
			return;
		}
		addEntity(actor, false, 0);
		Vector3 position = actor.getTransform().position;
		int shift = tileShift * -1835338907;
		SceneNode tile = tileAt(actor.plane, (int) position.x >> shift, (int) position.z >> shift);
		if (tile != null) {
			passActors.add(actor);
			passTiles.add(tile);
		}
	}

	/**
	 * Draws what stands on the tile: ground decoration, item pile, walls, wall decorations, then
	 * the interactive list.
	 */
	void drawTile(Canvas2 canvas, SceneNode tile) {
		drawEntity(canvas, tile.effect);
		drawEntity(canvas, tile.groundItem);
		drawEntity(canvas, tile.firstPrimary);
		drawEntity(canvas, tile.secondPrimary);
		drawEntity(canvas, tile.firstEntity);
		drawEntity(canvas, tile.secondEntity);
		for (LinkNode link = tile.linkNode; link != null; link = link.next) {
			drawEntity(canvas, link.item);
		}
	}

	/**
	 * Draws the entity with its render method; what it drew is kept for the cursor test.
	 */
	void drawEntity(Canvas2 canvas, SceneEntity entity) {
		if (entity == null) {
			return;
		}
		RenderResult result = entity.renderWithShadow(canvas, 0);
		if (result != null) {
			result.entity = entity;
			resolver.entries.add(result);
		}
	}

	/**
	 * Closes the pass drawScene opened: the toolkit hands on what it holds and takes back the
	 * caller's state.
	 */
	public void endScene(int dummy) {
		if (sceneCanvas == null) {
			return;
		}
		sceneCanvas.flush();
		sceneCanvas.restore();
		sceneCanvas = null;
		// The actors leave the tiles they were put on; the next pass places them anew.
		for (int i = 0; i < passActors.size(); i++) {
			SceneNode tile = (SceneNode) passTiles.get(i);
			LinkNode previous = null;
			for (LinkNode link = tile.linkNode; link != null; previous = link, link = link.next) {
				if (link.item == passActors.get(i)) {
					if (previous == null) {
						tile.linkNode = link.next;
					} else {
						previous.next = link.next;
					}
					link.release((byte) 0);
					break;
				}
			}
		}
		passActors.clear();
		passTiles.clear();
	}
}
