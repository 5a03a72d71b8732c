/*
 * Formats dates as text with SimpleDateFormat on London time, reusing formatter instances from one
 * queue per language, and caches TimeZone lookups by zone id. Each format entry point ends in
 * formatWithPool or the identical formatInZone. Whichever runs first builds formatterPools. Each
 * call then polls a formatter or makes one, sets the pattern and zone, formats, and puts it back.
 * Zone getters go through a HashMap guarded by synchronizing on it. The class also holds script-op
 * helpers on ScriptState stacks, a session reset sequence and a minimap drawing routine.
 */
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DateFormatter {
    public static final long millisPerSecond = 1000L;

    /**
     * Zone id to TimeZone; every read and write synchronizes on this map. TimeZone.getTimeZone
     * returns GMT for an unknown id, and that GMT zone is cached under the unknown id.
     */
    static HashMap timeZoneCache = new HashMap();
    // One queue of reusable SimpleDateFormat instances per language
    static volatile Map formatterPools;

    static {
        // Runs at class load and puts the London zone into timeZoneCache; it must stay below the
        // timeZoneCache declaration, or the map would still be null here.
        Calendar.getInstance(getNamedTimeZone("Europe/London", -486296638));
    }

    /**
     * Same lookup as getNamedTimeZone, sharing its cache and lock.
     */
    static TimeZone getCachedTimeZone(String zoneId) {
        synchronized (timeZoneCache) {
            TimeZone timezone = (TimeZone) timeZoneCache.get(zoneId);
            if (timezone == null) {
                timezone = TimeZone.getTimeZone(zoneId);
                timeZoneCache.put(zoneId, timezone);
            }
            return timezone;
        }
    }

    /**
     * The day of the given time as text in the language with that index, in the date part of
     * the cookie pattern (for example "05-Mar-2011"), on London time.
     */
    public static String format(long millis, int languageIndex, int guard) {
        Language language = Language.getByIndex(languageIndex);
        // A null from getByIndex, for an index with no language, falls back to ENGLISH_DEFAULT.
        if (language == null) {
            language = Language.ENGLISH_DEFAULT;
        }
        return formatWithPool(new Date(millis), "dd-MMM-yyyy", getLondonTimeZone((byte) -35), language, guard);
    }

    /**
     * Formats with any pattern, always in English on London time.
     */
    public static String format(Date date, String pattern) {
        return formatWithPool(date, pattern, getLondonTimeZone((byte) -35),
                Language.ENGLISH_DEFAULT, 534747263);
    }

    static String formatWithPool(Date date, String pattern, TimeZone timezone,
                                 Language language, int guard) {
        // Every queue is added before the map is published, and the field is volatile, so other
        // threads see either null or the full map.
        if (formatterPools == null) {
            Map pools = new HashMap(7);
            Language[] languages = Language.getLanguagesFor(666212902);

            for (int index = 0; index < languages.length; ++index) {
                Language entry = languages[index];
                pools.put(entry, new ConcurrentLinkedQueue());
            }
            formatterPools = pools;
        }

        // language must be one of the keys from getLanguagesFor; otherwise the queue is null and
        // poll throws NullPointerException.
        ConcurrentLinkedQueue concurrentlinkedqueue = (ConcurrentLinkedQueue) formatterPools.get(language);
        SimpleDateFormat simpledateformat = (SimpleDateFormat) concurrentlinkedqueue.poll();

        // A new formatter takes the language's locale; a reused one keeps the locale it was built
        // with and only gets the new pattern, which is correct because each queue holds a single
        // language.
        if (simpledateformat == null) {
            simpledateformat = new SimpleDateFormat(pattern, language.getLocaleFor(-1371192695));
        } else {
            simpledateformat.applyPattern(pattern);
        }

        // The zone is set on every use because a reused formatter keeps whatever zone its last
        // caller set.
        simpledateformat.setTimeZone(timezone);
        String result = simpledateformat.format(date);
        // A formatter is only returned to the queue after it has formatted, so no two threads use
        // one instance at once. The queue ends up holding as many formatters as were ever out at
        // the same time.
        concurrentlinkedqueue.add(simpledateformat);

        return result;
    }

    /**
     * Like the other no-argument zone getters in this class, returns the cached London zone, the
     * same instance on each call.
     */
    static TimeZone getLondonTimeZone(byte guard) {
        return getNamedTimeZone("Europe/London", -1588892018);
    }

    /**
     * The check and the insert both happen under the lock, so TimeZone.getTimeZone runs once per
     * id.
     */
    static TimeZone getNamedTimeZone(String zoneId, int guard) {
        synchronized (timeZoneCache) {
            TimeZone timezone = (TimeZone) timeZoneCache.get(zoneId);
            if (timezone == null) {
                timezone = TimeZone.getTimeZone(zoneId);
                timeZoneCache.put(zoneId, timezone);
            }
            return timezone;
        }
    }

    static TimeZone getDefaultTimeZone() {
        return getNamedTimeZone("Europe/London", -572307082);
    }

    // Not instantiable
    DateFormatter() throws Throwable {
        throw new Error();
    }

    /**
     * Equivalent to format(Date, String): English on London time.
     */
    public static String formatWithDefaultZone(Date date, String pattern, int guard) {
        return formatWithPool(date, pattern, getLondonTimeZone((byte) 6),
                Language.ENGLISH_DEFAULT, -196475700);
    }

    static TimeZone getServerTimeZone() {
        return getNamedTimeZone("Europe/London", -474853088);
    }

    static TimeZone getGameTimeZone() {
        return getNamedTimeZone("Europe/London", -1646176157);
    }

    static TimeZone getUkTimeZone() {
        return getNamedTimeZone("Europe/London", -223020182);
    }

    /**
     * Same pooling as formatWithPool, with the caller's zone; both build formatterPools the same
     * way, so whichever runs first creates it.
     */
    static String formatInZone(Date date, String pattern, TimeZone timezone, Language language) {
        if (formatterPools == null) {
            Map pools = new HashMap(7);
            Language[] languages = Language.getLanguagesFor(-817325784);

            for (int index = 0; index < languages.length; ++index) {
                Language entry = languages[index];
                pools.put(entry, new ConcurrentLinkedQueue());
            }
            formatterPools = pools;
        }

        ConcurrentLinkedQueue concurrentlinkedqueue = (ConcurrentLinkedQueue) formatterPools.get(language);
        SimpleDateFormat simpledateformat = (SimpleDateFormat) concurrentlinkedqueue.poll();

        if (simpledateformat == null) {
            simpledateformat = new SimpleDateFormat(pattern, language.getLocaleFor(1707473998));
        } else {
            simpledateformat.applyPattern(pattern);
        }

        simpledateformat.setTimeZone(timezone);
        String result = simpledateformat.format(date);
        concurrentlinkedqueue.add(simpledateformat);

        return result;
    }

    /**
     * The widget group is read from Widget.widgetArrays after getLoadedComponent, so a group that
     * call loaded is already present. A null widget from a failed load is passed on unchanged.
     */
    static final void runComponentOp(ScriptState state, byte guard) {
        int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, 1157381930);
        WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
        ActiveOpExecutor.executeComponentOp(widget, widgetArray, state, (byte) -8);
    }

    /**
     * Writes 1 when client.activeFlag is set and 0 otherwise.
     */
    static final void pushClientFlag(ScriptState state, int guard) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] =
                client.activeFlag ? 1 : 0;
    }

    /**
     * Writes the current countSetting value onto the int stack.
     */
    static final void pushPlayerCount(ScriptState state, int guard) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] =
                PreferencesHolder.preferences.countSetting.getValue(-1436494024);
    }

    /**
     * Resets shared client state and reloads archives in a fixed order, then picks a follow-up
     * from the game state value. States 17, 7, 18, 0 and 2 go to 14, 11, 12, 6 and 13; 5 and 4
     * reload the world; 6 releases tracking records; any other state gets nothing further.
     */
    static void resetSessionState(int playerId, String name, boolean flag, byte guard) {
        SessionCleaner.reset((byte) 0);
        PacketWriter.resetClientState(2131626790);
        PacketWriter.resetWindowState(-1868703290);
        NamedNodeTable.initDisplay(playerId, name, flag, 1332566346);
        ResourceHolder.resourceManager.reset(-1358997331);
        ResourceHolder.resourceManager.attach(client.resourceProvider, -2123655837);
        ConnectionType.loadArchives(ScriptUtils.toolkit, 1702836395);
        WidgetActionType.loadModelArchive(ScriptUtils.toolkit, IndexLoader.spritesArchive, (short) 23465);
        SortableEntry.clearSharedCaches(874551825);
        ModeType.setEntries(SpriteCache.serialSprites, (byte) -119);
        ClickMode.resetFlags((byte) -82);
        SocketConnector.sendSettingsFlags((byte) 0);

        if ((client.gameState * 906940163) == 17) {
            ThreadedOutputBuffer.setGameState(14, 15779668);
        } else if ((906940163 * client.gameState) == 7) {
            ThreadedOutputBuffer.setGameState(11, 876029200);
        } else if (18 == (906940163 * client.gameState)) {
            ThreadedOutputBuffer.setGameState(12, 645618641);
        } else if ((906940163 * client.gameState) == 0) {
            ThreadedOutputBuffer.setGameState(6, -955585870);
        } else if ((5 == (906940163 * client.gameState)) || client.gameState * 906940163 == 4) {
            WorldLoader.reload((byte) 27);
        } else if (2 == client.gameState * 906940163) {
            ThreadedOutputBuffer.setGameState(13, -749228542);
        } else if ((906940163 * client.gameState) == 6) {
            TrackingRecordAccessor.releaseAll(false, 1872250594);
        }

    }

    /**
     * The widget rectangle is clipped and filled on every call, but the map is only drawn once the
     * load-progress value reaches 100.
     */
    static final void drawMinimapWidget(Canvas2 canvas, int x, int y, int width, int height, byte guard) {
        canvas.setClip(x, y, x + width, height + y);
        canvas.fillRect(x, y, width, height, -16777216, 1449550500);

        if (-1036903247 * WorldMapView.loadProgress >= 100) {
            float aspectRatio = (float) WorldMap.regionHeight / WorldMap.regionWidth;
            int scaledWidth = width;
            int scaledHeight = height;

            // Letterboxes the region inside the widget at its own aspect ratio. E.g. a 200 x 100
            // region (ratio 0.5) in a 300 x 300 widget: 0.5 < 1, so scaledHeight is 150, and y
            // moves down by 75 to centre it.
            if (aspectRatio < (float) height / width) {
                scaledHeight = (int) (aspectRatio * width);
            } else {
                scaledWidth = (int) (height / aspectRatio);
            }

            x += (width - scaledWidth) / 2;
            y += (height - scaledHeight) / 2;

            // Re-render the cached map sprite when the widget size changed
            if (Calendars.cachedMapSprite == null
                    || Calendars.cachedMapSprite.getWidth() != width
                    || Calendars.cachedMapSprite.getHeight() != height) {
                // The top edge is regionBaseY + regionHeight and the bottom is regionBaseY, so
                // larger tile y values draw higher up.
                WorldMap.setViewport(WorldMap.regionBaseX,
                        WorldMap.regionHeight + WorldMap.regionBaseY,
                        WorldMap.regionBaseX + WorldMap.regionWidth,
                        WorldMap.regionBaseY,
                        x, y, x + scaledWidth, y + scaledHeight);

                WorldMap.renderMap(canvas, true, true);
                Calendars.cachedMapSprite = canvas.copyToSprite(x, y, scaledWidth, scaledHeight, false);
            }

            Calendars.cachedMapSprite.draw(x, y);
            // Tile units become pixels as value * scaled size / region size; e.g. tile x 50 in a
            // 200-wide region drawn 300 wide lands 75 pixels from the left. The marker y is
            // measured up from the bottom edge, matching the flipped viewport.
            int playerMarkerWidth = scaledWidth * (ScriptOpHandler.sharedCounter * 1918014495) / WorldMap.regionWidth;
            int playerMarkerHeight = scaledHeight * (RenderBackend.activeCount * 730165177) / WorldMap.regionHeight;
            int playerMarkerX = -134027525 * OverviewX.activeX * scaledWidth / WorldMap.regionWidth + x;
            int playerMarkerY = y + scaledHeight - -1618105767 * ColourUtils.lastValue * scaledHeight / WorldMap.regionHeight - playerMarkerHeight;
            int playerMarkerColor = -1996554240;

            if (GameBuild.buildOne == client.gameConfig) {
                playerMarkerColor = -1996488705;
            }

            canvas.fillRectBlended(playerMarkerX, playerMarkerY, playerMarkerWidth, playerMarkerHeight, playerMarkerColor, 1);
            canvas.drawRectOutline(playerMarkerX, playerMarkerY, playerMarkerWidth, playerMarkerHeight, playerMarkerColor, 0);

            // Flash markers are drawn only while the FlashState count is positive.
            if ((FlashState.instanceCount * -762243315) > 0) {
                int alpha;

                // Alpha pulses up and down over the flash cycle
                if (FlashClock.flashTimer * -1761552127 > 50) {
                    alpha = 500 - FlashClock.flashTimer * -217826043;
                } else {
                    alpha = FlashClock.flashTimer * -217826043;
                }

                // Walks WorldMap.spriteList through its shared cursor, so the list must not be
                // changed during the loop.
                for (MapElement waypoint = (MapElement) WorldMap.spriteList.firstFromNext(1809017812);
                     waypoint != null;
                     waypoint = (MapElement) WorldMap.spriteList.stepCursorNext(-359856534)) {
                    ObjectDefinition4 iconDef = WorldMap.objectDefinitions.getDefinition(
                            waypoint.objectIndex * -243305725, -1700885390);

                    if (WorldMapView.isElementVisible(iconDef)) {
                        // A waypoint flashes when its object index equals flashTargetId, or
                        // failing that when flashGroupId is set (not -1) and equals its
                        // definition's contourHeight value. Either way it draws a 4 x 4 square
                        // centred on the point, with alpha in the top byte over 0xFFFF00.
                        if (waypoint.objectIndex * -243305725 == WorldMapView.flashTargetId * 1216616499) {
                            int waypointX = x + waypoint.tileX * -1842551841 * scaledWidth / WorldMap.regionWidth;
                            int waypointY = scaledHeight * (WorldMap.regionHeight - waypoint.tileY * -875033889) / WorldMap.regionHeight + y;
                            canvas.fillRect(waypointX - 2, waypointY - 2, 4, 4, alpha << 24 | 0xFFFF00, -1630314285);
                        } else if (-1985536355 * WorldMapView.flashGroupId != -1
                                && (WorldMapView.flashGroupId * -1985536355) == (iconDef.contourHeight * 1632374857)) {
                            int waypointX = x + scaledWidth * (-1842551841 * waypoint.tileX) / WorldMap.regionWidth;
                            int waypointY = y + scaledHeight * (WorldMap.regionHeight - -875033889 * waypoint.tileY) / WorldMap.regionHeight;
                            canvas.fillRect(waypointX - 2, waypointY - 2, 4, 4, alpha << 24 | 0xFFFF00, 1740327879);
                        }
                    }
                }
            }
        }
    }

    /**
     * Pops two longs. When the first-pushed one is <= the second, pc advances by the offset
     * stored in intData at the current pc; otherwise pc is left unchanged.
     */
    static final void branchIfLongLessEqual(ScriptState state, int guard) {
        state.longStackSize -= -1523363190;
        if (state.longStack[state.longStackSize * 317358477]
                <= state.longStack[1 + 317358477 * state.longStackSize]) {
            // The branch offset comes from intOperands at the current pc, so the target is
            // relative to this instruction.
            state.pc += state.intOperands[state.pc * -800229703] * 66826121;
        }
    }

}
