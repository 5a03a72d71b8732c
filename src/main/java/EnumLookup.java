/*
 * Static helpers around Identifiable lookups and several client routines. The findEnumByCode
 * methods build a map from each constant's getId value to the constant on the first call for an
 * enum class. They store that map in enumCache and answer later calls from it, all under a lock on
 * that cache; findByCode and findByCodeAlt scan an array instead. processPendingRequests advances
 * each pending spawn's stream and starts its audio once. The script handlers pop from or push onto
 * a ScriptState int stack, and getScaleFormat picks a font from the world map zoom.
 */
import java.util.HashMap;
import java.util.Map;

public class EnumLookup {
    /**
     * Maps an enum Class to its id-to-constant HashMap; each method here reads and fills it only
     * inside synchronized(enumCache), so a map is built once and never read half-filled.
     */
    static Map enumCache = new HashMap();
    static EntityNode entityHolder;
    static CacheEntry cachedEntry;
    /**
     * The menu's top entry, the one a plain click runs and the hover text names.
     */
    static MenuEntry topMenuEntry;

    /**
     * Returns the constant of enumClass whose getId equals id, or null when none does. The first
     * call for a class builds its map and later calls reuse it, so the constants' ids must not
     * change after that. If enumClass is not an enum, getEnumConstants returns null and the loop
     * throws NullPointerException.
     */
    public static Identifiable findEnumByCode(Class enumClass, int id) {
        synchronized(enumCache) {
            Map map = (Map)enumCache.get(enumClass);
            if (map == null) {
                map = new HashMap();
                Identifiable[] constants = (Identifiable[])enumClass.getEnumConstants();

                for (int index = 0; index < constants.length; ++index) {
                    Identifiable constant = constants[index];
                    // The int key is boxed to Integer; if two constants share an id, the later one
                    // in declaration order replaces the earlier.
                    map.put(constant.getId(-1095463309), constant);
                }

                enumCache.put(enumClass, map);
            }

            // id is boxed as well, so the lookup matches keys by Integer equality.
            return (Identifiable)map.get(id);
        }
    }

    /**
     * Same as findEnumByCode except for the argument passed to getId; all the variants share
     * enumCache, so whichever runs first for a class builds the map the others then read.
     */
    public static Identifiable findEnumByCodeB(Class enumClass, int id) {
        synchronized(enumCache) {
            Map map = (Map)enumCache.get(enumClass);
            if (map == null) {
                map = new HashMap();
                Identifiable[] constants = (Identifiable[])enumClass.getEnumConstants();

                for (int index = 0; index < constants.length; ++index) {
                    Identifiable constant = constants[index];
                    map.put(constant.getId(499415444), constant);
                }

                enumCache.put(enumClass, map);
            }

            return (Identifiable)map.get(id);
        }
    }

    /**
     * Same cached lookup as findEnumByCode, sharing its per-class map.
     */
    public static Identifiable findEnumByCodeC(Class enumClass, int id) {
        synchronized(enumCache) {
            Map map = (Map)enumCache.get(enumClass);
            if (map == null) {
                map = new HashMap();
                Identifiable[] constants = (Identifiable[])enumClass.getEnumConstants();

                for (int index = 0; index < constants.length; ++index) {
                    Identifiable constant = constants[index];
                    map.put(constant.getId(-666063677), constant);
                }

                enumCache.put(enumClass, map);
            }

            return (Identifiable)map.get(id);
        }
    }

    /**
     * Same cached lookup as findEnumByCode, sharing its per-class map.
     */
    public static Identifiable findEnumByCodeD(Class enumClass, int id) {
        synchronized(enumCache) {
            Map map = (Map)enumCache.get(enumClass);
            if (map == null) {
                map = new HashMap();
                Identifiable[] constants = (Identifiable[])enumClass.getEnumConstants();

                for (int index = 0; index < constants.length; ++index) {
                    Identifiable constant = constants[index];
                    map.put(constant.getId(-1203061999), constant);
                }

                enumCache.put(enumClass, map);
            }

            return (Identifiable)map.get(id);
        }
    }

    /**
     * Same cached lookup as findEnumByCode, sharing its per-class map.
     */
    public static Identifiable findEnumByCodeE(Class enumClass, int id) {
        synchronized(enumCache) {
            Map map = (Map)enumCache.get(enumClass);
            if (map == null) {
                map = new HashMap();
                Identifiable[] constants = (Identifiable[])enumClass.getEnumConstants();

                for (int index = 0; index < constants.length; ++index) {
                    Identifiable constant = constants[index];
                    map.put(constant.getId(-1681136589), constant);
                }

                enumCache.put(enumClass, map);
            }

            return (Identifiable)map.get(id);
        }
    }

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    EnumLookup() throws Throwable {
        throw new Error();
    }

    /**
     * Linear scan returning the first element whose getId equals id, or null when the array is
     * empty or has no match; nothing is cached, so each call costs one pass over values.
     */
    public static Identifiable findByCode(Identifiable[] values, int id) {
        Identifiable[] candidates = values;

        for (int index = 0; index < candidates.length; ++index) {
            Identifiable candidate = candidates[index];
            if (id == candidate.getId(-965095434)) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * Same scan as findByCode; only the getId argument differs.
     */
    public static Identifiable findByCodeAlt(Identifiable[] values, int id) {
        Identifiable[] candidates = values;

        for (int index = 0; index < candidates.length; ++index) {
            Identifiable candidate = candidates[index];
            if (id == candidate.getId(466372485)) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * Walks every node in TemporaryLocManager.spawns. A drained stream removes its spawn;
     * otherwise the stream prefetches and processes blocks. A failure there is reported with the
     * start time as text, the spawn is removed, and continue skips the audio step. A request whose
     * Vorbis stream or queue is still null is retried on the next call.
     */
    public static void processPendingRequests(byte unused) {
        for (SpawnNode request = (SpawnNode)TemporaryLocManager.spawns.startNodeScan(-1605012728
        ); request != null; request = (SpawnNode)TemporaryLocManager.spawns.nextNodeInBuckets(-1641458918)) {
            if (request.stream.isDrained(1771369823)) {
                SpawnRemover.removeSpawnAt(request.startTime * 327605167, 1518584285);
            } else {
                request.stream.prefetchBlocks((byte)84);

                try {
                    request.stream.processStreamsWithSkip((byte)26);
                } catch (Exception exception) {
                    FullScreenHelper.reportError("" + 327605167 * request.startTime, exception, 1180604739);
                    SpawnRemover.removeSpawnAt(327605167 * request.startTime, -1053219628);
                    continue;
                }

                // Checking both flags keeps a paused request from starting and a started one from
                // starting twice, since audioQueued is set only after queue.start.
                if (!request.audioQueued && !request.paused) {
                    VorbisDecoder result = request.stream.getVorbisStream((byte)-52);
                    if (result != null) {
                        AudioQueue queue = result.getAudioQueue((byte)-37);
                        if (queue != null) {
                            queue.start(request.delay * -2044314655, -1528449385);
                            request.audioQueued = true;
                        }
                    }
                }
            }
        }

    }

    /**
     * value & -value keeps only the lowest set bit, so the two are equal only when at most one bit
     * is set: 8 & -8 is 8, giving true, while 12 & -12 is 4, giving false. Zero and
     * Integer.MIN_VALUE also return true.
     */
    public static boolean isPowerOfTwo(int value, int unused) {
        if (value == (value & -value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pushes the selected widget's definitionId, or -1 when client.selectedWidget is null, by
     * growing intStackSize first and writing just below it.
     */
    static final void pushCurrentWidgetIndex(ScriptState state, int unused) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.selectedWidget == null ? -1 : client.selectedWidget.definitionId * -1206620715;
    }

    /**
     * Reads the region fields first and then two ints from readIntLeB as the X and Y offsets, so
     * the stream must hold them in that order. The result is a BoxRenderable carrying the region's
     * fields plus both offsets.
     */
    public static MapRegionData readMapRegionInfo(PacketBuffer stream, int unused) {
        MapRegionData regionInfo = Actor.readMapRegionData(stream, (short)27389);
        int offsetX = stream.readIntLeB(1097722201);
        int offsetY = stream.readIntLeB(1097722201);
        return new BoxRenderable(regionInfo.objectType, regionInfo.justification, 1692985189 * regionInfo.value1, -1643264885 * regionInfo.value2, regionInfo.width * -1625577375, -827947683 * regionInfo.height, regionInfo.value5 * -172735191, regionInfo.value6 * -1299627293, regionInfo.value7 * 3864871, offsetX, offsetY);
    }

    /**
     * Chooses a font by index 0, 1 or 2 and by WorldMap.currentZoom, which must be exactly 3, 4 or
     * 6, or at least 8. For example, index 1 at zoom 6 gives ComponentOpener.font; a zoom such as
     * 5 or 7, or any other index, falls through to null.
     */
    static Font2 getScaleFormat(int index, byte unused) {
        if (index == 0) {
            // 3.0 is exact as both float and double, so widening the zoom gives the same result as
            // the float tests below.
            if (3.0D == (double) WorldMap.currentZoom) {
                return ScriptOps.font;
            }

            if (WorldMap.currentZoom == 4.0F) {
                return WorldMapView.smallFont;
            }

            if (WorldMap.currentZoom == 6.0F) {
                return ScaleMode.font;
            }

            if (WorldMap.currentZoom >= 8.0F) {
                return TimeClock.font;
            }
        } else if (1 == index) {
            if (WorldMap.currentZoom == 3.0F) {
                return ScaleMode.font;
            }

            if (4.0F == WorldMap.currentZoom) {
                return TimeClock.font;
            }

            if (WorldMap.currentZoom == 6.0F) {
                return ComponentOpener.font;
            }

            if (WorldMap.currentZoom >= 8.0F) {
                return ParticleEmitter.font;
            }
        } else if (2 == index) {
            if (WorldMap.currentZoom == 3.0F) {
                return ComponentOpener.font;
            }

            if (WorldMap.currentZoom == 4.0F) {
                return ParticleEmitter.font;
            }

            if (WorldMap.currentZoom == 6.0F) {
                return SortKey.font;
            }

            if (WorldMap.currentZoom >= 8.0F) {
                return WorldMapView.giantFont;
            }
        }

        return null;
    }

    /**
     * Takes the widget and widget array from altFrame when useAltFrame is set, else from frame,
     * and runs the component script for them with true and 0.
     */
    static final void runScriptOpWithFlag(ScriptState state, int unused) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        WidgetArray widgetArray = frame.widgetArray;
        CacheManager.runComponentScript(widget, widgetArray, true, 0, state, -774065592);
    }
}
