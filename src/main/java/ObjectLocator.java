/**
 * Resolves a tile position and a target id to a scene object. The four find methods run identical
 * logic. Each one fetches the ObjectRecord from client.objectMap under a key packing plane, y and
 * x, and converts the position to offsets from the scene origin, rejecting offsets outside the
 * scene. It then walks the record's objectNodes for a node whose offsetX matches targetId and
 * returns the tile map's object at that plane and offset, with every failed step giving null.
 * loadSessionState is separate: it restores saved login values from client.pendingData and tries
 * to connect.
 */
public class ObjectLocator {

    WorldPosition position;
    /**
     * Held multiplied by 1485210243 from the constructor, and compared after multiplying by
     * 1605065771.
     */
    int targetId;
    static int lastValue = 0;
    public static int sharedValue = 0;
    static int sharedOffset;
    static int cachedValue = 0;

    public SceneObject findTargetObject() {
        // Lookup key packs plane, y and x of the position
        ObjectRecord record = (ObjectRecord) client.objectMap.findNode(-819817863 * this.position.plane << 28 | this.position.localY * -438699449 << 14 | 1532636785 * this.position.localX);
        // The key places plane at bit 28, y at bit 14 and x unshifted, so x and y must each stay
        // below 16384 for distinct tiles to get distinct keys. For example, plane 1, y 3 and x 5
        // give (1 << 28) | (3 << 14) | 5.
        if (record == null) {
            return null;
        } else {
            WorldPosition origin = client.scene.getOrigin((byte) 20);
            // Scene-relative offsets: a position x of 3205 against an origin x of 3200 gives xDiff
            // 5.
            int xDiff = this.position.localX * 1532636785 - 1532636785 * origin.localX;
            int yDiff = this.position.localY * -438699449 - -438699449 * origin.localY;
            // Only offsets inside the scene's width and height reach getObjectAt; a negative or
            // too-large offset yields null even when the record exists.
            if (xDiff >= 0 && yDiff >= 0 && xDiff < client.scene.getWidth(-1313888780) && yDiff < client.scene.getHeight((byte) -72)) {
                OffsetPair node = (OffsetPair) record.objectNodes.firstFromNext(1527852271);

                while (true) {
                    if (node == null) {
                        return null;
                    }

                    // The first matching node ends the search. The result comes from the tile map
                    // at the plane and offsets, not from the node itself.
                    if (-121699593 * node.offsetX == this.targetId * 1605065771) {
                        RenderContext2 tileMap = client.scene.getTileMap((byte) 42);
                        return (SceneObject) tileMap.getObjectAt(-819817863 * this.position.plane, xDiff, yDiff, 928266985);
                    }

                    // Advance; reaching the end of the list without a match returns null.
                    node = (OffsetPair) record.objectNodes.stepCursorNext(158958665);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Same lookup and result as findTargetObject.
     */
    public SceneObject findTargetObjectNear(byte dummy) {
        ObjectRecord record = (ObjectRecord) client.objectMap.findNode(-819817863 * this.position.plane << 28 | this.position.localY * -438699449 << 14 | 1532636785 * this.position.localX);
        if (record == null) {
            return null;
        } else {
            WorldPosition origin = client.scene.getOrigin((byte) 27);
            int xDiff = this.position.localX * 1532636785 - 1532636785 * origin.localX;
            int yDiff = this.position.localY * -438699449 - -438699449 * origin.localY;
            if (xDiff >= 0 && yDiff >= 0 && xDiff < client.scene.getWidth(-1237731498) && yDiff < client.scene.getHeight((byte) -124)) {
                OffsetPair node = (OffsetPair) record.objectNodes.firstFromNext(1408460827);

                while (true) {
                    if (node == null) {
                        return null;
                    }

                    if (-121699593 * node.offsetX == this.targetId * 1605065771) {
                        RenderContext2 tileMap = client.scene.getTileMap((byte) 2);
                        return (SceneObject) tileMap.getObjectAt(-819817863 * this.position.plane, xDiff, yDiff, 928266985);
                    }

                    node = (OffsetPair) record.objectNodes.stepCursorNext(-1268387057);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Same lookup and result as findTargetObject.
     */
    public SceneObject findTargetObjectOnTile() {
        ObjectRecord record = (ObjectRecord) client.objectMap.findNode(-819817863 * this.position.plane << 28 | this.position.localY * -438699449 << 14 | 1532636785 * this.position.localX);
        if (record == null) {
            return null;
        } else {
            WorldPosition origin = client.scene.getOrigin((byte) -112);
            int xDiff = this.position.localX * 1532636785 - 1532636785 * origin.localX;
            int yDiff = this.position.localY * -438699449 - -438699449 * origin.localY;
            if (xDiff >= 0 && yDiff >= 0 && xDiff < client.scene.getWidth(-992860643) && yDiff < client.scene.getHeight((byte) -19)) {
                OffsetPair node = (OffsetPair) record.objectNodes.firstFromNext(1485294622);

                while (true) {
                    if (node == null) {
                        return null;
                    }

                    if (-121699593 * node.offsetX == this.targetId * 1605065771) {
                        RenderContext2 tileMap = client.scene.getTileMap((byte) 60);
                        return (SceneObject) tileMap.getObjectAt(-819817863 * this.position.plane, xDiff, yDiff, 928266985);
                    }

                    node = (OffsetPair) record.objectNodes.stepCursorNext(-14851117);
                }
            } else {
                return null;
            }
        }
    }

    public ObjectLocator(WorldPosition position, int targetId) {
        this.position = position;
        this.targetId = targetId * 1485210243;
    }

    /**
     * Same lookup and result as findTargetObject.
     */
    public SceneObject findTargetObjectInRange() {
        ObjectRecord record = (ObjectRecord) client.objectMap.findNode(-819817863 * this.position.plane << 28 | this.position.localY * -438699449 << 14 | 1532636785 * this.position.localX);
        if (record == null) {
            return null;
        } else {
            WorldPosition origin = client.scene.getOrigin((byte) -92);
            int xDiff = this.position.localX * 1532636785 - 1532636785 * origin.localX;
            int yDiff = this.position.localY * -438699449 - -438699449 * origin.localY;
            if (xDiff >= 0 && yDiff >= 0 && xDiff < client.scene.getWidth(-1492780063) && yDiff < client.scene.getHeight((byte) -93)) {
                OffsetPair node = (OffsetPair) record.objectNodes.firstFromNext(2082106154);

                while (true) {
                    if (node == null) {
                        return null;
                    }

                    if (-121699593 * node.offsetX == this.targetId * 1605065771) {
                        RenderContext2 tileMap = client.scene.getTileMap((byte) 4);
                        return (SceneObject) tileMap.getObjectAt(-819817863 * this.position.plane, xDiff, yDiff, 928266985);
                    }

                    node = (OffsetPair) record.objectNodes.stepCursorNext(-1148955639);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Sets the login mode and switches LoginState.connection to client.backupSession. When
     * pendingData is present, it reads the saved token and then the session key from it; without
     * pendingData, the previously stored token is used unchanged.
     */
    static boolean loadSessionState(int dummy) {
        LoginState.loginMode = -1215544335;
        LoginState.connection = client.backupSession;
        if (client.pendingData != null) {
            PacketBuffer buffer = new PacketBuffer(client.pendingData);
            LoginState.savedToken = buffer.readLongBig(-632719445) * 8185294113456035577L;
            LoginState.sessionKey = buffer.readLongBig(-632719445) * -6787798049010859641L;
        }

        // A negative token stops here: setting 35 is applied and false is returned without
        // connecting. Otherwise LoginConnector.connect gets empty strings and the token, and its
        // result is returned.
        if (LoginState.savedToken * 4528758579305794377L < 0L) {
            LinkedNode2.setCurrentSetting(35, (short) 5959);
            return false;
        } else {
            return LoginConnector.connect(false, true, "", "", LoginState.savedToken * 4528758579305794377L);
        }
    }
}
