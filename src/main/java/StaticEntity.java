// A scene entity fixed in place; movement operations are not supported.
public abstract class StaticEntity extends SceneEntity {

	/**
	 * Fixed entities never take part in talking.
	 */
	@Override
	final boolean canUseTalk(int unused) {
		return false;
	}

	/**
	 * This override and the other reject and draw overrides throw IllegalStateException, so any
	 * such call on a static entity fails at once.
	 */
	@Override
	final void rejectStateChange3(int unused) {
		throw new IllegalStateException();
	}

	@Override
	final void unsupportedDraw(Canvas2 step, SceneEntity other, int moveType, int x, int y, boolean collision, int length) {
		throw new IllegalStateException();
	}

	@Override
	final void unsupportedDraw2(Canvas2 step, SceneEntity other, int moveType, int x, int y, boolean collision) {
		throw new IllegalStateException();
	}

	/**
	 * Reported as immobile, which matches the throwing movement overrides.
	 */
	@Override
	final boolean canMove() {
		return false;
	}

	@Override
	final void rejectStateChange() {
		throw new IllegalStateException();
	}

	@Override
	final void rejectStateChange2() {
		throw new IllegalStateException();
	}

	@Override
	final boolean isTalking() {
		return false;
	}

	/**
	 * plane and size are narrowed to byte, so values outside -128..127 wrap, e.g. 200 becomes -56;
	 * size is kept in renderPlane. The position is set last, after the super constructor has
	 * supplied renderContext.
	 */
	StaticEntity(RenderContext2 renderContext, int x, int y, int z, int plane, int size) {
		super(renderContext);
		this.plane = (byte) plane;
		this.renderPlane = (byte) size;
		setPosition(new Vector3(x, y, z));
	}

	/**
	 * Turns the world position into tile coordinates by an arithmetic right shift with the render
	 * context's tile shift, then collects targets on that tile; with a shift of 9, x = 1536 gives
	 * tile 3. The float is cut to int before shifting, and negative values round toward minus
	 * infinity.
	 */
	@Override
	int collectTargetsWithFlag(PointLight[] routeStates, byte findMode) {
		Vector3 pos = getTransform().position;
		return collectTargetsAt((int) pos.x >> renderContext.tileShift * -1835338907,
				(int) pos.z >> -1835338907 * renderContext.tileShift, routeStates, 1197776746);
	}

	/**
	 * Uses the same tile lookup as collectTargetsWithFlag; only the trailing constant passed to
	 * collectTargetsAt differs.
	 */
	@Override
	int collectTargets(PointLight[] routeStates) {
		Vector3 pos = getTransform().position;
		return collectTargetsAt((int) pos.x >> renderContext.tileShift * -1835338907,
				(int) pos.z >> -1835338907 * renderContext.tileShift, routeStates, -648567120);
	}

	/**
	 * Uses the same tile lookup as collectTargetsWithFlag; only the trailing constant passed to
	 * collectTargetsAt differs.
	 */
	@Override
	int collectTargetsCopy(PointLight[] routeStates) {
		Vector3 pos = getTransform().position;
		return collectTargetsAt((int) pos.x >> -1835338907 * renderContext.tileShift,
				(int) pos.z >> renderContext.tileShift * -1835338907, routeStates, 1629881921);
	}

	/**
	 * Looks up a tile link on this entity's plane and tile. If one exists and its target has a
	 * custom cost, canStepCost decides using the sum of both entities' getAnimationFrameB values.
	 * Otherwise the plain canStep on the same tile decides.
	 */
	@Override
	boolean canReachTarget(Canvas2 mask, short targetSize) {
		Vector3 pos = getTransform().position;
		TileLink link = renderContext.findLink(plane, (int) pos.x >> -1835338907 * renderContext.tileShift,
				(int) pos.z >> renderContext.tileShift * -1835338907, (byte) -35);
		if (null != link && link.target.hasCustomCost) {
			return renderContext.routeChecker.canStepCost(plane,
					(int) pos.x >> renderContext.tileShift * -1835338907,
					(int) pos.z >> renderContext.tileShift * -1835338907, link.target.getAnimationFrameB((byte) 8) + getAnimationFrameB((byte) -48));
		}
		return renderContext.routeChecker.canStep(plane, (int) pos.x >> -1835338907 * renderContext.tileShift,
				(int) pos.z >> -1835338907 * renderContext.tileShift);
	}

	/**
	 * Applies the same link-then-step test as canReachTarget on the entity's own tile.
	 */
	@Override
	boolean canAttack(Canvas2 mask) {
		Vector3 pos = getTransform().position;
		TileLink link = renderContext.findLink(plane, (int) pos.x >> -1835338907 * renderContext.tileShift,
				(int) pos.z >> renderContext.tileShift * -1835338907, (byte) -77);
		if (null != link && link.target.hasCustomCost) {
			return renderContext.routeChecker.canStepCost(plane,
					(int) pos.x >> renderContext.tileShift * -1835338907,
					(int) pos.z >> renderContext.tileShift * -1835338907, link.target.getAnimationFrameB((byte) -114) + getAnimationFrameB((byte) -8));
		}
		return renderContext.routeChecker.canStep(plane, (int) pos.x >> -1835338907 * renderContext.tileShift,
				(int) pos.z >> -1835338907 * renderContext.tileShift);
	}

	/**
	 * Applies the same link-then-step test as canReachTarget on the entity's own tile.
	 */
	@Override
	boolean canInteract(Canvas2 mask) {
		Vector3 pos = getTransform().position;
		TileLink link = renderContext.findLink(plane, (int) pos.x >> -1835338907 * renderContext.tileShift,
				(int) pos.z >> renderContext.tileShift * -1835338907, (byte) -55);
		if (null != link && link.target.hasCustomCost) {
			return renderContext.routeChecker.canStepCost(plane,
					(int) pos.x >> renderContext.tileShift * -1835338907,
					(int) pos.z >> renderContext.tileShift * -1835338907, link.target.getAnimationFrameB((byte) -80) + getAnimationFrameB((byte) -98));
		}
		return renderContext.routeChecker.canStep(plane, (int) pos.x >> -1835338907 * renderContext.tileShift,
				(int) pos.z >> -1835338907 * renderContext.tileShift);
	}

	/**
	 * Reads the walkable grid at the tile coordinate minus the scaled origin term plus the scaled
	 * border term; e.g. tile 50 with terms 40 and 5 indexes column 15. A tile outside the loaded
	 * grid throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	boolean isTileAccessible(byte unused) {
		Vector3 pos = getTransform().position;
		return renderContext.walkable[((int) pos.x >> -1835338907 * renderContext.tileShift)
				- 504635007 * renderContext.originX
				+ 1282331815
						* renderContext.borderSize][((int) pos.z >> renderContext.tileShift * -1835338907)
								- renderContext.originY * 1059775513
								+ 1282331815 * renderContext.borderSize];
	}

	/**
	 * Uses the same walkable-grid lookup as isTileAccessible.
	 */
	@Override
	boolean isTileFree() {
		Vector3 pos = getTransform().position;
		return renderContext.walkable[((int) pos.x >> -1835338907 * renderContext.tileShift)
				- 504635007 * renderContext.originX
				+ 1282331815
						* renderContext.borderSize][((int) pos.z >> renderContext.tileShift * -1835338907)
								- renderContext.originY * 1059775513
								+ 1282331815 * renderContext.borderSize];
	}

	/**
	 * Uses the same walkable-grid lookup as isTileAccessible.
	 */
	@Override
	boolean isAdjacentFree() {
		Vector3 pos = getTransform().position;
		return renderContext.walkable[((int) pos.x >> -1835338907 * renderContext.tileShift)
				- 504635007 * renderContext.originX
				+ 1282331815
						* renderContext.borderSize][((int) pos.z >> renderContext.tileShift * -1835338907)
								- renderContext.originY * 1059775513
								+ 1282331815 * renderContext.borderSize];
	}
}
