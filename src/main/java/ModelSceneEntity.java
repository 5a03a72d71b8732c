/**
 * Places one configured scene location, a loc, in the world and keeps the model built for it. The
 * constructor builds the model and, when shadows apply, a shadow sprite through buildPair, which
 * looks up the definition by typeId and picks height grids from plane and mirrored. The sprite
 * waits in pendingData until one of the applyPendingModel methods lays it on the ground once.
 * Rendering, hit testing and lighting merges all work on the held model. Many methods are
 * same-bodied variants that differ only in name or in a constant passed on.
 */
public class ModelSceneEntity extends ReachableObject implements LocEntity {

	public ModelSceneEntity(
			RenderContext2 renderContext, Canvas2 canvas, ConfigCache configCache, ConfigEntry2 definition,
			int plane, int level, int group, int zoneX, int zoneZ, boolean overlay,
			int originX, int originY, int originZ, int surfaceY, int type, int rotation,
			boolean allowAlternate, boolean allowModelOverride) {

		// The superclass gets a clip flag, true when the definition's clip type is 1, and a flag
		// computed from type and rotation.
		super(renderContext, plane, level, group, zoneX, zoneZ, originX, originY, originZ, surfaceY,
		        (definition.clipType * 2032102137) == 1,
		        FullScreenHelper.computeConfigFlag(type, rotation, -95718355));

		this.configCache = configCache;
		this.typeId = definition.id * 2057440761;
		// The level argument, not plane, becomes this.plane. It is the index into the
		// renderContext grid arrays in buildPair.
		this.plane = (byte) level;
		this.mirrored = overlay;
		this.shape = (byte) type;
		this.rotation = (byte) rotation;
		// Pooled render nodes are used only for definitions with a nonzero interact type, and
		// never for overlays.
		this.usePool = (definition.interactType * -1158436491 != 0) && !overlay;
		this.frozen = allowAlternate;
		// A shadow is built only when the canvas supports shadows, the definition asks for one,
		// the entity is not mirrored and the preference read here is nonzero.
		this.shadowable = (canvas.supportsShadows())
				&& (definition.shadowFlag) && (!this.mirrored)
				&& PreferencesHolder.preferences.accountInfo
						.getValue(-359466061) != 0;
		this.interactable = allowModelOverride;

		// These are the flags for both buildPair and copyWithFlags: 2048 always, plus 65536 when
		// frozen and 524288 when tinted. rejectStateChange later clears 65536 again.
		int modelFlags = 2048;
		if (this.frozen) {
			modelFlags |= 65536;
		}

		if (definition.tinted) {
			modelFlags |= 524288;
		}

		// Shadow data is requested only when shadowable. The pair's first element is the model and
		// its second is the shadow sprite.
		ObjectPair modelAndAnim = buildPair(
				canvas, modelFlags, this.shadowable, (short) 255);
		if (modelAndAnim != null) {
			this.model = ((Model) modelAndAnim.first);
			this.pendingData = ((ShadowSprite) modelAndAnim.second);

			// Frozen or tinted models are replaced by a copy made with modelFlags. Tinted ones are
			// then shaded with the client's global shadow settings.
			if ((this.frozen) || (definition.tinted)) {
				this.model = this.model.copyWithFlags((byte) 0, modelFlags, false);

				if (definition.tinted) {
					ShadowSettings settings = client.shadowHolder
							.getShadowSettings((byte) 41);
					this.model.setShadow(settings.x * -1690411727, settings.y
							* 2015049643, settings.z * 325050251,
							settings.strength * 1159814591);
				}

			}

		}

		allocateRenderables(1, -1135021372);
	}

	/**
	 * The radius is a quarter of the model's bounds size, so bounds of 200 give 50. Without a
	 * model it is 15.
	 */
	public int getRadius() {
		return (this.model != null) ? this.model.getBoundsSize() / 4 : 15;
	}

	public int getRadius(int dummy) {
		return (this.model != null) ? this.model.getBoundsSize() / 4 : 15;
	}

	/**
	 * isHighQuality and isLoaded2 to isLoaded4 all report whether the model is animated, and false
	 * when there is no model.
	 */
	@Override
	boolean isHighQuality(int dummy) {
		return this.model != null ? this.model.isAnimated() : false;
	}

	@Override
	boolean isLoaded2() {
		return this.model != null ? this.model.isAnimated() : false;
	}

	@Override
	boolean isLoaded3() {
		return this.model != null ? this.model.isAnimated() : false;
	}

	@Override
	boolean isLoaded4() {
		return this.model != null ? this.model.isAnimated() : false;
	}

	/**
	 * Looks the definition up again on each call. A mirrored entity uses mirroredGrids[plane] with
	 * grids[0] as the second grid. Otherwise plane 1, for example, uses grids[1] and grids[2], and
	 * plane 3 has no grid above it, so the second grid is null.
	 */
	ObjectPair buildPair(Canvas2 canvas, int flags,
			boolean needsSpecialData, short appearanceTemplate) {
		ConfigEntry2 definition = this.configCache.getConfig(
				this.typeId * -1353172483, -1747096981);

		HeightGrid grid;
		HeightGrid alternateGrid;

		if (this.mirrored) {
			grid = this.renderContext.mirroredGrids[this.plane];
			alternateGrid = this.renderContext.grids[0];
		} else {
			grid = this.renderContext.grids[this.plane];
			if (this.plane < 3) {
				alternateGrid = this.renderContext.grids[this.plane + 1];
			} else {
				alternateGrid = null;
			}
		}

		// The position's coordinates are cut to ints before being handed to build.
		Vector3 translation = getTransform().position;

		// shape KIND_ONE is built as KIND_TWO with the rotation offset by 4
		return definition
				.build(canvas, flags,
						this.shape != ComponentType.KIND_ONE.id * -1642219389 ? this.shape
								: ComponentType.KIND_TWO.id * -1642219389,
						ComponentType.KIND_ONE.id * -1642219389 == this.shape ? this.rotation + 4
								: this.rotation, grid, alternateGrid,
						(int) translation.x, (int) translation.y, (int) translation.z,
						needsSpecialData, null, (byte) 0);
	}

	/**
	 * Gives 0 unless the template is KIND_ZERO's id; then an even rotation gives 1 and an odd one
	 * 2, so rotation 3 gives 2. stateForAlt is identical.
	 */
	static byte stateFor(int animationTemplate, int rotation) {
		if (-1642219389 * ComponentType.KIND_ZERO.id != animationTemplate) {
			return 0;
		}
		if ((rotation & 0x1) == 0) {
			return 1;
		}
		return 2;
	}

	static byte stateForAlt(int animationTemplate, int rotation) {
		if (-1642219389 * ComponentType.KIND_ZERO.id != animationTemplate) {
			return 0;
		}
		if ((rotation & 0x1) == 0) {
			return 1;
		}
		return 2;
	}

	/**
	 * Returns null with no model. Otherwise it takes a node from the pool chosen by usePool and
	 * draws the model by the entity's transform matrix into cachedRenderables[0].
	 */
	@Override
	RenderResult renderWithShadow(Canvas2 canvas,
			int animationTemplate) {
		if (this.model == null) {
			return null;
		}
		Matrix3x4 transform = getTransformMatrix();

		RenderResult result = ProgressBarRenderer.obtainPooledNode(
				this.usePool, (byte) -13);
		this.model.computeTransform(transform, this.cachedRenderables[0], 0);

		return result;
	}

	/**
	 * Lays the ground shadow with drawSprite at the entity's x and z on this.plane.
	 */
	@Override
	public void applyPendingModel5(Canvas2 canvas) {
		ShadowSprite renderedShadow;

		// The sprite built in the constructor is handed over once and cleared, so a shadowable
		// entity rebuilds it with flags 262144 on later calls. A non-shadowable entity never
		// rebuilds and only hands over what pendingData holds.
		if ((this.pendingData != null) || (!this.shadowable)) {
			renderedShadow = this.pendingData;
			this.pendingData = null;
		} else {
			ObjectPair modelAndShadow = buildPair(
					canvas, 262144, true, (short) 255);
			renderedShadow = modelAndShadow != null ? (ShadowSprite) modelAndShadow.second
					: null;
		}

		Vector3 translation = getTransform().position;

		if (renderedShadow != null) {
			this.renderContext.drawSprite(renderedShadow, this.plane,
					(int) translation.x, (int) translation.z, null, (byte) -20);
		}

	}

	/**
	 * Follows the same hand-over-or-rebuild rule as applyPendingModel5 but draws through
	 * drawOverlay.
	 */
	@Override
	public void applyPendingModel(Canvas2 canvas, int dummy) {
		ShadowSprite renderedShadow;

		if ((this.pendingData != null) || (!this.shadowable)) {
			renderedShadow = this.pendingData;
			this.pendingData = null;
		} else {
			ObjectPair modelAndShadow = buildPair(
					canvas, 262144, true, (short) 255);
			renderedShadow = modelAndShadow != null ? (ShadowSprite) modelAndShadow.second
					: null;
		}

		Vector3 translation = getTransform().position;

		if (renderedShadow != null) {
			this.renderContext.drawOverlay(renderedShadow, this.plane,
					(int) translation.x, (int) translation.z, null, 267712883);
		}
	}

	/**
	 * Repeats buildPair's grid choice. The second argument is passed to build as its flags, and
	 * animate is passed as the shadow request.
	 */
	ObjectPair buildPoseHolder(Canvas2 canvas,
			int dummy, boolean animate) {
		ConfigEntry2 definition = this.configCache.getConfig(
				this.typeId * -1353172483, -326388939);

		HeightGrid tmpGrid;
		HeightGrid tmpGrid2;

		if (this.mirrored) {
			tmpGrid = this.renderContext.mirroredGrids[this.plane];
			tmpGrid2 = this.renderContext.grids[0];
		} else {
			tmpGrid = this.renderContext.grids[this.plane];
			if (this.plane < 3) {
				tmpGrid2 = this.renderContext.grids[this.plane + 1];
			} else {
				tmpGrid2 = null;
			}
		}

		Vector3 translation = getTransform().position;
		return definition
				.build(canvas, dummy,
						this.shape != ComponentType.KIND_ONE.id * -1642219389 ? this.shape
								: ComponentType.KIND_TWO.id * -1642219389,
						ComponentType.KIND_ONE.id * -1642219389 == this.shape ? this.rotation + 4
								: this.rotation, tmpGrid, tmpGrid2,
						(int) translation.x, (int) translation.y, (int) translation.z,
						animate, null, (byte) 0);
	}

	/**
	 * This is a copy of buildPoseHolder.
	 */
	ObjectPair buildPoseAltHolder(Canvas2 canvas,
			int dummy, boolean animate) {
		ConfigEntry2 definition = this.configCache.getConfig(
				this.typeId * -1353172483, -1238267928);

		HeightGrid tmpGrid;
		HeightGrid tmpGrid2;

		if (this.mirrored) {
			tmpGrid = this.renderContext.mirroredGrids[this.plane];
			tmpGrid2 = this.renderContext.grids[0];
		} else {
			tmpGrid = this.renderContext.grids[this.plane];
			if (this.plane < 3) {
				tmpGrid2 = this.renderContext.grids[this.plane + 1];
			} else {
				tmpGrid2 = null;
			}
		}

		Vector3 translation = getTransform().position;
		return definition
				.build(canvas, dummy,
						this.shape != ComponentType.KIND_ONE.id * -1642219389 ? this.shape
								: ComponentType.KIND_TWO.id * -1642219389,
						ComponentType.KIND_ONE.id * -1642219389 == this.shape ? this.rotation + 4
								: this.rotation, tmpGrid, tmpGrid2,
						(int) translation.x, (int) translation.y, (int) translation.z,
						animate, null, (byte) 0);
	}

	/**
	 * canMove, canUseTalk and isTalking read frozen, so they report false after this call.
	 */
	@Override
	void rejectStateChange() {
		this.frozen = false;

		// clears the 0x10000 model flag set for frozen locations
		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & 0xFFFEFFFF);
		}
	}

	/**
	 * Returns the held model when canvas.compareFlags gives 0 for its flags against the requested
	 * ones. Otherwise it builds a model without shadow and does not keep it, so each such call
	 * builds anew. Returns null when nothing is built, and the last argument is not used.
	 */
	Model getModel(Canvas2 canvas, int dummy, int animationTemplate) {
		if ((this.model != null)
				&& (canvas.compareFlags(this.model.getFlags(), dummy) == 0)) {
			return this.model;
		}
		ObjectPair modelAndShadow = buildPair(
				canvas, dummy, false, (short) 255);
		if (modelAndShadow != null) {
			return (Model) modelAndShadow.first;
		}
		return null;
	}

	/**
	 * The isReady variants count a missing model as ready; otherwise they require the model not to
	 * be disposed.
	 */
	@Override
	boolean isReady4(byte dummy) {
		return this.model != null ? !this.model.isDisposed() : true;
	}

	@Override
	boolean isReady() {
		return this.model != null ? !this.model.isDisposed() : true;
	}

	@Override
	boolean isReady2() {
		return this.model != null ? !this.model.isDisposed() : true;
	}

	@Override
	boolean isReady3() {
		return this.model != null ? !this.model.isDisposed() : true;
	}

	/**
	 * Height is 0 when there is no model.
	 */
	@Override
	public int getHeight(byte dummy) {
		return this.model != null ? this.model.getHeight() : 0;
	}

	@Override
	public int getHeight() {
		return this.model != null ? this.model.getHeight() : 0;
	}

	/**
	 * The bounds are built on the first call from the position at that time and the model from
	 * getModel with flags 0. Nothing in this class clears them, so later calls return the same
	 * object.
	 */
	@Override
	public CylinderBounds getOverlayModel(Canvas2 canvas,
			byte dummy) {
		Vector3 translation = getTransform().position;
		if (this.cylinderBounds == null) {
			this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds(
					(int) translation.x, (int) translation.y, (int) translation.z,
					getModel(canvas, 0, 596465361),
					1932947901);
		}
		return this.cylinderBounds;
	}

	@Override
	public CylinderBounds getAltModel(Canvas2 canvas) {
		Vector3 translation = getTransform().position;
		if (this.cylinderBounds == null) {
			this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds(
					(int) translation.x, (int) translation.y, (int) translation.z,
					getModel(canvas, 0, 1397682165),
					1279544803);
		}
		return this.cylinderBounds;
	}

	@Override
	public CylinderBounds getModelB(Canvas2 canvas) {
		Vector3 translation = getTransform().position;
		if (this.cylinderBounds == null) {
			this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds(
					(int) translation.x, (int) translation.y, (int) translation.z,
					getModel(canvas, 0, -1170327448),
					2088494206);
		}
		return this.cylinderBounds;
	}

	@Override
	public CylinderBounds getModelC(Canvas2 canvas) {
		Vector3 translation = getTransform().position;
		if (this.cylinderBounds == null) {
			this.cylinderBounds = CylinderBoundsFactory.createCylinderBounds(
					(int) translation.x, (int) translation.y, (int) translation.z,
					getModel(canvas, 0, -795734397),
					817159461);
		}
		return this.cylinderBounds;
	}

	/**
	 * Follows the same rule as getModel, so it returns the held model itself when the flags match.
	 */
	Model getModelCopy(Canvas2 canvas, int dummy) {
		if ((this.model != null)
				&& (canvas.compareFlags(this.model.getFlags(), dummy) == 0)) {
			return this.model;
		}
		ObjectPair modelAndShadow = buildPair(
				canvas, dummy, false, (short) 255);
		if (modelAndShadow != null) {
			return (Model) modelAndShadow.first;
		}
		return null;
	}

	/**
	 * Returns the shape as stored, not the KIND_ONE-to-KIND_TWO remap used for building; getType
	 * and getType2 do the same.
	 */
	@Override
	public int getCategory(int dummy) {
		return this.shape;
	}

	@Override
	public int getType() {
		return this.shape;
	}

	@Override
	public int getType2() {
		return this.shape;
	}

	/**
	 * getOrientation, getLevel and getLevel2 all return the stored rotation, which has no +4
	 * offset.
	 */
	@Override
	public int getOrientation(int dummy) {
		return this.rotation;
	}

	@Override
	public int getLevel() {
		return this.rotation;
	}

	@Override
	public int getLevel2() {
		return this.rotation;
	}

	/**
	 * The isAnimated variants report shadowable, while isSelectable and the isVisible variants
	 * report interactable.
	 */
	@Override
	public boolean isAnimated3(byte dummy) {
		return this.shadowable;
	}

	@Override
	public boolean isAnimated() {
		return this.shadowable;
	}

	@Override
	public boolean isSelectable(byte dummy) {
		return this.interactable;
	}

	@Override
	public boolean isVisible() {
		return this.interactable;
	}

	@Override
	public boolean isVisible2() {
		return this.interactable;
	}

	@Override
	public boolean isAnimated2() {
		return this.shadowable;
	}

	/**
	 * flushModel, onComplete and onReset release the model but keep the reference.
	 */
	@Override
	public void flushModel(int dummy) {
		if (this.model != null) {
			this.model.release();
		}

	}

	@Override
	public void onComplete() {
		if (this.model != null) {
			this.model.release();
		}
	}

	@Override
	public void onReset() {
		if (this.model != null) {
			this.model.release();
		}
	}

	/**
	 * Uses the same hand-over-or-rebuild rule, drawing through drawSprite.
	 */
	@Override
	public void applyPendingModelAlt(Canvas2 canvas, int dummy) {
		ShadowSprite renderedShadow;

		if ((this.pendingData != null) || (!this.shadowable)) {
			renderedShadow = this.pendingData;
			this.pendingData = null;
		} else {
			ObjectPair modelAndShadow = buildPair(
					canvas, 262144, true, (short) 255);
			renderedShadow = modelAndShadow != null ? (ShadowSprite) modelAndShadow.second
					: null;
		}

		Vector3 translation = getTransform().position;

		if (renderedShadow != null) {
			this.renderContext.drawSprite(renderedShadow, this.plane,
					(int) translation.x, (int) translation.z, null, (byte) 35);
		}
	}

	/**
	 * Uses the same rule, drawing through drawOverlay.
	 */
	@Override
	public void applyPendingModel2(Canvas2 canvas) {
		ShadowSprite renderedShadow;

		if ((this.pendingData != null) || (!this.shadowable)) {
			renderedShadow = this.pendingData;
			this.pendingData = null;
		} else {
			ObjectPair modelAndShadow = buildPair(
					canvas, 262144, true, (short) 255);
			renderedShadow = modelAndShadow != null ? (ShadowSprite) modelAndShadow.second
					: null;
		}

		Vector3 translation = getTransform().position;

		if (renderedShadow != null) {
			this.renderContext.drawOverlay(renderedShadow, this.plane,
					(int) translation.x, (int) translation.z, null, 1412828807);
		}
	}

	@Override
	public void applyPendingModel3(Canvas2 canvas) {
		ShadowSprite renderedShadow;

		if ((this.pendingData != null) || (!this.shadowable)) {
			renderedShadow = this.pendingData;
			this.pendingData = null;
		} else {
			ObjectPair modelAndShadow = buildPair(
					canvas, 262144, true, (short) 255);
			renderedShadow = modelAndShadow != null ? (ShadowSprite) modelAndShadow.second
					: null;
		}

		Vector3 translation = getTransform().position;

		if (renderedShadow != null) {
			this.renderContext.drawOverlay(renderedShadow, this.plane,
					(int) translation.x, (int) translation.z, null, 1779903859);
		}
	}

	@Override
	public void applyPendingModel4(Canvas2 canvas) {
		ShadowSprite renderedShadow;

		if ((this.pendingData != null) || (!this.shadowable)) {
			renderedShadow = this.pendingData;
			this.pendingData = null;
		} else {
			ObjectPair modelAndShadow = buildPair(
					canvas, 262144, true, (short) 255);
			renderedShadow = modelAndShadow != null ? (ShadowSprite) modelAndShadow.second
					: null;
		}

		Vector3 translation = getTransform().position;

		if (renderedShadow != null) {
			this.renderContext.drawOverlay(renderedShadow, this.plane,
					(int) translation.x, (int) translation.z, null, 1556266051);
		}
	}

	/**
	 * renderAnimated and its two variants work like renderWithShadow and differ only in the byte
	 * passed to the pool.
	 */
	@Override
	RenderResult renderAnimated(Canvas2 canvas) {
		if (this.model == null) {
			return null;
		}
		Matrix3x4 transform = getTransformMatrix();

		RenderResult result = ProgressBarRenderer.obtainPooledNode(
				this.usePool, (byte) 56);
		this.model.computeTransform(transform, this.cachedRenderables[0], 0);

		return result;
	}

	@Override
	RenderResult renderAnimated2(Canvas2 canvas) {
		if (this.model == null) {
			return null;
		}
		Matrix3x4 transform = getTransformMatrix();

		RenderResult result = ProgressBarRenderer.obtainPooledNode(
				this.usePool, (byte) 8);
		this.model.computeTransform(transform, this.cachedRenderables[0], 0);

		return result;
	}

	@Override
	RenderResult renderAnimated3(Canvas2 canvas) {
		if (this.model == null) {
			return null;
		}
		Matrix3x4 transform = getTransformMatrix();

		RenderResult result = ProgressBarRenderer.obtainPooledNode(
				this.usePool, (byte) -64);
		this.model.computeTransform(transform, this.cachedRenderables[0], 0);

		return result;
	}

	/**
	 * renderSimple, renderOutline, renderIdle and renderShadow draw nothing for this entity.
	 */
	@Override
	void renderSimple(Canvas2 canvas) {
	}

	@Override
	void renderOutline(Canvas2 canvas) {
	}

	@Override
	void renderIdle(Canvas2 canvas, byte dummy) {
	}

	@Override
	void renderShadow(Canvas2 canvas) {
	}

	/**
	 * type, level and plane become the x, y, z offset given to mergeWith, and canMove becomes its
	 * both argument.
	 */
	@Override
	void unsupportedDraw(
			Canvas2 canvas, SceneEntity other, int type, int level,
			int plane, boolean canMove, int dummy1) {
		// Attachment happens only when the other entity is a SceneryObject or a ModelSceneEntity and
		// both models exist. Any other case is silently ignored.
		if ((other instanceof SceneryObject)) {
			SceneryObject second = (SceneryObject) other;
			if ((this.model != null) && (second.model != null)) {
				this.model.attachTo(second.model, type, level, plane,
						canMove);
			}
		} else if ((other instanceof ModelSceneEntity)) {
			ModelSceneEntity second = (ModelSceneEntity) other;
			if ((this.model != null) && (second.model != null)) {
				this.model.attachTo(second.model, type, level, plane,
						canMove);
			}
		}
	}

	/**
	 * Does the same as rejectStateChange.
	 */
	@Override
	void rejectStateChange3(int dummy) {
		this.frozen = false;

		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & 0xFFFEFFFF);
		}

	}

	/**
	 * getLocId and getDefinitionId read typeId back the way buildPair does.
	 */
	@Override
	public int getLocId(int dummy) {
		return this.typeId * -1353172483;
	}


	@Override
	public int getDefinitionId() {
		return this.typeId * -1353172483;
	}

	/**
	 * Requests a model with flags 131072, so the held model is tested only when compareFlags
	 * accepts it. The test is not exact, and mouseX is not used.
	 */
	@Override
	boolean hitTest(Canvas2 canvas, int x, int y, int mouseX) {
		Model modelToTest = getModel(
				canvas, 131072, -1153967176);
		if (modelToTest != null) {
			Matrix3x4 newTransform = getTransformMatrix();
			return modelToTest.hitTestPoint(x, y, newTransform, false, 0);
		}
		return false;
	}

	@Override
	boolean hitTest2(Canvas2 canvas, int x, int y) {
		Model modelToTest = getModel(
				canvas, 131072, -1050402553);
		if (modelToTest != null) {
			Matrix3x4 newTransform = getTransformMatrix();
			return modelToTest.hitTestPoint(x, y, newTransform, false, 0);
		}
		return false;
	}

	@Override
	boolean hitTest3(Canvas2 canvas, int x, int y) {
		Model modelToTest = getModel(
				canvas, 131072, 1743366903);
		if (modelToTest != null) {
			Matrix3x4 newTransform = getTransformMatrix();
			return modelToTest.hitTestPoint(x, y, newTransform, false, 0);
		}
		return false;
	}

	@Override
	boolean hitTest4(Canvas2 canvas, int x, int y) {
		Model modelToTest = getModel(
				canvas, 131072, 1086293262);
		if (modelToTest != null) {
			Matrix3x4 newTransform = getTransformMatrix();
			return modelToTest.hitTestPoint(x, y, newTransform, false, 0);
		}
		return false;
	}

	/**
	 * canUseTalk, canMove and isTalking all report frozen, which starts as the allowAlternate
	 * argument.
	 */
	@Override
	boolean canUseTalk(int dummy) {
		return this.frozen;
	}

	@Override
	boolean canMove() {
		return this.frozen;
	}

	@Override
	boolean isTalking() {
		return this.frozen;
	}

	@Override
	void rejectStateChange2() {
		this.frozen = false;

		if (this.model != null) {
			this.model.setFlags(this.model.getFlags() & 0xFFFEFFFF);
		}
	}

	/**
	 * Merges the same way as unsupportedDraw.
	 */
	@Override
	void unsupportedDraw2(
			Canvas2 canvas, SceneEntity other, int type, int level,
			int plane, boolean canMove) {
		if ((other instanceof SceneryObject)) {
			SceneryObject second = (SceneryObject) other;
			if ((this.model != null) && (second.model != null)) {
				this.model.attachTo(second.model, type, level, plane,
						canMove);
			}
		} else if ((other instanceof ModelSceneEntity)) {
			ModelSceneEntity second = (ModelSceneEntity) other;
			if ((this.model != null) && (second.model != null)) {
				this.model.attachTo(second.model, type, level, plane,
						canMove);
			}
		}
	}

	/**
	 * The placement type as given to the constructor.
	 */
	byte shape;
	byte rotation;
	/**
	 * Set for overlays; it selects mirroredGrids and turns off pooling and shadows.
	 */
	boolean mirrored;
	int typeId;
	boolean frozen;
	ConfigCache configCache;
	boolean usePool;
	/**
	 * Built lazily by the getOverlayModel family.
	 */
	CylinderBounds cylinderBounds;
	boolean shadowable;
	boolean interactable;
	Model model;
	/**
	 * The shadow sprite from construction, kept until one applyPendingModel call takes it.
	 */
	ShadowSprite pendingData;
}
