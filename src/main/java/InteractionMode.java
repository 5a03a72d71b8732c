/**
 * Models a closed set of interaction modes as fixed singleton instances, each carrying a
 * ShiftLevel category and an index, with overridable resolvers that turn an ActionContext into a
 * value. The base resolvers call the value type's getDefaultValue unconditionally; the subclasses
 * override them to answer -1 for empty value types first. The class also hosts static script-op
 * helpers that pop from and push to a ScriptState's stacks, helpers returning fresh arrays of
 * constants, and a hit test for the open menu.
 */
public class InteractionMode implements IndexedValue {

	static InteractionMode modeNone;

	static InteractionMode modeRange;

	public static InteractionMode modeLink;

	static InteractionMode modeSpan;

	static InteractionMode modeFixed;

	static InteractionMode modeToggle;

	public static InteractionMode modeLocked;

	/**
	 * Built in its field initializer, which runs before the static block, so the aliases assigned
	 * there see it non-null; the same holds for modeDirect.
	 */
	public static InteractionMode modeDefault = new DefaultInteractionMode(ShiftLevel.shiftLevel689, 0, true, true);

	static InteractionMode modeCustom;

	public static InteractionMode modeRepeat;

	public static InteractionMode modeDirect = new DirectInteractionMode(ShiftLevel.shiftLevel699, 1, false, true);

	/**
	 * Returned by getCategory; null for modeNone.
	 */
	ShiftLevel shiftLevel;

	/**
	 * Holds the constructor's index multiplied by a fixed constant rather than the raw argument,
	 * so read it only through the getIndex methods.
	 */
	int index;

	/**
	 * The domains a script registers stores for, named by the store it registers: the player
	 * (the local player's, or a player target's), the two global stores, the store linked to the
	 * script's source, an npc target and the source data's table. The names are the same
	 * objects as the modes above, assigned in index order.
	 */
	public static InteractionMode INTERACTION_PRIMARY;

	public static InteractionMode INTERACTION_SECONDARY;

	public static InteractionMode INTERACTION_TERTIARY;

	public static InteractionMode INTERACTION_LINKED;

	public static InteractionMode INTERACTION_ENTITY;

	public static InteractionMode modeKey;

	/**
	 * The player domain: the only one the player variable index (ResourceIndex2) answers for.
	 */
	public static InteractionMode ENABLED;

	/**
	 * The domain whose writes are also reported (RenderMode.dispatchScriptEvent).
	 */
	public static InteractionMode SPECIAL;

	static {
		// Creates the other nine modes with indices 2 to 10; the alias assignments below must stay
		// after these lines or they would copy nulls.
		modeLink = new LinkInteractionMode(ShiftLevel.shiftLevel696, 2, true, true);
		modeSpan = new SpanInteractionMode(ShiftLevel.shiftLevel661, 3, false, false);
		modeFixed = new InteractionMode(ShiftLevel.shiftLevel641, 4, false, false);
		modeToggle = new InteractionMode(ShiftLevel.shiftLevel704, 5, true, false);
		modeLocked = new InteractionMode(ShiftLevel.shiftLevel700, 6, true, true);
		modeRepeat = new InteractionMode(ShiftLevel.shiftLevel701, 7, true, false);
		modeCustom = new CustomInteractionMode(ShiftLevel.shiftLevel703, 8, false, false);
		modeNone = new InteractionMode(null, 9, false, false);
		modeRange = new InteractionMode(ShiftLevel.shiftLevel708, 10, false, false);
		INTERACTION_PRIMARY = modeDefault;
		INTERACTION_SECONDARY = modeDirect;
		INTERACTION_TERTIARY = modeLink;
		INTERACTION_LINKED = modeSpan;
		INTERACTION_ENTITY = modeFixed;
		modeKey = modeToggle;
		// ENABLED and SPECIAL are the very objects modeDefault and modeDirect, so identity
		// comparisons against either name match.
		ENABLED = INTERACTION_PRIMARY;
		SPECIAL = INTERACTION_SECONDARY;
	}

	/**
	 * No empty or unset check here; the subclass overrides add it and return a boxed -1 instead.
	 */
	Object resolveValue(ActionContext context) {
		return context.valueType.getDefaultValue((byte) 31);
	}

	public ShiftLevel getCategory(byte unused) {
		return this.shiftLevel;
	}

	@Override
	public int getIndex() {
		return index * 483377451;
	}

	/**
	 * Only the flagged branch goes through the overridable resolveAlt, so a subclass's -1 for
	 * empty types applies there; the unflagged branch always calls getDefaultValue directly.
	 */
	public Object resolveFlagged(ActionContext context, byte unused) {
		if (context.flagged) {
			return this.resolveAlt(context, -1068425016);
		} else {
			return context.valueType.getDefaultValue((byte) 79);
		}
	}

    Object resolveAlt(ActionContext context, int unused) {
		return context.valueType.getDefaultValue((byte) 21);
	}

	/**
	 * Each call allocates a new array of all eleven modes, so callers may change it freely. The
	 * order is not index order (modeCustom, index 8, comes first), so find a mode by getIndex
	 * rather than by position.
	 */
	public static InteractionMode[] getAllModes(int unused) {
		return new InteractionMode[] { modeCustom, modeFixed, modeDirect, modeToggle, modeRange, modeNone,modeLocked, modeDefault, modeSpan, modeRepeat, modeLink };
	}

	@Override
	public int getIndexAlt() {
		return index * 483377451;
	}

	@Override
	public int getIndexForArg(int unused) {
		return index * 483377451;
	}

	Object resolveSecond(ActionContext context) {
		return context.valueType.getDefaultValue((byte) 25);
	}

	Object resolveThird(ActionContext context) {
		return context.valueType.getDefaultValue((byte) 14);
	}

	/**
	 * Same eleven modes in the same order as getAllModes, in a fresh array per call.
	 */
	public static InteractionMode[] getAllModesCopy() {
		return new InteractionMode[] {
			modeCustom, modeFixed, modeDirect, modeToggle, modeRange, modeNone,
			modeLocked, modeDefault, modeSpan, modeRepeat, modeLink
		};
	}

	public static InteractionMode[] getAllModesSecond() {
		return new InteractionMode[] {
			modeCustom, modeFixed, modeDirect, modeToggle, modeRange, modeNone,
			modeLocked, modeDefault, modeSpan, modeRepeat, modeLink
		};
	}

	public static InteractionMode[] getAllModesThird() {
		return new InteractionMode[] {
			modeCustom, modeFixed, modeDirect, modeToggle, modeRange, modeNone,
			modeLocked, modeDefault, modeSpan, modeRepeat, modeLink
		};
	}

	InteractionMode(ShiftLevel shiftLevel, int index, boolean flagA, boolean flagB) {
		this.shiftLevel = shiftLevel;
		this.index = index * 745993603;
	}

	static final void pushDefinitionValue(ScriptState scriptState, byte unused) {
		// Reads a component id, loads that component, and writes its modelArchiveId, times a
		// constant, at the top once the size is restored; the stack size ends where it started.
		int componentId = scriptState.intStack[((scriptState.intStackSize -= 1577301031) * 2028895127)];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 925397400);
		scriptState.intStack[((scriptState.intStackSize += 1577301031) * 2028895127) - 1] = widget.modelArchiveId * -91339429;
	}

	/**
	 * Returns a new array of the nine MenuGroup constants in a fixed order.
	 */
	public static MenuGroup[] getAllCategories(int unused) {
		return new MenuGroup[] {
			MenuGroup.menuGroup6396, MenuGroup.menuGroup6392, MenuGroup.menuGroup6397,
			MenuGroup.menuGroup6394, MenuGroup.menuGroup6395, MenuGroup.menuGroup6399,
			MenuGroup.menuGroup6393, MenuGroup.menuGroup6400, MenuGroup.menuGroup6398
		};
	}

	static final void pushStringParam(ScriptState scriptState, int unused) {
		// Uses the alternate frame's widget when useAltFrame is set, otherwise the current
		// frame's.
		ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
		Widget widget = frame.widget;
		int index = scriptState.intStack[((scriptState.intStackSize -= 1577301031) * 2028895127)];
		// Script indices start at 1: a popped 3 selects options[2].
		index--;
		// A missing options array, an index past the end or a null entry pushes an empty string
		// instead, so the object stack grows by one either way.
		if (widget.options != null && index < widget.options.length && widget.options[index] != null) {
			scriptState.objectStack[((scriptState.objectStackSize += 1803340247) * -443336217) - 1] = widget.options[index];
		} else {
			scriptState.objectStack[((scriptState.objectStackSize += 1803340247) * -443336217) - 1] = "";
		}
	}

	/**
	 * Returns a new array of the seven SortKey constants in a fixed order.
	 */
	static SortKey[] getAllStates(byte unused) {
		return new SortKey[] {
			SortKey.SORT_KEY_0, SortKey.SORT_KEY_6, SortKey.SORT_KEY_1,
			SortKey.SORT_KEY_4, SortKey.SORT_KEY_2, SortKey.SORT_KEY_5,
			SortKey.SORT_KEY_3
		};
	}

	// Returns the value of the list entry under the pointer, or -1 when none is hovered.
	static int getHoveredItemId(int param) {
		Font3 font;
		if (client.activeWidget != null) {
			return -1;
		} else if (!ClientFlags.active) {
			// With no menu open the answer comes from a remembered entry, not the pointer:
			// portNode1884 when modeState is active, else the top menu entry.
			if (ActionSetHolder.modeState.active) {
				if (BrowserLauncher.portNode1884 != null) {
					return BrowserLauncher.portNode1884.port * -988893699;
				}
				return -1;
			}
			if (EnumLookup.topMenuEntry != null) {
				return EnumLookup.topMenuEntry.port * -988893699;
			}
			return -1;
		} else {
			font = NameHasher.selectCamera(-222346938);
			int mouseX = RequestQueue.handler.getX(1258796557);
			int mouseY = RequestQueue.handler.getY(-1247717546);

			// Flat menu: one row per pendingRequests entry, tested only while the pointer lies
			// inside the menu's horizontal band.
			if (!ClientFlags.listMode) {
				if (mouseX > StatusType.frameCounter * 2105024575 && mouseX < (StatusType.frameCounter * 2105024575) + (WidgetVarpAccessor.sharedCounter * -1907370511)) {
					int hitIndex = -1;
					int row = 0;

					// Rows run bottom-up: with n rows, row r sits n-1-r spacings down from the
					// base, so with 3 rows row 0 is lowest. The loop never stops at a hit, so
					// where bands overlap the later row wins.
					while (row < (-938768445 * ClientFlags.menuEntryCount)) {
						if (ClientFlags.altLayout) {
							// altLayout starts rows from 20 plus a font offset plus 1 rather than
							// 31; a row is hit when the pointer's y lies strictly inside the band
							// around rowY set by the two font offsets.
							int rowY = 20 + CacheMode.counter * -6863045 + font.offsetY * 1059138647 + 1 + (ClientFlags.menuEntryCount * -938768445 - 1 - row) * (ClientFlags.rowSpacing * 1071275241);
							if (mouseY > rowY - (font.offsetY * 1059138647) - 1 && mouseY < rowY + font.offsetX * 676311353) {
								hitIndex = row;
							}
						} else {
							int rowY = 31 + CacheMode.counter * -6863045 + (ClientFlags.menuEntryCount * -938768445 - 1 - row) * (ClientFlags.rowSpacing * 1071275241);
							if (mouseY > rowY - (font.offsetY * 1059138647) - 1 && mouseY < rowY + font.offsetX * 676311353) {
								hitIndex = row;
							}
						}

						row++;
					}

					if (-1 != hitIndex) {
						int counter = 0;
						CacheHolder cache = new CacheHolder(ClientFlags.pendingRequests);
						MenuEntry port;

						// The hit row maps to the node at the same position in pendingRequests iteration
						// order. If there are fewer nodes than rows, the result is -1.
						for (port = (MenuEntry) cache.takeNextNode(1208328169); port != null; port = (MenuEntry) cache.next()) {
							if (counter++ == hitIndex) {
								return port.port * -988893699;
							}
						}

						return -1;
					}

					return -1;
				}
			} else {
				// Grouped menu: rows are the slotList groups, top-down (row r is r spacings below
				// the base), and a hit returns the entry after the head of that group's list.
				int hitIndex;

				if (mouseX > StatusType.frameCounter * 2105024575 && mouseX < StatusType.frameCounter * 2105024575 + WidgetVarpAccessor.sharedCounter * -1907370511) {
					hitIndex = -1;
					for (int row = 0; row < -728725915 * ClientFlags.createdCount; row++) {
						if (ClientFlags.altLayout) {
							int rowY = CacheMode.counter * -6863045 + 20 + font.offsetY * 1059138647 + 1 + row * (ClientFlags.rowSpacing * 1071275241);
							if (mouseY > rowY - font.offsetY * 1059138647 - 1 && mouseY < rowY + font.offsetX * 676311353) {
								hitIndex = row;
							}
						} else {
							int rowY = -6863045 * CacheMode.counter + 31 + 1071275241 * ClientFlags.rowSpacing * row;
							if (mouseY > rowY - font.offsetY * 1059138647 - 1 && mouseY < rowY + font.offsetX * 676311353) {
								hitIndex = row;
							}
						}
					}

					if (-1 != hitIndex) {
						int counter = 0;
						NodeListIterator iterator = new NodeListIterator(ClientFlags.slotList);

						for (MenuGroup pending = (MenuGroup) iterator.firstNode((byte) 70); pending != null; pending = (MenuGroup) iterator.next()) {
							if (counter++ == hitIndex) {
								return ((MenuEntry) pending.entries.head.next).port * -988893699;
							}
						}

						return -1;
					}

					return -1;
				}

				// Outside the main band, the open submenu in pendingHead, if any, is tested in its
				// own horizontal band, with rows top-down from its own vertical base.
				if (ClientFlags.pendingHead != null && mouseX > ChatXOffset.xOffset * -1605009345 && mouseX < ChatXOffset.xOffset * -1605009345 + ObjectDefinitionLoader.instanceCount * 1526249569) {
					hitIndex = -1;

					for (int row = 0; row < ClientFlags.pendingHead.pendingCount * -2031689577; row++) {
						if (ClientFlags.altLayout) {
							int rowY = 1 + 20 + font.offsetY * 1059138647 + BrowserLauncher2.failureCount * -448904127 + ClientFlags.rowSpacing * 1071275241 * row;
							if (mouseY > rowY - font.offsetY * 1059138647 - 1 && mouseY < rowY + font.offsetX * 676311353) {
								hitIndex = row;
							}
						} else {
							int rowY = BrowserLauncher2.failureCount * -448904127 + 31 + ClientFlags.rowSpacing * 1071275241 * row;
							if (mouseY > rowY - font.offsetY * 1059138647 - 1 && mouseY < rowY + font.offsetX * 676311353) {
								hitIndex = row;
							}
						}
					}

					if (hitIndex != -1) {
						int counter = 0;
						NodeListIterator iterator = new NodeListIterator(ClientFlags.pendingHead.entries);

						for (MenuEntry port = (MenuEntry) iterator.firstNode((byte) 127); port != null; port = (MenuEntry) iterator.next()) {
							if (counter++ == hitIndex) {
								return port.port * -988893699;
							}
						}

						return -1;
					}

					return -1;
				}
			}

			// Reached when the pointer lies outside every band tested.
			return -1;
		}
	}

}
