/**
 * Defines three shared sort-order instances with a lookup by scaled value, and static helpers: a
 * script operation that pops an int pair into a pathfinder, a list-item comparator chosen by
 * column code, a type check against a config entry, and a map-icon renderer that rotates a
 * definition's outline by camera yaw, fills and outlines it, then draws its model and name label.
 */
public class SortOrder {
	static SortOrder ONE;
	static SortOrder TWO;
   static SortOrder ZERO = new SortOrder(0);
   int value;

	static{
		// ZERO is set by its field initializer before this block, so all three exist before LAYOUT
		// and the other aliases below are read.
		ONE = new SortOrder(1);
		TWO = new SortOrder(2);
	}
	// Kind byte read by the condition decoders, in the order they test it: 0 layout, 1 int pair, 2 int array.
	static final SortOrder LAYOUT = ZERO, INT_PAIR = ONE, INT_ARRAY = TWO;

   SortOrder(int ordinal) {
		value = ordinal * 1708943841;
	}

   /**
    * Walks a fresh allValues array and returns the first instance whose scaled value equals
    * target, or null.
    */
   static SortOrder byValue(int target) {
		SortOrder[] sortOrders = allValues();
		for (int index = 0; index < sortOrders.length; index++) {
			SortOrder sortOrder = sortOrders[index];
			if (target == -444229087 * sortOrder.value)
				return sortOrder;
		}
		return null;
	}

   static SortOrder[] allValues() {
		return new SortOrder[] { TWO, ZERO, ONE };
	}

   final static void executeSetPair(ScriptState scriptState, int unused) {
		// The subtracted constant is twice the single-pop step modulo 2^32, so this pops two ints
		// at once; x is the deeper one and y the top.
		scriptState.intStackSize -= -1140365234;
		int x = scriptState.intStack[scriptState.intStackSize * 2028895127];
		int y = scriptState.intStack[1 + 2028895127 * scriptState.intStackSize];
		// The pair is consumed even when no pathfinder is set.
		if (HolderRegistry.holder.pathfinder != null)
			HolderRegistry.holder.pathfinder.setPair(x, y, 766907310);
	}

   /**
    * Returns negative, zero or positive like a Comparator; codes 1 to 8 pick a column and any
    * other code compares count.
    */
   static int compareByColumn(ListItem first, ListItem second, int order, boolean ascending, byte unused) {
		if (1 == order) {
			int firstValue = first.state * -967031695;
			int secondValue = -967031695 * second.state;
			// When not ascending, a state of -1 counts as 2001 so it sorts above real states:
			// states -1 and 5 give 1996 instead of -6.
			if (!ascending) {
				if (-1 == firstValue)
					firstValue = 2001;
				if (secondValue == -1)
					secondValue = 2001;
			}
			return firstValue - secondValue;
		}
		if (2 == order)
			return WidgetTextRenderer.compareCollated(first.getLabel((byte) 11), second.getLabel((byte) 53), Language.currentLanguage, -1960505197);
		if (order == 3) {
			// A description of "-" goes first when ascending and last otherwise; two dashes
			// compare equal.
			if (first.description.equals("-")) {
				if (second.description.equals("-"))
					return 0;
				return ascending ? -1 : 1;
			}
			if (second.description.equals("-"))
				return ascending ? 1 : -1;
			return WidgetTextRenderer.compareCollated(first.description, second.description, Language.currentLanguage, 851766487);
		}
		// Flag columns 4 to 7 put items with the flag after items without it, whatever ascending
		// is.
		if (order == 4)
			return first.hasFlag8Indexed(-1441645023) ? second.hasFlag8Indexed(-1441645023) ? 0 : 1
				: second.hasFlag8Indexed(-1441645023) ? -1 : 0;
		if (order == 5)
			return first.hasFlag2((byte) 3) ? second.hasFlag2((byte) 3) ? 0 : 1
				: second.hasFlag2((byte) 3) ? -1 : 0;
		if (order == 6)
			return first.hasFlag4((byte) 1) ? second.hasFlag4((byte) 1) ? 0 : 1
				: second.hasFlag4((byte) 1) ? -1 : 0;
		if (order == 7)
			return first.hasFlag1Indexed(-2114811081) ? second.hasFlag1Indexed(-2114811081) ? 0 : 1
				: second.hasFlag1Indexed(-2114811081) ? -1 : 0;
		if (order == 8) {
			int firstLevel = first.level * -461089027;
			int secondLevel = -461089027 * second.level;
			// Level 1000 becomes -1 when ascending and -1 becomes 1000 otherwise; ascending levels
			// 1000 and 50 give -51, so the 1000 item comes first.
			if (ascending) {
				if (1000 == firstLevel)
					firstLevel = -1;
				if (secondLevel == 1000)
					secondLevel = -1;
			} else {
				if (firstLevel == -1)
					firstLevel = 1000;
				if (secondLevel == -1)
					secondLevel = 1000;
			}
			return firstLevel - secondLevel;
		}
		return (1231124743 * first.count - 1231124743 * second.count);
	}

   final static boolean hasTypeAccess(ConfigCache configCache, int id, int type, int unused) {
		ConfigEntry2 config = configCache.getConfig(id, 389554477);
		// Folds type 11 into 10 and types 5 to 8 into 4 before the check, so type 7 is tested as
		// 4.
		if (type == 11)
			type = 10;
		if (type >= 5 && type <= 8)
			type = 4;
		return config.hasType(type, 1738093475);
	}

   static void drawPolygonSprite(Canvas2 canvas, SessionState sessionState, Widget widget, int x, int y, int offsetX, int offsetY, int id, int unused) {
		ObjectDefinition4 definition = (WorldMap.objectDefinitions.getDefinition(id, -1700885390));
		// Nothing is drawn unless the definition exists, has a shape and passes its variable
		// check.
		if (definition != null && definition.hasShape && definition.isVisibleForVars(ScopeKind.filterA, ScopeKind.filterA, 1829367878)) {
			if (definition.shapeCoords != null) {
				// shapeCoords holds x,y pairs, so points gets one screen pair per outline vertex.
				int[] points = new int[definition.shapeCoords.length];
				for (int index = 0; index < points.length / 2; index++) {
					int angleIndex;
					// The yaw source depends on the scaled nextId: 1 uses the camera's yaw plus
					// the offset, 4 uses cameraYaw alone, and anything else cameraYaw plus the
					// offset; masking keeps the index in 0..16383.
					if (488900011 * ObjectDefinition.nextId == 1)
						// radians scaled to the 16384-step angle range
						angleIndex = ((int) (CameraState.camera.getYaw(514106706) * 2607.5945876176133)
							+ client.cameraYawOffset * 649719791 & 0x3fff);
					else if (4 == 488900011 * ObjectDefinition.nextId)
						angleIndex = (int) client.cameraYaw & 0x3fff;
					else
						angleIndex = ((int) client.cameraYaw + client.cameraYawOffset * 649719791 & 0x3fff);
					int sinValue = TrigTables.sinTable[angleIndex];
					int cosValue = TrigTables.cosTable[angleIndex];
					// Outside mode 4 the sine and cosine shrink by 256/(zoom+256), so a scaled
					// zoom of 256 halves them.
					if (ObjectDefinition.nextId * 488900011 != 4) {
						sinValue = sinValue * 256 / (-543745525 * client.zoomLevel + 256);
						cosValue = cosValue * 256 / (256 + client.zoomLevel * -543745525);
					}
					// Each vertex is scaled by 4, shifted by the offsets, rotated with the table
					// values and shifted right 14 bits, then placed relative to x or y plus half
					// of a widget field product; the y term is subtracted.
					points[index * 2] = x + 566760625 * widget.cachedRecordG / 2
						+ ((sinValue * (4 * definition.shapeCoords[1 + 2 * index] + offsetY))
						+ cosValue * (offsetX + 4 * definition.shapeCoords[2 * index]) >> 14);
					points[1 + index * 2] = widget.mapIconId * 334998921 / 2 + y
						- ((cosValue
						* (offsetY + 4 * definition.shapeCoords[1 + 2 * index])) - sinValue * (offsetX + definition.shapeCoords[index * 2] * 4) >> 14);
				}
				// The fill happens only when the widget yields a collision shape, whose span
				// arrays go to the rasterizer.
				CollisionShape shape = widget.getCachedCollision(canvas, (byte) -108);
				if (shape != null)
					PolygonRasterizer.fillPolygon(canvas, points, -1200968537 * definition.boundsHeight, shape.spanStarts, shape.spanLengths);
				// A positive scaled ambientRed selects styled edges, else plain lines; either way
				// the masked variant is used whenever sessionState is set.
				if (definition.ambientRed * 722825669 > 0) {
					for (int edge = 0; edge < points.length / 2 - 1; edge++) {
						int x1 = points[edge * 2];
						int y1 = points[1 + edge * 2];
						int x2 = points[(edge + 1) * 2];
						int y2 = points[1 + 2 * (edge + 1)];
						// Orders endpoints so x1 <= x2, and y1 <= y2 on vertical edges, before
						// drawing.
						if (x2 < x1) {
							int tempX = x1;
							int tempY = y1;
							x1 = x2;
							y1 = y2;
							x2 = tempX;
							y2 = tempY;
						} else if (x2 == x1 && y2 < y1) {
							int tempY = y1;
							y1 = y2;
							y2 = tempY;
						}
						if (sessionState != null)
							canvas.drawStyledLineMasked(x1, y1, x2, y2,
								definition.faceColors[definition.faceColorIndices[edge] & 0xff], 1, sessionState, x, y,
								definition.ambientRed * 722825669, 1965640875 * definition.ambientGreen,
								-1364840543 * definition.ambientBlue);
						else
							canvas.drawStyledLine(x1, y1, x2, y2,
								definition.faceColors[definition.faceColorIndices[edge] & 0xff], 1,
								definition.ambientRed * 722825669, definition.ambientGreen * 1965640875,
								definition.ambientBlue * -1364840543);
					}
					// The closing edge joins the last vertex to the first and takes its colour
					// from the last faceColorIndices entry.
					int lastX1 = points[points.length - 2];
					int lastY1 = points[points.length - 1];
					int lastX2 = points[0];
					int lastY2 = points[1];
					if (lastX2 < lastX1) {
						int tempX = lastX1;
						int tempY = lastY1;
						lastX1 = lastX2;
						lastY1 = lastY2;
						lastX2 = tempX;
						lastY2 = tempY;
					} else if (lastX2 == lastX1 && lastY2 < lastY1) {
						int tempY = lastY1;
						lastY1 = lastY2;
						lastY2 = tempY;
					}
					if (sessionState != null)
						canvas.drawStyledLineMasked(lastX1, lastY1, lastX2, lastY2,
							definition.faceColors[definition.faceColorIndices[definition.faceColorIndices.length - 1]
							& 0xff], 1, sessionState, x, y, definition.ambientRed * 722825669,
							definition.ambientGreen * 1965640875,
							-1364840543 * definition.ambientBlue);
					else
						canvas.drawStyledLine(lastX1, lastY1, lastX2, lastY2,
							definition.faceColors[definition.faceColorIndices[definition.faceColorIndices.length - 1]
							& 0xff], 1, 722825669 * definition.ambientRed,
							definition.ambientGreen * 1965640875,
							definition.ambientBlue * -1364840543);
				} else if (sessionState != null) {
					for (int edge = 0; edge < points.length / 2 - 1; edge++)
						canvas.drawLineMasked(points[edge * 2], points[edge * 2 + 1], points[2 * (edge + 1)],
							points[(1 + edge) * 2 + 1], definition.faceColors[definition.faceColorIndices[edge] & 0xff],
							1, sessionState, x, y);
					canvas.drawLineMasked(points[points.length - 2], points[points.length - 1], points[0], points[1],
						definition.faceColors[definition.faceColorIndices[definition.faceColorIndices.length - 1] & 0xff],
						1, sessionState, x, y);
				} else {
					for (int edge = 0; edge < points.length / 2 - 1; edge++)
						canvas.drawLine(points[2 * edge], points[1 + edge * 2], points[2 * (1 + edge)],
							points[(edge + 1) * 2 + 1], definition.faceColors[definition.faceColorIndices[edge] & 0xff],
							1);
					canvas.drawLine(points[points.length - 2], points[points.length - 1], points[0], points[1],
						definition.faceColors[definition.faceColorIndices[definition.faceColorIndices.length - 1] & 0xff],
						1);
				}
			}
			AbstractRasterizer rasterizer = null;
			// A model is fetched and drawn only when the scaled modelId is not -1.
			if (definition.modelId * -335540843 != -1) {
				rasterizer = definition.getModelForState(canvas, false, 367494549);
				if (rasterizer != null)
					IconDefinition.drawMapElement(widget, sessionState, x, y, offsetX, offsetY, rasterizer, -2042720887);
			}
			if (definition.label != null) {
				int clipRight = 0;
				// clipRight stays 0 without a model and otherwise passes the model's clip edge to
				// the label.
				if (rasterizer != null)
					clipRight = rasterizer.getClipRight();
				TaggedTextRenderer textRenderer = DefinitionCache4.sharedTextRenderer;
				Font3 font = SpriteCache.p12Font;
				// Scaled animationId 1 picks the p11 font and 2 the b12 font; any other value
				// keeps p12.
				if (1 == definition.animationId * 1349494663) {
					textRenderer = ChatOverlayRenderer.textRenderer;
					font = SpriteCache.p11Font;
				}
				if (2 == definition.animationId * 1349494663) {
					textRenderer = SpriteCache.textRenderer;
					font = SpriteCache.b12Font;
				}
				MinimapRenderer.drawNameLabel(widget, sessionState, x, y, offsetX, offsetY, clipRight, definition.label,
					textRenderer, font, 980816623 * definition.sizeX);
			}
		}
	}
}
