/*
 * Collects static client helpers that share state only through static fields of other classes such
 * as client and CameraState. Two timing probes draw 10,000 triangles on a fresh 100×100 renderer
 * and return the elapsed clock difference. runScript runs an action with a given source, and
 * executeSubOp dispatches a script sub-operation. updateCameraInterpolation is a per-tick camera
 * easing step, and updateViewportScale fits the view scale to a rectangle with bars. The class
 * cannot be instantiated because its constructor throws.
 */
import java.awt.Canvas;

public class ViewUtil {

    /**
     * Creates a renderer on an off-screen 100×100 canvas and times 10,000 identical triangle
     * fills; the result is the difference of two clock readings cast to int.
     */
    public static int measureFillTime() {
        Canvas canvas = new Canvas();
        canvas.setSize(100, 100);
        Canvas2 renderer = AccountAppealClient.createGameRenderer(0, canvas, null, null, null, 0, -1803448158);
        long start = TimeClock.getAdjustedTimeAt(-570589341);

        for(int i = 0; i < 10000; ++i) {
            renderer.fillTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
        }

        int elapsed = (int)(TimeClock.getAdjustedTimeAt(984141897) - start);
        // The fill and the release come after the second clock read, so neither is counted in the
        // returned time.
        renderer.fillRect(0, 0, 100, 100, -16777216, -1669925858);
        renderer.release((byte)-64);
        return elapsed;
    }

    static void emptyHookA() {
    }

    static void emptyHookB() {
    }

    static String baseDir;

    /**
     * Performs the same measurement as measureFillTime; only the constant arguments passed through
     * differ.
     */
    public static int measureFillTimeRepeat() {
        Canvas canvas = new Canvas();
        canvas.setSize(100, 100);
        Canvas2 renderer = AccountAppealClient.createGameRenderer(0, canvas, null, null, null, 0, -1726725906);
        long start = TimeClock.getAdjustedTimeAt(894613628);

        for(int i = 0; i < 10000; ++i) {
            renderer.fillTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
        }

        int elapsed = (int)(TimeClock.getAdjustedTimeAt(-790916422) - start);
        renderer.fillRect(0, 0, 100, 100, -16777216, -2012814590);
        renderer.release((byte)9);
        return elapsed;
    }

    /**
     * Throws on construction, so the class serves only as a holder of static methods.
     */
    ViewUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Takes a script frame, sets its source for the run and clears the source once execute
     * returns.
     */
    public static void runScript(ActionKind action, int primaryArg, int secondaryArg, ObjectLocator locator, SceneObject source, int dummy) {
        ScriptState state = AppletClientBase.acquireScriptFrame((byte)1);
        state.source = source;
        ScriptRunner.execute(action, primaryArg, secondaryArg, state, -1663464318);
        state.source = null;
    }

    static final void executeSubOp(Widget widget, ScriptState state, int dummy) {
        state.intStackSize -= 1577301031;
        // Pops one int and turns it from 1-based into 0-based, so values 1 to 10 select sub-ops 0
        // to 9; anything else throws RuntimeException after the int stack has already been
        // lowered.
        int subOp = state.intStack[2028895127 * state.intStackSize] - 1;
        if(subOp >= 0 && subOp <= 9) {
            ClientFlags.runSubOp(widget, subOp, state, 329538383);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Eases the camera toward its targets over 100 ticks from a recorded start; once 100 or more
     * ticks have passed, it sets the display mode and resets two shared values instead of
     * interpolating.
     */
    static final void updateCameraInterpolation(int mode, int dummy) {
        int elapsed = -2063394069 * client.currentTick - client.currentPitch * 1345337411;
        // progress is 1 - (100-elapsed)³/1,000,000, so elapsed 0 gives 0, 50 gives 0.875 and 90
        // gives 0.999; most of the movement happens early.
        if(elapsed >= 100) {
            ObjectDefinition.nextId = ConfigDefinition.getDisplayMode(1929271872) * 1914621187;
            ItemDefinition2.sharedFlags = -968757659;
            DefinitionCache.sharedCount = -1659872419;
        } else {
            // Cubic ease-out over 100 ticks
            float progress = 1.0F - (100 - elapsed) * (100 - elapsed) * (100 - elapsed) / 1000000.0F;
            int yawDelta;
            // In mode 1 the targets come from the camera: the node position's x and negated z are
            // scaled by a fixed factor and masked to 0..16383, the zoom comes from the viewport
            // width and the tangent of half the yaw limit, and x, y and z come from the solver
            // bounds relative to the map base.
            if(488900011 * ObjectDefinition.nextId == 1) {
                FineCoord target = CameraState.camera.getSolverAt(-163318777).getBounds((byte)-29);
                Vector3 position = CameraState.camera.getCameraNode((short)869).getTransform((byte)14).getPosition();
                WorldPosition origin = client.mapRegion.getBase((byte)-111);
                CameraState.pitch = -2000712423 * (((int)(2607.5945876176133D * (double)position.x)) & 16383);
                CollisionHelper.instanceCounter = -1537205343 * ((int)(-2607.5945876176133D * (double)position.z) & 16383);
                PendingRequestPump.pendingCount = 0;
                client.cameraZoom = (int)(-1750693877 * ArchiveLoader.sequenceCounter + ((int)(client.viewportWidth
                                * -2096721457 / (4.0D * Math.tan(CameraState.camera.getYawLimit((byte)3)
                                / 2.0F))) - ArchiveLoader.sequenceCounter * -1750693877) * progress) * -961037337;
                CameraState.currentX = 1382689505 * (int)((target.fineX * -1138958995 - origin.localX * -1268981248
                        - 1004225309 * SharedRecord.sharedCount) * progress + SharedRecord.sharedCount * 1004225309);
                SpriteTransform.cacheLoadState = -542685085 * (int)((-(-2094228053 * target.fineZ)
                        - ComponentType.unusedCount * -1425382023) * progress + -1425382023 * ComponentType.unusedCount);
                CameraState.currentY = (int)(923490609 * CameraBase.basePitch + progress * (target.fineY
                        * -1436299783 - -1275818496 * origin.localY - 923490609 * CameraBase.basePitch)) * 266608239;
                // The delta is wrapped into -8192..8192 so the turn takes the shorter way round
                // the 16384-unit circle; for example, a raw difference of 12000 becomes 12000 -
                // 16384 = -4384.
                yawDelta = CollisionHelper.instanceCounter * 1072203873 - -775677493 * LoadTracker.loadGeneration & 16383;
                if(yawDelta > 8192) {
                    yawDelta -= 16384;
                } else if(yawDelta < -8192) {
                    yawDelta += 16384;
                }
            } else {
                // Otherwise the target zoom is the largest of cameraPitch, cameraDistance shifted
                // right by 8, and 128 plus shake offset 4 when that flag is set; updateCameraShake
                // then works from the player's position and the plane's tile value.
                int zoom = (int)client.cameraPitch;
                if(870924779 * client.cameraDistance >> 8 > zoom) {
                    zoom = 870924779 * client.cameraDistance >> 8;
                }

                if(client.visibleFlags[4] && 128 + client.shakeOffsets[4] > zoom) {
                    zoom = 128 + client.shakeOffsets[4];
                }

                int angle = (int)client.cameraYaw + -1791784233 * client.cameraRotation & 16383;
                Vector3 position = LocalPlayerHolder.localPlayer.getTransform().position;
                ModelLoader2.updateCameraShake(CameraState.cameraX * -1820011511,
                        ClientHelpers.getPlaneTileValue((int)position.x, (int)position.y,
                                -1780865921 * Location.nextKey, 16711935) - client.cameraOffsetX * -1795047769,
                        -1700140733 * SampleBuffer.pendingTotal, zoom, angle, (zoom >> 3) * 3 + 600 << 2, mode, 762906640);
                CameraState.currentX = 1382689505 * (int)((-1297049311 * CameraState.currentX - 1004225309
                        * SharedRecord.sharedCount) * progress + SharedRecord.sharedCount * 1004225309);
                SpriteTransform.cacheLoadState = (int)(progress * (-1051887285 * SpriteTransform.cacheLoadState
                        - -1425382023 * ComponentType.unusedCount) + -1425382023 * ComponentType.unusedCount) * -542685085;
                CameraState.currentY = 266608239 * (int)(CameraBase.basePitch * 923490609 + progress
                        * (CameraState.currentY * -1558380401 - CameraBase.basePitch * 923490609));
                CameraState.pitch = (int)(ScriptUtil.unusedCount * -1485249103 + progress
                        * (CameraState.pitch * 474709801 - ScriptUtil.unusedCount * -1485249103)) * -2000712423;
                // Same wrap into -8192..8192 as the other branch, applied to the difference
                // without masking it first.
                yawDelta = CollisionHelper.instanceCounter * 1072203873 - LoadTracker.loadGeneration * -775677493;
                if(yawDelta > 8192) {
                    yawDelta -= 16384;
                } else if(yawDelta < -8192) {
                    yawDelta += 16384;
                }
            }

            // Both branches then move yaw from its start by progress times the wrapped delta and
            // mask the result to 0..16383; for example, a start of 16000 moved by 384 gives 16384,
            // which masks to 0.
            CollisionHelper.instanceCounter = (int)(LoadTracker.loadGeneration * -775677493 + progress * yawDelta)
                    * -1537205343;
            CollisionHelper.instanceCounter = (CollisionHelper.instanceCounter * 1072203873 & 16383) * -1537205343;
            // Zoom is then blended from the stored start toward the current cameraZoom by the same
            // progress.
            client.cameraZoom = (int)(ArchiveLoader.sequenceCounter * -1750693877 + progress * (-683202601
                    * client.cameraZoom - ArchiveLoader.sequenceCounter * -1750693877)) * -961037337;
        }
    }

    /**
     * Dynamic viewport scaling
     */
    public static final void updateViewportScale(int x, int y, int w, int h, boolean flag, short dummy) {
        //Prevent the width/height from becoming 0
        if (w < 1) {
            // Raising sizes to at least 1 keeps the later divisions by w and h from dividing by
            // zero.
            w = 1;
        }
        if (h < 1) {
            h = 1;
        }
        //Calculate the scale before enlarging or reducing it
        int scale;
        // Scale grows linearly with height above 334: heights up to 334 use baseScale, heights of
        // 434 and above use maxScale; for example, h 384 with base 200 and max 300 gives 200 +
        // 100*50/100 = 250.
        int heightStep = h - 334;
        if (heightStep < 0) {
            heightStep = 0;
        } else if (heightStep > 100) {
            heightStep = 100;
        }
        scale = client.baseScale + (client.maxScale - client.baseScale) * heightStep / 100;

        // For example, scale 250, h 384 and w 512 give 250*384*512/(334*512) = 287 after integer
        // division.
        int currentWidthScaleFactor = scale * h * 512 / (334 * w);
        //Check that the width scale factor does not go below its minimum.
        if (currentWidthScaleFactor < client.minScaleW) {
            //Prevent the factor from becoming below the minimum.
            currentWidthScaleFactor = client.minScaleW;
            //Recalculate the scale from the clamped factor.
            scale = (currentWidthScaleFactor * w * 334) / (512 * h);
            //Make sure the scale is not above the maximum.
            if (scale > client.maxScaleH) {
                scale = client.maxScaleH;
                // This is the width the capped scale actually needs; the leftover is split into
                // equal bars on the left and right, which are drawn only when flag is set, and the
                // viewport is narrowed to the middle.
                int recalcRatio_h = (scale * h * 512) / (currentWidthScaleFactor * 334);
                int offset_h = (w - recalcRatio_h) / 2;
                if (flag) {
                    ScriptUtils.toolkit.resetClip();
                    ScriptUtils.toolkit.fillRect(x, y, offset_h, h, -16777216, 1000962775);
                    ScriptUtils.toolkit.fillRect(x + w - offset_h, y, offset_h, h, -16777216, -1373972339);
                }
                x += offset_h;
                w -= offset_h * 2;
            }
            //Check if the width scale factor goes above the maximum allowed
        } else if (currentWidthScaleFactor > client.maxScaleW) {
            //Set the width factor to the maximum allowed
            currentWidthScaleFactor = client.maxScaleW;
            //Recalculate the scale from the clamped factor
            scale = w * currentWidthScaleFactor * 334 / (512 * h);
            //Check if the scale falls below the minimum
            if (scale < client.minScaleH) {
                //The scale does fall below the minimum allowed, so set it to the minimum allowed
                scale = client.minScaleH;
                //Recalculate the height that fits the clamped scale
                int recalcRatio_h = (w * currentWidthScaleFactor * 334) / (512 * scale);
                //Offset that centres the view vertically
                int offset_h = (h - recalcRatio_h) / 2;
                if (flag) {
                    //Fill any unused space with a black background
                    ScriptUtils.toolkit.resetClip();
                    ScriptUtils.toolkit.fillRect(x, y, w, offset_h, -16777216, 820230403);
                    ScriptUtils.toolkit.fillRect(x, y + h - offset_h, w, offset_h, -16777216, 386690051);
                }
                // The viewport moves down and shrinks by both bars, so it covers only the centred
                // area; an odd leftover loses one pixel to integer division.
                y += offset_h;
                h -= offset_h * 2;
            }
        }
        //Store the derived viewport values
        client.cameraZoom = (scale * h / 334) * -961037337;
        client.viewportX = -1157150651 * x;
        client.viewportY = -1808948897 * y;
        // Width and height are cast to short before being stored.
        client.viewportWidth = (short) w * -26815185;
        client.viewportHeight = (short) h * 67461187;
    }
}
