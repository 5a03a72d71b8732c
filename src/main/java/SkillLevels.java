/**
 * Keeps one skill's progression: a shared table of cumulative experience thresholds built once in
 * a static block, plus per-instance skill id, maximum level, visibility, current experience and
 * next-level experience. Numeric fields are stored multiplied by constants and converted back in
 * their getters. Level lookups scan the table up to the maximum level, and experience lookups
 * clamp a level and index the table. The "tenths" variants divide or multiply by 10 around those
 * lookups. The static helpers serve scripts and the client loop: they move values on a
 * ScriptState's stacks, remove a matching sound emitter at a tile, draw a loading bar or the world
 * map with debug text, and enqueue a menu entry.
 */
public class SkillLevels {

    /**
     * Entry k is the experience needed to reach level k + 2, so the 120 entries cover levels 2 to
     * 121.
     */
    static int[] xpTable = new int[120];
    int maxLevel;
    int xpValue;
    int nextLevelXp;
    int skillId;
    boolean visible;

    // cumulative experience thresholds for levels 2..121
    static {
        int total = 0;
        for (int index = 0; index < 120; index++) {
            int n = 1 + index;
            // Each step is truncated to int before it is added, and the quarter is taken of the
            // running total. For n = 1, 1 + 300 * 2^(1/7) ≈ 332.2 gives 332, so xpTable[0] = 83.
            // For n = 2, the step is 367, the total 699, and xpTable[1] = 174.
            int step = (int) (n + 300.0 * Math.pow(2.0, n / 7.0));
            total += step;
            xpTable[index] = total / 4;
        }
    }

    // ======================== xp -> level ========================
    public int levelForXp(int xp, byte i) {
        int level = 1;
        // Returns 1 plus the number of thresholds reached, never more than the converted maxLevel.
        // With maxLevel 99 and xp 100, 83 is reached but 174 is not, so the result is 2. Negative
        // xp, or a maxLevel of 1 or less, gives 1.
        int maxIdx = this.maxLevel * 400708771 - 1;
        for (int idx = 0; idx < maxIdx; idx++) {
            if (xp < xpTable[idx]) return level;
            level = 2 + idx;
        }
        return level;
    }

    public int levelForXpAlt(int xp) {
        int level = 1;
        // Same scan as levelForXp, without the unused byte argument.
        int maxIdx = this.maxLevel * 400708771 - 1;
        for (int idx = 0; idx < maxIdx; idx++) {
            if (xp < xpTable[idx]) return level;
            level = 2 + idx;
        }
        return level;
    }

    public int computeLevel(int xp) {
        int level = 1;
        // Same scan again; all three lookups must stay in step if the table or the cap changes.
        int maxIdx = this.maxLevel * 400708771 - 1;
        for (int idx = 0; idx < maxIdx; idx++) {
            if (xp < xpTable[idx]) return level;
            level = 2 + idx;
        }
        return level;
    }

    public int levelForTenths(int xp) {
        // Integer division truncates, so 839 becomes 83 and gives level 2, while 829 becomes 82
        // and stays at level 1.
        int tenths = xp / 10;
        return levelForXp(tenths, (byte) 12);
    }

    public int levelForTenthsAlt(int xp) {
        int tenths = xp / 10;
        return levelForXp(tenths, (byte) 12);
    }

    // ======================== level -> xp ========================
    int xpForLevel(int level, int i) {
        // The level is clamped to [0, converted maxLevel]. Levels 0 and 1 need no experience, and
        // level L reads entry L - 2, so level 2 returns 83. The table must therefore reach index
        // maxLevel - 2.
        if (level < 0) level = 0;
        if (level > 400708771 * maxLevel) level = maxLevel * 400708771;
        if (level < 2) return 0;
        return xpTable[level - 2];
    }

    int xpForLevelAlt(int level) {
        if (level < 0) level = 0;
        if (level > 400708771 * maxLevel) level = maxLevel * 400708771;
        if (level < 2) return 0;
        return xpTable[level - 2];
    }

    int xpForLevelRaw(int level) {
        if (level < 0) level = 0;
        if (level > 400708771 * maxLevel) level = maxLevel * 400708771;
        if (level < 2) return 0;
        return xpTable[level - 2];
    }

    int xpForLevelScaled(int level, int i) {
        // Ten times the threshold, the inverse of the tenths lookups; level 2 gives 830.
        return xpForLevel(level, -1320526064) * 10;
    }

    int xpForLevelTenths(int level) {
        return xpForLevel(level, 433139412) * 10;
    }

    // ======================== level helpers ========================
    public int levelForScaledXp(int xp, byte i) {
        int tenths = xp / 10;
        return levelForXp(tenths, (byte) 12);
    }

    // ======================== next level ========================
    public int getNextLevelXp(byte i) {
        // A converted value of -1 means there is no next level, which is what hasNextLevel tests.
        return nextLevelXp * 1290783031;
    }

    public boolean hasNextLevel() {
        return !(nextLevelXp * 1290783031 == -1);
    }

    public boolean hasNextLevelAlt(int i) {
        return !(nextLevelXp * 1290783031 == -1);
    }

    public int getNextLevelXpAlt() {
        return nextLevelXp * 1290783031;
    }

    // ======================== xp value ========================
    public int getXpValue(int i) {
        return xpValue * 236396677;
    }

    public int getXpValueAlt() {
        return xpValue * 236396677;
    }

    public int getXpValueRaw() {
        return xpValue * 236396677;
    }

    // ======================== skill id ========================
    int getSkillId() {
        return skillId * -1129372567;
    }

    int getSkillIdAlt(int i) {
        return skillId * -1129372567;
    }

    int getSkillIdInternal() {
        return skillId * -1129372567;
    }

    // ======================== visibility ========================
    public boolean isVisibleFlag(int i) {
        return visible;
    }

    public boolean isVisibleTwo() {
        return visible;
    }

    public boolean isVisibleThree() {
        return visible;
    }

    // ======================== initializer ========================
    SkillLevels(int skillId, int maxLevel, boolean visible, boolean unused, int xp) {
        this.skillId = skillId * -646403111;
        this.maxLevel = maxLevel * -727122165;
        this.visible = visible;
        if (visible) {
            this.xpValue = xp * -375400371;
            // The xp argument is passed as a level, so nextLevelXp holds ten times the threshold
            // for that level number. When the skill is not visible, fixed stored values are used
            // instead of any computation.
            this.nextLevelXp = xpForLevelScaled(xp, -2076628461) * 985414791;
        } else {
            this.xpValue = 375400371;
            this.nextLevelXp = -985414791;
        }
    }

    static final void pushSkillXp(ScriptState state, int i) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        // Uses the alternate frame when useAltFrame is set, then pushes the widget's converted
        // animLoopA as one int.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1322836133
                * (widget).animLoopA;
    }

    static final void pushSkillLevelOrText(ScriptState state, int i) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        // Pops the skill id and looks up its definition. It then pushes exactly one value: a
        // string param defaulting to def.name onto the object stack when isSolidFor holds,
        // otherwise an int param defaulting to the converted priority.
        int skill = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        ConfigDefinition2 def = (BaseObjectState.baseObjects.get(skill, (byte) -54));
        if (def.isSolidFor(2121954148)) {
            state.objectStack[(state.objectStackSize += 1803340247)
                    * -443336217 - 1] = widget.getParamString(skill, def.name, -1507541739);
        } else {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = widget
                    .getParamInt(skill, -162093731 * def.priority, -364648718);
        }
    }

    static final void pushCameraActive(ScriptState state, int i) {
        // Steps the stack back two entries; x is read at the new top and y at the one after it.
        state.intStackSize -= -1140365234;
        int x = state.intStack[state.intStackSize * 2028895127];
        int y = state.intStack[state.intStackSize * 2028895127 + 1];
        // Only in full-screen mode is the request prepared, and then 1 is pushed if a window frame
        // exists. Either branch pushes exactly one int, so the net stack change is minus one.
        if (FullScreenHelper.enabled) {
            LinkedNodeList2.prepareRequest(3, x, y, false, (byte) 20);
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (ClientWindow.frame
                    != null) ? 1 : 0;
        } else {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        }
    }

    public static void removeSceneObject(int plane, int x, int y, ConfigEntry2 config, short i) {
        SoundEmitter node = (SoundEmitter) SoundEmitter.locEffects
                .firstFromNext(2079418918);
        for (/**/; node != null; node = (SoundEmitter) SoundEmitter.locEffects
                .stepCursorNext(-1654013017)) {
            // A node matches on plane, on start coordinates equal to the tile shifted left by 9 (x
            // 3 gives 1536), and on config id. Only the first match is removed.
            if (plane != -1487623727 * node.plane || (x << 9) != -1844631615 * node.startX
                    || (y << 9) != -28239323 * node.startY || 1272725525
                            * config.id != (node.config).id * 1272725525) continue;
            if (node.voice != null) {
                // The voice is faded out and handed back before the node is unlinked, so the
                // mixer holds no voice for a removed node.
                node.voice.fadeOutOrStop(100, (byte) -112);
                Audio.audioManager.registerVoice(node.voice, (byte) 75);
                node.voice = null;
            }
            node.unlink((byte) 33);
            break;
        }
    }

    static void drawLoadingBar(Canvas2 canvas, ClientLoop loop, int x, int y, int width, int height,
            int i) {
        // Scene loading is stepped before the clip is set, on every call while progress is below
        // 100.
        if (-1036903247 * WorldMapView.loadProgress < 100) KeyPairCondition.loadSceneState(canvas, loop, -966312575);
        canvas.setClip(x, y, width + x, height + y);
        if (-1036903247 * WorldMapView.loadProgress < 100) {
            int barHeightOffset = 20;
            int centerX = x + width / 2;
            // With y 0 and height 100, centerY is 50 - 18 - 20 = 12 and the text baseline is 32.
            // The fill starts 2 px inside the 304-wide outline, at centerX - 150.
            int centerY = y + height / 2 - 18 - barHeightOffset;
            canvas.fillRect(x, y, width, height, -16777216, 0);
            canvas.drawRect(centerX - 152, centerY, 304, 34,
                    client.secondaryColors[client.colorIndex * 1257284591].getRGB(), 0);
            canvas.fillRect(centerX - 150, 2 + centerY, WorldMapView.loadProgress * 1184257555,
                    30,
                    client.primaryColors[client.colorIndex * 1257284591].getRGB(),
                    0);
            SpriteCache.textRenderer.drawCenteredRight(
                    ChatPropertySet.loadingMessage.translate(Language.currentLanguage, 350573366),
                    centerX, centerY + barHeightOffset,
                    client.tertiaryColors[1257284591 * client.colorIndex].getRGB(),
                    -1,
                    -691316475);
        } else {
            // The view spans width/zoom on each side of the scroll centre; width 800 at zoom 2
            // gives 400 either side. Top adds the half-height and bottom subtracts it, so top has
            // the larger map y. All four edges are shifted by the region base before setViewport.
            int left = 41630851 * MapViewX.scrollX - (int) (width / WorldMap.currentZoom);
            int top = (int) (height / WorldMap.currentZoom)
                    + -1404586693 * ConfigDecoder.counterB;
            int right = MapViewX.scrollX * 41630851
                    + (int) (width / WorldMap.currentZoom);
            int bottom = ConfigDecoder.counterB * -1404586693
                    - (int) (height / WorldMap.currentZoom);
            // The left and bottom edges and the full extents (twice the half sizes) are saved in
            // shared statics for other code to read.
            OverviewX.activeX = ((41630851 * MapViewX.scrollX
                    - (int) (width / WorldMap.currentZoom)) * 1303589939);
            ColourUtils.lastValue = ((-1404586693 * ConfigDecoder.counterB
                    - (int) (height / WorldMap.currentZoom)) * -1180238359);
            ScriptOpHandler.sharedCounter = (1954015199 * (int) (width * 2 / WorldMap.currentZoom));
            RenderBackend.activeCount = (int) (height * 2 / WorldMap.currentZoom)
                    * 1919936137;
            WorldMap.setViewport(left + WorldMap.regionBaseX,
                    WorldMap.regionBaseY + top, right + WorldMap.regionBaseX,
                    WorldMap.regionBaseY + bottom, x, y, x + width,
                    1 + (y + height));
            WorldMap.renderMap(canvas, !WorldMapView.settingFlagB,
                    !WorldMapView.settingFlagC);
            LinkedNodeList list = WorldMap.collectElements(canvas);
            WorldMapView.drawElements(canvas, list, 0, 0);
            // While instances remain, the timer ticks down; when its converted value reaches zero,
            // one instance is removed and the timer restarts.
            if ((FlashState.instanceCount * -762243315) > 0) {
                FlashClock.flashTimer -= -672127231;
                if (-1761552127 * FlashClock.flashTimer == 0) {
                    FlashState.instanceCount -= 102600645;
                    FlashClock.flashTimer = 1506753636;
                }
            }
            if (client.showDebugInfo) {
                int textX = width + x - 5;
                int textY = height + y - 8;
                DebugFonts.debugFont.drawRightAlignedSpaced(
                        ("Fps: " + 631308341 * (AppletClientBase.cyclesPerSecond) + " ("
                                + (-799445649
                                        * (AppletClientBase.smoothedFrameNanos))
                                + " ms)"),
                        textX, textY, 16776960, -1, 1197953925);
                textY -= 15;
                Runtime runtime = Runtime.getRuntime();
                // Used heap is totalMemory minus freeMemory, in KiB. Above 65536 (64 MiB) the line
                // turns from yellow 0xFFFF00 to red 0xFF0000, and each debug line sits 15 px above
                // the previous one.
                int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                int memColour = 16776960;
                if (usedKb > 65536) memColour = 16711680;
                DebugFonts.debugFont.drawRightAlignedSpaced(("Mem:" + usedKb + "k"), textX, textY,
                        memColour, -1, 1374321853);
                textY -= 15;
            }
        }
    }

    static void queueRequest(String firstText, String secondText, int type, int firstValue, int secondValue,
            long firstLong, int thirdValue, int fourthValue, boolean firstFlag,
            boolean secondFlag, long secondLong, boolean thirdFlag, byte i) {
        // Nothing is queued while the queue is locked or once the converted entry count reaches
        // 509. A type of -1 is replaced by the client's converted default before the entry is
        // built.
        if (!(ClientFlags.queueLocked)
                && ((-938768445 * ClientFlags.menuEntryCount) < 509)) {
            type = type == -1 ? client.defaultRequestType * 660854011 : type;
            MenuEntry message = new MenuEntry(firstText,
                    secondText, type,
                    firstValue, secondValue, firstLong,
                    thirdValue, fourthValue,
                    firstFlag, secondFlag,
                    secondLong, thirdFlag);
            Chat.enqueueRequest(message, 1822147844);
        }
    }
}
