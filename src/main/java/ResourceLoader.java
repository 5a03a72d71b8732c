/*
 * Builds one DefinitionWrapper per descriptor of a LoadGroupDefinition and drives them as a group:
 * the start methods bind the current ScriptUtils.toolkit and start each wrapper, the update
 * methods push a refresh flag to each one, and the progress methods count finished wrappers as a
 * percentage. A change of toolkit seen by a start method sets dirty, which the next update pass
 * clears. Alongside this sit static helpers that share the class's state: a sprite cache filled
 * from archives or from raw image bytes decoded through AWT, a compressed byte array built in the
 * static initializer, small script handlers that pop arguments from and push results onto
 * ScriptState stacks, and a per-frame scene renderer that shakes the camera, draws the world and
 * restores the camera afterwards.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

public class ResourceLoader implements ProgressReporter {

	/**
	 * Sprite cache keyed by sprite id, created in the static initializer; getSprite fills it and
	 * the two flush methods empty it.
	 */
	static NodeCache rasterizerCache;
	LoadGroupDefinition definition;
	/**
	 * One wrapper per descriptor, in descriptor order; a null entry is skipped when starting or
	 * updating and counts as complete in every progress method.
	 */
	DefinitionWrapper[] loaders;
	/**
	 * Holds the constructor argument multiplied by a fixed factor; the timeout checks multiply it
	 * by another factor before adding it to the start time.
	 */
	int deadline;
	/**
	 * Last toolkit seen by a start method; comparing it with ScriptUtils.toolkit is how a toolkit
	 * change is detected.
	 */
	Canvas2 canvas;
	int priority;
	static byte[] encodedData;
	/**
	 * Set when a start method adopts a new toolkit and cleared at the end of each update pass.
	 */
	boolean dirty;

	@Override
	public int getCompletionPercent() {
		// Counts finished tasks, with null slots counted as finished; for example 3 of 4 done
		// gives 3 * 100 / 4 = 75, and the integer division rounds down, so 2 of 3 gives 66.
		int count = 0;
		DefinitionWrapper[] tasks = loaders;
		for (int index = 0; index < tasks.length; index++) {
			DefinitionWrapper task = tasks[index];
			if (task == null || task.isComplete((byte) -10)) {
				count++;
			}
		}
		// An empty loaders array makes this division throw ArithmeticException.
		return count * 100 / loaders.length;
	}

	@Override
	public void startAll(int ignored) {
		// Adopting a new toolkit marks the group dirty so the next update pass is told about the
		// change.
		if (ScriptUtils.toolkit != canvas) {
			canvas = ScriptUtils.toolkit;
			dirty = true;
		}
		canvas.setMode(3, 0);
		DefinitionWrapper[] tasks = loaders;
		for (int index = 0; index < tasks.length; index++) {
			DefinitionWrapper task = tasks[index];
			if (task != null) {
				task.start(1989427124);
			}
		}
	}

	@Override
	public void updateLoaders(boolean keepInput, int ignored) {
		// Because the parameter is reassigned to true, each non-null wrapper receives true
		// whatever the caller passed or dirty holds.
		keepInput = true;
		DefinitionWrapper[] tasks = loaders;
		for (int index = 0; index < tasks.length; index++) {
			DefinitionWrapper task = tasks[index];
			if (task != null) {
				task.update(keepInput || dirty, (byte) 2);
			}
		}
		// Clearing here, after every wrapper has been updated, limits a toolkit change to one
		// update pass.
		dirty = false;
	}

	@Override
	public void onStart() {}

	@Override
	public int getLoadPercentage(int ignored) {
		int count = 0;
		DefinitionWrapper[] tasks = loaders;
		for (int index = 0; index < tasks.length; index++) {
			DefinitionWrapper task = tasks[index];
			// Same count as getCompletionPercent; only the byte passed to isComplete differs.
			if (task == null || task.isComplete((byte) -76)) {
				count++;
			}
		}
		return count * 100 / loaders.length;
	}

	@Override
	public void onIdle(byte ignored) {}

	@Override
	public boolean isDeadlinePassed(long time) {
		// True once the adjusted clock reaches the start time plus the deadline; for a start time
		// of 1000 and a deadline that reads back as 500, this holds from 1500 on.
		if (TimeClock.getAdjustedTimeAt(1045508043)
				>= time + -1623852373 * deadline) {
			return true;
		}
		return false;
	}

	@Override
	public int getPriorityValue(byte ignored) {
		// Reads back the priority stored by the constructor by multiplying by a second fixed
		// factor; getPriority returns the same value.
		return priority * -1670427275;
	}

	@Override
	public int getLoadProgress() {
		int count = 0;
		DefinitionWrapper[] tasks = loaders;
		for (int index = 0; index < tasks.length; index++) {
			DefinitionWrapper task = tasks[index];
			if (task == null || task.isComplete((byte) -35)) {
				count++;
			}
		}
		return count * 100 / loaders.length;
	}

	@Override
	public boolean hasTimedOut(long time) {
		// Same test as isDeadlinePassed, with only the clock argument differing.
		if (TimeClock.getAdjustedTimeAt(-1663923939)
				>= time + -1623852373 * deadline) {
			return true;
		}
		return false;
	}

	@Override
	public void reloadLoaders(boolean keepInput) {
		// As in updateLoaders, each non-null wrapper is passed true and dirty is cleared
		// afterwards.
		keepInput = true;
		DefinitionWrapper[] tasks = loaders;
		for (int index = 0; index < tasks.length; index++) {
			DefinitionWrapper task = tasks[index];
			if (task != null) {
				task.update(keepInput || dirty, (byte) 2);
			}
		}
		dirty = false;
	}

	/**
	 * Inflates encodedData and decodes it as a sprite only to learn whether that works; the
	 * decoded sprite is discarded.
	 */
	static boolean unpackEmbeddedResources() {
		try {
			BufferInflater inflater = new BufferInflater();
			byte[] data = inflater.inflate(encodedData, (byte) 56);
			PrefetchBufferedStore.decodeSprite(data, 1469599140);
			boolean result = true;
			return result;
		} catch (Exception exception) {
			return false;
		}
	}

	@Override
	public void onStop() {}

	ResourceLoader(LoadGroupDefinition definition, int deadline, int priority,
			WrapperFactory factory) {
		this.definition = definition;
		// Stored scaled; the timeout checks undo the scaling when they read it.
		this.deadline = deadline * -1441124349;
		this.priority = priority * 1729321693;
		// Sizing the array from the descriptors keeps loaders index-aligned with
		// definition.descriptors.
		loaders = new DefinitionWrapper[this.definition.descriptors.length];
		for (int index = 0; index < loaders.length; index++) {
			// Each wrapper is made from the descriptor at the same index, so a null returned by
			// the factory leaves a null slot that later counts as complete.
			loaders[index] = factory.createWrapperWithCache(
					this.definition.descriptors[index],
					-840494404);
		}
	}

	@Override
	public boolean isExpired(long time) {
		// Third copy of the deadline test; it differs from the other two only in the clock
		// argument.
		if (TimeClock.getAdjustedTimeAt(-815506907)
				>= time + -1623852373 * deadline) {
			return true;
		}
		return false;
	}

	@Override
	public int getPriority() {
		return priority * -1670427275;
	}

	/**
	 * Emptying the cache makes each later getSprite call decode its sprite again from the archive.
	 */
	static void flushSpriteCache() {
		rasterizerCache.clearAll(-1807118645);
	}

	static void flushSpriteCacheAll() {
		rasterizerCache.clearAll(-1645782600);
	}

	@Override
	public void startLoading() {
		if (ScriptUtils.toolkit != canvas) {
			canvas = ScriptUtils.toolkit;
			dirty = true;
		}
		canvas.setMode(3, 0);
		DefinitionWrapper[] tasks = loaders;
		for (int index = 0; index < tasks.length; index++) {
			DefinitionWrapper task = tasks[index];
			if (task != null) {
				task.start(1696047140);
			}
		}
	}

	@Override
	public void beginLoading() {
		// Same sequence as startAll and startLoading: adopt a changed toolkit, set the mode, then
		// start each non-null wrapper.
		if (ScriptUtils.toolkit != canvas) {
			canvas = ScriptUtils.toolkit;
			dirty = true;
		}
		canvas.setMode(3, 0);
		DefinitionWrapper[] tasks = loaders;
		for (int index = 0; index < tasks.length; index++) {
			DefinitionWrapper task = tasks[index];
			if (task != null) {
				task.start(952337361);
			}
		}
	}

	/**
	 * Sprites are cached by id alone, so the same id from two archives shares one entry. A cache
	 * hit is returned whatever the current SpriteCache.initialized setting, until the cache is cleared.
	 */
	public static AbstractRasterizer getSprite(Archive archive, int id) {
		AbstractRasterizer sprite;

		// A miss (null) is the only case that reaches the decoders below.
		sprite = (AbstractRasterizer) rasterizerCache.get(id);
		if (sprite == null) {
			// The decoder is chosen per miss from SpriteCache.initialized: the toolkit builds a
			// rasterizer from image bytes, otherwise the raw file data is decoded by
			// PrefetchBufferedStore.
			if (SpriteCache.initialized) {
				sprite = ScriptUtils.toolkit
						.createRasterizer(
								ArchiveReader.getImageBytes(archive, id),
								true);
			} else {
				sprite = PrefetchBufferedStore.decodeSprite(
						archive.getFileData(id, 2028895127),
						-1992687810);
			}
			// Stored under the id only, so the next call with this id returns this sprite without
			// touching the archive.
			rasterizerCache.store(sprite, id);
		}
		return sprite;
	}

	/**
	 * Identical to unpackEmbeddedResources apart from the constants passed; it reports only
	 * success or failure.
	 */
	static boolean verifyEmbeddedResources() {
		try {
			BufferInflater inflater = new BufferInflater();
			byte[] data = inflater.inflate(encodedData, (byte) 19);
			PrefetchBufferedStore.decodeSprite(data, 1589576033);
			boolean result = true;
			return result;
		} catch (Exception exception) {
			return false;
		}
	}

	@Override
	public void refreshLoaders(boolean keepInput) {
		keepInput = true;
		DefinitionWrapper[] tasks = loaders;
		for (int index = 0; index < tasks.length; index++) {
			DefinitionWrapper task = tasks[index];
			if (task != null) {
				task.update(keepInput || dirty, (byte) 2);
			}
		}
		dirty = false;
	}

	/**
	 * Decodes encoded image bytes through AWT into pixels and hands them to the toolkit; the whole
	 * decode repeats from scratch whenever the waiting thread is interrupted.
	 */
	static AbstractRasterizer createSpriteFromBytes(byte[] data) {
		// Null input is rejected up front, before any AWT call.
		if (data == null) {
			throw new RuntimeException("");
		}
		while (true) {
			try {
				Image image = Toolkit.getDefaultToolkit().createImage(data);
				MediaTracker mediaTracker = new MediaTracker(NamedNodeTable.applet);
				mediaTracker.addImage(image, 0);
				// Blocks until the tracker reports the image loaded or failed, which is why
				// interruption is caught below.
				mediaTracker.waitForAll();
				int width = image.getWidth(NamedNodeTable.applet);
				int height = image.getHeight(NamedNodeTable.applet);
				// getWidth and getHeight return -1 while a size is unknown, so negative sizes and
				// any tracker error fall through to the exception.
				if (!mediaTracker.isErrorAny() && width >= 0 && height >= 0) {
					// One int per pixel, row after row; a 16 by 8 image needs 128 entries.
					int[] pixels = new int[width * height];
					// Scan size equal to width with offset 0 packs rows back to back in pixels.
					PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
					pixelGrabber.grabPixels();
					AbstractRasterizer sprite = ScriptUtils.toolkit.createRasterizerFromPixels(pixels, 0, width, width,
							height, -2040471946);
					return sprite;
				}
				// Reached when loading failed or the size stayed unknown; this leaves the loop,
				// since only InterruptedException is caught.
				throw new RuntimeException("");
			} catch (InterruptedException interruptedException) {
				/* empty */
			}
		}
	}

	/**
	 * Same decode and retry loop as createSpriteFromBytes; only the last constant passed to
	 * createRasterizerFromPixels differs.
	 */
	static AbstractRasterizer createSpriteFromBytesAlt(byte[] data) {
		if (data == null) {
			throw new RuntimeException("");
		}
		while (true) {
			try {
				Image image = Toolkit.getDefaultToolkit().createImage(data);
				MediaTracker mediaTracker = new MediaTracker(NamedNodeTable.applet);
				mediaTracker.addImage(image, 0);
				mediaTracker.waitForAll();
				int width = image.getWidth(NamedNodeTable.applet);
				int height = image.getHeight(NamedNodeTable.applet);
				if (!mediaTracker.isErrorAny() && width >= 0 && height >= 0) {
					int[] pixels = new int[width * height];
					PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
					pixelGrabber.grabPixels();
					AbstractRasterizer sprite = ScriptUtils.toolkit.createRasterizerFromPixels(pixels, 0, width, width,
							height, -2106028920);
					return sprite;
				}
				throw new RuntimeException("");

			} catch (InterruptedException interruptedException) {
				/* empty */
			}
		}
	}

	static final void runScriptEvent(ScriptState state, int ignored) {
		// The alternate frame is used only when useAltFrame is set; the chosen frame's widget is
		// what the handler works on.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		LoginClient.setScriptArrayElement(widget, state, (short) -17224);
	}

	static final void getTextLineCount(ScriptState state, byte ignored) {
		// Shrinking the stored int stack size and reading at the resulting position pops the id;
		// the matching increase and the -1 further down push the result.
		int id = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		String text = (String) state.objectStack[(state.objectStackSize -= 1803340247)
				* -443336217];
		// An id of -1 has no table and fails at once.
		if (-1 == id) {
			throw new RuntimeException();
		}
		ParameterTable table = client.enums.getParameterTable(id,
				(byte) -78);
		// Only tables whose firstChar is 's' are accepted; any other kind throws.
		if ('s' != table.firstChar) {
			throw new RuntimeException();
		}
		int[] lines = table.getIndices(text, (byte) 1);
		int count = 0;
		// A null result from getIndices pushes 0 instead of failing.
		if (lines != null) {
			count = lines.length;
		}
		state.intStack[(state.intStackSize += 1577301031)
				* 2028895127
				- 1] = count;
	}

	static final void getMappedValue(ScriptState state, byte ignored) {
		int id = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		ItemDefinition definition = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(id,
				(byte) -12);
		// The noted id is pushed only when both templateId and notedId read back non-negative;
		// otherwise the popped id is pushed unchanged, so the call always leaves one int on the
		// stack.
		if (1762764943 * definition.templateId >= 0
				&& 1548847315 * definition.notedId >= 0) {
			state.intStack[(state.intStackSize += 1577301031)
					* 2028895127
					- 1] = 1548847315 * definition.notedId;
		} else {
			state.intStack[(state.intStackSize += 1577301031)
					* 2028895127
					- 1] = id;
		}
	}

	/**
	 * Draws the 3D scene for one frame inside the given rectangle, or fills the rectangle when the
	 * scene cannot be shown.
	 */
	static final void renderScene(int x, int y, int width, int height,
			boolean keepInput, int ignored) {
		// Without plane data there is nothing to draw, so the rectangle is filled and the method
		// returns before any camera state is touched.
		if (client.sceneHost.getPlaneData((byte) -77) == null) {
			ScriptUtils.toolkit.fillRect(x, y, width, height, -16777216,
					-1115206127);
			return;
		}

		Vector3 position = LocalPlayerHolder.localPlayer.getTransform().position;
		boolean outOfBounds = false;
		// Outside variant mode 4 the view counts as out of bounds only when the camera is not
		// locked; in mode 4 the player's position and the camera's readiness decide.
		if (4 != 306660591 * client.variantMode) {
			if (!client.cameraLocked) {
				outOfBounds = true;
			}
		} else {
			// The bounds are the scene size times 512 on each axis; for a size of 104, x must lie
			// in 0 to 53247.
			if ((int) position.x < 0 || (int) position.x >= client.sceneHost
					.getSizeX(-1543046866)
							* 512
					|| (int) position.z < 0
					|| (int) position.z >= client.sceneHost.getSizeY((byte) 12)
							* 512) {
				outOfBounds = true;
			}
			if (488900011 * ObjectDefinition.nextId == 1
					&& !CameraState.camera.isReady(959779310)) {
				outOfBounds = true;
			}
		}

		if (!outOfBounds) {
			client.localKey += 1539508319;
			// Shifting right by 9 turns a position into a tile coordinate after taking (width - 1)
			// * 256 off; for width 1 nothing is taken off, so x = 2560 gives tile 5.
			if (LocalPlayerHolder.localPlayer != null
					&& (int) position.x
							- (LocalPlayerHolder.localPlayer
									.getWidth((short) 7681)
									- 1) * 256 >> 9
							== -1981131947 * MinimapRenderer.markerX
					&& (int) position.z
							- (LocalPlayerHolder.localPlayer
									.getWidth((short) 7681)
									- 1) * 256 >> 9
							== MinimapRenderer.markerY * -1207674091) {
				// When the player stands on the marker tile, both marker fields are set to fixed
				// values and sendVoiceRequest is called.
				MinimapRenderer.markerX = 1974005251;
				MinimapRenderer.markerY = -956308541;
				ThreadedAudioBackend.sendVoiceRequest(-192181875);
			}
			ClientLoop.flushPendingUpdates(1159275887);
			// Pending input is cleared only when the caller passes keepInput as false.
			if (!keepInput) {
				InputState.clearPending((byte) -111);
			}
			ColorUtil.refreshListeners(1131306276);
			ViewUtil.updateViewportScale(x, y, width, height, true,
					(short) -26523);
			// From here on the rectangle is the viewport that updateViewportScale computed, not
			// the caller's arguments.
			x = client.viewportX * 610830989;
			y = 925825695 * client.viewportY;
			width = client.viewportWidth * -2096721457;
			height = -1539183509 * client.viewportHeight;
			ScriptState.setViewportSize(x, y, (byte) -24);
			int zoom;
			int yaw;
			// Camera modes 2 and 4 place the shaking camera with one zoom rule: the largest of
			// cameraPitch, cameraDistance >> 8 and, when shake slot 4 is active, its amplitude
			// plus 128.
			if (2 == ObjectDefinition.nextId * 488900011) {
				zoom = (int) client.cameraPitch;
				if (870924779 * client.cameraDistance >> 8 > zoom) {
					zoom = 870924779 * client.cameraDistance >> 8;
				}
				if (client.shakeActive[4]
						&& client.shakeAmplitude[4] + 128 > zoom) {
					zoom = client.shakeAmplitude[4] + 128;
				}
				// Masking with 0x3fff keeps the yaw in 0 to 16383; in mode 2 the camera rotation
				// is added to the yaw before masking.
				yaw = -1791784233 * client.cameraRotation + (int) client.cameraYaw & 0x3fff;
				ModelLoader2.updateCameraShake(
						-1820011511 * CameraState.cameraX,
						ClientHelpers.getPlaneTileValue((int) position.x,
								(int) position.z,
								-1780865921 * Location.nextKey,
								16711935)
								- -1795047769 * client.cameraOffsetX,
						-1700140733 * SampleBuffer.pendingTotal,
						zoom, yaw,
						600 + (zoom >> 3) * 3 << 2,
						height, 1380651898);
			} else if (4 == 488900011 * ObjectDefinition.nextId) {
				zoom = (int) client.cameraPitch;
				if (client.cameraDistance * 870924779 >> 8 > zoom) {
					zoom = client.cameraDistance * 870924779 >> 8;
				}
				if (client.shakeActive[4]
						&& 128 + client.shakeAmplitude[4] > zoom) {
					zoom = 128 + client.shakeAmplitude[4];
				}
				yaw = (int) client.cameraYaw & 0x3fff;
				// Mode 4 takes the ground height at the camera target instead of the player
				// position, and its yaw has no rotation added.
				ModelLoader2.updateCameraShake(
						CameraState.cameraX * -1820011511,
						ClientHelpers.getPlaneTileValue(
								-1448856503 * client.cameraTargetX,
								-691877991 * client.cameraTargetY,
								-1780865921 * Location.nextKey,
								16711935)
								- client.cameraOffsetX * -1795047769,
						-1700140733 * SampleBuffer.pendingTotal,
						zoom, yaw,
						600 + 3 * (zoom >> 3) << 2,
						height, 487929403);
			} else if (488900011 * ObjectDefinition.nextId == 3) {
				// Mode 3 interpolates the camera instead of placing it from zoom and yaw.
				ViewUtil.updateCameraInterpolation(height, 2135932777);
			}

			// The camera values are saved before shake is applied and written back after the scene
			// is drawn, so jitter from one frame never carries into the next.
			int savedX = CameraState.currentX * -1297049311;
			int savedY = SpriteTransform.cacheLoadState * -1051887285;
			int savedZ = -1558380401 * CameraState.currentY;
			int savedPitch = 474709801 * CameraState.pitch;
			int savedYaw = 1072203873 * CollisionHelper.instanceCounter;
			for (int k = 0; k < 5; k++) {
				if (client.shakeActive[k]) {
					// Each active slot adds a random offset in -range to +range plus the sine of
					// phase times speed / 100, scaled by the amplitude; a range of 2 gives random
					// integers from -2 to 2 before the sine term.
					int jitter = (int) (Math.random()
							* (1 + client.shakeRange[k] * 2)
							- client.shakeRange[k]
							+ Math.sin(client.shakePhase[k]
									* (client.shakeSpeed[k] / 100.0))
									* client.shakeAmplitude[k]);
					// Slots 0 to 2 move the camera position by four times the jitter, slot 3 turns
					// the yaw with wrap-around at 0x3fff, and slot 4 tilts the pitch.
					if (k == 0) {
						CameraState.currentX += (jitter << 2)
								* 1382689505;
					}
					if (k == 1) {
						SpriteTransform.cacheLoadState += (jitter << 2)
								* -542685085;
					}
					if (k == 2) {
						CameraState.currentY += 266608239 * (jitter << 2);
					}
					if (3 == k) {
						CollisionHelper.instanceCounter = (jitter
								+ 1072203873 * CollisionHelper.instanceCounter
								& 0x3fff) * -1537205343;
					}
					if (4 == k) {
						CameraState.pitch += -2000712423 * jitter;
						// A pitch that reads back below 1024 or above 3072 is replaced by a fixed
						// value, which keeps slot 4 shake from tilting the camera past those
						// bounds.
						if (CameraState.pitch * 474709801 < 1024) {
							CameraState.pitch = -30120960;
						} else if (474709801 * CameraState.pitch
								> 3072) {
							CameraState.pitch = -90362880;
						}
					}
				}
			}
			// The shaken position is clamped to the scene, 0 up to (size << 9) - 1; a size of 104
			// allows 0 to 53247.
			if (CameraState.currentX * -1297049311 < 0) {
				CameraState.currentX = 0;
			}
			if (-1297049311 * CameraState.currentX > (client.sceneHost
					.getPlaneData((byte) -31).sizeX * -1345470077 << 9) - 1) {
				CameraState.currentX = ((client.sceneHost
						.getPlaneData((byte) -89).sizeX * -1345470077
						<< 9) - 1)
						* 1382689505;
			}
			if (CameraState.currentY * -1558380401 < 0) {
				CameraState.currentY = 0;
			}
			if (-1558380401 * CameraState.currentY > (client.sceneHost
					.getPlaneData((byte) 28).sizeY * -82461145 << 9) - 1) {
				CameraState.currentY = ((client.sceneHost
						.getPlaneData((byte) -72).sizeY * -82461145
						<< 9) - 1)
						* 266608239;
			}
			MovementControllerSub1.calculateClickPath(-238491957);
			// Viewport, depth writes and clip rectangle are set for the recomputed rectangle
			// before anything is drawn.
			ScriptUtils.toolkit.setViewport(x, y, width, height);
			ScriptUtils.toolkit.setDepthWrite(true);
			ScriptUtils.toolkit.setClipRect(x, y, x + width, height + y);

			SceneEnvironment records = client.sceneHost.getSceneState(-745588254)
					.getRecordFinder(-200519595);
			int planeCount = records.getCount(-1414249516);
			FileBlock block = new FileBlock();
			WorldPosition focus = client.sceneHost.getFocusTile((byte) -106);
			// The view comes from one of three sources: the movement flag's drawTo, the camera
			// object in mode 1, or a matrix built here from the shaken position and angles.
			if (Mode.getStaticFlag(1027484067)) {
				Flags.movement.drawTo(block, client.camera, client.projection,
						focus.localX * 1532636785 << 9,
						-438699449 * focus.localY << 9,
						-2088083499);
			} else if (488900011 * ObjectDefinition.nextId == 1) {
				CameraState.camera.drawTo(block, client.camera,
						client.projection, focus.localX * 1532636785 << 9,
						focus.localY * -438699449 << 9, -1310231669);
			} else {
				// Translating by the negated position and then rotating by the negated yaw, pitch
				// and roll produces a view matrix with the camera at the origin.
				client.camera.setTranslation(
						-(-1297049311 * CameraState.currentX),
						-(-1051887285 * SpriteTransform.cacheLoadState),
						-(CameraState.currentY * -1558380401));
				client.camera.rotateAxisAngle(0.0F, -1.0F, 0.0F,
						TrigTables.toRadians(
								-(1072203873 * CollisionHelper.instanceCounter)
										& 0x3fff));
				client.camera.rotateAxisAngle(-1.0F, 0.0F, 0.0F,
						TrigTables.toRadians(
								-(474709801 * CameraState.pitch)
										& 0x3fff));
				client.camera.rotateAxisAngle(0.0F, 0.0F, -1.0F,
						TrigTables.toRadians(
								-(13993145 * PendingRequestPump.pendingCount)
										& 0x3fff));
				ByteReader.drawWithViewport(client.projection, true,
						width / 2, height / 2,
						client.cameraZoom * -683202601 << 1,
						-683202601 * client.cameraZoom << 1, width, height,
						(byte) 90);
			}
			ScriptUtils.toolkit.setCamera(client.camera);
			ScriptUtils.toolkit.setProjection(client.projection);
			// With a renderable present it is drawn with full fog and a fixed light before the
			// frame ends; without one only the toolkit mode is set for the plane count.
			if (records.getRenderable(2031750129) != null) {
				ScriptUtils.toolkit.setFogDensity(1.0F);
				ScriptUtils.toolkit.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F,
						0.0F);
				records.getRenderable(1077885499).drawWithParent(ScriptUtils.toolkit,
						SceneScale.scale * -560603953 << 3, x, y, width, height,
						CameraState.pitch * 474709801,
						CollisionHelper.instanceCounter * 1072203873,
						PendingRequestPump.pendingCount * 13993145, planeCount,
						true, false, 628767072);
				ScriptUtils.toolkit.endFrame();
			} else {
				ScriptUtils.toolkit.setMode(3, planeCount);
			}
			// Depth writes are switched off again once the scene setup is done.
			ScriptUtils.toolkit.setDepthWrite(false);
			CacheEntry.updateCache(client.camera, client.projection, width,
					height, 1698905310);
			client.sceneHost.getSceneState(-745588254).updateScene(
					client.sceneHost, -580641088);

			// When preference stateA is 2 the detail byte is taken from the per-frame counter
			// localKey; otherwise it is 1.
			byte detail = PreferencesHolder.preferences.stateA
					.getValue(1286070131) == 2
							? (byte) (client.localKey * -1220979809)
							: (byte) 1;
			// The plain camera path draws from the shaken camera position, while the movement-flag
			// and mode-1 paths draw from the values that drawTo wrote into block.
			if (!Mode.getStaticFlag(1027484067)
					&& ObjectDefinition.nextId * 488900011 != 1) {
				client.sceneHost.getPlaneData((byte) -58).drawScene(
						client.currentTick * -2063394069,
						-1297049311 * CameraState.currentX,
						-1051887285 * SpriteTransform.cacheLoadState,
						-1558380401 * CameraState.currentY,
						client.sceneHost.getViewFlags((byte) 123),
						client.sceneArrayA,
						client.sceneArrayB,
						client.sceneArrayC,
						client.sceneArrayD,
						client.sceneArrayE,
						1 + LocalPlayerHolder.localPlayer.renderPlane, detail,
						(int) position.x >> 9,
						(int) position.z >> 9,
						PreferencesHolder.preferences.stateB
								.getValue(548193175) == 0,
						true, 0, true);
			} else {
				client.sceneHost.getPlaneData((byte) 4).drawScene(
						client.currentTick * -2063394069,
						307991869 * block.entryCount,
						block.blockOffset * 1374376271,
						block.blockLength * 721884915,
						client.sceneHost.getViewFlags((byte) 109),
						client.sceneArrayA,
						client.sceneArrayB,
						client.sceneArrayC,
						client.sceneArrayD,
						client.sceneArrayE,
						1 + LocalPlayerHolder.localPlayer.renderPlane, detail,
						(int) position.x >> 9,
						(int) position.z >> 9,
						PreferencesHolder.preferences.stateB
								.getValue(-1449814005) == 0,
						true, 0, true);
			}

			// Overlays for labels, entities, hint arrows and the cross are drawn only when
			// gameState reads back as 0.
			client.renderTick += 2102738579;
			if (client.gameState * 906940163 == 0) {
				PixelBuffer.drawLabels(x, y, width, height, 256, 256,
						1059926324);
				MenuActionSender.drawEntityOverlays(x, y, width, height, 256,
						256, -369145698);
				SegmentedMovement.drawHintArrows(x, y, width, height, 256, 256,
						-895515299);
				AnimationController.drawCross(x, y, width, height,
						1942055122);
			}

			// The scene is ended before the saved camera values overwrite the shaken ones, so
			// everything drawn above used the shaken camera.
			client.sceneHost.getPlaneData((byte) 41).endScene(-1976673432);
			CameraState.currentX = savedX * 1382689505;
			SpriteTransform.cacheLoadState = savedY
					* -542685085;
			CameraState.currentY = 266608239 * savedZ;
			CameraState.pitch = -2000712423 * savedPitch;
			CollisionHelper.instanceCounter = -1537205343 * savedYaw;
			// While the menu is closed, its rows are those of what lies under the pointer in this view.
			if (!ClientFlags.active) {
				SecondaryClickHandler.buildRows(RequestQueue.handler.getX(0), RequestQueue.handler.getY(0));
			}

			// The overlay is dropped as soon as pauseState reads 0; while it stays set it covers
			// the view and shows a message in the current language.
			if (client.overlayVisible
					&& TimeClock.pauseState
							.getValue(-1807221872) == 0) {
				client.overlayVisible = false;
			}
			if (client.overlayVisible) {
				ScriptUtils.toolkit.fillRect(x, y, width, height, -16777216,
						706989772);
				ChatOption.showMessage(
						ChatPropertySet.propertySet
								.getProperty(Language.currentLanguage, -1800061783),
						false, ScriptUtils.toolkit, DefinitionCache4.sharedTextRenderer,
						SpriteCache.p12Font, 2045162573);
			}
			// Resets the projection for the screen-centred viewport and hands it to the toolkit,
			// then clears it to identity for the next use.
			ByteReader.drawWithViewport(client.projection, false,
					x + width / 2, y + height / 2,
					-683202601 * client.cameraZoom << 1,
					-683202601 * client.cameraZoom << 1, width, height,
					(byte) 98);
			ScriptUtils.toolkit.setProjection(client.projection);
			client.projection.setIdentity();
		} else {
			// Out of bounds: the view is filled instead of drawn and no camera state is changed.
			ScriptUtils.toolkit.fillRect(x, y, width, height, -16777216,
					214602371);
		}
	}

	static final void runScriptCommand(ScriptState state, int ignored) {
		// Pops a component index; its upper 16 bits select the widget array, so 0x00050003 reads
		// array 5.
		int index = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(index, -1174531770);
		WidgetArray array = Widget.widgetArrays[index >> 16];
		WrapperFactory.setOffset(widget, array, state, 65535);
	}

	static final void setComponentText(Widget widget, WidgetArray array,
			ScriptState state, int ignored) {
		String text = (String) state.objectStack[(state.objectStackSize -= 1803340247)
				* -443336217];
		// When popIntArray returns non-null the text loses its last character before the script
		// arguments are popped.
		if (ProgressBarRenderer.popIntArray(text, state,
				-398976936) != null) {
			text = text.substring(0, text.length() - 1);
		}
		widget.scriptArgs = PlatformSettings.popScriptArguments(text,
				state, (byte) 4);
		// Marks the widget for a refresh so the new arguments take effect.
		widget.needsRefresh = true;
	}

	static final void getPlayerName(ScriptState state, byte ignored) {
		int index = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];
		// A name is pushed only in client mode 2 with an index below friendCount; every other case
		// pushes an empty string, so one object is always pushed.
		if (client.clientMode * -619401357 == 2
				&& index < client.friendCount * 1592642939) {
			state.objectStack[(state.objectStackSize += 1803340247)
					* -443336217
					- 1] = client.chatOptions[index].name;
		} else {
			state.objectStack[(state.objectStackSize += 1803340247)
					* -443336217
					- 1] = "";
		}
	}

	static {
		// Compressed embedded image data
		byte[] bytes = new byte[455];

		// Positions not assigned here, such as 3 to 9 and 446, stay zero; the finished array
		// becomes encodedData, which the two static check methods inflate.
		bytes[0] = 31;
		bytes[1] = -117;
		bytes[2] = 8;
		bytes[10] = -5;
		bytes[11] = 127;
		bytes[12] = -29;
		bytes[13] = -1;
		bytes[14] = 109;
		bytes[15] = 6;
		bytes[16] = 103;
		bytes[17] = 6;
		bytes[18] = 14;
		bytes[19] = 54;
		bytes[20] = 54;
		bytes[21] = 118;
		bytes[22] = 54;
		bytes[23] = 86;
		bytes[24] = 14;
		bytes[25] = 118;
		bytes[26] = 118;
		bytes[27] = 118;
		bytes[28] = 78;
		bytes[29] = 78;
		bytes[30] = 14;
		bytes[31] = 46;
		bytes[32] = 30;
		bytes[33] = 17;
		bytes[34] = 94;
		bytes[35] = 30;
		bytes[36] = 110;
		bytes[37] = 110;
		bytes[38] = 30;
		bytes[39] = 73;
		bytes[40] = 33;
		bytes[41] = 97;
		bytes[42] = 126;
		bytes[43] = 17;
		bytes[44] = 89;
		bytes[45] = 41;
		bytes[46] = 121;
		bytes[47] = 57;
		bytes[48] = 89;
		bytes[49] = 41;
		bytes[50] = 25;
		bytes[51] = 25;
		bytes[52] = 5;
		bytes[53] = 21;
		bytes[54] = 61;
		bytes[55] = 117;
		bytes[56] = 5;
		bytes[57] = 37;
		bytes[58] = 29;
		bytes[59] = 101;
		bytes[60] = 25;
		bytes[61] = 25;
		bytes[62] = 13;
		bytes[63] = 115;
		bytes[64] = 77;
		bytes[65] = 29;
		bytes[66] = 3;
		bytes[67] = 67;
		bytes[68] = 19;
		bytes[69] = 19;
		bytes[70] = 19;
		bytes[71] = 121;
		bytes[72] = 117;
		bytes[73] = 75;
		bytes[74] = 91;
		bytes[75] = 11;
		bytes[76] = 35;
		bytes[77] = 27;
		bytes[78] = 61;
		bytes[79] = 99;
		bytes[80] = 19;
		bytes[81] = 35;
		bytes[82] = -112;
		bytes[83] = 33;
		bytes[84] = -116;
		bytes[85] = -100;
		bytes[86] = -100;
		bytes[87] = -100;
		bytes[88] = 60;
		bytes[89] = -36;
		bytes[90] = 60;
		bytes[91] = 18;
		bytes[92] = -68;
		bytes[93] = -68;
		bytes[94] = 18;
		bytes[95] = 70;
		bytes[96] = -118;
		bytes[97] = 50;
		bytes[98] = -118;
		bytes[99] = 70;
		bytes[100] = 36;
		bytes[101] = -125;
		bytes[102] = -1;
		bytes[103] = 7;
		bytes[104] = 24;
		bytes[105] = 68;
		bytes[106] = 56;
		bytes[107] = 24;
		bytes[108] = 24;
		bytes[109] = 25;
		bytes[110] = 24;
		bytes[111] = 89;
		bytes[112] = 24;
		bytes[113] = -107;
		bytes[114] = 24;
		bytes[115] = -104;
		bytes[116] = 4;
		bytes[117] = 25;
		bytes[118] = -103;
		bytes[119] = 5;
		bytes[120] = 25;
		bytes[121] = 89;
		bytes[122] = -108;
		bytes[123] = 24;
		bytes[124] = -2;
		bytes[125] = 31;
		bytes[126] = 97;
		bytes[127] = -112;
		bytes[128] = 103;
		bytes[129] = 96;
		bytes[130] = 96;
		bytes[131] = 100;
		bytes[132] = 101;
		bytes[133] = 4;
		bytes[134] = 3;
		bytes[135] = 6;
		bytes[136] = 40;
		bytes[137] = 96;
		bytes[138] = 100;
		bytes[139] = 98;
		bytes[140] = 102;
		bytes[141] = 97;
		bytes[142] = 101;
		bytes[143] = 99;
		bytes[144] = -25;
		bytes[145] = -32;
		bytes[146] = -28;
		bytes[147] = -30;
		bytes[148] = 6;
		bytes[149] = 42;
		bytes[150] = -40;
		bytes[151] = 42;
		bytes[152] = -64;
		bytes[153] = -64;
		bytes[154] = -60;
		bytes[155] = -56;
		bytes[156] = -52;
		bytes[157] = -52;
		bytes[158] = -60;
		bytes[159] = -62;
		bytes[160] = -52;
		bytes[161] = -54;
		bytes[162] = -54;
		bytes[163] = -62;
		bytes[164] = 2;
		bytes[165] = -108;
		bytes[166] = -83;
		bytes[167] = 5;
		bytes[168] = -54;
		bytes[169] = 51;
		bytes[170] = -80;
		bytes[171] = 8;
		bytes[172] = -78;
		bytes[173] = 10;
		bytes[174] = 41;
		bytes[175] = 26;
		bytes[176] = 58;
		bytes[177] = -78;
		bytes[178] = 9;
		bytes[179] = 7;
		bytes[180] = 38;
		bytes[181] = -78;
		bytes[182] = 43;
		bytes[183] = 21;
		bytes[184] = -118;
		bytes[185] = 24;
		bytes[186] = 53;
		bytes[187] = 78;
		bytes[188] = 92;
		bytes[189] = -56;
		bytes[190] = -95;
		bytes[191] = -20;
		bytes[192] = -76;
		bytes[193] = -15;
		bytes[194] = -96;
		bytes[195] = 104;
		bytes[196] = -48;
		bytes[197] = -59;
		bytes[198] = 15;
		bytes[199] = 42;
		bytes[200] = -58;
		bytes[201] = 73;
		bytes[202] = 69;
		bytes[203] = 77;
		bytes[204] = -100;
		bytes[205] = 92;
		bytes[206] = 98;
		bytes[207] = -30;
		bytes[208] = 18;
		bytes[209] = -110;
		bytes[210] = 82;
		bytes[211] = -86;
		bytes[212] = 106;
		bytes[213] = -22;
		bytes[214] = 26;
		bytes[215] = -102;
		bytes[216] = 90;
		bytes[217] = 38;
		bytes[218] = -90;
		bytes[219] = 102;
		bytes[220] = -26;
		bytes[221] = 22;
		bytes[222] = -106;
		bytes[223] = 86;
		bytes[224] = -50;
		bytes[225] = 46;
		bytes[226] = -82;
		bytes[227] = 110;
		bytes[228] = -18;
		bytes[229] = 30;
		bytes[230] = -98;
		bytes[231] = 94;
		bytes[232] = -63;
		bytes[233] = 33;
		bytes[234] = -95;
		bytes[235] = 97;
		bytes[236] = -31;
		bytes[237] = 17;
		bytes[238] = -111;
		bytes[239] = 81;
		bytes[240] = -55;
		bytes[241] = 41;
		bytes[242] = -87;
		bytes[243] = 105;
		bytes[244] = -23;
		bytes[245] = 25;
		bytes[246] = -103;
		bytes[247] = 89;
		bytes[248] = -59;
		bytes[249] = 37;
		bytes[250] = -91;
		bytes[251] = 101;
		bytes[252] = -27;
		bytes[253] = 21;
		bytes[254] = -107;
		bytes[255] = 85;
		bytes[256] = -51;
		bytes[257] = 45;
		bytes[258] = -83;
		bytes[259] = 109;
		bytes[260] = -19;
		bytes[261] = 29;
		bytes[262] = -99;
		bytes[263] = 93;
		bytes[264] = -109;
		bytes[265] = 38;
		bytes[266] = 79;
		bytes[267] = -103;
		bytes[268] = 58;
		bytes[269] = 109;
		bytes[270] = -6;
		bytes[271] = -116;
		bytes[272] = -103;
		bytes[273] = -77;
		bytes[274] = 22;
		bytes[275] = 45;
		bytes[276] = 94;
		bytes[277] = -78;
		bytes[278] = 116;
		bytes[279] = -39;
		bytes[280] = -14;
		bytes[281] = 21;
		bytes[282] = 43;
		bytes[283] = 87;
		bytes[284] = 109;
		bytes[285] = -38;
		bytes[286] = -68;
		bytes[287] = 101;
		bytes[288] = -21;
		bytes[289] = -74;
		bytes[290] = -19;
		bytes[291] = 59;
		bytes[292] = 118;
		bytes[293] = -18;
		bytes[294] = 58;
		bytes[295] = 116;
		bytes[296] = -8;
		bytes[297] = -56;
		bytes[298] = -47;
		bytes[299] = 99;
		bytes[300] = -57;
		bytes[301] = 79;
		bytes[302] = -100;
		bytes[303] = 60;
		bytes[304] = 117;
		bytes[305] = -23;
		bytes[306] = -14;
		bytes[307] = -107;
		bytes[308] = -85;
		bytes[309] = -41;
		bytes[310] = -82;
		bytes[311] = -33;
		bytes[312] = -72;
		bytes[313] = 121;
		bytes[314] = -21;
		bytes[315] = -31;
		bytes[316] = -93;
		bytes[317] = -57;
		bytes[318] = 79;
		bytes[319] = -98;
		bytes[320] = 62;
		bytes[321] = 123;
		bytes[322] = -2;
		bytes[323] = -30;
		bytes[324] = -27;
		bytes[325] = -85;
		bytes[326] = -113;
		bytes[327] = -97;
		bytes[328] = 62;
		bytes[329] = 127;
		bytes[330] = -7;
		bytes[331] = -6;
		bytes[332] = -19;
		bytes[333] = -5;
		bytes[334] = -113;
		bytes[335] = -97;
		bytes[336] = -65;
		bytes[337] = 64;
		bytes[338] = -2;
		bytes[339] = 98;
		bytes[340] = 100;
		bytes[341] = 96;
		bytes[342] = 102;
		bytes[343] = -124;
		bytes[344] = 1;
		bytes[345] = -84;
		bytes[346] = -2;
		bytes[347] = 18;
		bytes[348] = 4;
		bytes[349] = -6;
		bytes[350] = -117;
		bytes[351] = -119;
		bytes[352] = -123;
		bytes[353] = -123;
		bytes[354] = -103;
		bytes[355] = -123;
		bytes[356] = 29;
		bytes[357] = -28;
		bytes[358] = 47;
		bytes[359] = 70;
		bytes[360] = -90;
		bytes[361] = 114;
		bytes[362] = -112;
		bytes[363] = 2;
		bytes[364] = 65;
		bytes[365] = 22;
		bytes[366] = 86;
		bytes[367] = 69;
		bytes[368] = 67;
		bytes[369] = 54;
		bytes[370] = 33;
		bytes[371] = -57;
		bytes[372] = 64;
		bytes[373] = -10;
		bytes[374] = -60;
		bytes[375] = 66;
		bytes[376] = 97;
		bytes[377] = 37;
		bytes[378] = -93;
		bytes[379] = 70;
		bytes[380] = 14;
		bytes[381] = 17;
		bytes[382] = -89;
		bytes[383] = -119;
		bytes[384] = 11;
		bytes[385] = 55;
		bytes[386] = 30;
		bytes[387] = -28;
		bytes[388] = 84;
		bytes[389] = 54;
		bytes[390] = 14;
		bytes[391] = -6;
		bytes[392] = 32;
		bytes[393] = -102;
		bytes[394] = 84;
		bytes[395] = 116;
		bytes[396] = -111;
		bytes[397] = 75;
		bytes[398] = 76;
		bytes[399] = -59;
		bytes[400] = -28;
		bytes[401] = -95;
		bytes[402] = -22;
		bytes[403] = 71;
		bytes[404] = -112;
		bytes[405] = -41;
		bytes[406] = -64;
		bytes[407] = 62;
		bytes[408] = 35;
		bytes[409] = -50;
		bytes[410] = 99;
		bytes[411] = 77;
		bytes[412] = 100;
		bytes[413] = -7;
		bytes[414] = 12;
		bytes[415] = -18;
		bytes[416] = 49;
		bytes[417] = -124;
		bytes[418] = -65;
		bytes[419] = 110;
		bytes[420] = 49;
		bytes[421] = -16;
		bytes[422] = -79;
		bytes[423] = 48;
		bytes[424] = 2;
		bytes[425] = -29;
		bytes[426] = 15;
		bytes[427] = -24;
		bytes[428] = 78;
		bytes[429] = 6;
		bytes[430] = 6;
		bytes[431] = 123;
		bytes[432] = -122;
		bytes[433] = -97;
		bytes[434] = -1;
		bytes[435] = -70;
		bytes[436] = 52;
		bytes[437] = 22;
		bytes[438] = -16;
		bytes[439] = -49;
		bytes[440] = 127;
		bytes[441] = -79;
		bytes[442] = -88;
		bytes[443] = -21;
		bytes[444] = -1;
		bytes[445] = 77;
		bytes[447] = 38;
		bytes[448] = 27;
		bytes[449] = -28;
		bytes[450] = 10;
		bytes[451] = 110;
		bytes[452] = 2;
		encodedData = bytes;
		// The sprite cache is created here, so getSprite and the flush methods depend on this
		// initializer having run.
		rasterizerCache = new NodeCache(128, 4);
	}
}
