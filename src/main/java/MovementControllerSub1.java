/*
 * Decodes movement update blocks from a PacketBuffer into the controller's inherited state, steps
 * a shared wrapping tick counter, and works out where a click path ends on the collision map. Each
 * decode method reads a flag byte. It then reads the optional sections that the byte and a 16-bit
 * sub-mask announce, in a fixed order, and checks that exactly the announced length was consumed.
 * calculateClickPath is static and works on client-wide map, camera and collision state, marking
 * tiles through ClickMarker. The camera accessors at the end expose this controller, its solver,
 * and a free-camera eye and facing. setCamera places that free camera, replacing the solver and
 * trail when needed, and then advances.
 */
import java.util.Iterator;

/**
 * A MovementController built with ScriptOps5.ZERO whose three decode variants share one wire
 * layout. The four tick methods share tickCounter, so calls to any of them advance the same cycle.
 */
public class MovementControllerSub1 extends MovementController {
    // Counts up from 0 and wraps back to 0 when it reaches 126.
    int tickCounter = 0;
    /**
     * Reads one block: a flag byte, then sections in this order: mode byte (bit 3), channel byte
     * (bit 4), sub-mask sections (bit 7), trail segments (bit 5), scene parameters (bit 6). The
     * order of the reads is the wire layout, so moving any of them shifts every later field.
     */
    public void decodeUpdateBlock(PacketBuffer buffer, int expectedLength) {
        // The decoded start position is kept so the consumed byte count can be compared with
        // expectedLength at the end.
        int start = buffer.position * -1961774223;
        int flags = buffer.readUnsignedByte(-1130636365);
        // Bit 0 is read on every block and always applied; no extra byte belongs to it.
        applyModeAt(SceneEdgeData.findById(flags & 1, 1853376016), (byte) 62);
        if ((flags & 8) != 0) {
            ClientMode mode = TimedEntry.fromId(buffer.readUnsignedByte(-1130636365), 2040902524);
            // The setter runs only when the mode actually changes. A ControllerStateException is
            // printed and decoding carries on. The byte is already consumed, so the later sections
            // stay aligned.
            if (mode != clientMode) {
                try {
                    createMotion(mode, true, (byte) 125);
                } catch (ControllerStateException exception) {
                    exception.printStackTrace();
                }
            }
        }
        if ((flags & 0x10) != 0) {
            // The channel byte is consumed whenever bit 4 is set. A new solver is built only if
            // the channel differs from pathType, and a failure is printed without stopping the
            // decode.
            ChannelType channel = EnumId.findById(buffer.readUnsignedByte(-1130636365), (byte) 12);
            if (channel != pathType) {
                try {
                    createSolver(channel, true, (byte) 16);
                } catch (ControllerStateException exception) {
                    exception.printStackTrace();
                }
            }
        }
        // Bit 7 announces a 16-bit mask of optional sections.
        if (1 == (flags >> 7 & 1)) {
            // Bit positions in subFlags come from the MenuType constants, but the bytes follow the
            // order of these if blocks and not the bit numbers.
            int subFlags = buffer.readUnsignedShort((byte) -73);
            if (1 == (subFlags >> MenuType.POS_A.value * -1552241567 & 1)) {
                positionA.readFromBuffer(buffer);
            }
            if ((subFlags >> -1552241567 * MenuType.POS_B.value & 1) == 1) {
                positionB.readFromBuffer(buffer);
            }
            if (1 == (subFlags >> -1552241567 * MenuType.POS_C.value & 1)) {
                velocityTarget.readFromBuffer(buffer);
            }
            if (1 == (subFlags >> MenuType.POS_D.value * -1552241567 & 1)) {
                goalPosition.readFromBuffer(buffer);
            }
            if (1 == (subFlags >> MenuType.SPEED.value * -1552241567 & 1)) {
                // The SPEED section carries two floats, read as the minimum and then the maximum
                // distance.
                minDistance = buffer.readFloatB(-1220103115);
                maxDistance = buffer.readFloatB(-2059761332);
            }
            if ((subFlags >> -1552241567 * MenuType.TURN.value & 1) == 1) {
                angleA = buffer.readFloatB(-880277126);
                angleB = buffer.readFloatB(-1987161122);
            }
            if ((subFlags >> -1552241567 * MenuType.MODE.value & 1) == 1) {
                statusType = MinimapRenderer.modeKindForId(buffer.readUnsignedByte(-1130636365), 1644170976);
            }
            if (1 == (subFlags >> -1552241567 * MenuType.LIMIT_STEP.value & 1)) {
                // Three bytes for the limit step, then one byte that is read and dropped. Both
                // belong to this section and must be consumed together.
                limitStep = buffer.readMedium((short) 17666) * 225860011;
                buffer.readUnsignedByte(-1130636365);
            }
            if (1 == (subFlags >> MenuType.FLAGS.value * -1552241567 & 1)) {
                int flagBits = buffer.readUnsignedByte(-1130636365);
                // Bit 0 sets flagA and bit 1 sets flagB. Higher bits are ignored.
                flagA = 1 == (flagBits & 1);
                // The mask keeps bit 1 in place, so the compare is with 2. For example, flagBits 6
                // gives flagA false and flagB true, and flagBits 3 sets both.
                flagB = 2 == (flagBits & 2);
            }
            if ((subFlags >> MenuType.ENTITIES.value * -1552241567 & 1) == 1) {
                // One count byte, then count entries. A count of 0 reads nothing more, and at most
                // 255 entries can follow.
                int count = buffer.readUnsignedByte(-1130636365);
                for (int i = 0; i < count; i++) {
                    int type = buffer.readUnsignedByte(-1130636365);
                    int index = buffer.readUnsignedByte(-1130636365);
                    // Each entry starts with a type byte and an index byte. Type 0 carries nothing
                    // else and clears the entry at that index. Any other type carries a state byte
                    // and a body.
                    if (type != 0) {
                        // The state byte is consumed even when the entity already exists and the
                        // value goes unused, which keeps the body aligned.
                        ToggleState state = ToggleState.fromValue(buffer.readUnsignedByte(-1130636365));
                        boolean missing = true;
                        // Linear search by index. The first entity with a matching index takes the
                        // body, and the loop stops there.
                        Iterator iterator = entityTable.iterator();
                        while (iterator.hasNext()) {
                            TrackedEntity entity = (TrackedEntity) iterator.next();
                            if (index == entity.index * -424560365) {
                                // The existing entity reads its own body from the buffer, so its
                                // read length must match what createNode would read for a new one.
                                entity.bindSource(buffer, 859349882);
                                missing = false;
                                break;
                            }
                        }
                        if (missing) {
                            // No entity had this index, so a new node is built from the same body
                            // bytes and added to entityTable.
                            addEntity(SetByteUpdate.createNode(index, state, buffer, 481919520), -1191998851);
                        }
                    } else {
                        // Type 0 resets the entry at this index. No body bytes follow, so the next
                        // entry starts right after the index byte.
                        resetEntityAt(index, -599037587);
                    }
                }
            }
            if (1 == (subFlags >> -1552241567 * MenuType.STEP_COUNT.value & 1)) {
                // An unsigned short step count followed by a float timer, always read as a pair.
                stepCount = buffer.readUnsignedShort((byte) -59) * 1064274733;
                stepTimer = buffer.readFloatB(-722263890);
            }
            if ((subFlags >> -1552241567 * MenuType.CHANNEL.value & 1) == 1) {
                // Unlike bit 4 of the flag byte, this only assigns pathType. No new solver is
                // built and no comparison is made.
                pathType = ChannelType.fromId(buffer.readUnsignedByte(-1130636365));
            }
            if (1 == (subFlags >> MenuType.VEC_PAIR.value * -1552241567 & 1)) {
                // Two vectors and then two distances, in this fixed order.
                targetA.readFromBuffer(buffer);
                targetB.readFromBuffer(buffer);
                distanceA = buffer.readFloatB(-2065792825);
                distanceB = buffer.readFloatB(-1692858887);
            }
            if (1 == (subFlags >> -1552241567 * MenuType.UNUSED.value & 1)) {
                // The float is read and dropped so that the EXTRA_FLOAT section after it stays
                // aligned.
                buffer.readFloatB(-1309010236);
            }
            if (1 == (subFlags >> MenuType.EXTRA_FLOAT.value * -1552241567 & 1)) {
                speed = buffer.readFloatB(-1306691378);
            }
        }
        // The segment bytes are read only when a trail renderer exists. If bit 5 is set while it
        // is null, those bytes stay unread and the length check below throws.
        if (trailRenderer != null && (flags >> 5 & 1) == 1) {
            trailRenderer.loadSegments(buffer, 1599626570);
        }
        // Like bit 5: with no scene renderer the parameter bytes are not consumed, and the length
        // check then fails.
        if (sceneRenderer != null && 1 == (flags >> 6 & 1)) {
            sceneRenderer.applyParams(buffer, 1971384556);
        }
        // The block must consume exactly expectedLength bytes.
        if (expectedLength != -1961774223 * buffer.position - start) {
            // The message gives the consumed byte count and the expected one, separated by a
            // comma, for example "14,16" when two announced bytes were not read.
            throw new RuntimeException(-1961774223 * buffer.position - start + "," + expectedLength);
        }
    }

    /**
     * Steps the shared counter and returns its new value. After the value reaches 126 it is reset,
     * so the visible sequence runs 1, 2, …, 125, 0, 1, and so on.
     */
    public int advanceFrame() {
        tickCounter += 554113419;
        if (126 == tickCounter * -409811421) {
            tickCounter = 0;
        }
        return -409811421 * tickCounter;
    }

    /**
     * The mode passed to the parent is fixed. The host listener is handed through unchanged.
     */
    public MovementControllerSub1(ControllerListener host) {
        super(ScriptOps5.ZERO, host);
    }

    /**
     * Same step and wrap as advanceFrame on the same field, so interleaved calls to any tick
     * method share one sequence.
     */
    public int advanceCycle() {
        tickCounter += 554113419;
        if (126 == tickCounter * -409811421) {
            tickCounter = 0;
        }
        return -409811421 * tickCounter;
    }

    /**
     * Same step and wrap as the other tick methods, on the shared counter.
     */
    public int advanceStep() {
        tickCounter += 554113419;
        if (126 == tickCounter * -409811421) {
            tickCounter = 0;
        }
        return -409811421 * tickCounter;
    }

    /**
     * Reads the same layout as decodeUpdateBlock, with the same section order, length check and
     * exception. Only the literal arguments passed to helpers differ.
     */
    public void decodeUpdateBlockExt(PacketBuffer buffer, int expectedLength, int extra) {
        int start = buffer.position * -1961774223;
        int flags = buffer.readUnsignedByte(-1130636365);
        applyModeAt(SceneEdgeData.findById(flags & 1, 1994293932), (byte) -52);
        if ((flags & 8) != 0) {
            ClientMode mode = TimedEntry.fromId(buffer.readUnsignedByte(-1130636365), 1980930370);
            if (mode != clientMode) {
                try {
                    createMotion(mode, true, (byte) 106);
                } catch (ControllerStateException exception) {
                    exception.printStackTrace();
                }
            }
        }
        if ((flags & 0x10) != 0) {
            ChannelType channel = EnumId.findById(buffer.readUnsignedByte(-1130636365), (byte) 12);
            if (channel != pathType) {
                try {
                    createSolver(channel, true, (byte) 16);
                } catch (ControllerStateException exception) {
                    exception.printStackTrace();
                }
            }
        }
        if (1 == (flags >> 7 & 1)) {
            int subFlags = buffer.readUnsignedShort((byte) -27);
            if (1 == (subFlags >> MenuType.POS_A.value * -1552241567 & 1)) {
                positionA.readFromBuffer(buffer);
            }
            if ((subFlags >> -1552241567 * MenuType.POS_B.value & 1) == 1) {
                positionB.readFromBuffer(buffer);
            }
            if (1 == (subFlags >> -1552241567 * MenuType.POS_C.value & 1)) {
                velocityTarget.readFromBuffer(buffer);
            }
            if (1 == (subFlags >> MenuType.POS_D.value * -1552241567 & 1)) {
                goalPosition.readFromBuffer(buffer);
            }
            if (1 == (subFlags >> MenuType.SPEED.value * -1552241567 & 1)) {
                minDistance = buffer.readFloatB(-1938876069);
                maxDistance = buffer.readFloatB(-1854580747);
            }
            if ((subFlags >> -1552241567 * MenuType.TURN.value & 1) == 1) {
                angleA = buffer.readFloatB(-2059804765);
                angleB = buffer.readFloatB(-1945473266);
            }
            if ((subFlags >> -1552241567 * MenuType.MODE.value & 1) == 1) {
                statusType = MinimapRenderer.modeKindForId(buffer.readUnsignedByte(-1130636365), 1098604668);
            }
            if (1 == (subFlags >> -1552241567 * MenuType.LIMIT_STEP.value & 1)) {
                limitStep = buffer.readMedium((short) 32441) * 225860011;
                buffer.readUnsignedByte(-1130636365);
            }
            if (1 == (subFlags >> MenuType.FLAGS.value * -1552241567 & 1)) {
                int flagBits = buffer.readUnsignedByte(-1130636365);
                flagA = 1 == (flagBits & 1);
                flagB = 2 == (flagBits & 2);
            }
            if ((subFlags >> MenuType.ENTITIES.value * -1552241567 & 1) == 1) {
                int count = buffer.readUnsignedByte(-1130636365);
                for (int i = 0; i < count; i++) {
                    int type = buffer.readUnsignedByte(-1130636365);
                    int index = buffer.readUnsignedByte(-1130636365);
                    if (type != 0) {
                        ToggleState state = ToggleState.fromValue(buffer.readUnsignedByte(-1130636365));
                        boolean missing = true;
                        Iterator iterator = entityTable.iterator();
                        while (iterator.hasNext()) {
                            TrackedEntity entity = (TrackedEntity) iterator.next();
                            if (index == entity.index * -424560365) {
                                entity.bindSource(buffer, 1058684145);
                                missing = false;
                                break;
                            }
                        }
                        if (missing) {
                            addEntity(SetByteUpdate.createNode(index, state, buffer, 37544493), -1191998851);
                        }
                    } else {
                        resetEntityAt(index, -1856191070);
                    }
                }
            }
            if (1 == (subFlags >> -1552241567 * MenuType.STEP_COUNT.value & 1)) {
                stepCount = buffer.readUnsignedShort((byte) -122) * 1064274733;
                stepTimer = buffer.readFloatB(-1598144414);
            }
            if ((subFlags >> -1552241567 * MenuType.CHANNEL.value & 1) == 1) {
                pathType = ChannelType.fromId(buffer.readUnsignedByte(-1130636365));
            }
            if (1 == (subFlags >> MenuType.VEC_PAIR.value * -1552241567 & 1)) {
                targetA.readFromBuffer(buffer);
                targetB.readFromBuffer(buffer);
                distanceA = buffer.readFloatB(-1375776725);
                distanceB = buffer.readFloatB(-1233718890);
            }
            if (1 == (subFlags >> -1552241567 * MenuType.UNUSED.value & 1)) {
                buffer.readFloatB(-1790938004);
            }
            if (1 == (subFlags >> MenuType.EXTRA_FLOAT.value * -1552241567 & 1)) {
                speed = buffer.readFloatB(-1483566269);
            }
        }
        if (trailRenderer != null && (flags >> 5 & 1) == 1) {
            trailRenderer.loadSegments(buffer, 1963082376);
        }
        if (sceneRenderer != null && 1 == (flags >> 6 & 1)) {
            sceneRenderer.applyParams(buffer, 2074259041);
        }
        if (expectedLength != -1961774223 * buffer.position - start) {
            throw new RuntimeException(-1961774223 * buffer.position - start + "," + expectedLength);
        }
    }

    /**
     * Advances by exactly one tick, as the other tick methods do, and returns the wrapped value.
     */
    public int advanceIndex(int steps) {
        tickCounter += 554113419;
        if (126 == tickCounter * -409811421) {
            tickCounter = 0;
        }
        return -409811421 * tickCounter;
    }

    /**
     * A third copy of the block decoder. A change to the layout has to be made here, in
     * decodeUpdateBlock and in decodeUpdateBlockExt to keep all three in agreement.
     */
    public void decodeUpdateBlockAlt(PacketBuffer buffer, int expectedLength) {
        int start = buffer.position * -1961774223;
        int flags = buffer.readUnsignedByte(-1130636365);
        applyModeAt(SceneEdgeData.findById(flags & 1, -802320627), (byte) 25);
        if ((flags & 8) != 0) {
            ClientMode mode = TimedEntry.fromId(buffer.readUnsignedByte(-1130636365), 1964410356);
            if (mode != clientMode) {
                try {
                    createMotion(mode, true, (byte) 100);
                } catch (ControllerStateException exception) {
                    exception.printStackTrace();
                }
            }
        }
        if ((flags & 0x10) != 0) {
            ChannelType channel = EnumId.findById(buffer.readUnsignedByte(-1130636365), (byte) 12);
            if (channel != pathType) {
                try {
                    createSolver(channel, true, (byte) 16);
                } catch (ControllerStateException exception) {
                    exception.printStackTrace();
                }
            }
        }
        if (1 == (flags >> 7 & 1)) {
            int subFlags = buffer.readUnsignedShort((byte) -17);
            if (1 == (subFlags >> MenuType.POS_A.value * -1552241567 & 1)) {
                positionA.readFromBuffer(buffer);
            }
            if ((subFlags >> -1552241567 * MenuType.POS_B.value & 1) == 1) {
                positionB.readFromBuffer(buffer);
            }
            if (1 == (subFlags >> -1552241567 * MenuType.POS_C.value & 1)) {
                velocityTarget.readFromBuffer(buffer);
            }
            if (1 == (subFlags >> MenuType.POS_D.value * -1552241567 & 1)) {
                goalPosition.readFromBuffer(buffer);
            }
            if (1 == (subFlags >> MenuType.SPEED.value * -1552241567 & 1)) {
                minDistance = buffer.readFloatB(-1277386850);
                maxDistance = buffer.readFloatB(-1961943067);
            }
            if ((subFlags >> -1552241567 * MenuType.TURN.value & 1) == 1) {
                angleA = buffer.readFloatB(-1159766360);
                angleB = buffer.readFloatB(-1666450234);
            }
            if ((subFlags >> -1552241567 * MenuType.MODE.value & 1) == 1) {
                statusType = MinimapRenderer.modeKindForId(buffer.readUnsignedByte(-1130636365), 1188492421);
            }
            if (1 == (subFlags >> -1552241567 * MenuType.LIMIT_STEP.value & 1)) {
                limitStep = buffer.readMedium((short) 8371) * 225860011;
                buffer.readUnsignedByte(-1130636365);
            }
            if (1 == (subFlags >> MenuType.FLAGS.value * -1552241567 & 1)) {
                int flagBits = buffer.readUnsignedByte(-1130636365);
                flagA = 1 == (flagBits & 1);
                flagB = 2 == (flagBits & 2);
            }
            if ((subFlags >> MenuType.ENTITIES.value * -1552241567 & 1) == 1) {
                int count = buffer.readUnsignedByte(-1130636365);
                for (int i = 0; i < count; i++) {
                    int type = buffer.readUnsignedByte(-1130636365);
                    int index = buffer.readUnsignedByte(-1130636365);
                    if (type != 0) {
                        ToggleState state = ToggleState.fromValue(buffer.readUnsignedByte(-1130636365));
                        boolean missing = true;
                        Iterator iterator = entityTable.iterator();
                        while (iterator.hasNext()) {
                            TrackedEntity entity = (TrackedEntity) iterator.next();
                            if (index == entity.index * -424560365) {
                                entity.bindSource(buffer, -2119208863);
                                missing = false;
                                break;
                            }
                        }
                        if (missing) {
                            addEntity(SetByteUpdate.createNode(index, state, buffer, -1725612347), -1191998851);
                        }
                    } else {
                        resetEntityAt(index, 416781996);
                    }
                }
            }
            if (1 == (subFlags >> -1552241567 * MenuType.STEP_COUNT.value & 1)) {
                stepCount = buffer.readUnsignedShort((byte) -76) * 1064274733;
                stepTimer = buffer.readFloatB(-1717086402);
            }
            if ((subFlags >> -1552241567 * MenuType.CHANNEL.value & 1) == 1) {
                pathType = ChannelType.fromId(buffer.readUnsignedByte(-1130636365));
            }
            if (1 == (subFlags >> MenuType.VEC_PAIR.value * -1552241567 & 1)) {
                targetA.readFromBuffer(buffer);
                targetB.readFromBuffer(buffer);
                distanceA = buffer.readFloatB(-1626555133);
                distanceB = buffer.readFloatB(-1901441656);
            }
            if (1 == (subFlags >> -1552241567 * MenuType.UNUSED.value & 1)) {
                buffer.readFloatB(-1673811819);
            }
            if (1 == (subFlags >> MenuType.EXTRA_FLOAT.value * -1552241567 & 1)) {
                speed = buffer.readFloatB(-1077108042);
            }
        }
        if (trailRenderer != null && (flags >> 5 & 1) == 1) {
            trailRenderer.loadSegments(buffer, 1949677452);
        }
        if (sceneRenderer != null && 1 == (flags >> 6 & 1)) {
            sceneRenderer.applyParams(buffer, 2061707641);
        }
        if (expectedLength != -1961774223 * buffer.position - start) {
            throw new RuntimeException(-1961774223 * buffer.position - start + "," + expectedLength);
        }
    }

    /**
     * Runs only when the path option is in state 2. It fills one row of tile bytes and then,
     * unless the plane value is 3, finds a blocking tile (collision flag 4) between a start and a
     * target and marks it through ClickMarker. Marker type 0 means the target itself is blocked,
     * and type 1 marks a tile found on the way or at the start.
     */
    static final void calculateClickPath(int i) {
        if (PreferencesHolder.preferences.pathOption.getState(161222790) == 2) {
            byte[][][] tiles = client.mapData.getTileBytes((byte) 110);
            // The fill byte is the low 8 bits of the local key minus 4, and it is written to every
            // column of the chosen row.
            byte fillByte = (byte) (-1220979809 * client.localKey - 4 & 0xff);
            // The row wraps with the map width, so any key picks a valid row. For example, a key
            // of 130 on a width of 104 picks row 26.
            int row = client.localKey * -1220979809 % client.mapData.getSizeX(-613453810);
            // All four planes get the same byte in the same row. The column count comes from the
            // map height.
            for (int plane = 0; plane < 4; plane++) {
                for (int col = 0; col < client.mapData.getSizeY((byte) -39); col++) {
                    tiles[plane][row][col] = fillByte;
                }
            }
            // The value read from Location.nextKey is also the plane index into collision.flags
            // below, so plane 3 skips the path work entirely.
            if (3 != Location.nextKey * -1780865921) {
                // Both path slots are reset to sentinel bounds before any target is chosen. Some
                // of these resets happen even on paths that return early.
                for (int slot = 0; slot < 2; slot++) {
                    client.pathMaxX[slot] = -1000000;
                    client.pathMinX[slot] = 1000000;
                    client.pathMaxY[slot] = 0;
                    client.pathMinY[slot] = 1000000;
                    client.pathMaxZ[slot] = 0;
                }
                // The player position is used as the target when nextId is 2. It is fetched before
                // the branch either way.
                Vector3 playerPos = LocalPlayerHolder.localPlayer.getTransform().position;
                CollisionMap collision = client.mapData.getCollisionMap(1258854795);
                RenderContext2 renderCtx = client.mapData.getRenderContext((byte) 27);
                // A target exists when nextId is 1 (camera motion), when nextId is 2 (player), or
                // when sharedCount is not -1 (stored coordinates). Otherwise the camera's own tile
                // is tested in the final else.
                if (488900011 * ObjectDefinition.nextId == 2 || 1 == 488900011 * ObjectDefinition.nextId || -1 != DefinitionCache.sharedCount * -1421988085) {
                    WorldPosition worldPos = client.mapData.getWorldPosition((byte) -27);
                    int targetX;
                    int targetY;
                    // Camera motion target: a NaN x means there is no position, and the method
                    // returns without marking anything.
                    if (ObjectDefinition.nextId * 488900011 == 1) {
                        Vector3 target = CameraState.camera.getMotion((short) 7217).getFirstPosition(-1255609726);
                        if (Float.isNaN(target.x)) {
                            return;
                        }
                        // World units become local units by subtracting the region base shifted
                        // left by 9, that is 512 units per tile. For example, x 6656 with base
                        // tile 10 gives 6656 − 5120 = 1536, which is tile 3.
                        targetX = (int) target.x - (worldPos.localX * 1532636785 << 9);
                        targetY = (int) target.z - (-438699449 * worldPos.localY << 9);
                        // Targets before the region or past the collision grid of this plane end
                        // the method, so the indexing below stays in range.
                        if (targetX < 0 || targetY < 0 || targetX >> 9 >= collision.flags[-1780865921 * Location.nextKey].length || targetY >> 9 >= collision.flags[Location.nextKey * -1780865921][targetX >> 9].length) {
                            return;
                        }
                    } else if (ObjectDefinition.nextId * 488900011 == 2) {
                        targetX = (int) playerPos.x;
                        targetY = (int) playerPos.z;
                    } else {
                        // The stored coordinates are used as they stand. sharedCount gives x and
                        // ItemDefinition2.sharedFlags gives y.
                        targetX = -1421988085 * DefinitionCache.sharedCount;
                        targetY = 359918739 * ItemDefinition2.sharedFlags;
                    }
                    // A target tile that is itself blocked is marked with type 0, and no line is
                    // walked.
                    if ((collision.flags[-1780865921 * Location.nextKey][targetX >> 9][targetY >> 9] & 4) != 0) {
                        ClickMarker.mark(renderCtx.tiles, 0, targetX >> 9, targetY >> 9, false, (byte) 3);
                        return;
                    }
                    int startX;
                    int startY;
                    // The start comes from the camera solver's displayed position when nextId is
                    // 1, made local by subtracting the base tile. Otherwise it is the current
                    // camera position in tiles.
                    if (488900011 * ObjectDefinition.nextId == 1) {
                        Vector3 cur = CameraState.camera.getSolverAt(-775223752).getDisplayPosition(48787748);
                        startX = ((int) cur.x >> 9) - 1532636785 * worldPos.localX;
                        startY = ((int) cur.z >> 9) - -438699449 * worldPos.localY;
                        if (startX < 0 || startY < 0 || startX >= collision.flags[-1780865921 * Location.nextKey].length || startY >= collision.flags[-1780865921 * Location.nextKey][startX].length) {
                            return;
                        }
                    } else {
                        // The current camera coordinates are in units, so shifting right by 9
                        // gives the tile.
                        startX = CameraState.currentX * -1297049311 >> 9;
                        startY = CameraState.currentY * -1558380401 >> 9;
                    }
                    int endX = targetX >> 9;
                    int endY = targetY >> 9;
                    // When the start tile is flagged, the line is not walked. The start is marked
                    // only if cacheLoadState is at least the tile value read on plane 3.
                    if (collision.isFlagged(startX, startY, -473815043)) {
                        int dist = ClientHelpers.getPlaneTileValue(CameraState.currentX * -1297049311, -1558380401 * CameraState.currentY, 3, 16711935);
                        if (-1051887285 * SpriteTransform.cacheLoadState >= dist) {
                            ClickMarker.mark(renderCtx.tiles, 1, startX, startY, false, (byte) 3);
                        }
                    } else if (474709801 * CameraState.pitch < 2560) {
                        int dx;
                        if (endX > startX) {
                            dx = endX - startX;
                        } else {
                            dx = startX - endX;
                        }
                        int dy;
                        if (endY > startY) {
                            dy = endY - startY;
                        } else {
                            dy = startY - endY;
                        }
                        // The start and end on the same tile, or a span as wide or high as the
                        // map, is treated as an error. It is reported unless the target came from
                        // camera motion, and the method then returns.
                        if (dx == 0 && dy == 0 || dx <= -client.mapData.getSizeX(419013235) || dx >= client.mapData.getSizeX(-583872971) || dy <= -client.mapData.getSizeY((byte) -115) || dy >= client.mapData.getSizeY((byte) 24)) {
                            if (1 != 488900011 * ObjectDefinition.nextId) {
                                FullScreenHelper.reportError(startX + TextConstants.separator + startY + " " + endX + TextConstants.separator + endY + " " + 1532636785 * worldPos.localX + TextConstants.separator + -438699449 * worldPos.localY, new RuntimeException(), -270409833);
                            }
                            return;
                        }
                        // Walks tile by tile from the start towards the end tile and marks the first tile flagged with 4.
                        if (dx > dy) {
                            // 16.16 fixed-point slope along the minor axis. With dx 4 and dy 2,
                            // step is 32768, and starting acc at the half point 32768 makes y
                            // advance on the 1st and 3rd x steps.
                            int step = dy * 65536 / dx;
                            // Starting at half a tile rounds the minor axis to the nearest tile
                            // instead of truncating.
                            int acc = 32768;
                            while (endX != startX) {
                                if (startX < endX) {
                                    startX++;
                                } else if (startX > endX) {
                                    startX--;
                                }
                                // Each step along x tests the tile and its neighbours at y+1 and
                                // y−1. The first blocked one is marked and ends the walk.
                                if ((collision.flags[Location.nextKey * -1780865921][startX][startY] & 4) != 0) {
                                    ClickMarker.mark(renderCtx.tiles, 1, startX, startY, false, (byte) 3);
                                    return;
                                }
                                // The neighbour tests are bounds-checked against the column
                                // length, so edge tiles are safe to test.
                                if (startY + 1 < collision.flags[-1780865921 * Location.nextKey][startX].length && (collision.flags[Location.nextKey * -1780865921][startX][startY + 1] & 4) != 0) {
                                    ClickMarker.mark(renderCtx.tiles, 1, startX, startY + 1, false, (byte) 3);
                                    return;
                                }
                                if (startY > 0 && (collision.flags[-1780865921 * Location.nextKey][startX][startY - 1] & 4) != 0) {
                                    ClickMarker.mark(renderCtx.tiles, 1, startX, startY - 1, false, (byte) 3);
                                    return;
                                }
                                // When the accumulator passes 65536, y moves one tile toward the
                                // end, and the tile beyond the new y is tested right away.
                                acc += step;
                                if (acc >= 65536) {
                                    acc -= 65536;
                                    if (startY < endY) {
                                        startY++;
                                        if (startY + 1 < collision.flags[Location.nextKey * -1780865921][startX].length && (collision.flags[-1780865921 * Location.nextKey][startX][1 + startY] & 4) != 0) {
                                            ClickMarker.mark(renderCtx.tiles, 1, startX, 1 + startY, false, (byte) 3);
                                            return;
                                        }
                                    } else if (startY > endY && --startY > 0 && (collision.flags[-1780865921 * Location.nextKey][startX][startY - 1] & 4) != 0) {
                                        ClickMarker.mark(renderCtx.tiles, 1, startX, startY - 1, false, (byte) 3);
                                        return;
                                    }
                                }
                            }
                        } else {
                            // Mirror of the x-major walk for steeper lines: y steps each time, x
                            // follows the accumulator, and neighbours are tested across x.
                            int step = dx * 65536 / dy;
                            int acc = 32768;
                            while (startY != endY) {
                                if (startY < endY) {
                                    startY++;
                                } else if (startY > endY) {
                                    startY--;
                                }
                                if ((collision.flags[Location.nextKey * -1780865921][startX][startY] & 4) != 0) {
                                    ClickMarker.mark(renderCtx.tiles, 1, startX, startY, false, (byte) 3);
                                    return;
                                }
                                if (1 + startX < collision.flags[Location.nextKey * -1780865921].length && (collision.flags[-1780865921 * Location.nextKey][1 + startX][startY] & 4) != 0) {
                                    ClickMarker.mark(renderCtx.tiles, 1, 1 + startX, startY, false, (byte) 3);
                                    return;
                                }
                                if (startX > 0 && (collision.flags[-1780865921 * Location.nextKey][startX - 1][startY] & 4) != 0) {
                                    ClickMarker.mark(renderCtx.tiles, 1, startX - 1, startY, false, (byte) 3);
                                    return;
                                }
                                acc += step;
                                if (acc >= 65536) {
                                    acc -= 65536;
                                    if (startX < endX) {
                                        startX++;
                                        if (startX + 1 < collision.flags[Location.nextKey * -1780865921].length && (collision.flags[-1780865921 * Location.nextKey][1 + startX][startY] & 4) != 0) {
                                            ClickMarker.mark(renderCtx.tiles, 1, startX + 1, startY, false, (byte) 3);
                                            return;
                                        }
                                    } else if (startX > endX && --startX > 0 && (collision.flags[-1780865921 * Location.nextKey][startX - 1][startY] & 4) != 0) {
                                        ClickMarker.mark(renderCtx.tiles, 1, startX - 1, startY, false, (byte) 3);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With no target mode, only the camera's own tile on the current plane is
                    // tested.
                    int tileValue = ClientHelpers.getPlaneTileValue(CameraState.currentX * -1297049311, CameraState.currentY * -1558380401, Location.nextKey * -1780865921, 16711935);
                    // The tile is marked when its value is less than 3200 above cacheLoadState and
                    // the collision flags of that tile have bit 4 set.
                    if (tileValue - SpriteTransform.cacheLoadState * -1051887285 < 3200 && (collision.flags[-1780865921 * Location.nextKey][CameraState.currentX * -1297049311 >> 9][CameraState.currentY * -1558380401 >> 9] & 4) != 0) {
                        ClickMarker.mark(renderCtx.tiles, 1, CameraState.currentX * -1297049311 >> 9, -1558380401 * CameraState.currentY >> 9, false, (byte) 3);
                    }
                }
            }
        }
    }

    /**
     * Only the target solver has a mode. CONTROLLED while the controller is in the NONE control
     * mode, where the update blocks drive the target; ENTITY once it is ACTIVE, when scripts may
     * point it at an entity. Any other solver gives null, which both callers reject.
     */
    public CameraMode getMode(int dummy) {
        if (pathType != ChannelType.TARGET || !(sceneRenderer instanceof EntityCameraController)) {
            return null;
        }
        return controlMode == ConnectionType.primary ? CameraMode.CONTROLLED : CameraMode.ENTITY;
    }

    /**
     * The current solver; getMode tells when it is the target solver.
     */
    public SceneRenderer getController(int dummy) {
        return sceneRenderer;
    }

    /**
     * The camera itself: its transform carries the view angles.
     */
    public MovementControllerSub1 getCameraNode(short dummy) {
        return this;
    }

    /**
     * position holds the view angles in radians, x the pitch and z the negated yaw, the way
     * RecordInfo.resetCameraState turns getPitch and getYaw into table steps; rotation is the facing.
     */
    public Transform getTransform(byte dummy) {
        Transform transform = new Transform();
        // A new Transform is built on each call, so callers can change it without affecting the
        // controller.
        transform.position = new Vector3(getPitch((byte) 0), 0.0F, -getYaw(0));
        Quaternion facing = getMatrix((short) 0);
        transform.rotation.copyFromQuat(facing);
        // recycle comes after copyFromQuat, so the rotation has already been copied out before
        // facing is released.
        facing.recycle();
        return transform;
    }

    // The free camera's eye, an offset over the focus tile that Model2.updateCamera moves.
    CameraView cameraView = new CameraView();
    // The free camera's facing, turned by dragging in Model2.updateCamera.
    CameraController cameraFacing = new CameraController();

    /**
     * Returns the same CameraView instance on each call, so changes made through it move the eye
     * that setCamera reads.
     */
    public CameraView getCameraView(int dummy) {
        return cameraView;
    }

    // The short dummy marks a getter other than getController(int), which hands out the solver.
    public CameraController getController(short dummy) {
        return cameraFacing;
    }

    /**
     * Puts the free camera in place: a point solver gets the eye over the focus tile at the ground
     * height there plus the eye's height, a fixed-direction trail the facing, and both then step
     * toward them at the given rate.
     */
    public void setCamera(float rate, int[][][] heights, CollisionMap plane, int baseX, int baseY, int dummy) {
        // The point solver and the fixed-direction trail carry a given eye and facing as they are.
        if (sceneRenderer == null || sceneRenderer.getClass() != ChannelASceneRenderer.class) {
            // The class is compared exactly, so a subclass of ChannelASceneRenderer is also
            // replaced. pathType is switched together with the solver to keep the two matched.
            pathType = ChannelType.zeroChannel;
            sceneRenderer = new ChannelASceneRenderer(this);
        }
        // Here instanceof is used, so a subclass of ModeDTrailRenderer is kept. clientMode is set
        // along with the new trail.
        if (!(trailRenderer instanceof ModeDTrailRenderer)) {
            clientMode = ClientMode.MODE_D;
            trailRenderer = new ModeDTrailRenderer(this);
        }
        // This cast holds because the block above guarantees a ChannelASceneRenderer.
        ChannelASceneRenderer eye = (ChannelASceneRenderer) sceneRenderer;
        Vector3 offset = cameraView.getPosition(0);
        // base is in units, and >> 9 gives its tile. For example, baseX 1536 gives tile 3.
        int tileX = baseX >> 9;
        int tileY = baseY >> 9;
        int ground = 0;
        // Outside the loaded heights the ground counts as 0.
        if (heights != null && eye.plane < heights.length && tileX >= 0 && tileX < heights[eye.plane].length
                && tileY >= 0 && tileY < heights[eye.plane][tileX].length) {
            ground = heights[eye.plane][tileX][tileY];
        }
        // The eye is the base plus the view offset on x and z. On y it is the offset minus the
        // ground height, so with offset.y 400 and ground 150 the point's y is 250.
        eye.point.setComponents(baseX + offset.x, offset.y - ground, baseY + offset.z);
        // Forward is +Z turned by the inverse facing with Y flipped, the way updateCamera moves.
        Quaternion inverse = cameraFacing.getRotation((byte) 0);
        // The conjugate of the facing is the inverse rotation used to turn the forward vector.
        inverse.conjugate();
        Vector3 forward = Vector3.of(0.0F, 0.0F, 1.0F);
        forward.rotateBy(inverse);
        forward.y *= -1.0F;
        ((ModeDTrailRenderer) trailRenderer).offset.copyFrom(forward);
        // Both targets are set before advance, which steps the camera toward them at the given
        // rate.
        advance(rate, heights, plane, baseX, baseY, dummy);
    }
}
