/**
 * Builds and draws a rotating minimap. buildMinimapImage first checks that the locs on flagged
 * tiles from the given level up are ready. It then renders the region at four pixels a tile, with
 * a 48-pixel margin, into MinimapCache.minimapBuffer, and rebuilds the icon arrays and
 * spriteCache. The refresh methods call that build when cachedPlane no longer matches the local
 * player's plane, and write the plane only when the build succeeds; the reset methods clear the
 * buffer, cachedPlane or the marker state. drawMinimap draws the buffer turned by the camera yaw
 * and scaled by zoom, then lays markers over it through drawEntitySprite, drawPlayerIcons,
 * drawNpcMarkers and drawHintArrows, while drawAreaOverlay, drawNameLabel and drawCompassArrow
 * share the same yaw, zoom and range rules. addWalkRow reverses that transform to turn a click
 * into a walk request, and several methods come in copies with the same body, next to an
 * edit-distance function, a script stack step, zoom saving and a request sender.
 */
public class MinimapRenderer {

    /**
     * The content type of the component the minimap is drawn in.
     */
    static final int CONTENT_TYPE = 1338;

    /**
     * Plane the current image was built for, in the form the refresh methods read back through the
     * 127885685 product. buildMinimapImage never writes it; only a refresh method does, after a
     * successful build. drawMinimap compares it with each entityTable node's plane.
     */
    static int cachedPlane;
    /**
     * When true, buildMinimapImage draws the whole region as one block straight into the buffer's
     * texture through a render pass. When false, it draws half-region blocks to the canvas and
     * copies each one into a buffer that wraps a pixel array.
     */
    static boolean useOffscreenBuffer;
    /**
     * When true, the build leaves iconCount at zero and spriteCache empty after clearing them, so
     * drawMinimap draws the image and the other markers but no tile icons or loc-table sprites.
     */
    static boolean disableScan;
    /**
     * Count of recorded icons. Both the array index and drawMinimap's loop bound read it through
     * the 1265073995 product, so it must only be changed through that form.
     */
    static int iconCount;
    /**
     * Config id product of each recorded icon's loc. It runs parallel to iconX and iconY, which
     * hold the loc's region-local tile; slots at or past the iconCount product are stale and never
     * read.
     */
    static int[] iconIds;
    static int[] iconY;
    /**
     * Holds 48, the same margin that buildMinimapImage and drawMinimap write as a literal on each
     * side of the image.
     */
    static final int mapPadding;
    /**
     * Holds IntNodes whose value points into the loc table, collected by the last build.
     */
    static LinkedNodeList spriteCache;
    /**
     * Tile x of each recorded icon, local to the region; drawMinimap turns it into a pixel offset
     * of 4·x + 2 minus the view centre.
     */
    static int[] iconX;
    /**
     * Flag marker y, read through the -535729068 product when the flag is placed; it is reset
     * together with markerX.
     */
    public static int markerY;
    /**
     * Chooses between SpriteGroupD.sprites[1] (true) and SpriteGroupD.sprites[0] (false) for the
     * flag marker in drawMinimap.
     */
    static boolean useAltArrow;
    /**
     * When true, the build uses no clip rectangle for each block. After each block, or once for
     * the whole pass when offscreen, it draws the buffer at (256, 0), presents the frame and calls
     * sendCounterUpdate(2000L), ignoring any exception thrown there.
     */
    static boolean useFlatFill;
    /**
     * The flag is drawn only while the -1981131947 product of markerX is not -1, and only outside
     * mode 4; the reset methods write back this initial value.
     */
    public static int markerX;
    /**
     * Read through the -1977036753 product. A result of 2 or 5 makes drawMinimap skip the map and
     * every marker and makes addWalkRow ignore clicks.
     */
    static int mapMode;

    static {
        useFlatFill = false;
        useOffscreenBuffer = false;
        mapPadding = 48;
        cachedPlane = 1669048029 * -1;
        iconCount = 0;
        // The three icon arrays share one index but have lengths 1009, 1003 and 1008, so the
        // shortest, iconIds, bounds how many icons a single scan can store.
        iconY = new int[1009];
        iconIds = new int[1003];
        spriteCache = new LinkedNodeList();
        iconX = new int[1008];
        markerX = 1974005251;
        markerY = 956308541 * -1;
        useAltArrow = true;
        disableScan = false;
        // 1977036753 × 0 is 0, which is neither 2 nor 5, so at start drawMinimap draws the map as
        // soon as a buffer exists.
        mapMode = 1977036753 * 0;
    }

    /**
     * Throws on any attempt to make an instance; every member here is static and is used through
     * the class name.
     */
    MinimapRenderer() throws Throwable {
        throw new Error();
    }

    /**
     * Draws text centred above a marker that sits at a pixel offset (pivotX, pivotY) from the view
     * centre, turned with the same yaw and zoom as drawEntitySprite. Nothing is drawn when the
     * offset lies outside the radius circle or the rotated box. targetY lifts the text further,
     * and drawAreaOverlay passes its sprite's getClipRight there.
     */
    static void drawNameLabel(Widget bounds, SessionState activeSessionState, int sessionVarX, int sessionVarY, int pivotX, int pivotY, int targetY, String text, TaggedTextRenderer textRenderer, Font3 textFont, int textColor) {
        // camera yaw in 1/16384 of a turn
        int cameraAngle;
        // Mode 1 adds the yaw offset to the camera yaw, mode 4 uses the raw yaw, and every
        // other mode adds the yaw offset to the yaw.
        if(1 == 488900011 * ObjectDefinition.nextId) {
            cameraAngle = (int)(CameraState.camera.getYaw(639833869) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 16383;
        }
        else if(4 == 488900011 * ObjectDefinition.nextId) {
            cameraAngle = (int)client.cameraYaw & 16383;
        }
        else {
            cameraAngle = (int)client.cameraYaw + client.cameraYawOffset * 649719791 & 16383;
        }

        // Radius is half the larger side plus 10. For a 200×180 area it is max(100, 90) + 10 =
        // 110, so offset (60, 80), with 3600 + 6400 = 10000 ≤ 12100, is drawn, and (90, 80), with
        // 14500, is not.
        int radius = Math.max(bounds.cachedRecordG * 566760625 / 2, 334998921 * bounds.mapIconId / 2) + 10;
        int distanceSqAfter = pivotX * pivotX + pivotY * pivotY;
        if(distanceSqAfter <= radius * radius) {
            int sinAngle = TrigTables.sinTable[cameraAngle];
            int cosAngle = TrigTables.cosTable[cameraAngle];
            if(ObjectDefinition.nextId * 488900011 != 4) {
                // Outside mode 4, both table values are scaled by 256 / (256 + zoom product). Zoom
                // 0 leaves them unchanged, while zoom 64 turns 8000 into 8000 × 256 / 320 = 6400,
                // pulling markers toward the centre.
                sinAngle = sinAngle * 256 / (-543745525 * client.zoomLevel + 256);
                cosAngle = cosAngle * 256 / (-543745525 * client.zoomLevel + 256);
            }

            // Rotates the offset by the yaw, and the >> 14 brings the product of a table value and
            // a pixel offset back to pixels. rotatedY grows upward, so the draw call subtracts it
            // from the centre y.
            int rotatedX = cosAngle * pivotX + sinAngle * pivotY >> 14;
            int rotatedY = cosAngle * pivotY - sinAngle * pivotX >> 14;
            int textWidth = textFont.getMaxLineWidth(text, 100, null, -117468979);
            int textHeight = textFont.getTextHeight(text, 100, 0, null, -332147482);
            // Moving left by half the text width centres the label on the marker; the box test
            // below checks this shifted x.
            rotatedX -= textWidth / 2;
            // The box test compares against the full width and height, not the halves, so a label
            // up to one whole side away from the centre still passes.
            if(rotatedX >= -(566760625 * bounds.cachedRecordG) && rotatedX <= 566760625 * bounds.cachedRecordG && rotatedY >= -(334998921 * bounds.mapIconId) && rotatedY <= 334998921 * bounds.mapIconId) {
                // Screen y is the centre minus rotatedY, minus targetY and minus the text height,
                // so the text's bottom sits targetY pixels above the marker point.
                textRenderer.drawWrappedWrapper(text, sessionVarX + rotatedX + 566760625 * bounds.cachedRecordG / 2, sessionVarY + 334998921 * bounds.mapIconId / 2 - rotatedY - targetY - textHeight, textWidth, 50, textColor, 0, 1, 0, 0, null, null, activeSessionState, sessionVarX, sessionVarY, -1437380276);
            }
        }

    }

    /**
     * Empties the icon list and puts the flag back to its initial position. spriteCache, the
     * buffer and cachedPlane are left alone, so loc-table sprites keep being drawn until the next
     * successful build.
     */
    static void resetMarkerState() {
        iconCount = 0;
        markerX = 1974005251;
        markerY = 956308541 * -1;
    }

    /**
     * Draws a loc's map sprite from its overlay entry, four pixels a tile, with (x, y) at the
     * top-left of its bottom tile row. It does nothing when the entry's id product is -1 or when
     * no rasterizer comes back.
     */
    static void drawLocIcon(Canvas2 texture, ConfigEntry2 config, int elevation, int x, int y) {
        ConfigEntry3 mapEntry = PlatformSettings.definitionCache.getDefinitionWithFlags(config.overlayId * -842166869, 313242691);
        if(-1 != -1196371513 * mapEntry.id) {
            // A rotating loc adds its rotation product to the elevation argument and keeps the low
            // two bits, so 3 + 2 becomes 1; any other loc always uses turn 0.
            if(config.rotates) {
                elevation += config.rotation * 417382691;
                elevation &= 3;
            }
            else {
                elevation = 0;
            }

            AbstractRasterizer sprite = mapEntry.getRasterizer(texture, elevation, config.transparent, 2121155044);
            if(sprite != null) {
                int spanWidth = config.sizeWidth * 733001005;
                int spanHeight = config.sizeHeight * 149993833;
                // Odd turns swap the span, so a 2×1 loc at turn 1 or 3 covers 1×2 tiles.
                if((elevation & 1) == 1) {
                    spanWidth = config.sizeHeight * 149993833;
                    spanHeight = config.sizeWidth * 733001005;
                }

                int spriteWidth = sprite.getWidth();
                int spriteHeight = sprite.getHeight();
                // A flagged entry stretches the sprite to exactly 4 pixels for each tile of the
                // span instead of keeping its own size.
                if(mapEntry.flagged) {
                    spriteWidth = 4 * spanWidth;
                    spriteHeight = 4 * spanHeight;
                }

                // A nonzero value product is OR-ed with -16777216 to force the top byte and goes
                // to drawFadedBlock. Both branches place the top edge at y − 4·(spanHeight − 1),
                // so a span height of 3 starts 8 pixels up.
                if(mapEntry.value * -1083732127 != 0) {
                    sprite.drawFadedBlock(x, y - 4 * (spanHeight - 1), spriteWidth, spriteHeight, 0, -16777216 | mapEntry.value * -1083732127, 1);
                }
                else {
                    sprite.drawFadedRect(x, y - 4 * (spanHeight - 1), spriteWidth, spriteHeight);
                }
            }
        }

    }

    /**
     * Dropping the buffer stops drawMinimap drawing the map and makes addWalkRow ignore clicks
     * until a refresh builds a new image.
     */
    public static void resetMapBuffer() {
        MinimapCache.minimapBuffer = null;
        cachedPlane = 1669048029 * -1;
    }

    /**
     * Same as resetMapBuffer; the icon list, spriteCache and flag marker are kept.
     */
    public static void resetMapBufferState() {
        MinimapCache.minimapBuffer = null;
        cachedPlane = 1669048029 * -1;
    }

    /**
     * Same as resetMapBuffer; unlike resetAllState, it does not touch iconCount or the flag
     * position.
     */
    public static void resetMapBufferCache() {
        MinimapCache.minimapBuffer = null;
        cachedPlane = 1669048029 * -1;
    }

    /**
     * Draws a world-map area definition at pixel offset (pivotX, pivotY) from the view centre:
     * first its polygon, filled and outlined, then its sprite through drawEntitySprite, then its
     * label through drawNameLabel. A null definition, or one failing hasShape or isShapeDefined,
     * draws nothing, and each part is skipped when its own data is absent.
     */
    static void drawAreaOverlay(Canvas2 texture, SessionState activeSessionState, Widget bounds, int sessionVarX, int sessionVarY, int pivotX, int pivotY, int objId) {
        ObjectDefinition4 objectType = WorldMap.objectDefinitions.getDefinition(objId, -1700885390);
        if(objectType != null) {
            if(objectType.hasShape && objectType.isShapeDefined(ScopeKind.filterA, ScopeKind.filterA, 2017323792)) {
                AbstractRasterizer profile = null;
                int polygonIndex;
                if(objectType.shapeCoords != null) {
                    int cameraAngle;
                    int sinAngle;
                    int cosAngle;
                    int x1;
                    int y1;
                    int swapTemp;
                    int connectorNext;
                    int connectorPrev;
                    int connectorFirst;
                    int lastlevel;
                    int connectorLast;
                    int rasterMode;
                    int colorLevel;
                    // coordList holds one screen (x, y) pair per shapeCoords pair, so the number
                    // of pairs sets the vertex count.
                    int[] coordList = new int[objectType.shapeCoords.length];

                    // The yaw and zoom scaling are recomputed for every vertex from the same
                    // client state, so all vertices turn by one angle.
                    for(polygonIndex = 0; polygonIndex < coordList.length / 2; ++polygonIndex) {
                        if(488900011 * ObjectDefinition.nextId == 1) {
                            cameraAngle = (int)(CameraState.camera.getYaw(1558173673) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 16383;
                        }
                        else if(4 == 488900011 * ObjectDefinition.nextId) {
                            cameraAngle = (int)client.cameraYaw & 16383;
                        }
                        else {
                            cameraAngle = (int)client.cameraYaw + client.cameraYawOffset * 649719791 & 16383;
                        }

                        sinAngle = TrigTables.sinTable[cameraAngle];
                        cosAngle = TrigTables.cosTable[cameraAngle];
                        if(ObjectDefinition.nextId * 488900011 != 4) {
                            sinAngle = sinAngle * 256 / (-543745525 * client.zoomLevel + 256);
                            cosAngle = cosAngle * 256 / (-543745525 * client.zoomLevel + 256);
                        }

                        // Each vertex is the pivot plus 4 pixels per shape unit, turned as in
                        // drawEntitySprite and placed from the widget centre. Shape pair (2, 3)
                        // with pivot (8, −4) rotates the offset (16, 8); the y line subtracts
                        // because screen y runs downward.
                        coordList[polygonIndex * 2] = sessionVarX + 566760625 * bounds.cachedRecordG / 2 + (sinAngle * (pivotY + 4 * objectType.shapeCoords[1 + 2 * polygonIndex]) + cosAngle * (pivotX + 4 * objectType.shapeCoords[2 * polygonIndex]) >> 14);
                        coordList[1 + polygonIndex * 2] = 334998921 * bounds.mapIconId / 2 + sessionVarY - (cosAngle * (pivotY + 4 * objectType.shapeCoords[1 + 2 * polygonIndex]) - sinAngle * (pivotX + 4 * objectType.shapeCoords[polygonIndex * 2]) >> 14);
                    }

                    // The fill runs only when the widget has a cached collision shape; its span
                    // arrays are passed to fillPolygon together with the boundsHeight product.
                    CollisionShape polygon = bounds.getCachedCollision(texture, (byte)-90);
                    if(polygon != null) {
                        PolygonRasterizer.fillPolygon(texture, coordList, -1200968537 * objectType.boundsHeight, polygon.spanStarts, polygon.spanLengths);
                    }

                    // A positive ambientRed product selects shaded lines that take all three
                    // ambient products. Otherwise textured or plain lines are drawn, depending on
                    // whether a session state is given.
                    if(objectType.ambientRed * 722825669 > 0) {
                        for(polygonIndex = 0; polygonIndex < coordList.length / 2 - 1; ++polygonIndex) {
                            x1 = coordList[polygonIndex * 2];
                            y1 = coordList[1 + polygonIndex * 2];
                            colorLevel = coordList[(polygonIndex + 1) * 2];
                            lastlevel = coordList[1 + 2 * (polygonIndex + 1)];
                            // Each edge is ordered so its left end comes first, and on a vertical
                            // edge its lower y comes first; (10, 5)→(4, 9) is drawn as (4, 9)→(10,
                            // 5).
                            if(colorLevel < x1) {
                                swapTemp = x1;
                                connectorNext = y1;
                                x1 = colorLevel;
                                y1 = lastlevel;
                                colorLevel = swapTemp;
                                lastlevel = connectorNext;
                            }
                            else if(colorLevel == x1 && lastlevel < y1) {
                                swapTemp = y1;
                                y1 = lastlevel;
                                lastlevel = swapTemp;
                            }

                            if(activeSessionState != null) {
                                // Edge i takes its colour from faceColors at faceColorIndices[i]
                                // masked to 0–255, so faceColorIndices needs an entry for every
                                // edge.
                                texture.drawShadedLineTextured(x1, y1, colorLevel, lastlevel, objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1, activeSessionState, sessionVarX, sessionVarY, objectType.ambientRed * 722825669, 1965640875 * objectType.ambientGreen, objectType.ambientBlue * -1364840543);
                            }
                            else {
                                texture.drawShadedLine(x1, y1, colorLevel, lastlevel, objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1, objectType.ambientRed * 722825669, objectType.ambientGreen * 1965640875, objectType.ambientBlue * -1364840543);
                            }
                        }

                        // closing edge from the last point back to the first
                        connectorNext = coordList[coordList.length - 2];
                        connectorPrev = coordList[coordList.length - 1];
                        connectorFirst = coordList[0];
                        connectorLast = coordList[1];
                        // The closing edge gets the same left-first ordering, and it takes its
                        // colour from the last faceColorIndices entry.
                        if(connectorFirst < connectorNext) {
                            lastlevel = connectorNext;
                            rasterMode = connectorPrev;
                            connectorNext = connectorFirst;
                            connectorPrev = connectorLast;
                            connectorFirst = lastlevel;
                            connectorLast = rasterMode;
                        }
                        else if(connectorFirst == connectorNext && connectorLast < connectorPrev) {
                            lastlevel = connectorPrev;
                            connectorPrev = connectorLast;
                            connectorLast = lastlevel;
                        }

                        if(activeSessionState != null) {
                            texture.drawShadedLineTextured(connectorNext, connectorPrev, connectorFirst, connectorLast, objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1, activeSessionState, sessionVarX, sessionVarY, objectType.ambientRed * 722825669, objectType.ambientGreen * 1965640875, -1364840543 * objectType.ambientBlue);
                        }
                        else {
                            texture.drawShadedLine(connectorNext, connectorPrev, connectorFirst, connectorLast, objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1, objectType.ambientRed * 722825669, objectType.ambientGreen * 1965640875, objectType.ambientBlue * -1364840543);
                        }
                    }
                    else if(activeSessionState != null) {
                        // Without ambient shading but with a session state, every edge and the
                        // closing edge go through drawTexturedLine, which also takes the state and
                        // the widget position.
                        for(polygonIndex = 0; polygonIndex < coordList.length / 2 - 1; ++polygonIndex) {
                            texture.drawTexturedLine(coordList[polygonIndex * 2], coordList[polygonIndex * 2 + 1], coordList[2 * (polygonIndex + 1)], coordList[(1 + polygonIndex) * 2 + 1], objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1, activeSessionState, sessionVarX, sessionVarY);
                        }

                        texture.drawTexturedLine(coordList[coordList.length - 2], coordList[coordList.length - 1], coordList[0], coordList[1], objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1, activeSessionState, sessionVarX, sessionVarY);
                    }
                    else {
                        // Without a session state, drawLine draws each edge as stored, with no
                        // reordering of endpoints.
                        for(polygonIndex = 0; polygonIndex < coordList.length / 2 - 1; ++polygonIndex) {
                            texture.drawLine(coordList[2 * polygonIndex], coordList[1 + polygonIndex * 2], coordList[2 * (1 + polygonIndex)], coordList[(polygonIndex + 1) * 2 + 1], objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1);
                        }

                        texture.drawLine(coordList[coordList.length - 2], coordList[coordList.length - 1], coordList[0], coordList[1], objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1);
                    }
                }

                // The sprite comes from getModelForState and is placed by drawEntitySprite, which
                // applies its own radius test; profile stays null when nothing comes back.
                if(objectType.modelId * -335540843 != -1) {
                    profile = objectType.getModelForState(texture, false, 367494549);
                    if(profile != null) {
                        drawEntitySprite(bounds, activeSessionState, sessionVarX, sessionVarY, pivotX, pivotY, profile);
                    }
                }

                if(objectType.label != null) {
                    polygonIndex = 0;
                    if(profile != null) {
                        // The sprite's getClipRight becomes drawNameLabel's targetY, lifting the
                        // label that many pixels above the point; without a sprite it is 0.
                        polygonIndex = profile.getClipRight();
                    }

                    TaggedTextRenderer labelRenderer = DefinitionCache4.sharedTextRenderer;
                    Font3 labelFont = SpriteCache.p12Font;
                    // The animationId product picks the font: 1 gives the p11 renderer and font, 2
                    // the b12 pair, and anything else keeps the shared p12 pair. The sizeX product
                    // becomes the text colour.
                    if(1 == objectType.animationId * 1349494663) {
                        labelRenderer = ChatOverlayRenderer.textRenderer;
                        labelFont = SpriteCache.p11Font;
                    }

                    if(2 == objectType.animationId * 1349494663) {
                        labelRenderer = SpriteCache.textRenderer;
                        labelFont = SpriteCache.b12Font;
                    }

                    drawNameLabel(bounds, activeSessionState, sessionVarX, sessionVarY, pivotX, pivotY, polygonIndex, objectType.label, labelRenderer, labelFont, 980816623 * objectType.sizeX);
                }
            }
        }
    }

    /**
     * A loc is ready when its config has no overlay (product −1), when the overlay entry's id
     * product is −1, or when the entry's archive is valid; only the last case depends on loading.
     */
    static boolean isLocReady(LocEntity locComposite) {
        ConfigCache cache = client.sceneData.getConfigCache(-16777216);
        ConfigEntry2 typeDef = cache.getConfig(locComposite.getLocId(1600682157), -441487507);
        if(-1 == -842166869 * typeDef.overlayId) {
            return true;
        }
        else {
            ConfigEntry3 mapEntry = PlatformSettings.definitionCache.getDefinitionWithFlags(-842166869 * typeDef.overlayId, 313242691);
            return -1 == -1196371513 * mapEntry.id ? true : mapEntry.isArchiveValid((byte)-56);
        }
    }

    /**
     * Rebuilds when cachedPlane differs from the player's plane and the scene has a render
     * context. cachedPlane is written only after buildMinimapImage returns true, so a build that
     * failed because locs were not ready is tried again on the next call.
     */
    static void refreshFloorMarker(Canvas2 texture) {
        if(127885685 * cachedPlane != LocalPlayerHolder.localPlayer.plane && client.sceneData.getRenderContext((byte)-6) != null) {
            TimeClock.getAdjustedTimeAt(-1500838024);
            if(buildMinimapImage(texture, LocalPlayerHolder.localPlayer.plane)) {
                cachedPlane = 1669048029 * LocalPlayerHolder.localPlayer.plane;
            }
        }

    }

    /**
     * Same check and rebuild as refreshFloorMarker; only the byte passed to getRenderContext
     * differs.
     */
    static void refreshFloorMarkerCheck(Canvas2 texture) {
        if(127885685 * cachedPlane != LocalPlayerHolder.localPlayer.plane && client.sceneData.getRenderContext((byte)34) != null) {
            TimeClock.getAdjustedTimeAt(-1276587206);
            if(buildMinimapImage(texture, LocalPlayerHolder.localPlayer.plane)) {
                cachedPlane = 1669048029 * LocalPlayerHolder.localPlayer.plane;
            }
        }

    }

    /**
     * Draws a sprite centred on a marker at pixel offset (pivotX, pivotY) from the view centre,
     * turned by the yaw and scaled by zoom. Offsets beyond half the larger side plus 10 are
     * skipped. A session state routes the draw through drawSpriteWithSourceC, otherwise drawDot is
     * used; a null sprite draws nothing.
     */
    static void drawEntitySprite(Widget bounds, SessionState activeSessionState, int sessionVarX, int sessionVarY, int pivotX, int pivotY, AbstractRasterizer profile) {
        if(profile != null) {
            int cameraAngle;
            if(ObjectDefinition.nextId * 488900011 == 1) {
                cameraAngle = (int)(CameraState.camera.getYaw(1283287746) * 2607.5945876176133D) + client.cameraYawOffset * 649719791 & 16383;
            }
            else if(488900011 * ObjectDefinition.nextId == 4) {
                cameraAngle = (int)client.cameraYaw & 16383;
            }
            else {
                cameraAngle = (int)client.cameraYaw + 649719791 * client.cameraYawOffset & 16383;
            }

            int radius = Math.max(566760625 * bounds.cachedRecordG / 2, 334998921 * bounds.mapIconId / 2) + 10;
            int distanceSqAfter = pivotY * pivotY + pivotX * pivotX;
            if(distanceSqAfter <= radius * radius) {
                int sinAngle = TrigTables.sinTable[cameraAngle];
                int cosAngle = TrigTables.cosTable[cameraAngle];
                if(4 != 488900011 * ObjectDefinition.nextId) {
                    sinAngle = 256 * sinAngle / (256 + client.zoomLevel * -543745525);
                    cosAngle = 256 * cosAngle / (256 + client.zoomLevel * -543745525);
                }

                // Subtracting half the sprite size centres it. A 9×9 sprite at rotated (20, 10) in
                // a 200×200 area lands at (100 + 20 − 4, 100 − 10 − 4) = (116, 86) from the widget
                // origin.
                int rotatedX = sinAngle * pivotY + cosAngle * pivotX >> 14;
                int rotatedY = cosAngle * pivotY - sinAngle * pivotX >> 14;
                if(activeSessionState != null) {
                    profile.drawSpriteWithSourceC(566760625 * bounds.cachedRecordG / 2 + sessionVarX + rotatedX - profile.getWidth() / 2, 334998921 * bounds.mapIconId / 2 + sessionVarY - rotatedY - profile.getHeight() / 2, activeSessionState, sessionVarX, sessionVarY);
                }
                else {
                    profile.drawDot(rotatedX + (sessionVarX + 566760625 * bounds.cachedRecordG / 2) - profile.getWidth() / 2, 334998921 * bounds.mapIconId / 2 + sessionVarY - rotatedY - profile.getHeight() / 2);
                }
            }
        }

    }

    /**
     * Renders the region into a new MinimapCache.minimapBuffer and rebuilds the icon list and
     * spriteCache. It returns false before allocating anything when the canvas or any needed loc
     * is not ready. paddingPixels, which each caller here passes as the player's plane, is the
     * lowest level drawn and scanned.
     */
    static boolean buildMinimapImage(Canvas2 texture, int paddingPixels) {
        texture.flushState();
        TimeClock.getAdjustedTimeAt(-2102214868);
        // Returning false here leaves the previous buffer, icon list and spriteCache in place.
        if(!texture.isReady(776643413)) {
            return false;
        }
        int mapWidth = client.sceneData.getRegionWidth(1419412582);
        int mapHeight = client.sceneData.getRegionHeight((byte)-79);
        CollisionMap mapInfo = client.sceneData.getCollisionMap(915152746);
        RenderContext2 scene = client.sceneData.getRenderContext((byte)-82);
        // Off the offscreen path, the region is drawn in blocks half its width; the offscreen
        // branch below widens this to the full width.
        int blockSize = mapWidth / 2;
        int originX = 0;
        int originY = 0;
        boolean chunksChecked = true;

        // every flagged tile must have its locs loaded before the image is built
        for(int tileX = originX; tileX < originX + mapWidth; ++tileX) {
            for(int tileY = originY; tileY < mapHeight + originY; ++tileY) {
                // Levels from paddingPixels up to 3 are checked. A bridge tile checks the level
                // below instead, and is skipped when that would be −1.
                for(int level = paddingPixels; level <= 3; ++level) {
                    if(mapInfo.isFlagged(paddingPixels, level, tileX, tileY, (short)11230)) {
                        int checkLevel = level;
                        if(mapInfo.isBridge(tileX, tileY, -1814685385)) {
                            --checkLevel;
                        }

                        if(checkLevel >= 0) {
                            // The &= keeps checking after a failure, so the locs on every flagged
                            // tile are queried. areTileLocsReady receives (checkLevel, tileX,
                            // tileY) in that order.
                            chunksChecked &= areTileLocsReady(checkLevel, tileX, tileY);
                        }
                    }
                }
            }
        }

        if(!chunksChecked) {
            return false;
        }
        // mapWidth 104 gives 4 × 104 + 96 = 512 pixels, a 48-pixel margin on each side. The image
        // is square, so mapWidth sets the height as well.
        int imageSize = 48 + (4 * mapWidth + 48);
        int[] pixels = new int[imageSize * imageSize];
        for(int pixelIndex = 0; pixelIndex < pixels.length; ++pixelIndex) {
            pixels[pixelIndex] = 0;
        }

        Framebuffer renderTarget = null;
        int offsetX = 0;
        int offsetY = 0;
        // Offscreen, the buffer gets its own texture, and a pass is bound with that texture as its
        // source and a depth listener of the same size. The region is then drawn as one block at
        // the 48-pixel margin.
        if(useOffscreenBuffer) {
            MinimapCache.minimapBuffer = texture.createRasterizer(imageSize, imageSize, false, true);
            renderTarget = texture.beginPass();
            renderTarget.setSource(0, MinimapCache.minimapBuffer.getTexture());
            DepthBuffer quadListener = texture.createListener(imageSize, imageSize);
            renderTarget.setDepthSource(quadListener);
            texture.bindPass(renderTarget, (byte)46);
            blockSize = mapWidth;
            offsetX = 48;
            offsetY = 48;
            texture.setBlendMode(1, 0);
        }
        else {
            // Otherwise the buffer wraps the pixel array with stride imageSize; blocks are drawn
            // at offset 0 on the canvas and copied in afterwards.
            MinimapCache.minimapBuffer = texture.createRasterizerFromArray(pixels, 0, imageSize, imageSize, imageSize, -2068142122);
        }

        client.sceneData.getFrameBuffer(-745588254).flush((byte)1);
        // Each channel is 238 + [0, 19] − 10, so from 228 to 247, with the top byte set. The pick
        // is made once per build, so two builds can differ slightly in shade.
        int groundDark = -16777216 | (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
        // The shift binds after the addition, so only the red channel gets the 228–247 value;
        // green and blue stay 0 and the top byte is set.
        int groundBright = -16777216 | 238 + (int)(Math.random() * 20.0D) - 10 << 16;
        // Three channels, each 0–7, with no top byte; fillBlock lays this over each finished
        // block.
        int groundFaded = (int)(Math.random() * 8.0D) << 16 | (int)(Math.random() * 8.0D) << 8 | (int)(Math.random() * 8.0D);
        // One flag per tile of a block plus the extra edge tiles, blockSize + 3 a side, refilled
        // for each level.
        boolean[][] collisionMap = new boolean[blockSize + 1 + 2][2 + (blockSize + 1)];

        // mapWidth 104 off the offscreen path gives blockSize 52 and blocks at (0,0), (0,52),
        // (52,0) and (52,52). Offscreen, it gives one block at (0,0). The y loop steps by the same
        // blockSize across mapHeight.
        for(int blockX = originX; blockX < originX + mapWidth; blockX += blockSize) {
            for(int blockY = originY; blockY < mapHeight + originY; blockY += blockSize) {
                int drawX = offsetX;
                int drawY = offsetY;
                int startX = blockX;
                // A block past the origin also takes the tile before it, and drawX moves 4 pixels
                // so that extra tile lands just left of the block.
                if(startX > 0) {
                    --startX;
                    drawX += 4;
                }

                int startY = blockY;
                // The y range also takes the tile below, and endX and endY take one more tile
                // where the region continues. Block (52, 0) at width 104 spans x 51–104 and y
                // 0–53.
                if(startY > 0) {
                    --startY;
                }

                int endX = blockX + blockSize;
                if(endX < mapWidth) {
                    ++endX;
                }

                int endY = blockSize + blockY;
                // When a tile above is taken, drawY moves down 4 pixels, so that extra tile, drawn
                // 4 pixels above the block, still starts at the old drawY.
                if(endY < mapHeight) {
                    ++endY;
                    drawY += 4;
                }

                // The clip runs from the canvas origin to the block's far corner; with useFlatFill
                // there is no clip at all.
                if(useFlatFill) {
                    texture.resetClipRect();
                }
                else {
                    texture.setClipRect(0, 0, drawX + blockSize * 4, 4 * blockSize + drawY);
                }

                texture.setBlendMode(3, -16777216);
                // This only matters when blockSize equals mapWidth, on the offscreen path. span
                // drops to mapWidth − 1, so column + startX stays under mapWidth when startX is 0.
                int span = blockSize;
                if(span > mapWidth - 1) {
                    span = mapWidth - 1;
                }

                for(int level = paddingPixels; level <= 3; ++level) {
                    for(int column = 0; column <= span; ++column) {
                        for(int row = 0; row <= span; ++row) {
                            // Flags are read relative to startX and startY, so column 0 is the
                            // extra tile before the block when one was taken.
                            collisionMap[column][row] = mapInfo.isFlagged(paddingPixels, level, column + startX, startY + row, (short)-8428);
                        }
                    }

                    // Each level's rasterizer marks the block's tile range using the flag grid. It
                    // is given the fixed offsetX and offsetY, not drawX and drawY.
                    scene.rasterizers[level].markRegion(offsetX, offsetY, 1024, startX, startY, endX, endY, collisionMap);

                    // Decorations are drawn for tiles from four before the block up to its last
                    // tile on both axes, skipping negative tiles; the clip rectangle bounds what
                    // reaches the canvas.
                    for(int dx = -4; dx < blockSize; ++dx) {
                        for(int dy = -4; dy < blockSize; ++dy) {
                            int tileX = dx + blockX;
                            int tileY = blockY + dy;
                            if(tileX >= originX && tileY >= originY && mapInfo.isFlagged(paddingPixels, level, tileX, tileY, (short)-2257)) {
                                int getLevel = level;
                                if(mapInfo.isBridge(tileX, tileY, -1869843216)) {
                                    --getLevel;
                                }

                                if(getLevel >= 0) {
                                    // Screen y flips tile y: dy 0 is drawn at drawY + 4·blockSize
                                    // − 4, the bottom row, and dy = blockSize − 1 at drawY. Bridge
                                    // tiles draw the level below, as in the readiness pass.
                                    ChatBackgroundColor.drawLocDecorations(texture, getLevel, tileX, tileY, dx * 4 + drawX, drawY + 4 * (blockSize - dy) - 4, groundDark, groundBright, -94076435);
                                }
                            }
                        }
                    }
                }

                // The faded fill over the block comes after every level is drawn, and the canvas
                // state is flushed before the copy.
                texture.fillBlock(drawX, drawY, 4 * blockSize, 4 * blockSize, groundFaded, 2);
                texture.flushState();
                if(!useOffscreenBuffer) {
                    // Copies the block into the image with y flipped. With mapHeight 104 and
                    // blockSize 52, blockY 0 goes to 48 + 416 − 0 − 208 = 256 and blockY 52 goes
                    // to 48; x is 48 + 4·blockX.
                    MinimapCache.minimapBuffer.fillRectFaded((blockX - originX) * 4 + 48, 48 + 4 * mapHeight - (blockY - originY) * 4 - blockSize * 4, blockSize * 4, blockSize * 4, drawX, drawY);
                    if(useFlatFill) {
                        MinimapCache.minimapBuffer.drawDot(256, 0);

                        try {
                            texture.presentFrame(-2042103359);
                            ObjectCategory.sendCounterUpdate(2000L);
                        }
                        catch (Exception exception) {
                        }
                    }
                }
            }
        }

        // Offscreen, the pass ends after the single block, and the useFlatFill present happens
        // once, here.
        if(useOffscreenBuffer) {
            texture.endPass(renderTarget, -45271581);
            if(useFlatFill) {
                MinimapCache.minimapBuffer.drawDot(256, 0);

                try {
                    texture.presentFrame(878498888);
                    ObjectCategory.sendCounterUpdate(2000L);
                }
                catch (Exception exception) {
                }
            }
        }

        texture.resetClipRect();
        texture.setBlendMode(1, 1);
        ClickMode.resetFlags((byte)-32);
        ConfigCache configCache = client.sceneData.getConfigCache(-16777216);
        // The icon list and spriteCache are cleared even when disableScan is set, so icons from an
        // earlier plane never survive a rebuild.
        iconCount = 0;
        spriteCache.removeAllNodes(1026532208);
        if(!disableScan) {
            for(int tileX = originX; tileX < originX + mapWidth; ++tileX) {
                for(int tileY = originY; tileY < originY + mapHeight; ++tileY) {
                    // Icons come from the start level and the one above it, capped at 3, so plane
                    // 3 scans only level 3.
                    for(int level = paddingPixels; level <= 1 + paddingPixels && level <= 3; ++level) {
                        if(mapInfo.isFlagged(paddingPixels, level, tileX, tileY, (short)6825)) {
                            // Loc precedence on a tile is tertiary, secondary (through
                            // client.locFilter), primary, then quaternary; only the first one
                            // found is used.
                            LocEntity indexSpan = (LocEntity)scene.getTertiaryLoc(level, tileX, tileY, 1118792716);
                            if(indexSpan == null) {
                                indexSpan = (LocEntity)scene.getSecondaryLoc(level, tileX, tileY, client.locFilter, 843328254);
                            }

                            if(indexSpan == null) {
                                indexSpan = (LocEntity)scene.getPrimaryLoc(level, tileX, tileY, -871499350);
                            }

                            if(indexSpan == null) {
                                indexSpan = (LocEntity)scene.getQuaternaryLoc(level, tileX, tileY, 72129327);
                            }

                            if(indexSpan != null) {
                                ConfigEntry2 typeDef = configCache.getConfig(indexSpan.getLocId(-347844014), -1927358018);
                                // Hidden locs are skipped unless client.showHiddenLocs is set.
                                if(!typeDef.hidden || client.showHiddenLocs) {
                                    int spriteId = typeDef.mapSpriteId * 878179075;
                                    // Variants are walked in order, and each one whose sprite
                                    // product is non-negative replaces spriteId, so the last such
                                    // variant wins; −1 entries are skipped.
                                    if(typeDef.variantIds != null) {
                                        for(int overrideIndex = 0; overrideIndex < typeDef.variantIds.length; ++overrideIndex) {
                                            if(-1 != typeDef.variantIds[overrideIndex]) {
                                                ConfigEntry2 overrideDef = configCache.getConfig(typeDef.variantIds[overrideIndex], 92057443);
                                                if(878179075 * overrideDef.mapSpriteId >= 0) {
                                                    spriteId = 878179075 * overrideDef.mapSpriteId;
                                                }
                                            }
                                        }
                                    }

                                    // Only locs with a non-negative sprite id are recorded;
                                    // drawMinimap resolves variants again each time it draws.
                                    if(spriteId >= 0) {
                                        iconIds[1265073995 * iconCount] = 1272725525 * typeDef.id;
                                        iconX[1265073995 * iconCount] = tileX;
                                        iconY[iconCount * 1265073995] = tileY;
                                        // iconCount is updated only after all three arrays are
                                        // written at the current slot.
                                        iconCount -= 410807709;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // With no loc table, spriteCache stays empty and only tile icons are drawn.
            ConfigTable locTable = client.sceneData.getLocTable(564321256);
            if(locTable != null) {
                // The definition caches are enlarged to 1024 for the scan and set back to 128
                // after it.
                WorldMap.objectDefinitions.resizeCachesWithExtra(1024, 64, 2007168590);
                WorldPosition localPosition = client.sceneData.getLocalPosition((byte)-12);

                for(int locIndex = 0; locIndex < -793876477 * locTable.size; ++locIndex) {
                    int packedPos = locTable.ids[locIndex];
                    // ids hold the plane from bit 28 up, x in bits 14–27 and y in bits 0–13: (1 <<
                    // 28) | (3200 << 14) | 3300 is plane 1, x 3200, y 3300. Only entries on the
                    // player's plane are kept.
                    if(LocalPlayerHolder.localPlayer.plane == packedPos >> 28) {
                        int localX = (packedPos >> 14 & 16383) - localPosition.localX * 1532636785;
                        int localY = (packedPos & 16383) - -438699449 * localPosition.localY;
                        // The local tile is the packed tile minus the region origin products; an
                        // entry inside the region is kept by its index.
                        if(localX >= 0 && localX < mapWidth && localY >= 0 && localY < mapHeight) {
                            spriteCache.addLast(new IntNode(locIndex), 167051444);
                        }
                        else {
                            ObjectDefinition4 definition = WorldMap.objectDefinitions.getDefinition(locTable.values[locIndex], -1700885390);
                            // An entry outside the region is still kept when its shape bounds,
                            // added to its local tile, overlap the region: maxX + localX ≥ 0, minX
                            // + localX < mapWidth, and the same for y.
                            if(definition.shapeCoords != null && definition.maxX * -586427083 + localX >= 0 && -761467861 * definition.minX + localX < mapWidth && -81110481 * definition.maxY + localY >= 0 && -1020141101 * definition.minY + localY < mapHeight) {
                                spriteCache.addLast(new IntNode(locIndex), -1310147650);
                            }
                        }
                    }
                }

                WorldMap.objectDefinitions.resizeCachesWithExtra(128, 64, -1171209693);
            }
        }

        return true;
    }

    /**
     * Draws line marks for one tile into a 4×4 cell at pixel (rotation, iconWidth), taking the
     * primary, secondary and tertiary locs in turn. A loc with an overlay gets drawOverlayIcon
     * instead. A primary loc uses defaultcolour unless its interactType product is positive, in
     * which case it uses highlighted.
     */
    static void drawLocIconSecond(Canvas2 texture, int elevation, int x, int y, int rotation, int iconWidth, int defaultcolour, int highlighted) {
        RenderContext2 scene = client.sceneData.getRenderContext((byte)24);
        LocEntity interfaceObject = (LocEntity)scene.getPrimaryLoc(elevation, x, y, -496990953);
        if(interfaceObject != null) {
            ConfigEntry2 typeDef = client.sceneData.getConfigCache(-16777216).getConfig(interfaceObject.getLocId(-1390512333), -1315715406);
            // Keeping the low two bits gives an orientation from 0 to 3.
            int orientation = interfaceObject.getOrientation(-1350744797) & 3;
            int category = interfaceObject.getCategory(95171320);
            if(-1 != -842166869 * typeDef.overlayId) {
                AddDefaultEntryUpdate.drawOverlayIcon(texture, typeDef, orientation, rotation, iconWidth, -1384027574);
            }
            else {
                int color = defaultcolour;
                if(-1158436491 * typeDef.interactType > 0) {
                    color = highlighted;
                }

                // TYPE_0 and TYPE_2 draw a 4-pixel line whose direction depends on orientation;
                // orientations 2 and 3 move it 3 pixels along x or y.
                if(ComponentType.TYPE_0.id * -1642219389 == category || ComponentType.TYPE_2.id * -1642219389 == category) {
                    if(orientation == 0) {
                        texture.drawHorizontalLine(rotation, iconWidth, 4, color, -288924747);
                    }
                    else if(orientation == 1) {
                        texture.drawVerticalLine(rotation, iconWidth, 4, color, (byte)8);
                    }
                    else if(orientation == 2) {
                        texture.drawHorizontalLine(rotation + 3, iconWidth, 4, color, 218565586);
                    }
                    else if(3 == orientation) {
                        texture.drawVerticalLine(rotation, 3 + iconWidth, 4, color, (byte)107);
                    }
                }

                // TYPE_3 sets one pixel at a corner of the cell: orientation 0 at (rotation,
                // iconWidth), 1 at (rotation+3, iconWidth), 2 at (rotation+3, iconWidth+3), 3 at
                // (rotation, iconWidth+3).
                if(category == -1642219389 * ComponentType.TYPE_3.id) {
                    if(orientation == 0) {
                        texture.fillRect(rotation, iconWidth, 1, 1, color, 1980317501);
                    }
                    else if(orientation == 1) {
                        texture.fillRect(rotation + 3, iconWidth, 1, 1, color, 1693468923);
                    }
                    else if(2 == orientation) {
                        texture.fillRect(rotation + 3, 3 + iconWidth, 1, 1, color, -741754399);
                    }
                    else if(orientation == 3) {
                        texture.fillRect(rotation, 3 + iconWidth, 1, 1, color, 683557373);
                    }
                }

                // TYPE_2 already matched the first test, so it gets this second line as well.
                if(category == -1642219389 * ComponentType.TYPE_2.id) {
                    if(orientation == 0) {
                        texture.drawVerticalLine(rotation, iconWidth, 4, color, (byte)57);
                    }
                    else if(1 == orientation) {
                        texture.drawHorizontalLine(3 + rotation, iconWidth, 4, color, -1942805352);
                    }
                    else if(2 == orientation) {
                        texture.drawVerticalLine(rotation, 3 + iconWidth, 4, color, (byte)127);
                    }
                    else if(3 == orientation) {
                        texture.drawHorizontalLine(rotation, iconWidth, 4, color, -1482992383);
                    }
                }
            }
        }

        // A secondary loc draws an overlay icon or, for TYPE_9, a 3×3 outline whose y corners swap
        // between orientations 0/2 and 1/3. The colours here are fixed and ignore the parameters,
        // with the second one used for interactive locs.
        interfaceObject = (LocEntity)scene.getSecondaryLoc(elevation, x, y, client.locFilter, -1637595889);
        if(interfaceObject != null) {
            ConfigEntry2 typeDef = client.sceneData.getConfigCache(-16777216).getConfig(interfaceObject.getLocId(-110279600), 330493359);
            int orientation = interfaceObject.getOrientation(967741851) & 3;
            int category = interfaceObject.getCategory(505108143);
            if(-842166869 * typeDef.overlayId != -1) {
                AddDefaultEntryUpdate.drawOverlayIcon(texture, typeDef, orientation, rotation, iconWidth, -51768053);
            }
            else if(ComponentType.TYPE_9.id * -1642219389 == category) {
                int color = -1118482;
                if(-1158436491 * typeDef.interactType > 0) {
                    color = -1179648;
                }

                if(orientation != 0 && orientation != 2) {
                    texture.drawRectOutline(rotation, iconWidth, rotation + 3, iconWidth + 3, color, 86603396);
                }
                else {
                    texture.drawRectOutline(rotation, 3 + iconWidth, rotation + 3, iconWidth, color, 1007679739);
                }
            }
        }

        // A tertiary loc only ever draws an overlay icon; without one it draws nothing.
        interfaceObject = (LocEntity)scene.getTertiaryLoc(elevation, x, y, -1536582880);
        if(interfaceObject != null) {
            ConfigEntry2 typeDef = client.sceneData.getConfigCache(-16777216).getConfig(interfaceObject.getLocId(2146130117), -2055912811);
            int orientation = interfaceObject.getOrientation(-1222595116) & 3;
            if(typeDef.overlayId * -842166869 != -1) {
                AddDefaultEntryUpdate.drawOverlayIcon(texture, typeDef, orientation, rotation, iconWidth, 1646032266);
            }
        }

    }

    /**
     * Returns true only when every loc present on the tile passes isLocReady, so a tile with no
     * locs counts as ready. The non-short-circuit & still runs every check.
     */
    static boolean areTileLocsReady(int x, int y, int level) {
        RenderContext2 scene = client.sceneData.getRenderContext((byte)-1);
        boolean locsReady = true;
        LocEntity interfaceObject = (LocEntity)scene.getPrimaryLoc(x, y, level, -425050724);
        if(interfaceObject != null) {
            locsReady = locsReady & isLocReady(interfaceObject);
        }
        interfaceObject = (LocEntity)scene.getSecondaryLoc(x, y, level, client.locFilter, 596136419);
        if(interfaceObject != null) {
            locsReady = locsReady & isLocReady(interfaceObject);
        }
        interfaceObject = (LocEntity)scene.getTertiaryLoc(x, y, level, 746222469);
        if(interfaceObject != null) {
            locsReady = locsReady & isLocReady(interfaceObject);
        }
        return locsReady;
    }

    /**
     * Same as drawEntitySprite. For example, a sprite 8 wide at rotated x −30 in a widget 160 wide
     * starts 80 − 30 − 4 = 46 pixels right of sessionVarX.
     */
    static void drawEntitySpriteAlt(Widget bounds, SessionState activeSessionState, int sessionVarX, int sessionVarY, int pivotX, int pivotY, AbstractRasterizer profile) {
        if(profile != null) {
            int cameraAngle;
            if(ObjectDefinition.nextId * 488900011 == 1) {
                cameraAngle = (int)(CameraState.camera.getYaw(519009614) * 2607.5945876176133D) + client.cameraYawOffset * 649719791 & 16383;
            }
            else if(488900011 * ObjectDefinition.nextId == 4) {
                cameraAngle = (int)client.cameraYaw & 16383;
            }
            else {
                cameraAngle = (int)client.cameraYaw + 649719791 * client.cameraYawOffset & 16383;
            }

            int radius = Math.max(566760625 * bounds.cachedRecordG / 2, 334998921 * bounds.mapIconId / 2) + 10;
            int distanceSqAfter = pivotY * pivotY + pivotX * pivotX;
            if(distanceSqAfter <= radius * radius) {
                int sinAngle = TrigTables.sinTable[cameraAngle];
                int cosAngle = TrigTables.cosTable[cameraAngle];
                if(4 != 488900011 * ObjectDefinition.nextId) {
                    sinAngle = 256 * sinAngle / (256 + client.zoomLevel * -543745525);
                    cosAngle = 256 * cosAngle / (256 + client.zoomLevel * -543745525);
                }

                int rotatedX = sinAngle * pivotY + cosAngle * pivotX >> 14;
                int rotatedY = cosAngle * pivotY - sinAngle * pivotX >> 14;
                if(activeSessionState != null) {
                    profile.drawSpriteWithSourceC(566760625 * bounds.cachedRecordG / 2 + sessionVarX + rotatedX - profile.getWidth() / 2, 334998921 * bounds.mapIconId / 2 + sessionVarY - rotatedY - profile.getHeight() / 2, activeSessionState, sessionVarX, sessionVarY);
                }
                else {
                    profile.drawDot(rotatedX + (sessionVarX + 566760625 * bounds.cachedRecordG / 2) - profile.getWidth() / 2, 334998921 * bounds.mapIconId / 2 + sessionVarY - rotatedY - profile.getHeight() / 2);
                }
            }
        }

    }

    /**
     * Overload that drops its last argument and runs the six-argument form; drawMinimap calls this
     * one.
     */
    static void drawHintArrows(int mapStartX, int mapStartY, Widget bounds, CollisionShape hintMapArea, int mapIconX, int mapIconY, int unused) {
        drawHintArrows(mapStartX, mapStartY, bounds, hintMapArea, mapIconX, mapIconY);
    }

    /**
     * Draws a marker for each active hint entry in client.friendListUtils, by kind: 1 follows an
     * entry of client.playerTable, 2 a fixed position with its own distance limit, and 10 an entry
     * of client.players. Offsets are passed to MinimapMarkers.drawMinimapMarker.
     */
    static void drawHintArrows(int mapStartX, int mapStartY, Widget bounds, CollisionShape hintMapArea, int mapIconX, int mapIconY) {
        FriendListUtil[] hintArrows = client.friendListUtils;

        for(int arrowIdx = 0; arrowIdx < hintArrows.length; ++arrowIdx) {
            FriendListUtil hintData = hintArrows[arrowIdx];
            // The markers blink. With the tick product at 25, 25 % 20 = 5 and they are drawn; at
            // 33 the result is 13 and they are hidden, giving 10 ticks on and 10 off.
            if(hintData != null && hintData.rowCount * -441301535 != 0 && (client.currentTick * -2063394069) % 20 < 10) {
                Vector3 remotePlayerPosition;
                int hintX;
                int hintY;
                int itemId;
                if(hintData.rowCount * -441301535 == 1) {
                    ObjectNode entityNode = (ObjectNode)client.playerTable.get(1832544305 * hintData.columnIndex);
                    if(entityNode != null) {
                        Npc player = (Npc)entityNode.value;
                        remotePlayerPosition = player.getTransform().position;
                        // Both coordinates are divided by 128 before subtracting, so the offset
                        // uses the same units as worldX / 128 in drawMinimap. Kinds 1 and 10 pass
                        // the fixed limit 360000.
                        hintX = (int)remotePlayerPosition.x / 128 - mapStartX / 128;
                        hintY = (int)remotePlayerPosition.z / 128 - mapStartY / 128;
                        itemId = -2059073759 * hintData.pageOffset;
                        MinimapMarkers.drawMinimapMarker(bounds, hintMapArea, mapIconX, mapIconY, hintX, hintY, itemId, 360000L);
                    }
                }

                if(hintData.rowCount * -441301535 == 2) {
                    hintX = hintData.pageIndex * -968452405 / 128 - mapStartX / 128;
                    hintY = -1809126059 * hintData.pageCount / 128 - mapStartY / 128;
                    // Kind 2 builds its limit from the lastKey product shifted left 7 and then
                    // squared, so 5 gives 640 and then 409600.
                    long squaredItemDistance = -1899354021 * hintData.lastKey << 7;
                    squaredItemDistance *= squaredItemDistance;
                    itemId = -2059073759 * hintData.pageOffset;
                    MinimapMarkers.drawMinimapMarker(bounds, hintMapArea, mapIconX, mapIconY, hintX, hintY, itemId, squaredItemDistance);
                }

                // Kind 10 checks the index against client.players before reading it, and a null
                // slot draws nothing.
                if(hintData.rowCount * -441301535 == 10 && 1832544305 * hintData.columnIndex >= 0 && 1832544305 * hintData.columnIndex < client.players.length) {
                    Player targetPlayer = client.players[1832544305 * hintData.columnIndex];
                    if(targetPlayer != null) {
                        remotePlayerPosition = targetPlayer.getTransform().position;
                        hintX = (int)remotePlayerPosition.x / 128 - mapStartX / 128;
                        hintY = (int)remotePlayerPosition.z / 128 - mapStartY / 128;
                        itemId = hintData.pageOffset * -2059073759;
                        MinimapMarkers.drawMinimapMarker(bounds, hintMapArea, mapIconX, mapIconY, hintX, hintY, itemId, 360000L);
                    }
                }
            }
        }

    }

    /**
     * Same check and rebuild as refreshFloorMarker; cachedPlane stays unchanged whenever the build
     * returns false.
     */
    static void refreshFloorMarkerAlt(Canvas2 texture) {
        if(127885685 * cachedPlane != LocalPlayerHolder.localPlayer.plane && client.sceneData.getRenderContext((byte)51) != null) {
            TimeClock.getAdjustedTimeAt(-1671868596);
            if(buildMinimapImage(texture, LocalPlayerHolder.localPlayer.plane)) {
                cachedPlane = 1669048029 * LocalPlayerHolder.localPlayer.plane;
            }
        }

    }

    /**
     * Same as isLocReady.
     */
    static boolean isLocReadyAlt(LocEntity locComposite) {
        ConfigCache cache = client.sceneData.getConfigCache(-16777216);
        ConfigEntry2 typeDef = cache.getConfig(locComposite.getLocId(-872073892), 73222900);
        if(-1 == -842166869 * typeDef.overlayId) {
            return true;
        }
        else {
            ConfigEntry3 mapEntry = PlatformSettings.definitionCache.getDefinitionWithFlags(-842166869 * typeDef.overlayId, 313242691);
            return -1 == -1196371513 * mapEntry.id ? true : mapEntry.isArchiveValid((byte)-32);
        }
    }

    /**
     * Same as resetMarkerState: the icon list empties, while spriteCache, the image and
     * cachedPlane stay.
     */
    static void resetMarkerStateAlt() {
        iconCount = 0;
        markerX = 1974005251;
        markerY = 956308541 * -1;
    }

    /**
     * Same drawing as drawLocIconSecond. The pixel position is named mmIconX, mmIconY, the default
     * and interactive colours are colorStripStraight and colorStripDiagonal, and the loc category
     * sits in a variable named color.
     */
    static void drawTileDecorations(Canvas2 Canvas, int elevation, int tileX, int tileY, int mmIconX, int mmIconY, int colorStripStraight, int colorStripDiagonal) {
        RenderContext2 renderContext = client.sceneData.getRenderContext((byte)-79);
        LocEntity primaryLoc = (LocEntity)renderContext.getPrimaryLoc(elevation, tileX, tileY, -1592860350);
        if(primaryLoc != null) {
            LocEntity loc = primaryLoc;
            ConfigCache cache = client.sceneData.getConfigCache(-16777216);
            ConfigEntry2 config = cache.getConfig(loc.getLocId(1641039035), 364033116);
            int rotation = loc.getOrientation(372170729) & 3;
            int color = loc.getCategory(258960288);
            if(-1 != -842166869 * config.overlayId) {
                AddDefaultEntryUpdate.drawOverlayIcon(Canvas, config, rotation, mmIconX, mmIconY, -1167125949);
            }
            else {
                int drawColor = colorStripStraight;
                if(-1158436491 * config.interactType > 0) {
                    drawColor = colorStripDiagonal;
                }

                // A TYPE_2 loc passes this test and the TYPE_2 test below, so it draws two lines.
                if(ComponentType.TYPE_0.id * -1642219389 == color || ComponentType.TYPE_2.id * -1642219389 == color) {
                    if(rotation == 0) {
                        Canvas.drawHorizontalLine(mmIconX, mmIconY, 4, drawColor, -1594991712);
                    }
                    else if(rotation == 1) {
                        Canvas.drawVerticalLine(mmIconX, mmIconY, 4, drawColor, (byte)82);
                    }
                    else if(rotation == 2) {
                        Canvas.drawHorizontalLine(mmIconX + 3, mmIconY, 4, drawColor, -939089254);
                    }
                    else if(3 == rotation) {
                        Canvas.drawVerticalLine(mmIconX, mmIconY + 3, 4, drawColor, (byte)9);
                    }
                }

                // TYPE_3 marks a single pixel, and the rotation picks which of the cell's four
                // corners.
                if(color == -1642219389 * ComponentType.TYPE_3.id) {
                    if(rotation == 0) {
                        Canvas.fillRect(mmIconX, mmIconY, 1, 1, drawColor, -1668565973);
                    }
                    else if(rotation == 1) {
                        Canvas.fillRect(mmIconX + 3, mmIconY, 1, 1, drawColor, -7685341);
                    }
                    else if(2 == rotation) {
                        Canvas.fillRect(mmIconX + 3, mmIconY + 3, 1, 1, drawColor, -361897293);
                    }
                    else if(rotation == 3) {
                        Canvas.fillRect(mmIconX, mmIconY + 3, 1, 1, drawColor, 1358993714);
                    }
                }

                if(color == -1642219389 * ComponentType.TYPE_2.id) {
                    if(rotation == 0) {
                        Canvas.drawVerticalLine(mmIconX, mmIconY, 4, drawColor, (byte)1);
                    }
                    else if(1 == rotation) {
                        Canvas.drawHorizontalLine(mmIconX + 3, mmIconY, 4, drawColor, 789084595);
                    }
                    else if(2 == rotation) {
                        Canvas.drawVerticalLine(mmIconX, mmIconY + 3, 4, drawColor, (byte)75);
                    }
                    else if(3 == rotation) {
                        Canvas.drawHorizontalLine(mmIconX, mmIconY, 4, drawColor, -1767792829);
                    }
                }
            }
        }

        LocEntity secondaryLoc = (LocEntity)renderContext.getSecondaryLoc(elevation, tileX, tileY, client.locFilter, 106580977);
        if(secondaryLoc != null) {
            LocEntity loc = secondaryLoc;
            ConfigCache cache = client.sceneData.getConfigCache(-16777216);
            ConfigEntry2 config = cache.getConfig(loc.getLocId(320968226), -1030573527);
            int rotation = loc.getOrientation(661345392) & 3;
            int color = loc.getCategory(1940167446);
            if(-842166869 * config.overlayId != -1) {
                AddDefaultEntryUpdate.drawOverlayIcon(Canvas, config, rotation, mmIconX, mmIconY, -16884057);
            }
            else if(ComponentType.TYPE_9.id * -1642219389 == color) {
                int drawColor = -1118482;
                if(-1158436491 * config.interactType > 0) {
                    drawColor = -1179648;
                }

                // Rotations 1 and 3 outline from (x, y) to (x+3, y+3); rotations 0 and 2 go from
                // (x, y+3) to (x+3, y).
                if(rotation != 0 && rotation != 2) {
                    Canvas.drawRectOutline(mmIconX, mmIconY, 3 + mmIconX, mmIconY + 3, drawColor, 907252370);
                }
                else {
                    Canvas.drawRectOutline(mmIconX, mmIconY + 3, 3 + mmIconX, mmIconY, drawColor, 320437690);
                }
            }
        }

        LocEntity tertiaryLoc = (LocEntity)renderContext.getTertiaryLoc(elevation, tileX, tileY, -496048837);
        if(tertiaryLoc != null) {
            LocEntity loc = tertiaryLoc;
            ConfigCache cache = client.sceneData.getConfigCache(-16777216);
            ConfigEntry2 config = cache.getConfig(loc.getLocId(-703813400), -363930680);
            int rotation = loc.getOrientation(-867272282) & 3;
            if(-842166869 * config.overlayId != -1) {
                AddDefaultEntryUpdate.drawOverlayIcon(Canvas, config, rotation, mmIconX, mmIconY, -502685237);
            }
        }

    }

    /**
     * Resets only cachedPlane and keeps the buffer, so drawMinimap can go on drawing the old image
     * while the refresh methods compare cachedPlane with the player's plane.
     */
    public static void refreshFloorMarkerBasic() {
        cachedPlane = 1669048029 * -1;
    }

    /**
     * Same as areTileLocsReady.
     */
    static boolean isTileFreeSecond(int x, int y, int level) {
        RenderContext2 renderContext = client.sceneData.getRenderContext((byte) -28);
        boolean locsReady = true;
        LocEntity locEntity = (LocEntity) renderContext.getPrimaryLoc(x, y, level, -878083352);
        if(locEntity != null) {
            locsReady = locsReady & isLocReady(locEntity);
        }
        locEntity = (LocEntity) renderContext.getSecondaryLoc(x, y, level, client.locFilter, -204600467);
        if(locEntity != null) {
            locsReady = locsReady & isLocReady(locEntity);
        }
        locEntity = (LocEntity) renderContext.getTertiaryLoc(x, y, level, 1484219983);
        if(locEntity != null) {
            locsReady = locsReady & isLocReady(locEntity);
        }
        return locsReady;
    }

    /**
     * Same as drawLocIcon. For example, a rotating 3×2 loc with rotation product 1 at elevation 0
     * gets turn 1, swaps to 2×3 tiles and, if flagged, draws an 8×12-pixel sprite starting 8
     * pixels above y.
     */
    static void drawLocIconThird(Canvas2 texture, ConfigEntry2 config, int elevation, int x, int y) {
        ConfigEntry3 mapEntry = PlatformSettings.definitionCache.getDefinitionWithFlags(config.overlayId * -842166869, 313242691);
        if(-1 != -1196371513 * mapEntry.id) {
            if(config.rotates) {
                elevation += config.rotation * 417382691;
                elevation &= 3;
            }
            else {
                elevation = 0;
            }

            AbstractRasterizer sprite = mapEntry.getRasterizer(texture, elevation, config.transparent, 1824857779);
            if(sprite != null) {
                int spanWidth = config.sizeWidth * 733001005;
                int spanHeight = config.sizeHeight * 149993833;
                if((elevation & 1) == 1) {
                    spanWidth = config.sizeHeight * 149993833;
                    spanHeight = config.sizeWidth * 733001005;
                }

                int spriteWidth = sprite.getWidth();
                int spriteHeight = sprite.getHeight();
                if(mapEntry.flagged) {
                    spriteWidth = 4 * spanWidth;
                    spriteHeight = 4 * spanHeight;
                }

                if(mapEntry.value * -1083732127 != 0) {
                    sprite.drawFadedBlock(x, y - 4 * (spanHeight - 1), spriteWidth, spriteHeight, 0, -16777216 | mapEntry.value * -1083732127, 1);
                }
                else {
                    sprite.drawFadedRect(x, y - 4 * (spanHeight - 1), spriteWidth, spriteHeight);
                }
            }
        }

    }

    /**
     * Same check and rebuild as refreshFloorMarker, differing only in the byte passed to
     * getRenderContext.
     */
    static void refreshFloorMarkerCheck2(Canvas2 texture) {
        if(127885685 * cachedPlane != LocalPlayerHolder.localPlayer.plane && client.sceneData.getRenderContext((byte)-5) != null) {
            TimeClock.getAdjustedTimeAt(1263121615);
            if(buildMinimapImage(texture, LocalPlayerHolder.localPlayer.plane)) {
                cachedPlane = 1669048029 * LocalPlayerHolder.localPlayer.plane;
            }
        }

    }

    /**
     * Same as drawLocIcon. An unflagged entry keeps the sprite's own size, and a non-rotating loc
     * uses turn 0 whatever elevation is passed.
     */
    static void drawLocIconFourth(Canvas2 texture, ConfigEntry2 config, int elevation, int x, int y) {
        ConfigEntry3 mapEntry = PlatformSettings.definitionCache.getDefinitionWithFlags(config.overlayId * -842166869, 313242691);
        if(-1 != -1196371513 * mapEntry.id) {
            if(config.rotates) {
                elevation += config.rotation * 417382691;
                elevation &= 3;
            }
            else {
                elevation = 0;
            }

            AbstractRasterizer sprite = mapEntry.getRasterizer(texture, elevation, config.transparent, 1437988508);
            if(sprite != null) {
                int spanWidth = config.sizeWidth * 733001005;
                int spanHeight = config.sizeHeight * 149993833;
                if((elevation & 1) == 1) {
                    spanWidth = config.sizeHeight * 149993833;
                    spanHeight = config.sizeWidth * 733001005;
                }

                int spriteWidth = sprite.getWidth();
                int spriteHeight = sprite.getHeight();
                if(mapEntry.flagged) {
                    spriteWidth = 4 * spanWidth;
                    spriteHeight = 4 * spanHeight;
                }

                if(mapEntry.value * -1083732127 != 0) {
                    sprite.drawFadedBlock(x, y - 4 * (spanHeight - 1), spriteWidth, spriteHeight, 0, -16777216 | mapEntry.value * -1083732127, 1);
                }
                else {
                    sprite.drawFadedRect(x, y - 4 * (spanHeight - 1), spriteWidth, spriteHeight);
                }
            }
        }

    }

    /**
     * Same steps as buildMinimapImage. It returns false when the canvas or the locs are not ready,
     * and true once the image, icon list and spriteCache have been rebuilt.
     */
    static boolean buildMinimapImageAlt(Canvas2 texture, int paddingPixels) {
        texture.flushState();
        TimeClock.getAdjustedTimeAt(531827093);
        if(!texture.isReady(-1199011995)) {
            return false;
        }
        int mapWidth = client.sceneData.getRegionWidth(-1198440219);
        int mapHeight = client.sceneData.getRegionHeight((byte)-52);
        CollisionMap mapInfo = client.sceneData.getCollisionMap(-531343949);
        RenderContext2 scene = client.sceneData.getRenderContext((byte)65);
        int blockSize = mapWidth / 2;
        int originX = 0;
        int originY = 0;
        boolean chunksChecked = true;

        // every flagged tile must have its locs loaded before the image is built
        for(int tileX = originX; tileX < originX + mapWidth; ++tileX) {
            for(int tileY = originY; tileY < mapHeight + originY; ++tileY) {
                for(int level = paddingPixels; level <= 3; ++level) {
                    if(mapInfo.isFlagged(paddingPixels, level, tileX, tileY, (short)24699)) {
                        int checkLevel = level;
                        if(mapInfo.isBridge(tileX, tileY, -2116545396)) {
                            --checkLevel;
                        }

                        if(checkLevel >= 0) {
                            chunksChecked &= areTileLocsReady(checkLevel, tileX, tileY);
                        }
                    }
                }
            }
        }

        if(!chunksChecked) {
            return false;
        }
        // mapWidth 64 gives 4 × 64 + 96 = 352 pixels a side.
        int imageSize = 48 + (4 * mapWidth + 48);
        int[] pixels = new int[imageSize * imageSize];
        for(int pixelIndex = 0; pixelIndex < pixels.length; ++pixelIndex) {
            pixels[pixelIndex] = 0;
        }

        Framebuffer renderTarget = null;
        int offsetX = 0;
        int offsetY = 0;
        if(useOffscreenBuffer) {
            MinimapCache.minimapBuffer = texture.createRasterizer(imageSize, imageSize, false, true);
            renderTarget = texture.beginPass();
            renderTarget.setSource(0, MinimapCache.minimapBuffer.getTexture());
            DepthBuffer quadListener = texture.createListener(imageSize, imageSize);
            renderTarget.setDepthSource(quadListener);
            texture.bindPass(renderTarget, (byte)75);
            blockSize = mapWidth;
            offsetX = 48;
            offsetY = 48;
            texture.setBlendMode(1, 0);
        }
        else {
            MinimapCache.minimapBuffer = texture.createRasterizerFromArray(pixels, 0, imageSize, imageSize, imageSize, -2049028825);
        }

        client.sceneData.getFrameBuffer(-745588254).flush((byte)1);
        int groundDark = -16777216 | (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
        int groundBright = -16777216 | 238 + (int)(Math.random() * 20.0D) - 10 << 16;
        int groundFaded = (int)(Math.random() * 8.0D) << 16 | (int)(Math.random() * 8.0D) << 8 | (int)(Math.random() * 8.0D);
        boolean[][] collisionMap = new boolean[blockSize + 1 + 2][2 + (blockSize + 1)];

        // mapWidth 64 off the offscreen path gives blockSize 32 and four blocks; offscreen, it is
        // one block of 64.
        for(int blockX = originX; blockX < originX + mapWidth; blockX += blockSize) {
            for(int blockY = originY; blockY < mapHeight + originY; blockY += blockSize) {
                int drawX = offsetX;
                int drawY = offsetY;
                int startX = blockX;
                if(startX > 0) {
                    --startX;
                    drawX += 4;
                }

                int startY = blockY;
                if(startY > 0) {
                    --startY;
                }

                int endX = blockX + blockSize;
                if(endX < mapWidth) {
                    ++endX;
                }

                int endY = blockSize + blockY;
                if(endY < mapHeight) {
                    ++endY;
                    drawY += 4;
                }

                if(useFlatFill) {
                    texture.resetClipRect();
                }
                else {
                    texture.setClipRect(0, 0, drawX + blockSize * 4, 4 * blockSize + drawY);
                }

                texture.setBlendMode(3, -16777216);
                int span = blockSize;
                if(span > mapWidth - 1) {
                    span = mapWidth - 1;
                }

                for(int level = paddingPixels; level <= 3; ++level) {
                    for(int column = 0; column <= span; ++column) {
                        for(int row = 0; row <= span; ++row) {
                            collisionMap[column][row] = mapInfo.isFlagged(paddingPixels, level, column + startX, startY + row, (short)3693);
                        }
                    }

                    scene.rasterizers[level].markRegion(offsetX, offsetY, 1024, startX, startY, endX, endY, collisionMap);

                    for(int dx = -4; dx < blockSize; ++dx) {
                        for(int dy = -4; dy < blockSize; ++dy) {
                            int tileX = dx + blockX;
                            int tileY = blockY + dy;
                            if(tileX >= originX && tileY >= originY && mapInfo.isFlagged(paddingPixels, level, tileX, tileY, (short)-9142)) {
                                int getLevel = level;
                                if(mapInfo.isBridge(tileX, tileY, -1961485231)) {
                                    --getLevel;
                                }

                                if(getLevel >= 0) {
                                    // With blockSize 32, dy −4 lands at drawY + 140, beyond the
                                    // drawY + 128 passed as the clip's last argument.
                                    ChatBackgroundColor.drawLocDecorations(texture, getLevel, tileX, tileY, dx * 4 + drawX, drawY + 4 * (blockSize - dy) - 4, groundDark, groundBright, 1006920939);
                                }
                            }
                        }
                    }
                }

                texture.fillBlock(drawX, drawY, 4 * blockSize, 4 * blockSize, groundFaded, 2);
                texture.flushState();
                if(!useOffscreenBuffer) {
                    // With mapHeight 64 and blockSize 32, blockY 0 goes to 48 + 256 − 0 − 128 =
                    // 176 and blockY 32 goes to 48.
                    MinimapCache.minimapBuffer.fillRectFaded((blockX - originX) * 4 + 48, 48 + 4 * mapHeight - (blockY - originY) * 4 - blockSize * 4, blockSize * 4, blockSize * 4, drawX, drawY);
                    if(useFlatFill) {
                        MinimapCache.minimapBuffer.drawDot(256, 0);

                        try {
                            texture.presentFrame(442454152);
                            ObjectCategory.sendCounterUpdate(2000L);
                        }
                        catch (Exception exception) {
                        }
                    }
                }
            }
        }

        if(useOffscreenBuffer) {
            texture.endPass(renderTarget, -45271581);
            if(useFlatFill) {
                MinimapCache.minimapBuffer.drawDot(256, 0);

                try {
                    texture.presentFrame(482721031);
                    ObjectCategory.sendCounterUpdate(2000L);
                }
                catch (Exception exception) {
                }
            }
        }

        texture.resetClipRect();
        texture.setBlendMode(1, 1);
        ClickMode.resetFlags((byte)-82);
        ConfigCache configCache = client.sceneData.getConfigCache(-16777216);
        iconCount = 0;
        spriteCache.removeAllNodes(-2310488);
        if(!disableScan) {
            for(int tileX = originX; tileX < originX + mapWidth; ++tileX) {
                for(int tileY = originY; tileY < originY + mapHeight; ++tileY) {
                    // Plane 2 scans levels 2 and 3; plane 0 scans levels 0 and 1.
                    for(int level = paddingPixels; level <= 1 + paddingPixels && level <= 3; ++level) {
                        if(mapInfo.isFlagged(paddingPixels, level, tileX, tileY, (short)8224)) {
                            LocEntity indexSpan = (LocEntity)scene.getTertiaryLoc(level, tileX, tileY, 1559409362);
                            if(indexSpan == null) {
                                indexSpan = (LocEntity)scene.getSecondaryLoc(level, tileX, tileY, client.locFilter, 1670914555);
                            }

                            if(indexSpan == null) {
                                indexSpan = (LocEntity)scene.getPrimaryLoc(level, tileX, tileY, -2125612987);
                            }

                            if(indexSpan == null) {
                                indexSpan = (LocEntity)scene.getQuaternaryLoc(level, tileX, tileY, -786130043);
                            }

                            if(indexSpan != null) {
                                ConfigEntry2 typeDef = configCache.getConfig(indexSpan.getLocId(-1306536713), -189580090);
                                if(!typeDef.hidden || client.showHiddenLocs) {
                                    int spriteId = typeDef.mapSpriteId * 878179075;
                                    if(typeDef.variantIds != null) {
                                        for(int overrideIndex = 0; overrideIndex < typeDef.variantIds.length; ++overrideIndex) {
                                            if(-1 != typeDef.variantIds[overrideIndex]) {
                                                ConfigEntry2 overrideDef = configCache.getConfig(typeDef.variantIds[overrideIndex], -249463803);
                                                if(878179075 * overrideDef.mapSpriteId >= 0) {
                                                    spriteId = 878179075 * overrideDef.mapSpriteId;
                                                }
                                            }
                                        }
                                    }

                                    if(spriteId >= 0) {
                                        iconIds[1265073995 * iconCount] = 1272725525 * typeDef.id;
                                        iconX[1265073995 * iconCount] = tileX;
                                        iconY[iconCount * 1265073995] = tileY;
                                        iconCount -= 410807709;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            ConfigTable locTable = client.sceneData.getLocTable(399721421);
            if(locTable != null) {
                WorldMap.objectDefinitions.resizeCachesWithExtra(1024, 64, -92024861);
                WorldPosition localPosition = client.sceneData.getLocalPosition((byte)-106);

                for(int locIndex = 0; locIndex < -793876477 * locTable.size; ++locIndex) {
                    int packedPos = locTable.ids[locIndex];
                    // The plane sits at bit 28 and up. An id such as (2 << 28) | (100 << 14) | 50
                    // is kept only when the player's plane is 2, and gives x 100, y 50.
                    if(LocalPlayerHolder.localPlayer.plane == packedPos >> 28) {
                        int localX = (packedPos >> 14 & 16383) - localPosition.localX * 1532636785;
                        int localY = (packedPos & 16383) - -438699449 * localPosition.localY;
                        if(localX >= 0 && localX < mapWidth && localY >= 0 && localY < mapHeight) {
                            spriteCache.addLast(new IntNode(locIndex), -1816392640);
                        }
                        else {
                            ObjectDefinition4 definition = WorldMap.objectDefinitions.getDefinition(locTable.values[locIndex], -1700885390);
                            if(definition.shapeCoords != null && definition.maxX * -586427083 + localX >= 0 && -761467861 * definition.minX + localX < mapWidth && -81110481 * definition.maxY + localY >= 0 && -1020141101 * definition.minY + localY < mapHeight) {
                                spriteCache.addLast(new IntNode(locIndex), -689823221);
                            }
                        }
                    }
                }

                WorldMap.objectDefinitions.resizeCachesWithExtra(128, 64, -743135567);
            }
        }

        return true;
    }

    /**
     * Marks each entry of client.playerTable listed in playerIds and cast to Npc, when it is on
     * the player's plane and its definition, after variant resolution, is shown on the minimap and
     * has an icon. Entries with their own marker sprite go through drawPolygonSprite; the rest get
     * markerSprites[1]. Ids missing from the table are skipped.
     */
    static void drawPlayerIcons(Canvas2 texture, int mapStartX, int mapStartY, Widget minimapBounds, SessionState minimapState, int minimapCenterX, int minimapCenterY) {
        for(int playerIdx = 0; playerIdx < client.activeCount * 454145475; ++playerIdx) {
            ObjectNode handler = (ObjectNode)client.playerTable.findNode(client.playerIds[playerIdx]);
            if(handler != null) {
                Npc entity = (Npc)handler.value;
                if(entity.hasDefinition(-606692092) && LocalPlayerHolder.localPlayer.plane == entity.plane) {
                    NpcDefinition npcType = entity.definition;
                    // Variants are resolved only when variantIds is present, and a null result
                    // skips the entry.
                    if(npcType != null && npcType.variantIds != null) {
                        npcType = npcType.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
                    }

                    if(npcType != null && npcType.visibleOnMinimap && npcType.hasIcon) {
                        Vector3 entityPosition = entity.getTransform().position;
                        int iconX = (int)entityPosition.x / 128 - mapStartX / 128;
                        int iconY = (int)entityPosition.z / 128 - mapStartY / 128;
                        if(npcType.markerSpriteId * 390684075 != -1) {
                            SortOrder.drawPolygonSprite(texture, minimapState, minimapBounds, minimapCenterX, minimapCenterY, iconX, iconY, npcType.markerSpriteId * 390684075, 835253201);
                        }
                        else {
                            drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, iconX, iconY, MapMarkerSprites.markerSprites[1]);
                        }
                    }
                }
            }
        }

    }

    /**
     * Same as drawPlayerIcons. An entity at world x 6400 with mapStartX 6144 sits 50 − 48 = 2
     * units right of centre.
     */
    static void drawPlayerIconsAlt(Canvas2 texture, int mapStartX, int mapStartY, Widget minimapBounds, SessionState minimapState, int minimapCenterX, int minimapCenterY) {
        for(int playerIdx = 0; playerIdx < client.activeCount * 454145475; ++playerIdx) {
            ObjectNode handler = (ObjectNode)client.playerTable.findNode(client.playerIds[playerIdx]);
            if(handler != null) {
                Npc entity = (Npc)handler.value;
                if(entity.hasDefinition(-1253423938) && LocalPlayerHolder.localPlayer.plane == entity.plane) {
                    NpcDefinition npcType = entity.definition;
                    if(npcType != null && npcType.variantIds != null) {
                        npcType = npcType.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
                    }

                    if(npcType != null && npcType.visibleOnMinimap && npcType.hasIcon) {
                        Vector3 entityPosition = entity.getTransform().position;
                        int iconX = (int)entityPosition.x / 128 - mapStartX / 128;
                        int iconY = (int)entityPosition.z / 128 - mapStartY / 128;
                        if(npcType.markerSpriteId * 390684075 != -1) {
                            SortOrder.drawPolygonSprite(texture, minimapState, minimapBounds, minimapCenterX, minimapCenterY, iconX, iconY, npcType.markerSpriteId * 390684075, 2062639441);
                        }
                        else {
                            drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, iconX, iconY, MapMarkerSprites.markerSprites[1]);
                        }
                    }
                }
            }
        }

    }

    /**
     * Same as drawPlayerIcons; an entry whose markerSpriteId product is −1 falls back to
     * markerSprites[1].
     */
    static void drawPlayerIconsSecond(Canvas2 texture, int mapStartX, int mapStartY, Widget minimapBounds, SessionState minimapState, int minimapCenterX, int minimapCenterY) {
        for(int playerIdx = 0; playerIdx < client.activeCount * 454145475; ++playerIdx) {
            ObjectNode handler = (ObjectNode)client.playerTable.findNode(client.playerIds[playerIdx]);
            if(handler != null) {
                Npc entity = (Npc)handler.value;
                if(entity.hasDefinition(-1661678780) && LocalPlayerHolder.localPlayer.plane == entity.plane) {
                    NpcDefinition npcType = entity.definition;
                    if(npcType != null && npcType.variantIds != null) {
                        npcType = npcType.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
                    }

                    if(npcType != null && npcType.visibleOnMinimap && npcType.hasIcon) {
                        Vector3 entityPosition = entity.getTransform().position;
                        int iconX = (int)entityPosition.x / 128 - mapStartX / 128;
                        int iconY = (int)entityPosition.z / 128 - mapStartY / 128;
                        if(npcType.markerSpriteId * 390684075 != -1) {
                            SortOrder.drawPolygonSprite(texture, minimapState, minimapBounds, minimapCenterX, minimapCenterY, iconX, iconY, npcType.markerSpriteId * 390684075, 1004824852);
                        }
                        else {
                            drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, iconX, iconY, MapMarkerSprites.markerSprites[1]);
                        }
                    }
                }
            }
        }

    }

    /**
     * Marks each entry of client.players listed in ActiveSlots, skipping null slots, the local
     * player, hidden names and other planes. One sprite is chosen by precedence: highlighted 6,
     * shared nonzero pendingFrame 4, isFriend 7, a chatOptions name with nonzero state 3, a
     * NameListEntries name 5, and 2 otherwise.
     */
    static void drawNpcMarkers(int mapStartX, int mapStartY, Widget minimapBounds, SessionState minimapState, int minimapCenterX, int minimapCenterY) {
        int npcCount = ActiveSlots.activeCount * -448750597;
        int[] npcIndexes = ActiveSlots.activeIndices;

        for(int npcIdx = 0; npcIdx < npcCount; ++npcIdx) {
            Player actor = client.players[npcIndexes[npcIdx]];
            if(actor != null && actor.hasDefinition(16711935) && !actor.hideName && LocalPlayerHolder.localPlayer != actor && actor.plane == LocalPlayerHolder.localPlayer.plane) {
                Vector3 npcPosition = actor.getTransform().position;
                int npcX = (int)npcPosition.x / 128 - mapStartX / 128;
                int npcY = (int)npcPosition.z / 128 - mapStartY / 128;
                boolean friend = false;

                // Only the first friendCount-product entries of chatOptions are searched,
                // comparing displayName exactly.
                for(int optionIdx = 0; optionIdx < client.friendCount * 1592642939; ++optionIdx) {
                    ChatOption option = client.chatOptions[optionIdx];
                    if(actor.displayName.equals(option.name) && -1103253493 * option.state != 0) {
                        friend = true;
                        break;
                    }
                }

                boolean skulled = false;

                for(int entryIdx = 0; entryIdx < -1463267015 * AnimationController.sharedCounter; ++entryIdx) {
                    if(actor.displayName.equals(NameListEntries.entries[entryIdx].name)) {
                        skulled = true;
                        break;
                    }
                }

                boolean isTeammate = false;
                // Both pendingFrame products must be nonzero and equal, so two players with 0
                // never match.
                if(LocalPlayerHolder.localPlayer.pendingFrame * -837096395 != 0 && -837096395 * actor.pendingFrame != 0 && -837096395 * LocalPlayerHolder.localPlayer.pendingFrame == actor.pendingFrame * -837096395) {
                    isTeammate = true;
                }

                if(actor.highlighted) {
                    drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[6]);
                }
                else {
                    if(isTeammate) {
                        drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[4]);
                        // Each continue ends this player's handling, so only the first matching
                        // sprite is drawn.
                        continue;
                    }

                    if(actor.isFriend) {
                        drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[7]);
                        continue;
                    }

                    if(friend) {
                        drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[3]);
                        continue;
                    }

                    if(skulled) {
                        drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[5]);
                        continue;
                    }

                    drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[2]);
                }
            }
        }

    }

    /**
     * Same as drawNpcMarkers. A player who is both highlighted and a chat friend still gets
     * markerSprites[6], because highlighted is tested first.
     */
    static void drawNpcMarkersAlt(int mapStartX, int mapStartY, Widget minimapBounds, SessionState minimapState, int minimapCenterX, int minimapCenterY) {
        int npcCount = ActiveSlots.activeCount * -448750597;
        int[] npcIndexes = ActiveSlots.activeIndices;

        for(int npcIdx = 0; npcIdx < npcCount; ++npcIdx) {
            Player actor = client.players[npcIndexes[npcIdx]];
            if(actor != null && actor.hasDefinition(16711935) && !actor.hideName && LocalPlayerHolder.localPlayer != actor && actor.plane == LocalPlayerHolder.localPlayer.plane) {
                Vector3 npcPosition = actor.getTransform().position;
                int npcX = (int)npcPosition.x / 128 - mapStartX / 128;
                int npcY = (int)npcPosition.z / 128 - mapStartY / 128;
                boolean friend = false;

                for(int optionIdx = 0; optionIdx < client.friendCount * 1592642939; ++optionIdx) {
                    ChatOption option = client.chatOptions[optionIdx];
                    if(actor.displayName.equals(option.name) && -1103253493 * option.state != 0) {
                        friend = true;
                        break;
                    }
                }

                boolean skulled = false;

                for(int entryIdx = 0; entryIdx < -1463267015 * AnimationController.sharedCounter; ++entryIdx) {
                    if(actor.displayName.equals(NameListEntries.entries[entryIdx].name)) {
                        skulled = true;
                        break;
                    }
                }

                boolean isTeammate = false;
                if(LocalPlayerHolder.localPlayer.pendingFrame * -837096395 != 0 && -837096395 * actor.pendingFrame != 0 && -837096395 * LocalPlayerHolder.localPlayer.pendingFrame == actor.pendingFrame * -837096395) {
                    isTeammate = true;
                }

                if(actor.highlighted) {
                    drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[6]);
                }
                else {
                    if(isTeammate) {
                        drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[4]);
                        continue;
                    }

                    if(actor.isFriend) {
                        drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[7]);
                        continue;
                    }

                    if(friend) {
                        drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[3]);
                        continue;
                    }

                    if(skulled) {
                        drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[5]);
                        continue;
                    }

                    drawEntitySprite(minimapBounds, minimapState, minimapCenterX, minimapCenterY, npcX, npcY, MapMarkerSprites.markerSprites[2]);
                }
            }
        }

    }

    /**
     * Same as drawHintArrows' six-argument form; a kind-1 entry whose table lookup returns null
     * draws nothing.
     */
    static void drawHintArrowsAlt(int mapStartX, int mapStartY, Widget minimapBounds, CollisionShape hintMapArea, int mapIconX, int mapIconY) {
        FriendListUtil[] hintArrows = client.friendListUtils;

        for(int arrowIdx = 0; arrowIdx < hintArrows.length; ++arrowIdx) {
            FriendListUtil hintData = hintArrows[arrowIdx];
            if(hintData != null && hintData.rowCount * -441301535 != 0 && (client.currentTick * -2063394069) % 20 < 10) {
                Vector3 remotePlayerPosition;
                int hintX;
                int hintY;
                int itemId;
                if(hintData.rowCount * -441301535 == 1) {
                    ObjectNode entityNode = (ObjectNode)client.playerTable.get(1832544305 * hintData.columnIndex);
                    if(entityNode != null) {
                        Npc player = (Npc)entityNode.value;
                        remotePlayerPosition = player.getTransform().position;
                        hintX = (int)remotePlayerPosition.x / 128 - mapStartX / 128;
                        hintY = (int)remotePlayerPosition.z / 128 - mapStartY / 128;
                        itemId = -2059073759 * hintData.pageOffset;
                        MinimapMarkers.drawMinimapMarker(minimapBounds, hintMapArea, mapIconX, mapIconY, hintX, hintY, itemId, 360000L);
                    }
                }

                if(hintData.rowCount * -441301535 == 2) {
                    hintX = hintData.pageIndex * -968452405 / 128 - mapStartX / 128;
                    hintY = -1809126059 * hintData.pageCount / 128 - mapStartY / 128;
                    long squaredItemDistance = -1899354021 * hintData.lastKey << 7;
                    squaredItemDistance *= squaredItemDistance;
                    itemId = -2059073759 * hintData.pageOffset;
                    MinimapMarkers.drawMinimapMarker(minimapBounds, hintMapArea, mapIconX, mapIconY, hintX, hintY, itemId, squaredItemDistance);
                }

                if(hintData.rowCount * -441301535 == 10 && 1832544305 * hintData.columnIndex >= 0 && 1832544305 * hintData.columnIndex < client.players.length) {
                    Player targetPlayer = client.players[1832544305 * hintData.columnIndex];
                    if(targetPlayer != null) {
                        remotePlayerPosition = targetPlayer.getTransform().position;
                        hintX = (int)remotePlayerPosition.x / 128 - mapStartX / 128;
                        hintY = (int)remotePlayerPosition.z / 128 - mapStartY / 128;
                        itemId = hintData.pageOffset * -2059073759;
                        MinimapMarkers.drawMinimapMarker(minimapBounds, hintMapArea, mapIconX, mapIconY, hintX, hintY, itemId, 360000L);
                    }
                }
            }
        }

    }

    /**
     * Same as drawLocIcon; a zero value product selects drawFadedRect, and any other value selects
     * drawFadedBlock with the top byte forced.
     */
    static void drawLocIconFifth(Canvas2 texture, ConfigEntry2 config, int elevation, int x, int y) {
        ConfigEntry3 mapEntry = PlatformSettings.definitionCache.getDefinitionWithFlags(config.overlayId * -842166869, 313242691);
        if(-1 != -1196371513 * mapEntry.id) {
            if(config.rotates) {
                elevation += config.rotation * 417382691;
                elevation &= 3;
            }
            else {
                elevation = 0;
            }

            AbstractRasterizer sprite = mapEntry.getRasterizer(texture, elevation, config.transparent, 2049965826);
            if(sprite != null) {
                int spanWidth = config.sizeWidth * 733001005;
                int spanHeight = config.sizeHeight * 149993833;
                if((elevation & 1) == 1) {
                    spanWidth = config.sizeHeight * 149993833;
                    spanHeight = config.sizeWidth * 733001005;
                }

                int spriteWidth = sprite.getWidth();
                int spriteHeight = sprite.getHeight();
                if(mapEntry.flagged) {
                    spriteWidth = 4 * spanWidth;
                    spriteHeight = 4 * spanHeight;
                }

                if(mapEntry.value * -1083732127 != 0) {
                    sprite.drawFadedBlock(x, y - 4 * (spanHeight - 1), spriteWidth, spriteHeight, 0, -16777216 | mapEntry.value * -1083732127, 1);
                }
                else {
                    sprite.drawFadedRect(x, y - 4 * (spanHeight - 1), spriteWidth, spriteHeight);
                }
            }
        }

    }

    /**
     * Same as areTileLocsReady.
     */
    static boolean isTileFreeThird(int x, int y, int level) {
        RenderContext2 renderContext = client.sceneData.getRenderContext((byte) 18);
        boolean locsReady = true;
        LocEntity locEntity = (LocEntity) renderContext.getPrimaryLoc(x, y, level, -1019389467);
        if(locEntity != null) {
            locsReady = locsReady & isLocReady(locEntity);
        }
        locEntity = (LocEntity) renderContext.getSecondaryLoc(x, y, level, client.locFilter, -668928267);
        if(locEntity != null) {
            locsReady = locsReady & isLocReady(locEntity);
        }
        locEntity = (LocEntity) renderContext.getTertiaryLoc(x, y, level, -1808923732);
        if(locEntity != null) {
            locsReady = locsReady & isLocReady(locEntity);
        }
        return locsReady;
    }

    /**
     * Draws the cached image turned and zoomed around the view centre inside the widget at (x, y).
     * It then adds loc-table sprites from spriteCache, recorded icons, entityTable nodes, player
     * icons, other players, hint arrows, the flag and a centre dot, in that order, so later marks
     * cover earlier ones. Nothing is drawn without a local player.
     */
    static void drawMinimap(Canvas2 texture, Widget minimapBounds, int x, int y) {
        if(LocalPlayerHolder.localPlayer != null) {
            texture.flushState();
            CollisionShape previousInterfaceBoundsType = null;
            SessionState previousInterfaceBounds = null;
            // A widget whose type product is 5 needs a cached collision shape. Without one the
            // method returns; with one, its session clips every later draw. The shape's origin
            // products must equal the widget's size, or an IllegalStateException is thrown.
            if(5 == minimapBounds.type * 636438009) {
                previousInterfaceBoundsType = minimapBounds.getCachedCollision(texture, (byte) -123);
                if(previousInterfaceBoundsType == null) {
                    return;
                }

                previousInterfaceBounds = previousInterfaceBoundsType.session;
                if(minimapBounds.cachedRecordG * 566760625 != previousInterfaceBoundsType.originX * 428334177 || minimapBounds.mapIconId * 334998921 != previousInterfaceBoundsType.originY * 1704812589) {
                    throw new IllegalStateException("");
                }
            }

            // Clips to the widget's rectangle: the cachedRecordG product is its width and the
            // mapIconId product is its height.
            texture.setClipRect(x, y, minimapBounds.cachedRecordG * 566760625 + x, y + minimapBounds.mapIconId * 334998921);
            // Modes 2 and 5, or a missing buffer, jump to the end, where only the session-state
            // draw can happen.
            if(2 != mapMode * -1977036753 && mapMode * -1977036753 != 5 && MinimapCache.minimapBuffer != null) {
                WorldPosition localPlayerPosition = client.sceneData.getLocalPosition((byte) -90);
                int worldX;
                int worldY;
                int cameraYaw;
                int zoom;
                // Mode 4 centres on the camera target, with the raw yaw negated and zoom fixed at
                // 4096. Other modes centre on the local player and use 4096 minus the zoomLevel
                // product.
                if(4 == 488900011 * ObjectDefinition.nextId) {
                    worldX = client.cameraTargetX * -1448856503;
                    worldY = client.cameraTargetY * -691877991;
                    cameraYaw = (int) -client.cameraYaw & 16383;
                    zoom = 4096;
                }
                else {
                    Vector3 localPlayerPositionRaw = LocalPlayerHolder.localPlayer.getTransform().position;
                    worldX = (int) localPlayerPositionRaw.x;
                    worldY = (int) localPlayerPositionRaw.z;
                    if(1 == ObjectDefinition.nextId * 488900011) {
                        // In mode 1 the camera yaw takes the yaw offset; it is negated like
                        // the others.
                        cameraYaw = (int) -(CameraState.camera.getYaw(799903898) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 16383;
                    }
                    else {
                        cameraYaw = (int) -client.cameraYaw + client.cameraYawOffset * 649719791 & 16383;
                    }

                    zoom = 4096 - client.zoomLevel * -109993808;
                }

                // This is the view centre's pixel in the image: worldX / 128 plus the 48 margin,
                // with y flipped against the height 4·regionHeight. worldY / 128 of 200 with
                // region height 104 gives 48 + 416 − 200 = 264.
                int minimapBoundsX = worldX / 128 + 48;
                int minimapBoundsY = 48 + client.sceneData.getRegionHeight((byte) -67) * 4 - worldY / 128;
                if(previousInterfaceBounds != null) {
                    // yaw << 2 multiplies the 0–16383 yaw by four, so 4096 becomes 16384 for the
                    // rotated draw.
                    MinimapCache.minimapBuffer.drawRotatedSpriteWithTexture((float)x + (float)(566760625 * minimapBounds.cachedRecordG) / 2.0F, (float)y + (float)(334998921 * minimapBounds.mapIconId) / 2.0F, minimapBoundsX, minimapBoundsY, zoom, cameraYaw << 2, previousInterfaceBounds, x, y);
                }
                else {
                    MinimapCache.minimapBuffer.drawRotatedSprite((float)x + (float)(566760625 * minimapBounds.cachedRecordG) / 2.0F, (float)y + (float)(334998921 * minimapBounds.mapIconId) / 2.0F, minimapBoundsX, minimapBoundsY, zoom, cameraYaw << 2, 1, -1, 1);
                }

                ConfigTable locTable = client.sceneData.getLocTable(-1555917086);

                // Each node's value product indexes the loc table. Its tile becomes a pixel offset
                // of 4·tile + 2 minus the view centre, the +2 centring it on the tile's 4 pixels.
                for(IntNode marker = (IntNode) spriteCache.firstFromNext(1229590142); marker != null; marker = (IntNode) spriteCache.stepCursorNext(-187719719)) {
                    int locIndex = -1022666323 * marker.value;
                    int locX = (locTable.ids[locIndex] >> 14 & 16383) - 1532636785 * localPlayerPosition.localX;
                    int locY = (locTable.ids[locIndex] & 16383) - localPlayerPosition.localY * -438699449;
                    int drawX = 2 + 4 * locX - worldX / 128;
                    int drawY = locY * 4 + 2 - worldY / 128;
                    SortOrder.drawPolygonSprite(texture, previousInterfaceBounds, minimapBounds, x, y, drawX, drawY, locTable.values[locIndex], 1153558156);
                }

                // Icons are resolved through variants again at draw time. An icon whose variant is
                // null or has sprite product −1 is skipped this frame but stays in the list.
                for(int r = 0; r < iconCount * 1265073995; ++r) {
                    int mapPos = iconX[r] * 4 + 2 - worldX / 128;
                    int mapPosY = 4 * iconY[r] + 2 - worldY / 128;
                    ConfigEntry2 location = client.sceneData.getConfigCache(-16777216).getConfig(iconIds[r], 505174645);
                    if(location.variantIds != null) {
                        location = location.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, (byte) 10);
                        if(location == null || -1 == location.mapSpriteId * 878179075) {
                            continue;
                        }
                    }

                    SortOrder.drawPolygonSprite(texture, previousInterfaceBounds, minimapBounds, x, y, mapPos, mapPosY, location.mapSpriteId * 878179075, 1258584847);
                }

                // entityTable keys, after the same multiplication, hold x in bits 0–13, y in bits
                // 14–27 and the plane in bits 28–29, the reverse x/y order of loc-table ids. Only
                // nodes on the plane the image was built for are drawn, with markerSprites[0].
                for(LinkedNode2 node = (LinkedNode2) client.entityTable.startNodeScan(-1480115924); node != null; node = (LinkedNode2) client.entityTable.nextNodeInBuckets(-327215944)) {
                    int nodePlane = (int) (node.key * 3401098856066297101L >> 28 & 3L);
                    if(127885685 * cachedPlane == nodePlane) {
                        int tileX = (int) (node.key * 3401098856066297101L & 16383L) - localPlayerPosition.localX * 1532636785;
                        int tileY = (int) (node.key * 3401098856066297101L >> 14 & 16383L) - localPlayerPosition.localY * -438699449;
                        int drawX = 2 + 4 * tileX - worldX / 128;
                        int drawY = 2 + tileY * 4 - worldY / 128;
                        drawEntitySprite(minimapBounds, previousInterfaceBounds, x, y, drawX, drawY, MapMarkerSprites.markerSprites[0]);
                    }
                }

                drawPlayerIcons(texture, worldX, worldY, minimapBounds, previousInterfaceBounds, x, y);
                drawNpcMarkers(worldX, worldY, minimapBounds, previousInterfaceBounds, x, y);
                MinimapRenderer.drawHintArrows(worldX, worldY, minimapBounds, previousInterfaceBoundsType, x, y, 2019105961);
                // Mode 4 draws neither the flag nor the centre dot.
                if(488900011 * ObjectDefinition.nextId != 4) {
                    if(-1 != markerX * -1981131947) {
                        // The flag offset adds (width − 1) × 2 for the player's size, so a width-2
                        // player shifts it 2 pixels on both axes and width 1 adds nothing.
                        int mapPos = markerX * 665406804 + 2 - worldX / 128 + (LocalPlayerHolder.localPlayer.getWidth((short)7681) - 1) * 2;
                        int mapPosY = 2 + -535729068 * markerY - worldY / 128 + (LocalPlayerHolder.localPlayer.getWidth((short)7681) - 1) * 2;
                        drawEntitySprite(minimapBounds, previousInterfaceBounds, x, y, mapPos, mapPosY, SpriteGroupD.sprites[useAltArrow ? 1 : 0]);
                    }

                    // The 3×3 dot sits at the widget centre and is skipped when the local player's
                    // hideName is set.
                    if(!LocalPlayerHolder.localPlayer.hideName) {
                        texture.fillRect(566760625 * minimapBounds.cachedRecordG / 2 + x - 1, y + minimapBounds.mapIconId * 334998921 / 2 - 1, 3, 3, -1, 1702717696);
                        return;
                    }
                }
                return;
            }
            // Fallback path: with a session state, the widget area is drawn with −16777216 through
            // it; with none, nothing is drawn.
            if(previousInterfaceBounds != null) {
                texture.drawSprite(-16777216, previousInterfaceBounds, x, y);
            }

        }
    }

    /**
     * With the pointer over the minimap drawn in the widget at (x, y) and the menu closed, queues the walk row to the
     * tile under it with key 1, which sends the walk as a minimap click: the offset from the centre
     * turned back by the angle and zoom the markers are drawn with, 4 pixels a tile from the view
     * centre.
     */
    static void addWalkRow(Widget minimapBounds, int x, int y, int mouseX, int mouseY) {
        // Clicks outside the widget do nothing, as do clicks while ClientFlags.active is set, with
        // no player or buffer, or in modes 2 and 5.
        if(mouseX < x || mouseY < y || mouseX >= x + 566760625 * minimapBounds.cachedRecordG || mouseY >= y + 334998921 * minimapBounds.mapIconId
                || ClientFlags.active || LocalPlayerHolder.localPlayer == null || MinimapCache.minimapBuffer == null || mapMode * -1977036753 == 2 || mapMode * -1977036753 == 5) {
            return;
        }
        // screenX grows to the right and screenY grows upward from the widget centre, the same
        // axes drawEntitySprite places markers in.
        int screenX = mouseX - (x + 566760625 * minimapBounds.cachedRecordG / 2);
        int screenY = y + 334998921 * minimapBounds.mapIconId / 2 - mouseY;
        int worldX;
        int worldY;
        int angle;
        if(4 == 488900011 * ObjectDefinition.nextId) {
            worldX = client.cameraTargetX * -1448856503;
            worldY = client.cameraTargetY * -691877991;
            angle = (int) client.cameraYaw & 16383;
        }
        else {
            Vector3 position = LocalPlayerHolder.localPlayer.getTransform().position;
            worldX = (int) position.x;
            worldY = (int) position.z;
            angle = 1 == 488900011 * ObjectDefinition.nextId ? (int) (CameraState.camera.getYaw(799903898) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 16383
                    : (int) client.cameraYaw + 649719791 * client.cameraYawOffset & 16383;
        }
        int sin = TrigTables.sinTable[angle];
        int cos = TrigTables.cosTable[angle];
        // Applies the transpose of drawEntitySprite's rotation, which undoes it, before the zoom
        // is undone.
        int offsetX = cos * screenX - sin * screenY >> 14;
        int offsetY = sin * screenX + cos * screenY >> 14;
        if(4 != 488900011 * ObjectDefinition.nextId) {
            // Zoom is undone by multiplying where drawing divided, so zoom product 64 turns 40
            // into 40 × 320 / 256 = 50.
            offsetX = offsetX * (256 + client.zoomLevel * -543745525) / 256;
            offsetY = offsetY * (256 + client.zoomLevel * -543745525) / 256;
        }
        // Adds the view centre, then drops two bits for the 4 pixels a tile, so 50 + 400 = 450
        // gives tile 112; the tile is local to the region, like the icon tiles.
        int tileX = offsetX + worldX / 128 >> 2;
        int tileY = offsetY + worldY / 128 >> 2;
        // The key packs tileX into the high 32 bits and tileY into the low bits, so tile (112, 7)
        // gives 112 × 2^32 + 7.
        SkillLevels.queueRequest(StringHolder.text, "", client.defaultActionId * 238313045, 23, -1, 1L, tileX, tileY, true, false, (long) tileX << 32 | tileY, true, (byte) 0);
    }

    /**
     * Same as drawAreaOverlay. A definition with a label but no shapeCoords and model id product
     * −1 draws only the label, at targetY 0.
     */
    static void drawAreaOverlayAlt(Canvas2 texture, SessionState activeSessionState, Widget bounds, int sessionVarX, int sessionVarY, int pivotX, int pivotY, int objId) {
        ObjectDefinition4 objectType = WorldMap.objectDefinitions.getDefinition(objId, -1700885390);
        if(objectType != null) {
            if(objectType.hasShape && objectType.isShapeDefined(ScopeKind.filterA, ScopeKind.filterA, 1111585809)) {
                AbstractRasterizer profile = null;
                int polygonIndex;
                if(objectType.shapeCoords != null) {
                    int cameraAngle;
                    int sinAngle;
                    int cosAngle;
                    int x1;
                    int y1;
                    int swapTemp;
                    int connectorNext;
                    int connectorPrev;
                    int connectorFirst;
                    int lastlevel;
                    int connectorLast;
                    int rasterMode;
                    int colorLevel;
                    int[] coordList = new int[objectType.shapeCoords.length];

                    for(polygonIndex = 0; polygonIndex < coordList.length / 2; ++polygonIndex) {
                        if(488900011 * ObjectDefinition.nextId == 1) {
                            cameraAngle = (int)(CameraState.camera.getYaw(1989469403) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 16383;
                        }
                        else if(4 == 488900011 * ObjectDefinition.nextId) {
                            cameraAngle = (int)client.cameraYaw & 16383;
                        }
                        else {
                            cameraAngle = (int)client.cameraYaw + client.cameraYawOffset * 649719791 & 16383;
                        }

                        sinAngle = TrigTables.sinTable[cameraAngle];
                        cosAngle = TrigTables.cosTable[cameraAngle];
                        if(ObjectDefinition.nextId * 488900011 != 4) {
                            sinAngle = sinAngle * 256 / (-543745525 * client.zoomLevel + 256);
                            cosAngle = cosAngle * 256 / (-543745525 * client.zoomLevel + 256);
                        }

                        coordList[polygonIndex * 2] = sessionVarX + 566760625 * bounds.cachedRecordG / 2 + (sinAngle * (pivotY + 4 * objectType.shapeCoords[1 + 2 * polygonIndex]) + cosAngle * (pivotX + 4 * objectType.shapeCoords[2 * polygonIndex]) >> 14);
                        coordList[1 + polygonIndex * 2] = 334998921 * bounds.mapIconId / 2 + sessionVarY - (cosAngle * (pivotY + 4 * objectType.shapeCoords[1 + 2 * polygonIndex]) - sinAngle * (pivotX + 4 * objectType.shapeCoords[polygonIndex * 2]) >> 14);
                    }

                    CollisionShape polygon = bounds.getCachedCollision(texture, (byte)-10);
                    if(polygon != null) {
                        PolygonRasterizer.fillPolygon(texture, coordList, -1200968537 * objectType.boundsHeight, polygon.spanStarts, polygon.spanLengths);
                    }

                    if(objectType.ambientRed * 722825669 > 0) {
                        for(polygonIndex = 0; polygonIndex < coordList.length / 2 - 1; ++polygonIndex) {
                            x1 = coordList[polygonIndex * 2];
                            y1 = coordList[1 + polygonIndex * 2];
                            colorLevel = coordList[(polygonIndex + 1) * 2];
                            lastlevel = coordList[1 + 2 * (polygonIndex + 1)];
                            if(colorLevel < x1) {
                                swapTemp = x1;
                                connectorNext = y1;
                                x1 = colorLevel;
                                y1 = lastlevel;
                                colorLevel = swapTemp;
                                lastlevel = connectorNext;
                            }
                            else if(colorLevel == x1 && lastlevel < y1) {
                                swapTemp = y1;
                                y1 = lastlevel;
                                lastlevel = swapTemp;
                            }

                            if(activeSessionState != null) {
                                texture.drawShadedLineTextured(x1, y1, colorLevel, lastlevel, objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1, activeSessionState, sessionVarX, sessionVarY, objectType.ambientRed * 722825669, 1965640875 * objectType.ambientGreen, objectType.ambientBlue * -1364840543);
                            }
                            else {
                                texture.drawShadedLine(x1, y1, colorLevel, lastlevel, objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1, objectType.ambientRed * 722825669, objectType.ambientGreen * 1965640875, objectType.ambientBlue * -1364840543);
                            }
                        }

                        // closing edge from the last point back to the first
                        connectorNext = coordList[coordList.length - 2];
                        connectorPrev = coordList[coordList.length - 1];
                        connectorFirst = coordList[0];
                        connectorLast = coordList[1];
                        if(connectorFirst < connectorNext) {
                            lastlevel = connectorNext;
                            rasterMode = connectorPrev;
                            connectorNext = connectorFirst;
                            connectorPrev = connectorLast;
                            connectorFirst = lastlevel;
                            connectorLast = rasterMode;
                        }
                        else if(connectorFirst == connectorNext && connectorLast < connectorPrev) {
                            lastlevel = connectorPrev;
                            connectorPrev = connectorLast;
                            connectorLast = lastlevel;
                        }

                        if(activeSessionState != null) {
                            texture.drawShadedLineTextured(connectorNext, connectorPrev, connectorFirst, connectorLast, objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1, activeSessionState, sessionVarX, sessionVarY, objectType.ambientRed * 722825669, objectType.ambientGreen * 1965640875, -1364840543 * objectType.ambientBlue);
                        }
                        else {
                            texture.drawShadedLine(connectorNext, connectorPrev, connectorFirst, connectorLast, objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1, objectType.ambientRed * 722825669, objectType.ambientGreen * 1965640875, objectType.ambientBlue * -1364840543);
                        }
                    }
                    else if(activeSessionState != null) {
                        for(polygonIndex = 0; polygonIndex < coordList.length / 2 - 1; ++polygonIndex) {
                            texture.drawTexturedLine(coordList[polygonIndex * 2], coordList[polygonIndex * 2 + 1], coordList[2 * (polygonIndex + 1)], coordList[(1 + polygonIndex) * 2 + 1], objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1, activeSessionState, sessionVarX, sessionVarY);
                        }

                        texture.drawTexturedLine(coordList[coordList.length - 2], coordList[coordList.length - 1], coordList[0], coordList[1], objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1, activeSessionState, sessionVarX, sessionVarY);
                    }
                    else {
                        for(polygonIndex = 0; polygonIndex < coordList.length / 2 - 1; ++polygonIndex) {
                            texture.drawLine(coordList[2 * polygonIndex], coordList[1 + polygonIndex * 2], coordList[2 * (1 + polygonIndex)], coordList[(polygonIndex + 1) * 2 + 1], objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1);
                        }

                        texture.drawLine(coordList[coordList.length - 2], coordList[coordList.length - 1], coordList[0], coordList[1], objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1);
                    }
                }

                if(objectType.modelId * -335540843 != -1) {
                    profile = objectType.getModelForState(texture, false, 367494549);
                    if(profile != null) {
                        drawEntitySprite(bounds, activeSessionState, sessionVarX, sessionVarY, pivotX, pivotY, profile);
                    }
                }

                if(objectType.label != null) {
                    polygonIndex = 0;
                    if(profile != null) {
                        polygonIndex = profile.getClipRight();
                    }

                    TaggedTextRenderer labelRenderer = DefinitionCache4.sharedTextRenderer;
                    Font3 labelFont = SpriteCache.p12Font;
                    if(1 == objectType.animationId * 1349494663) {
                        labelRenderer = ChatOverlayRenderer.textRenderer;
                        labelFont = SpriteCache.p11Font;
                    }

                    if(2 == objectType.animationId * 1349494663) {
                        labelRenderer = SpriteCache.textRenderer;
                        labelFont = SpriteCache.b12Font;
                    }

                    drawNameLabel(bounds, activeSessionState, sessionVarX, sessionVarY, pivotX, pivotY, polygonIndex, objectType.label, labelRenderer, labelFont, 980816623 * objectType.sizeX);
                }
            }
        }
    }

    /**
     * Same as drawAreaOverlay. With three shape pairs, the loop draws two edges and then the
     * closing edge from the third vertex back to the first.
     */
    static void drawAreaOverlaySecond(Canvas2 texture, SessionState activeSessionState, Widget bounds, int sessionVarX, int sessionVarY, int pivotX, int pivotY, int objId) {
        ObjectDefinition4 objectType = WorldMap.objectDefinitions.getDefinition(objId, -1700885390);
        if(objectType != null) {
            if(objectType.hasShape && objectType.isShapeDefined(ScopeKind.filterA, ScopeKind.filterA, 1212358389)) {
                AbstractRasterizer profile = null;
                int polygonIndex;
                if(objectType.shapeCoords != null) {
                    int cameraAngle;
                    int sinAngle;
                    int cosAngle;
                    int x1;
                    int y1;
                    int swapTemp;
                    int connectorNext;
                    int connectorPrev;
                    int connectorFirst;
                    int lastlevel;
                    int connectorLast;
                    int rasterMode;
                    int colorLevel;
                    int[] coordList = new int[objectType.shapeCoords.length];

                    for(polygonIndex = 0; polygonIndex < coordList.length / 2; ++polygonIndex) {
                        if(488900011 * ObjectDefinition.nextId == 1) {
                            cameraAngle = (int)(CameraState.camera.getYaw(507862033) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 16383;
                        }
                        else if(4 == 488900011 * ObjectDefinition.nextId) {
                            cameraAngle = (int)client.cameraYaw & 16383;
                        }
                        else {
                            cameraAngle = (int)client.cameraYaw + client.cameraYawOffset * 649719791 & 16383;
                        }

                        sinAngle = TrigTables.sinTable[cameraAngle];
                        cosAngle = TrigTables.cosTable[cameraAngle];
                        if(ObjectDefinition.nextId * 488900011 != 4) {
                            sinAngle = sinAngle * 256 / (-543745525 * client.zoomLevel + 256);
                            cosAngle = cosAngle * 256 / (-543745525 * client.zoomLevel + 256);
                        }

                        coordList[polygonIndex * 2] = sessionVarX + 566760625 * bounds.cachedRecordG / 2 + (sinAngle * (pivotY + 4 * objectType.shapeCoords[1 + 2 * polygonIndex]) + cosAngle * (pivotX + 4 * objectType.shapeCoords[2 * polygonIndex]) >> 14);
                        coordList[1 + polygonIndex * 2] = 334998921 * bounds.mapIconId / 2 + sessionVarY - (cosAngle * (pivotY + 4 * objectType.shapeCoords[1 + 2 * polygonIndex]) - sinAngle * (pivotX + 4 * objectType.shapeCoords[polygonIndex * 2]) >> 14);
                    }

                    CollisionShape polygon = bounds.getCachedCollision(texture, (byte)-108);
                    if(polygon != null) {
                        PolygonRasterizer.fillPolygon(texture, coordList, -1200968537 * objectType.boundsHeight, polygon.spanStarts, polygon.spanLengths);
                    }

                    if(objectType.ambientRed * 722825669 > 0) {
                        for(polygonIndex = 0; polygonIndex < coordList.length / 2 - 1; ++polygonIndex) {
                            x1 = coordList[polygonIndex * 2];
                            y1 = coordList[1 + polygonIndex * 2];
                            colorLevel = coordList[(polygonIndex + 1) * 2];
                            lastlevel = coordList[1 + 2 * (polygonIndex + 1)];
                            if(colorLevel < x1) {
                                swapTemp = x1;
                                connectorNext = y1;
                                x1 = colorLevel;
                                y1 = lastlevel;
                                colorLevel = swapTemp;
                                lastlevel = connectorNext;
                            }
                            else if(colorLevel == x1 && lastlevel < y1) {
                                swapTemp = y1;
                                y1 = lastlevel;
                                lastlevel = swapTemp;
                            }

                            if(activeSessionState != null) {
                                texture.drawShadedLineTextured(x1, y1, colorLevel, lastlevel, objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1, activeSessionState, sessionVarX, sessionVarY, objectType.ambientRed * 722825669, 1965640875 * objectType.ambientGreen, objectType.ambientBlue * -1364840543);
                            }
                            else {
                                texture.drawShadedLine(x1, y1, colorLevel, lastlevel, objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1, objectType.ambientRed * 722825669, objectType.ambientGreen * 1965640875, objectType.ambientBlue * -1364840543);
                            }
                        }

                        // closing edge from the last point back to the first
                        connectorNext = coordList[coordList.length - 2];
                        connectorPrev = coordList[coordList.length - 1];
                        connectorFirst = coordList[0];
                        connectorLast = coordList[1];
                        if(connectorFirst < connectorNext) {
                            lastlevel = connectorNext;
                            rasterMode = connectorPrev;
                            connectorNext = connectorFirst;
                            connectorPrev = connectorLast;
                            connectorFirst = lastlevel;
                            connectorLast = rasterMode;
                        }
                        else if(connectorFirst == connectorNext && connectorLast < connectorPrev) {
                            lastlevel = connectorPrev;
                            connectorPrev = connectorLast;
                            connectorLast = lastlevel;
                        }

                        if(activeSessionState != null) {
                            texture.drawShadedLineTextured(connectorNext, connectorPrev, connectorFirst, connectorLast, objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1, activeSessionState, sessionVarX, sessionVarY, objectType.ambientRed * 722825669, objectType.ambientGreen * 1965640875, -1364840543 * objectType.ambientBlue);
                        }
                        else {
                            texture.drawShadedLine(connectorNext, connectorPrev, connectorFirst, connectorLast, objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1, objectType.ambientRed * 722825669, objectType.ambientGreen * 1965640875, objectType.ambientBlue * -1364840543);
                        }
                    }
                    else if(activeSessionState != null) {
                        for(polygonIndex = 0; polygonIndex < coordList.length / 2 - 1; ++polygonIndex) {
                            texture.drawTexturedLine(coordList[polygonIndex * 2], coordList[polygonIndex * 2 + 1], coordList[2 * (polygonIndex + 1)], coordList[(1 + polygonIndex) * 2 + 1], objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1, activeSessionState, sessionVarX, sessionVarY);
                        }

                        texture.drawTexturedLine(coordList[coordList.length - 2], coordList[coordList.length - 1], coordList[0], coordList[1], objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1, activeSessionState, sessionVarX, sessionVarY);
                    }
                    else {
                        for(polygonIndex = 0; polygonIndex < coordList.length / 2 - 1; ++polygonIndex) {
                            texture.drawLine(coordList[2 * polygonIndex], coordList[1 + polygonIndex * 2], coordList[2 * (1 + polygonIndex)], coordList[(polygonIndex + 1) * 2 + 1], objectType.faceColors[objectType.faceColorIndices[polygonIndex] & 255], 1);
                        }

                        texture.drawLine(coordList[coordList.length - 2], coordList[coordList.length - 1], coordList[0], coordList[1], objectType.faceColors[objectType.faceColorIndices[objectType.faceColorIndices.length - 1] & 255], 1);
                    }
                }

                if(objectType.modelId * -335540843 != -1) {
                    profile = objectType.getModelForState(texture, false, 367494549);
                    if(profile != null) {
                        drawEntitySprite(bounds, activeSessionState, sessionVarX, sessionVarY, pivotX, pivotY, profile);
                    }
                }

                if(objectType.label != null) {
                    polygonIndex = 0;
                    if(profile != null) {
                        polygonIndex = profile.getClipRight();
                    }

                    TaggedTextRenderer labelRenderer = DefinitionCache4.sharedTextRenderer;
                    Font3 labelFont = SpriteCache.p12Font;
                    if(1 == objectType.animationId * 1349494663) {
                        labelRenderer = ChatOverlayRenderer.textRenderer;
                        labelFont = SpriteCache.p11Font;
                    }

                    if(2 == objectType.animationId * 1349494663) {
                        labelRenderer = SpriteCache.textRenderer;
                        labelFont = SpriteCache.b12Font;
                    }

                    drawNameLabel(bounds, activeSessionState, sessionVarX, sessionVarY, pivotX, pivotY, polygonIndex, objectType.label, labelRenderer, labelFont, 980816623 * objectType.sizeX);
                }
            }
        }
    }

    /**
     * Draws an arrow sprite for a target at pixel offset (minimapEndX, minimapEndY) from the view
     * centre, when its squared distance is within the limit. The arrow sits on the map when its
     * box fits inside; otherwise a turned arrow sits on a circle 6 pixels inside the smaller half
     * side.
     */
    static void drawCompassArrow(Widget bounds, CollisionShape minimapBounds, int minimapStartX, int minimapStartY, int minimapEndX, int minimapEndY, int arrowSpriteId, long distanceThresholdSquared) {
        int distanceSqAfter = minimapEndY * minimapEndY + minimapEndX * minimapEndX;
        if((long)distanceSqAfter <= distanceThresholdSquared) {
            int cameraAngle;
            if(1 == ObjectDefinition.nextId * 488900011) {
                cameraAngle = (int)(CameraState.camera.getYaw(1668134346) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 16383;
            }
            else if(4 == ObjectDefinition.nextId * 488900011) {
                cameraAngle = (int)client.cameraYaw & 16383;
            }
            else {
                cameraAngle = (int)client.cameraYaw + client.cameraYawOffset * 649719791 & 16383;
            }

            int sinAngle = TrigTables.sinTable[cameraAngle];
            int cosAngle = TrigTables.cosTable[cameraAngle];
            if(ObjectDefinition.nextId * 488900011 != 4) {
                sinAngle = sinAngle * 256 / (client.zoomLevel * -543745525 + 256);
                cosAngle = cosAngle * 256 / (256 + -543745525 * client.zoomLevel);
            }

            int rotatedX = minimapEndX * cosAngle + sinAngle * minimapEndY >> 14;
            int rotatedY = minimapEndY * cosAngle - minimapEndX * sinAngle >> 14;
            // RenderBackend.rasterizers supplies the sprite, and its getClipTop and getClipRight
            // serve as the box width and height; the rim case draws ProgressState.rasterizers at
            // the same index instead.
            AbstractRasterizer arrowSprite = RenderBackend.rasterizers[arrowSpriteId];
            int arrowStartX = arrowSprite.getClipTop();
            int arrowEndX = arrowSprite.getClipRight();
            // The box is centred on x and ends at the target point in y. In a 200×200 area,
            // rotated (30, 50) with a 10×15 box gives x 125–135 and y 35–50.
            int arrowClippedStartX = rotatedX + bounds.cachedRecordG * 566760625 / 2 - arrowStartX / 2;
            int arrowClippedEndX = arrowStartX + arrowClippedStartX;
            int arrowClippedStartY = -rotatedY + 334998921 * bounds.mapIconId / 2 - arrowEndX;
            int arrowClippedEndY = arrowClippedStartY + arrowEndX;
            boolean arrowOutsideMinimapBounds;
            // With a collision shape, all four box corners must lie inside its spans; without one,
            // the box must lie within the widget rectangle.
            if(minimapBounds != null) {
                arrowOutsideMinimapBounds = !minimapBounds.isInSpan(arrowClippedStartX, arrowClippedStartY, 2096871097) || !minimapBounds.isInSpan(arrowClippedEndX, arrowClippedStartY, 1904105915) || !minimapBounds.isInSpan(arrowClippedStartX, arrowClippedEndY, 1749368806) || !minimapBounds.isInSpan(arrowClippedEndX, arrowClippedEndY, 1953555237);
            }
            else {
                arrowOutsideMinimapBounds = arrowClippedStartX < 0 || arrowClippedStartY < 0 || arrowClippedEndX > 566760625 * bounds.cachedRecordG || arrowClippedEndY > bounds.mapIconId * 334998921;
            }

            // targets off the map get a rotated arrow on the map's rim
            if(arrowOutsideMinimapBounds) {
                // atan2(x, y) measures the angle clockwise from straight up. A target due right
                // gives π/2, is placed at (r, 0) from the centre, and gets rotation 65535 × −0.25,
                // which truncates to −16383.
                double angle = Math.atan2((double)rotatedX, (double)rotatedY);
                // The radius is the smaller half side less 6, so 200×180 gives min(100, 90) − 6 =
                // 84.
                int minimapRadius = Math.min(bounds.cachedRecordG * 566760625 / 2, bounds.mapIconId * 334998921 / 2);
                minimapRadius -= 6;
                int arrowDrawX = (int)(Math.sin(angle) * (double)minimapRadius);
                int arrowDrawY = (int)(Math.cos(angle) * (double)minimapRadius);
                ProgressState.rasterizers[arrowSpriteId].drawRotatedSpriteCentred((float)arrowDrawX + ((float)minimapStartX + (float)(566760625 * bounds.cachedRecordG) / 2.0F), (float)minimapStartY + (float)(334998921 * bounds.mapIconId) / 2.0F - (float)arrowDrawY, 4096, (int)(65535.0D * (-angle / 6.283185307179586D)));
            }
            else if(minimapBounds != null) {
                // Inside the map, the unturned sprite is drawn through the shape's session;
                // without a shape, drawDot is used.
                arrowSprite.drawSpriteWithSourceC(minimapStartX + arrowClippedStartX, arrowClippedStartY + minimapStartY, minimapBounds.session, minimapStartX, minimapStartY);
            }
            else {
                arrowSprite.drawDot(arrowClippedStartX + minimapStartX, arrowClippedStartY + minimapStartY);
            }

        }
    }

    /**
     * Same as drawCompassArrow. A rotated offset of (0, −100) gives angle π, so the rim arrow sits
     * straight below the centre: x offset sin π·r rounds to 0, and y becomes the centre plus r.
     */
    static void drawCompassArrowAlt(Widget bounds, CollisionShape minimapBounds, int minimapStartX, int minimapStartY, int minimapEndX, int minimapEndY, int arrowSpriteId, long distanceThresholdSquared) {
        int distanceSqAfter = minimapEndY * minimapEndY + minimapEndX * minimapEndX;
        if((long)distanceSqAfter <= distanceThresholdSquared) {
            int cameraAngle;
            if(1 == ObjectDefinition.nextId * 488900011) {
                cameraAngle = (int)(CameraState.camera.getYaw(495100604) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 16383;
            }
            else if(4 == ObjectDefinition.nextId * 488900011) {
                cameraAngle = (int)client.cameraYaw & 16383;
            }
            else {
                cameraAngle = (int)client.cameraYaw + client.cameraYawOffset * 649719791 & 16383;
            }

            int sinAngle = TrigTables.sinTable[cameraAngle];
            int cosAngle = TrigTables.cosTable[cameraAngle];
            if(ObjectDefinition.nextId * 488900011 != 4) {
                sinAngle = sinAngle * 256 / (client.zoomLevel * -543745525 + 256);
                cosAngle = cosAngle * 256 / (256 + -543745525 * client.zoomLevel);
            }

            int rotatedX = minimapEndX * cosAngle + sinAngle * minimapEndY >> 14;
            int rotatedY = minimapEndY * cosAngle - minimapEndX * sinAngle >> 14;
            AbstractRasterizer arrowSprite = RenderBackend.rasterizers[arrowSpriteId];
            int arrowStartX = arrowSprite.getClipTop();
            int arrowEndX = arrowSprite.getClipRight();
            int arrowClippedStartX = rotatedX + bounds.cachedRecordG * 566760625 / 2 - arrowStartX / 2;
            int arrowClippedEndX = arrowStartX + arrowClippedStartX;
            int arrowClippedStartY = -rotatedY + 334998921 * bounds.mapIconId / 2 - arrowEndX;
            int arrowClippedEndY = arrowClippedStartY + arrowEndX;
            boolean arrowOutsideMinimapBounds;
            if(minimapBounds != null) {
                arrowOutsideMinimapBounds = !minimapBounds.isInSpan(arrowClippedStartX, arrowClippedStartY, 2000031159) || !minimapBounds.isInSpan(arrowClippedEndX, arrowClippedStartY, 1821977880) || !minimapBounds.isInSpan(arrowClippedStartX, arrowClippedEndY, 1700862500) || !minimapBounds.isInSpan(arrowClippedEndX, arrowClippedEndY, 1341343624);
            }
            else {
                arrowOutsideMinimapBounds = arrowClippedStartX < 0 || arrowClippedStartY < 0 || arrowClippedEndX > 566760625 * bounds.cachedRecordG || arrowClippedEndY > bounds.mapIconId * 334998921;
            }

            // targets off the map get a rotated arrow on the map's rim
            if(arrowOutsideMinimapBounds) {
                double angle = Math.atan2((double)rotatedX, (double)rotatedY);
                int minimapRadius = Math.min(bounds.cachedRecordG * 566760625 / 2, bounds.mapIconId * 334998921 / 2);
                minimapRadius -= 6;
                int arrowDrawX = (int)(Math.sin(angle) * (double)minimapRadius);
                int arrowDrawY = (int)(Math.cos(angle) * (double)minimapRadius);
                ProgressState.rasterizers[arrowSpriteId].drawRotatedSpriteCentred((float)arrowDrawX + ((float)minimapStartX + (float)(566760625 * bounds.cachedRecordG) / 2.0F), (float)minimapStartY + (float)(334998921 * bounds.mapIconId) / 2.0F - (float)arrowDrawY, 4096, (int)(65535.0D * (-angle / 6.283185307179586D)));
            }
            else if(minimapBounds != null) {
                arrowSprite.drawSpriteWithSourceC(minimapStartX + arrowClippedStartX, arrowClippedStartY + minimapStartY, minimapBounds.session, minimapStartX, minimapStartY);
            }
            else {
                arrowSprite.drawDot(arrowClippedStartX + minimapStartX, arrowClippedStartY + minimapStartY);
            }

        }
    }

    /**
     * Same as drawEntitySprite. Offsets exactly on the radius are drawn, since the test is ≤:
     * radius 110 accepts (66, 88), with 4356 + 7744 = 12100.
     */
    static void drawEntitySpriteSecond(Widget bounds, SessionState activeSessionState, int sessionVarX, int sessionVarY, int pivotX, int pivotY, AbstractRasterizer profile) {
        if(profile != null) {
            int cameraAngle;
            if(ObjectDefinition.nextId * 488900011 == 1) {
                cameraAngle = (int)(CameraState.camera.getYaw(1896767927) * 2607.5945876176133D) + client.cameraYawOffset * 649719791 & 16383;
            }
            else if(488900011 * ObjectDefinition.nextId == 4) {
                cameraAngle = (int)client.cameraYaw & 16383;
            }
            else {
                cameraAngle = (int)client.cameraYaw + 649719791 * client.cameraYawOffset & 16383;
            }

            int radius = Math.max(566760625 * bounds.cachedRecordG / 2, 334998921 * bounds.mapIconId / 2) + 10;
            int distanceSqAfter = pivotY * pivotY + pivotX * pivotX;
            if(distanceSqAfter <= radius * radius) {
                int sinAngle = TrigTables.sinTable[cameraAngle];
                int cosAngle = TrigTables.cosTable[cameraAngle];
                if(4 != 488900011 * ObjectDefinition.nextId) {
                    sinAngle = 256 * sinAngle / (256 + client.zoomLevel * -543745525);
                    cosAngle = 256 * cosAngle / (256 + client.zoomLevel * -543745525);
                }

                int rotatedX = sinAngle * pivotY + cosAngle * pivotX >> 14;
                int rotatedY = cosAngle * pivotY - sinAngle * pivotX >> 14;
                if(activeSessionState != null) {
                    profile.drawSpriteWithSourceC(566760625 * bounds.cachedRecordG / 2 + sessionVarX + rotatedX - profile.getWidth() / 2, 334998921 * bounds.mapIconId / 2 + sessionVarY - rotatedY - profile.getHeight() / 2, activeSessionState, sessionVarX, sessionVarY);
                }
                else {
                    profile.drawDot(rotatedX + (sessionVarX + 566760625 * bounds.cachedRecordG / 2) - profile.getWidth() / 2, 334998921 * bounds.mapIconId / 2 + sessionVarY - rotatedY - profile.getHeight() / 2);
                }
            }
        }

    }

    /**
     * Clears the icon list, cachedPlane and flag together but keeps the buffer and spriteCache, so
     * the old image and loc-table sprites stay until the next successful build.
     */
    static void resetAllState() {
        iconCount = 0;
        cachedPlane = 1669048029 * -1;
        markerX = 1974005251;
        markerY = 956308541 * -1;
    }

    /**
     * Same as isLocReady.
     */
    static boolean isLocReadySecond(LocEntity locComposite) {
        ConfigCache cache = client.sceneData.getConfigCache(-16777216);
        ConfigEntry2 typeDef = cache.getConfig(locComposite.getLocId(121154777), -821458786);
        if(-1 == -842166869 * typeDef.overlayId) {
            return true;
        }
        else {
            ConfigEntry3 mapEntry = PlatformSettings.definitionCache.getDefinitionWithFlags(-842166869 * typeDef.overlayId, 313242691);
            return -1 == -1196371513 * mapEntry.id ? true : mapEntry.isArchiveValid((byte)-23);
        }
    }

    /**
     * Same as drawNameLabel; text 40 wide at rotated x 10 starts at 10 − 20 = −10 from the centre.
     */
    static void drawNameLabelAlt(Widget bounds, SessionState activeSessionState, int sessionVarX, int sessionVarY, int pivotX, int pivotY, int targetY, String text, TaggedTextRenderer textRenderer, Font3 textFont, int textColor) {
        int cameraAngle;
        if(1 == 488900011 * ObjectDefinition.nextId) {
            cameraAngle = (int)(CameraState.camera.getYaw(1945965853) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 16383;
        }
        else if(4 == 488900011 * ObjectDefinition.nextId) {
            cameraAngle = (int)client.cameraYaw & 16383;
        }
        else {
            cameraAngle = (int)client.cameraYaw + client.cameraYawOffset * 649719791 & 16383;
        }

        int radius = Math.max(bounds.cachedRecordG * 566760625 / 2, bounds.mapIconId * 334998921 / 2) + 10;
        int distanceSqAfter = pivotX * pivotX + pivotY * pivotY;
        if(distanceSqAfter <= radius * radius) {
            int sinAngle = TrigTables.sinTable[cameraAngle];
            int cosAngle = TrigTables.cosTable[cameraAngle];
            if(ObjectDefinition.nextId * 488900011 != 4) {
                sinAngle = sinAngle * 256 / (256 + client.zoomLevel * -543745525);
                cosAngle = 256 * cosAngle / (client.zoomLevel * -543745525 + 256);
            }

            int rotatedX = sinAngle * pivotY + cosAngle * pivotX >> 14;
            int rotatedY = cosAngle * pivotY - sinAngle * pivotX >> 14;
            int textWidth = textFont.getMaxLineWidth(text, 100, null, 661701788);
            int textHeight = textFont.getTextHeight(text, 100, 0, null, -77499906);
            rotatedX -= textWidth / 2;
            if(rotatedX >= -(566760625 * bounds.cachedRecordG) && rotatedX <= 566760625 * bounds.cachedRecordG && rotatedY >= -(334998921 * bounds.mapIconId) && rotatedY <= 334998921 * bounds.mapIconId) {
                textRenderer.drawWrappedWrapper(text, sessionVarX + rotatedX + 566760625 * bounds.cachedRecordG / 2, sessionVarY + 334998921 * bounds.mapIconId / 2 - rotatedY - targetY - textHeight, textWidth, 50, textColor, 0, 1, 0, 0, null, null, activeSessionState, sessionVarX, sessionVarY, -1170907813);
            }
        }

    }

    /**
     * Same as drawNameLabel; with targetY 0 and text 12 high, the top of the text is 12 pixels
     * above the marker point.
     */
    static void drawNameLabelSecond(Widget bounds, SessionState activeSessionState, int sessionVarX, int sessionVarY, int pivotX, int pivotY, int targetY, String text, TaggedTextRenderer textRenderer, Font3 textFont, int textColor) {
        int cameraAngle;
        if(1 == 488900011 * ObjectDefinition.nextId) {
            cameraAngle = (int)(CameraState.camera.getYaw(499940873) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 16383;
        }
        else if(4 == 488900011 * ObjectDefinition.nextId) {
            cameraAngle = (int)client.cameraYaw & 16383;
        }
        else {
            cameraAngle = (int)client.cameraYaw + client.cameraYawOffset * 649719791 & 16383;
        }

        int radius = Math.max(bounds.cachedRecordG * 566760625 / 2, bounds.mapIconId * 334998921 / 2) + 10;
        int distanceSqAfter = pivotX * pivotX + pivotY * pivotY;
        if(distanceSqAfter <= radius * radius) {
            int sinAngle = TrigTables.sinTable[cameraAngle];
            int cosAngle = TrigTables.cosTable[cameraAngle];
            if(ObjectDefinition.nextId * 488900011 != 4) {
                sinAngle = sinAngle * 256 / (256 + client.zoomLevel * -543745525);
                cosAngle = 256 * cosAngle / (client.zoomLevel * -543745525 + 256);
            }

            int rotatedX = sinAngle * pivotY + cosAngle * pivotX >> 14;
            int rotatedY = cosAngle * pivotY - sinAngle * pivotX >> 14;
            int textWidth = textFont.getMaxLineWidth(text, 100, null, 350450240);
            int textHeight = textFont.getTextHeight(text, 100, 0, null, -391543090);
            rotatedX -= textWidth / 2;
            if(rotatedX >= -(566760625 * bounds.cachedRecordG) && rotatedX <= 566760625 * bounds.cachedRecordG && rotatedY >= -(334998921 * bounds.mapIconId) && rotatedY <= 334998921 * bounds.mapIconId) {
                textRenderer.drawWrappedWrapper(text, sessionVarX + rotatedX + 566760625 * bounds.cachedRecordG / 2, sessionVarY + 334998921 * bounds.mapIconId / 2 - rotatedY - targetY - textHeight, textWidth, 50, textColor, 0, 1, 0, 0, null, null, activeSessionState, sessionVarX, sessionVarY, -150369916);
            }
        }

    }

    /**
     * Same as drawHintArrows; an entry whose kind product is 0 or null is passed over without
     * drawing.
     */
    static void drawHintArrowsSecond(int mapStartX, int mapStartY, Widget minimapBounds, CollisionShape hintMapArea, int mapIconX, int mapIconY) {
        FriendListUtil[] hintArrows = client.friendListUtils;

        for(int arrowIdx = 0; arrowIdx < hintArrows.length; ++arrowIdx) {
            FriendListUtil hintData = hintArrows[arrowIdx];
            if(hintData != null && hintData.rowCount * -441301535 != 0 && (client.currentTick * -2063394069) % 20 < 10) {
                Vector3 remotePlayerPosition;
                int hintX;
                int hintY;
                int itemId;
                if(hintData.rowCount * -441301535 == 1) {
                    ObjectNode entityNode = (ObjectNode)client.playerTable.get(1832544305 * hintData.columnIndex);
                    if(entityNode != null) {
                        Npc player = (Npc)entityNode.value;
                        remotePlayerPosition = player.getTransform().position;
                        hintX = (int)remotePlayerPosition.x / 128 - mapStartX / 128;
                        hintY = (int)remotePlayerPosition.z / 128 - mapStartY / 128;
                        itemId = -2059073759 * hintData.pageOffset;
                        MinimapMarkers.drawMinimapMarker(minimapBounds, hintMapArea, mapIconX, mapIconY, hintX, hintY, itemId, 360000L);
                    }
                }

                if(hintData.rowCount * -441301535 == 2) {
                    hintX = hintData.pageIndex * -968452405 / 128 - mapStartX / 128;
                    hintY = -1809126059 * hintData.pageCount / 128 - mapStartY / 128;
                    long squaredItemDistance = -1899354021 * hintData.lastKey << 7;
                    squaredItemDistance *= squaredItemDistance;
                    itemId = -2059073759 * hintData.pageOffset;
                    MinimapMarkers.drawMinimapMarker(minimapBounds, hintMapArea, mapIconX, mapIconY, hintX, hintY, itemId, squaredItemDistance);
                }

                if(hintData.rowCount * -441301535 == 10 && 1832544305 * hintData.columnIndex >= 0 && 1832544305 * hintData.columnIndex < client.players.length) {
                    Player targetPlayer = client.players[1832544305 * hintData.columnIndex];
                    if(targetPlayer != null) {
                        remotePlayerPosition = targetPlayer.getTransform().position;
                        hintX = (int)remotePlayerPosition.x / 128 - mapStartX / 128;
                        hintY = (int)remotePlayerPosition.z / 128 - mapStartY / 128;
                        itemId = hintData.pageOffset * -2059073759;
                        MinimapMarkers.drawMinimapMarker(minimapBounds, hintMapArea, mapIconX, mapIconY, hintX, hintY, itemId, 360000L);
                    }
                }
            }
        }

    }

    /**
     * Same as drawNameLabel; mode 4 skips the zoom scaling, so labels sit at the raw rotated
     * offset.
     */
    static void drawNameLabelThird(Widget bounds, SessionState activeSessionState, int sessionVarX, int sessionVarY, int pivotX, int pivotY, int targetY, String text, TaggedTextRenderer textRenderer, Font3 textFont, int textColor) {
        int cameraAngle;
        if(1 == 488900011 * ObjectDefinition.nextId) {
            cameraAngle = (int)(CameraState.camera.getYaw(1204514276) * 2607.5945876176133D) + 649719791 * client.cameraYawOffset & 16383;
        }
        else if(4 == 488900011 * ObjectDefinition.nextId) {
            cameraAngle = (int)client.cameraYaw & 16383;
        }
        else {
            cameraAngle = (int)client.cameraYaw + client.cameraYawOffset * 649719791 & 16383;
        }

        int radius = Math.max(bounds.cachedRecordG * 566760625 / 2, bounds.mapIconId * 334998921 / 2) + 10;
        int distanceSqAfter = pivotX * pivotX + pivotY * pivotY;
        if(distanceSqAfter <= radius * radius) {
            int sinAngle = TrigTables.sinTable[cameraAngle];
            int cosAngle = TrigTables.cosTable[cameraAngle];
            if(ObjectDefinition.nextId * 488900011 != 4) {
                sinAngle = sinAngle * 256 / (256 + client.zoomLevel * -543745525);
                cosAngle = 256 * cosAngle / (client.zoomLevel * -543745525 + 256);
            }

            int rotatedX = sinAngle * pivotY + cosAngle * pivotX >> 14;
            int rotatedY = cosAngle * pivotY - sinAngle * pivotX >> 14;
            int textWidth = textFont.getMaxLineWidth(text, 100, null, 2010741359);
            int textHeight = textFont.getTextHeight(text, 100, 0, null, 538821471);
            rotatedX -= textWidth / 2;
            if(rotatedX >= -(566760625 * bounds.cachedRecordG) && rotatedX <= 566760625 * bounds.cachedRecordG && rotatedY >= -(334998921 * bounds.mapIconId) && rotatedY <= 334998921 * bounds.mapIconId) {
                textRenderer.drawWrappedWrapper(text, sessionVarX + rotatedX + 566760625 * bounds.cachedRecordG / 2, sessionVarY + 334998921 * bounds.mapIconId / 2 - rotatedY - targetY - textHeight, textWidth, 50, textColor, 0, 1, 0, 0, null, null, activeSessionState, sessionVarX, sessionVarY, 957819847);
            }
        }

    }

    /**
     * Compares id with each constant's id product in the order zero, one, two, and returns the
     * first match; any other id gives null.
     */
    static StatusType modeKindForId(int id, int unused) {
        if(StatusType.zero.id * 1691330355 == id) {
            return StatusType.zero;
        }
        if(StatusType.one.id * 1691330355 == id) {
            return StatusType.one;
        }
        if(1691330355 * StatusType.two.id == id) {
            return StatusType.two;
        }
        return null;
    }

    static final void pushSettingValue(ScriptState scriptState, byte unused) {
        // pops an index off the int stack and pushes the matching setting value back
        int settingIndex = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        // The pop and push change intStackSize by opposite amounts, so the stack depth after the
        // call equals the depth before it.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.setting.getStatusCode(settingIndex, (byte)83);
    }

    /**
     * Returns the number of single-character insertions, deletions and substitutions that turn a
     * into b, in time proportional to the product of the lengths and memory proportional to a's
     * length; "kitten" and "sitting" give 3.
     */
    public static int levenshteinDistance(CharSequence a, CharSequence b, int expandCount) {
        int litLen = a.length();
        int litExpLen = b.length();
        // An empty side makes the distance the other side's length, so "" and "abc" give 3.
        if(litLen == 0) {
            return litExpLen;
        }
        else if(litExpLen == 0) {
            return litLen;
        }
        else {
            // two rolling rows of the edit-distance table
            int[] v0 = new int[1 + litLen];
            int[] v1 = new int[1 + litLen];

            int a_i;
            // Row 0 is the cost of deleting the first i characters of a.
            for(a_i = 0; a_i <= litLen; ++a_i) {
                v0[a_i] = a_i;
            }

            for(int b_index = 1; b_index <= litExpLen; ++b_index) {
                v1[0] = b_index;
                char b_j = b.charAt(b_index - 1);

                for(a_i = 1; a_i <= litLen; ++a_i) {
                    int cost = a.charAt(a_i - 1) == b_j ? 0 : 1;
                    // Each cell takes the cheapest of inserting (left + 1), deleting (above + 1),
                    // and substituting or matching (diagonal + cost).
                    v1[a_i] = Math.min(Math.min(1 + v1[a_i - 1], v0[a_i] + 1), v0[a_i - 1] + cost);
                }

                // Swapping instead of copying makes v0 the finished row. v1's old values are safe
                // to leave, because v1[0] is set first and each cell reads only left entries
                // already written in this pass.
                int[] swapRow = v0;
                v0 = v1;
                v1 = swapRow;
            }

            // After the last swap, v0 holds the row for all of b, so its last entry is the answer.
            return v0[litLen];
        }
    }

    /**
     * Saves the four zoom fields and the audio slot product into SceneStateManager and
     * LoaderHelper, then marks the state as saved. Only when both scale products are nonzero does
     * it set zoomC and zoomD to 334 and zoomA and zoomB to their ratio, cast to short.
     */
    public static void updateMinimapScale(int interfaceId) {
        LoaderHelper.savedShortA = client.zoomA;
        SceneStateManager.savedShortB = client.zoomB;
        SceneStateManager.savedShortC = client.zoomC;
        SceneStateManager.savedShortD = client.zoomD;
        SceneStateManager.stateSaved = true;
        SceneStateManager.loadingWidgetId = Audio.audioManager.getCurrentSlot(-1138876491) * -448758911;
        // The nonzero check on the denominator product guards the division below.
        if(949728741 * SceneStateManager.scaleNumerator != 0 && SceneStateManager.scaleDenominator * -1223403705 != 0) {
            client.zoomC = 334;
            client.zoomD = 334;
            client.zoomB = client.zoomA = (short)(SceneStateManager.scaleNumerator * 929810944 / (SceneStateManager.scaleDenominator * -1223403705));
        }

    }

    /**
     * Acts only when the game state product is 2: it queues one packet built for
     * StatKind.defaultStat with the loader's cipher, sets TextureDefinition.modeType to TWO and
     * clears the alert text. Any other state does nothing.
     */
    public static void sendMinimapRequest(int interfaceKey) {
        if(client.gameState * 906940163 == 2) {
            OutgoingPacket request = PoolUtils.createBufferFor(StatKind.defaultStat, client.loader.cipher, 2042697197);
            client.loader.queueOutgoingB(request, 2123890382);
            TextureDefinition.modeType = ModeType.TWO;
            ScriptCommandTable.alertText = null;
        }

    }
}
