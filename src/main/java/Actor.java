public abstract class Actor extends SceneEntity {
	/**
	 * Side of the square of tiles the actor stands on.
	 */
	int size = 1;
	RecordInfo talkBubble;
	PointLight[] lights = new PointLight[4];
	int lightCount;
	int entityIndex;
	/**
	 * The tiles still to walk, newest first, with the kind of move for each.
	 */
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	byte[] pathMoveType = new byte[10];
	int pathLength;
	int rotationX;
	int rotationY;
	int rotationZ;
	byte tintR;
	byte tintG;
	byte tintB;
	byte tintA;
	int tintStartTick;
	int tintEndTick;
	int modelHeight;
	/**
	 * The models built for the current frame; the subclasses fill slot 0 and clear every slot after
	 * drawing.
	 */
	Model[] models = new Model[1];
	AnimationController animController = new OwnedAnimationController(this, false);
	/**
	 * Held with the main animation and dropped whenever it stops.
	 */
	Object cachedPath;
	// The movement animation, played while the main one allows it.
	ConditionalAnimationController secondaryAnimController = new ConditionalAnimationController(this, false);
	// One slot for each bit of the 16-bit slot mask the update block gives (ActorHitDecoder.decodeHits).
	IndexedAnimationController[] effectAnims = new IndexedAnimationController[16];
	/**
	 * The spot animations played on the actor, one per slot.
	 */
	ScriptAnimationState[] animSlots = new ScriptAnimationState[4];
	// The health bars shown over the actor: one TimedEntryList per bar id.
	GameClock effectList = new GameClock();
	int[] modelOffsets;
	int shadowFade;
	boolean hasRenderedModel;
	boolean alwaysRender;
	int lastFrame;
	StringHolder orientation = new StringHolder();
	int moveProgressX;
	int moveProgressY;
	int spotAnimation;
	boolean flagA;
	boolean flagB;
	/**
	 * A forced move: from the start tile at moveStartTime to the end tile at moveEndTime.
	 */
	int moveStartX;
	int moveStartY;
	int moveEndX;
	int moveEndY;
	int moveStartTime;
	int moveEndTime;
	int moveDuration;
	int moveStep;
	/**
	 * The facing the actor turns towards and the turn speed, both encoded.
	 */
	int yaw;
	int rotationSpeed;
	int pathDelay;
	int pendingSteps;
	int moveTicks;
	int sortKey;
	int ownerKey;
	/**
	 * The slot the next icon stacked over the actor takes, stepped once for each icon drawn.
	 */
	int tick;
	int updateCycle;
	int updateMarker;
	int lastUpdateTick;
	boolean visible;
	boolean hidden;
	/**
	 * What each slot faces: -1 for nothing, a packed tile when both top bits are set, an npc index
	 * with bit 15 set, else a player key; with the values sent alongside.
	 */
	int[] targetIds;
	int[] targetDirs;
	/**
	 * Values set on the actor by its update block, keyed by var id.
	 */
	VarContainer effects;
	/**
	 * The particle emitters of the actor's current model, if it has any.
	 */
	EmitterContext overlayRenderer;
	/**
	 * The hit marks shown over the actor, one per layer of the scenic definition: the cycle each
	 * ends on (-1 when the layer is empty), the mark types and the values they show, and the second
	 * mark drawn beside the first (-1 for none).
	 */
	int[] tickTimes;
	int[] ids;
	int[] textIds;
	int[] altIds;
	int[] altTextIds;

	@Override
	int getTick(byte unused) {
		return this.lastUpdateTick;
	}

	Actor(RenderContext2 renderContext, int index, AnimationSequence animationSet) {
		super(renderContext);
		this.target = new EntityVarAccess(this);
		// Npc vars are the npc domain's, player vars the player domain's (the domains scripts reach them under).
		this.effects = new VarOverlay(new DomainVarDefaults(this instanceof Npc ? InteractionMode.INTERACTION_ENTITY : InteractionMode.INTERACTION_PRIMARY));
		this.entityIndex = index * 2118475669;
		this.createHitLayers();
		for (int i = 0; i < this.animSlots.length; i++) {
			this.animSlots[i] = new ScriptAnimationState(this);
		}
	}

	Actor(RenderContext2 renderContext, AnimationSequence animationSet) {
		super(renderContext);
		this.target = new EntityVarAccess(this);
		this.effects = new VarOverlay(new DomainVarDefaults(this instanceof Npc ? InteractionMode.INTERACTION_ENTITY : InteractionMode.INTERACTION_PRIMARY));
		this.createHitLayers();
		for (int i = 0; i < this.animSlots.length; i++) {
			this.animSlots[i] = new ScriptAnimationState(this);
		}
	}

	void createHitLayers() {
		int layers = ColorSource.scenicDefinition.entryCount * -128679731;
		this.tickTimes = new int[layers];
		this.ids = new int[layers];
		this.textIds = new int[layers];
		this.altIds = new int[layers];
		this.altTextIds = new int[layers];
		for (int layer = 0; layer < layers; layer++) {
			this.tickTimes[layer] = -1;
			this.ids[layer] = -1;
			this.altIds[layer] = -1;
		}
	}

	/**
	 * Shows a hit mark from delay cycles after now for its type's duration, in the first empty
	 * layer or, when none is empty, the layer that ends soonest. A negative type carries no mark:
	 * value then names the layer to empty once delay cycles have passed.
	 */
	void addHitsplat(int type, int value, int altType, int altValue, int now, int delay, byte dummy) {
		int layers = this.tickTimes.length;
		if (type < 0) {
			if (value >= 0 && value < layers) {
				this.ids[value] = -1;
				this.altIds[value] = -1;
				this.tickTimes[value] = now + delay;
			}
			return;
		}
		int duration = CacheHolder2.definitionCache2.getDefinitionForSlot(type, 1618723396).variant * 859586037;
		int slot = -1;
		for (int layer = 0; layer < layers; layer++) {
			if (this.tickTimes[layer] < now) {
				slot = layer;
				break;
			}
			if (slot == -1 || this.tickTimes[layer] < this.tickTimes[slot]) {
				slot = layer;
			}
		}
		if (slot == -1) {
			return;
		}
		this.ids[slot] = type;
		this.textIds[slot] = value;
		this.altIds[slot] = altType;
		this.altTextIds[slot] = altValue;
		this.tickTimes[slot] = now + delay + duration;
	}

	/**
	 * Queues a change of health bar barId from delay cycles after now: over duration cycles the
	 * bar moves from startValue to endValue (out of 255 of its width).
	 */
	void addHitsplatB(int barId, int now, int duration, int delay, int startValue, int endValue, short dummy) {
		ObjectModelSet definition = CacheManagerHolder.cacheManager.getDefinition(barId, 0);
		TimedEntryList bar = null;
		for (TimedEntryList list = (TimedEntryList) this.effectList.first(0); list != null; list = (TimedEntryList) this.effectList.next(0)) {
			if (list.modelSet == definition) {
				bar = list;
				break;
			}
		}
		if (bar == null) {
			bar = new TimedEntryList(definition);
			this.effectList.addLast(bar, 0);
		}
		bar.insertEntry(now + delay, startValue, endValue, duration);
	}

	void removeHitsplat(int barId, int dummy) {
		ObjectModelSet definition = CacheManagerHolder.cacheManager.getDefinition(barId, 0);
		for (TimedEntryList list = (TimedEntryList) this.effectList.first(0); list != null; list = (TimedEntryList) this.effectList.next(0)) {
			if (list.modelSet == definition) {
				list.unlinkNode(0);
				return;
			}
		}
	}

	/**
	 * Starts spot animation spotId in one of the four slots; -1 clears the slot. The low 16 bits
	 * of packed are the delay in cycles before the spot's animation starts. Rotation, priority and
	 * the flag are read with it but not kept.
	 */
	void queueEffect(int spotId, int packed, int rotation, int priority, boolean flag, int slot, int dummy) {
		ScriptAnimationState state = this.animSlots[slot];
		state.sequenceId = spotId * 460737613;
		int animationId = -1;
		if (spotId != -1) {
			ModelDefinition definition = AnimatedModelState.objectCache.loadEntryAlt(spotId, dummy);
			animationId = definition.sizeScale * 996477149;
		}
		state.slotAnim.playDelayed(animationId, packed & 0xffff, dummy);
	}

	void setSize(int size, int dummy) {
		this.size = size;
		this.dirty = true;
	}

	/**
	 * The render animation set the actor moves with, by the id its appearance or definition gives.
	 */
	/**
	 * Keeps the actor's particle emitters in step with its models, placed by matrix: the context
	 * is made when a model first has emitter parts or faces, and made again once it has been
	 * removed. With keep set the models are those of an earlier build, so the emitters are only
	 * marked present; otherwise they are matched to the models' parts again.
	 */
	void renderModels(Canvas2 canvas, Model[] models, Matrix3x4 matrix, boolean keep, int dummy) {
		int partCount = 0;
		int faceCount = 0;
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				models[i].setTransform(matrix);
				if (models[i].getParts() != null) {
					partCount += models[i].getParts().length;
				}
				if (models[i].getFaces() != null) {
					faceCount += models[i].getFaces().length;
				}
			}
		}
		ModelPart[] parts = partCount == 0 ? null : new ModelPart[partCount];
		ModelFace[] faces = faceCount == 0 ? null : new ModelFace[faceCount];
		partCount = 0;
		faceCount = 0;
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null) {
				ModelPart[] modelParts = models[i].getParts();
				if (modelParts != null) {
					System.arraycopy(modelParts, 0, parts, partCount, modelParts.length);
					partCount += modelParts.length;
				}
				ModelFace[] modelFaces = models[i].getFaces();
				if (modelFaces != null) {
					System.arraycopy(modelFaces, 0, faces, faceCount, modelFaces.length);
					faceCount += modelFaces.length;
				}
			}
		}
		if ((this.overlayRenderer == null || this.overlayRenderer.removed) && (parts != null || faces != null)) {
			this.overlayRenderer = EmitterContext.create(client.currentTick * -2063394069, true);
		}
		if (this.overlayRenderer != null) {
			if (keep) {
				this.overlayRenderer.reset(client.currentTick * -2063394069);
			} else {
				this.overlayRenderer.update(canvas, client.currentTick * -2063394069, parts, faces, false);
			}
			// The emitters cover the actor's footprint; a size-2 actor centred at x 5632 covers
			// tiles 10 and 11.
			int size = this.getWidth((short) 7681);
			Vector3 position = this.getTransform().position;
			int minX = (int) position.x - (size - 1 << 8) >> 9;
			int minY = (int) position.z - (size - 1 << 8) >> 9;
			this.overlayRenderer.apply(this.plane, minX, minX + size - 1, minY, minY + size - 1);
		}
	}

	AnimationSequence getCurrentSequence(byte dummy) {
		int id = this.getTransformIdValue(-1);
		if (id == -1) {
			return ResourceCache.defaultSequence;
		}
		return GlobalRegistry.resourceCache.getSequence(id, 0);
	}

	/**
	 * Puts the built body model in slot 0, with one slot after it for each spot animation slot,
	 * which applyEffects fills.
	 */
	void attachModel(Model model, int dummy) {
		if (this.models.length < 1 + this.animSlots.length) {
			this.models = new Model[1 + this.animSlots.length];
		}
		this.models[0] = model;
	}

	/**
	 * Tilts the actor with the ground under its footprint, lengthX by lengthZ fine units turned to
	 * angle (16384 to a turn): the heights at its front and back give the pitch (rotationX), those
	 * at its sides the roll (rotationY), and how far its corners lie from the ground under its
	 * centre the lift (rotationZ); the callers turn and lift the model by them. Each tilt moves
	 * towards the ground's by at most maxPitch or maxRoll a call; a limit of 0 keeps that axis level.
	 */
	void applyOffset(int angle, int lengthX, int lengthZ, int maxPitch, int maxRoll, byte dummy) {
		HeightGrid ground = this.renderContext.heightMaps[this.plane];
		Vector3 position = this.getTransform().position;
		int x = (int) position.x;
		int z = (int) position.z;
		int sin = TrigTables.sinTable[angle & 0x3fff];
		int cos = TrigTables.cosTable[angle & 0x3fff];
		int halfX = lengthX >> 1;
		int halfZ = lengthZ >> 1;
		int frontLeft = cornerHeight(ground, x, z, -halfX, halfZ, sin, cos);
		int frontRight = cornerHeight(ground, x, z, halfX, halfZ, sin, cos);
		int backLeft = cornerHeight(ground, x, z, -halfX, -halfZ, sin, cos);
		int backRight = cornerHeight(ground, x, z, halfX, -halfZ, sin, cos);
		int pitch = slopeAngle(frontLeft + frontRight - backLeft - backRight >> 1, lengthZ);
		int roll = slopeAngle(frontRight + backRight - frontLeft - backLeft >> 1, lengthX);
		int lift = (frontLeft + frontRight + backLeft + backRight >> 2) - ground.sampleHeight(x, z);
		this.rotationX = stepTilt(this.rotationX * 1104515213, pitch, maxPitch) * 103199301;
		this.rotationY = stepTilt(this.rotationY * -1333105741, roll, maxRoll) * -1734067333;
		this.rotationZ = lift * -568363711;
	}

	static int cornerHeight(HeightGrid ground, int x, int z, int offsetX, int offsetZ, int sin, int cos) {
		return ground.sampleHeight(x + (offsetX * cos + offsetZ * sin >> 14), z + (offsetZ * cos - offsetX * sin >> 14));
	}

	/**
	 * The angle, 16384 to a turn, of a rise over a run; 0 for no run.
	 */
	static int slopeAngle(int rise, int run) {
		return run == 0 ? 0 : (int) (Math.atan2(rise, run) * 8192.0 / Math.PI);
	}

	static int stepTilt(int current, int target, int limit) {
		if (limit == 0) {
			return 0;
		}
		return current + Math.max(-Math.abs(limit), Math.min(Math.abs(limit), target - current));
	}

	/**
	 * Builds the spot animations playing in the actor's slots into the model slots after the body,
	 * with the body's flags; a slot with no spot, or one still waiting out its delay, is empty. When
	 * the sequence moves the model (moveX or moveY), the spots are tilted and lifted with the body.
	 */
	void applyEffects(Canvas2 canvas, AnimationSequence sequence, int flags, int moveX, int moveY, int angle, int dummy) {
		for (int slot = 0; slot < this.animSlots.length && slot + 1 < this.models.length; slot++) {
			ScriptAnimationState state = this.animSlots[slot];
			int spotId = state.sequenceId * 1278332037;
			Model model = null;
			if (spotId != -1 && !state.slotAnim.hasDelayPending(dummy)) {
				ModelDefinition definition = AnimatedModelState.objectCache.loadEntryAlt(spotId, dummy);
				model = definition.getModel(canvas, flags, state.slotAnim.hasSequence(dummy) ? state.slotAnim : null, (byte) 1);
			}
			if (model != null && (moveX != 0 || moveY != 0)) {
				if (this.rotationX * 1104515213 != 0) {
					model.rotateX(this.rotationX * 1104515213);
				}
				if (this.rotationY * -1333105741 != 0) {
					model.rotateZ(this.rotationY * -1333105741);
				}
				if (this.rotationZ * 1616911041 != 0) {
					model.translate(0, this.rotationZ * 1616911041, 0);
				}
			}
			this.models[slot + 1] = model;
		}
	}

	/**
	 * Shows text over the actor: its colour and effect ids, and how long it lasts.
	 */
	void showOverhead(String text, int colour, int effect, int duration, int dummy) {
		RecordInfo bubble = new RecordInfo();
		bubble.name = text;
		bubble.id = colour * -2129190387;
		bubble.slot = effect * -953868799;
		bubble.count = duration * 1242669583;
		bubble.flags = 0;
		this.talkBubble = bubble;
	}

	void drawText(String text, int colour, int effect, int duration, int dummy) {
		showOverhead(text, colour, effect, duration, dummy);
	}

	/**
	 * One client tick of the overhead text: the cycles it has shown count up to its duration, when
	 * it is dropped. The label drawing fades and scrolls the text by that count.
	 */
	void refresh(int dummy) {
		if (this.talkBubble != null) {
			int shown = this.talkBubble.getFlags((byte) 0) + 1;
			if (shown >= this.talkBubble.getCount(0)) {
				this.talkBubble = null;
			} else {
				this.talkBubble.flags = shown * 806474537;
			}
		}
	}

	/**
	 * Sets the facing to turn towards, in 1/16384 of a turn.
	 */
	void setFacing(int angle, int dummy) {
		this.yaw = angle * -1236742753;
	}

	/**
	 * Sets the facing to turn towards; when instant, the actor faces it at once.
	 */
	void setDuration(int angle, boolean instant, int dummy) {
		this.yaw = angle * -1236742753;
		if (instant) {
			this.orientation.setPosition(angle, (byte) 0);
		}
	}

	/**
	 * Turns the facing one tick towards the yaw by at most the turn speed, the short way round.
	 * Returns -1 for a turn to the left (the angle grows), 1 for one to the right, 0 when facing it.
	 */
	int stepRotation(byte dummy) {
		int current = this.orientation.getAngle(-1556587725);
		int diff = this.yaw * -584905121 - current & 0x3fff;
		if (diff == 0) {
			return 0;
		}
		int speed = this.rotationSpeed * 2079761983;
		if (diff <= 8192) {
			this.orientation.setPosition(current + Math.min(diff, speed) & 0x3fff, (byte) 0);
			return -1;
		}
		this.orientation.setPosition(current - Math.min(16384 - diff, speed) & 0x3fff, (byte) 0);
		return 1;
	}

	/**
	 * Turns model part index one tick towards angle (16384 to a turn) at the actor's turn speed;
	 * -1 turns it back to the body's facing and frees it. The parts' angles are modelOffsets, -1
	 * for a part that turns with the body. True once the part has reached where it was sent.
	 */
	boolean setFace(int index, int angle, byte dummy) {
		if (this.modelOffsets == null || index >= this.modelOffsets.length) {
			if (angle == -1) {
				return true;
			}
			int[] offsets = new int[Math.max(index + 1, this.targetIds != null ? this.targetIds.length : 0)];
			java.util.Arrays.fill(offsets, -1);
			if (this.modelOffsets != null) {
				System.arraycopy(this.modelOffsets, 0, offsets, 0, this.modelOffsets.length);
			}
			this.modelOffsets = offsets;
		}
		int body = this.orientation.getAngle(-1556587725);
		int current = this.modelOffsets[index] == -1 ? body : this.modelOffsets[index];
		int target = angle == -1 ? body : angle;
		int diff = target - current & 0x3fff;
		int speed = Math.max(1, this.rotationSpeed * 2079761983);
		if (diff != 0) {
			current = diff <= 8192 ? current + Math.min(diff, speed) : current - Math.min(16384 - diff, speed);
			current &= 0x3fff;
		}
		boolean reached = current == target;
		this.modelOffsets[index] = reached && angle == -1 ? -1 : current;
		return reached;
	}

	/**
	 * The fields every map region record starts with: the type and justification bytes, two
	 * signed shorts, two unsigned shorts and three ints. The record readers read their own fields
	 * after these and build the record from the base's values.
	 */
	static MapRegionData readMapRegionData(PacketBuffer stream, short dummy) {
		ObjectType objectType = ObjectType.getValues()[stream.readUnsignedByte(-1130636365)];
		Justification justification = Justification.getValues()[stream.readUnsignedByte(-1130636365)];
		int value1 = stream.readSignedShortA((byte) 0);
		int value2 = stream.readSignedShortA((byte) 0);
		int value3 = stream.readUnsignedShort((byte) -85);
		int value4 = stream.readUnsignedShort((byte) -31);
		int value5 = stream.readIntLeB(1097722201);
		int value6 = stream.readIntLeB(1097722201);
		int value7 = stream.readIntLeB(1097722201);
		// Only the base's fields are read; it is never handed on, so it reports no kind.
		return new MapRegionData(objectType, justification, value1, value2, value3, value4, value5, value6,
				value7) {
			public ScriptFlagType getKind() {
				return null;
			}

			public ScriptFlagType getLayer(byte b) {
				return null;
			}

			public ScriptFlagType getKind2() {
				return null;
			}

			public ScriptFlagType getLayer() {
				return null;
			}
		};
	}

	void setExtendedValues(int[] targetIds, int[] targetDirs, byte dummy) {
		this.targetIds = targetIds;
		this.targetDirs = targetDirs;
	}

	int getWidth(short dummy) {
		return this.size;
	}

	int getModelHeight() {
		return this.size;
	}

	int getWidth2() {
		return this.size;
	}

	int getWidth3() {
		return this.size;
	}

	int getWidth4() {
		return this.size;
	}

	int getWidth5() {
		return this.size;
	}

	/**
	 * No idle animation of its own: -1.
	 */
	int getIdleAnim(byte dummy) {
		return -1;
	}

	int getAnimOverride() {
		return -1;
	}

	int getIdleAnimB() {
		return -1;
	}

	/**
	 * The first tile of the square the actor stands on, along x or z: the south-west tile centre is
	 * half a tile per extra tile away from the actor's centre.
	 */
	/**
	 * The world tile of the actor's south-west corner tile, on its plane.
	 */
	WorldPosition getFallbackPosition(byte dummy) {
		WorldPosition base = client.playerLocator.getPosition((byte) -116);
		Vector3 pos = getTransform().position;
		return new WorldPosition(this.plane, base.localX * 1532636785 + getFirstTile(pos.x),
				base.localY * -438699449 + getFirstTile(pos.z));
	}

	int getFirstTile(float coord) {
		int shift = -1835338907 * this.renderContext.tileShift;
		return ((int) coord - (this.size - 1 << shift - 1)) >> shift;
	}

	private boolean isAnyTileFlagged() {
		Vector3 pos = getTransform().position;
		int minX = getFirstTile(pos.x);
		int minY = getFirstTile(pos.z);
		for (int i = minX; i < minX + this.size; i++) {
			int i1 = i - 504635007 * this.renderContext.baseX + 1282331815 * this.renderContext.padding;
			if (i1 < 0 || i1 >= this.renderContext.tileFlags.length) {
				continue;
			}
			for (int j = minY; j < minY + this.size; j++) {
				int j1 = j - 1059775513 * this.renderContext.baseY + 1282331815 * this.renderContext.padding;
				if (j1 < 0 || j1 >= this.renderContext.tileFlags.length) {
					continue;
				}
				if (this.renderContext.tileFlags[i1][j1]) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean canReachArea(Canvas2 canvas) {
		Vector3 pos = getTransform().position;
		int minX = getFirstTile(pos.x);
		int minY = getFirstTile(pos.z);
		return this.renderContext.collisionMap.canReachRegion(this.renderPlane, minX, minX + this.size - 1, minY,
				minY + this.size - 1, this.getOverlayModel(canvas, (byte) 9));
	}

	private int copyLights(PointLight[] out) {
		if (this.dirty) {
			Vector3 pos = getTransform().position;
			int minX = getFirstTile(pos.x);
			int minY = getFirstTile(pos.z);
			PointLight[] found = new PointLight[4];
			this.lightCount = 0;
			outer: for (int i = minX; i < minX + this.size; i++) {
				for (int j = minY; j < minY + this.size; j++) {
					int count = collectTargetsAt(i, j, found, 0);
					for (int k = 0; k < count; k++) {
						boolean seen = false;
						for (int n = 0; n < this.lightCount; n++) {
							if (this.lights[n] == found[k]) {
								seen = true;
								break;
							}
						}
						if (!seen) {
							this.lights[this.lightCount++] = found[k];
							if (this.lightCount == 4) {
								break outer;
							}
						}
					}
				}
			}
			this.dirty = false;
		}
		for (int i = 0; i < this.lightCount; i++) {
			out[i] = this.lights[i];
		}
		return this.lightCount;
	}

	@Override
	boolean isTileAccessible(byte dummy) {
		return isAnyTileFlagged();
	}

	@Override
	boolean isTileFree() {
		return isAnyTileFlagged();
	}

	@Override
	boolean isAdjacentFree() {
		return isAnyTileFlagged();
	}

	@Override
	boolean canReachTarget(Canvas2 canvas, short dummy) {
		return canReachArea(canvas);
	}

	@Override
	boolean canAttack(Canvas2 canvas) {
		return canReachArea(canvas);
	}

	@Override
	boolean canInteract(Canvas2 canvas) {
		return canReachArea(canvas);
	}

	@Override
	int collectTargetsWithFlag(PointLight[] out, byte dummy) {
		return copyLights(out);
	}

	@Override
	int collectTargets(PointLight[] out) {
		return copyLights(out);
	}

	@Override
	int collectTargetsCopy(PointLight[] out) {
		return copyLights(out);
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

	/**
	 * A scene spawn placed or removed a location (layer, id or -1, shape, rotation) at x, y on a
	 * plane; an actor on that plane gathers the lights of its tiles again.
	 */
	void updateView(int x, int y, int plane, int layer, int id, int shape, int rotation, int dummy) {
		if (plane == this.plane) {
			this.dirty = true;
		}
	}

	abstract Quaternion getTransform(int dummy);

	abstract Quaternion getTransformB();

	abstract Quaternion getTransformC();

	abstract Quaternion getTransformD();

	abstract Vector3 getOffset(int dummy);

	abstract Vector3 getOffset2();

	abstract Vector3 getOffset3();

	abstract MovementType getMovementType(int dummy);

	abstract MovementType getMovementTypeA();

	abstract MovementType getMovementTypeB();

	abstract MovementType getMovementTypeD();

	abstract MovementType getMovementTypeE();

	abstract PooledNode getPosition(int dummy);

	abstract PooledNode getPositionB();

	abstract PooledNode getPositionC();

	abstract RecordInfo getOverheadInfo(int dummy);

	abstract RecordInfo getInfoB();

	abstract RecordInfo getInfoC();

	abstract int getHeadIcon(byte dummy);

	abstract int getHeadIconB();

	abstract int getHeadIconC();

	abstract int getLevel(byte dummy);

	abstract int getLevel2();

	abstract int getNegativeLevel(byte dummy);

	abstract int getNegativeLevel2();

	abstract int getTransformIdValue(int dummy);

	abstract int getTransformId2();
}
