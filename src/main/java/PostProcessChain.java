/*
 * Runs a chain of post-processing stages over an offscreen copy of a screen region. drawRegion
 * redirects drawing into finalProgram, whose attachments are one or two rectangle color textures
 * plus a depth renderbuffer or layered depth texture. render then runs every pass of every stage,
 * alternating between the two textures, and draws the last pass to the screen. Dirty flags record
 * which GPU objects must be rebuilt after a change in size, mode, pass count or layering, and
 * prepareTargets rebuilds them lazily in dependency order. Each drawRegion that succeeds sets
 * pendingRender, and the following render consumes it.
 */
import jaggl.OpenGL;

public class PostProcessChain {
	/**
	 * Color targets that the passes read and write in turn; index 1 is allocated only when
	 * stageCount exceeds one.
	 */
	RectangleTexture[] textures;
	int offsetY;
	Renderbuffer blendTarget;
	LinkedNodeList stages;
	int offsetX;
	/**
	 * Framebuffer holding both color textures; it is the draw target for every pass except the
	 * last.
	 */
	GLFramebuffer mainProgram;
	int width;
	/**
	 * Set by a successful drawRegion and cleared by render, so render does nothing unless a region
	 * was captured since the previous render.
	 */
	boolean pendingRender;
	ClipboardMode mode;
	/**
	 * Multisampled framebuffer, non-null only when the toolkit can blit it; when present, scene
	 * drawing goes here instead of into mainProgram.
	 */
	GLFramebuffer blendProgram;
	/**
	 * Set when the color textures must be reallocated because of a size, mode or clamped
	 * pass-count change.
	 */
	boolean texturesDirty;
	/**
	 * Set when the depth targets must be reallocated because of a size or layering change.
	 */
	boolean targetsDirty;
	/**
	 * Set when framebuffer attachments must be rebound; both reallocation steps set it.
	 */
	boolean programsDirty;
	/**
	 * Stays set until finalProgram passes its isPaused check; drawRegion and addStage only proceed
	 * once it is clear.
	 */
	boolean finalDirty;
	GlToolkit context;
	int height;
	RectangleTexture layeredTexture;
	Renderbuffer colorBuffer;
	boolean layered;
	/**
	 * Sum of getPassCount over all stages, not the number of stages.
	 */
	int stageCount;
	/**
	 * Scene target: blendProgram when multisampling is used, otherwise mainProgram; while null,
	 * drawRegion and addStage return false.
	 */
	GLFramebuffer finalProgram;


	/**
	 * Clears attached and releases the stage before unlinking it, then recomputes mode, layering
	 * and pass count so that the next prepareTargets sizes the targets for the remaining stages.
	 */
	void detachStage(PostProcessStage stage) {
		stage.attached = false;
		stage.release();
		stage.unlink((byte) -18);
		refreshStages();
	}

	/**
	 * Only drops references to the framebuffers and targets, releases each stage and resets the
	 * size to 1 by 1. Because finalProgram becomes null, isEnabled then returns false.
	 */
	void releaseResources() {
		mainProgram = null;
		blendProgram = null;
		finalProgram = null;
		colorBuffer = null;
		layeredTexture = null;
		textures = null;
		blendTarget = null;
		if (!stages.isEmptyList(-68354241)) {
			for (LinkedNode2 node = stages.firstFromNext(1728640743); node != stages.sentinel; node = node.next) {
				((PostProcessStage) node).release();
			}
		}
		height = 1;
		width = 1;
	}

	PostProcessChain(GlToolkit context) {
		offsetX = 0;
		offsetY = 0;
		width = 1;
		height = 1;
		stages = new LinkedNodeList();
		texturesDirty = true;
		targetsDirty = true;
		programsDirty = true;
		finalDirty = true;
		textures = new RectangleTexture[2];
		layered = false;
		stageCount = 0;
		mode = ClipboardMode.MINIMUM;
		this.context = context;
		// Framebuffers and rectangle textures are both required; without them finalProgram stays
		// null and the chain stays disabled.
		if (this.context.framebufferSupported && this.context.rectTexturesSupported) {
			finalProgram = mainProgram = new GLFramebuffer(this.context);
			// a separate multisampled framebuffer is only used when it can be resolved into the main one
			if (this.context.sampleCount > 1 && this.context.multisampleSupported && this.context.blitSupported) {
				finalProgram = blendProgram = new GLFramebuffer(this.context);
			}
		}
	}

	boolean isEnabled() {
		if (finalProgram != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns false when the chain is disabled, has no stages, or its targets cannot be completed.
	 * Otherwise it leaves finalProgram bound so that subsequent scene drawing lands offscreen
	 * until render.
	 */
	boolean drawRegion(int x, int y, int w, int h) {
		if (finalProgram != null && !stages.isEmptyList(-1011792527)) {
			// A size change resizes each stage and marks every target dirty, so all of them are
			// recreated at the new size before drawing.
			if (width != w || height != h) {
				width = w;
				height = h;
				for (LinkedNode2 node = stages.firstFromNext(2043113808); node != stages.sentinel; node = node.next) {
					((PostProcessStage) node).resize(width, height);
				}
				texturesDirty = true;
				targetsDirty = true;
				programsDirty = true;
			}
			if (prepareTargetsAlt()) {
				offsetX = x;
				offsetY = y;
				pendingRender = true;
				// Shifts drawing so that the region maps onto the target; for example, with a
				// surface 600 high, y = 100 and h = 200, the vertical offset is 200 + 100 - 600 =
				// -300.
				context.setViewportOffset(-offsetX, height + offsetY - context.getCurrentSurface(1548614681).getHeight());
				context.bindFramebuffer(finalProgram, (byte) 56);
				context.setRenderMode(3, 0);
				finalProgram.drawBufferAlt(0);
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Recomputes the chain's needs from the stages. The texture mode comes from the stage with the
	 * highest scaled mask, and on ties the earlier stage wins. Layering is true if any stage is
	 * layered, and the pass count is summed. Only the flags whose inputs changed are set.
	 */
	void refreshStages() {
		int count = 0;
		boolean flag = false;
		ClipboardMode maxMode = ClipboardMode.MINIMUM;
		for (PostProcessStage stage = (PostProcessStage) stages.firstFromNext(1818084385); stage != null; stage = (PostProcessStage) stages.stepCursorNext(-63804728)) {
			ClipboardMode stageMode = stage.getMode();
			if (stageMode.mask * 881930587 > maxMode.mask * 881930587) {
				maxMode = stageMode;
			}
			flag |= stage.isLayered();
			count += stage.getPassCount();
		}
		if (maxMode != mode) {
			mode = maxMode;
			texturesDirty = true;
		}
		// At most two textures exist, so only the range 0, 1, 2+ matters: going from 3 to 5 passes
		// reallocates nothing, while going from 1 to 2 does, because textures[1] is now needed.
		int oldClamped = stageCount > 2 ? 2 : stageCount;
		int newClamped = count > 2 ? 2 : count;
		if (oldClamped != newClamped) {
			texturesDirty = true;
			programsDirty = true;
		}
		if (flag != layered) {
			layered = flag;
			targetsDirty = true;
		}
		stageCount = count;
	}

	/**
	 * Appends the stage and refreshes the chain; if the stage is unsupported or the targets cannot
	 * be completed, it is detached again and false is returned.
	 */
	boolean addStage(PostProcessStage stage) {
		if (finalProgram != null) {
			if (stage.isSupported() || stage.isFallbackSupported()) {
				stages.addLast(stage, -593829896);
				refreshStages();
				if (prepareTargetsAlt()) {
					// The stage is resized only once the chain has a size, that is, when neither
					// dimension is -1.
					if (width != -1 && height != -1) {
						stage.resize(width, height);
					}
					stage.attached = true;
					return true;
				}
			}
			detachStage(stage);
		}
		return false;
	}

	/**
	 * Does nothing unless drawRegion captured a region since the previous call.
	 */
	void render() {
		if (pendingRender) {
			// The scene was drawn into the multisampled framebuffer, so mainProgram is bound with
			// draw buffer 0 before blendProgram.playSound runs over the full width-by-height
			// rectangle. This moves the scene into textures[0], which the first pass reads.
			if (blendProgram != null) {
				context.unbindFramebuffer(blendProgram, -45271581);
				context.bindFramebuffer(mainProgram, (byte) 53);
				mainProgram.drawBufferAlt(0);
				blendProgram.playSound(0, 0, width, height, 0, 0, true, layered);
			}
			context.resetTransforms();
			context.setTextureMode(0);
			context.setCompositeMode(1);
			context.applyState();
			// pass selects the texture to read and parity the draw buffer to write; they start
			// opposite so that no pass reads the buffer it writes.
			int pass = 0;
			int parity = 1;
			PostProcessStage stage;
			for (PostProcessStage current = (PostProcessStage) stages.firstFromNext(1261217651); current != null; current = stage) {
				// Fetching the next stage first lets the inner loop know whether current is the
				// last stage.
				stage = (PostProcessStage) stages.stepCursorNext(-367893437);
				int passCount = current.getPassCount();
				for (int j = 0; j < passCount; j++) {
					current.beginPass(j, textures[pass], layeredTexture);
					// the very last pass draws to the screen, every other pass ping-pongs between the two textures
					if (stage == null && j == passCount - 1) {
						context.unbindFramebuffer(mainProgram, -45271581);
						context.setViewportOffset(0, 0);
						// 7 = GL_QUADS, 33985 = GL_TEXTURE1
						OpenGL.glBegin(7);
						// Unit 0 takes pixel coordinates for the rectangle texture, flipped
						// vertically against the vertices, while unit 1 receives the same corners
						// in the 0 to 1 range.
						OpenGL.glTexCoord2f(0.0F, height);
						OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
						OpenGL.glVertex2i(offsetX, offsetY);
						OpenGL.glTexCoord2f(0.0F, 0.0F);
						OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
						OpenGL.glVertex2i(offsetX, offsetY + height);
						OpenGL.glTexCoord2f(width, 0.0F);
						OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
						OpenGL.glVertex2i(offsetX + width, offsetY + height);
						OpenGL.glTexCoord2f(width, height);
						OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
						OpenGL.glVertex2i(offsetX + width, offsetY);
						OpenGL.glEnd();
					} else {
						// Intermediate passes draw a full-size quad at the origin of the offscreen
						// target, whereas the final quad is placed at offsetX and offsetY on the
						// screen.
						mainProgram.drawBufferAlt(parity);
						OpenGL.glBegin(7);
						OpenGL.glTexCoord2f(0.0F, height);
						OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
						OpenGL.glVertex2i(0, 0);
						OpenGL.glTexCoord2f(0.0F, 0.0F);
						OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
						OpenGL.glVertex2i(0, height);
						OpenGL.glTexCoord2f(width, 0.0F);
						OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
						OpenGL.glVertex2i(width, height);
						OpenGL.glTexCoord2f(width, height);
						OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
						OpenGL.glVertex2i(width, 0);
						OpenGL.glEnd();
					}
					current.endPass(j);
					// With three passes: the first reads textures[0] and writes buffer 1, the
					// second reads textures[1] and writes buffer 0, and the third reads
					// textures[0] and draws to the screen. A single pass goes straight to the
					// screen, which is why textures[1] is needed only when there is more than one
					// pass.
					parity = parity + 1 & 1;
					pass = pass + 1 & 1;
				}
			}
			pendingRender = false;
			return;
		}
	}

	/**
	 * Destroys stale objects before creating their replacements, then rebinds attachments and
	 * finally checks finalProgram. Each step sets the flags of the steps after it. Returns true
	 * only when finalDirty ends clear.
	 */
	boolean prepareTargets() {
		if (targetsDirty) {
			if (colorBuffer != null) {
				colorBuffer.destroyRenderbuffer();
				colorBuffer = null;
			}
			if (layeredTexture != null) {
				layeredTexture.release();
				layeredTexture = null;
			}
		}
		if (texturesDirty) {
			if (blendTarget != null) {
				blendTarget.destroyRenderbuffer();
				blendTarget = null;
			}
			if (textures[0] != null) {
				textures[0].release();
				textures[0] = null;
			}
			if (textures[1] != null) {
				textures[1].release();
				textures[1] = null;
			}
		}
		if (targetsDirty) {
			if (blendProgram != null) {
				// With multisampling, the depth buffer is multisampled and belongs to
				// blendProgram; the single-sample buffer below is created only when neither it nor
				// a layered texture is used.
				colorBuffer = new Renderbuffer(context, IconCategory.DEPTH, ClipboardMode.AUXILIARY, width, height, context.sampleCount);
			}
			// 34037 = GL_TEXTURE_RECTANGLE
			if (layered) {
				layeredTexture = new RectangleTexture(context, 34037, IconCategory.DEPTH, ClipboardMode.AUXILIARY, width, height);
			} else if (colorBuffer == null) {
				colorBuffer = new Renderbuffer(context, IconCategory.DEPTH, ClipboardMode.AUXILIARY, width, height);
			}
			targetsDirty = false;
			programsDirty = true;
			finalDirty = true;
		}
		if (texturesDirty) {
			if (blendProgram != null) {
				blendTarget = new Renderbuffer(context, IconCategory.RGBA, mode, width, height, context.sampleCount);
			}
			textures[0] = new RectangleTexture(context, 34037, IconCategory.RGBA, mode, width, height);
			// textures is indexed directly here and in the attachment step below, so textures must
			// be non-null when either runs.
			textures[1] = stageCount > 1 ? new RectangleTexture(context, 34037, IconCategory.RGBA, mode, width, height) : null;
			texturesDirty = false;
			programsDirty = true;
			finalDirty = true;
		}
		// Each framebuffer's attachments are set to null before the new ones are attached.
		if (programsDirty) {
			if (blendProgram != null) {
				context.bindFramebuffer(mainProgram, (byte) 122);
				mainProgram.addListener(null);
				mainProgram.setSource(0, null);
				mainProgram.setSource(1, null);
				mainProgram.setSource(0, textures[0].getLevelSurface(0));
				mainProgram.setSource(1, stageCount > 1 ? textures[1].getLevelSurface(0) : null);
				// On the multisampled path, mainProgram gets a depth attachment only when layered,
				// because colorBuffer is attached to blendProgram.
				if (layered) {
					mainProgram.addListener(layeredTexture.getLayerSurface(0));
				}
				context.unbindFramebuffer(mainProgram, -45271581);
				context.bindFramebuffer(blendProgram, (byte) 120);
				blendProgram.addListener(null);
				blendProgram.setSource(0, null);
				blendProgram.setSource(0, blendTarget);
				blendProgram.addListener(colorBuffer);
				context.unbindFramebuffer(blendProgram, -45271581);
			} else {
				context.bindFramebuffer(mainProgram, (byte) 102);
				mainProgram.addListener(null);
				mainProgram.setSource(0, null);
				mainProgram.setSource(1, null);
				mainProgram.setSource(0, textures[0].getLevelSurface(0));
				mainProgram.setSource(1, stageCount > 1 ? textures[1].getLevelSurface(0) : null);
				if (layered) {
					mainProgram.addListener(layeredTexture.getLayerSurface(0));
				} else {
					mainProgram.addListener(colorBuffer);
				}
				context.unbindFramebuffer(mainProgram, -45271581);
			}
			programsDirty = false;
			finalDirty = true;
		}
		if (finalDirty) {
			context.bindFramebuffer(finalProgram, (byte) 55);
			// finalDirty clears once finalProgram reports isPaused while bound; otherwise the
			// check repeats on the next call and the caller gets false.
			finalDirty = !finalProgram.isPaused();
			context.unbindFramebuffer(finalProgram, -45271581);
		}
		return !finalDirty;
	}

	/**
	 * Has the same effect as releaseResources.
	 */
	void releaseAllResources() {
		mainProgram = null;
		blendProgram = null;
		finalProgram = null;
		colorBuffer = null;
		layeredTexture = null;
		textures = null;
		blendTarget = null;
		if (!stages.isEmptyList(-1739296821)) {
			for (LinkedNode2 node = stages.firstFromNext(1386953740); node != stages.sentinel; node = node.next) {
				((PostProcessStage) node).release();
			}
		}
		height = 1;
		width = 1;
	}

	boolean isActive() {
		if (finalProgram != null) {
			return true;
		}
		return false;
	}

	boolean isAvailable() {
		if (finalProgram != null) {
			return true;
		}
		return false;
	}

	/**
	 * Performs the same rebuild as prepareTargets; drawRegion, drawRegionCopy, addStage and
	 * addStageChecked call this version.
	 */
	boolean prepareTargetsAlt() {
		if (targetsDirty) {
			if (colorBuffer != null) {
				colorBuffer.destroyRenderbuffer();
				colorBuffer = null;
			}
			if (layeredTexture != null) {
				layeredTexture.release();
				layeredTexture = null;
			}
		}
		if (texturesDirty) {
			if (blendTarget != null) {
				blendTarget.destroyRenderbuffer();
				blendTarget = null;
			}
			if (textures[0] != null) {
				textures[0].release();
				textures[0] = null;
			}
			if (textures[1] != null) {
				textures[1].release();
				textures[1] = null;
			}
		}
		if (targetsDirty) {
			if (blendProgram != null) {
				colorBuffer = new Renderbuffer(context, IconCategory.DEPTH, ClipboardMode.AUXILIARY, width, height, context.sampleCount);
			}
			if (layered) {
				layeredTexture = new RectangleTexture(context, 34037, IconCategory.DEPTH, ClipboardMode.AUXILIARY, width, height);
			} else if (colorBuffer == null) {
				colorBuffer = new Renderbuffer(context, IconCategory.DEPTH, ClipboardMode.AUXILIARY, width, height);
			}
			targetsDirty = false;
			programsDirty = true;
			finalDirty = true;
		}
		if (texturesDirty) {
			if (blendProgram != null) {
				blendTarget = new Renderbuffer(context, IconCategory.RGBA, mode, width, height, context.sampleCount);
			}
			textures[0] = new RectangleTexture(context, 34037, IconCategory.RGBA, mode, width, height);
			textures[1] = stageCount > 1 ? new RectangleTexture(context, 34037, IconCategory.RGBA, mode, width, height) : null;
			texturesDirty = false;
			programsDirty = true;
			finalDirty = true;
		}
		if (programsDirty) {
			if (blendProgram != null) {
				context.bindFramebuffer(mainProgram, (byte) 17);
				mainProgram.addListener(null);
				mainProgram.setSource(0, null);
				mainProgram.setSource(1, null);
				mainProgram.setSource(0, textures[0].getLevelSurface(0));
				mainProgram.setSource(1, stageCount > 1 ? textures[1].getLevelSurface(0) : null);
				if (layered) {
					mainProgram.addListener(layeredTexture.getLayerSurface(0));
				}
				context.unbindFramebuffer(mainProgram, -45271581);
				context.bindFramebuffer(blendProgram, (byte) 40);
				blendProgram.addListener(null);
				blendProgram.setSource(0, null);
				blendProgram.setSource(0, blendTarget);
				blendProgram.addListener(colorBuffer);
				context.unbindFramebuffer(blendProgram, -45271581);
			} else {
				context.bindFramebuffer(mainProgram, (byte) 89);
				mainProgram.addListener(null);
				mainProgram.setSource(0, null);
				mainProgram.setSource(1, null);
				mainProgram.setSource(0, textures[0].getLevelSurface(0));
				mainProgram.setSource(1, stageCount > 1 ? textures[1].getLevelSurface(0) : null);
				if (layered) {
					mainProgram.addListener(layeredTexture.getLayerSurface(0));
				} else {
					mainProgram.addListener(colorBuffer);
				}
				context.unbindFramebuffer(mainProgram, -45271581);
			}
			programsDirty = false;
			finalDirty = true;
		}
		if (finalDirty) {
			context.bindFramebuffer(finalProgram, (byte) 79);
			finalDirty = !finalProgram.isPaused();
			context.unbindFramebuffer(finalProgram, -45271581);
		}
		return !finalDirty;
	}

	/**
	 * Behaves the same as drawRegion.
	 */
	boolean drawRegionCopy(int x, int y, int w, int h) {
		if (finalProgram != null && !stages.isEmptyList(776354101)) {
			if (width != w || height != h) {
				width = w;
				height = h;
				for (LinkedNode2 node = stages.firstFromNext(1228445919); node != stages.sentinel; node = node.next) {
					((PostProcessStage) node).resize(width, height);
				}
				texturesDirty = true;
				targetsDirty = true;
				programsDirty = true;
			}
			if (prepareTargetsAlt()) {
				offsetX = x;
				offsetY = y;
				pendingRender = true;
				context.setViewportOffset(-offsetX, height + offsetY - context.getCurrentSurface(-386808982).getHeight());
				context.bindFramebuffer(finalProgram, (byte) 57);
				context.setRenderMode(3, 0);
				finalProgram.drawBufferAlt(0);
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Behaves the same as detachStage.
	 */
	void detachStageFast(PostProcessStage stage) {
		stage.attached = false;
		stage.release();
		stage.unlink((byte) -56);
		refreshStages();
	}

	/**
	 * Behaves the same as detachStage.
	 */
	void detachStageQuiet(PostProcessStage stage) {
		stage.attached = false;
		stage.release();
		stage.unlink((byte) -9);
		refreshStages();
	}

	/**
	 * Behaves the same as addStage, including undoing the append on failure.
	 */
	boolean addStageChecked(PostProcessStage stage) {
		if (finalProgram != null) {
			if (stage.isSupported() || stage.isFallbackSupported()) {
				stages.addLast(stage, -1825025172);
				refreshStages();
				if (prepareTargetsAlt()) {
					if (width != -1 && height != -1) {
						stage.resize(width, height);
					}
					stage.attached = true;
					return true;
				}
			}
			detachStage(stage);
		}
		return false;
	}

	/**
	 * Behaves the same as detachStage.
	 */
	void detachStageSilent(PostProcessStage stage) {
		stage.attached = false;
		stage.release();
		stage.unlink((byte) -38);
		refreshStages();
	}

	/**
	 * Performs the same recomputation as refreshStages, including the clamped pass-count
	 * comparison and the tie rule for modes.
	 */
	void recountStages() {
		int count = 0;
		boolean flag = false;
		ClipboardMode maxMode = ClipboardMode.MINIMUM;
		for (PostProcessStage stage = (PostProcessStage) stages.firstFromNext(1483195715); stage != null; stage = (PostProcessStage) stages.stepCursorNext(212354737)) {
			ClipboardMode stageMode = stage.getMode();
			if (stageMode.mask * 881930587 > maxMode.mask * 881930587) {
				maxMode = stageMode;
			}
			flag |= stage.isLayered();
			count += stage.getPassCount();
		}
		if (maxMode != mode) {
			mode = maxMode;
			texturesDirty = true;
		}
		int oldClamped = stageCount > 2 ? 2 : stageCount;
		int newClamped = count > 2 ? 2 : count;
		if (oldClamped != newClamped) {
			texturesDirty = true;
			programsDirty = true;
		}
		if (flag != layered) {
			layered = flag;
			targetsDirty = true;
		}
		stageCount = count;
	}
}
