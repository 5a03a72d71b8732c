public abstract class SceneEntity {
	RenderContext2 renderContext;
	byte plane;
	/**
	 * The level the entity is drawn and reached on.
	 */
	byte renderPlane;
	/**
	 * Set while the lights reaching this entity have to be gathered again.
	 */
	boolean dirty = true;
	Transform transform = new Transform();
	Matrix3x4 transformMatrix = new Matrix3x4();
	/**
	 * One entry per model drawn; each records whether its model was drawn.
	 */
	SegmentHitTester[] cachedRenderables;

	static long handleCount;
	long handle = ++handleCount;
	/**
	 * The key the entity was found under when a trigger ran its script on it (the index handed to
	 * ClientWindow.invokeEntityAction). Encoded: read * -484361993.
	 */
	int slot;
	/**
	 * The var store a script run on the entity reads for it (an npc's or a player's own values);
	 * null for an entity that keeps none.
	 */
	VarAccess target;
	// The widget group a script run on the entity checks its frame against (Host, ListEntry); none is made for it yet.
	WidgetArray widgetArray;

	SceneEntity(RenderContext2 renderContext) {
		this.renderContext = renderContext;
	}

	// An entity's key in a host's dynamic index is its own handle, so removal finds it by the same value.
	long getSortKey(int unused) {
		return this.handle;
	}

	long getHandle(byte unused) {
		return this.handle;
	}

	// Only actors record the tick of their last update; any other entity reports -1.
	int getTick(byte unused) {
		return -1;
	}

	public Transform getTransform() {
		return this.transform;
	}

	/**
	 * Copies the position in; the caller keeps its own vector.
	 */
	void setPosition(Vector3 position) {
		if (this.transform.position == null) {
			this.transform.position = new Vector3();
		}
		this.transform.position.copyFrom(position);
		this.dirty = true;
	}

	void setPosition(float x, float y, float z) {
		if (this.transform.position == null) {
			this.transform.position = new Vector3();
		}
		this.transform.position.setComponents(x, y, z);
		this.dirty = true;
	}

	Matrix3x4 getTransformMatrix() {
		this.transformMatrix.setFromTransform(this.transform);
		return this.transformMatrix;
	}

	void allocateRenderables(int count, int dummy) {
		this.cachedRenderables = new SegmentHitTester[count];
		for (int i = 0; i < count; i++) {
			this.cachedRenderables[i] = new SegmentHitTester();
		}
	}

	/**
	 * Gathers at most four distinct lights from the tile on this entity's plane and returns how
	 * many were written.
	 */
	int collectTargetsAt(int x, int y, PointLight[] out, int dummy) {
		int count = 0;
		long packed = this.renderContext.packedChats[this.plane][x][y];
		for (long shift = 0L; shift <= 48L; shift += 16L) {
			int id = (int) (packed >>> (int) shift & 0xffffL);
			if (id <= 0) {
				break;
			}
			PointLight light = this.renderContext.chats[id - 1].scaleNode;
			boolean found = false;
			for (int i = 0; i < count; i++) {
				if (out[i] == light) {
					found = true;
					break;
				}
			}
			if (!found) {
				out[count++] = light;
				if (count == 4) {
					break;
				}
			}
		}
		return count;
	}

	abstract CylinderBounds getOverlayModel(Canvas2 canvas, byte dummy);

	abstract CylinderBounds getAltModel(Canvas2 canvas);

	abstract CylinderBounds getModelB(Canvas2 canvas);

	abstract CylinderBounds getModelC(Canvas2 canvas);

	abstract RenderResult renderWithShadow(Canvas2 canvas, int dummy);

	abstract RenderResult renderAnimated(Canvas2 canvas);

	abstract RenderResult renderAnimated2(Canvas2 canvas);

	abstract RenderResult renderAnimated3(Canvas2 canvas);

	abstract boolean hitTest(Canvas2 canvas, int x, int y, int dummy);

	abstract boolean hitTest2(Canvas2 canvas, int x, int y);

	abstract boolean hitTest3(Canvas2 canvas, int x, int y);

	abstract boolean hitTest4(Canvas2 canvas, int x, int y);

	abstract void unsupportedDraw(Canvas2 canvas, SceneEntity other, int x, int y, int z, boolean flag, int dummy);

	abstract void unsupportedDraw2(Canvas2 canvas, SceneEntity other, int x, int y, int z, boolean flag);

	abstract void renderIdle(Canvas2 canvas, byte dummy);

	abstract void renderSimple(Canvas2 canvas);

	abstract void renderShadow(Canvas2 canvas);

	abstract void renderOutline(Canvas2 canvas);

	abstract boolean isHighQuality(int dummy);

	abstract boolean isLoaded2();

	abstract boolean isLoaded3();

	abstract boolean isLoaded4();

	abstract boolean isReady4(byte dummy);

	abstract boolean isReady();

	abstract boolean isReady2();

	abstract boolean isReady3();

	abstract boolean canUseTalk(int dummy);

	abstract boolean canMove();

	abstract boolean isTalking();

	abstract boolean isTileAccessible(byte dummy);

	abstract boolean isTileFree();

	abstract boolean isAdjacentFree();

	abstract boolean canReachTarget(Canvas2 canvas, short dummy);

	abstract boolean canAttack(Canvas2 canvas);

	abstract boolean canInteract(Canvas2 canvas);

	abstract int collectTargetsWithFlag(PointLight[] out, byte dummy);

	abstract int collectTargets(PointLight[] out);

	abstract int collectTargetsCopy(PointLight[] out);

	abstract void rejectStateChange3(int dummy);

	abstract void rejectStateChange();

	abstract void rejectStateChange2();

	void applyPendingModel(Canvas2 canvas, int dummy) {
	}

	void applyPendingModel2(Canvas2 canvas) {
	}

	void applyPendingModel3(Canvas2 canvas) {
	}

	void applyPendingModel4(Canvas2 canvas) {
	}

	void applyPendingModelAlt(Canvas2 canvas, int dummy) {
	}

	void applyPendingModel5(Canvas2 canvas) {
	}

	void flushModel(int dummy) {
	}

	void onComplete() {
	}

	void onReset() {
	}

	int getAnimationFrameB(byte dummy) {
		return 0;
	}

	int getAnimationFrameA() {
		return 0;
	}

	int getFrameIndex() {
		return 0;
	}
}
