/**
 * Paints gradient strips for a widget from an int colour table indexed by a 6-bit hue, a 3-bit row
 * and a 7-bit column, and draws the minimap marks for the wall, object and decoration on one scene
 * tile. Each strip painter walks the table slice for one hue and turns each entry into a rectangle
 * scaled to the widget's width and height, so the slice fills the widget. The tile painter reads
 * the three scene layers in a fixed order, so marks from later layers overlay earlier ones. The
 * remaining helpers stand alone: a null-guarded handler check, a script stack op, a doubly linked
 * insert and a case-insensitive name search over chatOptions.
 */
public class ChatBackgroundColor {

    /**
     * Keeps the hue to 6 bits (0–63), which fill bits 10–15 of the colour-table index.
     */
    static final int TILE_MASK = 0x3f;
    /**
     * Keeps a row to 3 bits (0–7), bits 7–9 of the index; the column takes the low 7 bits.
     */
    static final int TILE_MAX_INDEX = 7;
    public static int sharedCounter;

    /**
     * Fills the widget with 8 rows by 128 columns of rectangles, one per table entry for the given
     * hue, with row 7 at the top. Column col starts at width*col>>7 and row r at height*(7-r)>>3,
     * where width and height come from the widget's cachedRecordG and mapIconId. Each cell is one
     * pixel wider and taller than width>>7 and height>>3, so truncated positions leave no gaps;
     * e.g. width 200 puts column 1 at x+1 and column 2 at x+3, each 2 pixels wide.
     */
    static void drawMinimapWideTilesA(Canvas2 canvas, int x, int y, Widget widget, int hue) {
        for (int row = 7; row >= 0; row--) {
            for (int col = 127; col >= 0; col--) {
                // Example: hue 5, row 2, column 10 gives 5<<10 | 2<<7 | 10 = 5120 + 256 + 10 =
                // 5386; hues above 63 wrap because only the low 6 bits are kept.
                int index = (hue & TILE_MASK) << 10 | (row & TILE_MAX_INDEX) << 7 | (col & 0x7f);
                EffectUpdate.advanceCounters(false, true, -74390965);
                int dx = SceneStateManager.hslToRgb[index];
                ConfigCache.releaseRefCounts(false, true, (short) -1956);
                // Forcing the top byte to 0xff makes every cell fully opaque whatever the table
                // holds.
                canvas.fillRectBlend(x + ((widget.cachedRecordG * 566760625) * col >> 7),
                        ((334998921 * widget.mapIconId) * (7 - row) >> 3) + y, ((566760625 * widget.cachedRecordG)
                        >> 7) + 1, 1 + ((334998921 * widget.mapIconId) >> 3), (dx | 0xff000000), 0);
            }
        }
    }

    /**
     * Draws 64 full-width horizontal strips, one per hue, all taken at row 7 and column 63 of the
     * table, with hue 63 at the top and 0 at the bottom. Strip index1 starts at
     * height*(63-index1)>>6 and is height>>6 plus one pixel tall so truncation leaves no gaps.
     */
    static void drawMinimapTallTiles(Canvas2 canvas, int x, int y, Widget widget) {
        int col = 63;
        int row = 7;
        for (int index1 = 63; index1 >= 0; index1--) {
            int index = (index1 & 0x3f) << 10 | (row & TILE_MAX_INDEX) << 7 | col & 0x7f;
            EffectUpdate.advanceCounters(false, true, -74390965);
            int dx = SceneStateManager.hslToRgb[index];
            ConfigCache.releaseRefCounts(false, true, (short) -15538);
            canvas.fillRectBlend(x, y + ((334998921 * widget.mapIconId) * (63 - index1) >> 6), widget.cachedRecordG
                    * 566760625, 1 + ((334998921 * widget.mapIconId) >> 6), (dx | 0xff000000), 0);
        }
    }

    /**
     * Same grid as drawMinimapWideTilesA; only the constant passed to releaseRefCounts differs.
     */
    static void drawMinimapWideTilesB(Canvas2 canvas, int x, int y, Widget widget, int hue) {
        for (int row = 7; row >= 0; row--) {
            for (int col = 127; col >= 0; col--) {
                int index = (hue & TILE_MASK) << 10 | (row & TILE_MAX_INDEX) << 7 | (col & 0x7f);
                EffectUpdate.advanceCounters(false, true, -74390965);
                int dx = SceneStateManager.hslToRgb[index];
                ConfigCache.releaseRefCounts(false, true, (short) -17046);
                canvas.fillRectBlend(x + ((widget.cachedRecordG * 566760625) * col >> 7),
                        ((334998921 * widget.mapIconId) * (7 - row) >> 3) + y, ((566760625 * widget.cachedRecordG)
                        >> 7) + 1, 1 + ((334998921 * widget.mapIconId) >> 3), (dx | 0xff000000), 0);
            }
        }
    }

    /**
     * Same grid as drawMinimapWideTilesA; only the releaseRefCounts constant differs.
     */
    static void drawMinimapWideTilesC(Canvas2 canvas, int x, int y, Widget widget, int hue) {
        for (int row = 7; row >= 0; row--) {
            for (int col = 127; col >= 0; col--) {
                int index = ((hue & TILE_MASK) << 10) | (row & TILE_MAX_INDEX) << 7 | (col & 0x7f);
                EffectUpdate.advanceCounters(false, true, -74390965);
                int dx = SceneStateManager.hslToRgb[index];
                ConfigCache.releaseRefCounts(false, true, (short) -27417);
                canvas.fillRectBlend(x + ((widget.cachedRecordG * 566760625) * col >> 7),
                        ((334998921 * widget.mapIconId) * (7 - row) >> 3) + y, ((566760625 * widget.cachedRecordG)
                        >> 7) + 1, 1 + ((334998921 * widget.mapIconId) >> 3), dx | 0xff000000, 0);
            }
        }
    }

    /**
     * Same grid as drawMinimapWideTilesA; only the releaseRefCounts constant differs.
     */
    static void drawMinimapWideTilesD(Canvas2 canvas, int x, int y, Widget widget, int hue) {
        for (int row = 7; row >= 0; row--) {
            for (int col = 127; col >= 0; col--) {
                int index = (hue & 0x3f) << 10 | (row & TILE_MAX_INDEX) << 7 | (col & 0x7f);
                EffectUpdate.advanceCounters(false, true, -74390965);
                int dx = SceneStateManager.hslToRgb[index];
                ConfigCache.releaseRefCounts(false, true, (short) -9712);
                canvas.fillRectBlend(x + ((widget.cachedRecordG * 566760625) * col >> 7),
                        ((334998921 * widget.mapIconId) * (7 - row) >> 3) + y, ((566760625 * widget.cachedRecordG)
                        >> 7) + 1, 1 + ((334998921 * widget.mapIconId) >> 3), dx | 0xff000000, 0);
            }
        }
    }

    /**
     * Same grid as drawMinimapWideTilesA; only the releaseRefCounts constant differs.
     */
    static void drawMinimapWideTilesE(Canvas2 canvas, int x, int y, Widget widget, int hue) {
        for (int row = 7; row >= 0; row--) {
            for (int col = 127; col >= 0; col--) {
                int index = (hue & 0x3f) << 10 | (row & TILE_MAX_INDEX) << 7 | (col & 0x7f);
                EffectUpdate.advanceCounters(false, true, -74390965);
                int dx = SceneStateManager.hslToRgb[index];
                ConfigCache.releaseRefCounts(false, true, (short) -13342);
                canvas.fillRectBlend(x + ((widget.cachedRecordG * 566760625) * col >> 7),
                        ((334998921 * widget.mapIconId) * (7 - row) >> 3) + y, ((566760625 * widget.cachedRecordG)
                        >> 7) + 1, 1 + ((334998921 * widget.mapIconId) >> 3), dx | 0xff000000, 0);
            }
        }
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    ChatBackgroundColor() throws Throwable {
        throw new Error();
    }

    /**
     * Returns true only when a handler is given and its meetsRequirementsWithExtra accepts the
     * target with the client's current input listeners, sample count and script opcodes; a null
     * handler yields false.
     */
    static boolean isValidTarget(RequirementCheck handler, RequirementContext target, int unused) {
        if (handler != null && handler.meetsRequirementsWithExtra(target, client.inputListeners, client.sampleCount
                * -438022601, LinkNode.scriptOpcodes, -334452787)) {
            return true;
        }
        return false;
    }

    /**
     * Draws the marks for tile (level, x, y) into a 4 by 4 pixel cell whose top-left is (screenX,
     * screenY). Walls come first, then objects passing client.sceneObjectFilter, then decorations.
     * In every layer a config whose overlayId is not -1 gets its overlay icon instead of lines.
     * colorDefault and colorOverride apply only to walls.
     */
    static void drawLocDecorations(Canvas2 canvas, int level, int x, int y, int screenX, int screenY, int colorDefault,
                                   int colorOverride, int unused) {
        RenderContext2 renderContext = client.scene.getRenderContext((byte) -25);
        LocEntity decoration = (LocEntity) renderContext.getWall(level, x, y, 870482053);
        if (decoration != null) {
            ConfigEntry2 config = client.scene.getConfigLoader(-16777216).getConfig(decoration.getLocId(1631589727), 502430411);
            // Only the low 2 bits of the orientation are kept, giving rotations 0–3.
            int rotation = decoration.getOrientation(866796477) & 3;
            int type = decoration.getCategory(220443316);
            if (-1 != -842166869 * config.overlayId) {
                AddDefaultEntryUpdate.drawOverlayIcon(canvas, config, rotation, screenX, screenY, -1996991812);
            } else {
                int color = colorDefault;
                // A positive interactType switches the wall to the override colour.
                if (-1158436491 * config.interactType > 0) {
                    color = colorOverride;
                }
                // TYPE_0 and TYPE_2 walls get a 4-pixel edge: rotation 0 left, 1 top, 2 right, 3
                // bottom.
                if (ComponentType.TYPE_0.id * -1642219389 == type || ComponentType.TYPE_2.id
                        * -1642219389 == type) {
                    if (rotation == 0)
                        canvas.drawVerticalLine(screenX, screenY, 4, color, 256301788);
                    else if (rotation == 1)
                        canvas.drawHorizontalLine(screenX, screenY, 4, color, (byte) 1);
                    else if (rotation == 2)
                        canvas.drawVerticalLine(screenX + 3, screenY, 4, color, 357998589);
                    else if (3 == rotation)
                        canvas.drawHorizontalLine(screenX, 3 + screenY, 4, color, (byte) 90);
                }
                // TYPE_3 walls get one pixel at a corner: rotation 0 top-left, 1 top-right, 2
                // bottom-right, 3 bottom-left.
                if (type == -1642219389 * ComponentType.TYPE_3.id) {
                    if (rotation == 0)
                        canvas.fillRect(screenX, screenY, 1, 1, color, 486029483);
                    else if (rotation == 1)
                        canvas.fillRect(screenX + 3, screenY, 1, 1, color, -1774524618);
                    else if (2 == rotation)
                        canvas.fillRect(screenX + 3, 3 + screenY, 1, 1, color, -130304056);
                    else if (rotation == 3)
                        canvas.fillRect(screenX, 3 + screenY, 1, 1, color, 508903297);
                }
                // TYPE_2 adds the edge one step clockwise (0 top, 1 right, 2 bottom, 3 left),
                // forming an L with the edge above; rotation 1 gives top plus right.
                if (type == -1642219389 * ComponentType.TYPE_2.id) {
                    if (rotation == 0)
                        canvas.drawHorizontalLine(screenX, screenY, 4, color, (byte) 43);
                    else if (1 == rotation)
                        canvas.drawVerticalLine(3 + screenX, screenY, 4, color, 751780085);
                    else if (2 == rotation)
                        canvas.drawHorizontalLine(screenX, 3 + screenY, 4, color, (byte) 104);
                    else if (3 == rotation)
                        canvas.drawVerticalLine(screenX, screenY, 4, color, -633907264);
                }
            }
        }

        decoration = (LocEntity) renderContext.getObject(level, x, y, client.sceneObjectFilter, 523665454);
        if (decoration != null) {
            ConfigEntry2 config = client.scene.getConfigLoader(-16777216).getConfig(decoration.getLocId(-703005530), 383783546);
            int rotation = decoration.getOrientation(-806389876) & 3;
            int type = decoration.getCategory(2019153563);
            if (-842166869 * config.overlayId != -1) {
                AddDefaultEntryUpdate.drawOverlayIcon(canvas, config, rotation, screenX, screenY, 240452377);
            } else if (ComponentType.TYPE_9.id * -1642219389 == type) {
                int color = -1118482;
                if (-1158436491 * config.interactType > 0) {
                    color = -1179648;
                }
                // Rotations 0 and 2 run bottom-left to top-right; 1 and 3 run top-left to
                // bottom-right.
                if (rotation == 0 || rotation == 2) {
                    canvas.drawLine(screenX, 3 + screenY, screenX + 3, screenY, color, 2143126761);
                } else {
                    canvas.drawLine(screenX, screenY, screenX + 3, screenY + 3, color, 640219619);
                }
            }
        }

        decoration = (LocEntity) renderContext.getDecoration(level, x, y, 1883579813);
        if (decoration != null) {
            ConfigEntry2 config = client.scene.getConfigLoader(-16777216).getConfig(decoration.getLocId(459817900), -1254612980);
            int rotation = decoration.getOrientation(-524422715) & 3;
            // Decorations appear only as an overlay icon; without one this layer draws nothing.
            if (config.overlayId * -842166869 != -1) {
                AddDefaultEntryUpdate.drawOverlayIcon(canvas, config, rotation, screenX, screenY, -2097809087);
            }
        }
    }

    /**
     * True whenever Scene.isFreeMode returns false for the client's current game state.
     */
    static boolean isCameraLocked(int unused) {
        return !Scene.isFreeMode(906940163 * client.gameState, (byte) -72);
    }

    /**
     * Takes the two values at the new stack top, widget id first and script id second, and hands a
     * new ActionTarget for that widget to setEntityAt.
     */
    static final void runCreateWidgetScript(ScriptState state, int unused) {
        // The two values read next start at the slot given by the lowered size; every stack op
        // here converts intStackSize with the same constants, so they must stay matched.
        state.intStackSize -= -1140365234;
        int widgetId = state.intStack[2028895127 * state.intStackSize];
        int scriptId = state.intStack[2028895127 * state.intStackSize + 1];
        ActionTarget call = new ActionTarget(scriptId, 3);
        Base64Util.setEntityAt(widgetId, call, null, true, (byte) -32);
    }

    /**
     * Builds a new array on each call, so callers may change it freely; entries are in the listed
     * order, not ascending by suffix.
     */
    public static ScaleMode[] getAllCategories(int unused) {
        return new ScaleMode[]{ScaleMode.SCALE_3, ScaleMode.SCALE_7, ScaleMode.SCALE_2,
                ScaleMode.SCALE_4, ScaleMode.SCALE_6, ScaleMode.SCALE_5, ScaleMode.SCALE_0,
                ScaleMode.SCALE_1};
    }

    /**
     * Inserts where_ directly before node, first unlinking where_ if its next link is set. node
     * must already be linked, since node.previous is dereferenced; with A⇄node, linking X gives
     * A⇄X⇄node.
     */
    public static void linkBefore(LinkedNode where_, LinkedNode node, int unused) {
        if (where_.next != null) {
            where_.unlinkNode(-1856020986);
        }
        where_.next = node;
        // Must come before the next line, which overwrites node.previous with where_.
        where_.previous = node.previous;
        where_.next.previous = where_;
        where_.previous.next = where_;
    }

    /**
     * Scans the first friendCount chatOptions for a name equal ignoring case and returns the first
     * match, so with duplicates the lowest index wins. A null string or no match gives -1; an
     * entry with a null name never matches.
     */
    public static final int findIndexByName(String string, short unused) {
        if (string == null)
            return -1;
        for (int i = 0; i < 1592642939 * client.friendCount; i++) {
            if (string.equalsIgnoreCase(client.chatOptions[i].name))
                return i;
        }
        return -1;
    }

}
