/**
 * Wraps a SceneLocation as a tile renderable, and nearly every query, render and model call here
 * forwards to that one sceneLocation, which builds and draws the model and holds the id, shape and
 * orientation. The full render methods follow one sequence. Each builds a model and takes a pooled
 * result node chosen by flagged. It then draws the model at the position shifted right by 9,
 * applies any overlay colour filter, records in visible whether anything still changes, and
 * creates or refreshes cylinderBounds for the getters that return it. The lighter render and
 * hit-test methods only draw the model or test a point against it. Movement, talking and several
 * state changes are refused by returning false or throwing IllegalStateException, and two static
 * helpers pick a rotation bit from two four-entry masks.
 */
public class LocationEntity extends TileRenderable implements LocEntity, Animable {

	/**
	 * Starts true, so isLoaded2/3/4 and isHighQuality report true before any full render; each
	 * full render then overwrites it.
	 */
	boolean visible = true;

	/**
	 * Fixed in the constructor: true only when the config's interact type is nonzero and the loc
	 * is not suppressed. Every full render passes it to obtainPooledNode.
	 */
	boolean flagged;

	/**
	 * Set when the loc's config gives a height offset: what stands on its tile is reached at that
	 * height added to its own (StaticEntity.canReachTarget).
	 */
	boolean hasCustomCost;

	/**
	 * Null until the first full render creates it; later full renders update the same object in
	 * place. getModelB, getModelC, getAltModel and getOverlayModel return it unchanged, so they
	 * give null before any full render has succeeded.
	 */
	CylinderBounds cylinderBounds;

	/**
	 * Indexed by rotation & 3, so rotation 6 picks index 2, giving 0x4.
	 */
	static int[] bitsLow = new int[] { 0x1, 0x2, 0x4, 0x8 };

	/**
	 * High-nibble counterparts of bitsLow; rotation 6 picks 0x40 here.
	 */
	static int[] bitsHigh = new int[] { 0x10, 0x20, 0x40, 0x80 };

	/**
	 * Built in the constructor with this entity passed in, and shared by every delegating method
	 * below.
	 */
	public SceneLocation sceneLocation;

	@Override
	RenderResult renderAnimated(Canvas2 canvas) {
		Model model = this.sceneLocation.buildModel(canvas, 2048, false, true, 587807967);
		// With no model nothing is drawn and null is returned; visible and cylinderBounds keep
		// their values from the last successful render.
		if (model == null) {
			return null;
		}
		Matrix3x4 transformMatrix = this.getTransformMatrix();
		Transform transform = this.getTransform();
		RenderResult pooledNode = ProgressBarRenderer.obtainPooledNode(this.flagged, (byte) -42);
		// The shift divides by 512 and rounds down, so position 2560 gives 5. The z coordinate
		// supplies y, and each value is passed as both ends of its range.
		int x = (int) transform.position.x >> 9;
		int y = (int) transform.position.z >> 9;
		this.sceneLocation.renderModel(canvas, model, transformMatrix, x, x, y, y, true, -803424013);
		// Writes into slot 0, which relies on the constructor having called allocateRenderables
		// with a count of 1.
		model.computeTransform(transformMatrix, cachedRenderables[0], 0);
		if (this.sceneLocation.overlayEffect != null) {
			ColourUtils filter = this.sceneLocation.overlayEffect.getColourFilter();
			canvas.applyColourFilter(filter);
		}
		// Stays true while the model animates or an overlay effect is present, and drops to false
		// once neither holds.
		this.visible = model.isAnimated() || this.sceneLocation.overlayEffect != null;
		// Creating the bounds only once keeps the object returned by the bounds getters stable
		// across frames.
		if (this.cylinderBounds == null) {
			this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1851210509);
		}
		else {
			CylinderBoundsFactory.updateCylinderBounds(this.cylinderBounds, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, -1784645805);
		}
		return pooledNode;
	}

	@Override
	public int getAnimationFrameB(byte ignored) {
		return this.sceneLocation.getNegatedHeightAlt((byte) 1);
	}


	@Override
	public void applyPendingModel2(Canvas2 canvas) {
		this.sceneLocation.rebuildModelCached(canvas, -210028635);
	}

	@Override
	boolean isReady() {
		return false;
	}

	@Override
	public CylinderBounds getModelC(Canvas2 canvas) {
		return this.cylinderBounds;
	}

	@Override
	public void applyPendingModel3(Canvas2 canvas) {
		this.sceneLocation.rebuildModelCached(canvas, 497063337);
	}

	@Override
	public void applyPendingModel4(Canvas2 canvas) {
		this.sceneLocation.rebuildModelCached(canvas, 2125193030);
	}

	@Override
	boolean isLoaded2() {
		return this.visible;
	}

	@Override
	RenderResult renderAnimated3(Canvas2 canvas) {
		// Same steps as renderAnimated; only the constant arguments differ.
		Model model = this.sceneLocation.buildModel(canvas, 2048, false, true, 983343163);
		if (model == null) {
			return null;
		}
		Matrix3x4 transformMatrix = this.getTransformMatrix();
		Transform transform = this.getTransform();
		RenderResult pooledNode = ProgressBarRenderer.obtainPooledNode(this.flagged, (byte) -65);
		int x = (int) transform.position.x >> 9;
		int y = (int) transform.position.z >> 9;
		this.sceneLocation.renderModel(canvas, model, transformMatrix, x, x, y, y, true, -1229874641);
		model.computeTransform(transformMatrix, cachedRenderables[0], 0);
		if (this.sceneLocation.overlayEffect != null) {
			ColourUtils filter = this.sceneLocation.overlayEffect.getColourFilter();
			canvas.applyColourFilter(filter);
		}
		this.visible = model.isAnimated() || this.sceneLocation.overlayEffect != null;
		if (this.cylinderBounds == null) {
			this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1613389737);
		}
		else {
			CylinderBoundsFactory.updateCylinderBounds(this.cylinderBounds, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, -1784645805);
		}
		return pooledNode;
	}

	@Override
	public int getDefinitionId() {
		// Gives the same value as getLocId.
		return -955839751 * this.sceneLocation.locationId;
	}

	@Override
	void renderIdle(Canvas2 canvas, byte mode) {
		// Uses size 262144 and different flags from the full renders. It draws only when a model
		// exists and mode is negative, and it touches neither visible, the bounds nor any pooled
		// node.
		Model model = this.sceneLocation.buildModel(canvas, 262144, true, true, 1164900477);
		if (model != null && mode < 0) {
			Matrix3x4 transformMatrix = this.getTransformMatrix();
			Transform transform = this.getTransform();
			int x = (int) transform.position.x >> 9;
			int y = (int) transform.position.z >> 9;
			this.sceneLocation.renderModel(canvas, model, transformMatrix, x, x, y, y, false, -1740647921);
		}
	}

	@Override
	boolean isReady2() {
		return false;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public int getLocId(int ignored) {
		return -955839751 * this.sceneLocation.locationId;
	}

	@Override
	public boolean isAnimated() {
		// isAnimated2 and isAnimated3 make the same isInteractable call, differing only in its
		// constant.
		return this.sceneLocation.isInteractable(-2104674199);
	}

	@Override
	public int getAnimationFrameA() {
		// getAnimationFrameB and getFrameIndex return this same value.
		return this.sceneLocation.getNegatedHeightAlt((byte) 1);
	}

	@Override
	boolean isHighQuality(int ignored) {
		return this.visible;
	}

	@Override
	public void flushModel(int frame) {
	}

	@Override
	public int getOrientation(int ignored) {
		// getLevel and getLevel2 return this same orientation-derived value.
		return -521689283 * this.sceneLocation.orientation;
	}

	@Override
	boolean isReady3() {
		return false;
	}

	@Override
	public boolean isAnimated3(byte ignored) {
		return this.sceneLocation.isInteractable(-1138744618);
	}

	@Override
	final boolean canUseTalk(int ignored) {
		// Locations never talk or move: canUseTalk, isTalking and canMove all return false.
		return false;
	}

	@Override
	public CylinderBounds getOverlayModel(Canvas2 canvas, byte ignored) {
		return this.cylinderBounds;
	}

	@Override
	public void onReset() {
	}

	@Override
	public void applyPendingModelAlt(Canvas2 canvas, int ignored) {
		// Releases the cached model, as applyPendingModel5 does. The other applyPendingModel
		// variants rebuild it instead.
		this.sceneLocation.releaseCachedModel(canvas, -179717385);
	}

	@Override
	public void applyPendingModel(Canvas2 canvas, int ignored) {
		this.sceneLocation.rebuildModelCached(canvas, 1423495040);
	}

	@Override
	public int getFrameIndex() {
		return this.sceneLocation.getNegatedHeightAlt((byte) 1);
	}

	@Override
	public int getType() {
		// getCategory and getType2 compute the same value from locationShape.
		return this.sceneLocation.locationShape * 459535119;
	}

	@Override
	public boolean isAnimated2() {
		return this.sceneLocation.isInteractable(-372357753);
	}

	@Override
	final boolean canMove() {
		return false;
	}

	@Override
	public int getHeight() {
		return this.sceneLocation.getModelHeight(498890651);
	}

	@Override
	void renderOutline(Canvas2 canvas) {
		// Same build and draw as renderShadow and renderSimple, with no visibility or bounds
		// bookkeeping.
		Model model = this.sceneLocation.buildModel(canvas, 262144, true, true, 1375784853);
		if (model != null) {
			Matrix3x4 transformMatrix = this.getTransformMatrix();
			Transform transform = this.getTransform();
			int x = (int) transform.position.x >> 9;
			int y = (int) transform.position.z >> 9;
			this.sceneLocation.renderModel(canvas, model, transformMatrix, x, x, y, y, false, -989711545);
		}
	}

	@Override
	public int getCategory(int ignored) {
		return this.sceneLocation.locationShape * 459535119;
	}

	@Override
	final boolean isTalking() {
		return false;
	}

	@Override
	public boolean isSelectable(byte ignored) {
		// Unconditionally selectable, just as isVisible and isVisible2 are unconditionally true.
		return true;
	}

	@Override
	void renderShadow(Canvas2 canvas) {
		Model model = this.sceneLocation.buildModel(canvas, 262144, true, true, -400364256);
		if (model != null) {
			Matrix3x4 transformMatrix = this.getTransformMatrix();
			Transform transform = this.getTransform();
			int x = (int) transform.position.x >> 9;
			int y = (int) transform.position.z >> 9;
			this.sceneLocation.renderModel(canvas, model, transformMatrix, x, x, y, y, false, -981819294);
		}
	}

	@Override
	public CylinderBounds getAltModel(Canvas2 canvas) {
		return this.cylinderBounds;
	}

	@Override
	public void applyPendingModel5(Canvas2 canvas) {
		this.sceneLocation.releaseCachedModel(canvas, -2112157764);
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	void renderSimple(Canvas2 canvas) {
		Model model = this.sceneLocation.buildModel(canvas, 262144, true, true, -1096457678);
		if (model != null) {
			Matrix3x4 transformMatrix = this.getTransformMatrix();
			Transform transform = this.getTransform();
			int x = (int) transform.position.x >> 9;
			int y = (int) transform.position.z >> 9;
			this.sceneLocation.renderModel(canvas, model, transformMatrix, x, x, y, y, false, -1786403463);
		}
	}

	@Override
	public boolean isVisible2() {
		return true;
	}

	@Override
	public int getLevel() {
		return -521689283 * this.sceneLocation.orientation;
	}

	@Override
	public int getLevel2() {
		return -521689283 * this.sceneLocation.orientation;
	}

	@Override
	public int getHeight(byte ignored) {
		return this.sceneLocation.getModelHeight(1507884142);
	}

	// Two location types take their bit from the high nibble, all others from the low one.
	static int pickFlagAlt(int type, int rotation) {
		// Matches either of the two DesktopApplication types. The & 3 keeps the index in 0..3 even
		// for a negative rotation: -1 gives 3.
		if (DesktopApplication.typeFirst.id * -1642219389 == type || DesktopApplication.typeSecond.id * -1642219389 == type) {
			return LocationEntity.bitsHigh[rotation & 0x3];
		}
		return LocationEntity.bitsLow[rotation & 0x3];
	}

	static final void applyLocChange(ScriptState state, int ignored) {
		// Reads the widget and array from altFrame when useAltFrame is set, otherwise from frame,
		// and passes both with the state to resetActorState.
		ScriptFrame frame = state.useAltFrame ? state.altFrame: state.frame;
		Widget widget = frame.widget;
		WidgetArray widgets = frame.widgetArray;
		ClientSetupHelper.resetActorState(widget, widgets, state, 1979477493);
	}

	public void attachTo(PreferencesStore store, int ignored) {
		// attachTo, detachFromScene and attachToScene/A/B/C all make this same setRenderFlags call
		// with only the constant changed, so their names alone do not change what happens.
		this.sceneLocation.setRenderFlags(store, 1276765647);
	}

	@Override
	public int getType2() {
		return this.sceneLocation.locationShape * 459535119;
	}

	public void detachFromScene(PreferencesStore store) {
		this.sceneLocation.setRenderFlags(store, -417162515);
	}

	public void attachToScene(PreferencesStore store) {
		this.sceneLocation.setRenderFlags(store, -449595078);
	}

	@Override
	public CylinderBounds getModelB(Canvas2 canvas) {
		return this.cylinderBounds;
	}

	public LocationEntity(RenderContext2 context, Canvas2 canvas, ConfigCache configCache, ConfigEntry2 config, int layer, int level, int x, int y, int z, boolean suppressed, int shape, int rotation, int firstOption, int secondOption) {
		// The superclass gets a decoration offset computed from shape and rotation along with the
		// coordinates.
		super(context, x, y, z, layer, level, Widget.getDecorationOffset(shape, rotation, (byte) 89));
		// SceneLocation receives this entity before flagged and hasCustomCost are set, so anything
		// it reads from the entity during construction sees their defaults.
		this.sceneLocation = new SceneLocation(canvas, configCache, config, shape, rotation, level, this, suppressed, firstOption, secondOption);
		// A suppressed loc is never flagged, whatever its interact type.
		this.flagged = config.interactType * -1158436491 != 0 && !suppressed;
		this.hasCustomCost = config.heightOffset != 0;
		// Allocates the single slot that each full render writes with computeTransform.
		this.allocateRenderables(1, -174516293);
	}

	public void attachToSceneA(PreferencesStore store) {
		this.sceneLocation.setRenderFlags(store, 600568841);
	}

	public void attachToSceneB(PreferencesStore store) {
		this.sceneLocation.setRenderFlags(store, -937600763);
	}

	public void attachToSceneC(PreferencesStore store) {
		this.sceneLocation.setRenderFlags(store, 1496327637);
	}

	@Override
	RenderResult renderAnimated2(Canvas2 canvas) {
		// Same steps as renderAnimated; only the constant arguments differ.
		Model model = this.sceneLocation.buildModel(canvas, 2048, false, true, -380074868);
		if (model == null) {
			return null;
		}
		Matrix3x4 transformMatrix = this.getTransformMatrix();
		Transform transform = this.getTransform();
		RenderResult pooledNode = ProgressBarRenderer.obtainPooledNode(this.flagged, (byte) 58);
		int x = (int) transform.position.x >> 9;
		int y = (int) transform.position.z >> 9;
		this.sceneLocation.renderModel(canvas, model, transformMatrix, x, x, y, y, true, -846195857);
		model.computeTransform(transformMatrix, cachedRenderables[0], 0);
		if (this.sceneLocation.overlayEffect != null) {
			ColourUtils filter = this.sceneLocation.overlayEffect.getColourFilter();
			canvas.applyColourFilter(filter);
		}
		this.visible = model.isAnimated() || this.sceneLocation.overlayEffect != null;
		if (this.cylinderBounds == null) {
			this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1341300223);
		}
		else {
			CylinderBoundsFactory.updateCylinderBounds(this.cylinderBounds, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, -1784645805);
		}
		return pooledNode;
	}

	@Override
	final void unsupportedDraw(Canvas2 canvas, SceneEntity entity, int x, int y, int z, boolean flag, int ignored) {
		// This entity supports no draw against another SceneEntity; both unsupportedDraw variants
		// always throw.
		throw new IllegalStateException();
	}

	@Override
	final void unsupportedDraw2(Canvas2 canvas, SceneEntity entity, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void rejectStateChange() {
		// All three rejectStateChange variants throw, so callers must not route state changes to a
		// location.
		throw new IllegalStateException();
	}

	@Override
	final void rejectStateChange2() {
		throw new IllegalStateException();
	}

	@Override
	final void rejectStateChange3(int ignored) {
		throw new IllegalStateException();
	}

	@Override
	boolean hitTest4(Canvas2 canvas, int x, int y) {
		// Builds with size 131072 and both flags false. A missing model counts as a miss, and
		// hitTest, hitTest2 and hitTest3 share this body.
		Model model = this.sceneLocation.buildModel(canvas, 131072, false, false, 1461060356);
		if (model == null) {
			return false;
		}
		return model.hitTest(x, y, this.getTransformMatrix(), false, 0);
	}

	@Override
	boolean hitTest2(Canvas2 canvas, int x, int y) {
		Model model = this.sceneLocation.buildModel(canvas, 131072, false, false, 1928883028);
		if (model == null) {
			return false;
		}
		return model.hitTest(x, y, this.getTransformMatrix(), false, 0);
	}

	@Override
	boolean hitTest3(Canvas2 canvas, int x, int y) {
		Model model = this.sceneLocation.buildModel(canvas, 131072, false, false, 1397082392);
		if (model == null) {
			return false;
		}
		return model.hitTest(x, y, this.getTransformMatrix(), false, 0);
	}

	@Override
	boolean hitTest(Canvas2 canvas, int x, int y, int ignored) {
		Model model = this.sceneLocation.buildModel(canvas, 131072, false, false, 278449399);
		if (model == null) {
			return false;
		}
		return model.hitTest(x, y, this.getTransformMatrix(), false, 0);
	}

	@Override
	RenderResult renderWithShadow(Canvas2 canvas, int ignored) {
		// Same steps as renderAnimated; despite the name, no separate shadow pass is made here.
		Model model = this.sceneLocation.buildModel(canvas, 2048, false, true, 734280718);
		if (model == null) {
			return null;
		}
		Matrix3x4 transformMatrix = this.getTransformMatrix();
		Transform transform = this.getTransform();
		RenderResult pooledNode = ProgressBarRenderer.obtainPooledNode(this.flagged, (byte) -65);
		int x = (int) transform.position.x >> 9;
		int y = (int) transform.position.z >> 9;
		this.sceneLocation.renderModel(canvas, model, transformMatrix, x, x, y, y, true, -1442436481);
		model.computeTransform(transformMatrix, cachedRenderables[0], 0);
		if (this.sceneLocation.overlayEffect != null) {
			ColourUtils filter = this.sceneLocation.overlayEffect.getColourFilter();
			canvas.applyColourFilter(filter);
		}
		this.visible = model.isAnimated() || this.sceneLocation.overlayEffect != null;
		if (this.cylinderBounds == null) {
			this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds((int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, 1291369877);
		}
		else {
			CylinderBoundsFactory.updateCylinderBounds(this.cylinderBounds, (int) transform.position.x, (int) transform.position.y, (int) transform.position.z, model, -1784645805);
		}
		return pooledNode;
	}

	@Override
	boolean isLoaded3() {
		return this.visible;
	}

	@Override
	boolean isLoaded4() {
		return this.visible;
	}

	@Override
	boolean isReady4(byte ignored) {
		// Like isReady, isReady2 and isReady3, this always returns false.
		return false;
	}

	static int pickFlag(int type, int rotation) {
		// Identical to pickFlagAlt: the two listed types draw from bitsHigh and every other type
		// from bitsLow.
		if (DesktopApplication.typeFirst.id * -1642219389 == type || DesktopApplication.typeSecond.id * -1642219389 == type) {
			return LocationEntity.bitsHigh[rotation & 0x3];
		}
		return LocationEntity.bitsLow[rotation & 0x3];
	}

	public void animate(int ignored) {
		// Hands this entity to sceneLocation with -1, so any movement state lives in SceneLocation
		// and not here.
		this.sceneLocation.advanceMovement(this, -1);
	}

}
