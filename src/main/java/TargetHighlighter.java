/*
 * Turns the cursor position over a 3D scene into queued option entries, plus a few small
 * script-stack and list helpers. highlightHoverTargets first points the canvas at the scene
 * projection and viewport, unprojects the cursor into a ray and, when that ray hits, queues
 * ground-tile entries. It then walks the resolver's render results under the cursor and queues
 * entries for NPCs, players, ground items and loc entities. Shared updateMarker fields on players
 * and NPCs keep anyone already listed this tick from being listed again. Every entry goes through
 * SkillLevels.queueRequest with an opcode chosen per case.
 */
import java.util.Iterator;
import java.util.List;

public class TargetHighlighter {
    /**
     * Each constant equals 1 shifted left by the bit number in its name; for example FLAG_BIT_10
     * is 1 << 10 = 1024 and FLAG_BIT_23 is 1 << 23 = 8388608.
     */
    public static final int FLAG_BIT_0 = 1;
    public static final int FLAG_BIT_7 = 128;
    public static final int FLAG_BIT_2 = 4;
    public static final int FLAG_BIT_3 = 8;
    public static final int FLAG_BIT_10 = 1024;
    public static final int FLAG_BIT_4 = 16;
    public static final int FLAG_BIT_5 = 32;
    public static final int FLAG_BIT_1 = 2;
    public static final int FLAG_BIT_11 = 2048;
    public static final int FLAG_BIT_12 = 4096;
    public static final int FLAG_BIT_13 = 8192;
    public static final int FLAG_BIT_23 = 8388608;
    public static final int FLAG_BIT_8 = 256;
    public static final int FLAG_BIT_14 = 16384;
    public static final int FLAG_BIT_15 = 32768;
    public static final int FLAG_BIT_6 = 64;
    public static final int FLAG_BIT_12_ALT = 4096;
    public static final int FLAG_BIT_18 = 262144;
    public static final int FLAG_BIT_16 = 65536;
    public static final int FLAG_BIT_19 = 524288;
    public static final int FLAG_BIT_21 = 2097152;
    /**
     * The MASK_ values follow the same rule as the FLAG_ values; for example MASK_BIT_25 is 1 <<
     * 25 = 33554432.
     */
    public static final int MASK_BIT_2 = 4;
    public static final int MASK_BIT_1 = 2;
    public static final int MASK_BIT_14 = 16384;
    public static final int MASK_BIT_19 = 524288;
    public static final int MASK_BIT_17 = 131072;
    public static final int MASK_BIT_0 = 1;
    public static final int MASK_BIT_20 = 1048576;
    public static final int MASK_BIT_7 = 128;
    public static final int MASK_BIT_10 = 1024;
    public static final int MASK_BIT_15 = 32768;
    public static final int MASK_BIT_11 = 2048;
    public static final int MASK_BIT_13 = 8192;
    public static final int MASK_BIT_8 = 256;
    public static final int MASK_BIT_4 = 16;
    public static final int MASK_BIT_3 = 8;
    public static final int MASK_BIT_17_ALT = 131072;
    public static final int MASK_BIT_5 = 32;
    public static final int MASK_BIT_16 = 65536;
    public static final int MASK_BIT_20_ALT = 1048576;
    public static final int MASK_BIT_6 = 64;
    public static final int MASK_BIT_22 = 4194304;
    public static final int MASK_BIT_21 = 2097152;
    public static final int MASK_BIT_18 = 262144;
    public static final int MASK_BIT_24 = 16777216;
    public static final int MASK_BIT_25 = 33554432;

    /**
     * Does nothing when either mouse coordinate is negative or no projection matrix is set.
     * Otherwise the canvas keeps the scene matrix, view, clip and scissor set here after the
     * method returns.
     */
    static void highlightHoverTargets(Canvas2 canvas, int mouseX, int mouseY, int priority) {
        if (mouseX < 0 || mouseY < 0) {
            return;
        }

        if (null == ClientFlags.projectionMatrix) {
            return;
        }

        // Fetched before any early return so the later SceneObject branch can turn local tile
        // coordinates into absolute ones.
        WorldPosition playerPos = client.sceneManager.getPlayerPosition((byte)-105);
        // The matrix object read here is reused as scratch: below it is overwritten with the
        // combined viewport and projection matrix and inverted, so it no longer holds the canvas's
        // earlier matrix.
        Matrix4 originalMatrix = canvas.getProjectionMatrix();
        canvas.setMatrix(ClientFlags.projectionMatrix);
        canvas.setView(ClientFlags.viewport);
        // The clip takes right and bottom edges (origin plus size), while the scissor below takes
        // width and height. Both describe the same viewport rectangle.
        canvas.setClip(
                ClientFlags.viewportX * 1444625509,
                ClientFlags.viewportY * -1424097495,
                1444625509 * ClientFlags.viewportX + 579730603 * ClientFlags.viewportWidth,
                ClientFlags.viewportY * -1424097495 + 2018962179 * ClientFlags.viewportHeight
        );
        canvas.setScissor(
                ClientFlags.viewportX * 1444625509,
                ClientFlags.viewportY * -1424097495,
                ClientFlags.viewportWidth * 579730603,
                ClientFlags.viewportHeight * 2018962179
        );
        // Copying, multiplying and then inverting gives a matrix that maps normalized device
        // coordinates back to world space. It must be inverted before the unproject calls below.
        originalMatrix.copyFrom(ClientFlags.viewport);
        originalMatrix.multiply(ClientFlags.projectionMatrix);
        originalMatrix.invert();
        // The cursor is rebased to the viewport origin so that the normalized coordinates below
        // run across the viewport and not the whole canvas.
        int localX = mouseX - 1444625509 * ClientFlags.viewportX;
        int localY = mouseY - -1424097495 * ClientFlags.viewportY;
        // The entity pass further down dereferences this controller, so a missing controller ends
        // the method before either pass runs.
        if (client.sceneManager.getController((byte)-3) == null) {
            return;
        }
        // The ground-tile pass runs outside target mode, or in target mode only when bit 0x40 of
        // the flag value is set. The same test is repeated inside to choose between the target
        // entry and the plain entries.
        if (!client.targetMode || 0 != (-106457033 * ParameterTable.nextId & 0x40)) {
            // -1 stays in both values when the ray misses, and the entry code below checks for it.
            int hitX = -1;
            int hitY = -1;

            // Maps the viewport-relative pixel onto the range -1 to 1; for example a viewport
            // width of 512 and localX 128 give 2 * 128 / 512 - 1 = -0.5.
            float ndcX = 2.0F * localX / (579730603 * ClientFlags.viewportWidth) - 1.0F;
            float ndcY = 2.0F * localY / (2018962179 * ClientFlags.viewportHeight) - 1.0F;

            // Cast a ray from the near plane to the far plane through the cursor
            originalMatrix.unproject(ndcX, ndcY, -1.0F, ClientFlags.projectedCoords);
            // Dividing by the fourth (homogeneous) component turns the unprojected point into an
            // ordinary 3D position. The same is done for the far point below.
            float startX = ClientFlags.projectedCoords[0] / ClientFlags.projectedCoords[3];
            float startY = ClientFlags.projectedCoords[1] / ClientFlags.projectedCoords[3];
            float startZ = ClientFlags.projectedCoords[2] / ClientFlags.projectedCoords[3];

            originalMatrix.unproject(ndcX, ndcY, 1.0F, ClientFlags.projectedCoords);
            float endX = ClientFlags.projectedCoords[0] / ClientFlags.projectedCoords[3];
            float endY = ClientFlags.projectedCoords[1] / ClientFlags.projectedCoords[3];
            float endZ = ClientFlags.projectedCoords[2] / ClientFlags.projectedCoords[3];

            // A positive result is used as a fraction along the near-to-far segment. Only the x
            // and z parts of the hit point are computed; the height is not needed for the tile.
            float tHit = MathUtil.intersectRay(startX, startY, startZ, endX, endY, endZ, 4, -477888675);
            if (tHit > 0.0F) {
                float dx = endX - startX;
                float dz = endZ - startZ;

                int worldX = (int) (startX + dx * tHit);
                int worldZ = (int) (startZ + dz * tHit);

                // Tiles are 512 fine units wide, hence the shift by 9. For an entity width above 1
                // the offset (width - 1) * 256 is added first; width 2 with worldX 1300 gives
                // (1300 + 256) >> 9 = 3, while width 1 gives 1300 >> 9 = 2.
                hitX = worldX + (LocalPlayerHolder.localPlayer.getWidth((short)7681) - 1 << 8) >> 9;
                hitY = worldZ + (LocalPlayerHolder.localPlayer.getWidth((short)7681) - 1 << 8) >> 9;

                int plane = LocalPlayerHolder.localPlayer.plane;
                if (plane < 3 && (client.sceneManager.getCollisionData(1182027430).flags[1][worldX >> 9][worldZ >> 9] & 0x2) != 0) {
                    plane++;
                }
            }

            // Both values leave -1 only when the ray hit, so a miss queues no tile entry.
            if (-1 != hitX && -1 != hitY) {
                if (client.targetMode && (-106457033 * ParameterTable.nextId & 0x40) != 0) {

                    // When no widget is found for the cached count and selectX, the open interface
                    // is closed and no entry is queued.
                    Widget target = Widget.findWidget(1718420645 * BitConstants.cachedCount, -1994492555 * client.selectX,-1890418242);
                    if (target != null) {
                        String verb = client.targetVerb;
                        String text = " " + TextConstants.arrow + " ";
                        int id = 293596073 * NewsFetcher.pollCount;
                        int opcode = 59;
                        long modifier = 0L;
                        // Packs hitX into the high 32 bits and hitY into the low 32; hitX 3 and
                        // hitY 5 give 0x0000000300000005.
                        long combinedKey = (long) hitX << 32 | hitY;

                        SkillLevels.queueRequest(verb, text, id, opcode, -1, modifier, hitX, hitY, true, false, combinedKey, true, (byte)63);
                    } else {
                        OwnedAnimationController.closeOpenInterface(630834189);
                    }
                } else {

                    // When ClientEffect.enabled is set, an extra opcode 60 entry with a text
                    // looked up for the current language is queued before the opcode 23 entry.
                    if (ClientEffect.enabled) {
                        String verb2 = ChatPropertySet.defaultSet.getString(Language.currentLanguage, -1286954972);
                        String text2 = "";
                        int id2 = -1;
                        int opcode2 = 60;
                        long modifier2 = 0L;
                        long combinedKey2 = (long) hitX << 32 | hitY;

                        SkillLevels.queueRequest(verb2, text2, id2, opcode2, -1, modifier2, hitX, hitY, true, false, combinedKey2, true, (byte)37);
                    }

                    String verb3 = StringHolder.text;
                    String text3 = "";
                    int id3 = client.defaultActionId * 238313045;
                    int opcode3 = 23;
                    long modifier3 = 0L;
                    long combinedKey3 = (long) hitX << 32 | hitY;

                    SkillLevels.queueRequest(verb3, text3, id3, opcode3, -1, modifier3, hitX, hitY, true, false, combinedKey3, true, (byte)57);
                }
            }
        }

        // Runs whether or not the ground-tile pass ran or hit anything.
        AnimationResolverAlt animationResolver = client.sceneManager.getController((byte)-80).resolver;

        List collectedTargets = animationResolver.entries;

        Iterator entryIterator = collectedTargets.iterator();

        while (entryIterator.hasNext()) {
            RenderResult result = (RenderResult) entryIterator.next();

            // A result on another plane is skipped unless allowOtherPlanes is set. The hit test is
            // given the raw mouse coordinates, not the viewport-relative ones.
            if (!(!client.allowOtherPlanes && result.entity.plane != LocalPlayerHolder.localPlayer.plane) &&
                    result.isInRange(canvas, mouseX, mouseY, -1935475521)) {

                int tileX = 0;
                int tileY = 0;
                boolean actionable = false;
                boolean interactable = false;

                // Actors take their tile from the first path entry. Any other entity takes it from
                // its transform, so a position x of 1800 gives tile 1800 >> 9 = 3.
                if (result.entity instanceof Actor) {
                    Actor actor = (Actor) result.entity;
                    tileX = actor.pathX[0];
                    tileY = actor.pathY[0];

                } else {
                    Vector3 pos = result.entity.getTransform().position;
                    tileX = (int) pos.x >> 9;
                    tileY = (int) pos.z >> 9;
                }

                if (result.entity instanceof Npc) {
                    Npc npc = (Npc) result.entity;
                    int size = npc.getWidth((short)7681);

                    Vector3 pos = npc.getTransform().position;

                    // Only tile-aligned entities also pick up everything standing inside their footprint
                    if ((size & 1) == 0 && ((int) pos.x & 511) == 0 && ((int) pos.z & 511) == 0 || 1 == (size & 1) && ((int) pos.x & 511) == 256 && ((int) pos.z & 511) == 256) {
                        // minX and minZ are the centre of the entity's lowest tile; a size-3 NPC
                        // at 1792 gives 1792 - 512 = 1280.
                        int minX = (int) pos.x - (npc.getWidth((short)7681) - 1 << 8);
                        int minZ = (int) pos.z - (npc.getWidth((short)7681) - 1 << 8);

                        // Lists every visible player whose footprint fits inside this NPC's
                        // footprint. With NPC size 3 and minX 1280, a size-1 player at 2304 passes
                        // because (2304 - 1280) >> 9 = 2 and 1 <= 3 - 2, while one at 2816 fails
                        // because 1 <= 3 - 3 is false.
                        for (int i = 0; i < -448750597 * ActiveSlots.activeCount; ++i) {
                            Player player = client.players[ActiveSlots.activeIndices[i]];
                            if (player != null) {

                                // A player whose marker already matches the current tick is
                                // skipped; each player added here gets its marker set from the
                                // update cycle.
                                if (client.currentTick * -2063394069 != -156168103 * player.updateMarker && player.visible) {
                                    pos = player.getTransform().position;
                                    int px = (int) pos.x - (player.getWidth((short)7681) - 1 << 8);
                                    int pz = (int) pos.z - (player.getWidth((short)7681) - 1 << 8);

                                    if (px >= minX && player.getWidth((short)7681) <= npc.getWidth((short)7681) - (px - minX >> 9)) {
                                        if (pz >= minZ && player.getWidth((short)7681) <= npc.getWidth((short)7681) - (pz - minZ >> 9)) {
                                            // The boolean passed is true when this result lies on
                                            // a different plane from the local player.
                                            ExpiringCache.addPlayerMenuEntries(player, result.entity.plane != LocalPlayerHolder.localPlayer.plane, (byte)0);
                                            player.updateMarker = 1006304483 * client.updateCycle;
                                        }
                                    }
                                }
                            }
                        }

                        // NPCs are found by looking up each active key in the entity table.
                        // Missing nodes, the NPC itself and NPCs already marked this tick are
                        // skipped.
                        int count = 454145475 * client.activeCount;
                        int[] indices = client.activeKeys;

                        for (int i = 0; i < count; ++i) {
                            ObjectNode node = (ObjectNode) client.entities.findNode(indices[i]);
                            Npc other = node != null ? (Npc) node.value : null;
                            if (other != null && other.updateMarker * -156168103 != client.currentTick * -2063394069 && other != npc && other.visible) {
                                pos = other.getTransform().position;
                                int ox = (int) pos.x - (other.getWidth((short)7681) - 1 << 8);
                                int oz = (int) pos.z - (other.getWidth((short)7681) - 1 << 8);

                                if (ox >= minX && other.getWidth((short)7681) <= npc.getWidth((short)7681) - (ox - minX >> 9)) {
                                    if (oz >= minZ && other.getWidth((short)7681) <= npc.getWidth((short)7681) - (oz - minZ >> 9)) {
                                        ExpiringCache.addNpcEntry(other, LocalPlayerHolder.localPlayer.plane != result.entity.plane, -199530111);
                                        other.updateMarker = 1006304483 * client.updateCycle;
                                    }
                                }
                            }
                        }
                    }

                    // An NPC already marked this tick, for instance one listed as an occupant of
                    // an earlier result, is not listed again. The continue also skips every later
                    // branch for this result.
                    if (-156168103 * npc.updateMarker == -2063394069 * client.currentTick) {
                        continue;
                    }
                    ExpiringCache.addNpcEntry(npc, result.entity.plane != LocalPlayerHolder.localPlayer.plane, 1861348523);
                    npc.updateMarker = client.updateCycle * 1006304483;
                }

                // Mirrors the NPC branch, using the player's footprint to collect other players
                // and NPCs standing inside it.
                if (result.entity instanceof Player) {
                    Player player = (Player) result.entity;
                    // A player without an appearance is never listed, not even by itself.
                    if (player.appearance != null) {
                        Vector3 pos = player.getTransform().position;

                        if ((player.getWidth((short)7681) & 1) == 0 && ((int) pos.x & 511) == 0 && ((int) pos.z & 511) == 0 || 1 == (player.getWidth((short)7681) & 1) && ((int) pos.x & 511) == 256 && ((int) pos.z & 511) == 256) {
                            int minX = (int) pos.x - (player.getWidth((short)7681) - 1 << 8);
                            int minZ = (int) pos.z - (player.getWidth((short)7681) - 1 << 8);

                            for (int i = 0; i < -448750597 * ActiveSlots.activeCount; ++i) {
                                Player other = client.players[ActiveSlots.activeIndices[i]];
                                if (other != null) {
                                    // The player itself is excluded here, so it is listed only
                                    // once, by the check at the end of this branch.
                                    if (other.updateMarker * -156168103 != -2063394069 * client.currentTick && player != other && other.visible) {
                                        pos = other.getTransform().position;
                                        int ox = (int) pos.x - (other.getWidth((short)7681) - 1 << 8);
                                        int oz = (int) pos.z - (other.getWidth((short)7681) - 1 << 8);

                                        if (ox >= minX && other.getWidth((short)7681) <= player.getWidth((short)7681) - (ox - minX >> 9)) {
                                            if (oz >= minZ && other.getWidth((short)7681) <= player.getWidth((short)7681) - (oz - minZ >> 9)) {
                                                ExpiringCache.addPlayerMenuEntries(other, LocalPlayerHolder.localPlayer.plane != result.entity.plane, (byte)0);
                                                other.updateMarker = client.updateCycle * 1006304483;
                                            }
                                        }
                                    }
                                }
                            }

                            int count = client.activeCount * 454145475;
                            int[] indices = client.activeKeys;

                            for (int i = 0; i < count; ++i) {
                                ObjectNode node = (ObjectNode) client.entities.findNode(indices[i]);
                                Npc npc = node != null ? (Npc) node.value : null;
                                if (npc != null && client.currentTick * -2063394069 != -156168103 * npc.updateMarker && npc.visible) {
                                    pos = npc.getTransform().position;
                                    int ox = (int) pos.x - (npc.getWidth((short)7681) - 1 << 8);
                                    int oz = (int) pos.z - (npc.getWidth((short)7681) - 1 << 8);

                                    if (ox >= minX && npc.getWidth((short)7681) <= player.getWidth((short)7681) - (ox - minX >> 9)) {
                                        if (oz >= minZ && npc.getWidth((short)7681) <= player.getWidth((short)7681) - (oz - minZ >> 9)) {
                                            ExpiringCache.addNpcEntry(npc, result.entity.plane != LocalPlayerHolder.localPlayer.plane, -675434648);
                                            npc.updateMarker = client.updateCycle * 1006304483;
                                        }
                                    }
                                }
                            }
                        }

                        // Same marker check as for NPCs; the continue also skips the ground-item
                        // and loc branches for this result.
                        if (player.updateMarker * -156168103 == client.currentTick * -2063394069) {
                            continue;
                        }
                        ExpiringCache.addPlayerMenuEntries(player, result.entity.plane != LocalPlayerHolder.localPlayer.plane, (byte)0);
                        player.updateMarker = client.updateCycle * 1006304483;
                    }
                }

                if (result.entity instanceof SceneObject) {
                    // Adds the base position's local coordinates to the entity's tile to form the
                    // absolute tile used as the ground-item key.
                    int absX = 1532636785 * playerPos.localX + tileX;
                    int absY = -438699449 * playerPos.localY + tileY;

                    // Key layout is plane << 28 | absY << 14 | absX; plane 1, absY 3, absX 5 give
                    // 268435456 + 49152 + 5 = 268484613. absX and absY must stay below 16384 or
                    // they spill into the neighbouring field.
                    ObjectRecord tileItems = (ObjectRecord) client.groundItemTable.get(result.entity.plane << 28 | absY << 14 | absX);
                    if (tileItems != null) {
                        // stackIndex counts each item's place in the tile's list and is passed as
                        // the key argument of every entry for that item.
                        int stackIndex = 0;
                        OffsetPair tileItem = (OffsetPair) tileItems.objectNodes.firstFromNext((short)10354);

                        while (tileItem != null) {
                            ItemDefinition def = ObjectLoaderHolder.objectDefinitionLoader.getDefinition(-121699593 * tileItem.offsetX, (byte)-85);

                            // The colour comes from the definition's alternate colour if it has
                            // one; otherwise the local-colour flag chooses between the
                            // displayDefaults width and height fields.
                            int color;
                            if (def.hasAltColor) {
                                color = 721406109 * def.altColor;
                            } else if (def.hasLocalColor) {
                                color = DisplayDefaultsState.displayDefaults.width * -544110429;
                            } else {
                                color = DisplayDefaultsState.displayDefaults.height * -1313897959;
                            }

                            // A target-mode entry for an item is queued only on the local player's
                            // plane and only when bit 0x1 of the flag value is set. It is also
                            // skipped if a cached target config exists and the item's variant
                            // value equals that config's priority.
                            if (client.targetMode && LocalPlayerHolder.localPlayer.plane == result.entity.plane) {
                                ConfigDefinition2 targetConfig = -1 != -1611188939 * ExpiringCache.cachedIndex
                                        ? BaseObjectState.baseObjects.get(-1611188939 * ExpiringCache.cachedIndex,(byte) -22)
                                        : null;
                                if ((-106457033 * ParameterTable.nextId & 0x1) != 0 && (targetConfig == null || def.getVariantValue(-1611188939 * ExpiringCache.cachedIndex, -162093731 * targetConfig.priority, -689069544) != targetConfig.priority * -162093731)) {
                                    String verb = client.targetVerb;
                                    String text = client.targetName + " " + TextConstants.arrow + " " + ColorUtil.toColTag(color, -1465053709) + def.name;
                                    int id = 293596073 * NewsFetcher.pollCount;
                                    int opcode = 17;
                                    long modifier = tileItem.offsetX * -121699593;
                                    SkillLevels.queueRequest(verb, text, id, opcode, -1, modifier, tileX, tileY, true, false, stackIndex, false, (byte)106);
                                }
                            }

                            if (result.entity.plane == LocalPlayerHolder.localPlayer.plane) {
                                String[] actions = def.optionNames;
                                // Options are walked from last to first. Indices 0 to 5 map to
                                // opcodes 18, 19, 20, 21, 22 and 1004, and any higher index keeps
                                // opcode 0.
                                for (int actionIndex = actions.length - 1; actionIndex >= 0; --actionIndex) {
                                    if (actions[actionIndex] != null) {
                                        int opcode = 0;
                                        int id = 1780537077 * client.defaultPriority;
                                        if (actionIndex == 0) {
                                            opcode = 18;
                                        }
                                        if (1 == actionIndex) {
                                            opcode = 19;
                                        }
                                        if (2 == actionIndex) {
                                            opcode = 20;
                                        }
                                        if (actionIndex == 3) {
                                            opcode = 21;
                                        }
                                        if (actionIndex == 4) {
                                            opcode = 22;
                                        }
                                        if (actionIndex == 5) {
                                            opcode = 1004;
                                        }

                                        // An override of -1 keeps the default id; any other value
                                        // replaces it for this option only.
                                        int overrideId = def.getOptionIndex(actionIndex, -402225713);
                                        if (-1 != overrideId) {
                                            id = overrideId;
                                        }

                                        String text = ColorUtil.toColTag(color, -1465053709) + def.name;
                                        long modifier = -121699593 * tileItem.offsetX;
                                        SkillLevels.queueRequest(actions[actionIndex], text, id, opcode, -1, modifier, tileX, tileY, true, false, stackIndex, false, (byte)83);
                                    }
                                }
                            }

                            // The cursor advances after each item; the loop ends when it returns
                            // null.
                            tileItem = (OffsetPair) tileItems.objectNodes.stepCursorNext(686325085);
                            ++stackIndex;
                        }
                    }
                }

                if (result.entity instanceof LocEntity) {
                    LocEntity configTarget = (LocEntity) result.entity;
                    // The entity's loc id is looked up in the scene's config manager.
                    ConfigEntry2 config = client.sceneManager.getConfigManager(-16777216).getConfig(configTarget.getLocId(1861175921), -1706377212);

                    // Configs with variant ids are replaced by the variant resolved from the scope
                    // filter, and that variant may be null, in which case the entity gets no
                    // entries.
                    if (config.variantIds != null) {
                        config = config.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, (byte)-61);
                    }

                    if (config != null) {
                        if (client.targetMode && result.entity.plane == LocalPlayerHolder.localPlayer.plane) {
                            ConfigDefinition2 targetConfig = -1 != -1611188939 * ExpiringCache.cachedIndex
                                    ? BaseObjectState.baseObjects.get(ExpiringCache.cachedIndex * -1611188939, (byte) -70)
                                    : null;

                            // Uses bit 0x4 of the flag value, where ground items use bit 0x1. The
                            // same cached-config priority test decides whether this loc may be
                            // targeted.
                            if ((-106457033 * ParameterTable.nextId & 0x4) != 0 && (targetConfig == null || config.getVariantIndex(ExpiringCache.cachedIndex * -1611188939, targetConfig.priority * -162093731, -1839793298) != -162093731 * targetConfig.priority)) {

                                String verb = client.targetVerb;
                                String text = client.targetName + " " + TextConstants.arrow + " " + ColorUtil.toColTag(65535, -1465053709) + config.displayName;
                                int id = 293596073 * NewsFetcher.pollCount;
                                int opcode = 2;
                                // The packed key built from the entity and its tile becomes the
                                // entry's modifier, and the entity's hashCode goes in the key
                                // argument.
                                long modifier = BitFlagBuffer.buildPackedKey(configTarget, tileX, tileY, -1378696023);

                                SkillLevels.queueRequest(verb, text, id, opcode, -1, modifier, tileX, tileY, true, false, configTarget.hashCode(), false, (byte)43);
                            }
                        }

                        if (result.entity.plane == LocalPlayerHolder.localPlayer.plane) {
                            String[] actions = config.options;
                            if (actions != null) {
                                // Option indices 0 to 5 map to opcodes 3, 4, 5, 6, 1001 and 1002,
                                // and any higher index keeps opcode 0. All loc entries share the
                                // fixed colour 65535.
                                for (int actionIndex = actions.length - 1; actionIndex >= 0; --actionIndex) {
                                    if (actions[actionIndex] != null) {
                                        int opcode = 0;
                                        int id = 1780537077 * client.defaultPriority;
                                        if (actionIndex == 0) {
                                            opcode = 3;
                                        }
                                        if (actionIndex == 1) {
                                            opcode = 4;
                                        }
                                        if (2 == actionIndex) {
                                            opcode = 5;
                                        }
                                        if (3 == actionIndex) {
                                            opcode = 6;
                                        }
                                        if (4 == actionIndex) {
                                            opcode = 1001;
                                        }
                                        if (actionIndex == 5) {
                                            opcode = 1002;
                                        }

                                        int overrideId = config.getOptionIndex(actionIndex, (byte)0);
                                        if (-1 != overrideId) {
                                            id = overrideId;
                                        }

                                        String text = ColorUtil.toColTag(65535, -1465053709) + config.displayName;
                                        long modifier = BitFlagBuffer.buildPackedKey(configTarget, tileX, tileY, -1302501743);
                                        SkillLevels.queueRequest(actions[actionIndex], text, id, opcode, -1, modifier, tileX, tileY, true, false, configTarget.hashCode(), false, (byte)1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always throws, so the class is never instantiated and only its static members are used.
     */
    TargetHighlighter() throws Throwable {
        throw new Error();
    }

    /**
     * Advances intStackSize first and then computes the target slot from the advanced value, so
     * properties.headIndex lands in the new top slot.
     */
    static final void pushFieldValue(ScriptState state, byte flag) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.properties.headIndex * -58821505;
    }

    /**
     * Steps intStackSize back, reads three consecutive slots from the lowered position and pushes
     * first times third divided by second. Using long keeps the product exact, so 100000, 1000 and
     * 50000 give 5000000000 / 1000 = 5000000. A zero divisor throws ArithmeticException.
     */
    static final void pushMulDivResult(ScriptState state, byte flag) {
        state.intStackSize -= 436935797;
        long val1 = (long) state.intStack[state.intStackSize * 2028895127];
        long val2 = (long) state.intStack[state.intStackSize * 2028895127 + 1];
        long val3 = (long) state.intStack[2 + 2028895127 * state.intStackSize];
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int) (val1 * val3 / val2);
    }

    /**
     * Each call builds a new array of all six levels, so callers may modify it freely.
     */
    public static PriorityLevel[] getStates(int i) {
        return new PriorityLevel[] {PriorityLevel.NONE, PriorityLevel.MINIMUM,
                PriorityLevel.LOW, PriorityLevel.MEDIUM, PriorityLevel.CRITICAL, PriorityLevel.HIGH};
    }

    /**
     * Only type-5 widgets reach setActorDirection; other widgets are left alone.
     */
    static final void runScriptIfType5(Widget widget, WidgetArray widgetArray, ScriptState state, int i) {
        if (636438009 * widget.type == 5) {
            RequestQueue.setActorDirection(widget, widgetArray, state, -1508658192);
        }
    }

    /**
     * Walks pendingEntries from the first entry and unlinks each one whose world id counts as an
     * item action. The loop condition also needs direction above -1, so a negative direction
     * processes no entries.
     */
    static void processPendingEntries(byte direction) {
        MenuEntry entry;
        for (entry = (MenuEntry) ClientFlags.pendingEntries.firstFromNext(1930060829);
             null != entry && direction > -1; entry = (MenuEntry) ClientFlags.pendingEntries.stepCursorNext(-120698893)) {
            if (ItemActions.isItemAction(entry.worldId * -2030053585,(byte) -43)) {
                if (direction <= -1) {
                    return;
                }

                FloatValueComparator.unlinkCachedEntry(entry, -1673714877);
            }
        }
    }

}
