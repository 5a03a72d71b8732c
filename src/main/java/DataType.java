/**
 * Defines four fixed type descriptors, INTEGER, LONG, STRING and OBJECT, each pairing a type code
 * and an index with a Java class; OBJECT is tied to FineCoord rather than Object. The code and
 * index are stored multiplied by constants, and getCode, getIdentifier, getIndex and
 * getOrdinalCode all multiply typeIndex by the same read-back constant, so all four return one
 * value per type. Five static methods return identical fresh four-element arrays. The class also
 * hosts updateCameraTarget, which eases the camera position and height toward a view point and
 * then eases pitch and yaw toward a look-at point, keeping all of its state in other classes'
 * static fields.
 */
public class DataType implements CodedType, Identifiable {

    static DataType OBJECT;

    public static DataType LONG;

    public static DataType STRING;

    /**
     * This initializer runs before the static block below, so INTEGER is set first.
     */
    public static DataType INTEGER = new DataType(3, 0, Integer.class);

    /**
     * Stored as the constructor's index times -1671249145; every getter multiplies it by
     * -531547465 on the way out.
     */
    int typeIndex;

    /**
     * Stored as the constructor's code times 1221232015 and not read anywhere in this class.
     */
    public int typeCode;

    public Class javaClass;

    public static int sharedCounter;

    public static DataType[] values() {
        DataType intType = INTEGER;
        // Builds a new array on every call, so callers may change it. The order is object, long,
        // integer, string, which is not index order: OBJECT, with index 3, comes first.
        return new DataType[]{  DataType.OBJECT, DataType.LONG, intType, DataType.STRING};
    }

    static {
        DataType.LONG = new DataType(0, 1, Long.class);
        DataType.STRING = new DataType(2, 2, String.class);
        DataType.OBJECT = new DataType(1, 3, FineCoord.class);
    }

    DataType(int code, int index, Class type) {
        super();
        this.typeCode = code * 1221232015;
        this.typeIndex = index * -1671249145;
        this.javaClass = type;
    }

    /**
     * The argument is ignored, and the result equals getIndex and getOrdinalCode.
     */
    @Override
    public int getCode(int unused) {
        return this.typeIndex * -531547465;
    }

    /**
     * Delegates to getCode, so identifier, code and index give one value for each type.
     */
    @Override
    public int getIdentifier(int unused) {
        return getCode(unused);
    }

    /**
     * Same contents and order as values, with a new array allocated on each call; valuesFor,
     * allValues and cloneValues do the same.
     */
    public static DataType[] valuesCopy() {
        DataType intType = INTEGER;
        return new DataType[]{  DataType.OBJECT, DataType.LONG, intType, DataType.STRING};
    }

    public static DataType[] valuesFor(int unused) {
        DataType intType = INTEGER;
        return new DataType[]{  DataType.OBJECT, DataType.LONG, intType, DataType.STRING};
    }

    public static DataType[] allValues() {
        DataType intType = INTEGER;
        return new DataType[]{  DataType.OBJECT, DataType.LONG, intType, DataType.STRING};
    }

    public static DataType[] cloneValues() {
        DataType intType = INTEGER;
        return new DataType[]{  DataType.OBJECT, DataType.LONG, intType, DataType.STRING};
    }

    @Override
    public int getIndex() {
        return this.typeIndex * -531547465;
    }

    @Override
    public int getOrdinalCode() {
        return this.typeIndex * -531547465;
    }

    /**
     * Reads view and focus coordinates from other classes' statics and writes
     * CameraState.currentX, currentY and pitch, SpriteTransform.cacheLoadState as the camera
     * height and CollisionHelper.instanceCounter as the yaw, then clears
     * PendingRequestPump.pendingCount. Each of these fields is kept multiplied by a constant and
     * multiplied back on every read, so any new write must use the same pair.
     */
    static final void updateCameraTarget(byte unused) {
        int targetX = 256 + DigestUtil.viewX * -1569476096;
        int targetY = 256 + 903818752 * LinkSettings.viewY;
        // The ground value at the target point from getPlaneTileValue, minus
        // TextConstants.baseHeight, is the height the camera eases toward.
        int targetHeight = ClientHelpers.getPlaneTileValue(targetX, targetY, Location.nextKey * -1780865921, 16711935) - -1807658547 * TextConstants.baseHeight;
        // Move the camera position towards its target, or jump there when the speed is high enough
        if (-490196077 * ItemSorter.pendingCount >= 100) {
            CameraState.currentX = 1781195008 + 1994617344 * DigestUtil.viewX;
            CameraState.currentY = -467767552 + 2066280960 * LinkSettings.viewY;
            SpriteTransform.cacheLoadState = -542685085 * (ClientHelpers.getPlaneTileValue
                    (CameraState.currentX * -1297049311,
                     -1558380401 * CameraState.currentY,
                     -1780865921 * Location.nextKey,
                     16711935) - -1807658547 * TextConstants.baseHeight);
        }
        else {
            // Each axis moves by a base step b read from ResourceEntry.cacheCounter plus s times
            // the remaining gap over 1000, where s is read from ItemSorter.pendingCount; b 2, s 50
            // and a gap of 400 give 2 + 20 = 22. The check after the move clamps to the target, so
            // an oversized step never overshoots.
            if (-1297049311 * CameraState.currentX < targetX) {
                CameraState.currentX += 1382689505 * (-37817817 * ResourceEntry.cacheCounter +
                        ItemSorter.pendingCount * -490196077 * (targetX - CameraState.currentX * -1297049311) / 1000);
                if (-1297049311 * CameraState.currentX > targetX) {
                    CameraState.currentX = targetX * 1382689505;
                }
            }

            // A separate if rather than else is enough: after a clamp at the target this test is
            // false, so at most one direction moves per axis per call.
            if (-1297049311 * CameraState.currentX > targetX) {
                CameraState.currentX -= ((-1297049311 * CameraState.currentX - targetX) * (-490196077 * ItemSorter.pendingCount) / 1000
                        + -37817817 * ResourceEntry.cacheCounter) * 1382689505;
                if (-1297049311 * CameraState.currentX < targetX) {
                    CameraState.currentX = 1382689505 * targetX;
                }
            }

            if (-1051887285 * SpriteTransform.cacheLoadState < targetHeight) {
                SpriteTransform.cacheLoadState += -542685085 * (ResourceEntry.cacheCounter * -37817817 +
                        (targetHeight - -1051887285 * SpriteTransform.cacheLoadState) * (-490196077 * ItemSorter.pendingCount) / 1000);
                if (-1051887285 * SpriteTransform.cacheLoadState > targetHeight) {
                    SpriteTransform.cacheLoadState = targetHeight * -542685085;
                }
            }

            if (-1051887285 * SpriteTransform.cacheLoadState > targetHeight) {
                SpriteTransform.cacheLoadState -= -542685085 * (-490196077 * ItemSorter.pendingCount *
                		(-1051887285 * SpriteTransform.cacheLoadState - targetHeight) / 1000 + -37817817 * ResourceEntry.cacheCounter);
                if (-1051887285 * SpriteTransform.cacheLoadState < targetHeight) {
                    SpriteTransform.cacheLoadState = targetHeight * -542685085;
                }
            }

            if (-1558380401 * CameraState.currentY < targetY) {
                CameraState.currentY += 266608239 * (-37817817 * ResourceEntry.cacheCounter +
                        (targetY - -1558380401 * CameraState.currentY) * (ItemSorter.pendingCount * -490196077) / 1000);
                if (-1558380401 * CameraState.currentY > targetY) {
                    CameraState.currentY = targetY * 266608239;
                }
            }

            if (-1558380401 * CameraState.currentY > targetY) {
                CameraState.currentY -= 266608239 * (ResourceEntry.cacheCounter * -37817817 +
                        (-1558380401 * CameraState.currentY - targetY) * (ItemSorter.pendingCount * -490196077) / 1000);
                if (-1558380401 * CameraState.currentY < targetY) {
                    CameraState.currentY = targetY * 266608239;
                }
            }
        }

        // Turn the camera towards the point it looks at
        targetX = 256 + 1286254080 * FocusTileX.tileX;
        targetY = 256 + -1435832832 * FocusTileY.tileY;
        targetHeight = ClientHelpers.getPlaneTileValue(targetX, targetY, -1780865921 * Location.nextKey, 16711935) - 361847479 * ScriptInterfaceOps.sharedCount;
        int deltaX = targetX - -1297049311 * CameraState.currentX;
        int deltaHeight = targetHeight - -1051887285 * SpriteTransform.cacheLoadState;
        int deltaY = targetY - -1558380401 * CameraState.currentY;
        // Horizontal distance from camera to look-at point; pitch is the angle of the height gap
        // over this distance.
        int distance = ((int) Math.sqrt(((double) (deltaX * deltaX + deltaY * deltaY))));
        // 2607.59... converts radians into the 16384-step angle unit
        int pitch = (((int) (Math.atan2(((double) deltaHeight), ((double) distance)) * 2607.5945876176133)) & 16383);
        // Yaw uses atan2 of x over y with a negated scale; masking with 16383 keeps both angles in
        // 0 to 16383.
        int yaw = (((int) (Math.atan2(((double) deltaX), ((double) deltaY)) * -2607.5945876176133)) & 16383);
        // The pitch target is held within 1024 to 3072 before easing, so the eased pitch never
        // leaves that band.
        if (pitch < 1024) {
            pitch = 1024;
        }

        if (pitch > 3072) {
            pitch = 3072;
        }

        // The gap is shifted right by 3 before scaling and the step shifted left by 3 after, so
        // steps come in multiples of 8: current 1000, target 2000, s 400 from
        // UrlFetchTask.fetchCounter and base 2 from TileKey.sharedCounter give (125*400/1000 + 2)
        // << 3 = 416.
        if (CameraState.pitch * 474709801 < pitch) {
            CameraState.pitch += (1943093663 * UrlFetchTask.fetchCounter * (pitch - CameraState.pitch *
                    474709801 >> 3) / 1000 + 902574763 * TileKey.sharedCounter << 3) * -2000712423;
            if (CameraState.pitch * 474709801 > pitch) {
                CameraState.pitch = pitch * -2000712423;
            }
        }

        if (CameraState.pitch * 474709801 > pitch) {
            CameraState.pitch -= -2000712423 * (UrlFetchTask.fetchCounter * 1943093663 * (CameraState.pitch *
                    474709801 - pitch >> 3) / 1000 + 902574763 * TileKey.sharedCounter << 3);
            if (CameraState.pitch * 474709801 < pitch) {
                CameraState.pitch = pitch * -2000712423;
            }
        }

        // Wraps the yaw gap into -8192 to 8192 so the camera turns the short way: target 100 and
        // current 16000 give -15900, which becomes 484, a forward turn through zero.
        int yawStep = yaw - CollisionHelper.instanceCounter * 1072203873;
        if (yawStep > 8192) {
            yawStep -= 16384;
        }

        if (yawStep < -8192) {
            yawStep += 16384;
        }

        // An eighth of the gap is scaled by s over 1000, the base is added, and the sum is shifted
        // back left by 3, as in the pitch step.
        yawStep >>= 3;
        if (yawStep > 0) {
            CollisionHelper.instanceCounter += -1537205343 * (yawStep * (1943093663 * UrlFetchTask.fetchCounter) / 1000 +
                    902574763 * TileKey.sharedCounter << 3);
            // Masking keeps the stored yaw within one turn after a step crosses 0 or 16384.
            CollisionHelper.instanceCounter = -1537205343 * (CollisionHelper.instanceCounter * 1072203873 & 16383);
        }

        if (yawStep < 0) {
            CollisionHelper.instanceCounter -= -1537205343 * (1943093663 * UrlFetchTask.fetchCounter * -yawStep / 1000 +
                    902574763 * TileKey.sharedCounter << 3);
            CollisionHelper.instanceCounter = -1537205343 * (CollisionHelper.instanceCounter * 1072203873 & 16383);
        }

        int yawRemaining = yaw - CollisionHelper.instanceCounter * 1072203873;
        if (yawRemaining > 8192) {
            yawRemaining -= 16384;
        }

        if (yawRemaining < -8192) {
            yawRemaining += 16384;
        }

        // Snap to the target yaw when the step overshot it
        if (yawRemaining < 0 && yawStep > 0 || yawRemaining > 0 && yawStep < 0) {
            CollisionHelper.instanceCounter = yaw * -1537205343;
        }

        PendingRequestPump.pendingCount = 0;
    }
}
