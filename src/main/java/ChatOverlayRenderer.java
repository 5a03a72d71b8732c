/**
 * Draws a console-style overlay 350 pixels tall with a translucent background, a scrollbar thumb,
 * the buffered lines split into columns, a right-aligned label, a separator, an input prompt and,
 * when focused, a blinking cursor. The scaled ScriptHelpers.pendingCount serves as the overlay
 * width throughout, and ChatBuffer supplies the lines, scroll position, input text and cursor. The
 * remaining static methods are script handlers on a ScriptState int stack: two pop a component id
 * and run an operation on that component, and two push 0 or 1, one of which may first queue an
 * outgoing packet. isObjectVisible filters map definitions by state, conditions, two lookup sets
 * and label category flags.
 */
public class ChatOverlayRenderer
{

	public String name;
	public String secondaryName;
	public String text3;

	public boolean flagPresent;

	public static TaggedTextRenderer textRenderer;
	static long timestamp = 0L;

	ChatOverlayRenderer()
	{
	}

	public static void drawChatOverlay(Canvas2 canvas, int subY)
	{
		// Clips the background and scrollbar to the overlay rectangle.
		canvas.setClip(0, 0, -334452787 * ScriptHelpers.pendingCount, 350);
		canvas.fillRectAlpha(0, 0, -334452787 * ScriptHelpers.pendingCount, 350, 204068093 * ChatBuffer.alpha << 24
				| 0x332277, 1);
		// Integer division, so a line height of 14 gives 25 visible lines.
		int visibleLines = 350 / (-1299676463 * ChatBuffer.lineHeight);
		if (607503411 * ChatBuffer.lineCount > 0)
		{
			int scrollHeight = 346 - -1299676463 * ChatBuffer.lineHeight - 4;
			// Thumb size is visible over total plus visible minus one; with 25 visible lines, a
			// 328-pixel track and 50 lines it is 25*328/74 = 110.
			int thumbSize = visibleLines * scrollHeight / (ChatBuffer.lineCount * 607503411 + visibleLines - 1);
			int thumbTop = 4;
			// With a single line the divisor below would be zero, so the thumb stays at y = 4.
			if (ChatBuffer.lineCount * 607503411 > 1)
			{
				// An offset of 0 puts the thumb at the bottom (4 + 218*49/49 = 222), and an offset
				// of lineCount-1 puts it at the top.
				thumbTop += (scrollHeight - thumbSize)
						* (607503411 * ChatBuffer.lineCount - 1 - ChatBuffer.scrollOffset * 1642068191)
								/ (607503411 * ChatBuffer.lineCount - 1);
			}
			canvas.fillRectAlpha(-334452787 * ScriptHelpers.pendingCount - 16, thumbTop, 12, thumbSize, ChatBuffer.alpha * 204068093 << 24 | 0x332277, 2);

			// Draws from scrollOffset until the view is full or the buffer ends.
			for (int i = ChatBuffer.scrollOffset * 1642068191; i < visibleLines + ChatBuffer.scrollOffset * 1642068191 && i < 607503411 * ChatBuffer.lineCount; ++i)
			{
				// each line is split into columns on '\b'
				String[] parts = EntryTable.splitString(ChatBuffer.lines[i], '\b', 1738526254);
				// Columns share the width left after an 8-pixel left margin and the 16-pixel
				// scrollbar strip; a width of 500 with two parts gives 238 each.
				int partWidth = (-334452787 * ScriptHelpers.pendingCount - 8 - 16) / parts.length;
				for (int j = 0; j < parts.length; ++j)
				{
					int xPos = partWidth * j + 8;
					// Clips each column so its text cannot run into the next one.
					canvas.setClip(xPos, 0, partWidth + xPos - 8, 350);
					// y falls as i - scrollOffset grows, so the line at scrollOffset sits lowest,
					// just above the separator, and later lines stack upward.
					DefinitionCache4.sharedTextRenderer.drawLeftAlignedB(ClientGroup.localize(parts[j], 1877775040), xPos,
							350 - -5994743 * CollisionUtil.instanceCount - 2 - 676311353 * SpriteCache.p12Font.offsetX
									- ChatBuffer.lineHeight * -1299676463 * (i - 1642068191 * ChatBuffer.scrollOffset),
							-1, -16777216, 1305987855);

				}
			}
		}

		textRenderer.drawRightAlignedSpaced("775 1", -334452787 * ScriptHelpers.pendingCount - 25, 330, -1, -16777216, 2137358215);

		// Restores the full overlay clip after the per-column clips.
		canvas.setClip(0, 0, -334452787 * ScriptHelpers.pendingCount, 350);
		canvas.drawHorizontalLine(0, 350 - -5994743 * CollisionUtil.instanceCount, -334452787 * ScriptHelpers.pendingCount, -1, (byte) 27);
		SpriteCache.textRenderer.drawLeftAlignedB("--> " + ClientGroup.localize(ChatBuffer.inputText, 1279575189), 10, 350 - 676311353 * AsyncRequestLoader.font.offsetX - 1, -1, -16777216, -121411628);
		if (ModeType3.focusFlag)
		{
			int inputCol = -1;
			// Over each 30-tick cycle the cursor colour is -1 for ticks 0 to 15 and 16777215 for
			// ticks 16 to 29, which makes it blink.
			if (client.currentTick * -2063394069 % 30 > 15)
			{
				inputCol = 16777215;
			}

			// The cursor x is the width of the prompt plus the input up to cursorPos, so cursorPos
			// must not exceed the localized text length or substring throws.
			canvas.drawVerticalLine(10 + AsyncRequestLoader.font.getStringWidth(
					"--> " + ClientGroup.localize(ChatBuffer.inputText, 1723100986).substring(0, -1862269843 * ChatBuffer.cursorPos), (byte) -1), 350 - AsyncRequestLoader.font.offsetX * 676311353 - 11, 12, inputCol, 1047904293);
		}

		canvas.resetClip();
		OverlayHooks.onOverlayDrawn(-2104130638);
	}

	static final void openInterfaceScript(ScriptState component, int widget) {
		// Pops one value, decrementing the size before the read, and uses it as the component id.
		int stackIndex = (component.intStackSize -= 1577301031) * 2028895127;
		int componentId = component.intStack[stackIndex];
		RequirementProgress.runPlayerSetOp(ArcSteeringResolver.getLoadedComponent(componentId, 2099048141), component, -1392070620);
	}

	static final void requestServerAck(ScriptState scriptState, byte unused) {
		// Every branch pushes exactly one value; 1 is pushed when the state is not 7 or the frame
		// is busy.
		if (7 == 906940163 * client.gameState && !ScriptFrame.isBusy((byte) 63)) {
			if (ItemSorter.sortPending) {
				scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			} else if (ItemSorter.lastUpdateTime * 4613351447234964363L > TimeClock.getAdjustedTimeAt(-2033858947) - 1000L) {
				scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 1;
			} else {
				// The flag is set before the request is queued, so later calls push 0 without
				// sending until it is cleared.
				ItemSorter.sortPending = true;
				OutgoingPacket request = PoolUtils.createBufferFor(StatKind.KIND_4, client.connection.cipher, 2042697197);
				request.buffer.writeInt(EntryTable3.scratchA * 864318959, (byte) 25);
				client.connection.queueOutgoingB(request, 1953988943);
				scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			}
		} else {
			scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 1;
		}
	}

	static final void invokeComponentScript(ScriptState component, int widget) {
		// This holds the stack index; the popped value is childId.
		int componentId = (component.intStackSize -= 1577301031) * 2028895127;
		int childId = component.intStack[componentId];
		Widget targetComponent = ArcSteeringResolver.getLoadedComponent(childId, -1941790850);
		// The upper 16 bits of childId pick the widget array, so 0x00050003 selects array 5.
		WidgetArray.runComponentScript(targetComponent, Widget.widgetArrays[childId >> 16], component, (byte) 78);
	}

	static final void isSettingEnabled(ScriptState component, int widget) {
		if (LinkNode.scriptOpcodes.hasSlotRange(82, -1055406518)) {
			component.intStack[(component.intStackSize += 1577301031) * 2028895127 - 1] = 1;
		} else {
			component.intStack[(component.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		}
	}

	static boolean isObjectVisible(ObjectDefinition4 definition, int unused) {
		if (definition == null) {
			return false;
		} else if (!definition.enabled) {
			return false;
		} else if (!definition.checkConditions(WorldMap.varSource, WorldMap.varTable, 1008646328)) {
			return false;
		} else if (WorldMapView.extraFlagSet.get(1904221893 * definition.extraFlags) != null) {
			return false;
		} else if (WorldMapView.contourSet.get(1632374857 * definition.contourHeight) != null) {
			return false;
		} else {
			if (definition.label != null) {
				// Category flags apply only to definitions that have a label; each category 0, 1
				// or 2 is hidden by its own flag.
				if (0 == definition.animationId * 1349494663 && WorldMapView.blockSpriteA) {
					return false;
				}

				if (1 == definition.animationId * 1349494663 && WorldMapView.blockSpriteB) {
					return false;
				}

				if (2 == definition.animationId * 1349494663 && WorldMapView.hideLargeLabels) {
					return false;
				}
			}

			return true;
		}
	}
}
