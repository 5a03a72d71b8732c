/**
 * Sends four menu-action packets that carry the wrapped object type's code, and also holds several
 * static client routines: a sort of ItemSorter.items, two script-stack operations, a clear of
 * pending nodes and the per-frame drawing of overlays above actors. Each send method takes a
 * pooled OutgoingPacket of kind StatKind.PACKET_KIND, bound to the net handler's cipher, writes
 * objectType's code as an id and hands the packet to client.netHandler. drawEntityOverlays walks
 * the eligible actors and reads each one's client.screenPos after AbstractSoundOp.applyEntryState.
 * It stacks timed bars, head icons, friend-list markers and layered text bubbles upward from that
 * point. It then draws actor pairs, and finally draws the overhead labels it collected, pushed
 * apart so they do not overlap.
 */
public class MenuActionSender implements MenuAction {

    /**
     * Object type whose code every send method writes into its packet; the constructor sets it.
     */
    ObjectType2 objectType;

    /**
     * Only stores the type; nothing is sent until one of the four send methods is called.
     */
    MenuActionSender(ObjectType2 objectType) {
        this.objectType = objectType;
    }

    /**
     * Builds one packet carrying objectType's code and queues it; the other three send methods
     * repeat the same three steps.
     */
    @Override
    public void sendActionOne(int code) {
        // Takes a packet of kind StatKind.PACKET_KIND from PoolUtils, tied to the current cipher
        // of client.netHandler, so the id written next goes into its buffer.
        OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.PACKET_KIND, client.netHandler.cipher, 2042697197);
        // The object type's code is the only value this method writes into the packet.
        packet.buffer.writeId(this.objectType.getCode(-898165222), (byte) 0);
        // Hands the finished packet to client.netHandler; this method keeps no reference to it
        // afterwards.
        client.netHandler.queueOutgoingB(packet, 2021764730);
    }

    /**
     * Same steps as sendActionOne: take a pooled packet, write objectType's code, queue it on the
     * net handler.
     */
    @Override
    public void sendActionTwo() {
        OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.PACKET_KIND, client.netHandler.cipher, 2042697197);
        packet.buffer.writeId(this.objectType.getCode(-515553135), (byte) 0);
        client.netHandler.queueOutgoingB(packet, 2144221625);
    }

    /**
     * Same pooled-packet, write-code, queue sequence as the other send methods, with a different
     * queue argument.
     */
    @Override
    public void sendActionThree() {
        OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.PACKET_KIND, client.netHandler.cipher, 2042697197);
        packet.buffer.writeId(this.objectType.getCode(-91629959), (byte) 0);
        client.netHandler.queueOutgoingB(packet, 1999410775);
    }

    /**
     * Fourth variant of the same send sequence; the payload is again only objectType's code.
     */
    @Override
    public void sendActionFour() {
        OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.PACKET_KIND, client.netHandler.cipher, 2042697197);
        packet.buffer.writeId(this.objectType.getCode(-7585008), (byte) 0);
        client.netHandler.queueOutgoingB(packet, 2047294392);
    }

    /**
     * Sorts every entry of ItemSorter.items by the primary key and direction, then by the
     * secondary key and direction. It then rewinds sortCursor and drops cachedState, so nothing
     * afterwards reads keys or a cursor position left from before the sort.
     */
    public static void resetOverlayState(int sortKey, boolean ascending, int secondarySortKey,
                                         boolean secondaryAscending, byte dummy) {
        // Both bounds are inclusive, 0 to length - 1, so the whole array is sorted; an empty items
        // array gives an upper bound of -1.
        FriendListUtil.quickSortEntries(0, ItemSorter.items.length - 1, sortKey, ascending,
                secondarySortKey, secondaryAscending, 712969574);
        ItemSorter.sortCursor = 0;
        ItemSorter.cachedState = null;
    }

    /**
     * Pops one int, the packed component id, resolves its widget and the widget array of its
     * group, and passes both with the script state to ScriptOpcodes.applyActorFlag.
     */
    static final void runScriptWidgetOp(ScriptState state, int dummy) {
        // Shrinks intStackSize and reads the slot it then points at, so the component id is taken
        // off the top of the int stack.
        int componentId = state.intStack[(state.intStackSize -= 1577301031)
                * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(componentId,
                811816096);
        // componentId >> 16 keeps the upper bits as the group index; for example 0x00050003
        // selects Widget.widgetArrays[5].
        WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];

        // All further work happens in applyActorFlag; this method only resolves the widget and its
        // group array first.
        ScriptOpcodes.applyActorFlag(widget, widgetArray, state, (byte) -1);
    }

    /**
     * Draws, for each eligible actor, a column of overlays stacked upward from its screen
     * position, then the actor pairs, then the collected overhead labels. baseX and baseY shift
     * screen positions into the viewport; width and height form the clip rectangle restored after
     * each clipped draw; extentX and extentY are only forwarded to drawInventorySlot.
     * client.screenPos, client.readBuffer and the label arrays are shared scratch that this method
     * overwrites.
     */
    static final void drawEntityOverlays(int baseX, int baseY, int width, int height, int extentX,
                                         int extentY, int dummy) {
        // Number of active player slots; outside variant mode, positions 0 to playerCount - 1 are
        // players and later positions are NPCs.
        int playerCount = -448750597 * ActiveSlots.activeCount;
        int[] playerSlots = ActiveSlots.activeIndices;
        // Labels are gathered afresh on every call; the final loop draws only those stored during
        // this call.
        client.labelCount = 0;
        int entityCount;
        // In variant mode 1 the actors come from ClientCaches.mapEffectSlots instead of the player
        // and NPC lists, so the count is that array's length.
        if (1 == 306660591 * client.variantMode) {
            entityCount = ClientCaches.mapEffectSlots.length;
        } else {
            // Players first, then NPCs: with 3 players and 4 NPCs, positions 0 to 2 are players
            // and 3 to 6 map to npcIndices[0] to npcIndices[3].
            entityCount = playerCount + client.activeCount
                    * 454145475;
        }

        for (int index = 0; index < entityCount; index++) {
            Actor actor;
            // Stays null for players; the head-icon step below uses null to choose the player
            // branch.
            NpcDefinition npcDef = null;
            if (1 == client.variantMode * 306660591) {
                MapEffectSlot mapEffect = ClientCaches.mapEffectSlots[index];
                // Slots whose started flag is false are skipped.
                if (!mapEffect.started) {
                    continue;
                }
                actor = mapEffect.getEffect(-1173876858);
                // In this mode only actors whose owner key equals client.localKey are drawn.
                if (actor.ownerKey * 1122449267 != -1220979809 * client.localKey) {
                    continue;
                }

                // Only a configIndex of zero or more makes the actor be read as an Npc and its
                // definition resolved; otherwise npcDef stays null.
                if (mapEffect.configIndex * 1246749729 >= 0) {
                    npcDef = ((Npc) actor).definition;
                    // Definitions with variantIds are replaced by what resolveVariant returns for
                    // ScopeKind.filterA; a null result skips the actor.
                    if (npcDef.variantIds != null) {
                        npcDef = npcDef.resolveVariant(ScopeKind.filterA,
                                ScopeKind.filterA, 135420868);
                        if (npcDef == null) {
                            continue;
                        }
                    }
                }
            } else {
                if (index < playerCount) {
                    // client.players is indexed by slot, so the position in the active list is
                    // first mapped through playerSlots.
                    actor = client.players[playerSlots[index]];
                } else {
                    // NPCs are looked up by key in client.nodeTable, using the id at
                    // npcIndices[index - playerCount].
                    actor = (Actor) ((ObjectNode) client.nodeTable
                            .findNode(client.npcIndices[index - playerCount])).value;
                    npcDef = ((Npc) actor).definition;
                    // Same variant resolution as in variant mode; an NPC with no resolved variant
                    // draws nothing.
                    if (npcDef.variantIds != null) {
                        npcDef = npcDef.resolveVariant(ScopeKind.filterA,
                                ScopeKind.filterA, 135420868);
                        if (npcDef == null) {
                            continue;
                        }
                    }
                }
                // Actors with a negative hide counter are skipped. So are actors whose owner key
                // differs from the local key, unless they share the local player's type byte.
                // The type byte is the level (SceneEntity.plane, a byte), compared as the minimap does.
                if (actor.sortKey * 1026759303 < 0
                        || (1122449267 * actor.ownerKey != -1220979809
                        * client.localKey && actor.plane != LocalPlayerHolder.localPlayer.plane)) {
                    continue;
                }
            }
            // Runs before any read of client.screenPos for this actor; every check and draw below
            // uses screenPos[0] and screenPos[1] as they stand after this call.
            AbstractSoundOp.applyEntryState(actor, actor.getIdleAnim((byte) -59),
                    false, (byte) -1);
            // A negative screenPos[0] skips every overlay for the actor; written as a negated
            // test, a NaN value still passes.
            if (!(client.screenPos[0] < 0.0F)) {
                // Overhead text labels are collected only for actors where isHighQuality holds.
                if (actor.isHighQuality(-88725459)) {
                    RecordInfo overheadInfo = actor.getOverheadInfo(1188781006);
                    // Stops collecting once client.maxLabels labels are stored, so later actors'
                    // text is dropped for this frame.
                    if (overheadInfo != null
                            && (1178454451 * client.labelCount < client.maxLabels
                            * -1844129067)) {
                        // Stores half the text width, because the label is drawn centred on labelX
                        // and the overlap test uses labelX plus and minus this value.
                        client.labelWidths[1178454451 * client.labelCount] = AsyncRequestLoader.font
                                .getStringWidth(overheadInfo.getName(1026954719),
                                        (byte) -1) / 2;
                        // Taken before any bar or icon offset, so the label is anchored at the raw
                        // screen point.
                        client.labelX[client.labelCount
                                * 1178454451] = (int) client.screenPos[0];
                        client.labelY[client.labelCount * 1178454451] = (int) client.screenPos[1];
                        client.labelInfos[client.labelCount
                                * 1178454451] = overheadInfo;
                        // Counts the stored label; the final loop draws as many labels as this
                        // count gives.
                        client.labelCount -= 509211269;
                    }
                }
                // overlayY starts at the actor's screen y in viewport terms and only decreases;
                // each drawn bar, icon or marker subtracts its height plus a gap of 2.
                int overlayY = (int) (baseY + client.screenPos[1]);
                // Moves the start up by the font's offsetY-derived value before the first overlay
                // is placed.
                overlayY -= (1059138647
                        * AsyncRequestLoader.font.offsetY);
                boolean drewBar = false;
                // Bars are considered only for actors that are not hidden and have at least one
                // effect list.
                if (!actor.hidden && !actor.effectList.isEmpty(-1522252796)) {
                    TimedEntryList effect = (TimedEntryList) actor.effectList
                            .first(1760002085);
                    // Walks the actor's effect lists in order; each list with an entry for the
                    // current tick can add one bar above the previous one.
                    while (effect != null) {
                        TimedEntry entry = effect
                                .findEntryAt(client.currentTick * -2063394069, -276864920);
                        if (entry != null) {
                            ObjectModelSet modelSet = effect.modelSet;
                            // Looked up through playerSlots at the same index used for the actor
                            // list; only its flagC decides which sprite pair is used.
                            Player player = client.players[playerSlots[index]];

                            AbstractRasterizer backSprite;
                            AbstractRasterizer fillSprite;
                            // A player flagged with flagC uses the alternate pair of bar
                            // sprites.
                            if (player != null && player.flagC) {
                                backSprite = modelSet.getQuaternaryModel(
                                        ScriptUtils.toolkit, 531226979);
                                fillSprite = modelSet.getTertiaryModelAlt(
                                        ScriptUtils.toolkit, 1333219310);
                            } else {
                                backSprite = modelSet.getSecondaryModel(
                                        ScriptUtils.toolkit, 1920820130);
                                fillSprite = modelSet.getPrimaryModelByte(
                                        ScriptUtils.toolkit, (byte) -28);
                            }
                            // Both sprites are required; if either is missing the bar is skipped
                            // and drewBar stays false.
                            if (backSprite != null && fillSprite != null) {
                                // alpha 255 draws opaque; fillWidth -1 is only a starting value,
                                // as both branches below assign it.
                                int alpha = 255;
                                int fillWidth = -1;
                                // Ticks since the entry started.
                                int elapsed = client.currentTick * -2063394069
                                        - entry.startTime * -1073328725;
                                // Target fill width: the fill sprite's getClipTop value, used here
                                // as width, scaled by entry.extra out of 255. Example: width 30
                                // and extra 170 give 30 * 170 / 255 = 20.
                                int fullWidth = fillSprite.getClipTop()
                                        * (entry.extra * -749152083) / 255;
                                // While the entry's duration is still running, the fill moves from
                                // the start width toward the target width in proportion to elapsed
                                // time.
                                if (entry.duration
                                        * -1296485701 > elapsed) {
                                    // Rounds elapsed down to a multiple of modelSet.extraValue so
                                    // the bar moves in steps; a step of 0 keeps it at the start
                                    // width. Example: elapsed 17 with step 5 gives 15.
                                    int steppedElapsed = modelSet.extraValue
                                            * 1977578053 == 0 ? 0
                                            : (elapsed
                                            / (modelSet.extraValue * 1977578053)
                                            * (1977578053
                                            * modelSet.extraValue));
                                    // Start width, the same 0-to-255 scaling applied to
                                    // entry.value.
                                    int startWidth = fillSprite.getClipTop()
                                            * (entry.value * -593571333)
                                            / 255;
                                    // Linear interpolation: start 10, target 20, duration 50 and
                                    // stepped elapsed 25 give 25 * 10 / 50 + 10 = 15; integer
                                    // division rounds toward zero, also for a shrinking bar.
                                    fillWidth = (steppedElapsed * (fullWidth - startWidth))
                                            / (entry.duration
                                            * -1296485701) + startWidth;
                                } else {
                                    // Once the duration has passed, the bar holds its target width
                                    // and may fade out.
                                    fillWidth = fullWidth;
                                    // Ticks left in the fade period: modelSet.rotation plus the
                                    // duration minus elapsed time.
                                    int remaining = (673981877 * modelSet.rotation
                                            + entry.duration
                                            * -1296485701 - elapsed);
                                    // A negative brightness turns fading off and leaves alpha at
                                    // 255. Otherwise alpha = remaining * 256 / (rotation -
                                    // brightness); rotation 40, brightness 8 and remaining 16 give
                                    // 4096 / 32 = 128.
                                    if (1169356529
                                            * modelSet.brightness >= 0) {
                                        alpha = (remaining << 8)
                                                / ((673981877 * modelSet.rotation)
                                                - (1169356529
                                                * modelSet.brightness));
                                    }
                                }
                                // A bar with a target above zero is never clipped narrower than 2
                                // pixels, so a nearly empty bar stays visible.
                                if (-749152083 * entry.extra
                                        > 0
                                        && fillWidth < 2) {
                                    fillWidth = 2;
                                }
                                // getClipRight serves as the sprite height here and for every icon
                                // stacked below.
                                int barHeight = backSprite.getClipRight();
                                // Centres the bar on the actor: half the back sprite's width left
                                // of the actor's screen x.
                                int barX = (int) (client.screenPos[0] + baseX
                                        - (backSprite.getClipTop() >> 1));
                                // Moves up by the bar height before drawing, so the bar sits above
                                // whatever is already stacked.
                                overlayY -= barHeight;
                                // Alpha from 0 to 254 draws both sprites tinted, alpha in the top
                                // byte and all lower 24 bits set; 255 or more, or a negative
                                // value, draws them plain.
                                if (alpha >= 0 && alpha < 255) {
                                    int alphaBits = alpha << 24;
                                    int tint = alphaBits | 0xffffff;
                                    backSprite.drawDotScaled(barX, overlayY, 0, tint,
                                            1);
                                    // The clip limits the fill sprite to fillWidth pixels from
                                    // barX, which turns the full fill sprite into a partial bar
                                    // over the back sprite.
                                    ScriptUtils.toolkit.setClip(barX, overlayY,
                                            fillWidth + barX, overlayY + barHeight);
                                    fillSprite.drawDotScaled(barX, overlayY, 0, tint,
                                            1);
                                } else {
                                    backSprite.drawDot(barX, overlayY);
                                    ScriptUtils.toolkit.setClip(barX, overlayY,
                                            fillWidth + barX, barHeight + overlayY);
                                    fillSprite.drawDot(barX, overlayY);
                                }
                                // Restores the viewport clip; later drawing relies on it being the
                                // full rectangle again.
                                ScriptUtils.toolkit.setClip(baseX, baseY,
                                        baseX + width, baseY + height);
                                // Gap of 2 pixels before the next overlay.
                                overlayY -= 2;
                                drewBar = true;
                            }
                        } else if (effect.hasEntriesAt(-1839811107)) {
                            // A list with no entry for this tick is unlinked from actor.effectList
                            // when hasEntriesAt returns true.
                            effect.unlinkNode(-1982891497);
                        }
                        effect = (TimedEntryList) actor.effectList
                                .next(1991847282);
                    }
                }
                // With no bar drawn, overlayY still moves up by a height from
                // ColorSource.scenicDefinition plus 2.
                if (!drewBar) {
                    overlayY -= ColorSource.scenicDefinition.scaleY
                            * 2032804637 + 2;
                }
                if (!actor.hidden) {
                    // A null npcDef takes the player branch, whose two icon indices each use -1
                    // for no icon.
                    if (npcDef == null) {
                        Player player = (Player) actor;
                        if (-1 != 1253905781 * player.turnSpeed) {
                            // First player icon, from SpriteCache.headIconSprites, drawn 12 pixels
                            // left of the actor's screen x.
                            AbstractRasterizer headIcon = SpriteCache.headIconSprites[player.turnSpeed
                                    * 1253905781];
                            overlayY -= headIcon.getClipRight();
                            headIcon.drawDot(
                                    (int) (client.screenPos[0] + baseX - 12.0F),
                                    overlayY);
                            overlayY -= 2;
                        }
                        if (player.moveSpeed * 1249075047 != -1) {
                            // Second player icon, from SpriteGroupA.sprites, stacked above the
                            // first.
                            AbstractRasterizer headIcon = SpriteGroupA.sprites[1249075047
                                    * player.moveSpeed];
                            overlayY -= headIcon.getClipRight();
                            headIcon.drawDot(
                                    (int) (client.screenPos[0] + baseX - 12.0F),
                                    overlayY);
                            overlayY -= 2;
                        }
                    } else if (npcDef.spriteIndex
                            * 277354223 >= 0
                            && (npcDef.spriteIndex
                            * 277354223) < SpriteGroupA.sprites.length) {
                        AbstractRasterizer model = SpriteGroupA.sprites[277354223
                                * npcDef.spriteIndex];
                        overlayY -= model.getClipRight();
                        model.drawDot((int) (client.screenPos[0] + baseX
                                        - (model.getClipTop() >> 1)),
                                overlayY);
                        overlayY -= 2;
                    }
                }
                // For non-player actors, markers come from friend-list entries with rowCount 1
                // whose columnIndex equals this NPC's id.
                if (!(actor instanceof Player)) {
                    // Markers share one row; only the tallest decides how far overlayY moves,
                    // once, after the loop.
                    int iconHeight = 0;
                    FriendListUtil[] friendLists = client.friendListUtils;
                    for (int slot = 0; slot < friendLists.length; slot++) {
                        FriendListUtil friendList = friendLists[slot];
                        if (friendList != null
                                && 1 == friendList.rowCount * -441301535
                                && client.npcIndices[index - playerCount] == (1832544305
                                * friendList.columnIndex)) {
                            AbstractRasterizer icon = ActionType.rasterizers[-2059073759
                                    * friendList.pageOffset];
                            if (icon.getClipRight() > iconHeight) {
                                iconHeight = icon.getClipRight();
                            }
                            boolean visible;
                            // lastIndex 0 keeps the marker always shown; any other value makes it
                            // blink.
                            if (684208747 * friendList.lastIndex == 0) {
                                visible = true;
                            } else {
                                // Half-period in ticks of client.currentTick: getMillisPerCycle *
                                // 1000 / lastIndex / 2. Example: 20 * 1000 / 500 / 2 = 20, so the
                                // marker shows for 20 ticks and hides for 20.
                                int blinkWindow = ByteReader
                                        .getMillisPerCycle(506410277) * 1000
                                        / (684208747 * friendList.lastIndex)
                                        / 2;
                                visible = client.currentTick * -2063394069
                                        % (2 * blinkWindow) < blinkWindow;
                            }
                            if (visible) {
                                // Drawn with its bottom at overlayY, 12 pixels left of the actor's
                                // screen x.
                                icon.drawDot(
                                        (int) (client.screenPos[0] + baseX - 12.0F),
                                        overlayY - icon.getClipRight());
                            }
                        }
                    }
                    if (iconHeight > 0) {
                        overlayY -= iconHeight + 2;
                    }
                } else if (index >= 0) {
                    // Players take markers from entries with rowCount 10 whose columnIndex equals
                    // their slot; unlike NPC markers these do not blink.
                    int iconHeight = 0;
                    FriendListUtil[] friendLists = client.friendListUtils;
                    for (int slot = 0; slot < friendLists.length; slot++) {
                        FriendListUtil friendList = friendLists[slot];
                        if (friendList != null
                                && 10 == friendList.rowCount * -441301535
                                && playerSlots[index] == friendList.columnIndex * 1832544305) {
                            AbstractRasterizer icon = ActionType.rasterizers[-2059073759
                                    * friendList.pageOffset];
                            if (icon.getClipRight() > iconHeight) {
                                iconHeight = icon.getClipRight();
                            }
                            icon.drawDot(
                                    (int) (client.screenPos[0] + baseX - 12.0F),
                                    overlayY - icon.getClipRight());
                        }
                    }
                    if (iconHeight > 0) {
                        overlayY -= iconHeight + 2;
                    }
                }
                // Each layer of scenicDefinition is one timed text bubble per actor, read from the
                // parallel arrays tickTimes, ids, altIds, textIds and altTextIds at the same layer
                // index.
                for (int layer = 0; layer < (ColorSource.scenicDefinition.entryCount
                        * -128679731); layer++) {
                    int endTime = actor.tickTimes[layer];
                    int typeId = actor.ids[layer];
                    ObjectDefinition3 objectDefPrimary = null;
                    int duration = 0;
                    // A layer with a primary type shows only until its end time; a layer without
                    // one is skipped when its end time is negative.
                    if (typeId >= 0) {
                        if (endTime <= -2063394069 * client.currentTick) {
                            continue;
                        }
                        objectDefPrimary = CacheHolder2.definitionCache2
                                .getDefinitionForSlot(actor.ids[layer], 1618723396);
                        // duration is the primary definition's variant value, used as the number
                        // of ticks the bubble is shown.
                        duration = 859586037 * objectDefPrimary.variant;
                    } else if (endTime < 0) {
                        continue;
                    }
                    // A secondary type is optional; a negative altIds value means the bubble has
                    // only the primary part.
                    int altTypeId = actor.altIds[layer];
                    ObjectDefinition3 objectDefSecondary = null;
                    if (altTypeId >= 0) {
                        objectDefSecondary = CacheHolder2.definitionCache2.getDefinitionForSlot(altTypeId,
                                -1173237444);
                    }
                    // The bubble shows only during the last duration ticks before endTime: endTime
                    // 500 with duration 100 shows it from tick 400.
                    if (endTime - duration <= (client.currentTick
                            * -2063394069)) {
                        if (objectDefPrimary == null) {
                            // Clears a layer with no primary definition by setting its end time to
                            // -1, which the endTime < 0 check then skips on later frames.
                            actor.tickTimes[layer] = -1;
                        } else {
                            // Halves the idle-animation value and calls applyEntryState again
                            // before this layer reads screenPos.
                            int animFrameId = actor.getIdleAnim((byte) -110);
                            animFrameId /= 2;
                            AbstractSoundOp.applyEntryState(actor, animFrameId, false,
                                    (byte) -1);
                            // Per-layer offsets from scenicDefinition shift this bubble relative
                            // to the actor's point.
                            if (client.screenPos[0] > -1.0F) {
                                client.screenPos[0] += ColorSource.scenicDefinition.pointX[layer];
                                client.screenPos[1] += ColorSource.scenicDefinition.pointY[layer];
                                AbstractRasterizer firstSprite = null;
                                AbstractRasterizer secondSprite = null;
                                AbstractRasterizer thirdSprite = null;
                                AbstractRasterizer fourthSprite = null;
                                int firstWidth = 0;
                                int secondWidth = 0;
                                int thirdWidth = 0;
                                int fourthWidth = 0;
                                int firstOffset = 0;
                                int secondOffset = 0;
                                int thirdOffset = 0;
                                int fourthOffset = 0;
                                AbstractRasterizer altFirstSprite = null;
                                AbstractRasterizer altSecondSprite = null;
                                AbstractRasterizer altThirdSprite = null;
                                AbstractRasterizer altFourthSprite = null;
                                int altFirstWidth = 0;
                                int altSecondWidth = 0;
                                int altThirdWidth = 0;
                                int altFourthWidth = 0;
                                int altFirstOffset = 0;
                                int altSecondOffset = 0;
                                int altThirdOffset = 0;
                                int altFourthOffset = 0;
                                // Each of up to four sprites records its width from getClipTop and
                                // the first readPixels value, which is subtracted from its x when
                                // drawn.
                                firstSprite = objectDefPrimary.getFirstImage(
                                        ScriptUtils.toolkit, 1014675372);
                                if (firstSprite != null) {
                                    firstWidth = firstSprite.getClipTop();
                                    // client.readBuffer is shared; element 0 is read straight
                                    // after each readPixels call, before the next sprite's call
                                    // overwrites it.
                                    firstSprite.readPixels(client.readBuffer);
                                    firstOffset = client.readBuffer[0];
                                }
                                secondSprite = objectDefPrimary.getSecondImage(
                                        ScriptUtils.toolkit, 2137242167);
                                if (secondSprite != null) {
                                    secondWidth = secondSprite.getClipTop();
                                    secondSprite.readPixels(client.readBuffer);
                                    secondOffset = client.readBuffer[0];
                                }
                                thirdSprite = objectDefPrimary
                                        .getThirdImageCopy(ScriptUtils.toolkit,
                                                775095171);
                                if (thirdSprite != null) {
                                    thirdWidth = thirdSprite.getClipTop();
                                    thirdSprite.readPixels(client.readBuffer);
                                    thirdOffset = client.readBuffer[0];
                                }
                                fourthSprite = objectDefPrimary
                                        .getFourthImageWithFlag(
                                                ScriptUtils.toolkit, (byte) 36);
                                if (fourthSprite != null) {
                                    fourthWidth = fourthSprite.getClipTop();
                                    fourthSprite.readPixels(client.readBuffer);
                                    fourthOffset = client.readBuffer[0];
                                }
                                // The secondary definition's four sprites are read the same way,
                                // into their own variables.
                                if (objectDefSecondary != null) {
                                    altFirstSprite = objectDefSecondary
                                            .getFirstImage(ScriptUtils.toolkit,
                                                    1696013186);
                                    if (altFirstSprite != null) {
                                        altFirstWidth = altFirstSprite.getClipTop();
                                        altFirstSprite.readPixels(client.readBuffer);
                                        altFirstOffset = client.readBuffer[0];
                                    }
                                    altSecondSprite = objectDefSecondary
                                            .getSecondImage(ScriptUtils.toolkit,
                                                    1606251225);
                                    if (altSecondSprite != null) {
                                        altSecondWidth = altSecondSprite.getClipTop();
                                        altSecondSprite.readPixels(client.readBuffer);
                                        altSecondOffset = client.readBuffer[0];
                                    }
                                    altThirdSprite = objectDefSecondary
                                            .getThirdImageCopy(
                                                    ScriptUtils.toolkit,
                                                    -382568372);
                                    if (altThirdSprite != null) {
                                        altThirdWidth = altThirdSprite.getClipTop();
                                        altThirdSprite.readPixels(client.readBuffer);
                                        altThirdOffset = client.readBuffer[0];
                                    }
                                    altFourthSprite = objectDefSecondary
                                            .getFourthImageWithFlag(
                                                    ScriptUtils.toolkit,
                                                    (byte) -12);
                                    if (altFourthSprite != null) {
                                        altFourthWidth = altFourthSprite.getClipTop();
                                        altFourthSprite.readPixels(client.readBuffer);
                                        altFourthOffset = client.readBuffer[0];
                                    }
                                }
                                // Both parts start with the default renderer and metrics.
                                TaggedTextRenderer primaryTextRenderer = ChatOverlayRenderer.textRenderer;
                                TaggedTextRenderer secondaryTextRenderer = ChatOverlayRenderer.textRenderer;
                                Font3 ttfAlt = MinimapMarkers.font;
                                Font3 img3Alt = MinimapMarkers.font;
                                int fontId = objectDefPrimary.scale
                                        * 1893657119;
                                // A font id from the definition replaces the defaults only when
                                // both renderer and metrics load, so text is measured with the
                                // font used to draw it.
                                if (fontId >= 0) {
                                    TaggedTextRenderer fetchedTTF = (TaggedTextRenderer) WindowState.windowHolder
                                            .getFontRenderer(ScriptUtils.toolkit, fontId,
                                                    true, objectDefPrimary.hasExtra,
                                                    -1679543323);
                                    Font3 fetchedImg3 = WindowState.windowHolder
                                            .getFontMetrics(ScriptUtils.toolkit, fontId,
                                                    -2117254580);
                                    if (fetchedTTF != null && fetchedImg3 != null) {
                                        primaryTextRenderer = fetchedTTF;
                                        ttfAlt = fetchedImg3;
                                    }
                                }
                                // Same font lookup for the secondary part, with its own scale and
                                // hasExtra.
                                if (objectDefSecondary != null) {
                                    fontId = (1893657119
                                            * objectDefSecondary.scale);
                                    if (fontId >= 0) {
                                        TaggedTextRenderer fetchedTTF = (TaggedTextRenderer) WindowState.windowHolder
                                                .getFontRenderer(ScriptUtils.toolkit,
                                                        fontId, true,
                                                        objectDefSecondary.hasExtra,
                                                        -1679543323);
                                        Font3 fetchedImg3 = WindowState.windowHolder
                                                .getFontMetrics(ScriptUtils.toolkit,
                                                        fontId, -2085350543);
                                        if (fetchedTTF != null
                                                && fetchedImg3 != null) {
                                            secondaryTextRenderer = fetchedTTF;
                                            img3Alt = fetchedImg3;
                                        }
                                    }
                                }
                                int x;
                                String secondaryTextV2 = null;
                                int secondaryTextWidth = 0;
                                // Text width comes from the metrics paired with the renderer, so
                                // layout matches what is drawn.
                                String text = objectDefPrimary.formatText(
                                        actor.textIds[layer], -1275178863);
                                int textWidth = (ttfAlt.getStringWidth(text, (byte) -1));
                                if (objectDefSecondary != null) {
                                    secondaryTextV2 = objectDefSecondary
                                            .formatText(
                                                    actor.altTextIds[layer],
                                                    -1275178863);
                                    secondaryTextWidth = (img3Alt
                                            .getStringWidth(secondaryTextV2,
                                                    (byte) -1));
                                }
                                // The middle sprite tiles under the text: repeatCount = 1 +
                                // textWidth / secondWidth; text 45 with tile 10 gives 5 tiles, 50
                                // pixels.
                                int repeatCount = 0;
                                int altRepeatCount = 0;
                                if (secondWidth > 0) {
                                    repeatCount = 1 + textWidth / secondWidth;
                                }
                                if (objectDefSecondary != null) {
                                    if (altSecondWidth > 0) {
                                        altRepeatCount = 1 + secondaryTextWidth / altSecondWidth;
                                    }
                                }
                                // Lay the sprites out left to right and keep each part's x position
                                x = 0;
                                int firstX = x;
                                if (firstWidth > 0) {
                                    x += firstWidth;
                                }
                                // A gap of 2 follows the first sprite, even when that sprite is
                                // missing.
                                x += 2;
                                int thirdX = x;
                                if (thirdWidth > 0) {
                                    x += thirdWidth;
                                }
                                int secondX = x;
                                int textX = x;
                                if (secondWidth > 0) {
                                    x += repeatCount * secondWidth;
                                    // Centres the text over the tiles: 50 pixels of tiles and 45
                                    // of text start it 2 pixels in.
                                    textX += (repeatCount * secondWidth - textWidth) / 2;
                                } else {
                                    // With no middle sprite, the text itself takes its own width.
                                    x += textWidth;
                                }
                                int fourthX = x;
                                if (fourthWidth > 0) {
                                    x += fourthWidth;
                                }
                                int altFirstX = 0;
                                int altThirdX = 0;
                                int altSecondX = 0;
                                int altFourthX = 0;
                                int altTextX = 0;
                                // The secondary part follows after a gap of 2 and is laid out like
                                // the primary.
                                if (objectDefSecondary != null) {
                                    x += 2;
                                    altFirstX = x;
                                    if (altFirstWidth > 0) {
                                        x += altFirstWidth;
                                    }
                                    x += 2;
                                    altThirdX = x;
                                    if (altThirdWidth > 0) {
                                        x += altThirdWidth;
                                    }
                                    altSecondX = x;
                                    altTextX = x;
                                    if (altSecondWidth > 0) {
                                        x += altRepeatCount * altSecondWidth;
                                        altTextX += (altRepeatCount * altSecondWidth - secondaryTextWidth) / 2;
                                    } else {
                                        x += secondaryTextWidth;
                                    }
                                    altFourthX = x;
                                    if (altFourthWidth > 0) {
                                        x += altFourthWidth;
                                    }
                                }
                                // Ticks until the layer ends; over the bubble's life it falls from
                                // duration toward 0.
                                int remainingTime = ((actor.tickTimes[layer]
                                        - client.currentTick * -2063394069));
                                // Horizontal drift, scaleMode minus scaleMode * remaining /
                                // variant; scaleMode 20, variant 100 and remaining 25 give 20 - 5
                                // = 15.
                                int shiftX = (objectDefPrimary.scaleMode
                                        * 1085793433
                                        - (remainingTime
                                        * (1085793433
                                        * objectDefPrimary.scaleMode)
                                        / (objectDefPrimary.variant
                                        * 859586037)));
                                // Vertical drift, padding * remaining / variant - padding; padding
                                // 30, variant 100 and remaining 25 give 7 - 30 = -23, which moves
                                // the bubble up as time passes.
                                int shiftY = (objectDefPrimary.padding
                                        * 1758068541
                                        * remainingTime
                                        / (objectDefPrimary.variant
                                        * 859586037)
                                        + -(1758068541
                                        * objectDefPrimary.padding));
                                // Centres the total laid-out width x on the actor, then adds the
                                // drift.
                                int drawX = (int) (shiftX + (client.screenPos[0]
                                        + baseX - (x >> 1)));
                                int spriteY = (int) (client.screenPos[1] + baseY
                                        - 12.0F + shiftY);
                                // Text is placed 15 below the sprite row plus the definition's
                                // rotation-derived offset.
                                int textY = 15 + spriteY + (-1040679559
                                        * objectDefPrimary.rotation);
                                int altTextY = 0;
                                if (objectDefSecondary != null) {
                                    altTextY = (15 + spriteY
                                            + (objectDefSecondary.rotation
                                            * -1040679559));
                                }
                                // A negative offset leaves the bubble opaque; otherwise fadeAlpha
                                // = remaining * 256 / (variant - offset), so remaining 10, variant
                                // 100 and offset 80 give 2560 / 20 = 128.
                                int fadeAlpha = 255;
                                if (objectDefPrimary.offset
                                        * -383367935 >= 0) {
                                    fadeAlpha = (remainingTime << 8)
                                            / ((objectDefPrimary.variant
                                            * 859586037)
                                            - (objectDefPrimary.offset
                                            * -383367935));
                                }
                                // Only values 0 to 254 draw tinted, which happens once fewer than
                                // about variant - offset ticks remain; larger values draw opaque.
                                if (fadeAlpha >= 0 && fadeAlpha < 255) {
                                    int alphaBits = fadeAlpha << 24;
                                    int tint = alphaBits | 0xffffff;
                                    if (firstSprite != null) {
                                        firstSprite.drawDotScaled(drawX + firstX
                                                - firstOffset, spriteY, 0, tint, 1);
                                    }
                                    if (thirdSprite != null) {
                                        thirdSprite.drawDotScaled(thirdX + drawX
                                                - thirdOffset, spriteY, 0, tint, 1);
                                    }
                                    if (secondSprite != null) {
                                        for (int repeat = 0; (repeat
                                                < repeatCount); repeat++) {
                                            secondSprite.drawDotScaled(repeat * secondWidth
                                                            + (secondX + drawX - secondOffset),
                                                    spriteY, 0, tint, 1);
                                        }
                                    }
                                    if (fourthSprite != null) {
                                        fourthSprite.drawDotScaled(drawX + fourthX
                                                - fourthOffset, spriteY, 0, tint, 1);
                                    }
                                    // Text colour is the definition's extraValue-derived value
                                    // with the fade alpha ORed into the top byte.
                                    primaryTextRenderer.drawLeftAlignedB(text,
                                            drawX + textX, textY,
                                            objectDefPrimary.extraValue
                                                    * -816850107 | alphaBits,
                                            0, 1477975846);
                                    if (objectDefSecondary != null) {
                                        if (altFirstSprite != null) {
                                            altFirstSprite.drawDotScaled(drawX + altFirstX
                                                    - altFirstOffset, spriteY, 0, tint, 1);
                                        }
                                        if (altThirdSprite != null) {
                                            altThirdSprite.drawDotScaled(drawX + altThirdX
                                                    - altThirdOffset, spriteY, 0, tint, 1);
                                        }
                                        if (altSecondSprite != null) {
                                            for (int repeat = 0; repeat < altRepeatCount; repeat++) {
                                                altSecondSprite.drawDotScaled(
                                                        altSecondWidth * repeat
                                                                + (drawX + altSecondX - altSecondOffset),
                                                        spriteY, 0, tint, 1);
                                            }
                                        }
                                        if (altFourthSprite != null) {
                                            altFourthSprite.drawDotScaled(
                                                    (drawX + altFourthX) - altFourthOffset, spriteY,
                                                    0, tint, 1);
                                        }
                                        secondaryTextRenderer.drawLeftAlignedB(
                                                secondaryTextV2, drawX + altTextX,
                                                altTextY, objectDefSecondary.extraValue
                                                        * -816850107 | alphaBits,
                                                0, -1572084163);
                                    }
                                } else {
                                    if (firstSprite != null) {
                                        firstSprite.drawDot(drawX + firstX - firstOffset,
                                                spriteY);
                                    }
                                    if (thirdSprite != null) {
                                        thirdSprite.drawDot(thirdX + drawX - thirdOffset,
                                                spriteY);
                                    }
                                    if (secondSprite != null) {
                                        for (int repeat = 0; (repeat
                                                < repeatCount); repeat++) {
                                            secondSprite.drawDot(repeat * secondWidth
                                                    + (drawX + secondX - secondOffset), spriteY);
                                        }
                                    }
                                    if (fourthSprite != null) {
                                        fourthSprite.drawDot(fourthX + drawX - fourthOffset,
                                                spriteY);
                                    }
                                    // The opaque path sets the top byte to 0xff on the text value
                                    // instead.
                                    primaryTextRenderer.drawLeftAlignedB(text,
                                            drawX + textX, textY,
                                            (-816850107 * objectDefPrimary.extraValue
                                                    | 0xff000000),
                                            0, 1653519419);
                                    if (objectDefSecondary != null) {
                                        if (altFirstSprite != null) {
                                            altFirstSprite.drawDot(altFirstX + drawX - altFirstOffset,
                                                    spriteY);
                                        }
                                        if (altThirdSprite != null) {
                                            altThirdSprite.drawDot(altThirdX + drawX - altThirdOffset,
                                                    spriteY);
                                        }
                                        if (altSecondSprite != null) {
                                            for (int repeat = 0; (repeat
                                                    < altRepeatCount); repeat++) {
                                                altSecondSprite.drawDot(altSecondX + drawX
                                                        - altSecondOffset + altSecondWidth * repeat, spriteY);
                                            }
                                        }
                                        if (altFourthSprite != null) {
                                            altFourthSprite.drawDot(
                                                    drawX + altFourthX - altFourthOffset, spriteY);
                                        }
                                        secondaryTextRenderer.drawLeftAlignedB(
                                                secondaryTextV2, altTextX + drawX,
                                                altTextY,
                                                (objectDefSecondary.extraValue
                                                        * -816850107 | 0xff000000),
                                                0, -815273037);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Ids below 2048 index client.players; larger ids are node keys offset by 2048, so 2050
        // looks up key 2.
        for (int pairIndex = 0; pairIndex < client.extraActorCount * 1342755703; pairIndex++) {
            int idA = client.actorIdsA[pairIndex];
            int idB = client.actorIdsB[pairIndex];
            Actor actorA;
            if (idA < 2048) {
                actorA = client.players[idA];
            } else {
                actorA = (Actor) ((ObjectNode) client.nodeTable.findNode(idA - 2048)).value;
            }
            Actor actorB;
            if (idB < 2048) {
                actorB = client.players[idB];
            } else {
                actorB = (Actor) ((ObjectNode) client.nodeTable.findNode(idB - 2048)).value;
            }
            // actorA.tick is changed in place by this expression and the new value is passed on,
            // so this call alters actor state every frame.
            DualCacheDefinitionLoader.drawInventorySlot(actorA, actorB,
                    (actorA.tick -= 613378725) * -1522897619, baseX, baseY, width, height, extentX,
                    extentY, (byte) 32);
        }
        // Height of one label line plus 2 pixels of spacing, used by the overlap test below.
        int labelHeight = 1059138647 * AsyncRequestLoader.font.offsetY
                + AsyncRequestLoader.font.offsetX * 676311353 + 2;
        for (int label = 0; label < 1178454451 * client.labelCount; label++) {
            int posX = client.labelX[label];
            int posY = client.labelY[label];
            int halfWidth = client.labelWidths[label];
            // Push the label upwards until it no longer overlaps an earlier one
            boolean moved = true;
            // Repeats until a full pass moves nothing, because moving above one label can create
            // overlap with another earlier one; only earlier labels are compared, so the first
            // label never moves.
            while (moved) {
                moved = false;
                for (int other = 0; other < label; other++) {
                    // Overlap means the vertical bands, padded by 2, and the horizontal extents
                    // both intersect; the last condition allows only upward moves, so the loop
                    // ends.
                    if (posY + 2 > client.labelY[other] - labelHeight
                            && posY - labelHeight < 2 + client.labelY[other]
                            && (posX - halfWidth < (client.labelX[other]
                            + client.labelWidths[other]))
                            && (posX + halfWidth > (client.labelX[other]
                            - client.labelWidths[other]))
                            && client.labelY[other] - labelHeight < posY) {
                        posY = client.labelY[other] - labelHeight;
                        moved = true;
                    }
                }
            }
            // Written back so later labels test against the moved position.
            client.labelY[label] = posY;
            String labelName = client.labelInfos[label].getName(1026954719);

            // With clientSettingB 0 each label uses its own colour and effect; any other value
            // draws every label plainly in one fixed colour.
            if (-1652818861 * client.clientSettingB == 0) {
                int color = 16776960;
                int colorId = client.labelInfos[label].getId(-2140134419);
                // Ids below 6 take their colour from client.labelColors; ids above 11 keep the
                // default.
                if (colorId < 6) {
                    color = client.labelColors[colorId];
                }
                // Ids 6 to 8 switch between two values every 10 counts of client.localKey modulo
                // 20.
                if (colorId == 6) {
                    color = -1220979809 * client.localKey % 20 < 10 ? 16711680 : 16776960;
                }
                if (7 == colorId) {
                    color = -1220979809 * client.localKey % 20 < 10 ? 255 : 65535;
                }
                if (colorId == 8) {
                    color = -1220979809 * client.localKey % 20 < 10 ? 45056 : 8454016;
                }
                if (9 == colorId) {
                    // progress runs from 0 to 150 as getFlags falls from getCount to 0: flags 40
                    // of count 60 give 150 - 100 = 50.
                    int progress = 150 - client.labelInfos[label].getFlags((byte) 93)
                                    * 150
                                    / (client.labelInfos[label]
                                    .getCount(-1974889666));
                    // Three 50-step segments; progress * 1280 raises the middle byte by 5 per
                    // step, so progress 20 adds 25600.
                    if (progress < 50) {
                        color = 16711680 + progress * 1280;
                    } else if (progress < 100) {
                        color = 16776960 - (progress - 50) * 327680;
                    } else if (progress < 150) {
                        color = 65280 + (progress - 100) * 5;
                    }
                }
                if (colorId == 10) {
                    int progress = 150 - client.labelInfos[label].getFlags((byte) 28)
                                    * 150
                                    / (client.labelInfos[label]
                                    .getCount(-1974889666));
                    if (progress < 50) {
                        // Same three-segment scheme with different starting values and step sizes
                        // per segment.
                        color = 16711680 + progress * 5;
                    } else if (progress < 100) {
                        color = 16711935 - (progress - 50) * 327680;
                    } else if (progress < 150) {
                        color = 255 + (progress - 100) * 327680 - (progress - 100) * 5;
                    }
                }
                if (11 == colorId) {
                    int progress = 150 - client.labelInfos[label].getFlags((byte) -86)
                                    * 150
                                    / (client.labelInfos[label]
                                    .getCount(-1974889666));
                    if (progress < 50) {
                        // 327685 per step lowers both the top and bottom colour bytes by 5 at
                        // once.
                        color = 16777215 - progress * 327685;
                    } else if (progress < 100) {
                        color = 65280 + (progress - 50) * 327685;
                    } else if (progress < 150) {
                        color = 16777215 - 327680 * (progress - 100);
                    }
                }
                // Forces an opaque top byte before drawing.
                color |= 0xff000000;
                int effectId = (client.labelInfos[label]
                        .getSlotAlt(172325790));
                // effectId picks the text animation; 0 draws the label centred and still.
                if (effectId == 0) {
                    SpriteCache.textRenderer.drawCenteredRight(labelName,
                            baseX + posX, posY + baseY, color, -16777216,
                            1671799177);
                }
                if (effectId == 1) {
                    // Effects 1 to 3 receive client.localKey's value as an extra argument to the
                    // renderer.
                    SpriteCache.textRenderer.drawWaveCentered(labelName,
                            baseX + posX, posY + baseY, color, -16777216,
                            -1220979809 * client.localKey, 880897462);
                }
                if (2 == effectId) {
                    SpriteCache.textRenderer.drawDoubleWaveCentered(labelName,
                            posX + baseX, baseY + posY, color, -16777216,
                            -1220979809 * client.localKey, 2039958723);
                }
                if (3 == effectId) {
                    int progress = 150 - client.labelInfos[label].getFlags((byte) -35)
                                    * 150
                                    / (client.labelInfos[label]
                                    .getCount(-1974889666));
                    SpriteCache.textRenderer.drawFadeWaveCentered(labelName,
                            posX + baseX, baseY + posY, color, -16777216,
                            client.localKey * -1220979809, progress, 39443431);
                }
                if (4 == effectId) {
                    int progress = 150 - client.labelInfos[label].getFlags((byte) -72)
                                    * 150
                                    / (client.labelInfos[label]
                                    .getCount(-1974889666));
                    // Scroll grows from 0 to text width + 100 over progress 0 to 150; width 60 and
                    // progress 75 give 75 * 160 / 150 = 80.
                    int scroll = progress
                            * (AsyncRequestLoader.font.getStringWidth(labelName,
                            (byte) -1) + 100) / 150;
                    // Clips to a 100-pixel window centred on the label x, so the text scrolls
                    // through it from right to left.
                    ScriptUtils.toolkit.setClip(baseX + posX - 50, baseY,
                            50 + (posX + baseX), height + baseY);
                    SpriteCache.textRenderer.drawLeftAlignedB(labelName,
                            posX + baseX + 50 - scroll, baseY + posY, color,
                            -16777216, 1010735089);
                    // Restores the full viewport clip.
                    ScriptUtils.toolkit.setClip(baseX, baseY, width + baseX,
                            baseY + height);
                }
                if (5 == effectId) {
                    int progress = 150 - client.labelInfos[label].getFlags((byte) -18)
                                    * 150
                                    / (client.labelInfos[label]
                                    .getCount(-1974889666));
                    int bounce = 0;
                    // Bounce is -25 at progress 0, rising to 0 by 25, stays 0 until 125, then
                    // grows to 24 at 149, so the text slides in from above and out below.
                    if (progress < 25) {
                        bounce = progress - 25;
                    } else if (progress > 125) {
                        bounce = progress - 125;
                    }
                    int fontHeight = (676311353
                            * AsyncRequestLoader.font.offsetX)
                            + (AsyncRequestLoader.font.offsetY
                            * 1059138647);
                    // Vertical clip from just above the label line to 5 below it, hiding the text
                    // while it slides.
                    ScriptUtils.toolkit.setClip(baseX, posY + baseY - fontHeight - 1,
                            baseX + width, baseY + posY + 5);
                    SpriteCache.textRenderer.drawCenteredRight(labelName,
                            posX + baseX, posY + baseY + bounce, color, -16777216,
                            -246581377);
                    ScriptUtils.toolkit.setClip(baseX, baseY, width + baseX,
                            baseY + height);
                }
            } else {
                // Plain centred drawing with the same fixed colour for every label.
                SpriteCache.textRenderer.drawCenteredRight(labelName,
                        posX + baseX, posY + baseY, -256, -16777216, 1038227201);
            }
        }
    }

    /**
     * Pops the top of the object stack into objectLocals at the slot named by the current
     * instruction's int operand.
     */
    static final void popObjectLocal(ScriptState state, byte dummy) {
        state.objectLocals[(state.intOperands[(-800229703
                * state.pc)])] = (state.objectStack[(state.objectStackSize -= 1803340247)
                * -443336217]);
    }

    /**
     * Empties client.pendingNodes in place; the same collection object stays in use.
     */
    static void clearPlayerList(int dummy) {
        client.pendingNodes.clear(1158484039);
    }
}
