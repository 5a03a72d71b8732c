/**
 * Represents a placed scenery object whose model comes from a cached definition and may be driven
 * by an animation controller that the constructor starts when the definition supplies an animation
 * id. Each render path calls buildModel, which passes the controller only while it has not
 * finished, and then applyModel, which places the model and keeps an emitter context in step with
 * the current tick. The animated render paths also record the model's load state and frame into
 * isReady and animationFrame, which the loaded and frame getters later report. Hit tests, talk and
 * move queries answer false, and several state-change hooks throw IllegalStateException.
 */
public class AnimatedLocEntity extends ReachableObject {
	/**
	 * Holds the model frame seen on the last animated render; it is written scaled and read
	 * through a different multiplier in the frame getters.
	 */
	int animationFrame = 0;
	/**
	 * Starts true and is overwritten with model.isLoaded() on each animated render, so it reflects
	 * the most recent render only.
	 */
	boolean isReady = true;
	int animationSpeed = 0;
	/**
	 * Created lazily by applyModel once a model has parts or faces, and recreated if it has been
	 * flagged removed.
	 */
	EmitterContext emitterContext;
	int locId;
	/**
	 * Stays null when the definition has no animation, so every running query then answers false
	 * and every idle query answers true.
	 */
	AnimationController animationController;
	int variant = 0;

	/**
	 * True only when a controller exists and reports no pending delay; the other isAnimatorRunning
	 * variants apply the same test.
	 */
	public final boolean isAnimatorRunningA() {
		if (animationController == null
				|| animationController.hasDelayPending(-603681648))
			return false;
		return true;
	}

	@Override
	boolean isReady4(byte dummy) {
		return false;
	}

	public final boolean isAnimatorRunningB(int dummy) {
		if (animationController == null
				|| animationController.hasDelayPending(-968589622))
			return false;
		return true;
	}

	public final boolean isAnimatorRunningC() {
		if (animationController == null
				|| animationController.hasDelayPending(-1954561661))
			return false;
		return true;
	}

	@Override
	final void rejectStateChange2() {
		throw new IllegalStateException();
	}

	@Override
	void renderShadow(Canvas2 gl) {
		// Flags 0 are passed here, unlike the animated paths, so no animation-speed bits are
		// requested.
		Model model = buildModel(gl, 0, locId * -641237043, 1735617356);
		if (model != null)
			applyModel(gl, model,
					(this.getTransformMatrix()), -1300214262);
	}

	/**
	 * Advances the animation only while it is unfinished; with no controller or a finished one,
	 * delta is ignored.
	 */
	public final void setAnimatorFrame(int delta, int dummy) {
		if (animationController != null
				&& !animationController.hasFinished(1318949208))
			animationController.advanceTime(delta, 410896189);
	}

	@Override
	final boolean canUseTalk(int dummy) {
		return false;
	}

	/**
	 * The inverse of a finished check: a missing controller counts as idle as well as a finished
	 * one.
	 */
	public final boolean isAnimatorIdleA(int dummy) {
		if (animationController == null
				|| animationController.hasFinished(-38515865))
			return true;
		return false;
	}

	/**
	 * Looks up the definition for id and builds a model on this entity's terrain, positioned at
	 * the transform's coordinates truncated to int.
	 */
	Model buildModel(Canvas2 gl, int flags, int id, int dummy) {
		ModelDefinition def = (AnimatedModelState.objectCache
				.getDefinition(id, 1788417237));
		HeightGrid grid
			= renderContext.heightGrids[plane];
		// Example: renderPlane 1 uses heightGrids[2]; at renderPlane 3 there is no plane above, so
		// null is passed.
		HeightGrid gridAbove
			= (renderPlane < 3
			   ? renderContext.heightGrids[renderPlane + 1]
			   : null);
		Vector3 position
			= this.getTransform().position;
		// Once the controller finishes, the model is built as if there were no animation, which
		// freezes it at its static pose.
		if (animationController != null
				&& !animationController.hasFinished(-1254494537))
			return def.buildModel(gl, flags, true, grid, gridAbove,
					(int) position.x,
					(int) position.y,
					(int) position.z, animationController,
					(byte) 2, 622568115);
		return def.buildModel(gl, flags, true, grid, gridAbove,
				(int) position.x,
				(int) position.y,
				(int) position.z, null, (byte) 2,
				-259215451);
	}

	@Override
	RenderResult renderWithShadow(Canvas2 gl, int dummy) {
		// When animationSpeed is 0 the flags stay 0x800; any nonzero speed gives 0x805.
		Model model = buildModel(gl, 0x800 | (animationSpeed * 1275863207 != 0 ? 5 : 0), locId * -641237043, 1735617356);
		if (model == null)
			return null;
		// The speed is set only for animated entities, matching the flag bits chosen when the
		// model was built.
		if (animationSpeed * 1275863207 != 0)
			model.setAnimationSpeed(animationSpeed * 1627731968);
		Matrix3x4 matrix = (this.getTransformMatrix());
		// applyModel places the model before computeTransform reads it into the single cached
		// renderable slot allocated by the constructor.
		applyModel(gl, model, matrix, -506135429);
		RenderResult result
			= ProgressBarRenderer.obtainPooledNode(false, (byte) -16);
		model.computeTransform(matrix, cachedRenderables[0], 0);
		// Applies the emitter colour only when applyModel has created a context.
		if (emitterContext != null) {
			ColourUtils colour = emitterContext.getColour();
			gl.applyColour(colour);
		}
		// Load state and frame are read before release, so both describe the model just built.
		isReady = model.isLoaded();
		animationFrame = model.getFrame() * -631725801;
		model.release();
		return result;
	}

	@Override
	void renderIdle(Canvas2 gl, byte mode) {
		Model model = buildModel(gl, 0, locId * -641237043,
				1735617356);
		// The model is applied only for negative mode values; otherwise the built model is
		// discarded.
		if (model != null && mode < 0)
			applyModel(gl, model,
					(this.getTransformMatrix()), -835158961);
	}

	/**
	 * Same guard as setAnimatorFrame: time advances only for an existing, unfinished controller.
	 */
	public final void setAnimatorSequence(int delta) {
		if (animationController != null
				&& !animationController.hasFinished(-1548660657))
			animationController.advanceTime(delta, -602227021);
	}

	@Override
	public CylinderBounds getAltModel(Canvas2 gl) {
		return null;
	}

	@Override
	boolean hitTest(Canvas2 gl, int x, int y, int z) {
		return false;
	}

	@Override
	void renderSimple(Canvas2 gl) {
		Model model = buildModel(gl, 0, locId * -641237043,
				1735617356);
		if (model != null)
			applyModel(gl, model,
					(this.getTransformMatrix()), -1511956678);
	}

	/**
	 * Drawing this entity against another scene entity is not supported and always throws.
	 */
	@Override
	final void unsupportedDraw(Canvas2 gl, SceneEntity entity,
			int x, int y, int z, boolean flag, int dummy) {
		throw new IllegalStateException();
	}

	public final boolean isAnimatorIdleB() {
		if (animationController == null
				|| animationController.hasFinished(-1496389096))
			return true;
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
	RenderResult renderAnimated(Canvas2 gl) {
		Model model = buildModel(gl, 0x800 | (animationSpeed * 1275863207 != 0 ? 5 : 0), locId * -641237043, 1735617356);
		if (model == null)
			return null;
		if (animationSpeed * 1275863207 != 0)
			model.setAnimationSpeed(animationSpeed * 1627731968);
		Matrix3x4 matrix = (this.getTransformMatrix());
		applyModel(gl, model, matrix, -728618742);
		RenderResult result
			= ProgressBarRenderer.obtainPooledNode(false, (byte) -23);
		model.computeTransform(matrix, cachedRenderables[0], 0);
		if (emitterContext != null) {
			ColourUtils colour = emitterContext.getColour();
			gl.applyColour(colour);
		}
		isReady = model.isLoaded();
		animationFrame = model.getFrame() * -631725801;
		model.release();
		return result;
	}

	@Override
	boolean isLoaded2() {
		// Reports the value recorded by the last animated render, or true if none has run yet.
		return this.isReady;
	}

	@Override
	boolean isLoaded3() {
		return this.isReady;
	}

	@Override
	public int getAnimationFrameA() {
		return animationFrame * 374777511;
	}

	@Override
	public int getAnimationFrameB(byte dummy) {
		return animationFrame * 374777511;
	}

	@Override
	public CylinderBounds getModelB(Canvas2 gl) {
		return null;
	}

	@Override
	public CylinderBounds getModelC(Canvas2 gl) {
		return null;
	}

	@Override
	RenderResult renderAnimated2(Canvas2 gl) {
		Model model = buildModel(gl, 0x800 | (animationSpeed * 1275863207 != 0 ? 5 : 0), locId * -641237043, 1735617356);
		if (model == null)
			return null;
		if (animationSpeed * 1275863207 != 0)
			model.setAnimationSpeed(animationSpeed * 1627731968);
		Matrix3x4 matrix = (this.getTransformMatrix());
		applyModel(gl, model, matrix, -2030285211);
		RenderResult result
			= ProgressBarRenderer.obtainPooledNode(false, (byte) 7);
		model.computeTransform(matrix, cachedRenderables[0], 0);
		if (emitterContext != null) {
			ColourUtils colour = emitterContext.getColour();
			gl.applyColour(colour);
		}
		isReady = model.isLoaded();
		animationFrame = model.getFrame() * -631725801;
		model.release();
		return result;
	}

	@Override
	final void rejectStateChange3(int dummy) {
		throw new IllegalStateException();
	}

	@Override
	boolean isLoaded4() {
		return this.isReady;
	}

	@Override
	boolean hitTest3(Canvas2 gl, int x, int y) {
		return false;
	}

	public AnimatedLocEntity(RenderContext2 context, int id, int startFrame, int level,
			int renderLevel, int localX, int height, int localY, int tileX1, int tileY1,
			int tileX2, int tileY2, int speed, boolean override,
			int variantId) {
		super(context, level, renderLevel, localX, height, localY, tileX1, tileY1, tileX2,
				tileY2, false, (byte) 0);
		// locId is passed on to buildModel through the same read multiplier in every render path.
		locId = id * -1987476219;
		animationSpeed = speed * 434603799;
		variant = variantId * 1558986209;
		ModelDefinition def = (AnimatedModelState.objectCache
				.getDefinition(-641237043 * locId, -108548062));
		// The definition's sizeScale field supplies the animation id here.
		int animationId = def.sizeScale * 996477149;
		// -1 means the definition has no animation
		if (animationId != -1) {
			animationController = new OwnedAnimationController(this,
					false);
			// Example: a definition with animated false gives mode 2, and override then replaces
			// it with 1.
			int mode = def.animated ? 0 : 2;
			if (override)
				mode = 1;
			// Starts playback at startFrame immediately, so the first render already sees a
			// running controller.
			animationController.play(animationId, startFrame, mode, false, -1103991707);
		}
		// Reserves one renderable slot, which each animated render writes through
		// cachedRenderables[0].
		allocateRenderables(1, -1839257911);
	}

	@Override
	boolean hitTest2(Canvas2 gl, int x, int y) {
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
	final void unsupportedDraw2(Canvas2 gl, SceneEntity entity,
			int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void rejectStateChange() {
		throw new IllegalStateException();
	}

	@Override
	RenderResult renderAnimated3(Canvas2 gl) {
		Model model = buildModel(gl, 0x800 | (animationSpeed * 1275863207 != 0 ? 5 : 0), locId * -641237043, 1735617356);
		if (model == null)
			return null;
		if (animationSpeed * 1275863207 != 0)
			model.setAnimationSpeed(animationSpeed * 1627731968);
		Matrix3x4 matrix = (this.getTransformMatrix());
		applyModel(gl, model, matrix, -864875329);
		RenderResult result
			= ProgressBarRenderer.obtainPooledNode(false, (byte) -45);
		model.computeTransform(matrix, cachedRenderables[0], 0);
		if (emitterContext != null) {
			ColourUtils colour = emitterContext.getColour();
			gl.applyColour(colour);
		}
		isReady = model.isLoaded();
		animationFrame = model.getFrame() * -631725801;
		model.release();
		return result;
	}

	void applyModel(Canvas2 gl, Model model,
			Matrix3x4 matrix, int dummy) {
		model.setTransform(matrix);
		ModelPart[] modelSkeleton = model.getParts();
		ModelFace[] modelMesh = model.getFaces();
		// replace a missing or removed emitter context when the model has parts or faces
		if (emitterContext == null || emitterContext.removed) {
			// A model with neither parts nor faces leaves the context null, so no emitter update
			// or colour is applied.
			if (modelSkeleton != null || modelMesh != null)
				emitterContext = EmitterContext.create(client.currentTick * -2063394069, true);
		}
		if (emitterContext != null) {
			// Updated on every apply with the current tick, so it follows the model each frame it
			// is drawn.
			emitterContext.update(gl, client.currentTick * -2063394069,
					modelSkeleton, modelMesh, false);
			// Uses the entity's plane and stored bounds.
			emitterContext.setPosition(plane, minX, maxX, minY, maxYTemp);
		}
	}

	/**
	 * Shares the guard used by the other animator setters: no controller or a finished one ignores
	 * delta.
	 */
	public final void setAnimatorRate(int delta) {
		if (animationController != null
				&& !animationController.hasFinished(-1811308688))
			animationController.advanceTime(delta, -1207673942);
	}

	@Override
	void renderOutline(Canvas2 gl) {
		Model model = buildModel(gl, 0, locId * -641237043,
				1735617356);
		if (model != null)
			applyModel(gl, model,
					(this.getTransformMatrix()), -750622156);
	}

	public final void setAnimatorLoop(int delta) {
		if (animationController != null
				&& !animationController.hasFinished(-1020867872))
			animationController.advanceTime(delta, -1632216387);
	}

	/**
	 * Same lookup and build as buildModel; the controller is passed only while unfinished, and
	 * gridAbove is null at renderPlane 3.
	 */
	Model buildModelAt(Canvas2 gl, int flags, int id) {
		ModelDefinition def = (AnimatedModelState.objectCache
				.getDefinition(id, -1255948961));
		HeightGrid grid
			= renderContext.heightGrids[plane];
		HeightGrid gridAbove
			= (renderPlane < 3
			   ? renderContext.heightGrids[renderPlane + 1]
			   : null);
		Vector3 position
			= this.getTransform().position;
		if (animationController != null
				&& !animationController.hasFinished(774672351))
			return def.buildModel(gl, flags, true, grid, gridAbove,
					(int) position.x,
					(int) position.y,
					(int) position.z, animationController,
					(byte) 2, 571396161);
		return def.buildModel(gl, flags, true, grid, gridAbove,
				(int) position.x,
				(int) position.y,
				(int) position.z, null, (byte) 2,
				590106023);
	}

	@Override
	public CylinderBounds getOverlayModel(Canvas2 gl, byte dummy) {
		return null;
	}

	public final boolean isAnimatorRunningD() {
		if (animationController == null
				|| animationController.hasDelayPending(-1042143595))
			return false;
		return true;
	}

	/**
	 * Answers with the load state recorded by the last animated render.
	 */
	@Override
	boolean isHighQuality(int dummy) {
		return this.isReady;
	}

	@Override
	boolean hitTest4(Canvas2 gl, int x, int y) {
		return false;
	}

	public final boolean isAnimatorRunningE() {
		if (animationController == null
				|| animationController.hasDelayPending(250576120))
			return false;
		return true;
	}

	/**
	 * Resets the emitter context if one exists; with none, the call does nothing.
	 */
	public void resetModelStateA(byte dummy) {
		if (emitterContext != null)
			emitterContext.reset();
	}

	public final boolean isAnimatorIdleC() {
		if (animationController == null
				|| animationController.hasFinished(-109921574))
			return true;
		return false;
	}

	/**
	 * Builds the model the same way as buildModel, including the null gridAbove on the top render
	 * plane.
	 */
	Model buildModelAlt(Canvas2 gl, int flags, int id) {
		ModelDefinition def = (AnimatedModelState.objectCache
				.getDefinition(id, 649928089));
		HeightGrid grid
			= renderContext.heightGrids[plane];
		HeightGrid gridAbove
			= (renderPlane < 3
			   ? renderContext.heightGrids[renderPlane + 1]
			   : null);
		Vector3 position
			= this.getTransform().position;
		if (animationController != null
				&& !animationController.hasFinished(1001025247))
			return def.buildModel(gl, flags, true, grid, gridAbove,
					(int) position.x,
					(int) position.y,
					(int) position.z, animationController,
					(byte) 2, -926062384);
		return def.buildModel(gl, flags, true, grid, gridAbove,
				(int) position.x,
				(int) position.y,
				(int) position.z, null, (byte) 2,
				1612252329);
	}

	/**
	 * Returns the variant given to the constructor, read back through its multiplier.
	 */
	public int getVariant(int dummy) {
		return variant * 598787617;
	}

	/**
	 * Follows the same steps as applyModel: set the transform, create the emitter context if
	 * needed, then update and position it.
	 */
	void applyModelToState(Canvas2 gl, Model model,
			Matrix3x4 matrix) {
		model.setTransform(matrix);
		ModelPart[] modelSkeleton = model.getParts();
		ModelFace[] modelMesh = model.getFaces();
		if (emitterContext == null || emitterContext.removed) {
			if (modelSkeleton != null || modelMesh != null)
				emitterContext = EmitterContext.create(client.currentTick * -2063394069, true);
		}
		if (emitterContext != null) {
			emitterContext.update(gl, client.currentTick * -2063394069,
					modelSkeleton, modelMesh, false);
			emitterContext.setPosition(plane, minX, maxX, minY, maxYTemp);
		}
	}

	/**
	 * Same steps as applyModelToState, with the same lazy creation of the emitter context.
	 */
	void applyModelToStateCopy(Canvas2 gl, Model model,
			Matrix3x4 matrix) {
		model.setTransform(matrix);
		ModelPart[] modelSkeleton = model.getParts();
		ModelFace[] modelMesh = model.getFaces();
		if (emitterContext == null || emitterContext.removed) {
			if (modelSkeleton != null || modelMesh != null)
				emitterContext = EmitterContext.create(client.currentTick * -2063394069, true);
		}
		if (emitterContext != null) {
			emitterContext.update(gl, client.currentTick * -2063394069,
					modelSkeleton, modelMesh, false);
			emitterContext.setPosition(plane, minX, maxX, minY, maxYTemp);
		}
	}

	/**
	 * Resets the emitter context only when one exists; resetModelStateC behaves the same.
	 */
	public void resetModelStateB() {
		if (emitterContext != null)
			emitterContext.reset();
	}

	public void resetModelStateC() {
		if (emitterContext != null)
			emitterContext.reset();
	}
}
