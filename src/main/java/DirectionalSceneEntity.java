/**
 * Places a scene entity on a tile grid and answers tile and target queries from its position and a
 * single-direction bit mask. Its position becomes tile coordinates by shifting by the context's
 * tile shift. The walkability checks index the context's walkable grid relative to its base, and
 * the reachability checks pass those coordinates to the collision map. The three target-collecting
 * methods share one cache: while the inherited dirty flag is set, they pick a tile, possibly
 * stepped one tile along walkDirections, fill pathNodes through collectTargetsAt and clear the
 * flag, and later calls only copy the cached nodes.
 */
public abstract class DirectionalSceneEntity extends SceneEntity {
	
	/**
	 * Holds one of the direction bit constants below. The stepping code compares it for equality,
	 * so a value with several bits set reaches the RuntimeException unless the mask test skips the
	 * step.
	 */
	public short walkDirections;
	public static final int NORTH = 2;
	public static final int WEST = 1;
	public static final int SOUTH = 8;
	public static final int NORTH_WEST = 16;
	public static final int NORTH_EAST = 32;
	public static final int SOUTH_EAST = 64;
	public static final int EAST = 4;
	/**
	 * Nine masks indexed by xOffset + yOffset in the collect methods, where xOffset is 0, 1 or 2
	 * and yOffset is 0, 3 or 6, giving one entry for each of the nine places the tile can sit
	 * relative to the base tile.
	 */
	static int[] blockCheckMasks = { 19, 55, 38, 155, 255, 110, 137, 205, 76};
	/**
	 * Cache filled by collectTargetsAt and copied out on later calls while the entity is not
	 * dirty; how many entries are in use is kept in pathLength.
	 */
	PointLight[] pathNodes = new PointLight[4];
	/**
	 * Kept as the count times one constant and read back as the product with another constant in
	 * the copy loops and return values, so the two multipliers must change together.
	 */
	int pathLength = 0;
	
	public static final int SOUTH_WEST = 128;

	/**
	 * Narrows moveType and objectSize to bytes and walkDirections to a short, so out-of-range
	 * arguments wrap, then sets the starting position from x, z and height.
	 */
	DirectionalSceneEntity(RenderContext2 renderContext, int x, int z, int height, int moveType, int objectSize, int walkDirections) {
		super(renderContext);
		this.plane = (byte) moveType;
		this.renderPlane = (byte) objectSize;
		this.walkDirections = (short) walkDirections;
		setPosition(new Vector3(x, z, height));
		for (int index = 0; index < 4; index++)
			pathNodes[index] = null;
	}

	@Override
	boolean isTileFree() {
		Vector3 position = getTransform().position;
		// The shift turns a world coordinate into a tile index, and subtracting the base makes
		// that index local to the grid.
		int xOffset = ((int) position.x >> renderContext.tileShift * -1835338907) - (renderContext.baseX * 504635007);
		int yOffset = ((int) position.z >> renderContext.tileShift * -1835338907) - (renderContext.baseY * 1059775513);
		// Both indices are moved by the same offset term before indexing; an index outside
		// walkable throws ArrayIndexOutOfBoundsException.
		return (renderContext.walkable)[xOffset + 1282331815 * renderContext.offset][yOffset + +(1282331815 * renderContext.offset)];
	}

	@Override
	boolean isAdjacentFree() {
		Vector3 position = getTransform().position;
		int xOffset = ((int) position.x >> renderContext.tileShift * -1835338907) - (renderContext.baseX * 504635007);
		int yOffset = ((int) position.z >> renderContext.tileShift * -1835338907) - (renderContext.baseY * 1059775513);
		// Same walkable lookup as isTileFree, answering for the entity's own tile.
		return (renderContext.walkable)[xOffset + 1282331815 * renderContext.offset][yOffset + +(1282331815 * renderContext.offset)];
	}

	@Override
	int collectTargets(PointLight[] pathSteps) {
		// Recomputes only when dirty; otherwise the cached pathNodes are copied unchanged.
		if (dirty) {
			Vector3 position = getTransform().position;
			int hx = (int) position.x >> 1 * (renderContext.tileShift * -1835338907);
			int hz = (int) position.z >> 1 * (renderContext.tileShift * -1835338907);
			int xOffset = 0;
			// xOffset is 1 when the tile column equals the base column, 2 when it lies past it and
			// 0 when it lies before it.
			if (hx == renderContext.baseX * 504635007)
				xOffset += 1;
			else if (504635007 * renderContext.baseX < hx)
				xOffset += 2;
			int yOffset = 0;
			// yOffset runs the other way: 3 on the base row, 6 below it and 0 above it. Example: a
			// tile on the base column and below the base row gives 1 + 6 = 7, which selects the
			// eighth mask.
			if (hz == renderContext.baseY * 1059775513)
				yOffset += 3;
			else if (renderContext.baseY * 1059775513 > hz)
				yOffset += 6;
			int bcm = blockCheckMasks[xOffset + yOffset];
			// When walkDirections shares no bit with the selected mask, the tile moves one step
			// along the facing direction. Each step is guarded so the index stays above 0 or
			// within the scaled maxX and maxY, and any unmatched case throws.
			if ((walkDirections & bcm) == 0) {
				// Example: WEST at hx = 5 moves to hx = 4. WEST at hx = 0 fails its guard, matches
				// no later branch and throws.
				if (walkDirections == WEST && hx > 0)
					hx--;
				else if (EAST == walkDirections && hx <= -1345470077 * renderContext.maxX)
					hx++;
				else if (SOUTH == walkDirections && hz > 0)
					hz--;
				else if (NORTH == walkDirections && hz <= -82461145 * renderContext.maxY)
					hz++;
				else if (walkDirections == NORTH_WEST && hx > 0 && hz <= -82461145 * renderContext.maxY) {
					hx--;
					hz++;
				} else if (walkDirections == NORTH_EAST && hx <= -1345470077 * renderContext.maxX
						&& hz <= -82461145 * renderContext.maxY) {
					hx++;
					hz++;
				} else if (walkDirections == SOUTH_WEST && hx > 0 && hz > 0) {
					hx--;
					hz--;
				} else if (SOUTH_EAST == walkDirections && hx <= -1345470077 * renderContext.maxX && hz > 0) {
					hx++;
					hz--;
				} else
					throw new RuntimeException("");
			}
			// collectTargetsAt fills pathNodes for the chosen tile, and clearing dirty makes later
			// calls reuse this result.
			pathLength = collectTargetsAt(hx, hz, pathNodes, 30383398) * -249955723;
			dirty = false;
		}
		// pathSteps must hold at least the cached count, or the copy throws
		// ArrayIndexOutOfBoundsException.
		for (int index = 0; index < -249264675 * pathLength; index++) {
			PointLight pathNode = pathNodes[index];
			pathSteps[index] = pathNode;
		}
		return -249264675 * pathLength;
	}
	
	@Override
	int collectTargetsWithFlag(PointLight[] pathSteps, byte dummy) {
		// Uses the same calculation and cache as collectTargets; only the constant passed to
		// collectTargetsAt differs.
		if (this.dirty) {
			Vector3 position = getTransform().position;
			int hx = (int) position.x >> 1 * (renderContext.tileShift * -1835338907);
			int hz = (int) position.z >> 1 * (renderContext.tileShift * -1835338907);
			int xOffset = 0;
			if (hx == renderContext.baseX * 504635007)
				xOffset += 1;
			else if (504635007 * renderContext.baseX < hx)
				xOffset += 2;
			int yOffset = 0;
			if (hz == renderContext.baseY * 1059775513)
				yOffset += 3;
			else if (renderContext.baseY * 1059775513 > hz)
				yOffset += 6;
			int bcm = blockCheckMasks[xOffset + yOffset];
			if ((walkDirections & bcm) == 0) {
				if (walkDirections == WEST && hx > 0)
					hx--;
				else if (EAST == walkDirections && hx <= -1345470077 * renderContext.maxX)
					hx++;
				else if (SOUTH == walkDirections && hz > 0)
					hz--;
				else if (NORTH == walkDirections && hz <= -82461145 * renderContext.maxY)
					hz++;
				else if (walkDirections == NORTH_WEST && hx > 0 && hz <= -82461145 * renderContext.maxY) {
					hx--;
					hz++;
				} else if (NORTH_EAST == walkDirections && hx <= -1345470077 * renderContext.maxX
						&& hz <= -82461145 * renderContext.maxY) {
					hx++;
					hz++;
				} else if (SOUTH_WEST == walkDirections && hx > 0 && hz > 0) {
					hx--;
					hz--;
				} else if (SOUTH_EAST == walkDirections && hx <= -1345470077 * renderContext.maxX && hz > 0) {
					hx++;
					hz--;
				} else
					throw new RuntimeException("");
			}
			this.pathLength = collectTargetsAt(hx, hz, pathNodes, -2036374352) * -249955723;
			this.dirty = false;
		}
		for (int i = 0; i < -249264675 * pathLength; i++) {
			PointLight pathNode = pathNodes[i];
			pathSteps[i] = pathNode;
		}
		return -249264675 * this.pathLength;
	}

	@Override
	boolean canReachTarget(Canvas2 canvas, short dummy) {
		Vector3 position = getTransform().position;
		// Delegates to the collision map with the render plane and the tile coordinates of the
		// current position.
		return renderContext.collisionMap.canPass(this, renderPlane, (int) position.x >> 1 * (renderContext.tileShift * -1835338907),
				(int) position.z >> 1 * (renderContext.tileShift * -1835338907));
	}

	@Override
	boolean canAttack(Canvas2 canvas) {
		Vector3 position = getTransform().position;
		// Same collision-map test as canReachTarget.
		return renderContext.collisionMap.canPass(this, renderPlane, (int) position.x >> 1 * (renderContext.tileShift * -1835338907),
				(int) position.z >> 1 * (renderContext.tileShift * -1835338907));
	}

	@Override
	boolean canInteract(Canvas2 canvas) {
		Vector3 position = getTransform().position;
		// Same collision-map test as canReachTarget.
		return renderContext.collisionMap.canPass(this, renderPlane, (int) position.x >> 1 * (renderContext.tileShift * -1835338907),
				(int) position.z >> 1 * (renderContext.tileShift * -1835338907));
	}

	@Override
	int collectTargetsCopy(PointLight[] pathSteps) {
		// Uses the same cached tile choice and copy as collectTargets, with a different constant
		// passed to collectTargetsAt.
		if (this.dirty) {
			Vector3 position = getTransform().position;
			int hx = (int) position.x >> 1 * (renderContext.tileShift * -1835338907);
			int hz = (int) position.z >> 1 * (renderContext.tileShift * -1835338907);
			int xOffset = 0;
			if (hx == renderContext.baseX * 504635007)
				xOffset += 1;
			else if (504635007 * renderContext.baseX < hx)
				xOffset += 2;
			int yOffset = 0;
			if (hz == renderContext.baseY * 1059775513)
				yOffset += 3;
			else if (renderContext.baseY * 1059775513 > hz)
				yOffset += 6;
			int bcm = blockCheckMasks[xOffset + yOffset];
			if ((walkDirections & bcm) == 0) {
				if (walkDirections == WEST && hx > 0)
					hx--;
				else if (EAST == walkDirections && hx <= -1345470077 * renderContext.maxX)
					hx++;
				else if (8 == walkDirections && hz > 0)
					hz--;
				else if (NORTH == walkDirections && hz <= -82461145 * renderContext.maxY)
					hz++;
				else if (walkDirections == NORTH_WEST && hx > 0 && hz <= -82461145 * renderContext.maxY) {
					hx--;
					hz++;
				} else if (NORTH_EAST == walkDirections && hx <= -1345470077 * renderContext.maxX
						&& hz <= -82461145 * renderContext.maxY) {
					hx++;
					hz++;
				} else if (walkDirections == SOUTH_WEST && hx > 0 && hz > 0) {
					hx--;
					hz--;
				} else if (SOUTH_EAST == walkDirections && hx <= -1345470077 * renderContext.maxX && hz > 0) {
					hx++;
					hz--;
				} else {
					throw new RuntimeException("");
				}
			}
			pathLength = collectTargetsAt(hx, hz, pathNodes, 1461267662) * -249955723;
			dirty = false;
		}
		for (int i = 0; i < -249264675 * pathLength; i++) {
			PointLight pathNode = pathNodes[i];
			pathSteps[i] = pathNode;
		}
		return -249264675 * pathLength;
	}
	

	@Override
	boolean isTileAccessible(byte i) {
		Vector3 position = getTransform().position;
		int xOffset = ((int) position.x >> renderContext.tileShift * -1835338907) - (renderContext.baseX * 504635007);
		int yOffset = ((int) position.z >> renderContext.tileShift * -1835338907) - (renderContext.baseY * 1059775513);
		// Same walkable-grid lookup as isTileFree.
		return (renderContext.walkable)[xOffset + 1282331815 * renderContext.offset][yOffset + +(1282331815 * renderContext.offset)];
	}

}
