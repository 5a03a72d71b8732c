/**
 * Draws and drives a map view that can be scrolled and zoomed. On each frame, update eases
 * currentZoom toward targetZoom and slides the scroll position toward a pan target. It also steps
 * a flash timer and turns mouse hover over hit boxes into menu requests and highlight scripts.
 * draw renders either a loading bar or the visible tile window, then walks the collected elements.
 * An element in view gets its polygon, icon and wrapped label, and an element outside gets a
 * rotated pointer at the viewport edge; each element drawn either way leaves an ElementBounds
 * entry in MapInput.actionQueue for the next hover pass. draw also records the visible window's
 * corner and size in shared static fields, which drawOverview reads to mark the view on a
 * letterboxed overview, and the teardown methods clear this shared state along with the label
 * fonts and cache sizes.
 */
public class WorldMapView extends WorldMap {

	// Integer fields are stored multiplied by fixed constants and decoded at each use
	static int settingIdA = 0;
	/**
	 * Label font that getLabelFont returns for category 0 at zoom 4.0; every teardown method sets
	 * it back to null.
	 */
	static Font2 smallFont;
	/**
	 * Label font that getLabelFont returns for category 2 at zoom 8.0 and above; it is also nulled
	 * on teardown.
	 */
	static Font2 giantFont;
	/**
	 * Ids matched by setSetting and getSetting, each decoded with its own multiplier before
	 * comparison.
	 */
	static int settingIdB = 1629387741;
	static int settingIdC = -1967551522;
	/**
	 * Toolkit mode parked by open when the preference is non-zero. applyPendingMode switches to it
	 * and then writes this initial value back.
	 */
	static int pendingMode = 838731855;
	/**
	 * While its decoded value is below 100, draw shows the loading bar, drawOverview shows only
	 * the background and findNearestElement returns -2. Teardown sets it to 0.
	 */
	public static int loadProgress = 0;
	/**
	 * Pan target in region-relative tiles, set by panTo and its twins. update slides the scroll
	 * toward it and writes back this initial value on arrival, as does every direct scroll or
	 * clamp that bites.
	 */
	static int dragTargetX = 314591515;
	static int dragTargetY = -990321523;
	/**
	 * Gates the hover pass in update; while false, no menu requests or highlight scripts are
	 * issued.
	 */
	static boolean showHighlights = false;
	/**
	 * Centre coordinates and instant flag recorded by open, openAt and show just before loadArea
	 * is called.
	 */
	static int centerX = 698165161;
	static int centerY = -1874674829;
	static boolean centerInstant = false;
	/**
	 * Shared output buffer for TextWrapping.wrapFont.countWrappedLines. Every label routine fills
	 * it and reads it back straight away, so wrapping one label overwrites the lines of the
	 * previous one.
	 */
	static String[] lineBuffer = new String[5];
	/**
	 * Element index and group whose icons flash. flashGroup sets the group, and update writes both
	 * back to these initial values once FlashState.instanceCount runs out.
	 */
	static int flashTargetId = -2015666939;
	static int flashGroupId = -1949325237;
	/**
	 * When true, drawElements draws nothing, though it still clears the hit queue first.
	 */
	public static boolean disableSprites = false;
	/**
	 * Hide sets: isElementVisible rejects a definition whose extraFlags key is in the first set or
	 * whose contourHeight key is in the second.
	 */
	public static NodeHashTable extraFlagSet = new NodeHashTable(8);
	public static NodeHashTable contourSet = new NodeHashTable(8);
	/**
	 * Cursor over spriteList used by firstVisibleElement and nextVisibleElement. The first call
	 * resets it, and each later call continues where the previous one stopped.
	 */
	static CacheHolder spriteQueue = new CacheHolder(new LinkedNodeList());
	/**
	 * These three hide labelled definitions by label category, where the category is the decoded
	 * animationId: blockSpriteA hides category 0, blockSpriteB category 1 and hideLargeLabels
	 * category 2.
	 */
	public static boolean blockSpriteA = false;
	public static boolean blockSpriteB = false;
	public static boolean hideLargeLabels = false;
	/**
	 * Toggled through setSetting and read back by getSetting. draw passes the negation of B and of
	 * C to renderMap.
	 */
	static boolean settingFlagB = false;
	static boolean settingFlagC = false;
	static boolean settingFlagA = false;
	/**
	 * Cleared by the teardown methods.
	 */
	public static Widget openWidget;
	/**
	 * The content type of the component the world map is drawn in.
	 */
	static final int CONTENT_TYPE = 1339;

	/**
	 * Jumps the view to an x scroll position at once. The value is stored encoded in
	 * MapViewX.scrollX and any pending slide is cancelled, so update does not pull the view back.
	 * CollisionShape.clampScrollValues runs last.
	 */
	static void setViewX(int x) {
		MapViewX.scrollX = x * 1479799339;
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		CollisionShape.clampScrollValues((byte) -111);
	}

	/**
	 * Sets a slide target rather than moving the view. Absolute coordinates become
	 * region-relative, so with regionBaseX 3200 a call with x 3250 aims at 50. update then closes
	 * one eighth of the gap per call.
	 */
	public static void panTo(int x, int y) {
		dragTargetX = (x - regionBaseX) * -314591515;
		dragTargetY = (y - regionBaseY) * 990321523;
	}

	/**
	 * Tears down the open map. With keepTarget and a selected target, that target's pendingId is
	 * parked in ProgressBarRenderer for applyPendingArea. Otherwise the value applyPendingArea itself writes
	 * after applying is stored, so nothing is pending.
	 */
	public static void close(boolean keepTarget) {
		if (keepTarget && selectedTarget != null) {
			ProgressBarRenderer.sharedCounter = selectedTarget.pendingId * -520347325;
		} else {
			ProgressBarRenderer.sharedCounter = -450216599;
		}

		// Drop the per-map state. MapInput.actionQueue being null also switches off the hover pass
		// in update.
		selectedTarget = null;
		MapInput.actionQueue = null;
		loadProgress = 0;
		openWidget = null;
		resetElements();
		spriteList.removeAllNodes(-1342683585);
		mapData = null;
		MinimapState.minimapRaster = null;
		// Cancel any slide in progress.
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		// Release every label font; after this, getLabelFont returns these nulls until the fonts
		// are set again.
		ScriptOps.font = null;
		WorldMapView.smallFont = null;
		ScaleMode.font = null;
		TimeClock.font = null;
		ComponentOpener.font = null;
		ParticleEmitter.font = null;
		SortKey.font = null;
		WorldMapView.giantFont = null;

		// Each cache is trimmed only if it exists, and objectDefinitions is cleared before it is
		// resized.
		if (objectDefinitions != null) {
			objectDefinitions.clearCaches((byte) -50);
			objectDefinitions.resizeCachesWithExtra(128, 64, -161794717);
		}

		if (overlayCache != null) {
			overlayCache.resize(64, 64, -403797003);
		}

		if (minimapCache != null) {
			minimapCache.resize(256, 794077924);
		}

		ImageLoaderHolder.imageLoader.setCapacity(64, -322666329);
	}

	/**
	 * Keeps the scroll inside the region: x within 0 to regionWidth and y (ConfigDecoder.counterB)
	 * within 0 to regionHeight, both inclusive. Each bound that bites also cancels the slide, so a
	 * target beyond the edge cannot keep pulling the view out again. For example, a scroll x of -5
	 * becomes 0, and an x of regionWidth + 3 becomes regionWidth.
	 */
	static void clampScroll() {
		if (41630851 * MapViewX.scrollX < 0) {
			MapViewX.scrollX = 0;
			dragTargetX = 314591515;
			dragTargetY = -990321523;
		}

		if (41630851 * MapViewX.scrollX > regionWidth) {
			MapViewX.scrollX = regionWidth * 1479799339;
			dragTargetX = 314591515;
			dragTargetY = -990321523;
		}

		if (-1404586693 * ConfigDecoder.counterB < 0) {
			ConfigDecoder.counterB = 0;
			dragTargetX = 314591515;
			dragTargetY = -990321523;
		}

		if (-1404586693 * ConfigDecoder.counterB > regionHeight) {
			ConfigDecoder.counterB = 1532582899 * regionHeight;
			dragTargetX = 314591515;
			dragTargetY = -990321523;
		}
	}

	/**
	 * Same teardown as close, step for step, including parking the target's pendingId when
	 * keepTarget is set.
	 */
	public static void dispose(boolean keepTarget) {
		if (keepTarget && selectedTarget != null) {
			ProgressBarRenderer.sharedCounter = selectedTarget.pendingId * -520347325;
		} else {
			ProgressBarRenderer.sharedCounter = -450216599;
		}

		selectedTarget = null;
		MapInput.actionQueue = null;
		loadProgress = 0;
		openWidget = null;
		resetElements();
		spriteList.removeAllNodes(823198323);
		mapData = null;
		MinimapState.minimapRaster = null;
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		ScriptOps.font = null;
		WorldMapView.smallFont = null;
		ScaleMode.font = null;
		TimeClock.font = null;
		ComponentOpener.font = null;
		ParticleEmitter.font = null;
		SortKey.font = null;
		WorldMapView.giantFont = null;

		if (objectDefinitions != null) {
			objectDefinitions.clearCaches((byte) -13);
			objectDefinitions.resizeCachesWithExtra(128, 64, -2146114779);
		}

		if (overlayCache != null) {
			overlayCache.resize(64, 64, 1707192567);
		}

		if (minimapCache != null) {
			minimapCache.resize(256, 1344821729);
		}

		ImageLoaderHolder.imageLoader.setCapacity(64, 1216735513);
	}

	/**
	 * Maps a zoom percentage to a target scale: 37, 50, 75, 100 and 200 give 3, 4, 6, 8 and 16,
	 * and any other value leaves targetZoom as it was. update then eases currentZoom toward the
	 * target, and getZoom maps it back.
	 */
	public static void setZoom(int zoom) {
		if (zoom == 37) {
			targetZoom = 3.0F;
		} else if (zoom == 50) {
			targetZoom = 4.0F;
		} else if (75 == zoom) {
			targetZoom = 6.0F;
		} else if (100 == zoom) {
			targetZoom = 8.0F;
		} else if (zoom == 200) {
			targetZoom = 16.0F;
		}

		dragTargetY = -990321523;
		dragTargetY = -990321523;
	}

	/**
	 * Continues the walk begun by firstVisibleElement. It skips elements whose definition is
	 * missing, not clickable or not enabled for varSource and varTable, and returns null once the
	 * queue is exhausted or if either list is missing.
	 */
	public static MapElement nextVisibleElement() {
		if (spriteList != null && spriteQueue != null) {
			for (MapElement sprite = (MapElement) spriteQueue.next(); sprite != null; sprite = (MapElement) spriteQueue.next()) {
				ObjectDefinition4 def = objectDefinitions.getObjectDef(sprite.objectIndex * -243305725, -1700885390);

				if (def != null && def.clickable && def.isEnabled(varSource, varTable, 2090715874)) {
					return sprite;
				}
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Clears the hit queue, then draws each element of list that isElementVisible accepts.
	 * drawMapElement returns true only when the element lies wholly outside the viewport, and then
	 * a pointer is drawn at the edge instead. MapInput.actionQueue must be non-null here, and x
	 * and y are passed through as label offsets.
	 */
	static void drawElements(Canvas2 canvas, LinkedNodeList list, int x, int y) {
		MapInput.actionQueue.removeAllNodes(-2109279231);

		if (!disableSprites) {
			for (MapElement sprite = (MapElement) list.firstFromNext(1532585602); sprite != null; sprite = (MapElement) list.stepCursorNext(-321729468)) {
				ObjectDefinition4 def = objectDefinitions.getObjectDef(-243305725 * sprite.objectIndex, -1700885390);

				if (isElementVisible(def)) {
					boolean handled = drawMapElement(canvas, sprite, def, x, y);

					if (handled) {
						drawEdgePointer(canvas, sprite, def);
					}
				}
			}
		}
	}

	/**
	 * Rejects, in this order: a null or disabled definition, one whose isEnabled check fails for
	 * varSource and varTable, one whose extraFlags or contourHeight key is in the matching hide
	 * set, and a labelled definition whose category is blocked. A definition without a label is
	 * never hidden by category.
	 */
	static boolean isElementVisible(ObjectDefinition4 def) {
		if (def == null) {
			return false;
		}

		if (!def.enabled) {
			return false;
		}

		if (!def.isEnabled(varSource, varTable, 1559805999)) {
			return false;
		}

		if (extraFlagSet.get(1904221893 * def.extraFlags) != null) {
			return false;
		}

		if (contourSet.get(1632374857 * def.contourHeight) != null) {
			return false;
		}

		if (def.label != null) {
			if (def.animationId * 1349494663 == 0 && blockSpriteA) {
				return false;
			}

			if (1349494663 * def.animationId == 1 && blockSpriteB) {
				return false;
			}

			if (2 == def.animationId * 1349494663 && hideLargeLabels) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Same as setViewX: sets the x scroll directly, cancels the slide, then calls
	 * CollisionShape.clampScrollValues.
	 */
	static void jumpToX(int x) {
		MapViewX.scrollX = x * 1479799339;
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		CollisionShape.clampScrollValues((byte) -103);
	}

	/**
	 * Restarts spriteQueue over spriteList and returns its first element if that element's
	 * definition is clickable and enabled. Otherwise the search is handed to
	 * ScriptCommandTable.findNextMatchingEntry. It returns null when spriteList, spriteQueue or
	 * the first element is missing, and later nextVisibleElement calls continue from this cursor.
	 */
	public static MapElement firstVisibleElement() {
		if (spriteList != null && spriteQueue != null) {
			spriteQueue.reset(spriteList, -1881868082);
			MapElement sprite = (MapElement) spriteQueue.first(580343788);

			if (sprite == null) {
				return null;
			}

			ObjectDefinition4 def = objectDefinitions.getObjectDef(-243305725 * sprite.objectIndex, -1700885390);

			if (def != null && def.clickable && def.isEnabled(varSource, varTable, 965950240)) {
				return sprite;
			}

			return ScriptCommandTable.findNextMatchingEntry((byte) 0);
		} else {
			return null;
		}
	}

	/**
	 * Draws a rotated pointer for an element outside the viewport, pinned to the nearest edge and
	 * turned toward the element, with its wrapped label beside it, then registers a hit entry. The
	 * pointer's size is the larger of getClipTop and getClipRight, and nothing is drawn if the
	 * definition yields no pointer sprite.
	 */
	static void drawEdgePointer(Canvas2 canvas, MapElement sprite, ObjectDefinition4 def) {
		AbstractRasterizer raster = def.getPointerSprite(canvas, 1421644122);

		if (raster != null) {
			int width = raster.getClipTop();

			if (raster.getClipRight() > width) {
				width = raster.getClipRight();
			}

			// Gap in pixels between the pointer and its text.
			int padding = 10;
			int originX = sprite.screenX * -1055311043;
			int originY = sprite.screenY * 564121729;
			int lineCount = 0;
			int maxLineWidth = 0;
			int textHeight = 0;

			// Measure the label before placing it: lineCount lines from the shared buffer and the
			// widest of them. textHeight is the line stack plus half the baseline, and it is used
			// to lift the text clear of the bottom edge.
			if (def.label != null) {
				lineCount = TextWrapping.wrapFont.countWrappedLines(def.label, null, lineBuffer, null, -2084125948);

				for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
					String line = lineBuffer[lineIndex];

					if (lineIndex < lineCount - 1) {
						// Every line except the last loses its final four characters before it is
						// measured or drawn; the last line is kept whole.
						line = line.substring(0, line.length() - 4);
					}

					int lineWidth = ScaleMode.font.getStringWidth(line);

					if (lineWidth > maxLineWidth) {
						maxLineWidth = lineWidth;
					}
				}

				textHeight = ScaleMode.font.getLineHeight() * lineCount + ScaleMode.font.getBaseline() / 2;
			}

			// By default the label sits to the right of the pointer at the element's own height;
			// each edge case below replaces these values.
			int textX = width / 2 + sprite.screenX * -1055311043;
			int textY = 564121729 * sprite.screenY;

			// Pin to the left edge when the element is within one pointer width of it, and place
			// the text on the pointer's right. With regionStartX 0, width 20 and maxLineWidth 40,
			// textX is 0 + 10 + 10 + 20 + 5 = 45. The box then starts at 45 - 20 - 5 = 20, exactly
			// where the pointer ends.
			if (originX < regionStartX + width) {
				originX = regionStartX;
				textX = 5 + (maxLineWidth / 2 + (width / 2 + regionStartX + padding));
			} else if (originX > regionEndX - width) {
				originX = regionEndX - width;
				textX = regionEndX - width / 2 - padding - maxLineWidth / 2 - 5;
			}

			// Vertical pinning works the same way. At the bottom edge the text is raised by
			// textHeight so the whole stack stays inside the viewport.
			if (originY < width + regionStartY) {
				originY = regionStartY;
				textY = padding + regionStartY + width / 2;
			} else if (originY > regionEndY - width) {
				originY = regionEndY - width;
				textY = regionEndY - width / 2 - padding - textHeight;
			}

			// Angle from pointer to element, taken as atan2 of the x and y offsets, scaled so a
			// half turn is 32767 and masked to 16 bits. An element straight left of a left-pinned
			// pointer gives atan2(positive, 0) = pi/2, or 16383. One to the right gives -16383,
			// which wraps to 49153.
			int angle = (int) (Math.atan2(originX - -1055311043 * sprite.screenX, originY - sprite.screenY * 564121729) / 3.141592653589793 * 32767.0) & 0xFFFF;
			raster.drawRotatedSpriteCentred(originX + width / 2.0F, originY + width / 2.0F, 4096, angle);
			// Without a label, the label box stays at -2 on every side in the hit entry.
			int boxLeft = -2;
			int boxTop = -2;
			int boxRight = -2;
			int boxBottom = -2;

			// The box spans the widest line plus 5 on each side, and the line stack plus 3. It is
			// filled when ambientSoundId is non-zero and outlined when soundDistance is non-zero,
			// each value serving as the colour.
			if (def.label != null) {
				boxLeft = textX - maxLineWidth / 2 - 5;
				boxTop = textY;
				boxRight = maxLineWidth + boxLeft + 10;
				boxBottom = boxTop + ScaleMode.font.getLineHeight() * lineCount + 3;

				if (1404105453 * def.ambientSoundId != 0) {
					canvas.fillRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 1404105453 * def.ambientSoundId, -152456343);
				}

				if (1130663401 * def.soundDistance != 0) {
					canvas.drawRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, def.soundDistance * 1130663401, 251975014);
				}

				for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
					String line = lineBuffer[lineIndex];

					if (lineIndex < lineCount - 1) {
						line = line.substring(0, line.length() - 4);
					}

					ScaleMode.font.drawString(canvas, line, textX, textY, 980816623 * def.sizeX, true);
					textY += ScaleMode.font.getLineHeight();
				}
			}

			// Only elements with an icon model or a label become hover targets. width is halved so
			// that the pointer's hit box is originX and originY plus or minus half its size.
			if (def.modelId * -335540843 != -1 || def.label != null) {
				ElementBounds entry = new ElementBounds(sprite);
				width >>= 1;
				entry.boundsMinX = 862397877 * (originX - width);
				entry.boundsMaxX = 201895151 * (originX + width);
				entry.boundsMinY = (originY - width) * 1484621523;
				entry.boundsMaxY = -1201817589 * (originY + width);
				entry.labelMinX = boxLeft * -1379700141;
				entry.labelMaxX = 23409593 * boxRight;
				entry.labelMinY = 1161938167 * boxTop;
				entry.labelMaxY = boxBottom * -399066833;
				MapInput.actionQueue.addLast(entry, -1355727225);
			}
		}
	}

	/**
	 * Same steps as drawEdgePointer, which is the one drawElements calls; changes to the pointer
	 * layout should be mirrored between them.
	 */
	static void drawOffscreenPointer(Canvas2 canvas, MapElement sprite, ObjectDefinition4 def) {
		AbstractRasterizer raster = def.getPointerSprite(canvas, 2067858646);

		if (raster != null) {
			int width = raster.getClipTop();

			if (raster.getClipRight() > width) {
				width = raster.getClipRight();
			}

			int padding = 10;
			int originX = sprite.screenX * -1055311043;
			int originY = sprite.screenY * 564121729;
			int lineCount = 0;
			int maxLineWidth = 0;
			int textHeight = 0;

			if (def.label != null) {
				lineCount = TextWrapping.wrapFont.countWrappedLines(def.label, null, lineBuffer, null, -1908057035);

				for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
					String line = lineBuffer[lineIndex];

					if (lineIndex < lineCount - 1) {
						line = line.substring(0, line.length() - 4);
					}

					int lineWidth = ScaleMode.font.getStringWidth(line);

					if (lineWidth > maxLineWidth) {
						maxLineWidth = lineWidth;
					}
				}

				textHeight = ScaleMode.font.getLineHeight() * lineCount + ScaleMode.font.getBaseline() / 2;
			}

			int textX = width / 2 + sprite.screenX * -1055311043;
			int textY = 564121729 * sprite.screenY;

			if (originX < regionStartX + width) {
				originX = regionStartX;
				textX = 5 + (maxLineWidth / 2 + (width / 2 + regionStartX + padding));
			} else if (originX > regionEndX - width) {
				originX = regionEndX - width;
				textX = regionEndX - width / 2 - padding - maxLineWidth / 2 - 5;
			}

			if (originY < width + regionStartY) {
				originY = regionStartY;
				textY = padding + regionStartY + width / 2;
			} else if (originY > regionEndY - width) {
				originY = regionEndY - width;
				textY = regionEndY - width / 2 - padding - textHeight;
			}

			int angle = (int) (Math.atan2(originX - -1055311043 * sprite.screenX, originY - sprite.screenY * 564121729) / 3.141592653589793 * 32767.0) & 0xFFFF;
			raster.drawRotatedSpriteCentred(originX + width / 2.0F, originY + width / 2.0F, 4096, angle);
			int boxLeft = -2;
			int boxTop = -2;
			int boxRight = -2;
			int boxBottom = -2;

			if (def.label != null) {
				boxLeft = textX - maxLineWidth / 2 - 5;
				boxTop = textY;
				boxRight = maxLineWidth + boxLeft + 10;
				boxBottom = boxTop + ScaleMode.font.getLineHeight() * lineCount + 3;

				if (1404105453 * def.ambientSoundId != 0) {
					canvas.fillRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 1404105453 * def.ambientSoundId, -1527868991);
				}

				if (1130663401 * def.soundDistance != 0) {
					canvas.drawRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, def.soundDistance * 1130663401, -529347452);
				}

				for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
					String line = lineBuffer[lineIndex];

					if (lineIndex < lineCount - 1) {
						line = line.substring(0, line.length() - 4);
					}

					ScaleMode.font.drawString(canvas, line, textX, textY, 980816623 * def.sizeX, true);
					textY += ScaleMode.font.getLineHeight();
				}
			}

			if (def.modelId * -335540843 != -1 || def.label != null) {
				ElementBounds entry = new ElementBounds(sprite);
				width >>= 1;
				entry.boundsMinX = 862397877 * (originX - width);
				entry.boundsMaxX = 201895151 * (originX + width);
				entry.boundsMinY = (originY - width) * 1484621523;
				entry.boundsMaxY = -1201817589 * (originY + width);
				entry.labelMinX = boxLeft * -1379700141;
				entry.labelMaxX = 23409593 * boxRight;
				entry.labelMinY = 1161938167 * boxTop;
				entry.labelMaxY = boxBottom * -399066833;
				MapInput.actionQueue.addLast(entry, -1173611241);
			}
		}
	}

	/**
	 * Runs the script trigger for a menu code queued by the hover pass. Codes 1008 to 1012 map to
	 * OPTION_1 to OPTION_5, so 1010 runs OPTION_3; any other code does nothing. x and y are passed
	 * on unchanged.
	 */
	static void handleMenuOption(int action, int x, int y) {
		if (1008 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_1, x, y, (byte) 47);
		} else if (action == 1009) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_2, x, y, (byte) -9);
		} else if (1010 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_3, x, y, (byte) -40);
		} else if (1011 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_4, x, y, (byte) -17);
		} else if (1012 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_5, x, y, (byte) -30);
		}
	}

	/**
	 * Picks a font by label category (0, 1 or 2) and currentZoom. The eight fonts form one ladder,
	 * from ScriptOps.font to giantFont, and each category starts two steps above the one before:
	 * category 1 at zoom 4 gives TimeClock.font, and category 2 at zoom 16 gives giantFont. Zooms
	 * below 8 must match 3, 4 or 6 exactly, so a zoom such as 5.0 during easing, or any other
	 * category, returns null.
	 */
	static Font2 getLabelFont(int zoomIndex) {
		if (zoomIndex == 0) {
			if (3.0 == currentZoom) {
				return ScriptOps.font;
			} else if (currentZoom == 4.0) {
				return WorldMapView.smallFont;
			} else if (currentZoom == 6.0) {
				return ScaleMode.font;
			} else if (currentZoom >= 8.0) {
				return TimeClock.font;
			}
		} else if (1 == zoomIndex) {
			if (currentZoom == 3.0) {
				return ScaleMode.font;
			} else if (4.0 == currentZoom) {
				return TimeClock.font;
			} else if (currentZoom == 6.0) {
				return ComponentOpener.font;
			} else if (currentZoom >= 8.0) {
				return ParticleEmitter.font;
			}
		} else if (2 == zoomIndex) {
			if (currentZoom == 3.0) {
				return ComponentOpener.font;
			} else if (currentZoom == 4.0) {
				return ParticleEmitter.font;
			} else if (currentZoom == 6.0) {
				return SortKey.font;
			} else if (currentZoom >= 8.0) {
				return WorldMapView.giantFont;
			}
		}

		return null;
	}

	/**
	 * Same as setViewX.
	 */
	static void scrollToX(int x) {
		MapViewX.scrollX = x * 1479799339;
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		CollisionShape.clampScrollValues((byte) -20);
	}

	/**
	 * Draws a wrapped label centred on x with its top at y, over an optional box. left is x -
	 * width/2 - 5 and the box is width + 10 wide, starting 2 below y, so x 100 and width 40 give a
	 * box from 75 to 125. With top = y + 2, the height y + lines * lineHeight - top + 1 works out
	 * to lines * lineHeight - 1. lineBuffer must still hold this label's wrap.
	 */
	static void drawLabel(Canvas2 canvas, MapElement sprite, ObjectDefinition4 def, int lineCount, int x, int y, int width, Font2 font) {
		int left = x - width / 2 - 5;
		int top = y + 2;

		if (1404105453 * def.ambientSoundId != 0) {
			canvas.fillRect(left, top, 10 + width, y + lineCount * font.getLineHeight() - top + 1, def.ambientSoundId * 1404105453, 424844274);
		}

		if (def.soundDistance * 1130663401 != 0) {
			canvas.drawRect(left, top, width + 10, y + lineCount * font.getLineHeight() - top + 1, 1130663401 * def.soundDistance, -697200845);
		}

		// The text colour is sizeX, or sizeY while the element is hovered, provided sizeY is other
		// than -1.
		int colour = 980816623 * def.sizeX;

		if (sprite.highlighted && def.sizeY * 754758783 != -1) {
			colour = def.sizeY * 754758783;
		}

		for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
			String line = lineBuffer[lineIndex];

			if (lineIndex < lineCount - 1) {
				line = line.substring(0, line.length() - 4);
			}

			font.drawString(canvas, line, x, y, colour, true);
			y += font.getLineHeight();
		}
	}

	/**
	 * Same teardown as close.
	 */
	public static void reset(boolean keepTarget) {
		if (keepTarget && selectedTarget != null) {
			ProgressBarRenderer.sharedCounter = selectedTarget.pendingId * -520347325;
		} else {
			ProgressBarRenderer.sharedCounter = -450216599;
		}

		selectedTarget = null;
		MapInput.actionQueue = null;
		loadProgress = 0;
		openWidget = null;
		resetElements();
		spriteList.removeAllNodes(-1834094553);
		mapData = null;
		MinimapState.minimapRaster = null;
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		ScriptOps.font = null;
		WorldMapView.smallFont = null;
		ScaleMode.font = null;
		TimeClock.font = null;
		ComponentOpener.font = null;
		ParticleEmitter.font = null;
		SortKey.font = null;
		WorldMapView.giantFont = null;

		if (objectDefinitions != null) {
			objectDefinitions.clearCaches((byte) -94);
			objectDefinitions.resizeCachesWithExtra(128, 64, -811932962);
		}

		if (overlayCache != null) {
			overlayCache.resize(64, 64, -617024357);
		}

		if (minimapCache != null) {
			minimapCache.resize(256, -1021738645);
		}

		ImageLoaderHolder.imageLoader.setCapacity(64, 594345240);
	}

	/**
	 * Per-frame step, repeated verbatim in tick, process and updateFrame. It eases the zoom,
	 * advances any slide, steps the flash, then runs the hover pass over the hit entries the last
	 * draw left behind.
	 */
	static final void update(int mouseX, int mouseY) {
		// Ease the zoom towards its target
		if (currentZoom < targetZoom) {
			// Each call moves the zoom by a thirtieth of its current value and clamps at the
			// target, so 4.0 heading to 6.0 becomes about 4.133, then 4.271. The derived values
			// are rebuilt on every step: shadowOffset is half the integer zoom (6.2 gives 3), and
			// collisionFlags is rebuilt from it.
			currentZoom = (float) (currentZoom + currentZoom / 30.0);

			if (currentZoom > targetZoom) {
				currentZoom = targetZoom;
			}

			CollisionShape.clampScrollValues((byte) -114);
			shadowOffset = (int) currentZoom >> 1;
			collisionFlags = CollisionMapLoader.buildShapeMasks(shadowOffset, 1180418621);
		} else if (currentZoom > targetZoom) {
			currentZoom = (float) (currentZoom - currentZoom / 30.0);

			if (currentZoom < targetZoom) {
				currentZoom = targetZoom;
			}

			CollisionShape.clampScrollValues((byte) -40);
			shadowOffset = (int) currentZoom >> 1;
			collisionFlags = CollisionMapLoader.buildShapeMasks(shadowOffset, 1180418621);
		}

		// Slide the view towards the drag target
		if (dragTargetX * 140252909 != -1 && 882803131 * dragTargetY != -1) {
			int deltaX = 140252909 * dragTargetX - MapViewX.scrollX * 41630851;

			// A difference of 8 or more is divided by 8, truncating toward zero, and a smaller one
			// is moved whole, so the view lands on the target. 100 moves 12, while 7 moves 7.
			if (deltaX <= -8 || deltaX >= 8) {
				deltaX /= 8;
			}

			int deltaY = dragTargetY * 882803131 - ConfigDecoder.counterB * -1404586693;

			if (deltaY <= -8 || deltaY >= 8) {
				deltaY /= 8;
			}

			// Both axes move in the same call. The target is cleared only when neither axis moved,
			// so the view stops exactly on it.
			MapViewX.scrollX = (41630851 * MapViewX.scrollX + deltaX) * 1479799339;
			ConfigDecoder.counterB = 1532582899 * (deltaY + ConfigDecoder.counterB * -1404586693);

			if (deltaX == 0 && deltaY == 0) {
				dragTargetX = 314591515;
				dragTargetY = -990321523;
			}

			CollisionShape.clampScrollValues((byte) -107);
		}
		// While flash repeats remain, step the timer; when it reaches zero, one repeat is used up
		// and the timer restarts. With none left, both flash ids go back to their initial values.
		if (-762243315 * FlashState.instanceCount > 0) {
			FlashClock.flashTimer -= -672127231;

			if (FlashClock.flashTimer * -1761552127 == 0) {
				FlashState.instanceCount -= 102600645;
				FlashClock.flashTimer = 1506753636;
			}
		} else {
			flashTargetId = -2015666939;
			flashGroupId = -1949325237;
		}
		// Hover pass over the hit entries registered by the last draw. Entries are added only for
		// elements whose definition isElementVisible accepted, and def is looked up again by the
		// same index.
		if (showHighlights && MapInput.actionQueue != null) {
			for (ElementBounds entry = (ElementBounds) MapInput.actionQueue.firstFromNext(1276233560); entry != null; entry = (ElementBounds) MapInput.actionQueue.stepCursorNext(156496627)) {
				ObjectDefinition4 def = objectDefinitions.getObjectDef(entry.element.objectIndex * -243305725, -1700885390);

				if (entry.contains(mouseX, mouseY, -1866965379)) {
					// Queue a menu entry for each non-null action, from index 4 down to 0 with
					// codes 1012 down to 1008. Index i thus gets code 1008 + i, which
					// handleMenuOption maps to OPTION_(i+1).
					if (def.menuActions != null) {
						if (def.menuActions[4] != null) {
							SkillLevels.queueRequest(def.menuActions[4], def.menuPrefix, -1, 1012, -1, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 121);
						}

						if (def.menuActions[3] != null) {
							SkillLevels.queueRequest(def.menuActions[3], def.menuPrefix, -1, 1011, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, -243305725 * entry.element.objectIndex, false, (byte) 41);
						}

						if (def.menuActions[2] != null) {
							SkillLevels.queueRequest(def.menuActions[2], def.menuPrefix, -1, 1010, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 76);
						}

						if (def.menuActions[1] != null) {
							SkillLevels.queueRequest(def.menuActions[1], def.menuPrefix, -1, 1009, -1, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 5);
						}

						if (def.menuActions[0] != null) {
							SkillLevels.queueRequest(def.menuActions[0], def.menuPrefix, -1, 1008, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 92);
						}
					}

					// HIGHLIGHT_START runs once when the mouse enters. The check after it is then
					// true, so HIGHLIGHT_HOLD runs on that same call and on every later call while
					// the mouse stays inside.
					if (!entry.element.highlighted) {
						entry.element.highlighted = true;
						ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_START, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, (byte) 38);
					}

					if (entry.element.highlighted) {
						ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_HOLD, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, (byte) -19);
					}
				} else if (entry.element.highlighted) {
					entry.element.highlighted = false;
					ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_END, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, (byte) 72);
				}
			}
		}
	}

	/**
	 * Draws the whole region letterboxed into the box over a filled background, marks the current
	 * view and dots any flashing elements. Before loading reaches 100, only the background is
	 * drawn.
	 */
	static final void drawOverview(Canvas2 canvas, int x, int y, int width, int height) {
		canvas.setClipBounds(x, y, x + width, height + y);
		canvas.fillRect(x, y, width, height, -16777216, -1797452916);

		if (-1036903247 * loadProgress >= 100) {
			// Fit the region's aspect ratio into the box. A region 1000 wide and 500 high in a 200
			// by 200 box gives ratio 0.5, below 1.0, so the map is drawn 200 by 100 and moved down
			// by 50.
			float ratio = (float) regionHeight / regionWidth;
			int drawW = width;
			int drawH = height;

			if (ratio < (float) height / width) {
				drawH = (int) (ratio * width);
			} else {
				drawW = (int) (height / ratio);
			}

			x += (width - drawW) / 2;
			y += (height - drawH) / 2;

			// The rendered overview is kept in MinimapState.minimapRaster. It is re-rendered only
			// when missing, or when its getClipTop and getClipRight differ from width and height,
			// and teardown nulls it.
			if (MinimapState.minimapRaster == null || MinimapState.minimapRaster.getClipTop() != width || MinimapState.minimapRaster.getClipRight() != height) {
				setViewport(regionBaseX, regionHeight + regionBaseY, regionBaseX + regionWidth, regionBaseY, x, y, x + drawW, y + drawH);
				renderMap(canvas, true, true);
				MinimapState.minimapRaster = canvas.createRasterizer(x, y, drawW, drawH, false);
			}

			MinimapState.minimapRaster.drawDot(x, y);
			// View marker built from the window that draw recorded: its width and height in tiles
			// and its left and bottom edges, scaled into the fitted map, with y flipped because
			// tile y grows upward. A 256-tile-wide view on a 1000-tile region drawn 200 wide is 51
			// pixels wide.
			int dotW = drawW * (ScriptOpHandler.sharedCounter * 1918014495) / regionWidth;
			int dotH = drawH * (RenderBackend.activeCount * 730165177) / regionHeight;
			int dotX = -134027525 * OverviewX.activeX * drawW / regionWidth + x;
			int dotY = y + drawH - -1618105767 * ColourUtils.lastValue * drawH / regionHeight - dotH;
			int dotColour = -1996554240;

			// The marker colour depends on which build client.gameConfig is.
			if (GameBuild.buildOne == client.gameConfig) {
				dotColour = -1996488705;
			}

			canvas.fillRectAlpha(dotX, dotY, dotW, dotH, dotColour, 1);
			canvas.drawRectAlpha(dotX, dotY, dotW, dotH, dotColour, 0);

			// Flashing elements get a 4 by 4 dot at their tile, with an alpha taken from the flash
			// timer placed in the top byte of the colour.
			if (-762243315 * FlashState.instanceCount > 0) {
				int alpha;

				if (FlashClock.flashTimer * -1761552127 > 50) {
					alpha = 500 - FlashClock.flashTimer * -217826043;
				} else {
					alpha = FlashClock.flashTimer * -217826043;
				}

				for (MapElement sprite = (MapElement) spriteList.firstFromNext(1282382616); sprite != null; sprite = (MapElement) spriteList.stepCursorNext(-1522295433)) {
					ObjectDefinition4 def = objectDefinitions.getObjectDef(sprite.objectIndex * -243305725, -1700885390);

					if (isElementVisible(def)) {
						// A match on the flash element index is tested first; the group test runs
						// only for elements that are not the flash target.
						if (sprite.objectIndex * -243305725 == flashTargetId * 1216616499) {
							int dx = x + sprite.tileX * -1842551841 * drawW / regionWidth;
							int dy = drawH * (regionHeight - sprite.tileY * -875033889) / regionHeight + y;
							canvas.fillRect(dx - 2, dy - 2, 4, 4, alpha << 24 | 0xFFFF00, 354185536);
						} else if (-1985536355 * flashGroupId != -1 && flashGroupId * -1985536355 == def.contourHeight * 1632374857) {
							int dx = x + drawW * (-1842551841 * sprite.tileX) / regionWidth;
							int dy = y + drawH * (regionHeight - -875033889 * sprite.tileY) / regionHeight;
							canvas.fillRect(dx - 2, dy - 2, 4, 4, alpha << 24 | 0xFFFF00, -1267284534);
						}
					}
				}
			}
		}
	}

	/**
	 * Same body as update.
	 */
	static final void tick(int mouseX, int mouseY) {
		if (currentZoom < targetZoom) {
			currentZoom = (float) (currentZoom + currentZoom / 30.0);

			if (currentZoom > targetZoom) {
				currentZoom = targetZoom;
			}

			CollisionShape.clampScrollValues((byte) -99);
			shadowOffset = (int) currentZoom >> 1;
			collisionFlags = CollisionMapLoader.buildShapeMasks(shadowOffset, 1180418621);
		} else if (currentZoom > targetZoom) {
			currentZoom = (float) (currentZoom - currentZoom / 30.0);

			if (currentZoom < targetZoom) {
				currentZoom = targetZoom;
			}

			CollisionShape.clampScrollValues((byte) -110);
			shadowOffset = (int) currentZoom >> 1;
			collisionFlags = CollisionMapLoader.buildShapeMasks(shadowOffset, 1180418621);
		}

		if (dragTargetX * 140252909 != -1 && 882803131 * dragTargetY != -1) {
			int deltaX = 140252909 * dragTargetX - MapViewX.scrollX * 41630851;

			if (deltaX <= -8 || deltaX >= 8) {
				deltaX /= 8;
			}

			int deltaY = dragTargetY * 882803131 - ConfigDecoder.counterB * -1404586693;

			if (deltaY <= -8 || deltaY >= 8) {
				deltaY /= 8;
			}

			MapViewX.scrollX = (41630851 * MapViewX.scrollX + deltaX) * 1479799339;
			ConfigDecoder.counterB = 1532582899 * (deltaY + ConfigDecoder.counterB * -1404586693);

			if (deltaX == 0 && deltaY == 0) {
				dragTargetX = 314591515;
				dragTargetY = -990321523;
			}

			CollisionShape.clampScrollValues((byte) -69);
		}
		if (-762243315 * FlashState.instanceCount > 0) {
			FlashClock.flashTimer -= -672127231;

			if (FlashClock.flashTimer * -1761552127 == 0) {
				FlashState.instanceCount -= 102600645;
				FlashClock.flashTimer = 1506753636;
			}
		} else {
			flashTargetId = -2015666939;
			flashGroupId = -1949325237;
		}
		if (showHighlights && MapInput.actionQueue != null) {
			for (ElementBounds entry = (ElementBounds) MapInput.actionQueue.firstFromNext(1203657201); entry != null; entry = (ElementBounds) MapInput.actionQueue.stepCursorNext(319516726)) {
				ObjectDefinition4 def = objectDefinitions.getObjectDef(entry.element.objectIndex * -243305725, -1700885390);

				if (entry.contains(mouseX, mouseY, 350975149)) {
					if (def.menuActions != null) {
						if (def.menuActions[4] != null) {
							SkillLevels.queueRequest(def.menuActions[4], def.menuPrefix, -1, 1012, -1, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 37);
						}

						if (def.menuActions[3] != null) {
							SkillLevels.queueRequest(def.menuActions[3], def.menuPrefix, -1, 1011, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, -243305725 * entry.element.objectIndex, false, (byte) 97);
						}

						if (def.menuActions[2] != null) {
							SkillLevels.queueRequest(def.menuActions[2], def.menuPrefix, -1, 1010, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 46);
						}

						if (def.menuActions[1] != null) {
							SkillLevels.queueRequest(def.menuActions[1], def.menuPrefix, -1, 1009, -1, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 14);
						}

						if (def.menuActions[0] != null) {
							SkillLevels.queueRequest(def.menuActions[0], def.menuPrefix, -1, 1008, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 64);
						}
					}

					if (!entry.element.highlighted) {
						entry.element.highlighted = true;
						ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_START, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, (byte) 30);
					}

					if (entry.element.highlighted) {
						ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_HOLD, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, (byte) 60);
					}
				} else if (entry.element.highlighted) {
					entry.element.highlighted = false;
					ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_END, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, (byte) 78);
				}
			}
		}
	}

	/**
	 * Same body as update.
	 */
	static final void process(int mouseX, int mouseY) {
		if (currentZoom < targetZoom) {
			currentZoom = (float) (currentZoom + currentZoom / 30.0);

			if (currentZoom > targetZoom) {
				currentZoom = targetZoom;
			}

			CollisionShape.clampScrollValues((byte) -25);
			shadowOffset = (int) currentZoom >> 1;
			collisionFlags = CollisionMapLoader.buildShapeMasks(shadowOffset, 1180418621);
		} else if (currentZoom > targetZoom) {
			currentZoom = (float) (currentZoom - currentZoom / 30.0);

			if (currentZoom < targetZoom) {
				currentZoom = targetZoom;
			}

			CollisionShape.clampScrollValues((byte) -10);
			shadowOffset = (int) currentZoom >> 1;
			collisionFlags = CollisionMapLoader.buildShapeMasks(shadowOffset, 1180418621);
		}

		if (dragTargetX * 140252909 != -1 && 882803131 * dragTargetY != -1) {
			int deltaX = 140252909 * dragTargetX - MapViewX.scrollX * 41630851;

			if (deltaX <= -8 || deltaX >= 8) {
				deltaX /= 8;
			}

			int deltaY = dragTargetY * 882803131 - ConfigDecoder.counterB * -1404586693;

			if (deltaY <= -8 || deltaY >= 8) {
				deltaY /= 8;
			}

			MapViewX.scrollX = (41630851 * MapViewX.scrollX + deltaX) * 1479799339;
			ConfigDecoder.counterB = 1532582899 * (deltaY + ConfigDecoder.counterB * -1404586693);

			if (deltaX == 0 && deltaY == 0) {
				dragTargetX = 314591515;
				dragTargetY = -990321523;
			}

			CollisionShape.clampScrollValues((byte) -104);
		}
		if (-762243315 * FlashState.instanceCount > 0) {
			FlashClock.flashTimer -= -672127231;

			if (FlashClock.flashTimer * -1761552127 == 0) {
				FlashState.instanceCount -= 102600645;
				FlashClock.flashTimer = 1506753636;
			}
		} else {
			flashTargetId = -2015666939;
			flashGroupId = -1949325237;
		}
		if (showHighlights && MapInput.actionQueue != null) {
			for (ElementBounds entry = (ElementBounds) MapInput.actionQueue.firstFromNext(1869431820); entry != null; entry = (ElementBounds) MapInput.actionQueue.stepCursorNext(-2035494425)) {
				ObjectDefinition4 def = objectDefinitions.getObjectDef(entry.element.objectIndex * -243305725, -1700885390);

				if (entry.contains(mouseX, mouseY, 1716733862)) {
					if (def.menuActions != null) {
						if (def.menuActions[4] != null) {
							SkillLevels.queueRequest(def.menuActions[4], def.menuPrefix, -1, 1012, -1, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 91);
						}

						if (def.menuActions[3] != null) {
							SkillLevels.queueRequest(def.menuActions[3], def.menuPrefix, -1, 1011, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, -243305725 * entry.element.objectIndex, false, (byte) 11);
						}

						if (def.menuActions[2] != null) {
							SkillLevels.queueRequest(def.menuActions[2], def.menuPrefix, -1, 1010, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 45);
						}

						if (def.menuActions[1] != null) {
							SkillLevels.queueRequest(def.menuActions[1], def.menuPrefix, -1, 1009, -1, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 108);
						}

						if (def.menuActions[0] != null) {
							SkillLevels.queueRequest(def.menuActions[0], def.menuPrefix, -1, 1008, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 4);
						}
					}

					if (!entry.element.highlighted) {
						entry.element.highlighted = true;
						ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_START, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, (byte) 42);
					}

					if (entry.element.highlighted) {
						ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_HOLD, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, (byte) 45);
					}
				} else if (entry.element.highlighted) {
					entry.element.highlighted = false;
					ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_END, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, (byte) -38);
				}
			}
		}
	}

	/**
	 * Same mapping as handleMenuOption.
	 */
	static void onMenuOption(int action, int x, int y) {
		if (1008 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_1, x, y, (byte) -19);
		} else if (action == 1009) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_2, x, y, (byte) -13);
		} else if (1010 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_3, x, y, (byte) -68);
		} else if (1011 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_4, x, y, (byte) 48);
		} else if (1012 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_5, x, y, (byte) -8);
		}
	}

	/**
	 * A non-zero preference value is set aside in pendingMode and the software toolkit is taken; otherwise the
	 * scene state is reset. Then the centre and instant flag are stored before the area loads.
	 */
	public static void open(int focus, int x, int y, boolean instant) {
		if (PreferencesHolder.preferences.overridableModeSecondary.getValue(-2064168867) != 0) {
			pendingMode = PreferencesHolder.preferences.overridableModeSecondary.getValue(-1491761144) * -838731855;
			ToolkitManager.switchToolkit(0, true, -256359330);
		} else {
			GameUtil.resetSceneState(false, 2028895127);
		}

		centerX = x * -698165161;
		centerY = 1874674829 * y;
		centerInstant = instant;
		loadArea(focus);
	}

	/**
	 * The class holds only static state and methods; its constructor always throws, so it is never
	 * instantiated.
	 */
	WorldMapView() throws Throwable {
		throw new Error();
	}

	/**
	 * Converts a point in the overview box to a scroll position, undoing drawOverview's
	 * letterboxing. With a region of 1000 by 500 in a 200 by 200 box, the fitted map is 200 by
	 * 100, offset 50 down. A click at (100, 100) becomes (100, 50), giving scroll x 100 * 1000 /
	 * 200 = 500 and y 500 - 500 * 50 / 100 = 250, the region's centre. Being a jump, it cancels
	 * the slide.
	 */
	static void jumpToOverviewPoint(int x, int y, int width, int height) {
		float ratio = (float) regionHeight / regionWidth;
		int fitW = width;
		int fitH = height;

		if (ratio < (float) height / width) {
			fitH = (int) (width * ratio);
		} else {
			fitW = (int) (height / ratio);
		}

		x -= (width - fitW) / 2;
		y -= (height - fitH) / 2;
		// Multiplication happens before division here, so x * regionWidth must stay within int
		// range.
		MapViewX.scrollX = x * regionWidth / fitW * 1479799339;
		// y is flipped: the top of the fitted map maps to regionHeight.
		ConfigDecoder.counterB = (regionHeight - regionHeight * y / fitH) * 1532582899;
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		CollisionShape.clampScrollValues((byte) -64);
	}

	/**
	 * Same mapping as handleMenuOption.
	 */
	static void runMenuOption(int action, int x, int y) {
		if (1008 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_1, x, y, (byte) -7);
		} else if (action == 1009) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_2, x, y, (byte) -8);
		} else if (1010 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_3, x, y, (byte) 1);
		} else if (1011 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_4, x, y, (byte) -13);
		} else if (1012 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_5, x, y, (byte) -19);
		}
	}

	/**
	 * Same steps as open.
	 */
	public static void openAt(int focus, int x, int y, boolean instant) {
		if (PreferencesHolder.preferences.overridableModeSecondary.getValue(1122085062) != 0) {
			pendingMode = PreferencesHolder.preferences.overridableModeSecondary.getValue(997802503) * -838731855;
			ToolkitManager.switchToolkit(0, true, -767852124);
		} else {
			GameUtil.resetSceneState(false, 2028895127);
		}

		centerX = x * -698165161;
		centerY = 1874674829 * y;
		centerInstant = instant;
		loadArea(focus);
	}

	/**
	 * Same steps as open.
	 */
	public static void show(int focus, int x, int y, boolean instant) {
		if (PreferencesHolder.preferences.overridableModeSecondary.getValue(1141791088) != 0) {
			pendingMode = PreferencesHolder.preferences.overridableModeSecondary.getValue(688528816) * -838731855;
			ToolkitManager.switchToolkit(0, true, -237231537);
		} else {
			GameUtil.resetSceneState(false, 2028895127);
		}

		centerX = x * -698165161;
		centerY = 1874674829 * y;
		centerInstant = instant;
		loadArea(focus);
	}

	/**
	 * Same as panTo: stores a region-relative slide target for update to follow.
	 */
	public static void slideTo(int x, int y) {
		dragTargetX = (x - regionBaseX) * -314591515;
		dragTargetY = (y - regionBaseY) * 990321523;
	}

	/**
	 * Draws the loading bar until loadProgress reaches 100, and otherwise the map: the visible
	 * tile window around the scroll centre, its elements and optional debug text.
	 * KeyPairCondition.loadSceneState runs on every call made while still loading.
	 */
	static void draw(Canvas2 canvas, ClientLoop loop, int x, int y, int width, int height) {
		if (-1036903247 * loadProgress < 100) {
			KeyPairCondition.loadSceneState(canvas, loop, -2047022549);
		}

		// Clip to the box so that neither the bar nor the map draws outside it.
		canvas.setClipBounds(x, y, width + x, height + y);

		if (loadProgress * -1036903247 < 100) {
			// Bar geometry: an outline 304 by 34, centred horizontally with its top 38 above the
			// box's centre. The fill starts 2 pixels inside, with its width taken from
			// loadProgress, and the loading text sits at barY + 20.
			int barHeight = 20;
			int centreX = x + width / 2;
			int barY = y + height / 2 - 18 - barHeight;
			canvas.fillRectAlpha(x, y, width, height, -16777216, 0);
			// Outline, fill and text colours come from client's palettes at the decoded
			// client.colorIndex.
			canvas.drawRectAlpha(centreX - 152, barY, 304, 34, client.secondaryColors[client.colorIndex * 1257284591].getRGB(), 0);
			canvas.fillRectAlpha(centreX - 150, 2 + barY, loadProgress * 1184257555, 30, client.primaryColors[client.colorIndex * 1257284591].getRGB(), 0);
			SpriteCache.textRenderer.drawCenteredRight(ChatPropertySet.loadingText.getText(Language.currentLanguage, 1146171604), centreX, barY + barHeight, client.tertiaryColors[1257284591 * client.colorIndex].getRGB(), -1, -931339221);
		} else {
			// The window's half-extents are the box size divided by zoom, so a box 512 wide at
			// zoom 4 reaches 128 tiles either side of scroll x. y1 is the top edge, above the
			// centre, because tile y grows upward.
			int x1 = 41630851 * MapViewX.scrollX - (int) (width / currentZoom);
			int y1 = (int) (height / currentZoom) + -1404586693 * ConfigDecoder.counterB;
			int x2 = MapViewX.scrollX * 41630851 + (int) (width / currentZoom);
			int y2 = ConfigDecoder.counterB * -1404586693 - (int) (height / currentZoom);
			// Record the window's left edge, bottom edge, width and height for drawOverview's
			// marker; at 512 wide and zoom 4, the width is 256 tiles.
			OverviewX.activeX = (41630851 * MapViewX.scrollX - (int) (width / currentZoom)) * 1303589939;
			ColourUtils.lastValue = (-1404586693 * ConfigDecoder.counterB - (int) (height / currentZoom)) * -1180238359;
			ScriptOpHandler.sharedCounter = 1954015199 * (int) (width * 2 / currentZoom);
			RenderBackend.activeCount = (int) (height * 2 / currentZoom) * 1919936137;
			// The viewport maps absolute tile coordinates onto the box, and its bottom pixel is
			// one past y + height.
			setViewport(x1 + regionBaseX, regionBaseY + y1, x2 + regionBaseX, regionBaseY + y2, x, y, x + width, 1 + (y + height));
			// settingFlagB and settingFlagC, when set, turn off the matching renderMap option.
			renderMap(canvas, !settingFlagB, !settingFlagC);
			// collectElements gathers the elements for this window, and drawElements draws them at
			// offset 0, 0 and rebuilds the hit queue.
			LinkedNodeList nodes = collectElements(canvas);
			drawElements(canvas, nodes, 0, 0);

			// The flash timer is stepped here as well as in update.
			if (-762243315 * FlashState.instanceCount > 0) {
				FlashClock.flashTimer -= -672127231;

				if (-1761552127 * FlashClock.flashTimer == 0) {
					FlashState.instanceCount -= 102600645;
					FlashClock.flashTimer = 1506753636;
				}
			}

			// Debug lines are drawn right-aligned, working upward from 8 above the box's bottom
			// edge, 15 pixels apart.
			if (client.showDebugInfo) {
				int textX = width + x - 5;
				int textY = height + y - 8;
				DebugFonts.debugFont.drawRightAlignedSpaced("Fps: " + 631308341 * AppletClientBase.cyclesPerSecond + " (" + -799445649 * AppletClientBase.smoothedFrameNanos + " ms)", textX, textY, 16776960, -1, 2106092432);
				textY -= 15;
				Runtime runtime = Runtime.getRuntime();
				// Used heap in KB is total memory minus free memory, divided by 1024. Above 65536
				// KB (64 MB), the line takes a different colour.
				int memKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				int memColour = 16776960;

				if (memKb > 65536) {
					memColour = 16711680;
				}

				DebugFonts.debugFont.drawRightAlignedSpaced("Mem:" + memKb + "k", textX, textY, memColour, -1, 1895225661);
				textY -= 15;
			}
		}
	}

	/**
	 * Applies the area that teardown parked (when keepTarget was set) through
	 * ObjectDefinitionLoader.applySceneSettings, once. The stored value is reset afterwards, so a
	 * second call does nothing until another teardown parks an area.
	 */
	public static void applyPendingArea() {
		if (-1 != ProgressBarRenderer.sharedCounter * -125444825) {
			ObjectDefinitionLoader.applySceneSettings(-125444825 * ProgressBarRenderer.sharedCounter, -1, -1, false, -1595944695);
			ProgressBarRenderer.sharedCounter = -450216599;
		}
	}

	/**
	 * Same as applyPendingArea.
	 */
	public static void flushPendingArea() {
		if (-1 != ProgressBarRenderer.sharedCounter * -125444825) {
			ObjectDefinitionLoader.applySceneSettings(-125444825 * ProgressBarRenderer.sharedCounter, -1, -1, false, -1190398073);
			ProgressBarRenderer.sharedCounter = -450216599;
		}
	}

	/**
	 * Same as applyPendingArea.
	 */
	public static void commitPendingArea() {
		if (-1 != ProgressBarRenderer.sharedCounter * -125444825) {
			ObjectDefinitionLoader.applySceneSettings(-125444825 * ProgressBarRenderer.sharedCounter, -1, -1, false, -975351180);
			ProgressBarRenderer.sharedCounter = -450216599;
		}
	}

	/**
	 * Same mapping as setZoom.
	 */
	public static void setZoomLevel(int zoom) {
		if (zoom == 37) {
			targetZoom = 3.0F;
		} else if (zoom == 50) {
			targetZoom = 4.0F;
		} else if (75 == zoom) {
			targetZoom = 6.0F;
		} else if (100 == zoom) {
			targetZoom = 8.0F;
		} else if (zoom == 200) {
			targetZoom = 16.0F;
		}

		dragTargetY = -990321523;
		dragTargetY = -990321523;
	}

	/**
	 * Returns the selected area, which is null after any teardown.
	 */
	public static MapArea getSelectedTarget() {
		return selectedTarget;
	}

	public static MapArea getTarget() {
		return selectedTarget;
	}

	/**
	 * Finds the element with this object index nearest to absolute (x, y), by squared distance in
	 * region-relative tiles, and returns its absolute tile packed with x shifted left 14 bits. It
	 * returns -2 while loading or when no element matches.
	 */
	public static int findNearestElement(int objectId, int x, int y) {
		if (loadProgress * -1036903247 < 100) {
			return -2;
		} else {
			int bestKey = -2;
			int bestDist = Integer.MAX_VALUE;
			int dx = x - regionBaseX;
			int dy = y - regionBaseY;

			for (MapElement sprite = (MapElement) spriteList.firstFromNext(1636993605); sprite != null; sprite = (MapElement) spriteList.stepCursorNext(-696708327)) {
				if (objectId == -243305725 * sprite.objectIndex) {
					// With a base of (3200, 3200), tile (3, 4) packs to 3203 * 16384 + 3204 =
					// 52481156; y must stay under 16384 to keep clear of the x bits.
					int tx = -1842551841 * sprite.tileX;
					int ty = sprite.tileY * -875033889;
					// Absolute tile packed as x << 14 | y
					int packed = (tx + regionBaseX << 14 | regionBaseY + ty);
					// Comparing squared distances gives the same order as true distances without
					// taking a root.
					int dist = (dx - tx) * (dx - tx) + (dy - ty) * (dy - ty);

					// The first match is taken whatever its distance. After that, only a strictly
					// smaller distance replaces it, so on a tie the earlier element in spriteList
					// stays.
					if (bestKey < 0 || dist < bestDist) {
						bestKey = packed;
						bestDist = dist;
					}
				}
			}

			return bestKey;
		}
	}

	/**
	 * Sets the y scroll (ConfigDecoder.counterB) directly, writes the initial value to
	 * dragTargetY, then calls CollisionShape.clampScrollValues.
	 */
	static void setViewY(int y) {
		ConfigDecoder.counterB = y * 1532582899;
		dragTargetY = -990321523;
		dragTargetY = -990321523;
		CollisionShape.clampScrollValues((byte) -20);
	}

	static void moveToX(int x) {
		MapViewX.scrollX = x * 1479799339;
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		CollisionShape.clampScrollValues((byte) -37);
	}

	/**
	 * Same body as update.
	 */
	static final void updateFrame(int mouseX, int mouseY) {
		if (currentZoom < targetZoom) {
			currentZoom = (float) (currentZoom + currentZoom / 30.0);

			if (currentZoom > targetZoom) {
				currentZoom = targetZoom;
			}

			CollisionShape.clampScrollValues((byte) -51);
			shadowOffset = (int) currentZoom >> 1;
			collisionFlags = CollisionMapLoader.buildShapeMasks(shadowOffset, 1180418621);
		} else if (currentZoom > targetZoom) {
			currentZoom = (float) (currentZoom - currentZoom / 30.0);

			if (currentZoom < targetZoom) {
				currentZoom = targetZoom;
			}

			CollisionShape.clampScrollValues((byte) -45);
			shadowOffset = (int) currentZoom >> 1;
			collisionFlags = CollisionMapLoader.buildShapeMasks(shadowOffset, 1180418621);
		}

		if (dragTargetX * 140252909 != -1 && 882803131 * dragTargetY != -1) {
			int deltaX = 140252909 * dragTargetX - MapViewX.scrollX * 41630851;

			if (deltaX <= -8 || deltaX >= 8) {
				deltaX /= 8;
			}

			int deltaY = dragTargetY * 882803131 - ConfigDecoder.counterB * -1404586693;

			if (deltaY <= -8 || deltaY >= 8) {
				deltaY /= 8;
			}

			MapViewX.scrollX = (41630851 * MapViewX.scrollX + deltaX) * 1479799339;
			ConfigDecoder.counterB = 1532582899 * (deltaY + ConfigDecoder.counterB * -1404586693);

			if (deltaX == 0 && deltaY == 0) {
				dragTargetX = 314591515;
				dragTargetY = -990321523;
			}

			CollisionShape.clampScrollValues((byte) -118);
		}
		if (-762243315 * FlashState.instanceCount > 0) {
			FlashClock.flashTimer -= -672127231;

			if (FlashClock.flashTimer * -1761552127 == 0) {
				FlashState.instanceCount -= 102600645;
				FlashClock.flashTimer = 1506753636;
			}
		} else {
			flashTargetId = -2015666939;
			flashGroupId = -1949325237;
		}
		if (showHighlights && MapInput.actionQueue != null) {
			for (ElementBounds entry = (ElementBounds) MapInput.actionQueue.firstFromNext(1213084483); entry != null; entry = (ElementBounds) MapInput.actionQueue.stepCursorNext(-1603000607)) {
				ObjectDefinition4 def = objectDefinitions.getObjectDef(entry.element.objectIndex * -243305725, -1700885390);

				if (entry.contains(mouseX, mouseY, -863257421)) {
					if (def.menuActions != null) {
						if (def.menuActions[4] != null) {
							SkillLevels.queueRequest(def.menuActions[4], def.menuPrefix, -1, 1012, -1, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 38);
						}

						if (def.menuActions[3] != null) {
							SkillLevels.queueRequest(def.menuActions[3], def.menuPrefix, -1, 1011, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, -243305725 * entry.element.objectIndex, false, (byte) 84);
						}

						if (def.menuActions[2] != null) {
							SkillLevels.queueRequest(def.menuActions[2], def.menuPrefix, -1, 1010, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 108);
						}

						if (def.menuActions[1] != null) {
							SkillLevels.queueRequest(def.menuActions[1], def.menuPrefix, -1, 1009, -1, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 62);
						}

						if (def.menuActions[0] != null) {
							SkillLevels.queueRequest(def.menuActions[0], def.menuPrefix, -1, 1008, -1, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, 0, true, false, entry.element.objectIndex * -243305725, false, (byte) 110);
						}
					}

					if (!entry.element.highlighted) {
						entry.element.highlighted = true;
						ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_START, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, (byte) -24);
					}

					if (entry.element.highlighted) {
						ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_HOLD, entry.element.objectIndex * -243305725, def.contourHeight * 1632374857, (byte) 4);
					}
				} else if (entry.element.highlighted) {
					entry.element.highlighted = false;
					ItemSorter.runScriptOnItem(ScriptTrigger.HIGHLIGHT_END, -243305725 * entry.element.objectIndex, def.contourHeight * 1632374857, (byte) 2);
				}
			}
		}
	}

	/**
	 * Same mapping as handleMenuOption.
	 */
	static void doMenuOption(int action, int x, int y) {
		if (1008 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_1, x, y, (byte) 72);
		} else if (action == 1009) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_2, x, y, (byte) 44);
		} else if (1010 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_3, x, y, (byte) -88);
		} else if (1011 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_4, x, y, (byte) 5);
		} else if (1012 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_5, x, y, (byte) 93);
		}
	}

	/**
	 * Same as setViewY.
	 */
	static void jumpToY(int y) {
		ConfigDecoder.counterB = y * 1532582899;
		dragTargetY = -990321523;
		dragTargetY = -990321523;
		CollisionShape.clampScrollValues((byte) -14);
	}

	/**
	 * Same mapping as setZoom.
	 */
	public static void setZoomPercent(int zoom) {
		if (zoom == 37) {
			targetZoom = 3.0F;
		} else if (zoom == 50) {
			targetZoom = 4.0F;
		} else if (75 == zoom) {
			targetZoom = 6.0F;
		} else if (100 == zoom) {
			targetZoom = 8.0F;
		} else if (zoom == 200) {
			targetZoom = 16.0F;
		}

		dragTargetY = -990321523;
		dragTargetY = -990321523;
	}

	/**
	 * Same mapping as setZoom.
	 */
	public static void zoomTo(int zoom) {
		if (zoom == 37) {
			targetZoom = 3.0F;
		} else if (zoom == 50) {
			targetZoom = 4.0F;
		} else if (75 == zoom) {
			targetZoom = 6.0F;
		} else if (100 == zoom) {
			targetZoom = 8.0F;
		} else if (zoom == 200) {
			targetZoom = 16.0F;
		}

		dragTargetY = -990321523;
		dragTargetY = -990321523;
	}

	/**
	 * Same steps as drawEdgePointer.
	 */
	static void drawPointer(Canvas2 canvas, MapElement sprite, ObjectDefinition4 def) {
		AbstractRasterizer raster = def.getPointerSprite(canvas, 1530091379);

		if (raster != null) {
			int width = raster.getClipTop();

			if (raster.getClipRight() > width) {
				width = raster.getClipRight();
			}

			int padding = 10;
			int originX = sprite.screenX * -1055311043;
			int originY = sprite.screenY * 564121729;
			int lineCount = 0;
			int maxLineWidth = 0;
			int textHeight = 0;

			if (def.label != null) {
				lineCount = TextWrapping.wrapFont.countWrappedLines(def.label, null, lineBuffer, null, -1744177910);

				for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
					String line = lineBuffer[lineIndex];

					if (lineIndex < lineCount - 1) {
						line = line.substring(0, line.length() - 4);
					}

					int lineWidth = ScaleMode.font.getStringWidth(line);

					if (lineWidth > maxLineWidth) {
						maxLineWidth = lineWidth;
					}
				}

				textHeight = ScaleMode.font.getLineHeight() * lineCount + ScaleMode.font.getBaseline() / 2;
			}

			int textX = width / 2 + sprite.screenX * -1055311043;
			int textY = 564121729 * sprite.screenY;

			if (originX < regionStartX + width) {
				originX = regionStartX;
				textX = 5 + (maxLineWidth / 2 + (width / 2 + regionStartX + padding));
			} else if (originX > regionEndX - width) {
				originX = regionEndX - width;
				textX = regionEndX - width / 2 - padding - maxLineWidth / 2 - 5;
			}

			if (originY < width + regionStartY) {
				originY = regionStartY;
				textY = padding + regionStartY + width / 2;
			} else if (originY > regionEndY - width) {
				originY = regionEndY - width;
				textY = regionEndY - width / 2 - padding - textHeight;
			}

			int angle = (int) (Math.atan2(originX - -1055311043 * sprite.screenX, originY - sprite.screenY * 564121729) / 3.141592653589793 * 32767.0) & 0xFFFF;
			raster.drawRotatedSpriteCentred(originX + width / 2.0F, originY + width / 2.0F, 4096, angle);
			int boxLeft = -2;
			int boxTop = -2;
			int boxRight = -2;
			int boxBottom = -2;

			if (def.label != null) {
				boxLeft = textX - maxLineWidth / 2 - 5;
				boxTop = textY;
				boxRight = maxLineWidth + boxLeft + 10;
				boxBottom = boxTop + ScaleMode.font.getLineHeight() * lineCount + 3;

				if (1404105453 * def.ambientSoundId != 0) {
					canvas.fillRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 1404105453 * def.ambientSoundId, 1932291263);
				}

				if (1130663401 * def.soundDistance != 0) {
					canvas.drawRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, def.soundDistance * 1130663401, 1443166713);
				}

				for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
					String line = lineBuffer[lineIndex];

					if (lineIndex < lineCount - 1) {
						line = line.substring(0, line.length() - 4);
					}

					ScaleMode.font.drawString(canvas, line, textX, textY, 980816623 * def.sizeX, true);
					textY += ScaleMode.font.getLineHeight();
				}
			}

			if (def.modelId * -335540843 != -1 || def.label != null) {
				ElementBounds entry = new ElementBounds(sprite);
				width >>= 1;
				entry.boundsMinX = 862397877 * (originX - width);
				entry.boundsMaxX = 201895151 * (originX + width);
				entry.boundsMinY = (originY - width) * 1484621523;
				entry.boundsMaxY = -1201817589 * (originY + width);
				entry.labelMinX = boxLeft * -1379700141;
				entry.labelMaxX = 23409593 * boxRight;
				entry.labelMinY = 1161938167 * boxTop;
				entry.labelMaxY = boxBottom * -399066833;
				MapInput.actionQueue.addLast(entry, -1101981952);
			}
		}
	}

	/**
	 * Same mapping as setZoom.
	 */
	public static void applyZoom(int zoom) {
		if (zoom == 37) {
			targetZoom = 3.0F;
		} else if (zoom == 50) {
			targetZoom = 4.0F;
		} else if (75 == zoom) {
			targetZoom = 6.0F;
		} else if (100 == zoom) {
			targetZoom = 8.0F;
		} else if (zoom == 200) {
			targetZoom = 16.0F;
		}

		dragTargetY = -990321523;
		dragTargetY = -990321523;
	}

	/**
	 * Sets whichever of the three flags has a matching decoded id and returns true; for an unknown
	 * id it returns false and changes nothing. Ids are tested in the order A, B, C, so if two ids
	 * decoded to the same value, the first would win.
	 */
	public static boolean setSetting(int id, boolean value) {
		if (id == 307624789 * WorldMapView.settingIdA) {
			WorldMapView.settingFlagA = value;
		} else if (id == WorldMapView.settingIdB * -884820875) {
			WorldMapView.settingFlagB = value;
		} else {
			if (id != 269814031 * WorldMapView.settingIdC) {
				return false;
			}

			WorldMapView.settingFlagC = value;
		}

		return true;
	}

	public static MapArea currentTarget() {
		return selectedTarget;
	}

	/**
	 * Same conversion as jumpToOverviewPoint.
	 */
	static void centreOnOverview(int x, int y, int width, int height) {
		float ratio = (float) regionHeight / regionWidth;
		int fitW = width;
		int fitH = height;

		if (ratio < (float) height / width) {
			fitH = (int) (width * ratio);
		} else {
			fitW = (int) (height / ratio);
		}

		x -= (width - fitW) / 2;
		y -= (height - fitH) / 2;
		MapViewX.scrollX = x * regionWidth / fitW * 1479799339;
		ConfigDecoder.counterB = (regionHeight - regionHeight * y / fitH) * 1532582899;
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		CollisionShape.clampScrollValues((byte) -99);
	}

	/**
	 * Same conversion as jumpToOverviewPoint.
	 */
	static void focusOverviewPoint(int x, int y, int width, int height) {
		float ratio = (float) regionHeight / regionWidth;
		int fitW = width;
		int fitH = height;

		if (ratio < (float) height / width) {
			fitH = (int) (width * ratio);
		} else {
			fitW = (int) (height / ratio);
		}

		x -= (width - fitW) / 2;
		y -= (height - fitH) / 2;
		MapViewX.scrollX = x * regionWidth / fitW * 1479799339;
		ConfigDecoder.counterB = (regionHeight - regionHeight * y / fitH) * 1532582899;
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		CollisionShape.clampScrollValues((byte) -116);
	}

	/**
	 * Builds the element's screen box from its polygon, icon and label, and draws the element only
	 * if that box overlaps the viewport. It returns false after drawing and true when the element
	 * lies wholly outside, so the caller can draw an edge pointer. An element with nothing to
	 * measure keeps the MAX/MIN start values, fails the overlap test and returns true.
	 */
	static boolean drawMapElement(Canvas2 canvas, MapElement sprite, ObjectDefinition4 def, int offsetX, int offsetY) {
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;

		// Polygon bounds map tiles to pixels. x scales from clipStartX..clipEndX onto
		// regionStartX..regionEndX, so with tiles 100 to 200 on pixels 0 to 400, tile 150 lands at
		// 200. y is flipped and measured down from regionEndY, so the definition's minY gives the
		// screen maxY.
		if (def.shapeCoords != null) {
			minX = (def.minX * -761467861 + sprite.tileX * -1842551841 - clipStartX) * (regionEndX - regionStartX) / (clipEndX - clipStartX) + regionStartX;
			maxX = regionStartX + (regionEndX - regionStartX) * (-1842551841 * sprite.tileX + -586427083 * def.maxX - clipStartX) / (clipEndX - clipStartX);
			maxY = regionEndY - (-875033889 * sprite.tileY + -1020141101 * def.minY - clipEndY) * (regionEndY - regionStartY) / (clipStartY - clipEndY);
			minY = regionEndY - (sprite.tileY * -875033889 + def.maxY * -81110481 - clipEndY) * (regionEndY - regionStartY) / (clipStartY - clipEndY);
		}

		AbstractRasterizer raster = null;
		int modelLeft = 0;
		int modelRight = 0;
		int modelTop = 0;
		int modelBottom = 0;

		// The icon uses the alternate model while the element is hovered, if one is set. Its half
		// size rounds up, so a 9-pixel-wide icon claims 5 pixels on each side.
		if (def.modelId * -335540843 != -1) {
			if (sprite.highlighted && -1 != 1352539353 * def.alternateModelId) {
				raster = def.getIconSprite(canvas, true, 367494549);
			} else {
				raster = def.getIconSprite(canvas, false, 367494549);
			}

			if (raster != null) {
				modelLeft = -1055311043 * sprite.screenX - (raster.getWidth() + 1 >> 1);

				if (modelLeft < minX) {
					minX = modelLeft;
				}

				modelRight = sprite.screenX * -1055311043 + (raster.getWidth() + 1 >> 1);

				if (modelRight > maxX) {
					maxX = modelRight;
				}

				modelTop = sprite.screenY * 564121729 - (raster.getHeight() + 1 >> 1);

				if (modelTop < minY) {
					minY = modelTop;
				}

				modelBottom = 564121729 * sprite.screenY + (raster.getHeight() + 1 >> 1);

				if (modelBottom > maxY) {
					maxY = modelBottom;
				}
			}
		}

		Font2 font = null;
		int lineCount = 0;
		int labelX = 0;
		int labelY = 0;
		int labelWidth = 0;
		int labelLeft = 0;
		int labelRight = 0;
		int labelTop = 0;
		int labelBottom = 0;

		// The label font comes from the definition's category through EnumLookup.getScaleFormat;
		// no font means no label and no label bounds.
		if (def.label != null) {
			font = EnumLookup.getScaleFormat(1349494663 * def.animationId, (byte) -14);

			if (font != null) {
				lineCount = TextWrapping.wrapFont.countWrappedLines(def.label, null, lineBuffer, null, -1999578618);
				// The label anchor is offset from the element by sizeXOffset and mapSceneId tiles,
				// scaled like the polygon. Without an icon the text is centred vertically on the
				// anchor; with one it sits fully above the icon.
				labelX = -1055311043 * sprite.screenX + (regionEndX - regionStartX) * (1032680979 * def.sizeXOffset) / (clipEndX - clipStartX);
				labelY = 564121729 * sprite.screenY - (regionEndY - regionStartY) * (22060719 * def.mapSceneId) / (clipStartY - clipEndY);

				if (raster == null) {
					labelY -= font.getBaseline() * lineCount / 2;
				} else {
					labelY -= (raster.getHeight() >> 1) + font.getLineHeight() * lineCount;
				}

				for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
					String line = lineBuffer[lineIndex];

					if (lineIndex < lineCount - 1) {
						line = line.substring(0, line.length() - 4);
					}

					int lineWidth = font.getStringWidth(line);

					if (lineWidth > labelWidth) {
						labelWidth = lineWidth;
					}
				}

				// Only the label bounds include offsetX and offsetY; the label itself is drawn at
				// labelX and labelY.
				labelLeft = offsetX + (labelX - labelWidth / 2);

				if (labelLeft < minX) {
					minX = labelLeft;
				}

				labelRight = offsetX + (labelX + labelWidth / 2);

				if (labelRight > maxX) {
					maxX = labelRight;
				}

				labelTop = labelY + offsetY;

				if (labelTop < minY) {
					minY = labelTop;
				}

				labelBottom = labelY + lineCount * font.getLineHeight() + offsetY;

				if (labelBottom > maxY) {
					maxY = labelBottom;
				}
			}
		}

		// The overlap test uses inclusive edges, so a box that only touches the viewport border
		// counts as visible.
		if (maxX >= regionStartX && minX <= regionEndX && maxY >= regionStartY && minY <= regionEndY) {
			renderElement(canvas, sprite, def);

			if (raster != null) {
				// Flash rings go on icons only, when repeats remain and either the element matches
				// the flash index or its contourHeight matches the flash group. Five translucent
				// drawDotAlpha calls at the icon centre, sized from half of getClipTop plus 7 down
				// to plus 0, stack the colour.
				if (-762243315 * FlashState.instanceCount > 0 && (1216616499 * flashTargetId != -1 && -243305725 * sprite.objectIndex == flashTargetId * 1216616499 || -1985536355 * flashGroupId != -1 && flashGroupId * -1985536355 == 1632374857 * def.contourHeight)) {
					int alpha;

					if (FlashClock.flashTimer * -1761552127 > 50) {
						alpha = 200 - 771863042 * FlashClock.flashTimer;
					} else {
						alpha = FlashClock.flashTimer * 771863042;
					}

					int colour = alpha << 24 | 0xFFFF00;
					canvas.drawDotAlpha(-1055311043 * sprite.screenX, sprite.screenY * 564121729, raster.getClipTop() / 2 + 7, colour, 273598723);
					canvas.drawDotAlpha(sprite.screenX * -1055311043, 564121729 * sprite.screenY, raster.getClipTop() / 2 + 5, colour, 273598723);
					canvas.drawDotAlpha(sprite.screenX * -1055311043, 564121729 * sprite.screenY, raster.getClipTop() / 2 + 3, colour, 273598723);
					canvas.drawDotAlpha(sprite.screenX * -1055311043, sprite.screenY * 564121729, raster.getClipTop() / 2 + 1, colour, 273598723);
					canvas.drawDotAlpha(-1055311043 * sprite.screenX, sprite.screenY * 564121729, raster.getClipTop() / 2, colour, 273598723);
				}

				// The icon is centred by rounding its half size down, unlike the bounds above,
				// which round it up.
				raster.drawDot(-1055311043 * sprite.screenX - (raster.getWidth() >> 1), sprite.screenY * 564121729 - (raster.getHeight() >> 1));
			}

			if (def.label != null && font != null) {
				drawLabel(canvas, sprite, def, lineCount, labelX, labelY, labelWidth, font);
			}

			// The hit entry stores the icon and label rectangles separately; a part that was not
			// measured keeps 0 on every side.
			if (-1 != def.modelId * -335540843 || def.label != null) {
				ElementBounds entry = new ElementBounds(sprite);
				entry.boundsMinX = modelLeft * 862397877;
				entry.boundsMaxX = 201895151 * modelRight;
				entry.boundsMinY = 1484621523 * modelTop;
				entry.boundsMaxY = modelBottom * -1201817589;
				entry.labelMinX = -1379700141 * labelLeft;
				entry.labelMaxX = 23409593 * labelRight;
				entry.labelMinY = 1161938167 * labelTop;
				entry.labelMaxY = labelBottom * -399066833;
				MapInput.actionQueue.addLast(entry, -905961938);
			}

			return false;
		}

		return true;
	}

	/**
	 * Draws the element's area: its polygon, placed in tiles from the element and mapped to the
	 * viewport like the bounds above, filled, then outlined edge by edge in each edge's colour,
	 * dashed when the definition gives a dash length.
	 */
	static void renderElement(Canvas2 canvas, MapElement sprite, ObjectDefinition4 def) {
		if (def.shapeCoords == null) {
			return;
		}

		int[] points = new int[def.shapeCoords.length];

		// shapeCoords holds x, y tile pairs relative to the element, turned into pixels with the
		// same mapping as the polygon bounds.
		for (int index = 0; index < points.length / 2; index++) {
			int x = sprite.tileX * -1842551841 + def.shapeCoords[index * 2];
			int y = sprite.tileY * -875033889 + def.shapeCoords[index * 2 + 1];
			points[index * 2] = regionStartX + (regionEndX - regionStartX) * (x - clipStartX) / (clipEndX - clipStartX);
			points[index * 2 + 1] = regionEndY - (y - clipEndY) * (regionEndY - regionStartY) / (clipStartY - clipEndY);
		}

		PolygonRasterizer.fillPolygon(canvas, points, -1200968537 * def.boundsHeight, null, null);

		for (int edge = 0; edge < points.length / 2; edge++) {
			// The modulo closes the outline: with three vertices, edge 2 joins vertex 2 back to
			// vertex 0.
			int next = (edge + 1) % (points.length / 2);
			// The & 0xff reads the index byte as 0 to 255. faceColors needs an entry for every
			// index used, and faceColorIndices needs one entry per vertex.
			int colour = def.faceColors[def.faceColorIndices[edge] & 0xff];

			if (def.ambientRed * 722825669 > 0) {
				canvas.drawStyledLine(points[edge * 2], points[edge * 2 + 1], points[next * 2], points[next * 2 + 1], colour, 1, def.ambientRed * 722825669, def.ambientGreen * 1965640875, def.ambientBlue * -1364840543);
			} else {
				canvas.drawLine(points[edge * 2], points[edge * 2 + 1], points[next * 2], points[next * 2 + 1], colour, 1);
			}
		}
	}

	/**
	 * Inverse of setZoom: 3, 4, 6 and 8 give 37, 50, 75 and 100, and any other target, 16
	 * included, reports 200. It reads targetZoom, so it reports the level being eased toward
	 * rather than currentZoom.
	 */
	public static int getZoom() {
		if (targetZoom == 3.0) {
			return 37;
		} else if (4.0 == targetZoom) {
			return 50;
		} else if (6.0 == targetZoom) {
			return 75;
		} else if (8.0 == targetZoom) {
			return 100;
		}

		return 200;
	}

	/**
	 * Same as getZoom.
	 */
	public static int getZoomLevel() {
		if (targetZoom == 3.0) {
			return 37;
		} else if (4.0 == targetZoom) {
			return 50;
		} else if (6.0 == targetZoom) {
			return 75;
		} else if (8.0 == targetZoom) {
			return 100;
		}

		return 200;
	}

	/**
	 * Same as getZoom.
	 */
	public static int getZoomPercent() {
		if (targetZoom == 3.0) {
			return 37;
		} else if (4.0 == targetZoom) {
			return 50;
		} else if (6.0 == targetZoom) {
			return 75;
		} else if (8.0 == targetZoom) {
			return 100;
		}

		return 200;
	}

	/**
	 * Starts flashing every element whose contourHeight equals groupId. It writes the flash
	 * element index back to its initial value and restarts the repeat count and timer that update
	 * counts down.
	 */
	public static void flashGroup(int groupId) {
		flashTargetId = -2015666939;
		flashGroupId = groupId * 1949325237;
		FlashState.instanceCount = 307801935;
		FlashClock.flashTimer = 1506753636;
	}

	/**
	 * Same search as findNearestElement, with -2 while loading or when nothing matches.
	 */
	public static int getClosestElement(int objectId, int x, int y) {
		if (loadProgress * -1036903247 < 100) {
			return -2;
		} else {
			int bestKey = -2;
			int bestDist = Integer.MAX_VALUE;
			int dx = x - regionBaseX;
			int dy = y - regionBaseY;

			for (MapElement sprite = (MapElement) spriteList.firstFromNext(1482518926); sprite != null; sprite = (MapElement) spriteList.stepCursorNext(-733136097)) {
				if (objectId == -243305725 * sprite.objectIndex) {
					int tx = -1842551841 * sprite.tileX;
					int ty = sprite.tileY * -875033889;
					int packed = (tx + regionBaseX << 14 | regionBaseY + ty);
					int dist = (dx - tx) * (dx - tx) + (dy - ty) * (dy - ty);

					if (bestKey < 0 || dist < bestDist) {
						bestKey = packed;
						bestDist = dist;
					}
				}
			}

			return bestKey;
		}
	}

	/**
	 * Same steps as drawLabel.
	 */
	static void drawElementLabel(Canvas2 canvas, MapElement sprite, ObjectDefinition4 def, int lineCount, int x, int y, int width, Font2 font) {
		int left = x - width / 2 - 5;
		int top = y + 2;

		if (1404105453 * def.ambientSoundId != 0) {
			canvas.fillRect(left, top, 10 + width, y + lineCount * font.getLineHeight() - top + 1, def.ambientSoundId * 1404105453, 1831229890);
		}

		if (def.soundDistance * 1130663401 != 0) {
			canvas.drawRect(left, top, width + 10, y + lineCount * font.getLineHeight() - top + 1, 1130663401 * def.soundDistance, 1606373669);
		}

		int colour = 980816623 * def.sizeX;

		if (sprite.highlighted && def.sizeY * 754758783 != -1) {
			colour = def.sizeY * 754758783;
		}

		for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
			String line = lineBuffer[lineIndex];

			if (lineIndex < lineCount - 1) {
				line = line.substring(0, line.length() - 4);
			}

			font.drawString(canvas, line, x, y, colour, true);
			y += font.getLineHeight();
		}
	}

	/**
	 * Same as firstVisibleElement.
	 */
	public static MapElement findFirstVisibleElement() {
		if (spriteList != null && spriteQueue != null) {
			spriteQueue.reset(spriteList, 1588911277);
			MapElement sprite = (MapElement) spriteQueue.first(704687056);

			if (sprite == null) {
				return null;
			}

			ObjectDefinition4 def = objectDefinitions.getObjectDef(-243305725 * sprite.objectIndex, -1700885390);

			if (def != null && def.clickable && def.isEnabled(varSource, varTable, 1849669354)) {
				return sprite;
			}

			return ScriptCommandTable.findNextMatchingEntry((byte) 0);
		} else {
			return null;
		}
	}

	static void triggerMenuOption(int action, int x, int y) {
		if (1008 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_1, x, y, (byte) -12);
		} else if (action == 1009) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_2, x, y, (byte) -14);
		} else if (1010 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_3, x, y, (byte) -15);
		} else if (1011 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_4, x, y, (byte) -34);
		} else if (1012 == action) {
			ItemSorter.runScriptOnItem(ScriptTrigger.OPTION_5, x, y, (byte) 47);
		}
	}

	/**
	 * Same as firstVisibleElement.
	 */
	public static MapElement getFirstVisibleElement() {
		if (spriteList != null && spriteQueue != null) {
			spriteQueue.reset(spriteList, -1293682703);
			MapElement sprite = (MapElement) spriteQueue.first(886962873);

			if (sprite == null) {
				return null;
			}

			ObjectDefinition4 def = objectDefinitions.getObjectDef(-243305725 * sprite.objectIndex, -1700885390);

			if (def != null && def.clickable && def.isEnabled(varSource, varTable, 1829686293)) {
				return sprite;
			}

			return ScriptCommandTable.findNextMatchingEntry((byte) 0);
		} else {
			return null;
		}
	}

	/**
	 * Same as nextVisibleElement.
	 */
	public static MapElement findNextVisibleElement() {
		if (spriteList != null && spriteQueue != null) {
			for (MapElement sprite = (MapElement) spriteQueue.next(); sprite != null; sprite = (MapElement) spriteQueue.next()) {
				ObjectDefinition4 def = objectDefinitions.getObjectDef(sprite.objectIndex * -243305725, -1700885390);

				if (def != null && def.clickable && def.isEnabled(varSource, varTable, 1982906748)) {
					return sprite;
				}
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Same conversion as jumpToOverviewPoint.
	 */
	static void moveToOverviewPoint(int x, int y, int width, int height) {
		float ratio = (float) regionHeight / regionWidth;
		int fitW = width;
		int fitH = height;

		if (ratio < (float) height / width) {
			fitH = (int) (width * ratio);
		} else {
			fitW = (int) (height / ratio);
		}

		x -= (width - fitW) / 2;
		y -= (height - fitH) / 2;
		MapViewX.scrollX = x * regionWidth / fitW * 1479799339;
		ConfigDecoder.counterB = (regionHeight - regionHeight * y / fitH) * 1532582899;
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		CollisionShape.clampScrollValues((byte) -88);
	}

	/**
	 * Same as panTo.
	 */
	public static void glideTo(int x, int y) {
		dragTargetX = (x - regionBaseX) * -314591515;
		dragTargetY = (y - regionBaseY) * 990321523;
	}

	/**
	 * Same as panTo.
	 */
	public static void moveTowards(int x, int y) {
		dragTargetX = (x - regionBaseX) * -314591515;
		dragTargetY = (y - regionBaseY) * 990321523;
	}

	/**
	 * Same steps as drawMapElement, down to calling drawLabel for the text and returning true only
	 * for an element wholly outside the viewport.
	 */
	static boolean paintMapElement(Canvas2 canvas, MapElement sprite, ObjectDefinition4 def, int offsetX, int offsetY) {
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;

		if (def.shapeCoords != null) {
			minX = (def.minX * -761467861 + sprite.tileX * -1842551841 - clipStartX) * (regionEndX - regionStartX) / (clipEndX - clipStartX) + regionStartX;
			maxX = regionStartX + (regionEndX - regionStartX) * (-1842551841 * sprite.tileX + -586427083 * def.maxX - clipStartX) / (clipEndX - clipStartX);
			maxY = regionEndY - (-875033889 * sprite.tileY + -1020141101 * def.minY - clipEndY) * (regionEndY - regionStartY) / (clipStartY - clipEndY);
			minY = regionEndY - (sprite.tileY * -875033889 + def.maxY * -81110481 - clipEndY) * (regionEndY - regionStartY) / (clipStartY - clipEndY);
		}

		AbstractRasterizer raster = null;
		int modelLeft = 0;
		int modelRight = 0;
		int modelTop = 0;
		int modelBottom = 0;

		if (def.modelId * -335540843 != -1) {
			if (sprite.highlighted && -1 != 1352539353 * def.alternateModelId) {
				raster = def.getIconSprite(canvas, true, 367494549);
			} else {
				raster = def.getIconSprite(canvas, false, 367494549);
			}

			if (raster != null) {
				modelLeft = -1055311043 * sprite.screenX - (raster.getWidth() + 1 >> 1);

				if (modelLeft < minX) {
					minX = modelLeft;
				}

				modelRight = sprite.screenX * -1055311043 + (raster.getWidth() + 1 >> 1);

				if (modelRight > maxX) {
					maxX = modelRight;
				}

				modelTop = sprite.screenY * 564121729 - (raster.getHeight() + 1 >> 1);

				if (modelTop < minY) {
					minY = modelTop;
				}

				modelBottom = 564121729 * sprite.screenY + (raster.getHeight() + 1 >> 1);

				if (modelBottom > maxY) {
					maxY = modelBottom;
				}
			}
		}

		Font2 font = null;
		int lineCount = 0;
		int labelX = 0;
		int labelY = 0;
		int labelWidth = 0;
		int labelLeft = 0;
		int labelRight = 0;
		int labelTop = 0;
		int labelBottom = 0;

		if (def.label != null) {
			font = EnumLookup.getScaleFormat(1349494663 * def.animationId, (byte) -84);

			if (font != null) {
				lineCount = TextWrapping.wrapFont.countWrappedLines(def.label, null, lineBuffer, null, -2033189893);
				labelX = -1055311043 * sprite.screenX + (regionEndX - regionStartX) * (1032680979 * def.sizeXOffset) / (clipEndX - clipStartX);
				labelY = 564121729 * sprite.screenY - (regionEndY - regionStartY) * (22060719 * def.mapSceneId) / (clipStartY - clipEndY);

				if (raster == null) {
					labelY -= font.getBaseline() * lineCount / 2;
				} else {
					labelY -= (raster.getHeight() >> 1) + font.getLineHeight() * lineCount;
				}

				for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
					String line = lineBuffer[lineIndex];

					if (lineIndex < lineCount - 1) {
						line = line.substring(0, line.length() - 4);
					}

					int lineWidth = font.getStringWidth(line);

					if (lineWidth > labelWidth) {
						labelWidth = lineWidth;
					}
				}

				labelLeft = offsetX + (labelX - labelWidth / 2);

				if (labelLeft < minX) {
					minX = labelLeft;
				}

				labelRight = offsetX + (labelX + labelWidth / 2);

				if (labelRight > maxX) {
					maxX = labelRight;
				}

				labelTop = labelY + offsetY;

				if (labelTop < minY) {
					minY = labelTop;
				}

				labelBottom = labelY + lineCount * font.getLineHeight() + offsetY;

				if (labelBottom > maxY) {
					maxY = labelBottom;
				}
			}
		}

		if (maxX >= regionStartX && minX <= regionEndX && maxY >= regionStartY && minY <= regionEndY) {
			renderElement(canvas, sprite, def);

			if (raster != null) {
				if (-762243315 * FlashState.instanceCount > 0 && (1216616499 * flashTargetId != -1 && -243305725 * sprite.objectIndex == flashTargetId * 1216616499 || -1985536355 * flashGroupId != -1 && flashGroupId * -1985536355 == 1632374857 * def.contourHeight)) {
					int alpha;

					if (FlashClock.flashTimer * -1761552127 > 50) {
						alpha = 200 - 771863042 * FlashClock.flashTimer;
					} else {
						alpha = FlashClock.flashTimer * 771863042;
					}

					int colour = alpha << 24 | 0xFFFF00;
					canvas.drawDotAlpha(-1055311043 * sprite.screenX, sprite.screenY * 564121729, raster.getClipTop() / 2 + 7, colour, 273598723);
					canvas.drawDotAlpha(sprite.screenX * -1055311043, 564121729 * sprite.screenY, raster.getClipTop() / 2 + 5, colour, 273598723);
					canvas.drawDotAlpha(sprite.screenX * -1055311043, 564121729 * sprite.screenY, raster.getClipTop() / 2 + 3, colour, 273598723);
					canvas.drawDotAlpha(sprite.screenX * -1055311043, sprite.screenY * 564121729, raster.getClipTop() / 2 + 1, colour, 273598723);
					canvas.drawDotAlpha(-1055311043 * sprite.screenX, sprite.screenY * 564121729, raster.getClipTop() / 2, colour, 273598723);
				}

				raster.drawDot(-1055311043 * sprite.screenX - (raster.getWidth() >> 1), sprite.screenY * 564121729 - (raster.getHeight() >> 1));
			}

			if (def.label != null && font != null) {
				drawLabel(canvas, sprite, def, lineCount, labelX, labelY, labelWidth, font);
			}

			if (-1 != def.modelId * -335540843 || def.label != null) {
				ElementBounds entry = new ElementBounds(sprite);
				entry.boundsMinX = modelLeft * 862397877;
				entry.boundsMaxX = 201895151 * modelRight;
				entry.boundsMinY = 1484621523 * modelTop;
				entry.boundsMaxY = modelBottom * -1201817589;
				entry.labelMinX = -1379700141 * labelLeft;
				entry.labelMaxX = 23409593 * labelRight;
				entry.labelMinY = 1161938167 * labelTop;
				entry.labelMaxY = labelBottom * -399066833;
				MapInput.actionQueue.addLast(entry, -1251103698);
			}

			return false;
		}

		return true;
	}

	/**
	 * Same as panTo.
	 */
	public static void setPanTarget(int x, int y) {
		dragTargetX = (x - regionBaseX) * -314591515;
		dragTargetY = (y - regionBaseY) * 990321523;
	}

	/**
	 * Resets the scene state, then, if open parked a positive mode, switches the toolkit to it.
	 * When the preference now differs from that mode, mode 1 also dispatches Font3 setup with
	 * TYPE_A and mode 3 with TYPE_B; other modes dispatch nothing. The parked mode is cleared only
	 * in the positive case.
	 */
	static void applyPendingMode() {
		GameUtil.resetSceneState(false, 2028895127);

		// Together, the two tests require the decoded mode to be above zero.
		if (pendingMode * 975434065 >= 0 && pendingMode * 975434065 != 0) {
			ToolkitManager.switchToolkit(pendingMode * 975434065, false, -697774655);

			if (PreferencesHolder.preferences.overridableModeSecondary.getValue(-2107317128) != 975434065 * pendingMode) {
				switch (pendingMode * 975434065) {
					case 1:
						Font3.dispatchSetup(ObjectType2.TYPE_A, -1689954833);

						break;
					case 3:
						Font3.dispatchSetup(ObjectType2.TYPE_B, -1822623875);

						break;
				}
			}

			pendingMode = 838731855;
		}
	}

	/**
	 * Same as setSetting.
	 */
	public static boolean setOption(int id, boolean value) {
		if (id == 307624789 * WorldMapView.settingIdA) {
			WorldMapView.settingFlagA = value;
		} else if (id == WorldMapView.settingIdB * -884820875) {
			WorldMapView.settingFlagB = value;
		} else {
			if (id != 269814031 * WorldMapView.settingIdC) {
				return false;
			}

			WorldMapView.settingFlagC = value;
		}

		return true;
	}

	/**
	 * Same as setSetting.
	 */
	public static boolean setFlag(int id, boolean value) {
		if (id == 307624789 * WorldMapView.settingIdA) {
			WorldMapView.settingFlagA = value;
		} else if (id == WorldMapView.settingIdB * -884820875) {
			WorldMapView.settingFlagB = value;
		} else {
			if (id != 269814031 * WorldMapView.settingIdC) {
				return false;
			}

			WorldMapView.settingFlagC = value;
		}

		return true;
	}

	/**
	 * Same as setSetting.
	 */
	public static boolean setToggle(int id, boolean value) {
		if (id == 307624789 * WorldMapView.settingIdA) {
			WorldMapView.settingFlagA = value;
		} else if (id == WorldMapView.settingIdB * -884820875) {
			WorldMapView.settingFlagB = value;
		} else {
			if (id != 269814031 * WorldMapView.settingIdC) {
				return false;
			}

			WorldMapView.settingFlagC = value;
		}

		return true;
	}

	/**
	 * Same as setSetting.
	 */
	public static boolean updateSetting(int id, boolean value) {
		if (id == 307624789 * WorldMapView.settingIdA) {
			WorldMapView.settingFlagA = value;
		} else if (id == WorldMapView.settingIdB * -884820875) {
			WorldMapView.settingFlagB = value;
		} else {
			if (id != 269814031 * WorldMapView.settingIdC) {
				return false;
			}

			WorldMapView.settingFlagC = value;
		}

		return true;
	}

	/**
	 * Same teardown as close.
	 */
	public static void unload(boolean keepTarget) {
		if (keepTarget && selectedTarget != null) {
			ProgressBarRenderer.sharedCounter = selectedTarget.pendingId * -520347325;
		} else {
			ProgressBarRenderer.sharedCounter = -450216599;
		}

		selectedTarget = null;
		MapInput.actionQueue = null;
		loadProgress = 0;
		openWidget = null;
		resetElements();
		spriteList.removeAllNodes(932076394);
		mapData = null;
		MinimapState.minimapRaster = null;
		dragTargetX = 314591515;
		dragTargetY = -990321523;
		ScriptOps.font = null;
		WorldMapView.smallFont = null;
		ScaleMode.font = null;
		TimeClock.font = null;
		ComponentOpener.font = null;
		ParticleEmitter.font = null;
		SortKey.font = null;
		WorldMapView.giantFont = null;

		if (objectDefinitions != null) {
			objectDefinitions.clearCaches((byte) -98);
			objectDefinitions.resizeCachesWithExtra(128, 64, 1257639324);
		}

		if (overlayCache != null) {
			overlayCache.resize(64, 64, 70091292);
		}

		if (minimapCache != null) {
			minimapCache.resize(256, -1327059242);
		}

		ImageLoaderHolder.imageLoader.setCapacity(64, -947499737);
	}

	/**
	 * Same as setSetting.
	 */
	public static boolean applySetting(int id, boolean value) {
		if (id == 307624789 * WorldMapView.settingIdA) {
			WorldMapView.settingFlagA = value;
		} else if (id == WorldMapView.settingIdB * -884820875) {
			WorldMapView.settingFlagB = value;
		} else {
			if (id != 269814031 * WorldMapView.settingIdC) {
				return false;
			}

			WorldMapView.settingFlagC = value;
		}

		return true;
	}

	/**
	 * Reports a flag as 1 or 0 for a matching id, tested in the order A, B, C, and returns -1 for
	 * an id that matches none.
	 */
	public static int getSetting(int id) {
		if (id == settingIdA * 307624789) {
			return WorldMapView.settingFlagA ? 1 : 0;
		}

		if (id == settingIdB * -884820875) {
			return WorldMapView.settingFlagB ? 1 : 0;
		}

		if (settingIdC * 269814031 == id) {
			return WorldMapView.settingFlagC ? 1 : 0;
		}

		return -1;
	}

	/**
	 * Same as getSetting.
	 */
	public static int getOption(int id) {
		if (id == settingIdA * 307624789) {
			return WorldMapView.settingFlagA ? 1 : 0;
		}

		if (id == settingIdB * -884820875) {
			return WorldMapView.settingFlagB ? 1 : 0;
		}

		if (settingIdC * 269814031 == id) {
			return WorldMapView.settingFlagC ? 1 : 0;
		}

		return -1;
	}

	/**
	 * Same as getSetting.
	 */
	public static int getFlag(int id) {
		if (id == settingIdA * 307624789) {
			return WorldMapView.settingFlagA ? 1 : 0;
		}

		if (id == settingIdB * -884820875) {
			return WorldMapView.settingFlagB ? 1 : 0;
		}

		if (settingIdC * 269814031 == id) {
			return WorldMapView.settingFlagC ? 1 : 0;
		}

		return -1;
	}

	/**
	 * Ignores id and returns the decoded GroupCounts.secondaryGroupCount.
	 */
	public static int getSettingCount(int id) {
		return -1663730023 * GroupCounts.secondaryGroupCount;
	}
}
