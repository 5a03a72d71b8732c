/**
 * Loads definitions by id from one archive group, decodes them into ConfigDecoder objects and
 * keeps them in a NodeCache that every lookup and clearing method shares. Each of those methods
 * holds a lock on the cache or on the archive while it touches it. The model builders fetch a
 * definition and resolve each entry of its values array through a CollisionMapLoader into a
 * ModelSegment. They then combine the segments with the definition's own fields and the caller's
 * three tags into a Model2. Static helpers work on a ScriptState's int and object stacks, refresh
 * widget groups and place the camera from a target point, two angles and a zoom level.
 */
public class ModelLoader2 {
    /**
     * Built with 16 as its size argument; every access below is made inside a synchronized block
     * on this object, so callers on other threads see one consistent cache.
     */
    NodeCache cache = new NodeCache(16);
    /**
     * Source of the encoded definitions; each read from it is made under a lock on this object,
     * separate from the cache lock.
     */
    Archive archive;
    public static int sequence;

    public ModelLoader2(GameBuild gameBuild, Language language, Archive archive) {
        this.archive = archive;
        // Preloads the group chosen by the current ShiftLevel, which is the same group that
        // getDefinition and fetchDefinition later read files from.
        this.archive.preloadGroup(-1784645805 * ShiftLevel.current.value, -1328716783);
    }

    // Cached lookup; decodes the definition from the archive on a miss.
    ConfigDecoder getDefinition(int id, short unused) {
        // The cache lock is released before the archive is read. Two threads that miss on the same
        // id may therefore both decode it and both call store.
        ConfigDecoder configDecoder;
        synchronized (cache) {
            configDecoder = (ConfigDecoder) cache.get(id);
        }
        if (configDecoder != null) {
            return configDecoder;
        }
        byte[] bytes;
        synchronized (archive) {
            bytes = archive.getFile(-1784645805 * ShiftLevel.current.value, id, 1953882553);
        }
        configDecoder = new ConfigDecoder();
        // A missing file still produces an empty ConfigDecoder, and that object is cached like a
        // decoded one. Later lookups for the id return it without reading the archive again.
        if (bytes != null) {
            configDecoder.readOpcodesUntilEnd(new PacketBuffer(bytes), -656519854);
        }
        synchronized (cache) {
            cache.store(configDecoder, id);
        }
        return configDecoder;
    }

    public void clear(int unused) {
        synchronized (cache) {
            cache.clearAll(503818256);
        }
    }

    public void remove(int id, int unused) {
        synchronized (cache) {
            cache.expireStale(id, -2074478860);
        }
    }

    public void clearSoft(byte unused) {
        synchronized (cache) {
            cache.clearUnused((byte) 1);
        }
    }

    /**
     * Follows the same path as getDefinition: cache check, locked archive read from the current
     * ShiftLevel group, decode, then store under the same id.
     */
    ConfigDecoder fetchDefinition(int id) {
        ConfigDecoder configDecoder;
        synchronized (cache) {
            configDecoder = (ConfigDecoder) cache.get(id);
        }
        if (configDecoder != null) {
            return configDecoder;
        }
        byte[] bytes;
        synchronized (archive) {
            bytes = archive.getFile(-1784645805 * ShiftLevel.current.value, id, 1961855183);
        }
        configDecoder = new ConfigDecoder();
        if (bytes != null) {
            configDecoder.readOpcodesUntilEnd(new PacketBuffer(bytes), 444617613);
        }
        synchronized (cache) {
            cache.store(configDecoder, id);
        }
        return configDecoder;
    }

    /**
     * With a null values array the Model2 receives a null segment array. Otherwise one segment is
     * built per entry, in the same order; a values array of length 3 yields segments 0 to 2 from
     * the three definitions it references.
     */
    public Model2 createModel(int id, int tagX, int tagY, int tagZ, CollisionMapLoader collisionMapLoader) {
        ModelSegment[] modelSegments = null;
        ConfigDecoder configDecoder = getDefinition(id, (short) 256);
        if (configDecoder.values != null) {
            modelSegments = new ModelSegment[configDecoder.values.length];
            for (int i = 0; i < modelSegments.length; i++) {
                // Each value is an id looked up through the CollisionMapLoader. The definition
                // found supplies the ambient light, colour, sizes, model id, scale, flag and
                // offsets of the segment.
                ConfigDecoder2 configDecoder2 = collisionMapLoader.getDefinitionWithFlag(configDecoder.values[i], (byte) -80);
                modelSegments[i] = new ModelSegment(1761051651 * configDecoder2.ambientLight, 339024611 * configDecoder2.colour,
                        -801368239 * configDecoder2.sizeX, -1705089411 * configDecoder2.sizeY, configDecoder2.sizeZ * 2108477953,
                        2131015483 * configDecoder2.modelId, configDecoder2.scale * -1450682807, configDecoder2.hasFlag,
                        configDecoder2.offsetX * -780616139, configDecoder2.offsetY * 1031658741, -1643406735 * configDecoder2.offsetZ);
            }
        }
        // tagX, tagY and tagZ pass straight through to the Model2; variant, threshold, type and
        // weight come from the definition.
        return new Model2(configDecoder.variant * -1282271731, modelSegments, configDecoder.threshold * 860127843, tagX, tagY,
                tagZ, configDecoder.type, 625502729 * configDecoder.weight);
    }

    /**
     * Builds the Model2 the same way as createModel; only the byte handed to getDefinitionWithFlag
     * differs, and the tag argument is not read.
     */
    public Model2 createModelWithTag(int id, int tagX, int tagY, int tagZ, CollisionMapLoader collisionMapLoader, int tag) {
        ModelSegment[] modelSegments = null;
        ConfigDecoder configDecoder = getDefinition(id, (short) 256);
        if (configDecoder.values != null) {
            modelSegments = new ModelSegment[configDecoder.values.length];
            for (int i = 0; i < modelSegments.length; i++) {
                ConfigDecoder2 configDecoder2 = collisionMapLoader.getDefinitionWithFlag(configDecoder.values[i], (byte) -1);
                modelSegments[i] = new ModelSegment(1761051651 * configDecoder2.ambientLight, 339024611 * configDecoder2.colour,
                        -801368239 * configDecoder2.sizeX, -1705089411 * configDecoder2.sizeY, configDecoder2.sizeZ * 2108477953,
                        2131015483 * configDecoder2.modelId, configDecoder2.scale * -1450682807, configDecoder2.hasFlag,
                        configDecoder2.offsetX * -780616139, configDecoder2.offsetY * 1031658741, -1643406735 * configDecoder2.offsetZ);
            }
        }
        return new Model2(configDecoder.variant * -1282271731, modelSegments, configDecoder.threshold * 860127843, tagX, tagY,
                tagZ, configDecoder.type, 625502729 * configDecoder.weight);
    }

    /**
     * Same construction as createModel, with a different byte passed to getDefinitionWithFlag.
     */
    public Model2 createModelCopy(int id, int tagX, int tagY, int tagZ, CollisionMapLoader collisionMapLoader) {
        ModelSegment[] modelSegments = null;
        ConfigDecoder configDecoder = getDefinition(id, (short) 256);
        if (configDecoder.values != null) {
            modelSegments = new ModelSegment[configDecoder.values.length];
            for (int i = 0; i < modelSegments.length; i++) {
                ConfigDecoder2 configDecoder2 = collisionMapLoader.getDefinitionWithFlag(configDecoder.values[i], (byte) -27);
                modelSegments[i] = new ModelSegment(1761051651 * configDecoder2.ambientLight, 339024611 * configDecoder2.colour,
                        -801368239 * configDecoder2.sizeX, -1705089411 * configDecoder2.sizeY, configDecoder2.sizeZ * 2108477953,
                        2131015483 * configDecoder2.modelId, configDecoder2.scale * -1450682807, configDecoder2.hasFlag,
                        configDecoder2.offsetX * -780616139, configDecoder2.offsetY * 1031658741, -1643406735 * configDecoder2.offsetZ);
            }
        }
        return new Model2(configDecoder.variant * -1282271731, modelSegments, configDecoder.threshold * 860127843, tagX, tagY,
                tagZ, configDecoder.type, 625502729 * configDecoder.weight);
    }

    /**
     * Same construction as createModel, with a different byte passed to getDefinitionWithFlag.
     */
    public Model2 createModelAlt(int id, int tagX, int tagY, int tagZ, CollisionMapLoader collisionMapLoader) {
        ModelSegment[] modelSegments = null;
        ConfigDecoder configDecoder = getDefinition(id, (short) 256);
        if (configDecoder.values != null) {
            modelSegments = new ModelSegment[configDecoder.values.length];
            for (int i = 0; i < modelSegments.length; i++) {
                ConfigDecoder2 configDecoder2 = collisionMapLoader.getDefinitionWithFlag(configDecoder.values[i], (byte) 66);
                modelSegments[i] = new ModelSegment(1761051651 * configDecoder2.ambientLight, 339024611 * configDecoder2.colour,
                        -801368239 * configDecoder2.sizeX, -1705089411 * configDecoder2.sizeY, configDecoder2.sizeZ * 2108477953,
                        2131015483 * configDecoder2.modelId, configDecoder2.scale * -1450682807, configDecoder2.hasFlag,
                        configDecoder2.offsetX * -780616139, configDecoder2.offsetY * 1031658741, -1643406735 * configDecoder2.offsetZ);
            }
        }
        return new Model2(configDecoder.variant * -1282271731, modelSegments, configDecoder.threshold * 860127843, tagX, tagY,
                tagZ, configDecoder.type, 625502729 * configDecoder.weight);
    }

    /**
     * clearAll, clearLocal, clearRecent and clearOld, like clear above, differ only in the int
     * passed to NodeCache.clearAll.
     */
    public void clearAll() {
        synchronized (cache) {
            cache.clearAll(-222141269);
        }
    }

    public void clearLocal() {
        synchronized (cache) {
            cache.clearAll(-1997174266);
        }
    }

    public void clearRecent() {
        synchronized (cache) {
            cache.clearAll(359069122);
        }
    }

    public void clearOld() {
        synchronized (cache) {
            cache.clearAll(-836877552);
        }
    }

    public void clearSoftAll() {
        synchronized (cache) {
            cache.clearUnused((byte) 1);
        }
    }

    /**
     * removeEntry, removeEntryAlt and removeEntryOld, like remove above, differ only in the int
     * passed with the id to expireStale.
     */
    public void removeEntry(int id) {
        synchronized (cache) {
            cache.expireStale(id, 1964917777);
        }
    }

    public void removeEntryAlt(int id) {
        synchronized (cache) {
            cache.expireStale(id, -1051934914);
        }
    }

    public void removeEntryOld(int id) {
        synchronized (cache) {
            cache.expireStale(id, -1859415714);
        }
    }

    public void clearSoftOld() {
        synchronized (cache) {
            cache.clearUnused((byte) 1);
        }
    }

    /**
     * Nothing happens for id -1 or when SceneLocation.loadCacheEntry returns false. Otherwise the
     * widgets of group id are handed to SessionState.queueObjectUpdates.
     */
    public static void refreshComponentList(int id, int[] ids, byte mode) {
        if (id != -1 && SceneLocation.loadCacheEntry(id, ids, -1297350515)) {
            Widget[] widgets = Widget.widgetArrays[id].widgets;
            SessionState.queueObjectUpdates(widgets, (byte) 45);
        }
    }

    static final void executeWidgetOp(ScriptState scriptState, int unused) {
        // The widget id read from the int stack carries its group in the bits above the low 16.
        // That group selects the WidgetArray passed on together with the component.
        int widgetId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, 299445111);
        WidgetArray widgetArray = Widget.widgetArrays[widgetId >> 16];
        ConfigCache.runSetWidgetRect(widget, widgetArray, scriptState, (byte) 26);
    }

    static final void updateCameraShake(int x, int y, int z, int yaw, int pitch, int amplitude, int zoomLevel, int unused) {
        // zoomLevel is shifted down by 334 and clamped to 0..100, giving a percentage into the
        // zoom range. For example, 384 gives 50, and anything at or below 334 gives 0.
        int clamped = zoomLevel - 334;
        if (clamped < 0) {
            clamped = 0;
        } else if (clamped > 100) {
            clamped = 100;
        }
        // Scale the distance by the zoom, interpolated between the minimum and maximum.
        int scaledAmplitude = client.minZoom + (client.maxZoom - client.minZoom) * clamped / 100;
        // The product keeps 8 fractional bits: with scaledAmplitude 256 the amplitude is
        // unchanged, and with 512 it doubles.
        amplitude = amplitude * scaledAmplitude >> 8;
        // After the mask the index lies in 0..16383, and subtracting from 16384 reverses the
        // angle's direction. An angle of 0 maps to index 0, which skips its rotation below.
        int yawIndex = 16384 - yaw & 0x3fff;
        int pitchIndex = 16384 - pitch & 0x3fff;
        int offsetX = 0;
        int offsetY = 0;
        // Starts from a vector of length amplitude along z and rotates it first by yaw, then by
        // pitch. Each shift by 14 undoes the fixed-point scale of the trig tables.
        int offsetZ = amplitude;
        if (yawIndex != 0) {
            offsetY = -offsetZ * TrigTables.sinTable[yawIndex] >> 14;
            offsetZ = TrigTables.cosTable[yawIndex] * offsetZ >> 14;
        }
        if (pitchIndex != 0) {
            offsetX = offsetZ * TrigTables.sinTable[pitchIndex] >> 14;
            offsetZ = TrigTables.cosTable[pitchIndex] * offsetZ >> 14;
        }
        // The camera is placed at the target point minus the rotated offset. For example, with
        // both angles 0 it ends up amplitude units back along z from the target.
        CameraState.currentX = 1382689505 * (x - offsetX);
        SpriteTransform.cacheLoadState = -542685085 * (y - offsetY);
        CameraState.currentY = 266608239 * (z - offsetZ);
        CameraState.pitch = -2000712423 * yaw;
        CollisionHelper.instanceCounter = pitch * -1537205343;
        PendingRequestPump.pendingCount = 0;
    }

    static final void closeInterfaces(ScriptState scriptState, byte unused) {
        // The value taken from the int stack goes to applySetting together with the preferences'
        // own requestQueue. The output buffer is then flushed and the save file written before
        // input handling is turned back on.
        PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.requestQueue,
                scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127], -303406217);
        client.outputBuffer.flush((byte) 40);
        TaggedTextRenderer.writeSaveFile(1338164479);
        client.ignoreInput = false;
    }

    static final void setComponentTextFormatted(Widget widget, WidgetArray widgetArray, ScriptState scriptState, int unused) {
        // If popIntArray returns a result for this string, its last character is dropped. The
        // shortened string is then used to read the remaining script arguments.
        String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];
        if (ProgressBarRenderer.popIntArray(string, scriptState, -997819825) != null) {
            string = string.substring(0, string.length() - 1);
        }
        widget.scriptArguments = PlatformSettings.popScriptArguments(string, scriptState, (byte) 4);
        widget.needsRefresh = true;
    }

    static final void pushActiveInfo(ScriptState scriptState, int unused) {
        // Pushes eight values in a fixed order: int, int, string, int, string, int, int, string.
        // Both branches push the same kinds in the same order, so the stack layout a script sees
        // never depends on whether an entry exists.
        ListItem activeItem = ScriptOpcode.getCachedConfigEntry((byte) 0);
        if (activeItem != null) {
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = activeItem.count
                    * 1231124743;
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = activeItem.flags
                    * -1255580091;
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = activeItem.name;
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = activeItem.getDisplayValue((short) -9607);
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = activeItem.getLabel((byte) 26);
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = -967031695
                    * activeItem.state;
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = activeItem.level
                    * -461089027;
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = activeItem.description;
        } else {
            // A -1 in the first int slot is the only marker of a missing entry; the other slots
            // hold 0 or an empty string.
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = -1;
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = "";
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = "";
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 0;
            scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = "";
        }
    }

    static final void pushQueryResult(ScriptState scriptState, int unused) {
        // Replaces the item id on the int stack with the status code that itemLookup returns for
        // it, leaving the stack depth unchanged.
        int itemId = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.itemLookup.getStatusCode(itemId,
                (byte) -33);
    }
}
