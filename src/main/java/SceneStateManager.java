/*
 * Tracks scene-load state in static fields: a node table and pending list, the load stage, a map
 * id and audio slot to act on when loading ends, and a saved copy of four client zoom values.
 * saveViewportState stores the zoom values and sets stateSaved. If readScaleConfig has supplied
 * nonzero scale values, it also overrides the zoom. Both reset methods clear the shared caches and
 * restore saved zoom values only when stateSaved is set. applyLoadState and applyLoadStateNoPlay
 * end a load by ticking effects, starting audio, running a script, resetting the state and
 * queueing a packet. The class also writes a 24-byte signature block and eases the camera distance
 * toward a height-based target.
 */
import java.io.IOException;

public class SceneStateManager {
    static short savedShortC;
    public static int[] scaleLookup;
    /**
     * 16-bit HSL (hue 6 bits, saturation 3, lightness 7) to 0xRRGGBB, filled by
     * Shader.buildColorLookup.
     */
    public static int[] hslToRgb;
    public static LinkedNodeList pendingNodes;
    public static NodeHashTable nodeTable;
    static int pendingScaleKey;
    static StateKind loadStage;
    static int scaleDenominator;
    static int scaleNumerator;
    public static StreamProvider dataLoader;
    /**
     * This flag guards the zoom restore in the reset methods, so zoom values are written back only
     * after saveViewportState has run.
     */
    static boolean stateSaved;
    static SceneEdgeData[] sceneEdgeDataArray;
    static short savedShortB;
    static short savedShortD;
    static int loadingWidgetId;
    static VarAccess altFilter;
    static int loadingMapId;
    static RouteData[] routeDataArray;

    static {
        // These starting values are the same ones both reset methods write back. loadStage is left
        // at its default of null.
        scaleNumerator = 0;
        pendingNodes = new LinkedNodeList();
        nodeTable = new NodeHashTable(32);
        pendingScaleKey = -1304597913;
        scaleDenominator = 0;
        stateSaved = false;
        loadingWidgetId = 448758911;
        loadingMapId = 1631068251;
        dataLoader = new DefaultStreamProvider();
    }

    /**
     * resetSceneState performs the same sequence of steps.
     */
    public static void resetLoadState() {
        nodeTable.clearNodes(1158484039);
        pendingNodes.removeAllNodes(-359666049);
        sceneEdgeDataArray = null;
        ClientCaches.mapEffectSlots = null;
        SpawnRegistry.spawns = null;
        routeDataArray = null;
        CacheEntry2.effects = null;
        pendingScaleKey = -1304597913;
        scaleDenominator = 0;
        scaleNumerator = 0;
        loadStage = null;
        loadingMapId = 1631068251;
        loadingWidgetId = 448758911;
        // The flag is cleared after restoring, so a second reset does not restore stale values
        // again.
        if (stateSaved) {
            client.zoomA = LoaderHelper.savedShortA;
            client.zoomB = savedShortB;
            client.zoomC = savedShortC;
            client.zoomD = savedShortD;
            stateSaved = false;
        }
    }

    SceneStateManager() throws Throwable {
        throw new Error();
    }
    public static void applyLoadState(boolean notify) {
        // The method returns at once when the scaled variantMode is 2 or 4, so nothing is reset
        // and no packet is sent.
        if (306660591 * client.variantMode == 2 || 306660591 * client.variantMode == 4) {
            return;
        }
        // Effects are ticked and the saved audio slot is started only when notify is false. This
        // must happen before resetLoadState, which nulls the effects array and resets
        // loadingWidgetId.
        if (!notify) {
            if (CacheEntry2.effects != null) {
                ClientEffect[] callbacks = CacheEntry2.effects;
                for (int i = 0; i < callbacks.length; i++) {
                    ClientEffect callback = callbacks[i];
                    callback.onTick(-1500726372);
                }
            }
            if (-1 != loadingWidgetId * 561235073) {
                Audio.audioManager.startEntryDefault(loadingWidgetId * 561235073, 255, (byte) -50);
            }
        }
        client.variantMode = 846255134;
        client.pendingBuffer = null;
        client.loadingFlag = false;
        // The script runs only for a positive scaled map id, and it also runs before the reset
        // clears loadingMapId.
        if (-1443368915 * loadingMapId > 0) {
            ItemSorter.runScriptOnItem(ActionKind.loadAction, loadingMapId * -1443368915, -1, (byte) -117);
        }
        SceneStateManager.resetLoadState();
        // The outgoing packet carries one byte: 1 when notify is true, otherwise 0.
        OutgoingPacket buffer = PoolUtils.createBufferFor(StatKind.loadStateKind, client.connection.cipher, 2042697197);
        buffer.buffer.writeByteRaw(notify ? 1 : 0, 1302373931);
        client.connection.queueOutgoingB(buffer, 2082361059);
    }

    public static void resetSceneState() {
        nodeTable.clearNodes(1158484039);
        pendingNodes.removeAllNodes(947080131);
        sceneEdgeDataArray = null;
        ClientCaches.mapEffectSlots = null;
        SpawnRegistry.spawns = null;
        routeDataArray = null;
        CacheEntry2.effects = null;
        pendingScaleKey = -1304597913;
        scaleDenominator = 0;
        scaleNumerator = 0;
        loadStage = null;
        loadingMapId = 1631068251;
        loadingWidgetId = 448758911;
        if (stateSaved) {
            client.zoomA = LoaderHelper.savedShortA;
            client.zoomB = savedShortB;
            client.zoomC = savedShortC;
            client.zoomD = savedShortD;
            stateSaved = false;
        }
    }

    public static void saveViewportState() {
        // All four zoom values are copied before any override, so that a later reset can restore
        // them.
        LoaderHelper.savedShortA = client.zoomA;
        savedShortB = client.zoomB;
        savedShortC = client.zoomC;
        savedShortD = client.zoomD;
        stateSaved = true;
        // The current audio slot is stored so that applyLoadState can restart it when loading
        // ends.
        loadingWidgetId = Audio.audioManager.getCurrentSlot(-1138876491) * -448758911;
        // The override applies only when both scale values are nonzero, which also avoids a
        // division by zero. zoomC and zoomD are set to 334, and zoomA and zoomB share the scaled
        // ratio cast to short.
        if (scaleNumerator * 949728741 != 0 && scaleDenominator * -1223403705 != 0) {
            client.zoomC = 334;
            client.zoomD = 334;
            client.zoomB = client.zoomA = (short) (scaleNumerator * 929810944 / (scaleDenominator * -1223403705));
        }
    }

    static void readScaleConfig(PacketBuffer reader) {
        while (true) {
            // Opcode 0 reads two unsigned shorts, the denominator first and then the numerator,
            // and keeps looping. Only 255 ends the loop. Any other opcode consumes no further
            // bytes.
            int opcode = reader.readUnsignedByte(-1130636365);
            switch (opcode) {
                case 0:
                    scaleDenominator = reader.readUnsignedShort((byte) -62) * -1603526025;
                    scaleNumerator = reader.readUnsignedShort((byte) -23) * 1819049965;
                    break;
                case 255:
                    return;
            }
        }
    }

    /**
     * Runs the same sequence as applyLoadState, including the audio start when notify is false.
     */
    public static void applyLoadStateNoPlay(boolean notify) {
        if (306660591 * client.variantMode == 2 || 306660591 * client.variantMode == 4) {
            return;
        }
        if (!notify) {
            if (CacheEntry2.effects != null) {
                ClientEffect[] callbacks = CacheEntry2.effects;
                for (int i = 0; i < callbacks.length; i++) {
                    ClientEffect callback = callbacks[i];
                    callback.onTick(869176610);
                }
            }
            if (-1 != loadingWidgetId * 561235073) {
                Audio.audioManager.startEntryDefault(loadingWidgetId * 561235073, 255, (byte) -59);
            }
        }
        client.variantMode = 846255134;
        client.pendingBuffer = null;
        client.loadingFlag = false;
        if (-1443368915 * loadingMapId > 0) {
            ItemSorter.runScriptOnItem(ActionKind.loadAction, loadingMapId * -1443368915, -1, (byte) -47);
        }
        SceneStateManager.resetLoadState();
        OutgoingPacket buffer = PoolUtils.createBufferFor(StatKind.loadStateKind, client.connection.cipher, 2042697197);
        buffer.buffer.writeByteRaw(notify ? 1 : 0, 1302373931);
        client.connection.queueOutgoingB(buffer, 1805916550);
    }

    static final void pushSlotVisible(ScriptState state, int ignored) {
        int slot = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        // The popped slot index goes straight into client.slotEntries. A status of 0 pushes 1, and
        // any other status pushes 0.
        int visible = client.slotEntries[slot].getStatus(1630044669);
        if (visible == 0) state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1;
        else state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
    }

    static final void pushSpecialFlag(ScriptState state, byte ignored) {
        // Pushes 1 when the special-flag preference is active, and 0 otherwise.
        if (PreferencesHolder.preferences.specialFlagSetting.isActive(346288056))
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1;
        else state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
    }

    public static void writeSignatureBlock(PacketBuffer writer, int ignored) {
        // Exactly 24 bytes are always written, whether they are read from the start of
        // randomDatFile or are the replacement block.
        byte[] signatureBytes = new byte[24];
        try {
            AppletClientBase.randomDatFile.seek(0L);
            AppletClientBase.randomDatFile.readFullyArray(signatureBytes, -443336217);
            int idx;
            // The scan stops at the first nonzero byte. idx reaches 24 only when all 24 bytes are
            // zero, and that case is sent through the catch block by throwing IOException.
            for (idx = 0; idx < 24 && signatureBytes[idx] == 0; idx++) {
            }
            if (idx >= 24) {
                throw new IOException();
            }
        } catch (Exception ex) {
            // Unreadable or all-zero data is replaced by a block of 0xFF bytes
            for (int idx2 = 0; idx2 < 24; idx2++) {
                signatureBytes[idx2] = -1;
            }
        }
        writer.writeBytes(signatureBytes, 0, 24, 643219482);
    }

    static final void updateCameraZoom(int ignored) {
        // Pitch is clamped to the range 1102 to 3012, and yaw is wrapped into the range 0 to
        // 16384. For example, a yaw of -100 becomes 16284, and a yaw of 16500 becomes 116.
        if (client.cameraPitch < 1102.0F) {
            client.cameraPitch = 1102.0F;
        }
        if (client.cameraPitch > 3012.0F) {
            client.cameraPitch = 3012.0F;
        }
        while (client.cameraYaw >= 16384.0F) {
            client.cameraYaw -= 16384.0F;
        }
        while (client.cameraYaw < 0.0F) {
            client.cameraYaw += 16384.0F;
        }
        CollisionMap collisionMap = client.scene.getCollisionMap(-43455223);
        RenderContext2 renderContext = client.scene.getRenderContext((byte) 67);
        // Camera world coordinates are shifted right by 9 to get tile coordinates. The 9x9 scan
        // runs only when the tile is at least 4 tiles from every scene edge. Otherwise
        // maxHeightDiff stays 0.
        int tileX = CameraState.cameraX * -1820011511 >> 9;
        int tileY = SampleBuffer.pendingTotal * -1700140733 >> 9;
        int groundHeight = ClientHelpers.getPlaneTileValue(-1820011511 * CameraState.cameraX, -1700140733 * SampleBuffer.pendingTotal, -1780865921 * Location.nextKey, 16711935);
        int maxHeightDiff = 0;
        if (tileX > 3 && tileY > 3 && tileX < client.scene.getWidth(-1619042711) - 4 && tileY < client.scene.getLength((byte) -123) - 4) {
            for (int sx = tileX - 4; sx <= tileX + 4; sx++) {
                for (int sy = tileY - 4; sy <= tileY + 4; sy++) {
                    int plane = -1780865921 * Location.nextKey;
                    // On a bridged tile below plane 3, the height map of the plane above is
                    // sampled instead.
                    if (plane < 3 && collisionMap.isBridged(sx, sy, -2111759538)) {
                        plane++;
                    }
                    int baseHeight = 0;
                    byte[][] tileFlags = client.scene.getTileFlags(plane, -865328372);
                    if (tileFlags != null) {
                        // This evaluates as (8 * flag) << 2, or 32 per unit. For example, a flag
                        // value of 5 gives 160. The result is subtracted from the sampled tile
                        // height before comparing with the camera's ground height.
                        baseHeight = 8 * (tileFlags[sx][sy] & 0xff) << 2;
                    }
                    if (renderContext.heightMaps != null && renderContext.heightMaps[plane] != null) {
                        int diff = groundHeight - (renderContext.heightMaps[plane].getHeight(sx, sy, 74953794) - baseHeight);
                        if (diff > maxHeightDiff) {
                            maxHeightDiff = diff;
                        }
                    }
                }
            }
        }
        // The largest height difference, divided by 4 and multiplied by 1536, gives the target. It
        // is clamped to the range 262144 to 786432. For example, a diff of 800 gives 200*1536 =
        // 307200.
        int targetZoom = 1536 * (maxHeightDiff >> 2);
        if (targetZoom > 786432) {
            targetZoom = 786432;
        }
        if (targetZoom < 262144) {
            targetZoom = 262144;
        }
        // The distance moves 1/24 of the gap when growing and 1/80 when shrinking. For example,
        // going from 262144 toward 307200 moves it by 45056/24 = 1877. Because of integer
        // division, gaps smaller than the divisor produce no movement.
        if (targetZoom > 870924779 * client.cameraDistance) {
            client.cameraDistance += -1220813117 * ((targetZoom - client.cameraDistance * 870924779) / 24);
        } else if (targetZoom < client.cameraDistance * 870924779) {
            client.cameraDistance += (targetZoom - client.cameraDistance * 870924779) / 80 * -1220813117;
        }
    }

}
