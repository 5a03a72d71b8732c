/**
 * Holds an origin, flags, a session and two parallel arrays of span starts and lengths that the
 * isInSpan methods test with inclusive range checks. Alongside these sit static helpers that share
 * no state with the instance. Several are script handlers: they pop arguments from a ScriptState's
 * int or object stack and then set client or widget fields or push a result back. The rest clamp
 * world-map scroll values, copy rectangular int and float pixel regions, mirror a coordinate
 * against 7, and find a widget's linked component.
 */
public class CollisionShape {
	int flags;
	public int originY, originX;
	public int[] spanLengths, spanStarts;
	public SessionState session;

	/**
	 * The span arrays are stored as references, not copied, so later changes the caller makes to
	 * them are seen by the span checks.
	 */
	CollisionShape(int x, int y, int[] spanLengths, int[] spanStarts, SessionState session, int flags) {
		this.originX = x * -1784690783;
		this.originY = y * -1388056667;
		this.spanLengths = spanLengths;
		this.spanStarts = spanStarts;
		this.session = session;
		this.flags = flags * 1381042919;
	}

	/**
	 * True when value lies in start..start+length at this index, with both ends included; for
	 * example, start 10 and length 5 accept 10 through 15 and reject 16. An out-of-range index
	 * returns false rather than throwing.
	 */
	public boolean isInSpan(int value, int index, int direction) {
		if (index < 0 || index >= this.spanStarts.length) {
			return false;
		}

		int start = this.spanStarts[index];
		// spanLengths must be at least as long as spanStarts, because only spanStarts bounds the
		// index.
		if (value < start || value > start + this.spanLengths[index]) {
			return false;
		}

		return true;
	}

	/**
	 * Same inclusive span test as isInSpan, without a direction argument.
	 */
	public boolean isInSpanFirst(int value, int index) {
		if (index < 0 || index >= this.spanStarts.length) {
			return false;
		}

		int start = this.spanStarts[index];
		if (value < start || value > start + this.spanLengths[index]) {
			return false;
		}

		return true;
	}

	/**
	 * Same inclusive span test as isInSpanFirst.
	 */
	public boolean isInSpanSecond(int value, int index) {
		if (index < 0 || index >= this.spanStarts.length) {
			return false;
		}

		int start = this.spanStarts[index];
		if (value < start || value > start + this.spanLengths[index]) {
			return false;
		}

		return true;
	}

	/**
	 * Same inclusive span test as isInSpanFirst.
	 */
	public boolean isInSpanThird(int value, int index) {
		if (index < 0 || index >= this.spanStarts.length) {
			return false;
		}

		int start = this.spanStarts[index];
		if (value < start || value > start + this.spanLengths[index]) {
			return false;
		}

		return true;
	}

	/**
	 * Masking with 3 turns any rotation into 0..3, so 5 acts as 1 and -1 acts as 3. Cases 1 and 2
	 * mirror against 7; for example, x=2, y=5 gives 5, 5, 2 and 2 for rotations 0 to 3.
	 */
	public static int rotateCoordinate(int x, int y, int rotation, int count) {
		rotation &= 3; // canonicalize

		switch (rotation) {
			case 0:
				return y;
			case 1:
				return 7 - x;
			case 2:
				return 7 - y;
			default:
				return x;
		}
	}
	/**
	 * Lowers the int stack size, then reads six consecutive slots from the new top. It throws
	 * RuntimeException when either plane is 2 or more, or when a segment leaves no room within
	 * half of that plane's tile array.
	 */
	static final void setRegionState(ScriptState state, byte flag) {
		state.intStackSize -= 873871594;
		int regionId = state.intStack[2028895127 * state.intStackSize];
		if (regionId >= 2) {
			throw new RuntimeException();
		}

		// pathPlane has to be assigned before the next check, because that check picks its tile
		// array by this plane.
		client.pathPlane = regionId * 773181809;
		int flags = state.intStack[state.intStackSize * 2028895127 + 1];
		// The +1 keeps room for a following segment. For example, an array of length 10 halves to
		// 5, so segment 3 passes (4 < 5) and segment 4 throws.
		if (flags + 1 >= client.planeTiles[client.pathPlane * -789917807].length >> 1) {
			throw new RuntimeException();
		}

		client.cameraPositionSegment = flags * -366375423;
		// Each new path starts again from its first step.
		client.pathCursor = 0;
		client.cameraSpeed = state.intStack[state.intStackSize * 2028895127 + 2] * 71437321;
		client.pathStepY = state.intStack[2028895127 * state.intStackSize + 3] * 838278115;
		int z = state.intStack[4 + 2028895127 * state.intStackSize];
		if (z >= 2) {
			throw new RuntimeException();
		}

		client.pathEndPlane = 1907330419 * z;
		int x = state.intStack[2028895127 * state.intStackSize + 5];
		if (x + 1 >= client.planeTiles[1646419899 * client.pathEndPlane].length >> 1) {
			throw new RuntimeException();
		}

		client.cameraLookSegment = -749900733 * x;
		ObjectDefinition.nextId = 983171343;
		ItemDefinition2.sharedFlags = -968757659;
		DefinitionCache.sharedCount = -1659872419;
	}
	/**
	 * Ignores the script state and only asks for a redraw.
	 */
	static final void flushPendingState(ScriptState state, byte flag) {
		SettingAction.requestRedraw(-512028830);
	}
	/**
	 * Reads the top value, converts it with daysToMillis, and writes it back into the same slot as
	 * whole minutes. Integer division truncates, so 150000 ms becomes 2.
	 */
	static final void getElapsedMinutes(ScriptState state, byte flag) {
		int seconds = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int) (FileChooserDialog.daysToMillis(seconds, (byte) -84) / 60000L);
	}
	/**
	 * Keeps the horizontal scroll in 0..regionWidth and counterB in 0..regionHeight. Every time a
	 * value is clamped, both drag targets are reset too.
	 */
	static void clampScrollValues(byte registers) {
		if (41630851 * MapViewX.scrollX < 0) {
			MapViewX.scrollX = 0;
			WorldMapView.dragTargetX = 314591515;
			WorldMapView.dragTargetY = -990321523;
		}

		if (41630851 * MapViewX.scrollX > WorldMap.regionWidth) {
			MapViewX.scrollX = WorldMap.regionWidth * 1479799339;
			WorldMapView.dragTargetX = 314591515;
			WorldMapView.dragTargetY = -990321523;
		}

		if (-1404586693 * ConfigDecoder.counterB < 0) {
			ConfigDecoder.counterB = 0;
			WorldMapView.dragTargetX = 314591515;
			WorldMapView.dragTargetY = -990321523;
		}

		if (-1404586693 * ConfigDecoder.counterB > WorldMap.regionHeight) {
			ConfigDecoder.counterB = 1532582899 * WorldMap.regionHeight;
			WorldMapView.dragTargetX = 314591515;
			WorldMapView.dragTargetY = -990321523;
		}
	}
	/**
	 * Copies a width-by-height block row by row between buffers whose row strides are srcWidth and
	 * dstWidth. After each row the index skips the rest of the stride; for example, srcWidth 100
	 * and width 20 move on another 80. The offsets plus the block must stay inside every array
	 * used.
	 */
	static void copyPixelRegion(int srcWidth, int dstWidth, int[] source, int[] dest, float[] floatSource, float[] floatDest, int srcX, int srcY, int dstX, int dstY, int width, int height, int registers) {
		int srcPixel = srcX + srcY * srcWidth;
		int dstPixel = dstX + dstY * dstWidth;
		int srcMod = srcWidth - width;
		int dstMod = dstWidth - width;
		int i;
		int currentSrcPixel;

		// With no int source, only the float buffers are copied.
		if (source == null) {
			for (i = 0; i < height; i++) {
				currentSrcPixel = width + srcPixel;

				while (srcPixel < currentSrcPixel) {
					floatDest[dstPixel++] = floatSource[srcPixel++];
				}

				srcPixel += srcMod;
				dstPixel += dstMod;
			}

			return;
		}

		// With no float source, only the int buffers are copied; otherwise both are copied in one
		// pass.
		if (floatSource == null) {
			for (i = 0; i < height; i++) {
				currentSrcPixel = width + srcPixel;

				while (srcPixel < currentSrcPixel) {
					dest[dstPixel++] = source[srcPixel++];
				}

				srcPixel += srcMod;
				dstPixel += dstMod;
			}

			return;
		}

		for (i = 0; i < height; i++) {
			currentSrcPixel = srcPixel + width;

			while (srcPixel < currentSrcPixel) {
				dest[dstPixel] = source[srcPixel];
				floatDest[dstPixel++] = floatSource[srcPixel++];
			}

			srcPixel += srcMod;
			dstPixel += dstMod;
		}
	}
	/**
	 * Pops a param key from the int stack and a string from the object stack. A string equal to
	 * the definition's own name removes the widget's param; any other string is stored as the
	 * param.
	 */
	static final void applyNameChange(Widget widget, WidgetArray widgets, ScriptState state, byte flag) {
		int key = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		String name = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		ConfigDefinition2 type = BaseObjectState.baseObjects.getDefinition(key, (byte) -20);
		if (!type.name.equals(name)) {
			widget.setParamString(key, name, 803803003);
		} else {
			widget.removeParam(key, 1806363532);
		}
	}
	/**
	 * When scaleHeight is not -1, it is used directly as the id of the linked widget. Otherwise,
	 * on writable widget arrays, the upper 16 bits of definitionId are matched against each
	 * ActionTarget's originX in the entry table; for example, 0x00050003 gives key 5. Returns null
	 * when nothing matches or the array is read-only.
	 */
	public static final Widget findLinkedComponent(WidgetArray widgets, Widget widget, int i) {
		if (601844989 * widget.scaleHeight != -1) {
			return widgets.lookupWidget(widget.scaleHeight * 601844989, (byte) 25);
		}

		if (!widgets.readOnly) {
			int key = widget.definitionId * -1206620715 >>> 16;
			HashIterator it = new HashIterator(client.entryTable);

			for (ActionTarget value = (ActionTarget) it.nextNodeValue(-466682795); value != null; value = (ActionTarget) it.next()) {
				if (7549287 * value.originX == key) {
					return ArcSteeringResolver.getLoadedComponent((int) (3401098856066297101L * value.key), -1217719200);
				}
			}

			return null;
		}

		return null;
	}
}
