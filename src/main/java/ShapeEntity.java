/**
 * One tile of an overlay shape placed in the scene: the shape's model drawn at the tile's centre.
 * It is never hit tested and has no cylinder bounds. x and y are the tile the entity was added to,
 * so the shape can take it out again.
 */
public class ShapeEntity extends StaticEntity {
	OverlayShape shape;
	Model model;
	int x;
	int y;

	ShapeEntity(RenderContext2 renderContext, OverlayShape shape, int level, int plane, int x, int height, int y) {
		super(renderContext, x, height, y, level, plane);
		this.shape = shape;
		this.x = x >> renderContext.tileShift * -1835338907;
		this.y = y >> renderContext.tileShift * -1835338907;
		allocateRenderables(1, 0);
	}

	/**
	 * The model is built on the first call that can fetch its data and then kept.
	 */
	Model getModel(Canvas2 canvas) {
		if (this.model == null) {
			this.model = this.shape.loadModel(canvas, 0);
		}
		return this.model;
	}

	RenderResult render(Canvas2 canvas) {
		Model model = getModel(canvas);
		if (model == null) {
			return null;
		}
		Matrix3x4 matrix = getTransformMatrix();
		model.setTransform(matrix);
		RenderResult result = ProgressBarRenderer.obtainPooledNode(false, (byte) 0);
		model.computeTransform(matrix, this.cachedRenderables[0], 0);
		return result;
	}

	void place(Canvas2 canvas) {
		Model model = getModel(canvas);
		if (model != null) {
			model.setTransform(getTransformMatrix());
		}
	}

	boolean isModelLoaded() {
		return this.model != null ? this.model.isLoaded() : false;
	}

	boolean isModelReady() {
		return this.model != null ? !this.model.isDisposed() : true;
	}

	@Override
	CylinderBounds getOverlayModel(Canvas2 canvas, byte dummy) {
		return null;
	}

	@Override
	CylinderBounds getAltModel(Canvas2 canvas) {
		return null;
	}

	@Override
	CylinderBounds getModelB(Canvas2 canvas) {
		return null;
	}

	@Override
	CylinderBounds getModelC(Canvas2 canvas) {
		return null;
	}

	@Override
	RenderResult renderWithShadow(Canvas2 canvas, int dummy) {
		return render(canvas);
	}

	@Override
	RenderResult renderAnimated(Canvas2 canvas) {
		return render(canvas);
	}

	@Override
	RenderResult renderAnimated2(Canvas2 canvas) {
		return render(canvas);
	}

	@Override
	RenderResult renderAnimated3(Canvas2 canvas) {
		return render(canvas);
	}

	@Override
	boolean hitTest(Canvas2 canvas, int x, int y, int dummy) {
		return false;
	}

	@Override
	boolean hitTest2(Canvas2 canvas, int x, int y) {
		return false;
	}

	@Override
	boolean hitTest3(Canvas2 canvas, int x, int y) {
		return false;
	}

	@Override
	boolean hitTest4(Canvas2 canvas, int x, int y) {
		return false;
	}

	@Override
	void renderIdle(Canvas2 canvas, byte dummy) {
		place(canvas);
	}

	@Override
	void renderSimple(Canvas2 canvas) {
		place(canvas);
	}

	@Override
	void renderShadow(Canvas2 canvas) {
		place(canvas);
	}

	@Override
	void renderOutline(Canvas2 canvas) {
		place(canvas);
	}

	@Override
	boolean isHighQuality(int dummy) {
		return isModelLoaded();
	}

	@Override
	boolean isLoaded2() {
		return isModelLoaded();
	}

	@Override
	boolean isLoaded3() {
		return isModelLoaded();
	}

	@Override
	boolean isLoaded4() {
		return isModelLoaded();
	}

	@Override
	boolean isReady4(byte dummy) {
		return isModelReady();
	}

	@Override
	boolean isReady() {
		return isModelReady();
	}

	@Override
	boolean isReady2() {
		return isModelReady();
	}

	@Override
	boolean isReady3() {
		return isModelReady();
	}
}
