/**
 * Holds a table of script opcode numbers and declares an abstract slot and state contract, next to
 * static helpers that act on script state and per-frame client data. The script helpers read the
 * active frame of a ScriptState, using altFrame when useAltFrame is set, and either push onto its
 * int stack or hand the frame's widget on. updateClientFrame runs one frame's client work in a
 * fixed order: camera, event queue tick, interface, flags, viewport, menu, item choice and sounds.
 * faceTarget turns an actor toward tile, NPC or player targets and drops its target arrays once
 * every slot is settled.
 */
public abstract class ScriptOpcodes2 {
    /**
     * Each constant's value equals the number in its name; some are public and the rest
     * package-private, so only the public ones are visible outside this package.
     */
    public static final int opcode86 = 86;
    static final int opcode1 = 1;
    static final int opcode2 = 2;
    static final int opcode3 = 3;
    static final int opcode83 = 83;
    static final int opcode54 = 54;
    static final int opcode6 = 6;
    static final int opcode7 = 7;
    static final int opcode26 = 26;
    static final int opcode4 = 4;
    static final int opcode10 = 10;
    static final int opcode35 = 35;
    static final int opcode12 = 12;
    static final int opcode16 = 16;
    static final int opcode23 = 23;
    static final int opcode18 = 18;
    static final int opcode9 = 9;
    static final int opcode20 = 20;
    static final int opcode21 = 21;
    public static final int opcode102 = 102;
    static final int opcode19 = 19;
    static final int opcode69 = 69;
    static final int opcode25 = 25;
    static final int opcode133 = 133;
    static final int opcode56 = 56;
    static final int opcode150 = 150;
    static final int opcode136 = 136;
    static final int opcode34 = 34;
    public static final int opcode85 = 85;
    static final int opcode11 = 11;
    static final int opcode37 = 37;
    static final int opcode38 = 38;
    static final int opcode22 = 22;
    static final int opcode13 = 13;
    static final int opcode90 = 90;
    static final int opcode42 = 42;
    static final int opcode43 = 43;
    static final int opcode48 = 48;
    static final int opcode49 = 49;
    static final int opcode50 = 50;
    static final int opcode51 = 51;
    static final int opcode52 = 52;
    static final int opcode53 = 53;
    static final int opcode17 = 17;
    static final int opcode55 = 55;
    static final int opcode135 = 135;
    static final int opcode57 = 57;
    static final int opcode87 = 87;
    static final int opcode64 = 64;
    static final int opcode65 = 65;
    public static final int opcode66 = 66;
    public static final int opcode67 = 67;
    static final int opcode68 = 68;
    public static final int opcode101 = 101;
    static final int opcode70 = 70;
    static final int opcode71 = 71;
    static final int opcode72 = 72;
    static final int opcode73 = 73;
    static final int opcode152 = 152;
    public static final int opcode81 = 81;
    static final int opcode162 = 162;
    static final int opcode143 = 143;
    static final int opcode153 = 153;
    static final int opcode41 = 41;
    static final int opcode33 = 33;
    static final int opcode59 = 59;
    static final int opcode74 = 74;
    public static final int opcode28 = 28;
    static final int opcode58 = 58;
    static final int opcode88 = 88;
    static final int opcode89 = 89;
    static final int opcode32 = 32;
    static final int opcode91 = 91;
    public static final int opcode96 = 96;
    public static final int opcode97 = 97;
    public static final int opcode98 = 98;
    public static final int opcode99 = 99;
    static final int opcode100 = 100;
    static final int opcode27 = 27;
    static final int opcode36 = 36;
    public static final int opcode103 = 103;
    public static final int opcode104 = 104;
    public static final int opcode105 = 105;
    static final int opcode128 = 128;
    static final int opcode129 = 129;
    static final int opcode130 = 130;
    static final int opcode131 = 131;
    static final int opcode132 = 132;
    public static final int opcode82 = 82;
    static final int opcode134 = 134;
    public static final int opcode80 = 80;
    public static final int opcode84 = 84;
    static final int opcode137 = 137;
    static final int opcode138 = 138;
    static final int opcode139 = 139;
    static final int opcode140 = 140;
    static final int opcode141 = 141;
    static final int opcode142 = 142;
    static final int opcode161 = 161;
    static final int opcode8 = 8;
    static final int opcode151 = 151;
    static final int opcode40 = 40;
    static final int opcode5 = 5;
    static final int opcode160 = 160;
    static final int opcode39 = 39;
    static final int opcode24 = 24;

    public abstract void setActiveSlot(int slot);

    public abstract void clearSlots();

    public abstract CharacterInput getCurrentState();

    public abstract CharacterInput getStateAt(int index);

    public abstract boolean hasSlotRange(int start, int end);

    /**
     * The package-private constructor means only classes in the same package can extend this type.
     */
    ScriptOpcodes2() {
        /* empty */
    }

    public abstract CharacterInput getDefaultState();

    public abstract boolean isEnabled(int id);

    public abstract boolean isActive(int id);

    public abstract void flush();

    public abstract void reset();

    public abstract void open();

    public abstract void close();

    public abstract void pause();

    public abstract void resume();

    public abstract void setSpeed(short speed);

    static final void updateLocalEntity(ScriptState scriptstate,
                                        int unused) {
        // The flag picks which frame supplies the widget and widget array used below.
        ScriptFrame scriptframe
                = (scriptstate.useAltFrame
                   ? scriptstate.altFrame : scriptstate.frame);
        Widget widget = scriptframe.widget;
        WidgetArray widgets = scriptframe.widgetArray;
        // The text value comes from the script's stack inside the helper; this method only
        // resolves which widget and array it applies to.
        ClientHelpers.setComponentTextFromStack
            (widget, widgets, scriptstate, -1938352843);
    }

    static final void pushEntityValue(ScriptState scriptstate,
                                      byte unused) {
        ScriptFrame scriptframe
                = (scriptstate.useAltFrame
                   ? scriptstate.altFrame : scriptstate.frame);
        Widget widget = scriptframe.widget;
        // When varpId is set (not -1) the widget's varbitId value is pushed, otherwise 0; both
        // branches grow the stack by the same step, so exactly one entry is added either way.
        if (-1 != 1675808965 * widget.varpId)
            scriptstate.intStack
                [(scriptstate.intStackSize += 1577301031) * 2028895127 - 1]
                = widget.varbitId * 1586850439;
        else {
            scriptstate.intStack
                [(scriptstate.intStackSize += 1577301031) * 2028895127 - 1]
                = 0;
        }
    }

    static final void updateClientFrame(long timestamp) {
        // Camera work runs only while the scene reports a status; modes 2 and 3 share the
        // smoothing path, mode 4 uses offsets, and any other mode skips the camera.
        if (null
            != client.sceneState.getStatus((byte) 32)) {
            if (2 == ObjectDefinition.nextId * 488900011
                || 3 == (ObjectDefinition.nextId * 488900011))
                ActiveItemLookup.updateCameraSmoothing(timestamp);
            else if (4 == 488900011 * ObjectDefinition.nextId)
                AbstractFlagged.updateCameraOffsets(timestamp);
        }
        // The event queue is processed for the current tick here and only flushed later, after the
        // interface, flag and viewport steps.
        CacheArchiveLoader
            .processTick(ScriptUtils.eventQueue, (-2063394069
                                              * client.currentTick));
        if ((-659987771 * client.currentSceneId) != -1)
            ClientLoop.openWidgetInterface(-659987771 * client.currentSceneId,
                                    -1248839999);
        // Saves each current flag as the previous one and clears it; this runs before
        // rectangleCount is zeroed below, so the count still covers the last frame's rectangles.
        for (int i = 0; i < -1882337233 * client.rectangleCount; i++) {
            client.prevFlags[i] = client.currFlags[i];
            client.currFlags[i] = false;
        }
        client.lastCycle = client.cycleCount * 2017097739;
        ScriptState.setViewportSize(-1, -1, (byte) 45);
        // With a scene interface open, the rectangle count restarts at zero before the viewport is
        // refreshed.
        if ((-659987771 * client.currentSceneId) != -1) {
            client.rectangleCount = 0;
            SpriteLayout.refreshViewport(-1891690386);
        }
        ScriptUtils.eventQueue.flush();
        MenuGroup.rebuild(ScriptUtils.eventQueue, 1243192531);
        // Chooses the item id by a fallback chain: hovered item, then the default request type,
        // then the fallback item; -1 at each step moves on, and a -1 from the last step is passed
        // on as is.
        int itemId = InteractionMode.getHoveredItemId(-1857489309);
        if ((-1 == itemId))
            itemId = 660854011 * client.defaultRequestType;
        if ((-1 == itemId))
            itemId = -675070155 * client.fallbackItemId;
        MapRegionData.applyItemId(itemId, -1885185856);
        // Shifting left by 8 multiplies the width by 256, e.g. a width of 2 gives 512, which is
        // added to both player coordinates before sound emitters are placed.
        int sceneOffset = LocalPlayerHolder.localPlayer.getWidth((short) 7681) << 8;
        Vector3 vector3
            = (LocalPlayerHolder.localPlayer.getTransform().position);
        SoundEmitter.updateAll
            (LocalPlayerHolder.localPlayer.plane,
             sceneOffset + (int) vector3.x, sceneOffset + (int) vector3.y,
             client.pendingOverlayFlag * -1577771985, -2031123184);
        // The ticks counted since the last frame are reset once used, so each tick is applied in
        // one frame only.
        client.pendingOverlayFlag = 0;
    }

    /**
     * Case-insensitive linear search of chatOptions up to the count; the first match wins, so with
     * duplicate names the lowest index is returned, and -1 comes back for a null or empty name or
     * no match.
     */
    public final static int findFriendIndex(String string,
                                            int unused) {
        if (null == string || string.length() == 0)
            return -1;
        for (int index = 0; index < 1288363451 * client.chatOverlayCount; index++) {
            if (string.equalsIgnoreCase((client.chatOptions[index]).name))
                return index;
        }
        return -1;
    }

    public static void queueChatMessage
        (int type, int sourceId, int prefixId, int flags, int delay, int rank,
         String string, byte unused) {
        // Fills a new node from the arguments and appends it to the end of chatBuffer, so messages
        // keep the order they were queued in.
        LabelNode chatmessage = new LabelNode();
        chatmessage.x = (type * 909157071);
        chatmessage.y = (sourceId * 1461626271);
        chatmessage.z = (prefixId * 327960051);
        // The delay is added to the current tick, so the stored expiry is relative to the tick at
        // queue time.
        chatmessage.expiry = ((delay + -2063394069 * client.currentTick)
                                 * -1360155467);
        chatmessage.plane = (flags * -1410622851);
        chatmessage.text = string;
        chatmessage.colour = (rank * -819822829);
        client.chatBuffer.addLast(chatmessage, 160706599);
    }

    public static int getStringPacketSize(String string, byte unused) {
        // One more than the string's char count, e.g. "abc" gives 4; a null string throws
        // NullPointerException.
        return string.length() + 1;
    }

    static final void startSpotAnimation(ScriptState scriptstate,
                                         byte unused) {
        // Only a persistent camera move kind is accepted; otherwise a RuntimeException without a
        // message is thrown before anything is appended.
        if (!CameraState.camera.getMoveKindAt(-1727383602)
                .isPersistent(1843076892))
            throw new RuntimeException();
        // The cast requires the camera's motion to be a SplineTrailRenderer; any other type throws
        // ClassCastException.
        SplineTrailRenderer renderer
            = (SplineTrailRenderer) CameraState.camera.getMotion((short) -280673244);
        renderer.appendSegment(ResourceEntry.splineCurve, -1, 0.0F,
                               -515182089);
    }

    public static void openWidgetOverlay(int id, short unused) {
        ScheduledUpdate scheduledtask
            = ScheduledUpdate.findOrCreate(22, id);
        scheduledtask.scheduleUpdate(1217739464);
    }

    static final void faceTarget(Actor actor, int unused) {
        // Nothing happens unless the actor has target ids or directions; the loop length comes
        // from targetIds when present, else from targetDirs.
        if (actor.targetIds != null || actor.targetDirs != null) {
            // Stays true only if every slot has no target and each setFace call with -1 succeeds;
            // any real target keeps the arrays for the next call.
            boolean done = true;
            WorldPosition worldposition
                = client.sceneState.getBasePosition((byte) -122);
            for (int index = 0; index < (null != actor.targetIds ? actor.targetIds.length : actor.targetDirs.length); index++) {
                int target = -1;
                if (null != actor.targetIds)
                    target = actor.targetIds[index];
                // Without targetIds every slot counts as -1, so actors with only directions always
                // take this branch.
                if (target == -1) {
                    if (!actor.setFace(index, -1, (byte) 34))
                        done = false;
                } else {
                    done = false;
                    boolean firstFlag = false;
                    boolean secondFlag = false;
                    // dx and dy are the actor's position minus the target's; the angle comes from
                    // atan2(dx, dy) masked with & 16383 so negatives wrap, e.g. dx 1, dy 0 gives
                    // 4096 and dx -1, dy 0 gives 12288, while a zero offset leaves this slot's
                    // face untouched.
                    Vector3 vector3 = actor.getTransform().position;
                    int dx;
                    int dy;
                    // Both top bits set marks a packed tile: the low 28 bits hold X above bit 14
                    // and Y in the low 14 bits, so (100 << 14) | 50 gives tileX 100 and tileY 50.
                    if (-1073741824 == (target & -1073741824)) {
                        int packedTile = target & 268435455;
                        int tileX = packedTile >> 14;
                        int tileY = packedTile & 16383;
                        // Tile offsets from the scene base become world units at 512 per tile,
                        // plus 256 to aim at the tile's centre; a tile 4 past the base gives 4 *
                        // 512 + 256 = 2304.
                        dx = ((int) vector3.x
                                 - (((tileX
                                      - worldposition.localX * 1532636785)
                                     * 512)
                                    + 256));
                        dy = ((int) vector3.y
                                 - (((tileY
                                     - -438699449 * worldposition.localY)
                                    * 512) + 256));
                    } else if ((target & 32768) != 0) {
                        // Bit 15 marks an NPC; the low 15 bits index client.npcs, from 0 to 32767.
                        target &= 32767;
                        Npc npc = client.npcs[target];
                        // A missing NPC or player clears this slot's face and moves on; done was
                        // already set false, so the targets are kept for a later call.
                        if (null == npc) {
                            actor.setFace(index, -1, (byte) 90);
                            continue;
                        }
                        Vector3 npcPosition
                            = npc.getTransform().position;
                        dx = (int) vector3.x - (int) npcPosition.x;
                        dy = (int) vector3.y - (int) npcPosition.y;
                    } else {
                        // Any other value is looked up as a key in entityTable, and the node's
                        // value is cast to Player.
                        ObjectNode linkedentry
                            = ((ObjectNode)
                               client.entityTable.findNode(target));
                        if (null == linkedentry) {
                            actor.setFace(index, -1, (byte) 73);
                            continue;
                        }
                        Player player = (Player) linkedentry.value;
                        Vector3 playerPosition = (player.getTransform().position);
                        dx = ((int) vector3.x
                                 - (int) playerPosition.x);
                        dy = ((int) vector3.y
                                 - (int) playerPosition.y);
                    }
                    // converts the angle from radians to 16384 units per full turn
                    if ((0 != dx) || (0 != dy))
                        actor.setFace
                            (index,
                             (int) (Math.atan2(dx, dy)
                                    * 2607.5945876176133) & 16383,
                             (byte) 22);
                }
            }
            // Clearing both arrays ends facing; later calls return at once while both stay null.
            if (done) {
                actor.targetIds = null;
                actor.targetDirs = null;
            }
        }
    }
}
