/**
 * Builds the world's map area: SIZE by SIZE tiles on four planes, its base six 8-tile chunks below
 * the chunk of the centre tile, so the centre lies 48 to 55 tiles in. Each 64 by 64 map square the
 * area covers is file 0 of group (square x << 8 | square y) in the regions archive; a square with
 * no file stays flat and empty. A square file holds, plane by plane, x outer and y inner, one
 * record a tile: a flag byte, then when bit 1 is set the height of the tile's south-west corner
 * (signed 16-bit, fine units), when bit 2 its settings byte (CollisionMap), when bit 4 its ground
 * colour (unsigned 16-bit hue, saturation and lightness, as the ground draws it). File 1 of the
 * group, when there is one, holds the square's locs in the layout MapUtils.decodeMapFlags reads:
 * per loc type its id as a delta from the last (big smart, 0 ends), then its tiles, each a delta
 * from the last plus one (smart, 0 ends) of plane << 12 | x << 6 | y, and a byte shape << 2 |
 * rotation. The area is built once the models of every loc are in.
 */
public class RegionLoader {
	static final int SIZE = 104;
	static final int PLANES = 4;

	/**
	 * The load job for the world's updater: the area around the local player's tile.
	 */
	static boolean loadAroundLocalPlayer(GameWorld world) {
		Player player = LocalPlayerHolder.localPlayer;
		if (player == null) {
			return true;
		}
		WorldPosition base = world.base;
		return load(world, player.pathX[0] + base.localX * 1532636785, player.pathY[0] + base.localY * -438699449);
	}

	/**
	 * False, building nothing, while a square file the archive holds has not come yet.
	 */
	static boolean load(GameWorld world, int centreX, int centreY) {
		int baseX = Math.max(0, (centreX >> 3) - (SIZE >> 4)) << 3;
		int baseY = Math.max(0, (centreY >> 3) - (SIZE >> 4)) << 3;
		Archive archive = RegionStore.regionsArchive;
		byte[][][] squares = new byte[(baseX + SIZE - 1 >> 6) - (baseX >> 6) + 1][(baseY + SIZE - 1 >> 6) - (baseY >> 6) + 1][];
		byte[][][] locs = new byte[squares.length][squares[0].length][];
		for (int i = 0; i < squares.length; i++) {
			for (int j = 0; j < squares[i].length; j++) {
				int group = (baseX >> 6) + i << 8 | (baseY >> 6) + j;
				squares[i][j] = archive == null ? null : archive.getFile(group, 0, 0);
				if (squares[i][j] == null && archive != null && archive.validFile(group, 0)) {
					return false;
				}
				locs[i][j] = archive == null ? null : archive.getFile(group, 1, 0);
				if (locs[i][j] == null && archive != null && archive.validFile(group, 1)
						|| locs[i][j] != null && MapUtils.decodeMapFlags(world.configCache, locs[i][j], ((baseX >> 6) + i << 6) - baseX,
								((baseY >> 6) + j << 6) - baseY, SIZE, SIZE, new SpotSceneHelper(), null, 0) > 0) {
					return false;
				}
			}
		}
		byte[][][] settings = new byte[PLANES][SIZE][SIZE];
		int[][][] heights = new int[PLANES][SIZE + 1][SIZE + 1];
		int[][][] colours = new int[PLANES][SIZE][SIZE];
		for (int plane = 0; plane < PLANES; plane++) {
			for (int x = 0; x < SIZE; x++) {
				java.util.Arrays.fill(colours[plane][x], -1);
			}
		}
		for (int i = 0; i < squares.length; i++) {
			for (int j = 0; j < squares[i].length; j++) {
				if (squares[i][j] != null) {
					readSquare(new PacketBuffer(squares[i][j]), ((baseX >> 6) + i << 6) - baseX, ((baseY >> 6) + j << 6) - baseY,
							settings, heights, colours);
				}
			}
		}
		// The outer corners take the heights of the last tiles.
		for (int plane = 0; plane < PLANES; plane++) {
			for (int i = 0; i < SIZE; i++) {
				heights[plane][SIZE][i] = heights[plane][SIZE - 1][i];
				heights[plane][i][SIZE] = heights[plane][i][SIZE - 1];
			}
			heights[plane][SIZE][SIZE] = heights[plane][SIZE - 1][SIZE - 1];
		}
		WorldPosition oldBase = world.base;
		int shiftX = oldBase.localX * 1532636785 - baseX;
		int shiftY = oldBase.localY * -438699449 - baseY;
		RenderContext2 scene = new RenderContext2(PLANES, SIZE, SIZE, 9, 0, false);
		scene.setBase(baseX, baseY);
		// The ground of the toolkit in use; under the Direct3D toolkit (no ground of its own) the software one keeps the heights, drawing nothing.
		Canvas2 toolkit = ScriptUtils.toolkit;
		for (int plane = 0; plane < PLANES; plane++) {
			HeightGrid ground = toolkit instanceof GlToolkit ? new OpenGlGround((GlToolkit) toolkit, 0, SIZE, SIZE, 512, heights[plane])
					: new SoftwareGround(toolkit instanceof SoftwareRenderer ? (SoftwareRenderer) toolkit : null, SIZE, SIZE, 512, heights[plane]);
			for (int x = 0; x < SIZE; x++) {
				for (int y = 0; y < SIZE; y++) {
					int colour = colours[plane][x][y];
					ground.setTileColor(x, y, colour == -1 ? -1 : SoftwareGround.hslToRgb(colour) & 0xffffff);
					scene.tiles[plane][x][y] = new SceneNode(plane);
				}
			}
			ground.finishRender();
			scene.heightGrids[plane] = ground;
		}
		world.base = new WorldPosition(0, baseX, baseY);
		world.sizeX = SIZE;
		world.sizeY = SIZE;
		world.heightMap = new HeightMap(PLANES, SIZE, SIZE);
		world.heightMap.heights = heights;
		world.collisionMap = new CollisionMap();
		world.collisionMap.flags = settings;
		world.tileBytes = new byte[PLANES][SIZE][SIZE];
		world.sceneGraph = scene;
		world.textureFlags = TextureFlags.PRIMARY;
		SoundEmitter.clearEffects(false);
		for (int i = 0; i < locs.length; i++) {
			for (int j = 0; j < locs[i].length; j++) {
				if (locs[i][j] != null) {
					placeLocs(scene, new PacketBuffer(locs[i][j]), ((baseX >> 6) + i << 6) - baseX, ((baseY >> 6) + j << 6) - baseY);
				}
			}
		}
		// The players and NPCs keep their world tiles: their local tiles and positions move by the change of base.
		for (int index = 0; index < client.players.length; index++) {
			shift(client.players[index], shiftX, shiftY, scene);
		}
		for (Object node : client.entities) {
			shift((Actor) ((ObjectNode) node).value, shiftX, shiftY, scene);
		}
		return true;
	}

	/**
	 * Places each loc of a square file that falls in the area, and an emitter for one with a sound.
	 */
	static void placeLocs(RenderContext2 scene, PacketBuffer buffer, int offsetX, int offsetY) {
		for (int id = -1, delta; (delta = buffer.readBigSmart((byte) 0)) != 0;) {
			id += delta;
			for (int position = 0, step; (step = buffer.readSmartRaw(0)) != 0;) {
				position += step - 1;
				int info = buffer.readUnsignedByte(0);
				int plane = position >> 12;
				int x = (position >> 6 & 0x3f) + offsetX;
				int y = (position & 0x3f) + offsetY;
				if (x < 0 || y < 0 || x >= SIZE || y >= SIZE) {
					continue;
				}
				scene.addLoc(ScriptUtils.toolkit, plane, plane, x, y, id, info & 3, info >> 2, -1, 0, (byte) 0);
				ConfigEntry2 config = client.world.configCache.getConfig(id, 0);
				if (config.spriteId * 1645023377 != -1 || config.ambientSpriteIds != null) {
					Orientation.addSceneObject(plane, x, y, info & 3, config, null, null, (byte) 0);
				}
			}
		}
	}

	static void shift(Actor actor, int shiftX, int shiftY, RenderContext2 scene) {
		if (actor != null) {
			for (int step = 0; step < actor.pathX.length; step++) {
				actor.pathX[step] += shiftX;
				actor.pathY[step] += shiftY;
			}
			Vector3 position = actor.getTransform().position;
			actor.setPosition(position.x + (shiftX << 9), position.y, position.z + (shiftY << 9));
			actor.renderContext = scene;
		}
	}

	static void readSquare(PacketBuffer buffer, int offsetX, int offsetY, byte[][][] settings, int[][][] heights,
			int[][][] colours) {
		for (int plane = 0; plane < PLANES; plane++) {
			for (int x = offsetX; x < offsetX + 64; x++) {
				for (int y = offsetY; y < offsetY + 64; y++) {
					boolean inArea = x >= 0 && y >= 0 && x < SIZE && y < SIZE;
					int flags = buffer.readUnsignedByte(0);
					if ((flags & 0x1) != 0) {
						int height = (short) buffer.readUnsignedShort((byte) 0);
						if (inArea) {
							heights[plane][x][y] = height;
						}
					}
					if ((flags & 0x2) != 0) {
						byte value = (byte) buffer.readUnsignedByte(0);
						if (inArea) {
							settings[plane][x][y] = value;
						}
					}
					if ((flags & 0x4) != 0) {
						int colour = buffer.readUnsignedShort((byte) 0);
						if (inArea) {
							colours[plane][x][y] = colour;
						}
					}
				}
			}
		}
	}
}
