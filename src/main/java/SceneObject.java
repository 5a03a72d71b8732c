/**
 * The pile of ground items shown on one tile: up to three different items, each kept as an item id
 * and a count (min, mid and max slot; -1 marks an empty slot). The pile lies flat on the tile, so it
 * carries no rotation offset.
 */
public class SceneObject extends TileRenderable {
	// Encoded: minX reads * 738465737, minY * -1675855775, midX * -407105377, midY * 775748569,
	// maxX * 1027740471, maxY * 1338615655.
	int minX;
	int minY;
	int midX;
	int midY;
	int maxX;
	int maxY;
	int height;

	SceneObject(RenderContext2 renderContext, int x, int height, int y, int level, int plane) {
		super(renderContext, x, height, y, level, plane, 0);
		this.midX = -941689695;
		this.maxX = -1017254535;
		this.allocateRenderables(3, 0);
	}

	/**
	 * The item models of the filled slots in slot order, each standing on the one before it; a
	 * slot's model is built again only when its item, its count or the toolkit changes.
	 */
	Model[] models = new Model[3];
	int[] modelItems = new int[] { -1, -1, -1 };
	int[] modelCounts = new int[3];
	int[] modelLifts = new int[3];
	Canvas2 modelCanvas;
	CylinderBounds cylinderBounds;
	Matrix3x4 slotMatrix = new Matrix3x4();

	int getSlotItem(int slot) {
		return slot == 0 ? this.minX * 738465737 : slot == 1 ? this.midX * -407105377 : this.maxX * 1027740471;
	}

	int getSlotCount(int slot) {
		return slot == 0 ? this.minY * -1675855775 : slot == 1 ? this.midY * 775748569 : this.maxY * 1338615655;
	}

	/**
	 * Builds what is missing of the slots' models, stacks them and sets the pile's height to the
	 * sum of theirs; false when no slot has a model yet.
	 */
	boolean buildModels(Canvas2 canvas) {
		if (this.modelCanvas != canvas) {
			this.modelCanvas = canvas;
			for (int slot = 0; slot < 3; slot++) {
				this.models[slot] = null;
			}
		}
		int lift = 0;
		boolean any = false;
		for (int slot = 0; slot < 3; slot++) {
			int item = this.getSlotItem(slot);
			int count = this.getSlotCount(slot);
			if (item == -1) {
				this.models[slot] = null;
				this.modelItems[slot] = -1;
				continue;
			}
			if (this.models[slot] == null || this.modelItems[slot] != item || this.modelCounts[slot] != count) {
				ItemDefinition definition = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(item, (byte) 0);
				this.models[slot] = definition.getModel(canvas, 2048, count, null, null, 0, 0, 0, 0, 0);
				this.modelItems[slot] = item;
				this.modelCounts[slot] = count;
			}
			if (this.models[slot] != null) {
				this.modelLifts[slot] = lift;
				lift += this.models[slot].getHeight();
				any = true;
			}
		}
		this.height = lift;
		return any;
	}

	/**
	 * The matrix that puts the slot's model on the centre of the tile, raised above the slots
	 * under it.
	 */
	Matrix3x4 getSlotMatrix(int slot) {
		int half = 1 << -1835338907 * this.renderContext.tileShift >> 1;
		this.slotMatrix.copyFrom(this.getTransformMatrix());
		this.slotMatrix.addTranslation((float) half, (float) -this.modelLifts[slot], (float) half);
		return this.slotMatrix;
	}

	/**
	 * Draws the slots' models and fits the bounds round the whole pile; false when nothing could
	 * be drawn.
	 */
	boolean drawModels(Canvas2 canvas) {
		if (!this.buildModels(canvas)) {
			return false;
		}
		for (int slot = 0; slot < 3; slot++) {
			if (this.models[slot] != null) {
				this.models[slot].computeTransform(this.getSlotMatrix(slot), this.cachedRenderables[slot], 0);
			}
		}
		Vector3 position = this.getTransform().position;
		int half = 1 << -1835338907 * this.renderContext.tileShift >> 1;
		if (this.cylinderBounds == null) {
			this.cylinderBounds = new CylinderBounds();
		}
		this.cylinderBounds.x = (int) position.x + half;
		this.cylinderBounds.y = (int) position.y;
		this.cylinderBounds.z = (int) position.z + half;
		this.cylinderBounds.radius = 0;
		for (int slot = 0; slot < 3; slot++) {
			Model model = this.models[slot];
			if (model != null) {
				int radius = Math.max(Math.max(Math.abs(model.getMinX()), Math.abs(model.getMaxX())), Math.max(Math.abs(model.getMinZ()), Math.abs(model.getMaxZ())));
				this.cylinderBounds.radius = Math.max(this.cylinderBounds.radius, radius);
			}
		}
		this.cylinderBounds.height = this.height;
		return true;
	}

	RenderResult drawPile(Canvas2 canvas) {
		if (!this.drawModels(canvas)) {
			return null;
		}
		return ProgressBarRenderer.obtainPooledNode(true, (byte) -65);
	}

	/**
	 * True when the screen point falls on one of the slots' models as last drawn.
	 */
	boolean hitModels(Canvas2 canvas, int x, int y) {
		if (!this.buildModels(canvas)) {
			return false;
		}
		for (int slot = 0; slot < 3; slot++) {
			if (this.models[slot] != null && this.models[slot].hitTest(x, y, this.getSlotMatrix(slot), false, 0)) {
				return true;
			}
		}
		return false;
	}

	@Override
	CylinderBounds getOverlayModel(Canvas2 canvas, byte dummy) {
		return this.cylinderBounds;
	}

	@Override
	CylinderBounds getAltModel(Canvas2 canvas) {
		return this.cylinderBounds;
	}

	@Override
	CylinderBounds getModelB(Canvas2 canvas) {
		return this.cylinderBounds;
	}

	@Override
	CylinderBounds getModelC(Canvas2 canvas) {
		return this.cylinderBounds;
	}

	@Override
	RenderResult renderWithShadow(Canvas2 canvas, int dummy) {
		return this.drawPile(canvas);
	}

	@Override
	RenderResult renderAnimated(Canvas2 canvas) {
		return this.drawPile(canvas);
	}

	@Override
	RenderResult renderAnimated2(Canvas2 canvas) {
		return this.drawPile(canvas);
	}

	@Override
	RenderResult renderAnimated3(Canvas2 canvas) {
		return this.drawPile(canvas);
	}

	@Override
	boolean hitTest(Canvas2 canvas, int x, int y, int dummy) {
		return this.hitModels(canvas, x, y);
	}

	@Override
	boolean hitTest2(Canvas2 canvas, int x, int y) {
		return this.hitModels(canvas, x, y);
	}

	@Override
	boolean hitTest3(Canvas2 canvas, int x, int y) {
		return this.hitModels(canvas, x, y);
	}

	@Override
	boolean hitTest4(Canvas2 canvas, int x, int y) {
		return this.hitModels(canvas, x, y);
	}

	@Override
	final void unsupportedDraw(Canvas2 canvas, SceneEntity other, int x, int y, int z, boolean flag, int dummy) {
		throw new IllegalStateException();
	}

	@Override
	final void unsupportedDraw2(Canvas2 canvas, SceneEntity other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	void renderIdle(Canvas2 canvas, byte dummy) {
		this.drawModels(canvas);
	}

	@Override
	void renderSimple(Canvas2 canvas) {
		this.drawModels(canvas);
	}

	@Override
	void renderShadow(Canvas2 canvas) {
		this.drawModels(canvas);
	}

	@Override
	void renderOutline(Canvas2 canvas) {
		this.drawModels(canvas);
	}

	// Item models are never animated, so the pile is not drawn again for a frame change.
	@Override
	boolean isHighQuality(int dummy) {
		return false;
	}

	@Override
	boolean isLoaded2() {
		return false;
	}

	@Override
	boolean isLoaded3() {
		return false;
	}

	@Override
	boolean isLoaded4() {
		return false;
	}

	@Override
	boolean isReady4(byte dummy) {
		return false;
	}

	@Override
	boolean isReady() {
		return false;
	}

	@Override
	boolean isReady2() {
		return false;
	}

	@Override
	boolean isReady3() {
		return false;
	}

	@Override
	final boolean canUseTalk(int dummy) {
		return false;
	}

	@Override
	final boolean canMove() {
		return false;
	}

	@Override
	final boolean isTalking() {
		return false;
	}

	@Override
	final void rejectStateChange3(int dummy) {
		throw new IllegalStateException();
	}

	@Override
	final void rejectStateChange() {
		throw new IllegalStateException();
	}

	@Override
	final void rejectStateChange2() {
		throw new IllegalStateException();
	}
}
