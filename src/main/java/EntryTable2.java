/**
 * Keeps an indexed table of RequirementSet entries decoded from one archive group, and also
 * carries static helpers used by the script interpreter and the input loop. The constructor reads
 * the entry count from the archive, and with preload set it decodes every entry, gives it a
 * default display name and links it back to this table; the lookups then index that array
 * directly. countMatchingEntries walks the table through getEntry. The static helpers share state
 * through the client statics: the pop and push helpers work on the ScriptState int and object
 * stacks, sendNamedAction queues a player option packet, and updateDragging moves or ends a widget
 * drag.
 */
public class EntryTable2 {
	/**
	 * Source of the entry bytes; it may be null, and then entryCount is 0.
	 */
	Archive archive;

	/**
	 * Stored as a product and read back through * 1849154879 at every use.
	 */
	int entryCount;

	/**
	 * Filled only when the constructor preloads; otherwise it stays null and every lookup throws
	 * NullPointerException.
	 */
	RequirementSet[] entries;

	public static int loadCount;

	/**
	 * No bounds check is made, so an index outside the table throws
	 * ArrayIndexOutOfBoundsException; getRequirementSet, lookupRequirement and getEntry(int)
	 * return the same element.
	 */
	public RequirementSet getEntry(int index, int dummy) {
		return entries[index];
	}

	public RequirementSet getRequirementSet(int index, int dummy) {
		return entries[index];
	}

	public RequirementSet lookupRequirement(int index, int dummy) {
		return entries[index];
	}

	public EntryTable2(GameBuild build, Language language, Archive archive, boolean preload) {
		this.archive = archive;
		if (this.archive != null)
			this.entryCount = archive.getEntryCount(-1784645805
					* ShiftLevel.instance.value, 6824943)
					* -1159949633;
		else
			this.entryCount = 0;
		if (preload) {
			this.entries = new RequirementSet[entryCount * 1849154879];
			for (int index = 0; index < entryCount * 1849154879; index++) {
				byte[] data;
				// Each read holds the archive's lock, so it is serialized with other code locking
				// the same archive; a null archive never gets here because the count is then 0 and
				// the loop does not run.
				synchronized (this.archive) {
					data = this.archive.getEntryData(
							-1784645805 * ShiftLevel.instance.value, index,
							2079067482);
				}

				RequirementSet item = new RequirementSet();

				// An entry with no data keeps the RequirementSet defaults but still gets the
				// default display name and the back-reference.
				if (data != null)
					item.decodeUntilZero(new PacketBuffer(data), -540780817);

				item.setDefaultDisplayName(884471934);
				this.entries[index] = item;
				this.entries[index].entryTable = this;

			}
		}
	}

	/**
	 * Returns the sum of the priority values of the matching entries, not their number: two
	 * matches with priorities 2 and 3 give 5, and an empty table gives 0. It needs a preloaded
	 * table.
	 */
	int countMatchingEntries(VarAccess requirement, int dummy) {
		int count = 0;
		for (int i = 0; i < entryCount * 1849154879; i++) {
			final RequirementSet check = getEntry(i, -27014490);
			if (check.matchesAnyRequirement(requirement, -1973132157)) {
				count += check.priority * -1085808287;
			}
		}

		return count;
	}

	public RequirementSet getEntry(int index) {
		return this.entries[index];
	}

	/**
	 * Runs the component script for the current frame's widget, taking altFrame when useAltFrame
	 * is set; invokeWidgetForced differs only in passing true instead of false.
	 */
	static final void invokeWidget(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		CacheManager.runComponentScript(widget, widgetArray, false, 1, state, 283327913);
	}

	static final void invokeWidgetForced(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		CacheManager.runComponentScript(widget, widgetArray, true, 1, state, -1015415171);
	}

	static final void pushCalculatedValue(ScriptState state, byte dummy) {
		int value = state.objectStackSize -= 1803340247;

		WorldPosition pos = new WorldPosition();

		// The popped object must be a FineCoord, otherwise the cast throws ClassCastException.
		FineCoord buffer = (FineCoord) state.objectStack[value
				* -443336217];

		pos.loadFrom(buffer, -1122366375);

		// The push increments the size first, so subtracting 1 addresses the new top slot.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = pos
				.pack((byte) -96);
	}

	/**
	 * The scan stops at the first active player, other than the local one, whose name equals name
	 * ignoring case.
	 */
	public static void sendNamedAction(int option, String name, int dummy) {
		boolean found = false;
		int count = -448750597 * ActiveSlots.activeCount;
		int[] slots = ActiveSlots.activeIndices;
		int i = 0;

		StatKind packetType;
		while (true) {
			if (i < count) {
				Player actor = client.players[slots[i]];
				if (null == actor || actor == LocalPlayerHolder.localPlayer
						|| actor.name == null
						|| !actor.name.equalsIgnoreCase(name)) {
					++i;
					continue;
				}

				packetType = null;
				// Only options 1, 4, 5, 6, 7 and 9 have a packet; any other option sends nothing
				// but still counts as a match, so no message is logged.
				if (option == 1) {
					packetType = StatKind.playerOption1;
				} else if (4 == option) {
					packetType = StatKind.playerOption4;
				} else if (option == 5) {
					packetType = StatKind.playerOption5;
				} else if (option == 6) {
					packetType = StatKind.playerOption6;
				} else if (7 == option) {
					packetType = StatKind.playerOption7;
				} else if (9 == option) {
					packetType = StatKind.playerOption9;
				}

				if (null != packetType) {
					OutgoingPacket packet = PoolUtils.createBufferFor(packetType,
							client.packetWriter.cipher, 2042697197);
					// The payload is a zero byte followed by the player's slot index.
					packet.buffer.writeNegatedOffsetByteB(0, (byte) 0);
					packet.buffer.writeShortLeD(slots[i], -910967140);
					client.packetWriter.queueOutgoingB(packet, 2016898015);
				}

				found = true;
				break;
			}

			found = false;
			break;
		}

		// When no player matches, a type-4 message made of the localized text plus the name is
		// logged.
		if (!found) {
			ChatPropertySet message = ChatPropertySet.instance;
			Language language = Language.currentLanguage;
			AbstractFlagged.logMessage(4,
					message.getText(language, -1065293218) + name, 2056078776);
		}

	}

	static final void updateDragging(byte dummy) {
		FullScreenHelper.markEntityUpdated(client.draggedWidget, -1417949255);
		// Advances on every call and is compared against the widget's delay value before a drag
		// may start.
		JsCall.counter += 1707378225;
		if (client.dragEnabled && client.dragActive) {
			int xPos = RequestQueue.handler.getX(436371551);
			int yPos = RequestQueue.handler.getY(-1183156813);

			// Subtracting the press offset turns the pointer position into the widget's top-left
			// corner.
			xPos -= client.pressX * -463325581;
			yPos -= client.pressY * 1786092467;

			// Keep the dragged widget inside the drag bounds
			if (xPos < client.dragBaseX * 1484353825) {
				xPos = client.dragBaseX * 1484353825;
			}

			// The right clamp runs after the left one, so a widget wider than the bounds ends up
			// left of the base; with base 0, extent 100, width 30 and x 90, x becomes 70.
			if (xPos + client.draggedWidget.cachedRecordG * 566760625 > client.dragBaseX
					* 1484353825 + client.dragMaxX * -1636572861) {
				xPos = -1636572861 * client.dragMaxX + client.dragBaseX
						* 1484353825 - client.draggedWidget.cachedRecordG
						* 566760625;
			}

			if (yPos < client.dragBaseY * 901897369) {
				yPos = client.dragBaseY * 901897369;
			}

			if (yPos + client.draggedWidget.mapIconId * 334998921 > client.dragMaxY
					* -376831783 + client.dragBaseY * 901897369) {
				yPos = -376831783 * client.dragMaxY + 901897369
						* client.dragBaseY - client.draggedWidget.mapIconId
						* 334998921;
			}

			int targetX;
			int targetY;
			// With the root as drop target the clamped position is used as is; otherwise it is
			// made relative to the drop target's origin.
			if (RootWidgetHolder.nullWidget == client.dropTarget) {
				targetX = xPos;
				targetY = yPos;
			} else {
				targetX = xPos - client.dragBaseX * 1484353825
						+ client.dropTarget.minimapStyle * -485888473;
				targetY = yPos - client.dragBaseY * 901897369
						+ 659768513 * client.dropTarget.animSeqB;
			}

			// This branch ends the drag: a drag that passed the dead zone runs the onStartDrag
			// script and may send a move, while an unmoved press is replayed as a click.
			if (!RequestQueue.handler.isIdle(894782024)) {
				ScriptEvent event;
				if (client.dragged) {
					OwnedAnimationController.closeOpenInterface(630834189);
					if (client.draggedWidget.onStartDrag != null) {
						event = new ScriptEvent();
						event.source = client.draggedWidget;
						event.mouseX = targetX * -1242498171;
						event.mouseY = targetY * -2118343107;
						event.target = client.hoverWidget;
						event.arguments = client.draggedWidget.onStartDrag;
						ScriptRunner.run(event, (byte) -9);
					}

					if (client.hoverWidget != null
							&& client.getWidgetOwner(client.draggedWidget) != null) {
						CacheManager2.sendMoveEntity(client.draggedWidget,
								client.hoverWidget, 1615694432);
					}
				} else if ((1 != client.clientSettingA * 131714627
						&& !SystemInfo.tickAndCheckTimer(234783466))
						|| -938768445 * ClientFlags.menuEntryCount <= 2) {
					if (SystemInfo.hasPendingEntries(-858065223)) {
						ScriptUtils.handleClickAt(client.dragOriginX
								* -1516595065 + client.pressX * -463325581,
								client.dragOriginY * -391122521
										+ client.pressY * 1786092467,
								679496215);
					}
				} else {
					ScriptUtils.handleClickAt(client.pressX * -463325581
							+ client.dragOriginX * -1516595065, client.pressY
							* 1786092467 + client.dragOriginY * -391122521,
							679496215);
				}

				// Clearing both fields ends the drag, so later calls skip the active branch.
				client.draggedWidget = null;
				client.dropTarget = null;
			} else {
				// The drag starts once the pointer leaves the dead zone after the delay
				if (JsCall.counter * -1336995119 > client.draggedWidget.ambientLight
						* 602642837) {
					int deltaX = xPos - client.dragOriginX * -1516595065;
					int deltaY = yPos - -391122521 * client.dragOriginY;
					// The dead zone is a square of half-width mapIconX: with 5, a move of 6 pixels
					// on either axis marks the drag as started.
					if (deltaX > client.draggedWidget.mapIconX * 1470608247
							|| deltaX < -(client.draggedWidget.mapIconX * 1470608247)
							|| deltaY > client.draggedWidget.mapIconX * 1470608247
							|| deltaY < -(client.draggedWidget.mapIconX * 1470608247)) {
						client.dragged = true;
					}
				}

				// Once started, onDrag runs on every call with the current target position.
				if (client.draggedWidget.onDrag != null && client.dragged) {
					ScriptEvent event = new ScriptEvent();
					event.source = client.draggedWidget;
					event.mouseX = targetX * -1242498171;
					event.mouseY = targetY * -2118343107;
					event.arguments = client.draggedWidget.onDrag;
					ScriptRunner.run(event, (byte) -67);
				}
			}
		} else if (-1336995119 * JsCall.counter > 1) {
			client.draggedWidget = null;
			client.dropTarget = null;
		}

	}

	static final void pushTileCoordinate(ScriptState state, int dummy) {
		int index = state.intStack[(state.intStackSize -= 1577301031)
				* 2028895127];

		WorldPosition position;
		// Only an index from 0 up to the path length reads the path offsets; with a length of 5,
		// index 2 adds pathX[2] and pathY[2] to the base position, and any other index uses the
		// fallback position.
		if (index < -906131483 * LocalPlayerHolder.localPlayer.pathLength
				&& index >= 0) {
			byte plane = LocalPlayerHolder.localPlayer.plane;
			WorldPosition playerPos = client.playerLocator.getPosition((byte) -116);
			int x = playerPos.localX * 1532636785
					+ LocalPlayerHolder.localPlayer.pathX[index];
			int y = playerPos.localY * -438699449
					+ LocalPlayerHolder.localPlayer.pathY[index];
			position = new WorldPosition(plane, x, y);
		} else {
			position = LocalPlayerHolder.localPlayer
					.getFallbackPosition((byte) 92);
		}

		// The position is packed into one int and pushed, replacing the index that was popped.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = position
				.pack((byte) -120);
	}
}
