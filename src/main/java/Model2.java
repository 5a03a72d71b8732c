/**
 * Draws a rotated view either as a 3D model or, when no model is loaded, as a tiled sprite fetched
 * for componentId at the current resolution. It also draws the model's filtered segments on top.
 * An update method rebuilds the segment list when the resolution changes, loads the model on
 * demand, and marks sprite state stale. The draw methods then consume that state. A second Model2
 * can be linked as parent, and drawWithParent cross-fades the two using alpha, which setParent
 * resets and setFade moves from baseAlpha toward a target. updateCamera and the two script helpers
 * are static and act on other shared state, not on an instance.
 */
public class Model2 {

	int bottomEdge;
	int componentId;

	/**
	 * Side length used when requesting the sprite and building the rasterizer; update keeps it in
	 * 1..512 and clears rasterizer whenever it changes.
	 */
	int resolution;
	ModelSegment defaultSegment;
	/**
	 * Holds the segments that passed the last filter in update, ordered by ascending sortKey in
	 * the first segmentCount slots; it is sized to segments.length in the constructor.
	 */
	ModelSegment[] sortedSegments;
	int currentFrame;
	int alpha;
	int rotationZ;
	int segmentCount;
	int rotationY;

	/**
	 * Holds the resolution last passed to update, so a repeated value skips the filter and sort.
	 */
	int cacheKey = -349047195;
	static final int MAX_RESOLUTION = 512;

	ConfigType mode;
	int modelFileId;

	Model model;
	/**
	 * Starts true so the first update call runs every segment's update.
	 */
	boolean dirty = true;
	ModelSegment[] segments;
	int rotationX;
	/**
	 * Private copy of the model's data array, passed to model.setFrame whenever the frame changes.
	 */
	byte[] modelData;
	boolean hasParent;
	/**
	 * Linked model for a cross-fade; update refreshes it, and drawWithParent draws both.
	 */
	Model2 parent;

	AbstractRasterizer rasterizer;
	/**
	 * topEdge and bottomEdge keep the first and last pixel of the sprite, used to fill the space
	 * above and below a single strip.
	 */
	int topEdge;
	/**
	 * Start value of the fade; setFade interpolates alpha from here toward the target.
	 */
	int baseAlpha;

	/**
	 * Builds a rotation from pitch about -Y, then yaw about -X, then roll about -Z. It applies the
	 * rotation and poses the model, then re-applies the canvas matrix saved on entry. Each angle
	 * is negated and masked to 0..16383 before conversion; for example, pitch 100 gives -100 &
	 * 0x3FFF = 16284.
	 */
	void applyRotation(Canvas2 canvas, int yaw, int pitch, int roll, int frame) {
		Matrix3x4 matrix = canvas.getMatrix();

		Matrix3x4 rotationMatrix = new Matrix3x4();

		rotationMatrix.setTranslation(0.0F, 0.0F, 0.0F);
		int pitchAngle = -pitch & 0x3FFF;
		float pitchRad = TrigTables.toRadians(pitchAngle);
		rotationMatrix.rotateAxisAngle(0.0F, -1.0F, 0.0F, pitchRad);

		int yawAngle = -yaw & 0x3FFF;
		float yawRad = TrigTables.toRadians(yawAngle);
		rotationMatrix.rotateAxisAngle(-1.0F, 0.0F, 0.0F, yawRad);

		int rollAngle = -roll & 0x3FFF;
		float rollRad = TrigTables.toRadians(rollAngle);
		rotationMatrix.rotateAxisAngle(0.0F, 0.0F, -1.0F, rollRad);

		canvas.applyMatrix(rotationMatrix);

		Matrix3x4 transformMatrix = new Matrix3x4();
		// setFrame runs only when the frame differs from the one stored, so drawing the same frame
		// again costs only computeTransform. The cast to byte wraps values outside -128..127; for
		// example, 200 becomes -56. currentFrame still stores the full int.
		if (currentFrame * -1259254389 != frame) {
			model.setFrame((byte) frame, modelData);
			currentFrame = frame * -2017463773;
		}

		model.computeTransform(transformMatrix, null, 0);
		// Re-applies the matrix read on entry after the model transform, so later drawing on this
		// canvas starts from it.
		canvas.applyMatrix(matrix);

	}

	/**
	 * Renders one view inside canvas.save/restore. With no model it uses the sprite path, with
	 * specialAlpha it poses the model under an altered projection, and otherwise it poses the
	 * model normally. After that it draws the sorted segments at alpha = 255 - opacity2, so an
	 * opacity2 of 0 draws fully opaque.
	 */
	void draw(Canvas2 canvas, int angleOffset, int x, int y, int width, int height, int yaw, int pitch, int roll,
			int color, boolean drawFrame, boolean specialAlpha, int opacity2) {
		int alpha = 255 - opacity2;

		canvas.save();
		if (model == null) {
			canvas.setMode(2, 0);
			// Adds angleOffset to pitch and masks to 0..16383; the segments drawn later also
			// receive this adjusted pitch.
			pitch = pitch + angleOffset & 0x3FFF;
			// Without a componentId (-1) or before update has set a resolution, the sprite path is
			// skipped and a plain fill is drawn instead.
			if (this.componentId * 717150511 != -1 && 0 != this.resolution * -279321497) {
				ComponentDefinition definition = EventQueueUtil.clientLoop.getDefinition(this.componentId * 717150511,
						1733644445);
				// The rasterizer is built once, the first time the sprite is ready at the current
				// resolution. Until then the method keeps trying on each draw, and nothing is
				// tiled.
				if (rasterizer == null && EventType.textureSource.isSpriteReady(definition.cachedHash * -1560548051,
						definition.type == EnumId.TYPE_A ? MessageSender.MODE_A : MessageSender.MODE_B, 0.7F,
						this.resolution * -279321497, this.resolution * -279321497, false, 2106634291)) {
					int[] pixels = definition.type == EnumId.TYPE_A
							? EventType.textureSource
									.getColorInts(definition.cachedHash * -1560548051, 0.7F,
											this.resolution * -279321497,
											-279321497 * this.resolution, false, 1595128392)
							: EventType.textureSource.getArgbInts(definition.cachedHash * -1560548051, 0.7F,
									-279321497 * this.resolution, this.resolution * -279321497, false,
									-438699449);
					topEdge = -464864873 * pixels[0];
					bottomEdge = -482609051 * pixels[pixels.length - 1];
					// The rasterizer is built from the pixel array with lineCount passed in three
					// positions; it stays until update changes the resolution.
					rasterizer = canvas.createRasterizer(pixels, 0, definition.lineCount * 623084137,
							623084137 * definition.lineCount, 623084137 * definition.lineCount,
							-2030842510);
				}

				int blend;
				// A fully opaque draw of a TYPE_A definition and any translucent draw set blend to
				// 1; only an opaque draw of another type uses 0.
				if (alpha == 0xff)
					blend = definition.type == EnumId.TYPE_A ? 1 : 0;
				else
					blend = 1;

				// With blend 1 the background colour is filled first so the blended sprite lands
				// on it; with blend 0 no fill is made.
				if ((blend == 1) && drawFrame)
					canvas.fillRect(x, y, width, height, color, 0);
				if (this.rasterizer != null) {
					// 0xFFFFF000 is the int -4096, so yOff = -(height * yaw) / 4096; for example,
					// height 64 and yaw 1024 give 65536 / -4096 = -16.
					int yOff = height * yaw / 0xFFFFF000;
					// Centres one square tile of side height across the width, shifted by pitch.
					// For example, width 200, height 64 and pitch 2048 give 32 + 68 = 100, which
					// the wrap below reduces to 36.
					int xOff = height * pitch / 4096 + (width - height) / 2;

					// wrap the horizontal offset into one tile
					for (; xOff > height; xOff -= height) {
						;
					}
					for (; xOff < 0; xOff += height) {
						;
					}
					// TYPE_A draws a single horizontal row of tiles at yOff; any other mode wraps
					// yOff as well and fills a grid.
					if (this.mode == ConfigType.TYPE_A) {

						// Starts one tile left of xOff so the left edge is covered. With xOff 36
						// and height 64, tiles go at -28, 36, 100 and 164, and stop before 228
						// when width is 200.
						for (int i = xOff - height; i < width; i += height)
							rasterizer.drawFilledBlock(i + x, yOff + y, height, height, 0, alpha << 24 | 0xffffff,
									blend);
						// fill above and below the strip with its edge colours when they are opaque
						if ((-897362393 * topEdge & ~0xffffff) != 0) {
							canvas.fillRegion(0, 0, width, 1 + (y + yOff), -897362393 * this.topEdge, 1427450845);

						}
						if ((this.bottomEdge * -182847123 & ~0xffffff) != 0) {
							canvas.fillRegion(0, height + (y + yOff), width, height - (yOff + y + height),
									this.bottomEdge * -182847123, 363762556);
						}
					} else {
						// Wraps yOff into 0..height, in the same way as xOff, so the grid's first
						// row starts at most one tile above the top.
						for (; yOff > height; yOff -= height) {
							;
						}
						for (; yOff < 0; yOff += height) {
							;
						}
						for (int i = xOff - height; i < width; i += height) {
							for (int i2 = yOff - height; i2 < height; i2 += height) {
								rasterizer.drawFilledBlock(i + x, i2 + y, height, height, 0, alpha << 24 | 0xffffff,
										blend);
							}
						}
					}
				}
			} else {
				// Plain fill with alpha in the top byte of the colour; for an opaque draw, alpha
				// is 255, so the top byte is 0xFF.
				canvas.fillRect(x, y, width, height, color | alpha << 24, 1);
			}
		} else if (specialAlpha) {
			// matrix4 and currentMatrix are each taken from getProjectionMatrix; currentMatrix is
			// set back after the model is posed.
			Matrix4 matrix4 = canvas.getProjectionMatrix();
			Matrix4 currentMatrix = canvas.getProjectionMatrix();
			// Copies element 3 into 2, 7 into 6, 11 into 10 and 15 into 14 before the altered
			// matrix is set for the model draw.
			matrix4.elements[8 / 4] = matrix4.elements[12 / 4];
			matrix4.elements[24 / 4] = matrix4.elements[28 / 4];
			matrix4.elements[40 / 4] = matrix4.elements[44 / 4];
			matrix4.elements[56 / 4] = matrix4.elements[60 / 4];

			canvas.setProjectionMatrix(matrix4);
			// The frame argument receives opacity2, so the model is re-posed through setFrame
			// whenever opacity2 differs from the stored frame.
			applyRotation3(canvas, yaw, pitch, roll, opacity2, 575430187);
			canvas.setProjectionMatrix(currentMatrix);
		} else {
			if (drawFrame)
				canvas.setMode(3, color);
			applyRotation3(canvas, yaw, pitch, roll, opacity2, 1677088454);
		}

		// Walks from the last sorted slot down to 0, so segments with larger sortKey are drawn
		// before smaller ones.
		for (int i = segmentCount * 1570924821 - 1; i >= 0; i--)
			sortedSegments[i].draw(canvas, x, y, width, height, yaw, pitch, rotationX * -1340787371,
					rotationY * -40226623, rotationZ * -689562255, alpha);

		// Mode 2 is set again before restore, whichever branch ran, so a mode-3 frame set for the
		// model does not carry over.
		canvas.setMode(2, 0);
		canvas.restore();
	}

	/**
	 * Same steps as applyRotation: rotate by pitch, yaw and roll, re-pose the model on a frame
	 * change, then re-apply the saved matrix.
	 */
	void applyRotation2(Canvas2 canvas, int yaw, int pitch, int roll, int frame) {
		Matrix3x4 matrix = canvas.getMatrix();
		Matrix3x4 rotationMatrix = new Matrix3x4();

		rotationMatrix.setTranslation(0.0F, 0.0F, 0.0F);
		int pitchAngle = -pitch & 0x3FFF;
		float pitchRad = TrigTables.toRadians(pitchAngle);
		rotationMatrix.rotateAxisAngle(0.0F, -1.0F, 0.0F, pitchRad);

		int yawAngle = -yaw & 0x3FFF;
		float yawRad = TrigTables.toRadians(yawAngle);
		rotationMatrix.rotateAxisAngle(-1.0F, 0.0F, 0.0F, yawRad);

		int rollAngle = -roll & 0x3FFF;
		float rollRad = TrigTables.toRadians(rollAngle);
		rotationMatrix.rotateAxisAngle(0.0F, 0.0F, -1.0F, rollRad);

		canvas.applyMatrix(rotationMatrix);

		Matrix3x4 transformMatrix = new Matrix3x4();
		if (currentFrame * -1259254389 != frame) {
			model.setFrame((byte) frame, modelData);
			currentFrame = frame * -2017463773;
		}

		model.computeTransform(transformMatrix, null, 0);
		canvas.applyMatrix(matrix);
	}

	/**
	 * Drops the link and resets alpha; update calls this on the parent before updating it, so the
	 * parent's own parent is cleared and the recursion stops one level down.
	 */
	public void clearParentState(int i) {
		hasParent = false;
		parent = null;
		alpha = 0;

	}

	public boolean isParentSet(int i) {
		return hasParent;
	}

	public Model2 getParentModel(int i) {
		return parent;
	}

	/**
	 * Refreshes state for a resolution. When the resolution is new, it clamps the size, re-filters
	 * and sorts the segments and marks them dirty. It then runs the segment updates, loads or
	 * drops the model, and updates the parent. Returns true if any segment or the parent reported
	 * an update.
	 */
	public boolean update(Canvas2 canvas2, int resolution, int setAlls, byte i) {
		if (resolution != cacheKey * 428291219) {
			cacheKey = 349047195 * resolution;
			// The size comes from the resolution via highestOneBit and is clamped to
			// 1..MAX_RESOLUTION; a result of 1024 becomes 512, and 0 or a negative value becomes
			// 1.
			int size = SyncedBitFlagBuffer.highestOneBit(resolution, -230509457);
			if (size > MAX_RESOLUTION) {
				size = MAX_RESOLUTION;
			}
			if (size <= 0) {
				size = 1;
			}
			if (this.resolution * -279321497 != size) {
				this.resolution = -573769897 * size;
				// Clearing the rasterizer makes the next draw fetch the sprite again at the new
				// size.
				rasterizer = null;
			}
			if (segments != null) {
				// Resets the count before collecting; the matching segments are gathered in their
				// original order.
				segmentCount = 0 * -21823157;
				int[] keys = new int[segments.length];

				for (int k = 0; k < segments.length; k++) {
					ModelSegment segment = segments[k];
					if (segment.matches(rotationX * -1340787371, rotationY * -40226623, rotationZ * -689562255,
							cacheKey * 428291219)) {
						// The key is stored at the index before the count advances, and the
						// segment at the new count minus one, so both land in the same slot of
						// keys and sortedSegments.
						keys[segmentCount * 1570924821] = segment.sortKey;
						sortedSegments[(segmentCount -= 567632323) * 1570924821 - 1] = segment;
					}
				}

				// Sorts keys and sortedSegments together over slots 0..count-1; with no matches
				// the range is 0..-1.
				ArraySorts.quickSortIntObjectsRange(keys, sortedSegments, 0, segmentCount * 1570924821 - 1);
			}
			dirty = true;
		}

		boolean result = false;
		if (dirty) {
			dirty = false;
			for (int j = 1570924821 * segmentCount - 1; j >= 0; j--) {
				boolean wasUpdated = sortedSegments[j].update(canvas2, defaultSegment);
				// dirty stays true if any segment returned false, so the next update call runs all
				// of them again; result turns true if any returned true.
				dirty |= !wasUpdated;
				result |= wasUpdated;
			}

		}

		// The model loads lazily, only when setAlls is non-zero, the canvas supports models and
		// modelFileId is not negative. In any other case the model is dropped, and draw falls back
		// to the sprite path.
		if (setAlls != 0 && canvas2.supportsModels()) {
			if (model == null && 1197039127 * modelFileId >= 0) {
				loadModel(canvas2, (byte) -113);
			}
		} else {
			model = null;
		}

		// The parent != this check stops a self-link from recursing. The parent gets the same
		// resolution and setAlls, and its result is combined into this one.
		if (parent != null && parent != this) {
			parent.clearParentState(2028279359);
			result |= parent.update(canvas2, resolution, setAlls, (byte) 105);
		}

		return result;
	}

	/**
	 * Stores the archive, client loop and texture source in static fields that loadModel and the
	 * sprite path read, so it must run before either.
	 */
	public static void init(Archive archive, ClientLoop clientLoop, TextureSource textureSource) {
		ArchiveRegistry.modelArchive = archive;
		EventQueueUtil.clientLoop = clientLoop;
		EventType.textureSource = textureSource;

	}

	/**
	 * Draws with roll forced to 0, the frame enabled and specialAlpha off; the passed roll is not
	 * used.
	 */
	public void draw2(Canvas2 canvas, int angleOffset, int x, int y, int width, int height, int yaw, int pitch,
			int roll, int color, short i) {
		drawWithParent(canvas, angleOffset, x, y, width, height, yaw, pitch, 0, color, true, false, 66783320);
	}

	/**
	 * Cross-fades this model with its parent. Without a parent, it fills an opaque background and
	 * draws this model alone. The opacity comes from alpha only while hasParent is set and is 0
	 * otherwise, so the draw is fully opaque.
	 */
	public void drawWithParent(Canvas2 canvas, int angleOffset, int x, int y, int width, int height, int yaw,
			int pitch, int roll, int color, boolean drawFrame, boolean specialAlpha, int opacity2) {
		int alpha = 0;
		if (hasParent) {
			alpha = 1357612015 * this.alpha;
		}

		if (parent != null) {
			// draw the two models of a transition in a stable order
			Model2 firstModel = this;
			Model2 secondModel = parent;
			// Ordering by hashCode means the same pair is always drawn in the same order,
			// whichever one holds the link. When swapped, the opacity is mirrored so each model
			// keeps its own share.
			if (firstModel.hashCode() > secondModel.hashCode()) {
				firstModel = parent;
				secondModel = this;
				alpha = 255 - alpha;
			}

			// drawInternal3 uses 255 - opacity2 as the draw alpha, so with alpha 64 the first
			// model is drawn at 191 and the second at 64. Only the first may draw the frame.
			firstModel.drawInternal3(canvas, angleOffset, x, y, width, height, yaw, pitch, roll, color, drawFrame,
					specialAlpha, alpha, (byte) -50);

			secondModel.drawInternal3(canvas, angleOffset, x, y, width, height, yaw, pitch, roll, color, false,
					specialAlpha, 255 - alpha, (byte) -117);
		} else {
			// -16777216 is 0xFF000000, so the background colour is forced opaque.
			canvas.fillRect(x, y, width, height, -16777216 | color, 0);
			drawInternal3(canvas, angleOffset, x, y, width, height, yaw, pitch, roll, color, drawFrame, specialAlpha,
					alpha, (byte) 3);
		}

	}

	/**
	 * Linear fade: alpha = base + (target - base) * value / 255. For example, base 0, target 200
	 * and value 128 give 25600 / 255 = 100, using integer division. value 0 yields the base, and
	 * 255 yields the target.
	 */
	public void setFade(int value, int target, int max) {
		boolean hasParent = this.hasParent;
		alpha = ((target - -2011119641 * baseAlpha) * value / 255 + -2011119641 * baseAlpha) * -319288561;
	}

	/**
	 * Same steps as applyRotation. The draw methods call this variant, and they pass opacity2 as
	 * the frame.
	 */
	void applyRotation3(Canvas2 canvas, int yaw, int pitch, int roll, int frame, int i) {
		Matrix3x4 matrix = canvas.getMatrix();
		Matrix3x4 rotationMatrix = new Matrix3x4();

		rotationMatrix.setTranslation(0.0F, 0.0F, 0.0F);
		int pitchAngle = -pitch & 0x3FFF;
		float pitchRad = TrigTables.toRadians(pitchAngle);
		rotationMatrix.rotateAxisAngle(0.0F, -1.0F, 0.0F, pitchRad);

		int yawAngle = -yaw & 0x3FFF;
		float yawRad = TrigTables.toRadians(yawAngle);
		rotationMatrix.rotateAxisAngle(-1.0F, 0.0F, 0.0F, yawRad);

		int rollAngle = -roll & 0x3FFF;
		float rollRad = TrigTables.toRadians(rollAngle);
		rotationMatrix.rotateAxisAngle(0.0F, 0.0F, -1.0F, rollRad);

		canvas.applyMatrix(rotationMatrix);

		Matrix3x4 transformMatrix = new Matrix3x4();
		if (currentFrame * -1259254389 != frame) {
			model.setFrame((byte) frame, modelData);
			currentFrame = frame * -2017463773;
		}
		model.computeTransform(transformMatrix, null, 0);
		canvas.applyMatrix(matrix);

	}

	/**
	 * Same effect as init: sets the same three static fields.
	 */
	public static void init2(Archive archive, ClientLoop clientLoop, TextureSource textureSource) {
		ArchiveRegistry.modelArchive = archive;
		EventQueueUtil.clientLoop = clientLoop;
		EventType.textureSource = textureSource;
	}

	/**
	 * Same steps and result as update; it calls update, not itself, on the parent.
	 */
	public boolean update2(Canvas2 canvas2, int resolution, int setAlls) {
		if (resolution != cacheKey * 428291219) {
			cacheKey = 349047195 * resolution;
			int size = SyncedBitFlagBuffer.highestOneBit(resolution, -771282571);
			if (size > MAX_RESOLUTION) {
				size = MAX_RESOLUTION;
			}
			if (size <= 0) {
				size = 1;
			}
			if (this.resolution * -279321497 != size) {
				this.resolution = -573769897 * size;
				rasterizer = null;
			}
			if (segments != null) {
				segmentCount = 0 * -21823157;
				int[] keys = new int[segments.length];

				for (int k = 0; k < segments.length; k++) {
					ModelSegment segment = segments[k];
					if (segment.matches(rotationX * -1340787371, rotationY * -40226623, rotationZ * -689562255,
							cacheKey * 428291219)) {
						keys[segmentCount * 1570924821] = segment.sortKey;
						sortedSegments[(segmentCount -= 567632323) * 1570924821 - 1] = segment;
					}
				}

				ArraySorts.quickSortIntObjectsRange(keys, sortedSegments, 0, segmentCount * 1570924821 - 1);
			}
			dirty = true;
		}

		boolean result = false;
		if (dirty) {
			dirty = false;
			for (int j = 1570924821 * segmentCount - 1; j >= 0; j--) {
				boolean wasUpdated = sortedSegments[j].update(canvas2, defaultSegment);
				dirty |= !wasUpdated;
				result |= wasUpdated;
			}

		}

		if (setAlls != 0 && canvas2.supportsModels()) {
			if (model == null && 1197039127 * modelFileId >= 0) {
				loadModel(canvas2, (byte) -3);
			}
		} else {
			model = null;
		}

		if (parent != null && parent != this) {
			parent.clearParentState(2124760165);
			result |= parent.update(canvas2, resolution, setAlls, (byte) 116);
		}

		return result;
	}

	/**
	 * Same effect as init.
	 */
	public static void init3(Archive archive, ClientLoop clientLoop, TextureSource textureSource) {
		ArchiveRegistry.modelArchive = archive;
		EventQueueUtil.clientLoop = clientLoop;
		EventType.textureSource = textureSource;
	}

	/**
	 * Both initSegments and initSegmentsAlt only call ModelSegment.init.
	 */
	public static void initSegments() {
		ModelSegment.init();
	}

	public static void initSegmentsAlt() {
		ModelSegment.init();
	}

	/**
	 * Same formula as setFade.
	 */
	public void setFade2(int value, int target) {
		boolean hasParent = this.hasParent;
		alpha = ((target - -2011119641 * baseAlpha) * value / 255 + -2011119641 * baseAlpha) * -319288561;

	}

	/**
	 * Same formula as setFade.
	 */
	public void setFade3(int value, int target) {
		boolean hasParent = this.hasParent;
		alpha = ((target - -2011119641 * baseAlpha) * value / 255 + -2011119641 * baseAlpha) * -319288561;

	}

	/**
	 * Links a parent and restarts the fade at alpha 0. The start value is the current alpha when
	 * this model is already fading, and is derived from the new parent's alpha when only that
	 * parent is fading. Otherwise it is 0, so a fade interrupted midway continues from where it
	 * was.
	 */
	public void setParent(Model2 parent) {
		if (hasParent) {
			baseAlpha = alpha * -583681351;
		} else if (parent != null && parent.hasParent) {
			baseAlpha = -1350569175 - -583681351 * 1 * parent.alpha;
		} else {
			baseAlpha = 0;
		}

		hasParent = true;
		this.parent = parent;
		alpha = 0;

	}

	/**
	 * The int mode selects defaultSegment by index into segments, and a negative mode means none;
	 * the ConfigType argument is what is stored in the mode field.
	 */
	public Model2(int componentId, ModelSegment[] segments, int mode, int rotationX, int rotationY, int rotationZ,
			ConfigType type, int modelFileId) {

		this.rotationX = rotationX * 1665212413;
		this.rotationY = 1380081473 * rotationY;
		this.rotationZ = rotationZ * -2048851055;
		this.componentId = -1542910513 * componentId;
		this.segments = segments;

		this.mode = type;
		if (segments != null) {
			// sortedSegments is sized to hold every segment, so the filter in update can never
			// overflow it.
			sortedSegments = new ModelSegment[segments.length];
			this.defaultSegment = mode >= 0 ? segments[mode] : null;

		} else {
			sortedSegments = null;
			this.defaultSegment = null;
		}
		this.modelFileId = -1139557977 * modelFileId;

	}

	/**
	 * Same steps as setParent.
	 */
	public void setParent2(Model2 parent) {

		if (hasParent) {
			baseAlpha = alpha * -583681351;
		} else if (parent != null && parent.hasParent) {
			baseAlpha = -1350569175 - -583681351 * 1 * parent.alpha;
		} else {
			baseAlpha = 0;
		}

		hasParent = true;
		this.parent = parent;
		alpha = 0;

	}

	/**
	 * Same steps as setParent.
	 */
	public void setParent3(Model2 parent) {

		if (hasParent) {
			baseAlpha = alpha * -583681351;
		} else if (parent != null && parent.hasParent) {
			baseAlpha = -1350569175 - -583681351 * 1 * parent.alpha;
		} else {
			baseAlpha = 0;

		}

		hasParent = true;
		this.parent = parent;
		alpha = 0;

	}

	/**
	 * Same steps as applyRotation.
	 */
	void applyRotation4(Canvas2 canvas, int yaw, int pitch, int roll, int frame) {
		Matrix3x4 matrix = canvas.getMatrix();
		Matrix3x4 rotationMatrix = new Matrix3x4();

		rotationMatrix.setTranslation(0.0F, 0.0F, 0.0F);
		int pitchAngle = -pitch & 0x3FFF;
		float pitchRad = TrigTables.toRadians(pitchAngle);
		rotationMatrix.rotateAxisAngle(0.0F, -1.0F, 0.0F, pitchRad);

		int yawAngle = -yaw & 0x3FFF;
		float yawRad = TrigTables.toRadians(yawAngle);
		rotationMatrix.rotateAxisAngle(-1.0F, 0.0F, 0.0F, yawRad);

		int rollAngle = -roll & 0x3FFF;
		float rollRad = TrigTables.toRadians(rollAngle);
		rotationMatrix.rotateAxisAngle(0.0F, 0.0F, -1.0F, rollRad);

		canvas.applyMatrix(rotationMatrix);

		Matrix3x4 transformMatrix = new Matrix3x4();
		if (currentFrame * -1259254389 != frame) {
			model.setFrame((byte) frame, modelData);
			currentFrame = frame * -2017463773;
		}

		model.computeTransform(transformMatrix, null, 0);
		canvas.applyMatrix(matrix);

	}

	public boolean isParentSet2() {
		return hasParent;
	}

	public Model2 getParentModel2() {
		return parent;
	}

	/**
	 * Loads the model only once its archive group is available, then keeps a private copy of its
	 * data for setFrame. Any exception is caught, and while model is still null the next update
	 * that allows models tries again.
	 */
	void loadModel(Canvas2 canvas, byte i) {
		try {
			boolean isAvailable = ArchiveRegistry.modelArchive.isGroupAvailable(modelFileId * 1197039127, 1479503279);
			if (isAvailable) {
				// The ambient is set on the canvas before createModel, so the model is built under
				// it.
				canvas.setAmbient(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				ModelData2 modelData = ModelData2.load(ArchiveRegistry.modelArchive, 1197039127 * modelFileId, 0);
				model = canvas.createModel(modelData, 1099776, 0, 255, 1);
				byte[] data = model.getData();
				if (data == null) {
					this.modelData = null;
				} else {
					// A fresh array is filled with System.arraycopy, so modelData never shares
					// storage with the returned array.
					this.modelData = new byte[data.length];
					System.arraycopy(data, 0, this.modelData, 0, data.length);
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Same steps and result as update.
	 */
	public boolean update3(Canvas2 canvas2, int resolution, int setAlls) {
		if (resolution != cacheKey * 428291219) {
			cacheKey = 349047195 * resolution;
			int size = SyncedBitFlagBuffer.highestOneBit(resolution, -990796759);
			if (size > MAX_RESOLUTION) {
				size = MAX_RESOLUTION;
			}
			if (size <= 0) {
				size = 1;
			}
			if (this.resolution * -279321497 != size) {
				this.resolution = -573769897 * size;
				rasterizer = null;
			}
			if (segments != null) {
				segmentCount = 0 * -21823157;
				int[] keys = new int[segments.length];

				for (int k = 0; k < segments.length; k++) {
					ModelSegment segment = segments[k];
					if (segment.matches(rotationX * -1340787371, rotationY * -40226623, rotationZ * -689562255,
							cacheKey * 428291219)) {
						keys[segmentCount * 1570924821] = segment.sortKey;
						sortedSegments[(segmentCount -= 567632323) * 1570924821 - 1] = segment;
					}
				}

				ArraySorts.quickSortIntObjectsRange(keys, sortedSegments, 0, segmentCount * 1570924821 - 1);
			}
			dirty = true;
		}

		boolean result = false;
		if (dirty) {
			dirty = false;
			for (int j = 1570924821 * segmentCount - 1; j >= 0; j--) {
				boolean wasUpdated = sortedSegments[j].update(canvas2, defaultSegment);
				dirty |= !wasUpdated;
				result |= wasUpdated;
			}

		}

		if (setAlls != 0 && canvas2.supportsModels()) {
			if (model == null && 1197039127 * modelFileId >= 0) {
				loadModel(canvas2, (byte) -37);
			}
		} else {
			model = null;
		}

		if (parent != null && parent != this) {
			parent.clearParentState(2117164467);
			result |= parent.update(canvas2, resolution, setAlls, (byte) 70);
		}

		return result;
	}

	/**
	 * Same steps as loadModel.
	 */
	void loadModel2(Canvas2 canvas) {
		try {
			boolean isAvailable = ArchiveRegistry.modelArchive.isGroupAvailable(modelFileId * 1197039127, 1768553669);
			if (isAvailable) {
				canvas.setAmbient(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				ModelData2 modelData = ModelData2.load(ArchiveRegistry.modelArchive, 1197039127 * modelFileId, 0);
				model = canvas.createModel(modelData, 1099776, 0, 255, 1);
				byte[] data = model.getData();
				if (data == null) {
					this.modelData = null;
				} else {
					this.modelData = new byte[data.length];
					System.arraycopy(data, 0, this.modelData, 0, data.length);
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Same as draw2: roll 0, frame on, specialAlpha off.
	 */
	public void draw3(Canvas2 canvas, int angleOffset, int x, int y, int width, int height, int yaw, int pitch,
			int roll, int color) {
		drawWithParent(canvas, angleOffset, x, y, width, height, yaw, pitch, 0, color, true, false, -89553008);

	}

	/**
	 * Same as drawWithParent, but drawInternal3 receives the opacity without a separate opacity2
	 * argument.
	 */
	public void drawWithParent2(Canvas2 canvas, int angleOffset, int x, int y, int width, int height, int yaw,
			int pitch, int roll, int color, boolean drawFrame, boolean specialAlpha) {
		int alpha = 0;
		if (hasParent) {
			alpha = 1357612015 * this.alpha;

		}

		if (parent != null) {
			Model2 firstModel = this;
			Model2 secondModel = parent;
			if (firstModel.hashCode() > secondModel.hashCode()) {
				firstModel = parent;
				secondModel = this;
				alpha = 255 - alpha;
			}

			firstModel.drawInternal3(canvas, angleOffset, x, y, width, height, yaw, pitch, roll, color, drawFrame,
					specialAlpha, alpha, (byte) 109);
			secondModel.drawInternal3(canvas, angleOffset, x, y, width, height, yaw, pitch, roll, color, false,
					specialAlpha, 255 - alpha, (byte) 19);
		} else {
			canvas.fillRect(x, y, width, height, -16777216 | color, 0);
			drawInternal3(canvas, angleOffset, x, y, width, height, yaw, pitch, roll, color, drawFrame, specialAlpha,
					alpha, (byte) -29);
		}

	}

	/**
	 * Same rendering as draw; the opacity2 argument sets the alpha in the same way.
	 */
	void drawInternal2(Canvas2 canvas, int angleOffset, int x, int y, int width, int height, int yaw, int pitch,
			int roll, int color, boolean drawFrame, boolean specialAlpha, int opacity2) {
		int alpha = 255 - opacity2;

		canvas.save();
		if (model == null) {
			canvas.setMode(2, 0);
			pitch = pitch + angleOffset & 0x3FFF;
			if (this.componentId * 717150511 != -1 && 0 != this.resolution * -279321497) {
				ComponentDefinition definition = EventQueueUtil.clientLoop.getDefinition(this.componentId * 717150511,
						2042824683);
				if (rasterizer == null && EventType.textureSource.isSpriteReady(definition.cachedHash * -1560548051,
						definition.type == EnumId.TYPE_A ? MessageSender.MODE_A : MessageSender.MODE_B, 0.7F,
						this.resolution * -279321497, this.resolution * -279321497, false, 2106634291)) {
					int[] pixels = definition.type == EnumId.TYPE_A
							? EventType.textureSource
									.getColorInts(definition.cachedHash * -1560548051, 0.7F,
											this.resolution * -279321497,
											-279321497 * this.resolution, false, 1916612323)
							: EventType.textureSource.getArgbInts(definition.cachedHash * -1560548051, 0.7F,
									-279321497 * this.resolution, this.resolution * -279321497, false,
									-438699449);
					topEdge = -464864873 * pixels[0];
					bottomEdge = -482609051 * pixels[pixels.length - 1];
					rasterizer = canvas.createRasterizer(pixels, 0, definition.lineCount * 623084137,
							623084137 * definition.lineCount, 623084137 * definition.lineCount,
							-2082330201);
				}

				int blend;
				if (alpha == 0xff)
					blend = definition.type == EnumId.TYPE_A ? 1 : 0;
				else
					blend = 1;

				if ((blend == 1) && drawFrame)
					canvas.fillRect(x, y, width, height, color, 0);
				if (this.rasterizer != null) {
					int yOff = height * yaw / 0xFFFFF000;
					int xOff = height * pitch / 4096 + (width - height) / 2;

					for (; xOff > height; xOff -= height) {
						;
					}
					for (; xOff < 0; xOff += height) {
						;
					}
					if (this.mode == ConfigType.TYPE_A) {

						for (int i = xOff - height; i < width; i += height)
							rasterizer.drawFilledBlock(i + x, yOff + y, height, height, 0, alpha << 24 | 0xffffff,
									blend);
						if ((-897362393 * topEdge & ~0xffffff) != 0) {
							canvas.fillRegion(0, 0, width, 1 + (y + yOff), -897362393 * this.topEdge, -1071400179);
						}
						if ((this.bottomEdge * -182847123 & ~0xffffff) != 0) {
							canvas.fillRegion(0, height + (y + yOff), width, height - (yOff + y + height),
									this.bottomEdge * -182847123, 1487674970);
						}
					} else {
						for (; yOff > height; yOff -= height) {
							;
						}
						for (; yOff < 0; yOff += height) {
							;
						}
						for (int i = xOff - height; i < width; i += height) {
							for (int i2 = yOff - height; i2 < height; i2 += height) {
								rasterizer.drawFilledBlock(i + x, i2 + y, height, height, 0, alpha << 24 | 0xffffff,
										blend);
							}
						}
					}
				}
			} else {
				canvas.fillRect(x, y, width, height, color | alpha << 24, 1);
			}
		} else if (specialAlpha) {
			Matrix4 matrix4 = canvas.getProjectionMatrix();
			Matrix4 currentMatrix = canvas.getProjectionMatrix();
			matrix4.elements[8 / 4] = matrix4.elements[12 / 4];
			matrix4.elements[24 / 4] = matrix4.elements[28 / 4];
			matrix4.elements[40 / 4] = matrix4.elements[44 / 4];
			matrix4.elements[56 / 4] = matrix4.elements[60 / 4];

			canvas.setProjectionMatrix(matrix4);
			applyRotation3(canvas, yaw, pitch, roll, opacity2, 1117853346);
			canvas.setProjectionMatrix(currentMatrix);
		} else {
			if (drawFrame)
				canvas.setMode(3, color);
			applyRotation3(canvas, yaw, pitch, roll, opacity2, 870920599);
		}

		for (int i = segmentCount * 1570924821 - 1; i >= 0; i--)
			sortedSegments[i].draw(canvas, x, y, width, height, yaw, pitch, rotationX * -1340787371,
					rotationY * -40226623, rotationZ * -689562255, alpha);

		canvas.setMode(2, 0);
		canvas.restore();
	}

	/**
	 * Same steps as setParent.
	 */
	public void setParent4(Model2 parent) {

		if (hasParent) {
			baseAlpha = alpha * -583681351;
		} else if (parent != null && parent.hasParent) {
			baseAlpha = -1350569175 - -583681351 * 1 * parent.alpha;
		} else {
			baseAlpha = 0;
		}

		hasParent = true;
		this.parent = parent;
		alpha = 0;

	}

	/**
	 * The rendering used by both drawWithParent variants; its steps match draw, so any change must
	 * be made in each copy.
	 */
	void drawInternal3(Canvas2 canvas, int angleOffset, int x, int y, int width, int height, int yaw, int pitch,
			int roll, int color, boolean drawFrame, boolean specialAlpha, int opacity2, byte i) {
		int alpha = 255 - opacity2;

		canvas.save();
		if (model == null) {
			canvas.setMode(2, 0);
			pitch = pitch + angleOffset & 0x3FFF;
			if (this.componentId * 717150511 != -1 && 0 != this.resolution * -279321497) {
				ComponentDefinition definition = EventQueueUtil.clientLoop.getDefinition(this.componentId * 717150511,
						2032692797);
				if (rasterizer == null && EventType.textureSource.isSpriteReady(definition.cachedHash * -1560548051,
						definition.type == EnumId.TYPE_A ? MessageSender.MODE_A : MessageSender.MODE_B, 0.7F,
						this.resolution * -279321497, this.resolution * -279321497, false, 2106634291)) {
					int[] pixels = definition.type == EnumId.TYPE_A
							? EventType.textureSource
									.getColorInts(definition.cachedHash * -1560548051, 0.7F,
											this.resolution * -279321497,
											-279321497 * this.resolution, false, 239993526)
							: EventType.textureSource.getArgbInts(definition.cachedHash * -1560548051, 0.7F,
									-279321497 * this.resolution, this.resolution * -279321497, false,
									-438699449);
					topEdge = -464864873 * pixels[0];
					bottomEdge = -482609051 * pixels[pixels.length - 1];
					rasterizer = canvas.createRasterizer(pixels, 0, definition.lineCount * 623084137,
							623084137 * definition.lineCount, 623084137 * definition.lineCount,
							-2130772585);
				}

				int blend;
				if (alpha == 0xff)
					blend = definition.type == EnumId.TYPE_A ? 1 : 0;
				else
					blend = 1;

				if ((blend == 1) && drawFrame)
					canvas.fillRect(x, y, width, height, color, 0);
				if (this.rasterizer != null) {
					int yOff = height * yaw / 0xFFFFF000;
					int xOff = height * pitch / 4096 + (width - height) / 2;

					for (; xOff > height; xOff -= height) {
						;
					}
					for (; xOff < 0; xOff += height) {
						;
					}
					if (this.mode == ConfigType.TYPE_A) {

						for (int i2 = xOff - height; i2 < width; i2 += height)
							rasterizer.drawFilledBlock(i2 + x, yOff + y, height, height, 0, alpha << 24 | 0xffffff,
									blend);
						if ((-897362393 * topEdge & ~0xffffff) != 0) {
							canvas.fillRegion(0, 0, width, 1 + (y + yOff), -897362393 * this.topEdge, 2054119434);
						}
						if ((this.bottomEdge * -182847123 & ~0xffffff) != 0) {
							canvas.fillRegion(0, height + (y + yOff), width, height - (yOff + y + height),
									this.bottomEdge * -182847123, 1132890250);
						}
					} else {
						for (; yOff > height; yOff -= height) {
							;
						}
						for (; yOff < 0; yOff += height) {
							;
						}
						for (int i2 = xOff - height; i2 < width; i2 += height) {
							for (int i3 = yOff - height; i3 < height; i3 += height) {
								rasterizer.drawFilledBlock(i2 + x, i3 + y, height, height, 0, alpha << 24 | 0xffffff,
										blend);
							}
						}
					}
				}
			} else {
				canvas.fillRect(x, y, width, height, color | alpha << 24, 1);
			}
		} else if (specialAlpha) {
			Matrix4 matrix4 = canvas.getProjectionMatrix();
			Matrix4 currentMatrix = canvas.getProjectionMatrix();
			matrix4.elements[8 / 4] = matrix4.elements[12 / 4];
			matrix4.elements[24 / 4] = matrix4.elements[28 / 4];
			matrix4.elements[40 / 4] = matrix4.elements[44 / 4];
			matrix4.elements[56 / 4] = matrix4.elements[60 / 4];

			canvas.setProjectionMatrix(matrix4);
			applyRotation3(canvas, yaw, pitch, roll, opacity2, 1665056454);
			canvas.setProjectionMatrix(currentMatrix);
		} else {
			if (drawFrame)
				canvas.setMode(3, color);
			applyRotation3(canvas, yaw, pitch, roll, opacity2, 982595264);
		}

		for (int k = segmentCount * 1570924821 - 1; k >= 0; k--)
			sortedSegments[k].draw(canvas, x, y, width, height, yaw, pitch, rotationX * -1340787371,
					rotationY * -40226623, rotationZ * -689562255, alpha);

		canvas.setMode(2, 0);
		canvas.restore();
	}

	/**
	 * Same steps as setParent; the int argument is not used.
	 */
	public void setParent5(Model2 parent, int i) {

		if (hasParent) {
			baseAlpha = alpha * -583681351;
		} else if (parent != null && parent.hasParent) {
			baseAlpha = -1350569175 - -583681351 * 1 * parent.alpha;
		} else {
			baseAlpha = 0;
		}

		hasParent = true;
		this.parent = parent;
		alpha = 0;

	}

	/**
	 * Same steps as applyRotation.
	 */
	void applyRotation5(Canvas2 canvas, int yaw, int pitch, int roll, int frame) {
		Matrix3x4 matrix = canvas.getMatrix();
		Matrix3x4 rotationMatrix = new Matrix3x4();

		rotationMatrix.setTranslation(0.0F, 0.0F, 0.0F);
		int pitchAngle = -pitch & 0x3FFF;
		float pitchRad = TrigTables.toRadians(pitchAngle);
		rotationMatrix.rotateAxisAngle(0.0F, -1.0F, 0.0F, pitchRad);

		int yawAngle = -yaw & 0x3FFF;
		float yawRad = TrigTables.toRadians(yawAngle);
		rotationMatrix.rotateAxisAngle(-1.0F, 0.0F, 0.0F, yawRad);

		int rollAngle = -roll & 0x3FFF;
		float rollRad = TrigTables.toRadians(rollAngle);
		rotationMatrix.rotateAxisAngle(0.0F, 0.0F, -1.0F, rollRad);

		canvas.applyMatrix(rotationMatrix);

		Matrix3x4 transformMatrix = new Matrix3x4();
		if (currentFrame * -1259254389 != frame) {
			model.setFrame((byte) frame, modelData);
			currentFrame = frame * -2017463773;
		}

		model.computeTransform(transformMatrix, null, 0);
		canvas.applyMatrix(matrix);

	}

	/**
	 * Same steps as applyRotation.
	 */
	void applyRotation6(Canvas2 canvas, int yaw, int pitch, int roll, int frame) {
		Matrix3x4 matrix = canvas.getMatrix();
		Matrix3x4 rotationMatrix = new Matrix3x4();

		rotationMatrix.setTranslation(0.0F, 0.0F, 0.0F);
		int pitchAngle = -pitch & 0x3FFF;
		float pitchRad = TrigTables.toRadians(pitchAngle);
		rotationMatrix.rotateAxisAngle(0.0F, -1.0F, 0.0F, pitchRad);

		int yawAngle = -yaw & 0x3FFF;
		float yawRad = TrigTables.toRadians(yawAngle);
		rotationMatrix.rotateAxisAngle(-1.0F, 0.0F, 0.0F, yawRad);

		int rollAngle = -roll & 0x3FFF;
		float rollRad = TrigTables.toRadians(rollAngle);
		rotationMatrix.rotateAxisAngle(0.0F, 0.0F, -1.0F, rollRad);

		canvas.applyMatrix(rotationMatrix);

		Matrix3x4 transformMatrix = new Matrix3x4();
		if (currentFrame * -1259254389 != frame) {
			model.setFrame((byte) frame, modelData);
			currentFrame = frame * -2017463773;
		}

		model.computeTransform(transformMatrix, null, 0);
		canvas.applyMatrix(matrix);

	}

	/**
	 * Same steps as setParent.
	 */
	public void setParent6(Model2 parent) {

		if (hasParent) {
			baseAlpha = alpha * -583681351;
		} else if (parent != null && parent.hasParent) {
			baseAlpha = -1350569175 - -583681351 * 1 * parent.alpha;
		} else {
			baseAlpha = 0;
		}

		hasParent = true;
		this.parent = parent;
		alpha = 0;

	}

	/**
	 * Same steps as applyRotation.
	 */
	void applyRotation7(Canvas2 canvas, int yaw, int pitch, int roll, int frame) {
		Matrix3x4 matrix = canvas.getMatrix();
		Matrix3x4 rotationMatrix = new Matrix3x4();

		rotationMatrix.setTranslation(0.0F, 0.0F, 0.0F);
		int pitchAngle = -pitch & 0x3FFF;
		float pitchRad = TrigTables.toRadians(pitchAngle);
		rotationMatrix.rotateAxisAngle(0.0F, -1.0F, 0.0F, pitchRad);

		int yawAngle = -yaw & 0x3FFF;
		float yawRad = TrigTables.toRadians(yawAngle);
		rotationMatrix.rotateAxisAngle(-1.0F, 0.0F, 0.0F, yawRad);

		int rollAngle = -roll & 0x3FFF;
		float rollRad = TrigTables.toRadians(rollAngle);
		rotationMatrix.rotateAxisAngle(0.0F, 0.0F, -1.0F, rollRad);

		canvas.applyMatrix(rotationMatrix);

		Matrix3x4 transformMatrix = new Matrix3x4();
		if (currentFrame * -1259254389 != frame) {
			model.setFrame((byte) frame, modelData);
			currentFrame = frame * -2017463773;
		}

		model.computeTransform(transformMatrix, null, 0);
		canvas.applyMatrix(matrix);

	}
	/**
	 * Pops one int from the script stack and starts a camera motion for the entry built from that
	 * id. The stack size is reduced before the read, so the top slot is consumed.
	 */
	static final void scriptLoad(ScriptState state, short i) throws ScriptException {
		int id = (state.intStack[((state.intStackSize -= 1577301031)) * 2028895127]);
		CameraState.camera.createMotion(TimedEntry.fromId(id, 2093540906), true, (byte) 41);
	}

	/**
	 * Pushes the definition id of the component linked to the current frame's widget, or -1 when
	 * none is found. useAltFrame picks which frame supplies the widget and group.
	 */
	static final void scriptGetWidgetDefinitionId(ScriptState state, int i) {
		ScriptFrame frame = (state.useAltFrame ? state.altFrame : state.frame);
		Widget component = frame.widget;
		WidgetArray group = frame.widgetArray;
		Widget linked = CollisionShape.findLinkedComponent(group, component, -1104028880);
		// The stack size grows first and the value goes in the new top slot, so the push mirrors
		// the pop in scriptLoad.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127
				- 1] = (linked == null ? -1 : -1206620715 * linked.definitionId);
	}
	/**
	 * Runs once per call to move a free camera. It sets the view angles from the camera widget,
	 * turns the camera on mouse drag, and moves it with four input slots. It then hands the result
	 * to the renderer together with the focus tile and terrain.
	 */
	static void updateCamera(int i){
		CameraView cameraView = ((CameraView) Flags.renderer.getCameraView(-1288822163));
		CameraController controller = ((CameraController) Flags.renderer.getController((short) 13054));
		Vector3 position = cameraView.getPosition(-1174734965);
		Quaternion rotation = controller.getRotation((byte)14);
		if (client.cameraWidget != null) {
			int width = 566760625 * client.cameraWidget.cachedRecordG;
			int height = (334998921 * client.cameraWidget.mapIconId);
			float distance = 1000.0F;
			// Angle spanned by the widget at a distance of 1000 units: 2 * atan(width / 2000). A
			// width of 1000 gives 2 * atan(0.5), about 0.927 radians. A ScriptException from
			// setAngleRange is ignored, and the camera still moves.
			float horizontal = (float) (2.0 * Math.atan(width / 2.0F / distance));
			float vertical = (float) (2.0 * Math.atan(height / 2.0F / distance));
			try {
				Flags.renderer.setAngleRange(horizontal, vertical, -111635389);
			} catch (ScriptException ignore) {
			}
		}
		if (RequestQueue.handler.isDragging(-2110676566)) {
			Quaternion dragX = Quaternion.obtain();
			// Horizontal mouse travel since the last call turns about the X axis at 1 radian per
			// 200 pixels; a 100-pixel drag turns 0.5.
			dragX.setAxisAngle(1.0F, 0.0F, 0.0F,
					(RequestQueue.handler.getX(-1605473413) - DragTracker.lastX * -96463925)
							/ 200.0F);
			rotation.multiply(dragX);
				// The Y axis is rotated by the current orientation first, so the vertical drag
				// turns about the camera's own Y axis rather than the world's.
				Vector3 axisY = Vector3.of(0.0F, 1.0F, 0.0F);
				axisY.rotateBy(rotation);
			Quaternion dragY = Quaternion.obtain();
			dragY.setFromAxisAngle(axisY, (-1557058621 * Flags.lastY
					- RequestQueue.handler.getY(1620400603)) / 200.0F);
			rotation.multiply(dragY);
			controller.setRotation(rotation, (short) 24358);
		}
		// The last mouse position is stored on every call, dragging or not, so each drag delta
		// covers only the time since the previous call.
		Flags.lastY = RequestQueue.handler.getY(1369150307) * -823747349;
		DragTracker.lastX = RequestQueue.handler.getX(-1399505481) * 719331;
		// The conjugate inverts the unit rotation, so the step vectors below are turned into the
		// camera's facing before they are added.
		rotation.conjugate();
		if (LinkNode.scriptOpcodes.hasSlotRange(98,-2116336235)) {
			// Slot 98 steps 25 units along +Z and slot 99 along -Z; slot 96 steps along -X and
			// slot 97 along +X. Y is flipped after rotation in each case.
			Vector3 move = Vector3.of(0.0F, 0.0F, 25.0F);
			move.rotateBy(rotation);
			move.y *= -1.0F;
			position.add(move);
		}
		if (LinkNode.scriptOpcodes.hasSlotRange(99,-344896001)) {
			Vector3 move = Vector3.of(0.0F, 0.0F, -25.0F);
			move.rotateBy(rotation);
			move.y *= -1.0F;
			position.add(move);
		}
		if (LinkNode.scriptOpcodes.hasSlotRange(96,1198066282)) {
			Vector3 move = Vector3.of(-25.0F, 0.0F, 0.0F);
			move.rotateBy(rotation);
			move.y *= -1.0F;
			position.add(move);
		}
		if (LinkNode.scriptOpcodes.hasSlotRange(97,1990296202)) {
			Vector3 move = Vector3.of(25.0F, 0.0F, 0.0F);
			move.rotateBy(rotation);
			move.y *= -1.0F;
			position.add(move);
		}
		// The casts truncate each float coordinate toward zero before the camera is moved.
		FineCoord cameraPosition = new FineCoord(0, (int)position.x, (int)position.y, (int)position.z);
		cameraView.moveTo(cameraPosition, (byte)7);
		WorldPosition focus = client.sceneState.getFocus((byte) -26);
		// Shifting by 9 multiplies the focus tile by 512; for example, localX 10 gives 5120.
		int baseX = (1532636785 * focus.localX) << 9;
		int baseY = (-438699449 * focus.localY) << 9;
		Flags.renderer.setCamera(0.02F, client.sceneState.getTerrain((byte)8).heights,
				client.sceneState.getPlane(-2080615260), baseX, baseY, -408843127);
	}

}
