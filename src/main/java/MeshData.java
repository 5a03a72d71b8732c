/*
 * Holds a long key, an int array and two short arrays, and also carries the client's window-layout
 * routine. The definition constructor copies the definition's arrays, so later changes to the
 * definition do not reach this object. updateWindowLayout first closes or opens the full-screen
 * frame for the requested state. It then measures the drawable area from the full-screen size, the
 * window frame minus its insets, or the container, and resizes and places the canvas. Finally it
 * sets the full-size flag, refreshes dependent state and raises the resize flags.
 */
import java.awt.Container;
import java.awt.Insets;

public class MeshData {

    /**
     * Holds the constructor's key multiplied by a fixed constant; the definition constructor
     * leaves it 0.
     */
    public long keyValue;
    public int[] intData;
    public short[] shortDataA;
    public short[] shortDataB;

    public MeshData(long key, int[] ints, short[] shortsA, short[] shortsB) {
        // The three arrays are kept by reference here, unlike the definition constructor, which
        // copies them.
        this.keyValue = key * -5388388126814432033L;
        this.intData = ints;
        this.shortDataA = shortsA;
        this.shortDataB = shortsB;
    }

    public MeshData(NpcDefinition definition, boolean primary) {
        // primary picks which colour array is copied; exactly one is copied, and it must not be
        // null or reading its length throws NullPointerException.
        if(primary) {
            this.intData = new int[definition.primaryColors.length];
            System.arraycopy(definition.primaryColors, 0, this.intData, 0, this.intData.length);
        } else {
            this.intData = new int[definition.secondaryColors.length];
            System.arraycopy(definition.secondaryColors, 0, this.intData, 0, this.intData.length);
        }
        // The short arrays are optional: when the definition's array is null the matching field
        // stays null.
        if(definition.primaryShorts != null) {
            this.shortDataA = new short[definition.primaryShorts.length];
            System.arraycopy(definition.primaryShorts, 0, this.shortDataA, 0, this.shortDataA.length);
        }
        if(definition.secondaryShorts != null) {
            this.shortDataB = new short[definition.secondaryShorts.length];
            System.arraycopy(definition.secondaryShorts, 0, this.shortDataB, 0, this.shortDataB.length);
        }
    }

    /**
     * State 3 asks for full screen at width by height; when redrawOnly is true the canvas is not
     * resized or moved, only refreshed through SoundEmitter.refreshCanvas.
     */
    static void updateWindowLayout(int layoutId, int state, int width, int height, boolean redrawOnly, int flags) {
        // An open full-screen frame is closed when leaving state 3 or when the requested size
        // differs from the stored one, so the next block can reopen it at the new size.
        if(FullScreenHelper.enabled && ClientWindow.frame != null && (3 != state || width != GroupAccess.activeId
                * -415408091 || height != CameraState.lastHeight * 1842447885)) {
            FullScreenHelper.closeFrame(ItemSorter.displayHost, ClientWindow.frame);
            ClientWindow.frame = null;
        }

        // A frame is opened only when none is open; the size is stored and the save file written
        // only if creation succeeded.
        if(FullScreenHelper.enabled && 3 == state && ClientWindow.frame == null) {
            ClientWindow.frame = ActiveItemLookup.createFullScreenFrame(ItemSorter.displayHost, width, height, 0, 0, 1495243626);
            if(ClientWindow.frame != null) {
                GroupAccess.activeId = width * 1773124525;
                CameraState.lastHeight = height * 1458911429;
                TaggedTextRenderer.writeSaveFile(1338164479);
            }
        }

        // Full screen was requested but could not be entered: retry with the stored mode
        if(3 == state && (!FullScreenHelper.enabled || ClientWindow.frame == null)) {
            updateWindowLayout(layoutId, PreferencesHolder.preferences.sessionModePrimary.getValue(1972127319), -1, -1, true, -2129294960);
        } else {
            Container container = AppletClientBase.getContainer((short)10211);
            Insets insets;
            // The available size comes from the first source that exists: the full-screen frame
            // (the requested size), the window frame minus its border insets, or the container.
            if(ClientWindow.frame != null) {
                SceneEdgeData.edgeCount = width * -1605981229;
                FrameHeightHolder.frameHeight = height * -927227589;
            } else if(WindowHolder.frame != null) {
                insets = WindowHolder.frame.getInsets();
                SceneEdgeData.edgeCount = (WindowHolder.frame.getSize().width - (insets.right
                        + insets.left)) * -1605981229;
                FrameHeightHolder.frameHeight = (WindowHolder.frame.getSize().height - (insets.top
                        + insets.bottom)) * -927227589;
            } else {
                SceneEdgeData.edgeCount = container.getSize().width * -1605981229;
                FrameHeightHolder.frameHeight = container.getSize().height * -927227589;
            }

            // A non-positive measured width or height is replaced by a fixed fallback value so
            // later layout never works with an empty area.
            if(SceneEdgeData.edgeCount * 136569947 <= 0) {
                SceneEdgeData.edgeCount = -1605981229;
            }

            if(-417165325 * FrameHeightHolder.frameHeight <= 0) {
                FrameHeightHolder.frameHeight = -927227589;
            }

            // Outside state 1 the viewport size is recomputed by AnimatedModelState; in state 1
            // the canvas keeps its own size, sits at y 0 and is centred horizontally, with x being
            // half of the available width minus the canvas width.
            if(state != 1) {
                AnimatedModelState.updateViewportSize(1715230383);
            } else {
                ScriptHelpers.pendingCount = -1540012923 * client.canvasWidth;
                client.canvasX = (SceneEdgeData.edgeCount * 136569947 - 581607809 * client.canvasWidth) / 2 * 1371613455;
                Direction.maxSize = client.canvasHeight * -1217536697;
                client.canvasY = 0;
            }

            if(ArchiveLoader.osType != OsType.defaultType && ScriptHelpers.pendingCount
                    * -334452787 < 1024) {
                int viewHeight = Direction.maxSize;
            }

            // The canvas and its drawing surface are resized together; when the window frame is
            // the container, the canvas is also shifted by the frame's left and top insets.
            if(!redrawOnly) {
                ScoredItemComparator.canvas.setSize(-334452787 * ScriptHelpers.pendingCount,
                        -322515687 * Direction.maxSize);
                ScriptUtils.toolkit.resizeSurface(ScoredItemComparator.canvas, ScriptHelpers.pendingCount * -334452787,
                        Direction.maxSize * -322515687, (short)217);
                if(WindowHolder.frame == container) {
                    insets = WindowHolder.frame.getInsets();
                    ScoredItemComparator.canvas.setLocation(insets.left + -1215519249 * client.canvasX, -1338383441
                            * client.canvasY + insets.top);
                } else {
                    ScoredItemComparator.canvas.setLocation(-1215519249 * client.canvasX, -1338383441
                            * client.canvasY);
                }
            } else {
                SoundEmitter.refreshCanvas(281905464);
            }

            // States 2 and above mark the client as full size; states 0 and 1 clear it.
            if(state >= 2) {
                client.fullSize = true;
            } else {
                client.fullSize = false;
            }

            // After the size is sent, the viewport is refreshed only when a scene id is set (not
            // -1), and a build request goes out only when the secondary writer has a target and
            // the game state passes the format check.
            DualCacheDefinitionLoader.sendWindowSize(350437757);
            if(-659987771 * client.currentSceneId != -1) {
                Mode.refreshViewport(true, (byte)-81);
            }

            if(client.secondaryPacketWriter.getTargetA(-1542271091) != null) {
                if(RenderBackend.isSupportedFormat(906940163 * client.gameState, 598693979)) {
                    ConnectionType.sendBuildRequest(-751427482);
                }
            }

            // Every one of the 114 dirty flags is set, then windowResized records that a resize
            // took place.
            for(int index = 0; index < 114; ++index) {
                client.dirtyFlags[index] = true;
            }

            client.windowResized = true;
        }
    }
}
