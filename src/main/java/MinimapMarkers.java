/*
 * Queues widget models that the cached lookup could not supply, then later builds and unlinks
 * them. They are built either straight onto the caller's canvas or through a lazily made offscreen
 * renderer, chosen by a render preference. The queue methods and the three draw methods share
 * pendingList, minimapCanvas and taggedRenderer. The two release methods clear the renderer pair
 * so the next draw recreates it. The class also holds script opcode handlers and an actor move
 * interpolator. drawMinimapMarker rotates and zooms a map offset, then draws an icon, a dot or an
 * edge arrow.
 */
import java.awt.Canvas;

public class MinimapMarkers {

	static Canvas2 minimapCanvas;
	static TaggedTextRenderer taggedRenderer;
	static LinkedNodeList pendingList = new LinkedNodeList();
	static Font3 font;

	/**
	 * The queued entry copies the same values passed to the failed lookup, including the OR with
	 * 0xff000000 that sets the top eight bits. It keeps only the usesPlayerInfo flag, so the local
	 * player's appearance is read again at draw time rather than frozen here.
	 */
	static void queueMarker(Canvas2 canvas, Widget widget) {
		// A null result means the marker could not be drawn yet, so it is queued for the next draw pass.
		boolean isNew = ObjectLoaderHolder.objectDefinitionLoader.getCachedModel(canvas, 1675808965 * widget.varpId, 1586850439 * widget.varbitId, 332482879 * widget.recolorCount, widget.recolorTarget * 486426553 | 0xff000000, widget.ambientSoundId * -972981283, widget.usesPlayerInfo ? LocalPlayerHolder.localPlayer.appearance : null, 320842207) == null;
		if (isNew) {
			pendingList.addLast(new QueuedMarker(1675808965 * widget.varpId, 1586850439 * widget.varbitId, 332482879 * widget.recolorCount, widget.recolorTarget * 486426553 | 0xff000000, widget.ambientSoundId * -972981283, widget.usesPlayerInfo), -2113056053);
			FullScreenHelper.markEntityUpdated(widget, -1435456749);
		}
	}

	/**
	 * Clears minimapCanvas and taggedRenderer together after release, so a later non-zero render
	 * option rebuilds both. If nothing was created, it does nothing.
	 */
	static void releaseMinimapSprite() {
		if (minimapCanvas != null) {
			minimapCanvas.release((byte) -115);
			minimapCanvas = null;
			taggedRenderer = null;
		}
	}

	/**
	 * Same lookup and queueing as queueMarker; only the trailing int arguments differ.
	 */
	static void queueMarkerAlt(Canvas2 canvas, Widget widget) {
		boolean isNew = ObjectLoaderHolder.objectDefinitionLoader.getCachedModel(canvas, 1675808965 * widget.varpId, 1586850439 * widget.varbitId, 332482879 * widget.recolorCount, widget.recolorTarget * 486426553 | 0xff000000, widget.ambientSoundId * -972981283, widget.usesPlayerInfo ? LocalPlayerHolder.localPlayer.appearance : null, 1002261453) == null;
		if (isNew) {
			pendingList.addLast(new QueuedMarker(1675808965 * widget.varpId, 1586850439 * widget.varbitId, 332482879 * widget.recolorCount, widget.recolorTarget * 486426553 | 0xff000000, widget.ambientSoundId * -972981283, widget.usesPlayerInfo), -1287119557);
			FullScreenHelper.markEntityUpdated(widget, -1368686740);
		}
	}

	/**
	 * Construction always throws, so the class is reached only through its static members.
	 */
	MinimapMarkers() throws Throwable {
		throw new Error();
	}

	/**
	 * Does nothing when the queue is empty. Otherwise every visited marker is built and then
	 * unlinked, so it is not built again on a later pass.
	 */
	static void drawMarkers(Canvas2 canvas) {
		if (pendingList.countNodes(-1296816081) != 0) {
			QueuedMarker marker;
			// Option 0 passes the caller's canvas as both canvas arguments and uses
			// ChatOverlayRenderer.textRenderer. It then calls resetFlags and returns before any
			// offscreen renderer is created.
			if (PreferencesHolder.preferences.renderOption.getValue(1736223396) == 0) {
				for (marker = (QueuedMarker) pendingList.firstFromNext(1469533075); marker != null; marker = (QueuedMarker) pendingList.stepCursorNext(73530117)) {
					ObjectLoaderHolder.objectDefinitionLoader.buildModel(canvas, canvas, -1863630533 * marker.minX, marker.minY * -2070111623, -740901793 * marker.maxX, -495584109 * marker.maxY, false, false, -1878924665 * marker.layer, ChatOverlayRenderer.textRenderer, marker.usesPlayerInfo ? LocalPlayerHolder.localPlayer.appearance : null, ColorSource.scenicDefinition, 1645841177);
					marker.unlink((byte) 49);
				}
				ClickMode.resetFlags((byte) -127);
				return;
			}
			// Lazily create an offscreen renderer used to draw the queued markers.
			if (minimapCanvas == null) {
				Canvas canvasAwt = new Canvas();
				// The AWT canvas exists only to create the renderer and is sized 36 by 32.
				canvasAwt.setSize(36, 32);
				minimapCanvas = AccountAppealClient.createGameRenderer(0, canvasAwt, EventQueueUtil.clientLoop, ImageLoaderHolder.imageLoader, TileKey.cacheStore, 0, -1946949649);
				// Both the font and the sprite array are loaded with the same id from
				// SpriteCache.spriteP11Id.
				taggedRenderer = minimapCanvas.createTextRenderer(FontLoader.loadFont(FontStore.fontMetricsArchive, 625403245 * SpriteCache.spriteP11Id, 0, (byte) 0), (ArchiveEntry[]) ArchiveReader.loadSprites(IndexLoader.spritesArchive, SpriteCache.spriteP11Id * 625403245, 0), true);
			}
			for (marker = (QueuedMarker) pendingList.firstFromNext(1894179505); marker != null; marker = (QueuedMarker) pendingList.stepCursorNext(-648285486)) {
				// Here the offscreen canvas is the first canvas argument and the caller's canvas
				// the second, and taggedRenderer replaces the shared text renderer.
				ObjectLoaderHolder.objectDefinitionLoader.buildModel(minimapCanvas, canvas, marker.minX * -1863630533, marker.minY * -2070111623, marker.maxX * -740901793, -495584109 * marker.maxY, false, false, marker.layer * -1878924665, taggedRenderer, marker.usesPlayerInfo ? LocalPlayerHolder.localPlayer.appearance : null, ColorSource.scenicDefinition, -1173950520);
				marker.unlink((byte) 7);
			}
		}
	}

	/**
	 * Same steps as drawMarkers with different trailing ints. Because the renderer pair is static,
	 * whichever draw method first runs with a non-zero option creates it for all three.
	 */
	static void drawMarkersB(Canvas2 canvas) {
		if (pendingList.countNodes(-1874764474) != 0) {
			QueuedMarker marker;
			if (PreferencesHolder.preferences.renderOption.getValue(-1837685728) == 0) {
				for (marker = (QueuedMarker) pendingList.firstFromNext(1580615003); marker != null; marker = (QueuedMarker) pendingList.stepCursorNext(-1395845867)) {
					ObjectLoaderHolder.objectDefinitionLoader.buildModel(canvas, canvas, -1863630533 * marker.minX, marker.minY * -2070111623, -740901793 * marker.maxX, -495584109 * marker.maxY, false, false, -1878924665 * marker.layer, ChatOverlayRenderer.textRenderer, marker.usesPlayerInfo ? LocalPlayerHolder.localPlayer.appearance : null, ColorSource.scenicDefinition, 2062687453);
					marker.unlink((byte) 32);
				}
				ClickMode.resetFlags((byte) -86);
				return;
			}
			if (minimapCanvas == null) {
				Canvas canvasAwt = new Canvas();
				canvasAwt.setSize(36, 32);
				minimapCanvas = AccountAppealClient.createGameRenderer(0, canvasAwt, EventQueueUtil.clientLoop, ImageLoaderHolder.imageLoader, TileKey.cacheStore, 0, -2129094092);
				taggedRenderer = minimapCanvas.createTextRenderer(FontLoader.loadFont(FontStore.fontMetricsArchive, 625403245 * SpriteCache.spriteP11Id, 0, (byte) 0), (ArchiveEntry[]) ArchiveReader.loadSprites(IndexLoader.spritesArchive, SpriteCache.spriteP11Id * 625403245, 0), true);
			}
			for (marker = (QueuedMarker) pendingList.firstFromNext(2086555233); marker != null; marker = (QueuedMarker) pendingList.stepCursorNext(-327082251)) {
				ObjectLoaderHolder.objectDefinitionLoader.buildModel(minimapCanvas, canvas, marker.minX * -1863630533, marker.minY * -2070111623, marker.maxX * -740901793, -495584109 * marker.maxY, false, false, marker.layer * -1878924665, taggedRenderer, marker.usesPlayerInfo ? LocalPlayerHolder.localPlayer.appearance : null, ColorSource.scenicDefinition, 1385469600);
				marker.unlink((byte) 53);
			}
		}
	}

	/**
	 * Same as releaseMinimapSprite apart from the byte passed to release.
	 */
	static void releaseMinimapSpriteCopy() {
		if (minimapCanvas != null) {
			minimapCanvas.release((byte) 7);
			minimapCanvas = null;
			taggedRenderer = null;
		}
	}

	/**
	 * Third copy of drawMarkers, differing only in the trailing int arguments.
	 */
	static void drawMarkersC(Canvas2 canvas) {
		if (pendingList.countNodes(-1695299727) != 0) {
			QueuedMarker marker;
			if (PreferencesHolder.preferences.renderOption.getValue(-1262810205) == 0) {
				for (marker = (QueuedMarker) pendingList.firstFromNext(1728883513); marker != null; marker = (QueuedMarker) pendingList.stepCursorNext(-400522697)) {
					ObjectLoaderHolder.objectDefinitionLoader.buildModel(canvas, canvas, -1863630533 * marker.minX, marker.minY * -2070111623, -740901793 * marker.maxX, -495584109 * marker.maxY, false, false, -1878924665 * marker.layer, ChatOverlayRenderer.textRenderer, marker.usesPlayerInfo ? LocalPlayerHolder.localPlayer.appearance : null, ColorSource.scenicDefinition, 1038203216);
					marker.unlink((byte) -14);
				}
				ClickMode.resetFlags((byte) -17);
				return;
			}
			if (minimapCanvas == null) {
				Canvas canvasAwt = new Canvas();
				canvasAwt.setSize(36, 32);
				minimapCanvas = AccountAppealClient.createGameRenderer(0, canvasAwt, EventQueueUtil.clientLoop, ImageLoaderHolder.imageLoader, TileKey.cacheStore, 0, -1663430024);
				taggedRenderer = minimapCanvas.createTextRenderer(FontLoader.loadFont(FontStore.fontMetricsArchive, 625403245 * SpriteCache.spriteP11Id, 0, (byte) 0), (ArchiveEntry[]) ArchiveReader.loadSprites(IndexLoader.spritesArchive, SpriteCache.spriteP11Id * 625403245, 0), true);
			}
			for (marker = (QueuedMarker) pendingList.firstFromNext(2076099971); marker != null; marker = (QueuedMarker) pendingList.stepCursorNext(-2095807863)) {
				ObjectLoaderHolder.objectDefinitionLoader.buildModel(minimapCanvas, canvas, marker.minX * -1863630533, marker.minY * -2070111623, marker.maxX * -740901793, -495584109 * marker.maxY, false, false, marker.layer * -1878924665, taggedRenderer, marker.usesPlayerInfo ? LocalPlayerHolder.localPlayer.appearance : null, ColorSource.scenicDefinition, 1600075072);
				marker.unlink((byte) 2);
			}
		}
	}

	/**
	 * Pops two longs and compares them; when the first is greater, pc is advanced by the operand
	 * stored at the current pc.
	 */
	static final void updateJumpIndex(ScriptState script, int unused) {
		script.longStackSize -= -1523363190;
		// After the pop, the lower slot holds the value pushed earlier, so the jump happens only
		// when that earlier value is strictly greater. Equal values leave pc unchanged.
		if (script.longStack[317358477 * script.longStackSize] > script.longStack[317358477 * script.longStackSize + 1]) script.pc += script.intOperands[-800229703 * script.pc] * 66826121;
	}

	static final void runCallback(ScriptState script, int unused) {
		ProgressState.pushBoundingBox(script.activeEntity, script, 1339625844);
	}

	/**
	 * Registers a new ClientCleanup only when startPinger starts the ping service; otherwise nothing happens.
	 */
	public static void submitPending(int unused) {
		if (IcmpServiceImpl.startPinger()) SpawnInfo.registerListener(new ClientCleanup(), -2081452528);
	}

	/**
	 * Takes dx and dy as an offset from the map centre. The offset is rotated by a chosen angle
	 * and scaled by zoom, then the icon is placed around the widget's centre. It is drawn inside
	 * the bounds or replaced by an arrow on a circle when outside.
	 */
	static void drawMinimapMarker(Widget widget, CollisionShape collisionShape, int offsetX, int offsetY, int dx, int dy, int iconIndex, long distSq) {
		int halfDiv;
		int d1 = dy * dy + dx * dx;
		// Only a strictly larger squared distance returns early. For example, dx 3 and dy 4 give
		// 25, which is still drawn when distSq is 25.
		if (d1 > distSq) return;
		// The angle source depends on nextId. Value 1 uses the scaled camera yaw plus
		// cameraYawOffset, 4 uses minimapAngle alone, and any other value adds cameraYawOffset to
		// minimapAngle. The & 0x3fff wraps the result into 0..16383, e.g. 16390 becomes 6.
		if (1 == ObjectDefinition.nextId * 488900011) {
			halfDiv = (int) (2607.5945876176133 * CameraState.camera.getYaw(1112739971)) + 649719791 * client.cameraYawOffset & 0x3fff;
		} else if (4 == ObjectDefinition.nextId * 488900011) {
			halfDiv = (int) client.minimapAngle & 0x3fff;
		} else halfDiv = (int) client.minimapAngle + 649719791 * client.cameraYawOffset & 0x3fff;
		int sinAngle = TrigTables.sinTable[halfDiv];
		int cosAngle = TrigTables.cosTable[halfDiv];
		// The divisor is 256 plus the zoom term, so a term of 0 leaves sin and cos unchanged while
		// 256 halves them and pulls points toward the centre. Mode 4 skips this scaling.
		int mapZoomInt = 256 + -543745525 * client.zoomLevel;
		if (4 != ObjectDefinition.nextId * 488900011) {
			sinAngle = sinAngle * 256 / mapZoomInt;
			cosAngle = cosAngle * 256 / mapZoomInt;
		}
		// Rotates (dx, dy) with >> 14 as the fixed-point divide. mapDistance is later subtracted
		// for screen y.
		int mapAngle = dx * cosAngle + sinAngle * dy >> 14;
		int mapDistance = dy * cosAngle - dx * sinAngle >> 14;
		AbstractRasterizer rasterizer = RenderBackend.rasterizers[iconIndex];
		// The two clip values serve as the icon's width and height. The icon is centred
		// horizontally on the point and raised by its full height, so its bottom edge sits on the
		// point.
		int minX = rasterizer.getClipTop();
		int minY = rasterizer.getClipRight();
		int screenX = mapAngle + 566760625 * widget.cachedRecordG / 2 - minX / 2;
		int screenXMax = minX + screenX;
		int screenY = -mapDistance + 334998921 * widget.mapIconId / 2 - minY;
		int screenYMax = screenY + minY;
		boolean outOfBounds;
		// With a shape, all four icon corners must pass isInSpan. Without one, the icon must lie
		// fully within the widget's width and height.
		if (collisionShape != null) outOfBounds = !collisionShape.isInSpan(screenX, screenY, 1602780553) || !collisionShape.isInSpan(screenXMax, screenY, 1428472288) || !collisionShape.isInSpan(screenX, screenYMax, 1290164641) || !collisionShape.isInSpan(screenXMax, screenYMax, 1338100102);
		else outOfBounds = screenX < 0 || screenY < 0 || screenXMax > 566760625 * widget.cachedRecordG || screenYMax > 334998921 * widget.mapIconId;
		if (outOfBounds) {
			// Marker lies outside the map area: draw a rotated arrow near the edge pointing towards it.
			double angle = Math.atan2(mapAngle, mapDistance);
			// The arrow sits on a circle of half the smaller widget side minus 6. For example, a
			// 152 by 100 widget gives 50 - 6 = 44.
			int radius = Math.min(566760625 * widget.cachedRecordG / 2, 334998921 * widget.mapIconId / 2);
			radius -= 6;
			int cropA = (int) (Math.sin(angle) * radius);
			int cropB = (int) (Math.cos(angle) * radius);
			// The atan2 angle is measured from straight up, so sin gives the x offset and cos is
			// subtracted for y. The last argument maps -angle from radians onto 0..65535 as a
			// fraction of one turn.
			ProgressState.rasterizers[iconIndex].drawRotatedSpriteCentred(offsetX + ((float) (566760625 * widget.cachedRecordG) / 2) + cropA, (float) (334998921 * widget.mapIconId) / 2 + offsetY - cropB, 4096, (int) (65535.0 * (-angle / 6.283185307179586)));
		} else if (collisionShape != null) {
			// Inside the bounds, a shape leads to drawing with the shape's session and the
			// offsets; without one only a dot is drawn.
			rasterizer.drawSpriteWithSourceC(offsetX + screenX, screenY + offsetY, collisionShape.session, offsetX, offsetY);
		} else rasterizer.drawDot(screenX + offsetX, screenY + offsetY);
	}

	/**
	 * The actor is moved only on its end tick, when no sequence is active, or when isFrameDue
	 * returns true. x and z are interpolated between the move start and end while y is kept. In
	 * every case moveStep is then zeroed and setDuration is called.
	 */
	static final void updateNpcPosition(Actor npc, int unused) {
		AnimationController animation = npc.animController;
		if (-737861131 * npc.moveEndTime == client.currentTick * -2063394069 || !animation.hasSequence(-206541855) || animation.isFrameDue(1, (byte) -9)) {
			// startDelta is the whole move length and divides both coordinates, so equal start and
			// end times make the division throw ArithmeticException.
			int startDelta = npc.moveEndTime * -737861131 - -1658799317 * npc.moveStartTime;
			int movementDelta = -2063394069 * client.currentTick - -1658799317 * npc.moveStartTime;
			// Each endpoint gets getWidth times 256 added. For example, startDelta 30 and
			// movementDelta 10 give (start*20 + end*10)/30, one third of the way to the end.
			int mul = npc.moveStartX * 930857472 + npc.getWidth((short) 7681) * 256;
			int mul2 = -1270962688 * npc.moveStartY + npc.getWidth((short) 7681) * 256;
			int mul3 = npc.moveEndX * 359480832 + npc.getWidth((short) 7681) * 256;
			int mul4 = npc.moveEndY * -464520704 + npc.getWidth((short) 7681) * 256;
			Vector3 position = npc.getTransform().position;
			npc.setPosition((mul * (startDelta - movementDelta) + mul3 * movementDelta) / startDelta, (int) position.y, (mul2 * (startDelta - movementDelta) + mul4 * movementDelta) / startDelta);
		}
		npc.moveStep = 0;
		npc.setDuration(-176075009 * npc.moveDuration, false, 499176059);
	}

	/**
	 * Pops one packed id; its value shifted right by 16 selects the widget array passed to
	 * setWidgetCallback with the loaded component.
	 */
	static final void handleScriptLoc(ScriptState script, int unused) {
		int value = script.intStack[2028895127 * (script.intStackSize -= 1577301031)];
		Widget widget = ArcSteeringResolver.getLoadedComponent(value, -649700732);
		WidgetArray widgets = Widget.widgetArrays[value >> 16];
		ScriptHelpers.setWidgetCallback(widget, widgets, script, 1937572047);
	}

	static final void handleScriptPlayer(ScriptState script, int unused) {
		// The alt frame is used when useAltFrame is set, and that frame's widget is handed to
		// runOpWithSlot.
		ScriptFrame frame = script.useAltFrame ? script.altFrame : script.frame;
		Widget widget = frame.widget;
		TokenKind.runOpWithSlot(widget, script, 1425613356);
	}
}
