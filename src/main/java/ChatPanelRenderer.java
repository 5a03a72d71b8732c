/*
 * Keeps a lookup of verified cache files under one directory and draws a menu panel with a header,
 * row highlights and an optional second panel for an active group. It also holds small script
 * handlers that move values between a ScriptState's int and object stacks, a message send, and a
 * login call. setCacheDirectory must run before getCacheFile, which otherwise throws. Drawing
 * reads most of its geometry, colours and lists from static fields on other classes.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class ChatPanelRenderer {

	static File cacheDir;

    static boolean initialized = false;

    /**
     * Entries are added only after a successful write check, so a name that failed is checked
     * again on its next request.
     */
    static Hashtable cacheFiles = new Hashtable(16);

	ChatPanelRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * Points the cache files at dir and allows getCacheFile from then on.
	 */
	static void setCacheDirectory(File dir, byte unused) {
		cacheDir = dir;
		initialized = true;
	}

	public static File getCacheFile(String name) {
		if(!initialized) {
			throw new RuntimeException("");
		} else {
			// Returns the cached File without touching the disk again.
			File cached = (File)cacheFiles.get(name);
			if(cached != null) {
				return cached;
			} else {
				File file = new File(cacheDir, name);
				RandomAccessFile raf = null;

				try {
					// A missing parent directory counts as failure and ends in the same
					// message-less RuntimeException as any I/O error.
					File parent = new File(file.getParent());
					if(!parent.exists()) {
						throw new RuntimeException("");
					} else {
						// Read and rewrite the first byte to verify the file is writable.
						raf = new RandomAccessFile(file, "rw");
						// On an empty or new file, read returns -1 and write stores its low byte,
						// so the check leaves the file one byte long.
						int first = raf.read();
						raf.seek(0L);
						raf.write(first);
						raf.seek(0L);
						raf.close();
						cacheFiles.put(name, file);
						return file;
					}
				} catch (Exception exception) {
					// Any failure closes the handle if it was opened, caches nothing and throws a
					// RuntimeException.
					try {
						if(raf != null) {
							raf.close();
							Object discarded = null;
						}
					} catch (Exception ignored) {
						;
					}

					throw new RuntimeException();
				}
			}
		}
	}

	/**
	 * Reads the two object-stack entries at the lowered stack size as strings and the int at the
	 * lowered int stack size. It passes the strings and an empty string to sendMessage, with the
	 * int equal to 1 as a flag.
	 */
	static final void pushAppealDialog(ScriptState state, int unused) {
		state.objectStackSize -= -688286802;
		ChatMessageSender.sendMessage((String)state.objectStack[-443336217 * state.objectStackSize], (String)state.objectStack[-443336217 * state.objectStackSize + 1], "", state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1, false, -384389743);
	}

	static void drawChatPanel(Canvas2 canvas, int unused) {
		int menuX = 2105024575 * StatusType.frameCounter;
		int menuY = CacheMode.counter * -6863045;
		int menuWidth = -1907370511 * WidgetVarpAccessor.sharedCounter;
		int menuHeight = 472119439 * ScrollInfo.height - 3;
		int headerHeight = 20;
		
		// When the font renderer and metrics are both obtained here, the cached state is cleared,
		// a horizontal scroll is set and the call returns without drawing, so drawing starts on
		// the next call.
		if (ChatLogCache.cachedRenderer == null || BaseSprite.font == null) {
			ChatLogCache.cachedRenderer = (TaggedTextRenderer) WindowState.windowHolder.getFontRenderer(canvas, 592928065 * FontConfig.sharedCounter, true, true, -1679543323);
			BaseSprite.font = WindowState.windowHolder.getFontMetrics(canvas, 592928065 * FontConfig.sharedCounter, -2142286830);
			if (ChatLogCache.cachedRenderer != null && BaseSprite.font != null) {
				ParameterTable.clearCachedState((byte) 64);
				// The scroll starts half a menu width right of the menu and is clamped. For
				// example, menuX 100, width 200 and limit 350 give 200, then 150; a negative
				// result becomes 0.
				int scrollX = menuX + menuWidth / 2;
				if(scrollX + menuWidth > ScriptHelpers.pendingCount * -334452787) {
					scrollX = ScriptHelpers.pendingCount * -334452787 - menuWidth;
				}

				if(scrollX < 0) {
					scrollX = 0;
				}
				
				ScrollBarView.setScroll(scrollX, -6863045 * CacheMode.counter, (byte) 36);
				return;
			}
		}
		
		TaggedTextRenderer renderer;
		if (ChatLogCache.cachedRenderer != null && BaseSprite.font != null) {
			renderer = ChatLogCache.cachedRenderer;
		} else {
			// Falls back to the shared text renderer while no cached renderer and font exist.
			renderer = SpriteCache.textRenderer;
		}
		
		Font3 font = NameHasher.selectCamera(-222346938);
		TextBoxRenderer.drawScrollTrack(canvas, 2105024575 * StatusType.frameCounter, CacheMode.counter * -6863045, -1907370511 * WidgetVarpAccessor.sharedCounter, 472119439 * ScrollInfo.height, headerHeight, renderer, font, ChatPropertySet.instance.getProperty(Language.currentLanguage, 562994504), 1101437433);
		
		// Example: a difference of 127 gives alpha 128, so the highlight colour becomes 0x80 in
		// the top byte over the shared colour; below zero it is clamped to fully transparent.
		int alpha = 255 - RequirementCondition.pendingCount * 1101808059 - ClientFlags.fadeLevel * 320684095;
		if(alpha < 0) {
			alpha = 0;
		}

		int cursorX = RequestQueue.handler.getX(1457520025);
		int cursorY = RequestQueue.handler.getY(-1427491662);
		MenuEntry entry;
		int row;
		int rowY;
		// Highlights are filled in a first pass, and frames and text are drawn in later passes, so
		// text always lands on top of the highlight.
		if (!ClientFlags.useGroups) {
			row = 0;

			for (entry = (MenuEntry) ClientFlags.entryList.firstFromNext(1488210864); entry != null; entry = (MenuEntry) ClientFlags.entryList.stepCursorNext(-2099325471)) {
				// Flat rows are placed bottom-up. With 3 entries, the first listed entry (row 0)
				// takes slot 2, the lowest line.
				rowY = menuY + headerHeight + 1 + (ClientFlags.menuEntryCount * -938768445 - 1 - row) * (1071275241 * ClientFlags.rowSpacing) + 1059138647 * font.offsetY;
				if (cursorX > 2105024575 * StatusType.frameCounter && cursorX < 2105024575 * StatusType.frameCounter + -1907370511 * WidgetVarpAccessor.sharedCounter && cursorY > rowY - 1059138647 * font.offsetY - 1 && cursorY < rowY + font.offsetX * 676311353 && entry.visible) {
					canvas.fillRectAlpha(2105024575 * StatusType.frameCounter, rowY - font.offsetY * 1059138647, -1907370511 * WidgetVarpAccessor.sharedCounter, ClientFlags.rowSpacing * 1071275241, alpha << 24 | 178109159 * ParticleEmitter.sharedCounter, 1);
				}

				++row;
			}
		} else {
			row = 0;

			MenuGroup group;
			for (group = (MenuGroup) ClientFlags.groupList.firstFromNext((byte) 86); group != null; group = (MenuGroup) ClientFlags.groupList.stepCursorNext(1832544305)) {
				rowY = 1071275241 * ClientFlags.rowSpacing * row + (menuY + headerHeight + 1 + 1059138647 * font.offsetY);
				// A group row is highlighted only if its count is above 1 or its first entry is
				// visible.
				if (cursorX > StatusType.frameCounter * 2105024575 && cursorX < 2105024575 * StatusType.frameCounter + -1907370511 * WidgetVarpAccessor.sharedCounter && cursorY > rowY - font.offsetY * 1059138647 - 1 && cursorY < rowY + 676311353 * font.offsetX && (group.pendingCount * -2031689577 > 1 || ((MenuEntry) group.entries.head.next).visible)) {
					canvas.fillRectAlpha(2105024575 * StatusType.frameCounter, rowY - 1059138647 * font.offsetY, -1907370511 * WidgetVarpAccessor.sharedCounter, ClientFlags.rowSpacing * 1071275241, alpha << 24 | ParticleEmitter.sharedCounter * 178109159, 1);
				}

				++row;
			}

			// The active group gets its own panel, with its own position and size fields, titled
			// with the group name.
			if (ClientFlags.activeGroup != null) {
				TextBoxRenderer.drawScrollTrack(canvas, -1605009345 * ChatXOffset.xOffset, BrowserLauncher2.failureCount * -448904127, 1526249569 * ObjectDefinitionLoader.instanceCount, ScriptHelpers.subMenuHeight * 43195035, headerHeight, renderer, font, ClientFlags.activeGroup.name, 1219344177);
				row = 0;

				for (entry = (MenuEntry) ClientFlags.activeGroup.entries.next((byte) 40); entry != null; entry = (MenuEntry) ClientFlags.activeGroup.entries.takeCursor(1832544305)) {
					rowY = 1 + (BrowserLauncher2.failureCount * -448904127 + headerHeight + 1059138647 * font.offsetY) + row * (ClientFlags.rowSpacing * 1071275241);
					if (cursorX > -1605009345 * ChatXOffset.xOffset && cursorX < -1605009345 * ChatXOffset.xOffset + 1526249569 * ObjectDefinitionLoader.instanceCount && cursorY > rowY - font.offsetY * 1059138647 - 1 && cursorY < rowY + 676311353 * font.offsetX && entry.visible) {
						canvas.fillRectAlpha(-1605009345 * ChatXOffset.xOffset, rowY - font.offsetY * 1059138647, ObjectDefinitionLoader.instanceCount * 1526249569, ClientFlags.rowSpacing * 1071275241, alpha << 24 | 178109159 * ParticleEmitter.sharedCounter, 1);
					}

					++row;
				}

				MenuType.drawFrameBorders(canvas, -1605009345 * ChatXOffset.xOffset, BrowserLauncher2.failureCount * -448904127, ObjectDefinitionLoader.instanceCount * 1526249569, ScriptHelpers.subMenuHeight * 43195035, headerHeight, -1096172473);
			}
		}

		MenuType.drawFrameBorders(canvas, 2105024575 * StatusType.frameCounter, CacheMode.counter * -6863045, WidgetVarpAccessor.sharedCounter * -1907370511, ScrollInfo.height * 472119439, headerHeight, -1379120446);
		if (!ClientFlags.useGroups) {
			row = 0;

			for (entry = (MenuEntry) ClientFlags.entryList.firstFromNext(2124980264); entry != null; entry = (MenuEntry) ClientFlags.entryList.stepCursorNext(-228466799)) {
				rowY = 1 + menuY + headerHeight + 1059138647 * font.offsetY + 1071275241 * ClientFlags.rowSpacing * (ClientFlags.menuEntryCount * -938768445 - 1 - row);
				// ORing with -16777216 sets the top byte, so both text colours are drawn fully
				// opaque.
				ModelDefinition.drawTooltipEntry(cursorX, cursorY, menuX, menuY, menuWidth, menuHeight, rowY, entry, renderer, font, ChatBackgroundColor.sharedCounter * 1157134503 | -16777216, MenuTextColors.instanceCounter * -815882577 | -16777216, -1875666054);
				++row;
			}
		} else {
			row = 0;

			MenuGroup group;
			for (group = (MenuGroup) ClientFlags.groupList.firstFromNext((byte) -26); group != null; group = (MenuGroup) ClientFlags.groupList.stepCursorNext(1832544305)) {
				rowY = 1071275241 * ClientFlags.rowSpacing * row + (CacheMode.counter * -6863045 + headerHeight + 1 + 1059138647 * font.offsetY);
				// A group with a count of exactly 1 is drawn as its single first entry, and any
				// other group as a group label.
				if (-2031689577 * group.pendingCount == 1) {
					ModelDefinition.drawTooltipEntry(cursorX, cursorY, StatusType.frameCounter * 2105024575, CacheMode.counter * -6863045, WidgetVarpAccessor.sharedCounter * -1907370511, ScrollInfo.height * 472119439, rowY, (MenuEntry) group.entries.head.next, renderer, font, 1157134503 * ChatBackgroundColor.sharedCounter | -16777216, MenuTextColors.instanceCounter * -815882577 | -16777216, -1949051613);
				} else {
					LinkedNodeList.drawTextLabel(cursorX, cursorY, StatusType.frameCounter * 2105024575, CacheMode.counter * -6863045, WidgetVarpAccessor.sharedCounter * -1907370511, ScrollInfo.height * 472119439, rowY, group, renderer, font, ChatBackgroundColor.sharedCounter * 1157134503 | -16777216, MenuTextColors.instanceCounter * -815882577 | -16777216, 2038286257);
				}

				++row;
			}

			if (ClientFlags.activeGroup != null) {
				row = 0;

				for (entry = (MenuEntry) ClientFlags.activeGroup.entries.next((byte) 54); entry != null; entry = (MenuEntry) ClientFlags.activeGroup.entries.takeCursor(1832544305)) {
					rowY = 1 + (headerHeight + BrowserLauncher2.failureCount * -448904127 + 1059138647 * font.offsetY) + row * (1071275241 * ClientFlags.rowSpacing);
					ModelDefinition.drawTooltipEntry(cursorX, cursorY, -1605009345 * ChatXOffset.xOffset, -448904127 * BrowserLauncher2.failureCount, 1526249569 * ObjectDefinitionLoader.instanceCount, ScriptHelpers.subMenuHeight * 43195035, rowY, entry, renderer, font, ChatBackgroundColor.sharedCounter * 1157134503 | -16777216, -815882577 * MenuTextColors.instanceCounter | -16777216, -1999347453);
					++row;
				}
			}

		}
	}
	
	static boolean loginWithCredentials(String username, String password, int unused) {
		// Sets the login mode and records the current game state before connecting, and returns
		// whatever connect reports.
		LoginState.loginMode = -585242541;
		LoginState.connectionState = client.gameState;
		return LoginConnector.connect(false, false, username, password, -1L);
	}
	
	static final void pushIntField(ScriptState state, int unused) {
		// Takes the FineCoord at the lowered object-stack size and pushes its fineZ as the new top
		// int.
		FineCoord object = (FineCoord)state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = object.fineZ * -2094228053;
	}

	static final void pushStringLocal(ScriptState state, int unused) {
		// The int taken from the stack indexes the state's string table, and that string becomes
		// the new top object.
		int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = state.stringTable.strings[index];
	}
}
