/**
 * Represents a non-player actor whose appearance, animations, icons and hit tests come from an
 * assigned NpcDefinition, sometimes resolved to a variant. applyDefinition installs the definition
 * and can copy its name and defaultSize. The build methods then ask the definition for a model in
 * models[0], using the current animation controllers, tint window and movement offsets. The render
 * and hit-test methods usually call a build first, use the models, and set every slot back to null
 * before returning, so each pass starts from an empty array. pushStep and the teleport methods
 * keep a step history in pathX, pathY and pathMoveType, with index 0 as the newest tile. Many
 * methods with letter or number suffixes repeat the body of a same-named method.
 */
public class Npc extends Actor {
	public static int sharedSeed;
	public int walkSpeed = 1311728677;
	public int turnSpeed = -1015928127;
	public MeshData meshData;
	public static int lastTickStamp;
	int[] queueY;
	/**
	 * getTransformIdValue returns this override, read through its factor, ahead of anything from
	 * the definition whenever that product is not -1.
	 */
	public int overrideId = -3098035;
	/**
	 * shadowDelta and the three pulseMin fields are filled by randomizeTimers. When
	 * definition.rotatesWithLook is set they are passed as the four tint arguments for each model,
	 * in the order pulseMinA, shadowDelta, pulseMinB, pulseMinC.
	 */
	int shadowDelta;
	public NpcDefinition definition;
	/**
	 * queueX and queueY are parallel six-entry arrays indexed directly by the getQueue and
	 * setQueue methods. No bounds are checked, so an index outside 0 to 5 throws
	 * ArrayIndexOutOfBoundsException. queueY is allocated in each constructor rather than here.
	 */
	int[] queueX = new int[6];
	/**
	 * applyDefinition copies this from definition.name when updateName is true. It keeps its old
	 * value when a null definition is applied.
	 */
	public String name;
	int pulseMinA;
	/**
	 * applyDefinition copies this from the definition's defaultSize, through a fixed factor, when
	 * updateSize is true. It is left unchanged when the definition is null.
	 */
	public int sizeScale;
	int pulseMinB;
	int pulseMinC;
	static {
		sharedSeed = 55620811;
		lastTickStamp = -1263873215;
	}
	@Override
	int getModelHeight() {
		// Without a definition the height is 0; otherwise it is the definition's heightOffset, the
		// same value the getWidth methods return.
		if (definition == null) return 0;
		return definition.heightOffset * 564155725;
	}
	@Override
	public int getNegativeLevel(byte dummy) {
		// Returns one more than the entity index, so index 0 gives 1; getLevel returns the index
		// without the added one.
		return 1 + entityIndex * 1297544125;
	}
	/**
	 * Draws fresh random tint parameters: pulseMinA in 32 to 35, shadowDelta 3 or 4, and pulseMinB
	 * 16 to 18. pulseMinC is 0 to 5 when the movementFlags preference is 1, and 0 to 11 otherwise.
	 * Each value is stored multiplied by a fixed factor.
	 */
	void randomizeTimers(byte dummy) {
		// Math.random() lies in [0, 1), so the cast truncates to 0 through 3. A draw of 0.9 gives
		// 32 + 3 = 35, and 36 can never be reached.
		pulseMinA = (32 + (int) (Math.random() * 4.0)) * -1211648607;
		shadowDelta = (3 + (int) (Math.random() * 2.0)) * 878184261;
		pulseMinB = (16 + (int) (Math.random() * 3.0)) * 2091057467;
		// The preference is read only when this method runs, so it fixes the range for this NPC's
		// pulseMinC at that moment.
		if (PreferencesHolder.preferences.movementFlags.getValue(-2044105356) == 1) pulseMinC = (int) (Math.random() * 6.0) * 152534917;
		else pulseMinC = (int) (Math.random() * 12.0) * 152534917;
	}
	/**
	 * Replaces the definition and refreshes both name and sizeScale from it.
	 */
	public void setDefinition(NpcDefinition definition, byte dummy) {
		applyDefinition(definition, true, true, (byte) -70);
	}
	/**
	 * Builds the current frame into models[0] and positions it. Returns false, with models[0]
	 * null, when the definition produces no model. definition is dereferenced without a check, so
	 * callers must make sure it is set. Offset and tint bits are added to flags before the
	 * definition sees them, while applyEffects gets the caller's flags unchanged.
	 */
	boolean buildModel(Canvas2 canvas, int flags, byte dummy) {
		// The animation pass gets the flags as they were passed in
		int requestedFlags = flags;
		// The sequence is dereferenced below without a null check, so getCurrentSequence must
		// always supply one.
		AnimationSequence sequence = getCurrentSequence((byte) -35);
		// The main controller is passed only when it has a sequence and no delay is pending;
		// otherwise null goes to the definition in its place.
		AnimationController animController
			= (this.animController.hasSequence(-1472997701)
			   && !this.animController.hasDelayPending(1616289928))
			  ? this.animController : null;
		// The secondary controller joins when it has a sequence and either needs no condition or
		// the main controller was dropped above. A conditional secondary therefore never plays
		// alongside an active main controller.
		ConditionalAnimationController secondaryAnim
			= ((this.secondaryAnimController.hasSequence(-774231414))
			   && (!this.secondaryAnimController.requiresCondition
			       || animController == null))
			  ? this.secondaryAnimController : null;
		// dx and dy also choose between the two applyOffset paths further down.
		int dx = -2135605289 * sequence.dx;
		int dy = sequence.dy * -31360129;
		// Any offset or rotation in the current sequence forces the three low flag bits on; with
		// all four at zero the flags stay as given.
		if (dx != 0 || dy != 0 || -77142725 * sequence.rotationA != 0
		    || 228556617 * sequence.rotationB != 0)
			flags |= 7;
		// The tint window is half-open: it applies from tintStartTick up to but not including
		// tintEndTick, and never when tintA is 0. With start 100 and end 110, ticks 100 to 109 are
		// tinted and tick 110 is not.
		boolean isTinted = (tintA != 0
				    && (client.currentTick * -2063394069
					>= -491478593 * tintStartTick)
				    && (client.currentTick * -2063394069
					< -2015437039 * tintEndTick));
		// Bit 0x80000 is added only when the tint further down will also be applied, so the
		// definition's build and the later tint agree.
		if (isTinted) flags |= 0x80000;
		int frame = (orientation.getAngle(-1556587725));
		// The result goes into models[0] and into a local; no other slot of models is written
		// here.
		Model model = models[0]
			= definition.buildModelForRender(canvas, flags,
							 GlobalRegistry
							     .resourceCache,
							 ScopeKind.filterA,
							 ScopeKind.filterA,
							 animController,
							 secondaryAnim, effectAnims,
							 modelOffsets, frame, meshData,
							 getTransformIdValue
							     (-1406771111),
							 false, -761804965);
		// A missing model ends the build before modelHeight, attachModel or the offsets are
		// touched, so those keep the values from the previous successful build.
		if (model == null) return false;
		// modelHeight is refreshed from each built model before prepare and attachModel run on it.
		modelHeight = 1394598093 * model.getHeight();
		model.prepare();
		attachModel(model, 1100148877);
		// With no sequence offset, both offset arguments are getWidth shifted left by 9, which is
		// width times 512. A width of 2 gives 1024.
		if (dx == 0 && dy == 0)
			applyOffset(frame, getWidth((short) 7681) << 9,
				  getWidth((short) 7681) << 9, 0, 0, (byte) -22);
		else {
			// With an offset, the sequence's dx, dy and speeds drive applyOffset, then rotationX
			// and rotationY rotate models[0]. rotationZ moves it along the second axis with
			// translate. A zero value skips its step.
			applyOffset(frame, dx, dy, (sequence.speedX * 1367167195),
				  -1532118095 * sequence.speedY, (byte) -65);
			if (1104515213 * rotationX != 0)
				models[0].rotateX(1104515213 * rotationX);
			if (-1333105741 * rotationY != 0)
				models[0].rotateY(-1333105741 * rotationY);
			if (1616911041 * rotationZ != 0)
				models[0].translate(0, 1616911041 * rotationZ, 0);
		}
		// Only the low byte of tintA is used as the tint strength, so a stored 0x1FF tints with
		// 0xFF.
		if (isTinted)
			model.tint(tintR, tintG, tintB, tintA & 0xff);
		// Effects come last, after offsets and tint, and receive the original caller flags rather
		// than the widened ones.
		applyEffects(canvas, sequence, requestedFlags, dx, dy, frame,
			       2067854072);
		return true;
	}
	@Override
	public CylinderBounds getOverlayModel(Canvas2 canvas, byte dummy) {
		return null;
	}
	@Override
	RenderResult renderWithShadow(Canvas2 canvas, int dummy) {
		if (definition == null
		    || !buildModel(canvas, 526336, (byte) 4))
			return null;
		// matrix is the actor's own transform; shadowMatrix is a fresh matrix from the canvas that
		// receives a copy of it plus the shadow lift.
		Matrix3x4 matrix = getTransformMatrix();
		Transform transformMat = getTransform();
		Matrix3x4 shadowMatrix = canvas.acquireMatrix();
		int frame = orientation.getAngle(-1556587725);
		// World x and z are shifted right by 9 to get tile indices, so one tile spans 512 units: x
		// = 1536 falls in tile 3. A position outside the tile grid throws
		// ArrayIndexOutOfBoundsException.
		SceneNode tile
			= (renderContext.tiles[this.plane]
			   [(int) transformMat.position.x >> 9]
			   [(int) transformMat.position.z >> 9]);
		// shadowFade moves a tenth of the way toward this tile's ground item height on each call,
		// or a tenth toward 0 when the tile has none. With fade 100 and item height 50 the
		// difference is 50 and the new fade is 95. With no item, 100 becomes 90, 5 becomes 4, and
		// 1 becomes 0, because the float result is truncated.
		if (tile != null && tile.groundItem != null) {
			int zArcUpper
				= -767938695 * shadowFade - tile.groundItem.height;
			shadowFade
				= (1923484361
				   * (int) (-767938695 * shadowFade
					    - zArcUpper / 10.0F));
		} else
			shadowFade
				= (1923484361
				   * (int) ((shadowFade * -767938695)
					    - (shadowFade * -767938695) / 10.0F));
		// The shadow matrix is lifted by 20 plus the current fade, so a fade of 95 translates y by
		// -115.
		shadowMatrix.copyFrom(matrix);
		shadowMatrix.addTranslation(0.0F, -20 - -767938695 * shadowFade,
					    0.0F);
		AnimationSequence sequence = getCurrentSequence((byte) -49);
		// When the definition has variants, the variant resolved with nullSlot filters decides
		// whether a ring model is drawn; otherwise the base definition decides. The result is
		// dereferenced, so resolveVariant must not return null here.
		NpcDefinition npcDef = (definition.variantIds != null
					? definition.resolveVariant(EntityFilter
									.nullSlot,
								    EntityFilter
									.nullSlot,
								    135420868)
					: definition);
		// Reset before any drawing. A drawn ring model sets it true, and the cleanup loop at the
		// end ORs in transparency from each model.
		hasRenderedModel = false;
		RenderResult renderable = null;
		// The ring model is drawn only when the characterShadows preference is 1, the resolved
		// definition has an idle, and the current sequence is valid.
		if (PreferencesHolder.preferences.characterShadows.getValue(-1512820378) == 1
		    && npcDef.hasIdle && sequence.valid) {
			// Unlike buildModel, this pass takes the main controller only when it has a sequence
			// and a delay is pending.
			AnimationController animController
				= (this.animController.hasSequence(-1406465590)
				   && this.animController.hasDelayPending(-340022658))
				  ? this.animController : null;
			ConditionalAnimationController secondaryAnim
				= ((this.secondaryAnimController
				    .hasSequence(-1611265869))
				   && (!this.secondaryAnimController.requiresCondition
				       || animController == null))
				  ? this.secondaryAnimController : null;
			// The ring model is derived from models[0], the actor's rotation values and the
			// definition's animDelay, shortA, shortB, byteA and byteB. The shorts are masked with
			// 0xffff and the bytes with 0xff, so a stored byte of -1 arrives as 255. The secondary
			// controller is passed in preference to the main one when both are present.
			Model model
				= HuffmanCodec.buildRingModel(canvas, frame,
							      (1104515213
							       * rotationX),
							      (-1333105741
							       * rotationY),
							      (1616911041
							       * rotationZ),
							      (-1578260415
							       * (definition
								  .animDelay)),
							      models[0],
							      (definition.shortA
							       & 0xffff),
							      (definition.shortB
							       & 0xffff),
							      (definition.byteA
							       & 0xff),
							      (definition.byteB
							       & 0xff),
							      (secondaryAnim != null
							       ? secondaryAnim
							       : animController),
							      -1491968313);
			if (model != null) {
				// Grows the renderable cache to models.length + 1 so the ring model has its own
				// slot after the per-model slots.
				if (cachedRenderables == null
				    || (cachedRenderables.length
					< 1 + models.length))
					allocateRenderables((models.length
							     + 1),
							    -613828934);
				// A node is taken as soon as the ring model exists; otherwise one is taken after
				// the cache check below.
				renderable = ProgressBarRenderer.obtainPooledNode
						 (hasOverlayTextFlag((byte) -103), (byte) 34);
				hasRenderedModel = true;
				// Clipping is off only while the ring model draws and is turned back on before the
				// regular models.
				canvas.setClipEnabled(false);
				model.renderShadow(shadowMatrix,
						   cachedRenderables[models.length],
						   0);
				canvas.setClipEnabled(true);
			}
		}
		// Without a ring model the cache needs only one slot per model; a cache grown larger
		// earlier is kept as it is.
		if (cachedRenderables == null
		    || cachedRenderables.length < models.length)
			allocateRenderables(models.length, 606379822);
		if (renderable == null)
			renderable = ProgressBarRenderer.obtainPooledNode(hasOverlayTextFlag((byte) -8), (byte) -24);
		// renderModels runs before the per-model shadow pass below and uses the same lifted
		// shadowMatrix.
		renderModels(canvas, models, shadowMatrix, false, 271758818);
		// Slot i pairs models[i] with cachedRenderables[i]; an empty model slot marks its
		// renderable not visible instead of drawing.
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				// Models are tinted with this NPC's random values from randomizeTimers only when
				// the definition's rotatesWithLook flag is set.
				if (definition.rotatesWithLook)
					models[i].tint(-425103775 * pulseMinA,
						       54555533 * shadowDelta,
						       pulseMinB * 1264857075,
						       (pulseMinC
							* -1064525491));
				models[i].renderShadow(shadowMatrix,
						       cachedRenderables[i],
						       0);
			} else
				cachedRenderables[i].visible = false;
		}
		// With an overlay renderer present, its colour becomes the canvas colour mask after all
		// models are drawn.
		if (overlayRenderer != null) {
			ColourUtils colour = overlayRenderer.getColour();
			canvas.setColourMask(colour);
		}
		// hasRenderedModel picks up transparency from any model. Every slot is then cleared so the next
		// build starts from an empty array.
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null)
				hasRenderedModel |= models[i].isTransparent();
			models[i] = null;
		}
		// Stamps lastFrame with the current render cycle once drawing and cleanup are done.
		lastFrame = -213618651 * client.renderCycle;
		return renderable;
	}
	/**
	 * True exactly when a definition is assigned; nothing is built or resolved.
	 */
	public final boolean hasDefinition(int dummy) {
		if (definition == null) return false;
		return true;
	}
	@Override
	void renderIdle(Canvas2 canvas, byte dummy) {
		// With alwaysRender set, the build is skipped and the models from the last build are
		// redrawn. Without it, a failed build draws nothing.
		if (definition == null
		    || (!alwaysRender
			&& !(buildModel(canvas, 0, (byte) 4))))
			return;
		// A fresh canvas matrix gets a copy of the transform raised by 5 on y, a fixed lift with
		// no shadowFade involved.
		Matrix3x4 matrix = canvas.acquireMatrix();
		matrix.copyFrom(getTransformMatrix());
		matrix.addTranslation(0.0F, -5.0F, 0.0F);
		renderModels(canvas, models, matrix, alwaysRender, 563805085);
		for (int i = 0; i < models.length; i++)
			models[i] = null;
	}
	/**
	 * Appends one step to the path history: the new head is the current head moved one tile in the
	 * given direction, with moveType stored beside it. Before the step is added, a main or slot
	 * animation whose sequence priority is 1 is stopped.
	 */
	public final void pushStep(Direction direction, int moveType,
				   int dummy) {
		int x = pathX[0];
		int y = pathY[0];
		// Direction codes map to tile deltas: 0 is y-1, 1 is x-1 y+1, 2 is x-1, 3 is y+1, 4 is x+1
		// y-1, 5 is x+1 y+1, 6 is x+1, and 7 is x-1 y-1. Any other code leaves x and y unchanged,
		// so the current head tile is pushed again.
		switch (direction.code * -1746022617) {
		case 0:
			y--;
			break;
		case 1:
			x--;
			y++;
			break;
		case 2:
			x--;
			break;
		case 3:
			y++;
			break;
		case 4:
			x++;
			y--;
			break;
		case 5:
			x++;
			y++;
			break;
		case 6:
			x++;
			break;
		case 7:
			x--;
			y--;
			break;
		}
		// A main sequence with priority 1 is cancelled and cachedPath is dropped; a sequence with
		// any other priority keeps playing through the step.
		if (animController.hasSequence(-1812258367)
		    && (animController.getSequence(-1008075271).priority
			* 240040745) == 1) {
			cachedPath = null;
			animController.playSequenceOnce(-1, 1297138477);
		}
		// A slot with sequenceId -1 is empty and skipped. A slot is stopped only when its
		// definition is animated, its sizeScale is not -1, and that sizeScale names a sequence
		// whose priority is 1. A stopped slot also has its sequenceId reset.
		for (int i = 0; i < animSlots.length; i++) {
			if (-1 != 1278332037 * animSlots[i].sequenceId) {
				ModelDefinition modelDef
					= (AnimatedModelState.objectCache.loadEntryAlt
					   (1278332037 * animSlots[i].sequenceId,
					    125038787));
				if (!modelDef.animated
				    || (-1 == (996477149
					       * modelDef.sizeScale))
				    || (ItemList.sequenceDefs
					    .getSequenceDef(996477149
							    * modelDef.sizeScale,
							    (short) -19688)
					    .priority) * 240040745 != 1)
					continue;
				animSlots[i].slotAnim.playSequenceOnce(-1, 2056010932);
				animSlots[i].sequenceId = -460737613;
			}
		}
		// pathLength grows only while it is below pathX.length - 1. Once the history is full, the
		// shift below drops the oldest entry.
		if (-906131483 * pathLength < pathX.length - 1)
			pathLength += 965697005;
		// Entries move from the back, so none is overwritten before it is copied. With a length of
		// 3, index 3 takes 2, then 2 takes 1, then 1 takes 0, leaving index 0 free for the new
		// head.
		for (int i = pathLength * -906131483; i > 0; i--) {
			pathX[i] = pathX[i - 1];
			pathY[i] = pathY[i - 1];
			pathMoveType[i] = pathMoveType[i - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		// The cast keeps only the low byte of moveType, so 300 is stored as 44.
		pathMoveType[0] = (byte) moveType;
	}
	/**
	 * Places the NPC at tile x, y on the given plane. A nearby non-instant move is queued as a
	 * standard step, so the NPC walks there. An instant or distant move clears the path and sets
	 * the world position directly.
	 */
	public void teleportTo(int plane, int x, int y, boolean instant,
			       int offset, int dummy) {
		// Both planes start at the given plane. renderPlane moves up one when isBlocked reports true
		// for the target, while plane keeps the given plane.
		renderPlane = (byte) plane;
		this.plane = renderPlane;
		if (client.pathEngine.getTileCache(-246686784).isBlocked
		    (x, y, -1864940699))
			renderPlane++;
		// Priority-1 animations are stopped as in pushStep before the move is applied.
		if (animController.hasSequence(-380308678)
		    && ((animController.getSequence(-1008075271).priority
			 * 240040745)
			== 1)) {
			cachedPath = null;
			animController.playSequenceOnce(-1, 1448622043);
		}
		for (int i = 0; i < animSlots.length; i++) {
			if (1278332037 * animSlots[i].sequenceId != -1) {
				ModelDefinition modelDef
					= (AnimatedModelState.objectCache.loadEntryAlt
					   (1278332037 * animSlots[i].sequenceId,
					    -1220143168));
				if (!modelDef.animated
				    || (-1 == (996477149
					       * modelDef.sizeScale))
				    || (ItemList.sequenceDefs
					    .getSequenceDef(996477149
							    * modelDef.sizeScale,
							    (short) -6170)
					    .priority) * 240040745 != 1)
					continue;
				animSlots[i].slotAnim.playSequenceOnce(-1, 1262809706);
				animSlots[i].sequenceId = -460737613;
			}
		}
		boolean canUseDirect = false;
		if (!instant) {
			int dx = x - pathX[0];
			int dy = y - pathY[0];
			// Both deltas must lie within -8 to 8 inclusive: a target 8 tiles away is queued as a
			// step, while one 9 tiles away is placed directly.
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8)
				canUseDirect = true;
		}
		if (canUseDirect) {
			if (pathLength * -906131483 < pathX.length - 1)
				pathLength += 965697005;
			for (int i = pathLength * -906131483; i > 0; i--) {
				pathX[i] = pathX[i - 1];
				pathY[i] = pathY[i - 1];
				pathMoveType[i] = pathMoveType[i - 1];
			}
			pathX[0] = x;
			pathY[0] = y;
			pathMoveType[0] = StepType.standard.value;
		} else {
			// A direct placement empties the path and zeroes movement progress before the new head
			// is written.
			pathLength = 0;
			moveProgressX = 0;
			moveProgressY = 0;
			pathX[0] = x;
			pathY[0] = y;
			// Only x and z are replaced and the copy keeps the current y. Tile x 10 with offset 1
			// gives 10 * 512 + 256 = 5376, and tile y maps to world z the same way.
			Vector3 vector
				= Vector3.copyOf(getTransform().position);
			vector.x = ((pathX[0] << 9) + (offset << 8));
			vector.z = ((pathY[0] << 9) + (offset << 8));
			setPosition(vector);
			// The temporary vector goes back to its pool after setPosition, so nothing may keep a
			// reference to it.
			vector.recycle();
			// The overlay is reset only for a direct placement, not for a queued step.
			if (overlayRenderer != null) overlayRenderer.reset();
		}
	}
	@Override
	public Vector3 getOffset3() {
		return Vector3.zero();
	}
	/**
	 * The y offset is the milliseconds per client cycle times the scenic definition's
	 * ambientSoundId, both read on each call. Text, style and effect pass through to drawText
	 * unchanged.
	 */
	public void drawOverlayText(String text, int style, int effect, int dummy) {
		int yOffset = ByteReader.getMillisPerCycle(506410277)
				 * (-722368031 * ColorSource.scenicDefinition.ambientSoundId);
		drawText(text, style, effect, yOffset, -577424905);
	}
	@Override
	public int getHeadIcon(byte dummy) {
		if (definition.variantIds != null) {
			NpcDefinition npcDef
				= definition.resolveVariant(ScopeKind.filterA,
							    ScopeKind.filterA,
							    135420868);
			if (npcDef != null
			    && -1 != npcDef.headIconId * 396125443)
				return npcDef.headIconId * 396125443;
		}
		return 396125443 * definition.headIconId;
	}
	@Override
	public int getIdleAnim(byte dummy) {
		if (definition.variantIds != null) {
			NpcDefinition npcDef
				= definition.resolveVariant(ScopeKind.filterA,
							    ScopeKind.filterA,
							    135420868);
			if (npcDef != null && npcDef.idleAnimId * -714799803 != -1)
				return -714799803 * npcDef.idleAnimId;
		}
		if (definition.idleAnimId * -714799803 != -1)
			return -714799803 * definition.idleAnimId;
		return super.getIdleAnim((byte) -84);
	}
	/**
	 * This flag is the argument the render methods pass to obtainPooledNode when taking a node.
	 */
	boolean hasOverlayTextFlag(byte dummy) {
		return definition.interactable;
	}
	@Override
	int getWidth2() {
		if (definition == null) return 0;
		return definition.heightOffset * 564155725;
	}
	@Override
	boolean hitTest(Canvas2 canvas, int x, int y, int dummy) {
		if (definition == null
		    || !buildModel(canvas, 131072, (byte) 4))
			return false;
		Matrix3x4 matrix = getTransformMatrix();
		boolean result = false;
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				boolean clickBelow;
				// clickBelow is true when heightOffset is positive. Otherwise it depends on
				// animDelay being 1 when aniMode is -1, and on aniMode being 1 when it is not. For
				// example, heightOffset 0, aniMode -1 and animDelay 1 give true, while aniMode 2
				// gives false.
				if ((564155725 * definition.heightOffset > 0)
				    || (definition.aniMode * -1481333719 == -1
					? (-1578260415 * definition.animDelay
					   == 1)
					: (1
					   == -1481333719 * definition.aniMode)))
					clickBelow = true;
				else
					clickBelow = false;
				// heightOffset is also passed to the model's hit test as its height argument.
				boolean clicked = models[i].hitTest
						      (x, y, matrix, clickBelow,
						       (564155725
							* (definition
							   .heightOffset)));
				if (clicked) {
					result = true;
					break;
				}
			}
		}
		for (int i = 0; i < models.length; i++)
			models[i] = null;
		return result;
	}
	/**
	 * Creates an NPC for a given entity index with the default sequence, allocates queueY and
	 * draws this NPC's own random tint values.
	 */
	public Npc(RenderContext2 renderContext, int entityIndex) {
		super(renderContext, entityIndex,
		      ResourceCache.defaultSequence);
		queueY = new int[6];
		randomizeTimers((byte) -51);
	}
	@Override
	public int getAnimOverride() {
		if (definition.variantIds != null) {
			NpcDefinition npcDef
				= definition.resolveVariant(ScopeKind.filterA,
							    ScopeKind.filterA,
							    135420868);
			if (npcDef != null && npcDef.idleAnimId * -714799803 != -1)
				return -714799803 * npcDef.idleAnimId;
		}
		if (definition.idleAnimId * -714799803 != -1)
			return -714799803 * definition.idleAnimId;
		return super.getIdleAnim((byte) -31);
	}
	@Override
	public RecordInfo getOverheadInfo(int dummy) {
		if (talkBubble != null && talkBubble.name == null)
			return null;
		return talkBubble;
	}
	/**
	 * No bounds check; i must be 0 to 5.
	 */
	public int getQueueX(int i, int dummy) {
		return queueX[i];
	}
	public int getQueueYValue(int i, int dummy) {
		return queueY[i];
	}
	/**
	 * Writes one x and y pair into the queue arrays, as setQueueXY does.
	 */
	public void setQueue(int i, int x, int y, short dummy) {
		queueX[i] = x;
		queueY[i] = y;
	}
	@Override
	public boolean isHighQuality(int dummy) {
		return ColorSource.settings.enabled;
	}
	public void setQueueXY(int i, int x, int y) {
		queueX[i] = x;
		queueY[i] = y;
	}
	@Override
	public int getNegativeLevel2() {
		return 1 + entityIndex * 1297544125;
	}
	@Override
	public boolean isLoaded2() {
		return ColorSource.settings.enabled;
	}
	@Override
	boolean hitTest2(Canvas2 canvas, int x, int y) {
		if (definition == null
		    || !buildModel(canvas, 131072, (byte) 4))
			return false;
		Matrix3x4 matrix = getTransformMatrix();
		boolean result = false;
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				boolean clickBelow;
				if ((564155725 * definition.heightOffset > 0)
				    || (definition.aniMode * -1481333719 == -1
					? (-1578260415 * definition.animDelay
					   == 1)
					: (1
					   == -1481333719 * definition.aniMode)))
					clickBelow = true;
				else
					clickBelow = false;
				boolean clicked = models[i].hitTest
						      (x, y, matrix, clickBelow,
						       (564155725
							* (definition
							   .heightOffset)));
				if (clicked) {
					result = true;
					break;
				}
			}
		}
		for (int i = 0; i < models.length; i++)
			models[i] = null;
		return result;
	}
	@Override
	public MovementType getMovementTypeA() {
		return MovementType.walk;
	}
	@Override
	public PooledNode getPosition(int dummy) {
		WorldPosition loc
			= client.pathEngine.getWorldPosition((byte) 23);
		return (MenuType.obtainPooled
			(this.plane,
			 ((int) getTransform().position.x
			  + -1268981248 * loc.localX),
			 -(int) getTransform().position.y,
			 ((int) getTransform().position.z
			  + loc.localY * -1275818496),
			 (byte) 9));
	}
	@Override
	public Quaternion getTransform(int dummy) {
		Quaternion quaternion = Quaternion.obtain();
		quaternion.setEulerAngles((TrigTables.toRadians
					   (orientation.position * -1799417135)),
					  0.0F, 0.0F);
		return quaternion;
	}
	@Override
	public Vector3 getOffset(int dummy) {
		return Vector3.zero();
	}
	public void drawOverlayTextB(String text, int style, int effect) {
		int yOffset = ByteReader.getMillisPerCycle(506410277)
				 * (-722368031 * ColorSource.scenicDefinition.ambientSoundId);
		drawText(text, style, effect, yOffset, 1005330324);
	}
	@Override
	public RecordInfo getInfoB() {
		if (talkBubble != null && talkBubble.name == null)
			return null;
		return talkBubble;
	}
	@Override
	public MovementType getMovementTypeE() {
		return MovementType.walk;
	}
	@Override
	public MovementType getMovementTypeB() {
		return MovementType.walk;
	}
	@Override
	public int getLevel2() {
		return 1297544125 * entityIndex;
	}
	@Override
	public PooledNode getPositionB() {
		WorldPosition loc
			= client.pathEngine.getWorldPosition((byte) 32);
		return (MenuType.obtainPooled
			(this.plane,
			 ((int) getTransform().position.x
			  + -1268981248 * loc.localX),
			 -(int) getTransform().position.y,
			 ((int) getTransform().position.z
			  + loc.localY * -1275818496),
			 (byte) 9));
	}
	@Override
	final void unsupportedDraw(Canvas2 canvas, SceneEntity entity,
				     int flags, int stepType,
				     int stepDirection, boolean highQuality,
				     int dummy) {
		throw new IllegalStateException();
	}
	@Override
	public MovementType getMovementType(int dummy) {
		return MovementType.walk;
	}
	@Override
	public Quaternion getTransformB() {
		Quaternion quaternion = Quaternion.obtain();
		quaternion.setEulerAngles((TrigTables.toRadians
					   (orientation.position * -1799417135)),
					  0.0F, 0.0F);
		return quaternion;
	}
	/**
	 * Installs a definition. Cached state in ParameterTable is cleared first only when all three
	 * hold: the definition differs from the current one, resetOnChange is on, and SlotState holds
	 * an entry for this entity index. A null definition is accepted; name and sizeScale then keep
	 * their old values.
	 */
	public void applyDefinition
	    (NpcDefinition definition, boolean updateName, boolean updateSize,
	     byte dummy) {
		// The comparison is by reference, so reapplying the same object never clears the cached
		// state.
		if (definition != this.definition
		    && ClientFlags.resetOnChange
		    && (SlotState.hasEntryWithKey(1297544125 * entityIndex,
						  -1893045892)))
			ParameterTable.clearCachedState((byte) 89);
		this.definition = definition;
		if (this.definition != null) {
			if (updateName)
				name = this.definition.name;
			if (updateSize)
				sizeScale = 1104647481 * this.definition.defaultSize;
		}
		// The overlay is reset on every call, whether or not the definition changed or is null.
		if (overlayRenderer != null)
			overlayRenderer.reset();
	}
	@Override
	public Vector3 getOffset2() {
		return Vector3.zero();
	}
	@Override
	boolean hitTest3(Canvas2 canvas, int x, int y) {
		if (definition == null
		    || !buildModel(canvas, 131072, (byte) 4))
			return false;
		Matrix3x4 matrix = getTransformMatrix();
		boolean result = false;
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				boolean clickBelow;
				if ((564155725 * definition.heightOffset > 0)
				    || (definition.aniMode * -1481333719 == -1
					? (-1578260415 * definition.animDelay
					   == 1)
					: (1
					   == -1481333719 * definition.aniMode)))
					clickBelow = true;
				else
					clickBelow = false;
				boolean clicked = models[i].hitTest
						      (x, y, matrix, clickBelow,
						       (564155725
							* (definition
							   .heightOffset)));
				if (clicked) {
					result = true;
					break;
				}
			}
		}
		for (int i = 0; i < models.length; i++)
			models[i] = null;
		return result;
	}
	@Override
	int getWidth3() {
		if (definition == null) return 0;
		return definition.heightOffset * 564155725;
	}
	@Override
	public CylinderBounds getModelB(Canvas2 canvas) {
		return null;
	}
	@Override
	public CylinderBounds getAltModel(Canvas2 canvas) {
		return null;
	}
	public final boolean hasDefinitionB() {
		if (definition == null) return false;
		return true;
	}
	@Override
	int getWidth(short dummy) {
		if (definition == null) return 0;
		return definition.heightOffset * 564155725;
	}
	@Override
	RenderResult renderAnimated(Canvas2 canvas) {
		if (definition == null
		    || !buildModel(canvas, 526336, (byte) 4))
			return null;
		Matrix3x4 matrix = getTransformMatrix();
		Transform transformMat = getTransform();
		Matrix3x4 shadowMatrix = canvas.acquireMatrix();
		int frame = orientation.getAngle(-1556587725);
		SceneNode tile
			= (renderContext.tiles[this.plane]
			   [(int) transformMat.position.x >> 9]
			   [(int) transformMat.position.z >> 9]);
		// With fade 40 and item height 60 the difference is -20, so the fade rises to 42.
		if (tile != null && tile.groundItem != null) {
			int zArcUpper
				= -767938695 * shadowFade - tile.groundItem.height;
			shadowFade
				= (1923484361
				   * (int) (-767938695 * shadowFade
					    - zArcUpper / 10.0F));
		} else
			shadowFade
				= (1923484361
				   * (int) ((shadowFade * -767938695)
					    - (shadowFade * -767938695) / 10.0F));
		shadowMatrix.copyFrom(matrix);
		shadowMatrix.addTranslation(0.0F, -20 - -767938695 * shadowFade,
					    0.0F);
		AnimationSequence sequence = getCurrentSequence((byte) -40);
		NpcDefinition npcDef = (definition.variantIds != null
					? definition.resolveVariant(EntityFilter
									.nullSlot,
								    EntityFilter
									.nullSlot,
								    135420868)
					: definition);
		hasRenderedModel = false;
		RenderResult renderable = null;
		if (PreferencesHolder.preferences.characterShadows.getValue(-709220821) == 1
		    && npcDef.hasIdle && sequence.valid) {
			AnimationController animController
				= (this.animController.hasSequence(-691471643)
				   && this.animController.hasDelayPending(70438430))
				  ? this.animController : null;
			ConditionalAnimationController secondaryAnim
				= ((this.secondaryAnimController
				    .hasSequence(-1110219872))
				   && (!this.secondaryAnimController.requiresCondition
				       || animController == null))
				  ? this.secondaryAnimController : null;
			Model model
				= HuffmanCodec.buildRingModel(canvas, frame,
							      (1104515213
							       * rotationX),
							      (-1333105741
							       * rotationY),
							      (1616911041
							       * rotationZ),
							      (-1578260415
							       * (definition
								  .animDelay)),
							      models[0],
							      (definition.shortA
							       & 0xffff),
							      (definition.shortB
							       & 0xffff),
							      (definition.byteA
							       & 0xff),
							      (definition.byteB
							       & 0xff),
							      (secondaryAnim != null
							       ? secondaryAnim
							       : animController),
							      -1491968313);
			if (model != null) {
				if (cachedRenderables == null
				    || (cachedRenderables.length
					< 1 + models.length))
					allocateRenderables((models.length
							     + 1),
							    854550986);
				renderable = ProgressBarRenderer.obtainPooledNode
						 (hasOverlayTextFlag((byte) -46), (byte) 21);
				hasRenderedModel = true;
				canvas.setClipEnabled(false);
				model.renderShadow(shadowMatrix,
						   cachedRenderables[models.length],
						   0);
				canvas.setClipEnabled(true);
			}
		}
		if (cachedRenderables == null
		    || cachedRenderables.length < models.length)
			allocateRenderables(models.length, 193003560);
		if (renderable == null)
			renderable = ProgressBarRenderer.obtainPooledNode(hasOverlayTextFlag((byte) -55), (byte) -18);
		renderModels(canvas, models, shadowMatrix, false, 1063438553);
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				if (definition.rotatesWithLook)
					models[i].tint(-425103775 * pulseMinA,
						       54555533 * shadowDelta,
						       pulseMinB * 1264857075,
						       (pulseMinC
							* -1064525491));
				models[i].renderShadow(shadowMatrix,
						       cachedRenderables[i],
						       0);
			} else
				cachedRenderables[i].visible = false;
		}
		if (overlayRenderer != null) {
			ColourUtils colour = overlayRenderer.getColour();
			canvas.setColourMask(colour);
		}
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null)
				hasRenderedModel |= models[i].isTransparent();
			models[i] = null;
		}
		lastFrame = -213618651 * client.renderCycle;
		return renderable;
	}
	@Override
	public PooledNode getPositionC() {
		WorldPosition loc
			= client.pathEngine.getWorldPosition((byte) -57);
		return (MenuType.obtainPooled
			(this.plane,
			 ((int) getTransform().position.x
			  + -1268981248 * loc.localX),
			 -(int) getTransform().position.y,
			 ((int) getTransform().position.z
			  + loc.localY * -1275818496),
			 (byte) 9));
	}
	@Override
	RenderResult renderAnimated2(Canvas2 canvas) {
		if (definition == null
		    || !buildModel(canvas, 526336, (byte) 4))
			return null;
		Matrix3x4 matrix = getTransformMatrix();
		Transform transformMat = getTransform();
		Matrix3x4 shadowMatrix = canvas.acquireMatrix();
		int frame = orientation.getAngle(-1556587725);
		SceneNode tile
			= (renderContext.tiles[this.plane]
			   [(int) transformMat.position.x >> 9]
			   [(int) transformMat.position.z >> 9]);
		// With no item, a negative fade also moves toward zero: -30 becomes -27, and -5 becomes -4
		// because the cast truncates toward zero.
		if (tile != null && tile.groundItem != null) {
			int zArcUpper
				= -767938695 * shadowFade - tile.groundItem.height;
			shadowFade
				= (1923484361
				   * (int) (-767938695 * shadowFade
					    - zArcUpper / 10.0F));
		} else
			shadowFade
				= (1923484361
				   * (int) ((shadowFade * -767938695)
					    - (shadowFade * -767938695) / 10.0F));
		shadowMatrix.copyFrom(matrix);
		shadowMatrix.addTranslation(0.0F,
					    -20 - -767938695 * shadowFade, 0.0F);
		AnimationSequence sequence = getCurrentSequence((byte) 40);
		NpcDefinition npcDef = (definition.variantIds != null
					? definition.resolveVariant(EntityFilter
									.nullSlot,
								    EntityFilter
									.nullSlot,
								    135420868)
					: definition);
		hasRenderedModel = false;
		RenderResult renderable = null;
		if (PreferencesHolder.preferences.characterShadows.getValue(-1554817589) == 1
		    && npcDef.hasIdle && sequence.valid) {
			AnimationController animController
				= (this.animController.hasSequence(-2044953933)
				   && this.animController.hasDelayPending(-53061181))
				  ? this.animController : null;
			ConditionalAnimationController secondaryAnim
				= ((this.secondaryAnimController
				    .hasSequence(-1362787053))
				   && (!this.secondaryAnimController.requiresCondition
				       || animController == null))
				  ? this.secondaryAnimController : null;
			Model model
				= HuffmanCodec.buildRingModel(canvas, frame,
							      (1104515213
							       * rotationX),
							      (-1333105741
							       * rotationY),
							      (1616911041
							       * rotationZ),
							      (-1578260415
							       * (definition
								  .animDelay)),
							      models[0],
							      (definition.shortA
							       & 0xffff),
							      (definition.shortB
							       & 0xffff),
							      (definition.byteA
							       & 0xff),
							      (definition.byteB
							       & 0xff),
							      (secondaryAnim != null
							       ? secondaryAnim
							       : animController),
							      -1491968313);
			if (model != null) {
				if (cachedRenderables == null
				    || (cachedRenderables.length
					< 1 + models.length))
					allocateRenderables((models.length
							     + 1),
							    -1878046389);
				renderable = ProgressBarRenderer.obtainPooledNode
						 (hasOverlayTextFlag((byte) -120), (byte) -18);
				hasRenderedModel = true;
				canvas.setClipEnabled(false);
				model.renderShadow(shadowMatrix,
						   cachedRenderables[models.length],
						   0);
				canvas.setClipEnabled(true);
			}
		}
		if (cachedRenderables == null
		    || cachedRenderables.length < models.length)
			allocateRenderables(models.length, -1809845279);
		if (renderable == null)
			renderable = ProgressBarRenderer.obtainPooledNode(hasOverlayTextFlag((byte) -52), (byte) 112);
		renderModels(canvas, models, shadowMatrix, false, 801071401);
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				if (definition.rotatesWithLook)
					models[i].tint(-425103775 * pulseMinA,
						       54555533 * shadowDelta,
						       pulseMinB * 1264857075,
						       (pulseMinC
							* -1064525491));
				models[i].renderShadow(shadowMatrix,
						       cachedRenderables[i],
						       0);
			} else
				cachedRenderables[i].visible = false;
		}
		if (overlayRenderer != null) {
			ColourUtils colour = overlayRenderer.getColour();
			canvas.setColourMask(colour);
		}
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null)
				hasRenderedModel |= models[i].isTransparent();
			models[i] = null;
		}
		lastFrame = -213618651 * client.renderCycle;
		return renderable;
	}
	@Override
	boolean hitTest4(Canvas2 canvas, int x, int y) {
		if (definition == null
		    || !buildModel(canvas, 131072, (byte) 4))
			return false;
		Matrix3x4 matrix = getTransformMatrix();
		boolean result = false;
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				boolean clickBelow;
				if ((564155725 * definition.heightOffset > 0)
				    || (definition.aniMode * -1481333719 == -1
					? (-1578260415 * definition.animDelay
					   == 1)
					: (1
					   == -1481333719 * definition.aniMode)))
					clickBelow = true;
				else
					clickBelow = false;
				boolean clicked = models[i].hitTest
						      (x, y, matrix, clickBelow,
						       (564155725
							* (definition
							   .heightOffset)));
				if (clicked) {
					result = true;
					break;
				}
			}
		}
		for (int i = 0; i < models.length; i++)
			models[i] = null;
		return result;
	}
	@Override
	public int getIdleAnimB() {
		if (definition.variantIds != null) {
			NpcDefinition npcDef
				= definition.resolveVariant(ScopeKind.filterA,
							    ScopeKind.filterA,
							    135420868);
			if (npcDef != null && npcDef.idleAnimId * -714799803 != -1)
				return -714799803 * npcDef.idleAnimId;
		}
		if (definition.idleAnimId * -714799803 != -1)
			return -714799803 * definition.idleAnimId;
		return super.getIdleAnim((byte) -39);
	}
	@Override
	public CylinderBounds getModelC(Canvas2 canvas) {
		return null;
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
	final void unsupportedDraw2(Canvas2 canvas, SceneEntity entity,
				      int flags, int stepType,
				      int stepDirection, boolean highQuality) {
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
	@Override
	int getTransformId2() {
		if (916779387 * overrideId != -1)
			return overrideId * 916779387;
		if (definition.variantIds != null) {
			NpcDefinition npcDef
				= definition.resolveVariant(ScopeKind.filterA,
							    ScopeKind.filterA,
							    135420868);
			if (npcDef != null && -1 != -429179107 * npcDef.animOverrideId)
				return -429179107 * npcDef.animOverrideId;
		}
		return definition.animOverrideId * -429179107;
	}
	@Override
	public int getHeadIconB() {
		if (definition.variantIds != null) {
			NpcDefinition npcDef
				= definition.resolveVariant(ScopeKind.filterA,
							    ScopeKind.filterA,
							    135420868);
			if (npcDef != null
			    && -1 != npcDef.headIconId * 396125443)
				return npcDef.headIconId * 396125443;
		}
		return 396125443 * definition.headIconId;
	}
	@Override
	public int getHeadIconC() {
		if (definition.variantIds != null) {
			NpcDefinition npcDef
				= definition.resolveVariant(ScopeKind.filterA,
							    ScopeKind.filterA,
							    135420868);
			if (npcDef != null
			    && -1 != npcDef.headIconId * 396125443)
				return npcDef.headIconId * 396125443;
		}
		return 396125443 * definition.headIconId;
	}
	@Override
	public RecordInfo getInfoC() {
		if (talkBubble != null && talkBubble.name == null)
			return null;
		return talkBubble;
	}
	@Override
	public boolean isLoaded3() {
		return ColorSource.settings.enabled;
	}
	@Override
	RenderResult renderAnimated3(Canvas2 canvas) {
		if (definition == null
		    || !buildModel(canvas, 526336, (byte) 4))
			return null;
		Matrix3x4 matrix = getTransformMatrix();
		Transform transformMat = getTransform();
		Matrix3x4 shadowMatrix = canvas.acquireMatrix();
		int frame = orientation.getAngle(-1556587725);
		SceneNode tile
			= (renderContext.tiles[this.plane]
			   [(int) transformMat.position.x >> 9]
			   [(int) transformMat.position.z >> 9]);
		if (tile != null && tile.groundItem != null) {
			int zArcUpper
				= -767938695 * shadowFade - tile.groundItem.height;
			shadowFade
				= (1923484361
				   * (int) (-767938695 * shadowFade
					    - zArcUpper / 10.0F));
		} else
			shadowFade
				= (1923484361
				   * (int) ((shadowFade * -767938695)
					    - (shadowFade * -767938695) / 10.0F));
		shadowMatrix.copyFrom(matrix);
		shadowMatrix.addTranslation(0.0F,
					    -20 - -767938695 * shadowFade, 0.0F);
		AnimationSequence sequence = getCurrentSequence((byte) 11);
		NpcDefinition npcDef = (definition.variantIds != null
					? definition.resolveVariant(EntityFilter
									.nullSlot,
								    EntityFilter
									.nullSlot,
								    135420868)
					: definition);
		hasRenderedModel = false;
		RenderResult renderable = null;
		if (PreferencesHolder.preferences.characterShadows.getValue(-1197888750) == 1
		    && npcDef.hasIdle && sequence.valid) {
			AnimationController animController
				= (this.animController.hasSequence(-547283958)
				   && this.animController.hasDelayPending(-956448125))
				  ? this.animController : null;
			ConditionalAnimationController secondaryAnim
				= ((this.secondaryAnimController
				    .hasSequence(-566225410))
				   && (!this.secondaryAnimController.requiresCondition
				       || animController == null))
				  ? this.secondaryAnimController : null;
			Model model
				= HuffmanCodec.buildRingModel(canvas, frame,
							      (1104515213
							       * rotationX),
							      (-1333105741
							       * rotationY),
							      (1616911041
							       * rotationZ),
							      (-1578260415
							       * (definition
								  .animDelay)),
							      models[0],
							      (definition.shortA
							       & 0xffff),
							      (definition.shortB
							       & 0xffff),
							      (definition.byteA
							       & 0xff),
							      (definition.byteB
							       & 0xff),
							      (secondaryAnim != null
							       ? secondaryAnim
							       : animController),
							      -1491968313);
			if (model != null) {
				if (cachedRenderables == null
				    || (cachedRenderables.length
					< 1 + models.length))
					allocateRenderables((models.length
							     + 1),
							    2082993799);
				renderable = ProgressBarRenderer.obtainPooledNode
						 (hasOverlayTextFlag((byte) -128), (byte) 9);
				hasRenderedModel = true;
				canvas.setClipEnabled(false);
				model.renderShadow(shadowMatrix,
						   cachedRenderables[models.length],
						   0);
				canvas.setClipEnabled(true);
			}
		}
		if (cachedRenderables == null
		    || cachedRenderables.length < models.length)
			allocateRenderables(models.length, 941641439);
		if (renderable == null)
			renderable = ProgressBarRenderer.obtainPooledNode(hasOverlayTextFlag((byte) -45), (byte) 47);
		renderModels(canvas, models, shadowMatrix, false, 1045020184);
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				if (definition.rotatesWithLook)
					models[i].tint(-425103775 * pulseMinA,
						       54555533 * shadowDelta,
						       pulseMinB * 1264857075,
						       (pulseMinC
							* -1064525491));
				models[i].renderShadow(shadowMatrix,
						       cachedRenderables[i],
						       0);
			} else
				cachedRenderables[i].visible = false;
		}
		if (overlayRenderer != null) {
			ColourUtils colour = overlayRenderer.getColour();
			canvas.setColourMask(colour);
		}
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null)
				hasRenderedModel |= models[i].isTransparent();
			models[i] = null;
		}
		lastFrame = -213618651 * client.renderCycle;
		return renderable;
	}
	@Override
	void renderSimple(Canvas2 canvas) {
		if (definition == null
		    || (!alwaysRender
			&& !(buildModel(canvas, 0, (byte) 4))))
			return;
		Matrix3x4 matrix = canvas.acquireMatrix();
		matrix.copyFrom(getTransformMatrix());
		matrix.addTranslation(0.0F, -5.0F, 0.0F);
		renderModels(canvas, models, matrix, alwaysRender, 32566001);
		for (int i = 0; i < models.length; i++)
			models[i] = null;
	}
	@Override
	void renderShadow(Canvas2 canvas) {
		if (definition == null
		    || (!alwaysRender
			&& !(buildModel(canvas, 0, (byte) 4))))
			return;
		Matrix3x4 matrix = canvas.acquireMatrix();
		matrix.copyFrom(getTransformMatrix());
		matrix.addTranslation(0.0F, -5.0F, 0.0F);
		renderModels(canvas, models, matrix, alwaysRender, -158507580);
		for (int i = 0; i < models.length; i++)
			models[i] = null;
	}
	@Override
	void renderOutline(Canvas2 canvas) {
		if (definition == null
		    || (!alwaysRender
			&& !(buildModel(canvas, 0, (byte) 4))))
			return;
		Matrix3x4 matrix = canvas.acquireMatrix();
		matrix.copyFrom(getTransformMatrix());
		matrix.addTranslation(0.0F, -5.0F, 0.0F);
		renderModels(canvas, models, matrix, alwaysRender, 1786435263);
		for (int i = 0; i < models.length; i++)
			models[i] = null;
	}
	@Override
	public Quaternion getTransformC() {
		Quaternion quaternion = Quaternion.obtain();
		quaternion.setEulerAngles((TrigTables.toRadians
					   (orientation.position * -1799417135)),
					  0.0F, 0.0F);
		return quaternion;
	}
	public final boolean hasDefinitionC() {
		if (definition == null) return false;
		return true;
	}
	@Override
	public MovementType getMovementTypeD() {
		return MovementType.walk;
	}
	/**
	 * Creates an NPC without an entity index through Actor's other constructor; queueY and the
	 * tint values are set up as in the indexed constructor.
	 */
	public Npc(RenderContext2 renderContext) {
		super(renderContext, ResourceCache.defaultSequence);
		queueY = new int[6];
		randomizeTimers((byte) -113);
	}
	@Override
	final boolean canUseTalk(int dummy) {
		return false;
	}
	@Override
	public boolean isLoaded4() {
		return ColorSource.settings.enabled;
	}
	@Override
	public Quaternion getTransformD() {
		Quaternion quaternion = Quaternion.obtain();
		quaternion.setEulerAngles((TrigTables.toRadians
					   (orientation.position * -1799417135)),
					  0.0F, 0.0F);
		return quaternion;
	}
	/**
	 * Same as teleportTo: the plane rule, animation cancelling and the choice between a queued
	 * step and direct placement.
	 */
	public void teleportToB(int plane, int x, int y, boolean instant,
				int offset) {
		renderPlane = (byte) plane;
		this.plane = renderPlane;
		if (client.pathEngine.getTileCache(941930487).isBlocked
		    (x, y, -1853154891))
			renderPlane++;
		if (animController.hasSequence(-616838245)
		    && ((animController.getSequence(-1008075271).priority
			 * 240040745)
			== 1)) {
			cachedPath = null;
			animController.playSequenceOnce(-1, 994264797);
		}
		for (int i = 0; i < animSlots.length; i++) {
			if (1278332037 * animSlots[i].sequenceId != -1) {
				ModelDefinition modelDef
					= (AnimatedModelState.objectCache.loadEntryAlt
					   (1278332037 * animSlots[i].sequenceId,
					    -637632940));
				if (!modelDef.animated
				    || (-1 == (996477149
					       * modelDef.sizeScale))
				    || (ItemList.sequenceDefs
					    .getSequenceDef(996477149
							    * modelDef.sizeScale,
							    (short) -25460)
					    .priority) * 240040745 != 1)
					continue;
				animSlots[i].slotAnim.playSequenceOnce(-1, 1573455773);
				animSlots[i].sequenceId = -460737613;
			}
		}
		boolean canUseDirect = false;
		if (!instant) {
			int dx = x - pathX[0];
			int dy = y - pathY[0];
			// For example, from head 20, 20 a target of 12, 28 has deltas -8 and 8 and is queued,
			// while 11, 28 is placed directly.
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8)
				canUseDirect = true;
		}
		if (canUseDirect) {
			if (pathLength * -906131483 < pathX.length - 1)
				pathLength += 965697005;
			for (int i = pathLength * -906131483; i > 0; i--) {
				pathX[i] = pathX[i - 1];
				pathY[i] = pathY[i - 1];
				pathMoveType[i] = pathMoveType[i - 1];
			}
			pathX[0] = x;
			pathY[0] = y;
			pathMoveType[0] = StepType.standard.value;
		} else {
			pathLength = 0;
			moveProgressX = 0;
			moveProgressY = 0;
			pathX[0] = x;
			pathY[0] = y;
			Vector3 vector
				= Vector3.copyOf(getTransform().position);
			vector.x = ((pathX[0] << 9) + (offset << 8));
			vector.z = ((pathY[0] << 9) + (offset << 8));
			setPosition(vector);
			vector.recycle();
			if (overlayRenderer != null) overlayRenderer.reset();
		}
	}
	/**
	 * Same draws as randomizeTimers, reading the movementFlags preference again.
	 */
	void randomizeTimersB() {
		pulseMinA = (32 + (int) (Math.random() * 4.0)) * -1211648607;
		shadowDelta = (3 + (int) (Math.random() * 2.0)) * 878184261;
		pulseMinB = (16 + (int) (Math.random() * 3.0)) * 2091057467;
		if (PreferencesHolder.preferences.movementFlags.getValue(-1267383062) == 1) pulseMinC = (int) (Math.random() * 6.0) * 152534917;
		else pulseMinC = (int) (Math.random() * 12.0) * 152534917;
	}
	/**
	 * Same as setDefinition.
	 */
	public void setDefinitionB(NpcDefinition definition) {
		applyDefinition(definition, true, true, (byte) -78);
	}
	/**
	 * Same as setDefinition.
	 */
	public void setDefinitionC(NpcDefinition definition) {
		applyDefinition(definition, true, true, (byte) -105);
	}
	/**
	 * Same as setDefinition.
	 */
	public void setDefinitionD(NpcDefinition definition) {
		applyDefinition(definition, true, true, (byte) -43);
	}
	/**
	 * Same as applyDefinition.
	 */
	public void applyDefinitionB
	    (NpcDefinition definition, boolean updateName, boolean updateSize) {
		if (definition != this.definition
		    && ClientFlags.resetOnChange
		    && (SlotState.hasEntryWithKey(1297544125 * entityIndex,
						  -973746604)))
			ParameterTable.clearCachedState((byte) 71);
		this.definition = definition;
		if (this.definition != null) {
			if (updateName)
				name = this.definition.name;
			if (updateSize)
				sizeScale = 1104647481 * this.definition.defaultSize;
		}
		if (overlayRenderer != null)
			overlayRenderer.reset();
	}
	/**
	 * Same build as buildModel, with the same controller rules, tint window and offset paths.
	 */
	boolean buildModelB(Canvas2 canvas, int flags) {
		// The animation pass gets the flags as they were passed in
		int requestedFlags = flags;
		AnimationSequence sequence = getCurrentSequence((byte) 66);
		AnimationController animController
			= (this.animController.hasSequence(-281436080)
			   && !this.animController.hasDelayPending(146147972))
			  ? this.animController : null;
		ConditionalAnimationController secondaryAnim
			= ((this.secondaryAnimController.hasSequence(-1686823824))
			   && (!this.secondaryAnimController.requiresCondition
			       || animController == null))
			  ? this.secondaryAnimController : null;
		int dx = -2135605289 * sequence.dx;
		int dy = sequence.dy * -31360129;
		if (dx != 0 || dy != 0 || -77142725 * sequence.rotationA != 0
		    || 228556617 * sequence.rotationB != 0)
			flags |= 7;
		boolean isTinted = (tintA != 0
				    && (client.currentTick * -2063394069
					>= -491478593 * tintStartTick)
				    && (client.currentTick * -2063394069
					< -2015437039 * tintEndTick));
		if (isTinted) flags |= 0x80000;
		int frame = (orientation.getAngle(-1556587725));
		Model model = models[0]
			= definition.buildModelForRender(canvas, flags,
							 GlobalRegistry
							     .resourceCache,
							 ScopeKind.filterA,
							 ScopeKind.filterA,
							 animController,
							 secondaryAnim, effectAnims,
							 modelOffsets, frame, meshData,
							 getTransformIdValue
							     (1236161038),
							 false, 1951971940);
		if (model == null) return false;
		modelHeight = 1394598093 * model.getHeight();
		model.prepare();
		attachModel(model, -199071812);
		if (dx == 0 && dy == 0)
			applyOffset(frame, getWidth((short) 7681) << 9,
				  getWidth((short) 7681) << 9, 0, 0, (byte) -71);
		else {
			applyOffset(frame, dx, dy, (sequence.speedX * 1367167195),
				  -1532118095 * sequence.speedY, (byte) -127);
			if (1104515213 * rotationX != 0)
				models[0].rotateX(1104515213 * rotationX);
			if (-1333105741 * rotationY != 0)
				models[0].rotateY(-1333105741 * rotationY);
			if (1616911041 * rotationZ != 0)
				models[0].translate(0, 1616911041 * rotationZ, 0);
		}
		if (isTinted)
			model.tint(tintR, tintG, tintB, tintA & 0xff);
		applyEffects(canvas, sequence, requestedFlags, dx, dy, frame,
			       2067854072);
		return true;
	}
	/**
	 * Same build as buildModel.
	 */
	boolean buildModelC(Canvas2 canvas, int flags) {
		// The animation pass gets the flags as they were passed in
		int requestedFlags = flags;
		AnimationSequence sequence = getCurrentSequence((byte) 11);
		AnimationController animController
			= (this.animController.hasSequence(-1424745855)
			   && !this.animController.hasDelayPending(-1310507689))
			  ? this.animController : null;
		ConditionalAnimationController secondaryAnim
			= ((this.secondaryAnimController.hasSequence(-1397644243))
			   && (!this.secondaryAnimController.requiresCondition
			       || animController == null))
			  ? this.secondaryAnimController : null;
		int dx = -2135605289 * sequence.dx;
		int dy = sequence.dy * -31360129;
		if (dx != 0 || dy != 0 || -77142725 * sequence.rotationA != 0
		    || 228556617 * sequence.rotationB != 0)
			flags |= 7;
		boolean isTinted = (tintA != 0
				    && (client.currentTick * -2063394069
					>= -491478593 * tintStartTick)
				    && (client.currentTick * -2063394069
					< -2015437039 * tintEndTick));
		if (isTinted) flags |= 0x80000;
		int frame = (orientation.getAngle(-1556587725));
		Model model = models[0]
			= definition.buildModelForRender(canvas, flags,
							 GlobalRegistry
							     .resourceCache,
							 ScopeKind.filterA,
							 ScopeKind.filterA,
							 animController,
							 secondaryAnim, effectAnims,
							 modelOffsets, frame, meshData,
							 getTransformIdValue
							     (1629137063),
							 false, -612814783);
		if (model == null) return false;
		modelHeight = 1394598093 * model.getHeight();
		model.prepare();
		attachModel(model, -1704726957);
		if (dx == 0 && dy == 0)
			applyOffset(frame, getWidth((short) 7681) << 9,
				  getWidth((short) 7681) << 9, 0, 0, (byte) -89);
		else {
			applyOffset(frame, dx, dy, (sequence.speedX * 1367167195),
				  -1532118095 * sequence.speedY, (byte) -57);
			if (1104515213 * rotationX != 0)
				models[0].rotateX(1104515213 * rotationX);
			if (-1333105741 * rotationY != 0)
				models[0].rotateY(-1333105741 * rotationY);
			if (1616911041 * rotationZ != 0)
				models[0].translate(0, 1616911041 * rotationZ, 0);
		}
		if (isTinted)
			model.tint(tintR, tintG, tintB, tintA & 0xff);
		applyEffects(canvas, sequence, requestedFlags, dx, dy, frame,
			       2067854072);
		return true;
	}
	/**
	 * Same as pushStep.
	 */
	public final void pushStepB(Direction direction, int moveType) {
		int x = pathX[0];
		int y = pathY[0];
		switch (direction.code * -1746022617) {
		case 0:
			y--;
			break;
		case 1:
			x--;
			y++;
			break;
		case 2:
			x--;
			break;
		case 3:
			y++;
			break;
		case 4:
			x++;
			y--;
			break;
		case 5:
			x++;
			y++;
			break;
		case 6:
			x++;
			break;
		case 7:
			x--;
			y--;
			break;
		}
		if (animController.hasSequence(-76568923)
		    && (animController.getSequence(-1008075271).priority
			* 240040745) == 1) {
			cachedPath = null;
			animController.playSequenceOnce(-1, 1611023071);
		}
		for (int i = 0; i < animSlots.length; i++) {
			if (-1 != 1278332037 * animSlots[i].sequenceId) {
				ModelDefinition modelDef
					= (AnimatedModelState.objectCache.loadEntryAlt
					   (1278332037 * animSlots[i].sequenceId,
					    449191199));
				if (!modelDef.animated
				    || (-1 == (996477149
					       * modelDef.sizeScale))
				    || (ItemList.sequenceDefs
					    .getSequenceDef(996477149
							    * modelDef.sizeScale,
							    (short) -23375)
					    .priority) * 240040745 != 1)
					continue;
				animSlots[i].slotAnim.playSequenceOnce(-1, 1578138923);
				animSlots[i].sequenceId = -460737613;
			}
		}
		if (-906131483 * pathLength < pathX.length - 1)
			pathLength += 965697005;
		for (int i = pathLength * -906131483; i > 0; i--) {
			pathX[i] = pathX[i - 1];
			pathY[i] = pathY[i - 1];
			pathMoveType[i] = pathMoveType[i - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		pathMoveType[0] = (byte) moveType;
	}
	/**
	 * Same as pushStep.
	 */
	public final void pushStepC(Direction direction, int moveType) {
		int x = pathX[0];
		int y = pathY[0];
		switch (direction.code * -1746022617) {
		case 0:
			y--;
			break;
		case 1:
			x--;
			y++;
			break;
		case 2:
			x--;
			break;
		case 3:
			y++;
			break;
		case 4:
			x++;
			y--;
			break;
		case 5:
			x++;
			y++;
			break;
		case 6:
			x++;
			break;
		case 7:
			x--;
			y--;
			break;
		}
		if (animController.hasSequence(-1066314753)
		    && (animController.getSequence(-1008075271).priority
			* 240040745) == 1) {
			cachedPath = null;
			animController.playSequenceOnce(-1, 1758887979);
		}
		for (int i = 0; i < animSlots.length; i++) {
			if (-1 != 1278332037 * animSlots[i].sequenceId) {
				ModelDefinition modelDef
					= (AnimatedModelState.objectCache.loadEntryAlt
					   (1278332037 * animSlots[i].sequenceId,
					    298916018));
				if (!modelDef.animated
				    || (-1 == (996477149
					       * modelDef.sizeScale))
				    || (ItemList.sequenceDefs
					    .getSequenceDef(996477149
							    * modelDef.sizeScale,
							    (short) -8979)
					    .priority) * 240040745 != 1)
					continue;
				animSlots[i].slotAnim.playSequenceOnce(-1, 1947161506);
				animSlots[i].sequenceId = -460737613;
			}
		}
		if (-906131483 * pathLength < pathX.length - 1)
			pathLength += 965697005;
		for (int i = pathLength * -906131483; i > 0; i--) {
			pathX[i] = pathX[i - 1];
			pathY[i] = pathY[i - 1];
			pathMoveType[i] = pathMoveType[i - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		pathMoveType[0] = (byte) moveType;
	}
	/**
	 * Same as pushStep.
	 */
	public final void pushStepD(Direction direction, int moveType) {
		int x = pathX[0];
		int y = pathY[0];
		switch (direction.code * -1746022617) {
		case 0:
			y--;
			break;
		case 1:
			x--;
			y++;
			break;
		case 2:
			x--;
			break;
		case 3:
			y++;
			break;
		case 4:
			x++;
			y--;
			break;
		case 5:
			x++;
			y++;
			break;
		case 6:
			x++;
			break;
		case 7:
			x--;
			y--;
			break;
		}
		if (animController.hasSequence(-2075616435)
		    && (animController.getSequence(-1008075271).priority
			* 240040745) == 1) {
			cachedPath = null;
			animController.playSequenceOnce(-1, 1039557791);
		}
		for (int i = 0; i < animSlots.length; i++) {
			if (-1 != 1278332037 * animSlots[i].sequenceId) {
				ModelDefinition modelDef
					= (AnimatedModelState.objectCache.loadEntryAlt
					   (1278332037 * animSlots[i].sequenceId,
					    2008000758));
				if (!modelDef.animated
				    || (-1 == (996477149
					       * modelDef.sizeScale))
				    || (ItemList.sequenceDefs
					    .getSequenceDef(996477149
							    * modelDef.sizeScale,
							    (short) -5207)
					    .priority) * 240040745 != 1)
					continue;
				animSlots[i].slotAnim.playSequenceOnce(-1, 2028284510);
				animSlots[i].sequenceId = -460737613;
			}
		}
		if (-906131483 * pathLength < pathX.length - 1)
			pathLength += 965697005;
		for (int i = pathLength * -906131483; i > 0; i--) {
			pathX[i] = pathX[i - 1];
			pathY[i] = pathY[i - 1];
			pathMoveType[i] = pathMoveType[i - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		pathMoveType[0] = (byte) moveType;
	}
	@Override
	final void rejectStateChange3(int dummy) {
		throw new IllegalStateException();
	}
	/**
	 * Same as teleportTo.
	 */
	public void teleportToC(int plane, int x, int y, boolean instant,
				int offset) {
		renderPlane = (byte) plane;
		this.plane = renderPlane;
		if (client.pathEngine.getTileCache(-1654114278).isBlocked
		    (x, y, -2038473851))
			renderPlane++;
		if (animController.hasSequence(-1591000876)
		    && ((animController.getSequence(-1008075271).priority
			 * 240040745)
			== 1)) {
			cachedPath = null;
			animController.playSequenceOnce(-1, 1248022251);
		}
		for (int i = 0; i < animSlots.length; i++) {
			if (1278332037 * animSlots[i].sequenceId != -1) {
				ModelDefinition modelDef
					= (AnimatedModelState.objectCache.loadEntryAlt
					   (1278332037 * animSlots[i].sequenceId,
					    -1912151603));
				if (!modelDef.animated
				    || (-1 == (996477149
					       * modelDef.sizeScale))
				    || (ItemList.sequenceDefs
					    .getSequenceDef(996477149
							    * modelDef.sizeScale,
							    (short) -15756)
					    .priority) * 240040745 != 1)
					continue;
				animSlots[i].slotAnim.playSequenceOnce(-1, 1740878757);
				animSlots[i].sequenceId = -460737613;
			}
		}
		boolean canUseDirect = false;
		if (!instant) {
			int dx = x - pathX[0];
			int dy = y - pathY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8)
				canUseDirect = true;
		}
		if (canUseDirect) {
			if (pathLength * -906131483 < pathX.length - 1)
				pathLength += 965697005;
			for (int i = pathLength * -906131483; i > 0; i--) {
				pathX[i] = pathX[i - 1];
				pathY[i] = pathY[i - 1];
				pathMoveType[i] = pathMoveType[i - 1];
			}
			pathX[0] = x;
			pathY[0] = y;
			pathMoveType[0] = StepType.standard.value;
		} else {
			pathLength = 0;
			moveProgressX = 0;
			moveProgressY = 0;
			pathX[0] = x;
			pathY[0] = y;
			Vector3 vector
				= Vector3.copyOf(getTransform().position);
			vector.x = ((pathX[0] << 9) + (offset << 8));
			vector.z = ((pathY[0] << 9) + (offset << 8));
			setPosition(vector);
			vector.recycle();
			if (overlayRenderer != null) overlayRenderer.reset();
		}
	}
	/**
	 * Same as teleportTo.
	 */
	public void teleportToD(int plane, int x, int y, boolean instant,
				int offset) {
		renderPlane = (byte) plane;
		this.plane = renderPlane;
		if (client.pathEngine.getTileCache(724928026).isBlocked
		    (x, y, -2121392679))
			renderPlane++;
		if (animController.hasSequence(-871666336)
		    && ((animController.getSequence(-1008075271).priority
			 * 240040745)
			== 1)) {
			cachedPath = null;
			animController.playSequenceOnce(-1, 1152215728);
		}
		for (int i = 0; i < animSlots.length; i++) {
			if (1278332037 * animSlots[i].sequenceId != -1) {
				ModelDefinition modelDef
					= (AnimatedModelState.objectCache.loadEntryAlt
					   (1278332037 * animSlots[i].sequenceId,
					    773193715));
				if (!modelDef.animated
				    || (-1 == (996477149
					       * modelDef.sizeScale))
				    || (ItemList.sequenceDefs
					    .getSequenceDef(996477149
							    * modelDef.sizeScale,
							    (short) -9738)
					    .priority) * 240040745 != 1)
					continue;
				animSlots[i].slotAnim.playSequenceOnce(-1, 1808568403);
				animSlots[i].sequenceId = -460737613;
			}
		}
		boolean canUseDirect = false;
		if (!instant) {
			int dx = x - pathX[0];
			int dy = y - pathY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8)
				canUseDirect = true;
		}
		if (canUseDirect) {
			if (pathLength * -906131483 < pathX.length - 1)
				pathLength += 965697005;
			for (int i = pathLength * -906131483; i > 0; i--) {
				pathX[i] = pathX[i - 1];
				pathY[i] = pathY[i - 1];
				pathMoveType[i] = pathMoveType[i - 1];
			}
			pathX[0] = x;
			pathY[0] = y;
			pathMoveType[0] = StepType.standard.value;
		} else {
			pathLength = 0;
			moveProgressX = 0;
			moveProgressY = 0;
			pathX[0] = x;
			pathY[0] = y;
			Vector3 vector
				= Vector3.copyOf(getTransform().position);
			vector.x = ((pathX[0] << 9) + (offset << 8));
			vector.z = ((pathY[0] << 9) + (offset << 8));
			setPosition(vector);
			vector.recycle();
			if (overlayRenderer != null) overlayRenderer.reset();
		}
	}
	@Override
	int getWidth4() {
		if (definition == null) return 0;
		return definition.heightOffset * 564155725;
	}
	/**
	 * Same as teleportTo.
	 */
	public void teleportToE(int plane, int x, int y, boolean instant,
				int offset) {
		renderPlane = (byte) plane;
		this.plane = renderPlane;
		if (client.pathEngine.getTileCache(-1580375754).isBlocked
		    (x, y, -1970354075))
			renderPlane++;
		if (animController.hasSequence(-337626256)
		    && ((animController.getSequence(-1008075271).priority
			 * 240040745)
			== 1)) {
			cachedPath = null;
			animController.playSequenceOnce(-1, 2090765308);
		}
		for (int i = 0; i < animSlots.length; i++) {
			if (1278332037 * animSlots[i].sequenceId != -1) {
				ModelDefinition modelDef
					= (AnimatedModelState.objectCache.loadEntryAlt
					   (1278332037 * animSlots[i].sequenceId,
					    661323569));
				if (!modelDef.animated
				    || (-1 == (996477149
					       * modelDef.sizeScale))
				    || (ItemList.sequenceDefs
					    .getSequenceDef(996477149
							    * modelDef.sizeScale,
							    (short) -20297)
					    .priority) * 240040745 != 1)
					continue;
				animSlots[i].slotAnim.playSequenceOnce(-1, 1473591710);
				animSlots[i].sequenceId = -460737613;
			}
		}
		boolean canUseDirect = false;
		if (!instant) {
			int dx = x - pathX[0];
			int dy = y - pathY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8)
				canUseDirect = true;
		}
		if (canUseDirect) {
			if (pathLength * -906131483 < pathX.length - 1)
				pathLength += 965697005;
			for (int i = pathLength * -906131483; i > 0; i--) {
				pathX[i] = pathX[i - 1];
				pathY[i] = pathY[i - 1];
				pathMoveType[i] = pathMoveType[i - 1];
			}
			pathX[0] = x;
			pathY[0] = y;
			pathMoveType[0] = StepType.standard.value;
		} else {
			pathLength = 0;
			moveProgressX = 0;
			moveProgressY = 0;
			pathX[0] = x;
			pathY[0] = y;
			Vector3 vector
				= Vector3.copyOf(getTransform().position);
			vector.x = ((pathX[0] << 9) + (offset << 8));
			vector.z = ((pathY[0] << 9) + (offset << 8));
			setPosition(vector);
			vector.recycle();
			if (overlayRenderer != null) overlayRenderer.reset();
		}
	}
	@Override
	int getTransformIdValue(int dummy) {
		if (916779387 * overrideId != -1)
			return overrideId * 916779387;
		if (definition.variantIds != null) {
			NpcDefinition npcDef
				= definition.resolveVariant(ScopeKind.filterA,
							    ScopeKind.filterA,
							    135420868);
			if (npcDef != null && -1 != -429179107 * npcDef.animOverrideId)
				return -429179107 * npcDef.animOverrideId;
		}
		return definition.animOverrideId * -429179107;
	}
	/**
	 * Same as teleportTo.
	 */
	public void teleportToF(int plane, int x, int y, boolean instant,
				int offset) {
		renderPlane = (byte) plane;
		this.plane = renderPlane;
		if (client.pathEngine.getTileCache(2047851280).isBlocked
		    (x, y, -2043999176))
			renderPlane++;
		if (animController.hasSequence(-1055815607)
		    && ((animController.getSequence(-1008075271).priority
			 * 240040745)
			== 1)) {
			cachedPath = null;
			animController.playSequenceOnce(-1, 1493755915);
		}
		for (int i = 0; i < animSlots.length; i++) {
			if (1278332037 * animSlots[i].sequenceId != -1) {
				ModelDefinition modelDef
					= (AnimatedModelState.objectCache.loadEntryAlt
					   (1278332037 * animSlots[i].sequenceId,
					    1917913720));
				if (!modelDef.animated
				    || (-1 == (996477149
					       * modelDef.sizeScale))
				    || (ItemList.sequenceDefs
					    .getSequenceDef(996477149
							    * modelDef.sizeScale,
							    (short) -22513)
					    .priority) * 240040745 != 1)
					continue;
				animSlots[i].slotAnim.playSequenceOnce(-1, 1475250808);
				animSlots[i].sequenceId = -460737613;
			}
		}
		boolean canUseDirect = false;
		if (!instant) {
			int dx = x - pathX[0];
			int dy = y - pathY[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8)
				canUseDirect = true;
		}
		if (canUseDirect) {
			if (pathLength * -906131483 < pathX.length - 1)
				pathLength += 965697005;
			for (int i = pathLength * -906131483; i > 0; i--) {
				pathX[i] = pathX[i - 1];
				pathY[i] = pathY[i - 1];
				pathMoveType[i] = pathMoveType[i - 1];
			}
			pathX[0] = x;
			pathY[0] = y;
			pathMoveType[0] = StepType.standard.value;
		} else {
			pathLength = 0;
			moveProgressX = 0;
			moveProgressY = 0;
			pathX[0] = x;
			pathY[0] = y;
			Vector3 vector
				= Vector3.copyOf(getTransform().position);
			vector.x = ((pathX[0] << 9) + (offset << 8));
			vector.z = ((pathY[0] << 9) + (offset << 8));
			setPosition(vector);
			vector.recycle();
			if (overlayRenderer != null) overlayRenderer.reset();
		}
	}
	/**
	 * Same as hasDefinition.
	 */
	public final boolean hasDefinitionD() {
		if (definition == null) return false;
		return true;
	}
	/**
	 * Same as hasDefinition.
	 */
	public final boolean hasDefinitionE() {
		if (definition == null) return false;
		return true;
	}
	/**
	 * Same as getQueueX.
	 */
	public int getQueueXB(int i) {
		return queueX[i];
	}
	public int getQueueXC(int i) {
		return queueX[i];
	}
	public int getQueueXD(int i) {
		return queueX[i];
	}
	/**
	 * Same as getQueueYValue.
	 */
	public int getQueueYValueB(int i) {
		return queueY[i];
	}
	public int getQueueYValueC(int i) {
		return queueY[i];
	}
	@Override
	public int getLevel(byte dummy) {
		return entityIndex * 1297544125;
	}
	/**
	 * Same as drawOverlayText.
	 */
	public void drawOverlayTextC(String text, int style, int effect) {
		int yOffset = ByteReader.getMillisPerCycle(506410277)
				 * (-722368031 * ColorSource.scenicDefinition.ambientSoundId);
		drawText(text, style, effect, yOffset, 80507307);
	}
	/**
	 * Same as drawOverlayText.
	 */
	public void drawOverlayTextD(String text, int style, int effect) {
		int yOffset = ByteReader.getMillisPerCycle(506410277)
				 * (-722368031 * ColorSource.scenicDefinition.ambientSoundId);
		drawText(text, style, effect, yOffset, -1282609496);
	}
	@Override
	int getWidth5() {
		if (definition == null) return 0;
		return definition.heightOffset * 564155725;
	}
	/**
	 * Pops a component id off the script's int stack, clears that widget's children and
	 * dynamicChildren, and marks the widget as updated. The stack size is lowered before the read,
	 * so the value taken is the last one pushed.
	 */
	static final void clearClassArrays(ScriptState script, byte dummy) {
		Widget comp = (ArcSteeringResolver.getLoadedComponent
			       (script.intStack
				[((script.intStackSize -= 1577301031)
				  * 2028895127)],
				-1438151864));
		// The widget returned by getLoadedComponent is used without a check, so the popped id must
		// name a loaded component.
		comp.children = null;
		comp.dynamicChildren = null;
		FullScreenHelper.markEntityUpdated(comp, -1435378902);
	}
	/**
	 * Acts only when the component's cache entry loads. If an action is present and its handle
	 * call returns false, the action's entry is released. Otherwise, including when action is
	 * null, the component's widget array is drawn with -1 and the given layout values.
	 */
	static final void queueEntitySpawn
	    (ActionTarget action, int component, int styleId, int width,
	     int height, int showVScroll, int showHScroll, int textureIndex,
	     int widgetId, int index, int parentid) {
		if (SceneLocation.loadCacheEntry(component, null, -614654109)) {
			// handle runs as part of this test, so it is called once for each non-null action on a
			// loaded component, whichever branch follows.
			if (action != null && !action.handle(2028895127))
				ActiveItemLookup.releaseEntry(action, true, false, (byte) -87);
			else {
				WidgetArray widgetdef = Widget.widgetArrays[component];
				client.drawWidgetContent(widgetdef,
							 widgetdef.getWidgets((byte) -20),
							 -1, styleId, width, height, showVScroll, showHScroll, textureIndex, widgetId, index);
			}
		}
	}
}
