/*
 * Matches a stored key code and modifier pair against a batch of input events, and also holds
 * several static client routines that work on shared global state. The three check methods scan
 * the given event array and succeed on the first event whose key code and modifiers both equal the
 * stored pair; the pair is built from two unsigned bytes read from a packet buffer.
 * processChatInput drains the client's queued key events into a chat line editor, runs queued
 * script lines with timed pauses, and handles clipboard copy and paste. setPerspective pops three
 * integers from a script stack to set camera view angles. loadSceneState is meant to be called
 * repeatedly, and each call performs the one map loading stage selected by a shared progress
 * value.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Requirement check that is satisfied when any event in the given range carries the same key code
 * and modifier state as this instance.
 */
public class KeyPairCondition implements RequirementCheck {
    /**
     * Key code to match, held in the scaled form written by the constructor and read only through
     * the expressions in the checks.
     */
    int opcode;
    /**
     * Modifier state to match, held in the same scaled form as opcode.
     */
    int argument;
    public static Archive archive;

    @Override
    public boolean meetsRequirements(RequirementContext toolbar, CharacterInput[] windows, int windowCount, ScriptOpcodes2 component) {
        // Both windowCount and the array length bound the scan, so a count larger than the array
        // never indexes past its end, and a count of zero or less returns false at once.
        for (int i = 0; i < windowCount && i < windows.length; i++) {
            CharacterInput win = windows[i];
            // Null slots are skipped. Both the key code and the modifiers must match, and the
            // first match ends the scan.
            if (win != null && win.getKeyCode((byte) 11) == -703511277 * opcode && win.getModifiers(-1933346148) == argument * -2142424095) return true;
        }
        return false;
    }

    @Override
    public boolean meetsRequirementsWithExtra(RequirementContext toolbar, CharacterInput[] windows, int windowCount, ScriptOpcodes2 component, int position) {
        for (int i = 0; i < windowCount && i < windows.length; i++) {
            CharacterInput win = windows[i];
            // Same matching rule as meetsRequirements; the position argument does not change the
            // result.
            if (win != null && win.getKeyCode((byte) 93) == -703511277 * opcode && win.getModifiers(-1460368974) == argument * -2142424095) return true;
        }
        return false;
    }

    @Override
    public boolean meetsRequirementsAlt(RequirementContext toolbar, CharacterInput[] windows, int windowCount, ScriptOpcodes2 component) {
        for (int i = 0; i < windowCount && i < windows.length; i++) {
            CharacterInput win = windows[i];
            // Same matching rule as meetsRequirements.
            if (win != null && win.getKeyCode((byte) -86) == -703511277 * opcode && win.getModifiers(-1111227270) == argument * -2142424095) return true;
        }
        return false;
    }

    /**
     * Stores both values in the scaled form the checks compare against; callers pass the raw
     * values, as readPair does.
     */
    KeyPairCondition(int opcodeValue, int argumentValue) {
        opcode = 601705755 * opcodeValue;
        argument = argumentValue * -258584543;
    }

    static KeyPairCondition readPair(PacketBuffer stream) {
        // The key code byte comes first in the stream and the modifier byte second, so swapping
        // these reads would swap the fields. Each value is unsigned, from 0 to 255.
        int opcode = stream.readUnsignedByte(-1130636365);
        int argument = stream.readUnsignedByte(-1130636365);
        return new KeyPairCondition(opcode, argument);
    }

    static KeyPairCondition readPairCopy(PacketBuffer stream) {
        // Reads the same two-byte layout as readPair and builds an equal condition.
        int opcode = stream.readUnsignedByte(-1130636365);
        int argument = stream.readUnsignedByte(-1130636365);
        return new KeyPairCondition(opcode, argument);
    }

    static final void resetOutput(ScriptState state, int i) {
        ClientComponents.clientComponent.reset(572656871);
    }

    static final void setPerspective(ScriptState state, short i) throws ControllerStateException {
        // Pops three integers at once. The values are then read from the new stack top upward:
        // width, height, then the depth divisor.
        state.intStackSize -= 436935797;
        int width = state.intStack[state.intStackSize * 2028895127];
        int height = state.intStack[1 + state.intStackSize * 2028895127];
        int dim3 = state.intStack[state.intStackSize * 2028895127 + 2];
        // Each angle is twice the arctangent of half the extent over the depth, in radians. For
        // example, width 512 and dim3 256 give 2 * atan(1), about 1.571. The division is floating
        // point, so a dim3 of zero does not throw: a positive width then yields an angle of pi,
        // and a zero width yields NaN.
        float horizontalFov = (float) (2.0 * Math.atan(width / 2.0F / dim3));
        float verticalFov = (float) (2.0 * Math.atan(height / 2.0F / dim3));
        CameraState.camera.setAngleRange(horizontalFov, verticalFov, 257794866);
    }

    static void processChatInput(byte i) {
        // Raises alpha a step on each call until the compared value reaches 102.
        if (204068093 * ChatBuffer.alpha < 102) ChatBuffer.alpha += 601321982;
        // Script lines run in order; a "pause" line delays the remaining lines.
        if (ChatBuffer.pendingScriptIndex * 1459594847 != -1 && ChatBuffer.pauseEndTime * -2000173235612978033L < TimeClock.getAdjustedTimeAt(-944443762)) {
            // Resumes from the saved line index and runs lines until the array ends or a pause
            // line is found.
            for (int lineIndex = ChatBuffer.pendingScriptIndex * 1459594847; lineIndex < StartupQueue.startupArgs.length; lineIndex++) {
                if (StartupQueue.startupArgs[lineIndex].startsWith("pause")) {
                    // Default used when no number follows the keyword. For "pause" alone,
                    // substring(6) throws and the catch keeps 5, while "pause 3" parses to 3.
                    int seconds = 5;
                    try {
                        seconds = Integer.parseInt(StartupQueue.startupArgs[lineIndex].substring(6));
                    } catch (Exception exception) {
                    }
                    ParamTextResolver.appendLogLines("Pausing for " + seconds + " seconds...", 1468322118);
                    // Saves the index just after the pause line, so the next call that passes the
                    // time check resumes there.
                    ChatBuffer.pendingScriptIndex = 268055967 * (1 + lineIndex);
                    // The end time is the current adjusted time plus seconds * 1000, and the outer
                    // check compares against it, so script lines wait until that time has passed.
                    ChatBuffer.pauseEndTime = (TimeClock.getAdjustedTimeAt(-1030332757) + seconds * 1000) * -3387951815717344657L;
                    // Returning here also skips the scroll and key handling below, so queued key
                    // events stay queued until a later call.
                    return;
                }
                // Any other line is put into the input text and submitted as if it had been typed.
                ChatBuffer.inputText = StartupQueue.startupArgs[lineIndex];
                CommandSubmitter.submitInput(false, (byte) 1);
            }
            // Reached only after the last remaining line ran without a pause.
            ChatBuffer.pendingScriptIndex = -268055967;
        }
        if (1672758959 * client.pendingScroll != 0) {
            // Applies the queued scroll amount, then clamps the offset so it stays below the line
            // count and not under zero. The pending amount is cleared so it applies only once.
            ChatBuffer.scrollOffset -= client.pendingScroll * -1107931915;
            if (1642068191 * ChatBuffer.scrollOffset >= ChatBuffer.lineCount * 607503411) ChatBuffer.scrollOffset = -1462199507 * ChatBuffer.lineCount - 194102047;
            if (1642068191 * ChatBuffer.scrollOffset < 0) ChatBuffer.scrollOffset = 0;
            client.pendingScroll = 0;
        }
        // Every queued event is handled in order, and the count is cleared after the loop, so each
        // event is processed by only one call.
        for (int eventIndex = 0; eventIndex < -632181357 * client.keyEventCount; eventIndex++) {
            CharacterInput keyEvent = client.keyEvents[eventIndex];
            // The key code picks the action in the chain below: 84 submits with false and 80 with
            // true, 85 deletes before the cursor, 101 deletes at the cursor, 96 and 97 move the
            // cursor one step within the text, 102 and 103 jump to the start and end, and 104 and
            // 105 step through history. The 84 test is a separate if, so that event also goes on
            // through the else chain.
            int scancode = keyEvent.getKeyCode((byte) 47);
            char typedKey = keyEvent.getKeyChar(1066258158);
            int modifierState = keyEvent.getModifiers(-1438023593);
            if (84 == scancode) CommandSubmitter.submitInput(false, (byte) 1);
            if (80 == scancode) CommandSubmitter.submitInput(true, (byte) 1);
            else if (66 == scancode && (modifierState & 0x4) != 0) {
                if (null != ClipboardAccess.clipboard) {
                    String clipboardText = "";
                    // Walks the lines from the last index down to zero and appends each non-empty
                    // line with a newline, so the clipboard text lists lines in reverse index
                    // order. Null and empty lines are left out.
                    for (int chatLine = ChatBuffer.lines.length - 1; chatLine >= 0; chatLine--) if (null != ChatBuffer.lines[chatLine] && ChatBuffer.lines[chatLine].length() > 0) clipboardText = clipboardText + ChatBuffer.lines[chatLine] + '\n';
                    ClipboardAccess.clipboard.setContents(new StringSelection(clipboardText), null);
                }
            } else if (scancode == 67 && (modifierState & 0x4) != 0) {
                if (null != ClipboardAccess.clipboard) {
                    try {
                        Transferable pasted = ClipboardAccess.clipboard.getContents(null);
                        if (pasted != null) {
                            // Reads the clipboard as a string. Any failure, such as contents with
                            // no string flavor, is swallowed by the catch below and nothing is
                            // pasted.
                            String pastedData = (String) pasted.getTransferData(DataFlavor.stringFlavor);
                            if (null != pastedData) {
                                // Pasted text is split on newlines, and the resulting line array
                                // is passed to processStartupArgs.
                                String[] lines = EntryTable.splitString(pastedData, '\n', 1738526254);
                                AudioVoice.processStartupArgs(lines, -1038735522);
                            }
                        }
                    } catch (Exception exception) {
                    }
                }
            } else if (scancode == 85 && -1862269843 * ChatBuffer.cursorPos > 0) {
                // Removes the character before the cursor and moves the cursor back one; for
                // example, text "abc" with the cursor at 2 becomes "ac" with the cursor at 1.
                ChatBuffer.inputText = ChatBuffer.inputText.substring(0, -1862269843 * ChatBuffer.cursorPos - 1) + ChatBuffer.inputText.substring(-1862269843 * ChatBuffer.cursorPos);
                ChatBuffer.cursorPos -= 708093285;
            } else if (101 == scancode && -1862269843 * ChatBuffer.cursorPos < ChatBuffer.inputText.length()) ChatBuffer.inputText = (ChatBuffer.inputText.substring(0, -1862269843 * ChatBuffer.cursorPos) + ChatBuffer.inputText.substring(1 + -1862269843 * ChatBuffer.cursorPos));
            else if (96 == scancode && -1862269843 * ChatBuffer.cursorPos > 0) ChatBuffer.cursorPos -= 708093285;
            else if (scancode == 97 && ChatBuffer.cursorPos * -1862269843 < ChatBuffer.inputText.length()) ChatBuffer.cursorPos += 708093285;
            else if (scancode == 102) ChatBuffer.cursorPos = 0;
            else if (103 == scancode) ChatBuffer.cursorPos = ChatBuffer.inputText.length() * 708093285;
            else if (104 == scancode && 1765688041 * ChatBuffer.historyIndex < ChatBuffer.lines.length) {
                // Steps the history index up while it is below the line array length, reloads the
                // selected message, and puts the cursor at the end of the loaded text.
                ChatBuffer.historyIndex += 1143780697;
                AsyncRequestLoader.updateSelectedMessage(600334837);
                ChatBuffer.cursorPos = ChatBuffer.inputText.length() * 708093285;
            } else if (105 == scancode && 1765688041 * ChatBuffer.historyIndex > 0) {
                // Steps the history index down while it is above zero, with the same reload and
                // cursor placement.
                ChatBuffer.historyIndex -= 1143780697;
                AsyncRequestLoader.updateSelectedMessage(429111396);
                ChatBuffer.cursorPos = ChatBuffer.inputText.length() * 708093285;
            } else if (ComponentDefinition2.isAlphanumeric(typedKey, -619714569) || "\\/.:, _-+[]~@".indexOf(typedKey) != -1) {
                // A typed character is accepted if the helper reports it alphanumeric or it
                // appears in the listed punctuation set. It is inserted at the cursor, which then
                // advances one.
                ChatBuffer.inputText = (ChatBuffer.inputText.substring(0, -1862269843 * ChatBuffer.cursorPos) + client.keyEvents[eventIndex].getKeyChar(1796175265) + ChatBuffer.inputText.substring(-1862269843 * ChatBuffer.cursorPos));
                ChatBuffer.cursorPos += 708093285;
            }
        }
        client.keyEventCount = 0;
        client.pendingInput = 0;
        ClickMode.resetFlags((byte) -34);
    }

    public static void queueMessage(int type, int messageType) {
        ModelData.enqueueLimited(new SettingAction(type), 1750023802);
    }

    // Loads the pending map area in stages, advancing one stage per call.
    static final void loadSceneState(Canvas2 canvas, ClientLoop clientLoop, int initialX) {
        // Does nothing while no area is pending.
        if (null != WorldMap.pendingArea) {
            TimeClock.getAdjustedTimeAt(-152924664);
            TimeClock.getAdjustedTimeAt(2046115272);
            // First stage: waits for the area's archive group. While the group is incomplete, the
            // progress is set from its load percent divided by ten, and integer division drops the
            // ones digit, so 45 and 49 percent give the same progress. The call then returns, to
            // retry on a later call.
            if (-1036903247 * WorldMapView.loadProgress < 10) {
                if (!WorldMap.archive.isGroupLoaded(WorldMap.pendingArea.mapName, -1273382849)) {
                    WorldMapView.loadProgress = WorldMap.archive.getGroupLoadPercent(WorldMap.pendingArea.mapName, (short) 18830) / 10 * -264328111;
                    return;
                }
                // Once the group is loaded, client state is reset before the progress moves on.
                ListEntry.resetClientState(100494911);
                WorldMapView.loadProgress = 1651686186;
            }
            if (10 == -1036903247 * WorldMapView.loadProgress) {
                // Each region origin is the product rounded down to a multiple of 64 by the shift
                // pair, so 3205 becomes 3200. Width and height run from that origin to the rounded
                // size plus one 64-unit block; a rounded size of 3328 gives 3328 - 3200 + 64 =
                // 192.
                WorldMap.regionBaseX = 472254095 * WorldMap.pendingArea.spawnX >> 6 << 6;
                WorldMap.regionBaseY = -856839229 * WorldMap.pendingArea.spawnY >> 6 << 6;
                WorldMap.regionWidth = (-2024490155 * WorldMap.pendingArea.sizeX >> 6 << 6) - WorldMap.regionBaseX + 64;
                WorldMap.regionHeight = (-2075994769 * WorldMap.pendingArea.sizeY >> 6 << 6) - WorldMap.regionBaseY + 64;
                int[] loadCenter = new int[3];
                int playerTileX = -1;
                int playerTileY = -1;
                Vector3 playerPosition = LocalPlayerHolder.localPlayer.getTransform().position;
                WorldPosition rayDirection = client.localPosition.getRegionBase((byte) 29);
                // The player's position shifted right by 9 is added to the region base offsets.
                // When the area resolves that point, slots 1 and 2 of loadCenter hold map
                // coordinates, made relative to the region origin; otherwise both stay at -1.
                if (WorldMap.pendingArea.resolveWorldPoint(LocalPlayerHolder.localPlayer.plane, (1532636785 * rayDirection.localX + ((int) playerPosition.x >> 9)), (((int) playerPosition.z >> 9) + (-438699449 * rayDirection.localY)), loadCenter, 508060541)) {
                    playerTileX = loadCenter[1] - WorldMap.regionBaseX;
                    playerTileY = loadCenter[2] - WorldMap.regionBaseY;
                }
                // If the player falls inside the region and instant centering is off, the view
                // scrolls to the player with a random offset of -5 to 4 on each axis, since
                // (int)(10 * random) is 0 to 9.
                if (!WorldMapView.centerInstant && playerTileX >= 0 && playerTileX < WorldMap.regionWidth && playerTileY >= 0 && playerTileY < WorldMap.regionHeight) {
                    playerTileX += (int) (10.0 * Math.random()) - 5;
                    playerTileY += (int) (10.0 * Math.random()) - 5;
                    MapViewX.scrollX = playerTileX * 1479799339;
                    ConfigDecoder.counterB = playerTileY * 1532582899;
                } else if (-1 != WorldMapView.centerX * -144207001 && 415505989 * WorldMapView.centerY != -1) {
                    WorldMap.pendingArea.resolveMapPoint(WorldMapView.centerX * -144207001, 415505989 * WorldMapView.centerY, loadCenter, -1043834354);
                    if (loadCenter != null) {
                        MapViewX.scrollX = 1479799339 * (loadCenter[1] - WorldMap.regionBaseX);
                        ConfigDecoder.counterB = 1532582899 * (loadCenter[2] - WorldMap.regionBaseY);
                    }
                    WorldMapView.centerY = -1874674829;
                    WorldMapView.centerX = 698165161;
                    WorldMapView.centerInstant = false;
                } else {
                    // Last fallback: the packed rotation field holds two 14-bit values, with the
                    // upper one used as x and the lower as y; a packed (100 << 14) | 200 yields
                    // 100 and 200.
                    WorldMap.pendingArea.resolveMapPoint(-1761905497 * WorldMap.pendingArea.rotation >> 14 & 0x3fff, WorldMap.pendingArea.rotation * -1761905497 & 0x3fff, loadCenter, -919785536);
                    MapViewX.scrollX = 1479799339 * (loadCenter[1] - WorldMap.regionBaseX);
                    ConfigDecoder.counterB = 1532582899 * (loadCenter[2] - WorldMap.regionBaseY);
                }
                // Area zoom settings 37, 50, 75, 100 and 200 map to scale 3, 4, 6, 8 and 16, and
                // any other value falls back to 8. Current and target zoom are set equal.
                if (37 == -962041155 * WorldMap.pendingArea.zoom) {
                    WorldMap.currentZoom = 3.0F;
                    WorldMap.targetZoom = 3.0F;
                } else if (50 == WorldMap.pendingArea.zoom * -962041155) {
                    WorldMap.currentZoom = 4.0F;
                    WorldMap.targetZoom = 4.0F;
                } else if (-962041155 * WorldMap.pendingArea.zoom == 75) {
                    WorldMap.currentZoom = 6.0F;
                    WorldMap.targetZoom = 6.0F;
                } else if (WorldMap.pendingArea.zoom * -962041155 == 100) {
                    WorldMap.currentZoom = 8.0F;
                    WorldMap.targetZoom = 8.0F;
                } else if (200 == WorldMap.pendingArea.zoom * -962041155) {
                    WorldMap.currentZoom = 16.0F;
                    WorldMap.targetZoom = 16.0F;
                } else {
                    WorldMap.currentZoom = 8.0F;
                    WorldMap.targetZoom = 8.0F;
                }
                // Half the zoom, truncated, so 3 gives 1 and 16 gives 8. The shape masks are built
                // from this value.
                WorldMap.shadowOffset = (int) WorldMap.currentZoom >> 1;
                WorldMap.collisionFlags = CollisionMapLoader.buildShapeMasks(WorldMap.shadowOffset, 1180418621);
                CollisionShape.clampScrollValues((byte) -107);
                WorldMap.allocateTiles();
                MapInput.actionQueue = new LinkedNodeList();
                // Each load nudges the shifts by -2 to 2 and then clamps them, X to [-8, 8] and Y
                // to [-16, 16], so they drift at random across loads.
                WorldMap.randomShiftX += (int) (5.0 * Math.random()) - 2;
                if (WorldMap.randomShiftX < -8) WorldMap.randomShiftX = -8;
                if (WorldMap.randomShiftX > 8) WorldMap.randomShiftX = 8;
                WorldMap.randomShiftY += (int) (5.0 * Math.random()) - 2;
                if (WorldMap.randomShiftY < -16) WorldMap.randomShiftY = -16;
                if (WorldMap.randomShiftY > 16) WorldMap.randomShiftY = 16;
                // For example, an X shift of 7 passes 7 >> 2 << 10 = 1024, and a Y shift of -3
                // passes -3 >> 1 = -2, because the arithmetic shift rounds toward negative
                // infinity.
                WorldMap.computeTileColours(clientLoop, WorldMap.randomShiftX >> 2 << 10, WorldMap.randomShiftY >> 1);
                WorldMap.objectDefinitions.resizeCachesWithExtra(1024, 256, -1978149822);
                WorldMap.overlayCache.resize(256, 256, 872049937);
                WorldMap.minimapCache.resize(4096, -64878333);
                ImageLoaderHolder.imageLoader.setup(256, 1147441845);
                WorldMapView.loadProgress = -991594924;
            } else if (20 == -1036903247 * WorldMapView.loadProgress) {
                Shader.requestFlush(true, -1678898207);
                // Builds the map area from the current shifts, between two flush requests.
                WorldMap.loadMapArea(canvas, WorldMap.randomShiftX, WorldMap.randomShiftY);
                WorldMapView.loadProgress = 1320182524;
                Shader.requestFlush(true, 1327189159);
                DirPrefixes.loadPrefixes(1747259107);
            } else if (60 == WorldMapView.loadProgress * -1036903247) {
                // If the area has a static elements group, this stage returns until that group is
                // loaded. Without one, an empty table is used, so the stage never waits.
                if (WorldMap.archive.containsGroup(WorldMap.pendingArea.mapName + "_staticelements", 1663827718)) {
                    if (!WorldMap.archive.isGroupLoaded(WorldMap.pendingArea.mapName + "_staticelements", 164546423)) return;
                    WorldMap.staticConfig = ConfigTable.loadConfigTable(WorldMap.archive, WorldMap.pendingArea.mapName + "_staticelements", client.cacheEnabled);
                } else WorldMap.staticConfig = new ConfigTable(0);
                WorldMap.collectSpawnRenderables();
                WorldMapView.loadProgress = -1323098586;
                Shader.requestFlush(true, -171164412);
                DirPrefixes.loadPrefixes(1098972545);
            } else if (70 == -1036903247 * WorldMapView.loadProgress) {
                // The font stages create one font per call, at sizes 11, 12, 14, 17, 19, 22, 26
                // and finally 30, which spreads the work across calls.
                ScriptOps.font = new Font2(canvas, 11, true, ScoredItemComparator.canvas);
                WorldMapView.loadProgress = -2116082919;
                Shader.requestFlush(true, 558757609);
                DirPrefixes.loadPrefixes(-524394106);
            } else if (WorldMapView.loadProgress * -1036903247 == 73) {
                WorldMapView.smallFont = new Font2(canvas, 12, true, ScoredItemComparator.canvas);
                WorldMapView.loadProgress = 1385900044;
                Shader.requestFlush(true, 1911767575);
                DirPrefixes.loadPrefixes(-1255080920);
            } else if (WorldMapView.loadProgress * -1036903247 == 76) {
                ScaleMode.font = new Font2(canvas, 14, true, ScoredItemComparator.canvas);
                WorldMapView.loadProgress = 592915711;
                Shader.requestFlush(true, -1357691176);
                DirPrefixes.loadPrefixes(36241674);
            } else if (-1036903247 * WorldMapView.loadProgress == 79) {
                TimeClock.font = new Font2(canvas, 17, true, ScoredItemComparator.canvas);
                WorldMapView.loadProgress = -200068622;
                Shader.requestFlush(true, -1964224726);
                DirPrefixes.loadPrefixes(1181722190);
            } else if (WorldMapView.loadProgress * -1036903247 == 82) {
                ComponentOpener.font = new Font2(canvas, 19, true, ScoredItemComparator.canvas);
                WorldMapView.loadProgress = -993052955;
                Shader.requestFlush(true, -2061478173);
                DirPrefixes.loadPrefixes(938428539);
            } else if (-1036903247 * WorldMapView.loadProgress == 85) {
                ParticleEmitter.font = new Font2(canvas, 22, true, ScoredItemComparator.canvas);
                WorldMapView.loadProgress = -1786037288;
                Shader.requestFlush(true, -841110410);
                DirPrefixes.loadPrefixes(1921044921);
            } else if (-1036903247 * WorldMapView.loadProgress == 88) {
                SortKey.font = new Font2(canvas, 26, true, ScoredItemComparator.canvas);
                WorldMapView.loadProgress = 1715945675;
                Shader.requestFlush(true, -1245655802);
                DirPrefixes.loadPrefixes(-1423725282);
            } else {
                // Any progress value not matched above lands here. After creating the largest
                // font, it requests a garbage collection.
                WorldMapView.giantFont = new Font2(canvas, 30, true, ScoredItemComparator.canvas);
                WorldMapView.loadProgress = -663007324;
                Shader.requestFlush(true, 461387612);
                DirPrefixes.loadPrefixes(-1377742958);
                System.gc();
            }
        }
    }
}
