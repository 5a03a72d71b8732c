/**
 * Draws the minimap into a component and holds two row arrays set at construction. Without a local
 * player nothing happens. A type-5 component first fetches its collision shape, and the draws then
 * receive that shape's session state. All drawing is clipped to the component. Unless map mode 2
 * or 5 applies or no minimap image exists, the rotated map is drawn centred in the component, with
 * markers, icons, ground items, players and spot animations on top. Outside camera mode 4 the
 * destination flag and the player dot are drawn as well.
 */
public class SoftwareClipMask extends SessionState {
    static SceneSpawn[] sceneSpawns;
    int[] rowLengths;
    int[] rowOffsets;

    /**
     * The two ints are not stored; primary becomes rowOffsets and secondary rowLengths, as the
     * same arrays rather than copies.
     */
    SoftwareClipMask(int unusedA, int unusedB, int[] primary, int[] secondary) {
        rowOffsets = primary;
        rowLengths = secondary;
    }

    static void drawMinimapEntities(Canvas2 canvas2, Widget widget, int x, int y, short unused) {
        if (LocalPlayerHolder.localPlayer != null) {
            canvas2.clearClip();
            CollisionShape shape = null;
            SessionState session = null;
            // For other types, session stays null and the plain draw paths are taken.
            if (5 == widget.type * 636438009) {
                shape = widget.getCachedCollision(canvas2, (byte) -70);
                if (shape == null) {
                    return;
                }
                session = shape.session;
                // The shape must match the component's current width and height; a mismatch throws
                // instead of drawing.
                if (566760625 * widget.cachedRecordG != 428334177 * shape.originX || 334998921 * widget.mapIconId != 1704812589 * shape.originY) {
                    throw new IllegalStateException("");
                }
            }
            canvas2.setClipRect(x, y, 566760625 * widget.cachedRecordG + x, y + widget.mapIconId * 334998921);
            if (2 != MinimapRenderer.mapMode * -1977036753 && MinimapRenderer.mapMode * -1977036753 != 5 && MinimapCache.minimapBuffer != null) {
                WorldPosition localTile = client.worldState.getLocalTile((byte) -8);
                int camX;
                int camZ;
                int rot;
                int zoom;
                // Camera mode 4 centres on the camera target at a fixed zoom of 4096; the other
                // modes centre on the local player.
                if (4 == 488900011 * ObjectDefinition.nextId) {
                    camX = -1448856503 * client.cameraTargetX;
                    camZ = client.cameraTargetY * -691877991;
                    // The mask keeps the angle in 0 to 16383, so -100 becomes 16284.
                    rot = (int) (-client.cameraYaw) & 0x3FFF;
                    zoom = 4096;
                } else {
                    Vector3 position = LocalPlayerHolder.localPlayer.getTransform().position;
                    camX = (int) position.x;
                    camZ = (int) position.z;
                    if (1 == ObjectDefinition.nextId * 488900011) {
                        rot = (int) -(CameraState.camera.getYaw(1519599773) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 0x3FFF;
                    } else {
                        rot = (int) -client.cameraYaw + client.cameraYawOffset * 649719791 & 0x3FFF;
                    }
                    zoom = 4096 - client.zoomLevel * -109993808;
                }
                // A camera x of 6400 gives column 6400 / 128 + 48 = 98 of the map image.
                int mapX = camX / 128 + 48;
                // The map image runs north to south, so the row counts down from the region's
                // height, 4 pixels to a tile.
                int mapY = 48 + client.worldState.getRegionHeight((byte) -37) * 4 - camZ / 128;
                // rot is shifted left by 2 for the sprite draw, so 4096 is passed as 16384.
                if (session != null) {
                    MinimapCache.minimapBuffer.drawRotatedSpriteWithTexture((float) x + (float) (566760625 * widget.cachedRecordG) / 2.0F, (float) y + (float) (334998921 * widget.mapIconId) / 2.0F, mapX, mapY, zoom, rot << 2, session, x, y);
                } else {
                    MinimapCache.minimapBuffer.drawRotatedSprite((float) x + (float) (566760625 * widget.cachedRecordG) / 2.0F, (float) y + (float) (334998921 * widget.mapIconId) / 2.0F, mapX, mapY, zoom, rot << 2, 1, -1, 1);
                }
                ConfigTable table = client.worldState.getIconTable(-1592495655);
                for (IntNode markerNode = (IntNode) MinimapRenderer.spriteCache.firstFromNext(1765318126); markerNode != null; markerNode = (IntNode) MinimapRenderer.spriteCache.stepCursorNext(-1511616776)) {
                    int markerIndex = -1022666323 * markerNode.value;
                    // Table ids pack x in bits 14 to 27 and y in bits 0 to 13, the reverse of the
                    // ground-item keys below; both become offsets from the local tile.
                    int dx = (table.ids[markerIndex] >> 14 & 0x3FFF) - 1532636785 * localTile.localX;
                    int dy = (table.ids[markerIndex] & 0x3FFF) - localTile.localY * -438699449;
                    // Four pixels a tile plus 2 for the tile's middle, less the camera's pixel
                    // column: dx 3 with camX 0 gives 14.
                    int px = 2 + 4 * dx - camX / 128;
                    int py = dy * 4 + 2 - camZ / 128;
                    SortOrder.drawPolygonSprite(canvas2, session, widget, x, y, px, py, table.values[markerIndex], 1341728361);
                }
                for (int i = 0; i < MinimapRenderer.iconCount * 1265073995; i++) {
                    int ix = MinimapRenderer.iconX[i] * 4 + 2 - camX / 128;
                    int iy = 4 * MinimapRenderer.iconY[i] + 2 - camZ / 128;
                    ConfigEntry2 config = client.worldState.getObjectTable(0xFF000000).getDefinition(MinimapRenderer.iconIds[i], 520303168);
                    // entries with transforms are resolved to their current variant first
                    if (config.variantIds != null) {
                        config = config.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, (byte) 82);
                        // An icon whose variant resolves to null or to sprite -1 is skipped.
                        if (config == null || -1 == config.mapSpriteId * 878179075) {
                            continue;
                        }
                    }
                    SortOrder.drawPolygonSprite(canvas2, session, widget, x, y, ix, iy, config.mapSpriteId * 878179075, 618206726);
                }
                for (ObjectRecord entityNode = (ObjectRecord) client.groundItemTable.startNodeScan(-2018685971); entityNode != null; entityNode = (ObjectRecord) client.groundItemTable.nextNodeInBuckets(-654505194)) {
                    // packed position: bits 0-13 x, 14-27 y, 28-29 plane
                    int plane = (int) (entityNode.key * 3401098856066297101L >> 28 & 3L);
                    // Only ground items on MinimapRenderer.cachedPlane are marked, all with the
                    // first marker sprite.
                    if (127885685 * MinimapRenderer.cachedPlane == plane) {
                        int localX = (int) (entityNode.key * 3401098856066297101L & 0x3FFFL) - localTile.localX * 1532636785;
                        int localY = (int) (entityNode.key * 3401098856066297101L >> 14 & 0x3FFFL) - localTile.localY * -438699449;
                        int ex = 2 + 4 * localX - camX / 128;
                        int ey = 2 + localY * 4 - camZ / 128;
                        IconDefinition.drawMapElement(widget, session, x, y, ex, ey, MapMarkerSprites.markerSprites[0], 189626266);
                    }
                }
                MinimapRenderer.drawPlayerIcons(canvas2, camX, camZ, widget, session, x, y);
                ClickMode.drawPlayerMarkers(camX, camZ, widget, session, x, y, 2038454996);
                // Spot animations get the collision shape itself rather than its session state.
                SpotAnimScripts.drawSpotAnimations(camX, camZ, widget, shape, x, y, 1896137716);
                if (488900011 * ObjectDefinition.nextId != 4) {
                    if (-1 != MinimapRenderer.markerX * -1981131947) {
                        // The flag shifts by (local player width - 1) * 2 pixels on each axis,
                        // half a tile per extra tile of width; width 2 adds 2.
                        int mx = MinimapRenderer.markerX * 665406804 + 2 - camX / 128 + (LocalPlayerHolder.localPlayer.getWidth((short) 7681) - 1) * 2;
                        int my = 2 + -535729068 * MinimapRenderer.markerY - camZ / 128 + (LocalPlayerHolder.localPlayer.getWidth((short) 7681) - 1) * 2;
                        IconDefinition.drawMapElement(widget, session, x, y, mx, my, SpriteGroupD.sprites[MinimapRenderer.useAltArrow ? 1 : 0], -1355249599);
                    }
                    // A visible local player gets a 3 by 3 dot of colour -1 on the component's
                    // centre, where the map is centred.
                    if (!LocalPlayerHolder.localPlayer.hidden) {
                        canvas2.fillRect(566760625 * widget.cachedRecordG / 2 + x - 1, y + 334998921 * widget.mapIconId / 2 - 1, 3, 3, -1, -1331519288);
                        return;
                    }
                }
            } else {
                // Without the map, only a non-null session state is drawn, at x, y.
                if (session != null) {
                    canvas2.drawSprite(-16777216, session, x, y);
                }
            }
        }
    }
}
