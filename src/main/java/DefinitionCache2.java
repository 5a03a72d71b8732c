/**
 * Serves ObjectDefinition3 entries by id from an archive and keeps decoded entries in a NodeCache.
 * It also holds static script handlers and packet writers. A lookup checks the cache first. On a
 * miss it fetches the raw file from the archive, decodes it, links it back to this cache and
 * stores it, locking each resource on its own and never nesting the locks. The upkeep methods lock
 * objectCache and then imageCache, one after the other. The static methods work on script stacks,
 * client preferences, outgoing packets and global stores, not on an instance.
 */
public class DefinitionCache2 {
    Archive secondaryArchive;
    NodeCache objectCache;
    Archive archive;
    /**
     * Built with size 20, against 64 for objectCache; it is expired and cleared together with
     * objectCache.
     */
    NodeCache imageCache = new NodeCache(20);
    static Archive staticArchive;

    public DefinitionCache2(GameBuild gameBuild, Language language, Archive archive, Archive secondaryArchive) {
        this.objectCache = new NodeCache(64);
        this.secondaryArchive = secondaryArchive;
        this.archive = archive;
        // Prefetches with the same group expression that the lookup methods pass to getFile, so
        // later misses read a group that was already requested.
        this.archive.prefetch(ShiftLevel.DEFAULT.value * -1784645805, 947679335);
    }

    public void invalidate(int age) {
        // The two locks are taken one at a time, so another thread can see objectCache expired
        // while imageCache is not yet. invalidateSlot, remove and touchEntry do exactly the same
        // as this method.
        synchronized (this.objectCache) {
            this.objectCache.expireStale(age, 314530308);
        }

        synchronized (this.imageCache) {
            this.imageCache.expireStale(age, -1067237087);
        }

    }

    public void clearAll(byte unused) {
        // Calls clearUnused with 1 on both caches, not NodeCache.clearAll; resetCaches and
        // resetAllCaches are identical.
        synchronized (this.objectCache) {
            this.objectCache.clearUnused((byte) 1);
        }

        synchronized (this.imageCache) {
            this.imageCache.clearUnused((byte) 1);
        }

    }

    public void invalidateSlot(int age, int unused) {
        synchronized (this.objectCache) {
            this.objectCache.expireStale(age, 731381618);
        }

        synchronized (this.imageCache) {
            this.imageCache.expireStale(age, 879134597);
        }

    }

    public void remove(int age) {
        synchronized (this.objectCache) {
            this.objectCache.expireStale(age, -1587267463);
        }

        synchronized (this.imageCache) {
            this.imageCache.expireStale(age, 1494661532);
        }

    }

    public ObjectDefinition3 getDefinition(int id) {
        ObjectDefinition3 definition;
        // The lock is held only for the lookup. The archive read and the decoding below run
        // without the cache lock, so other threads can use the cache meanwhile.
        synchronized (this.objectCache) {
            definition = (ObjectDefinition3)this.objectCache.get(id);
        }

        if (definition != null) {
            return definition;
        } else {
            byte[] data;
            synchronized (this.archive) {
                data = this.archive.getFile(-1784645805 * ShiftLevel.DEFAULT.value, id, 2008968216);
            }

            // When the archive has no file for the id, data is null and an undecoded definition is
            // still built and cached. Later lookups of that id then return it without reading the
            // archive.
            definition = new ObjectDefinition3();
            // Every returned definition refers back to this cache, whether it was decoded or not.
            definition.definitionCache = this;
            if (data != null) {
                definition.readOpcodes(new PacketBuffer(data), -2101764767);
            }

            // Two threads that miss the same id each build and store their own definition, and
            // each returns its own.
            synchronized (this.objectCache) {
                this.objectCache.store(definition, id);
                return definition;
            }
        }
    }

    public ObjectDefinition3 getDefinitionLazy(int id) {
        ObjectDefinition3 definition;
        // Identical to getDefinition: cache check, archive read on a miss, decode, store.
        synchronized (this.objectCache) {
            definition = (ObjectDefinition3)this.objectCache.get(id);
        }

        if (definition != null) {
            return definition;
        } else {
            byte[] data;
            synchronized (this.archive) {
                data = this.archive.getFile(-1784645805 * ShiftLevel.DEFAULT.value, id, 2121010562);
            }

            definition = new ObjectDefinition3();
            definition.definitionCache = this;
            if (data != null) {
                definition.readOpcodes(new PacketBuffer(data), -1986744723);
            }

            synchronized (this.objectCache) {
                this.objectCache.store(definition, id);
                return definition;
            }
        }
    }

    public void clearEntries() {
        synchronized (this.objectCache) {
            // Calls NodeCache.clearAll on both caches; clearAllEntries and flush do the same.
            this.objectCache.clearAll(-1510219730);
        }

        synchronized (this.imageCache) {
            this.imageCache.clearAll(-182721580);
        }

    }

    public void clearAllEntries() {
        synchronized (this.objectCache) {
            this.objectCache.clearAll(294782313);
        }

        synchronized (this.imageCache) {
            this.imageCache.clearAll(-1313049337);
        }

    }

    public ObjectDefinition3 getDefinitionForSlot(int id, int unused) {
        ObjectDefinition3 definition;
        synchronized (this.objectCache) {
            // Identical to getDefinition; the int argument is ignored.
            definition = (ObjectDefinition3)this.objectCache.get(id);
        }

        if (definition != null) {
            return definition;
        } else {
            byte[] data;
            synchronized (this.archive) {
                data = this.archive.getFile(-1784645805 * ShiftLevel.DEFAULT.value, id, 2076705229);
            }

            definition = new ObjectDefinition3();
            definition.definitionCache = this;
            if (data != null) {
                definition.readOpcodes(new PacketBuffer(data), -2022104591);
            }

            synchronized (this.objectCache) {
                this.objectCache.store(definition, id);
                return definition;
            }
        }
    }

    public void flush(int unused) {
        synchronized (this.objectCache) {
            this.objectCache.clearAll(-1344928817);
        }

        synchronized (this.imageCache) {
            this.imageCache.clearAll(-2115306083);
        }

    }

    public void touchEntry(int age) {
        synchronized (this.objectCache) {
            this.objectCache.expireStale(age, -1958958158);
        }

        synchronized (this.imageCache) {
            this.imageCache.expireStale(age, 859753565);
        }

    }

    public void resetCaches() {
        synchronized (this.objectCache) {
            this.objectCache.clearUnused((byte) 1);
        }

        synchronized (this.imageCache) {
            this.imageCache.clearUnused((byte) 1);
        }

    }

    public void resetAllCaches() {
        synchronized (this.objectCache) {
            this.objectCache.clearUnused((byte) 1);
        }

        synchronized (this.imageCache) {
            this.imageCache.clearUnused((byte) 1);
        }

    }

    static final void pushComponentValue(ScriptState state, int unused) {
        // Pushes a value computed from the selected frame's widget.animMaxB onto the int stack.
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = widget.animMaxB * 1138935975;
    }

    static final void sendString(ScriptState state, byte unused) {
        // Takes the text from the object stack and queues a SCRIPT_STRING packet holding a size
        // byte and then the text. The size byte is the text length plus one, so "hi" gives 3.
        String text = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
        OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.SCRIPT_STRING, client.packetWriter.cipher, 2042697197);
        packet.buffer.writeByteRaw(text.length() + 1, 1302373931);
        packet.buffer.writeStringNulD(text, -2023047757);
        client.packetWriter.queueOutgoingB(packet, 1995256236);
    }

    static final void sendToggle(ScriptState state, byte unused) {
        // Only a popped 1 turns the option on; any other value, 2 or -1 included, is passed as 0.
        // The save file is written only after applySetting, and settingsPending is cleared last.
        PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.toggleOption, state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1?1:0, 1192512508);
        TaggedTextRenderer.writeSaveFile(1338164479);
        client.settingsPending = false;
    }

    static final void executeScript(ScriptState state, int unused) {
        // Forwards the selected frame's widget and container to RequestQueue.setActorIndex,
        // whatever the method's name suggests.
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        WidgetArray container = frame.widgetArray;
        RequestQueue.setActorIndex(widget, container, state, -1041654851);
    }

    // Writes the checksum of every archive, in archive order.
    static void writeConfigRecords(PacketBuffer buffer, int unused) {
        // The order of these writes is the record order the receiver reads, so inserting or moving
        // a line shifts every later record.
        buffer.writeInt(AnimationStore.animationsArchive.getChecksum(-948441972), (byte) 17);
        buffer.writeInt(AuxiliaryStores.auxiliaryStore.getChecksum(-948441972), (byte) 25);
        buffer.writeInt(ConfigStore.configArchive.getChecksum(-948441972), (byte) 74);
        buffer.writeInt(InterfaceStore.interfacesArchive.getChecksum(-948441972), (byte) 95);
        buffer.writeInt(SoundEffectStore.soundEffectsArchive.getChecksum(-948441972), (byte) 42);
        buffer.writeInt(RegionStore.regionsArchive.getChecksum(-948441972), (byte) 86);
        buffer.writeInt(MusicStore.musicArchive.getChecksum(-948441972), (byte) 52);
        buffer.writeInt(ArchiveRegistry.modelArchive.getChecksum(-948441972), (byte) 104);
        buffer.writeInt(IndexLoader.spritesArchive.getChecksum(-948441972), (byte) 20);
        buffer.writeInt(ConfigStore.texturesArchive.getChecksum(-948441972), (byte) 51);
        buffer.writeInt(BinaryStore.binaryArchive.getChecksum(-948441972), (byte) 43);
        buffer.writeInt(WorldStore.worldDataArchive.getChecksum(-948441972), (byte) 78);
        buffer.writeInt(ScriptStore.scriptsArchive.getChecksum(-948441972), (byte) 76);
        buffer.writeInt(FontStore.fontMetricsArchive.getChecksum(-948441972), (byte) 83);
        // Under lowMemory this record is skipped and every following record moves up one place, so
        // the receiver has to apply the same test.
        if(!PoolUtils.lowMemory) {
            buffer.writeInt(AudioStreamStore.audioStreamsArchive.getChecksum(-948441972), (byte) 98);
        }

        buffer.writeInt(DefaultsGroup.worldExtrasArchive.getChecksum(-948441972), (byte) 125);
        buffer.writeInt(ObjectStore.objectsArchive.getChecksum(-948441972), (byte) 74);
        buffer.writeInt(ChatXOffset.cacheStore.getChecksum(-948441972), (byte) 18);
        buffer.writeInt(ListStores.listStore.getChecksum(-948441972), (byte) 48);
        buffer.writeInt(TableStores.tableStore.getChecksum(-948441972), (byte) 115);
        buffer.writeInt(WorldConfigStore.worldConfigArchive.getChecksum(-948441972), (byte) 54);
        buffer.writeInt(QuestStore.questsArchive.getChecksum(-948441972), (byte) 39);
        buffer.writeInt(IndexedStores.indexedStore.getChecksum(-948441972), (byte) 57);
        buffer.writeInt(WorldMapStore.worldMapArchive.getChecksum(-948441972), (byte) 108);
        buffer.writeInt(EntityStore.entitiesArchive.getChecksum(-948441972), (byte) 17);
        buffer.writeInt(ParticleEmitterStore.particleEmittersArchive.getChecksum(-948441972), (byte) 85);
        buffer.writeInt(MaterialStore.materialsArchive.getChecksum(-948441972), (byte) 1);
        buffer.writeInt(ParticleStore.particlesArchive.getChecksum(-948441972), (byte) 83);
        buffer.writeInt(DefinitionStores.definitionStore.getChecksum(-948441972), (byte) 58);
        buffer.writeInt(GlyphStore.glyphsArchive.getChecksum(-948441972), (byte) 124);
        buffer.writeInt(LibraryLoader.librariesArchive.getChecksum(-948441972), (byte) 31);
        buffer.writeInt(ClientCaches2.stateStore.getChecksum(-948441972), (byte) 101);
        // Only one of the two loading sprite archives (32, 34) is opened; its checksum stands for both.
        buffer.writeInt(LoadingScreenArchives.getChecksum(1733222572), (byte) 27);
        buffer.writeInt(LoadingScreenData.getChecksum(-711488897), (byte) 98);
        buffer.writeInt(LoadingScreenArchives.getChecksum(-948441972), (byte) 123);
        buffer.writeInt(SceneLocation.sceneStore.getChecksum(-948441972), (byte) 77);
        buffer.writeInt(ResourceStores.resourceStore.getChecksum(-948441972), (byte) 125);
        // Two fixed zero records hold their places in the sequence.
        buffer.writeInt(0, (byte) 34);
        buffer.writeInt(0, (byte) 101);
        // The last record, also left out under lowMemory.
        if(!PoolUtils.lowMemory) {
            buffer.writeInt(SectorStore.sectorStore.getChecksum(-948441972), (byte) 80);
        }

    }

    static final void invokeStringInt(ScriptState state, int unused) {
        // name comes from the object stack and value from the int stack; both go to
        // PropertyTable.sendNameRequest.
        String name = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
        int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        PropertyTable.sendNameRequest(name, value, -2034482497);
    }

    public static void setSlotAndClear(int slot, int unused) {
        // Sets the counter first and only then empties both model caches, each under its own lock,
        // so entries cached before the change are dropped.
        ModelSettings.counter = slot * -824977381;
        synchronized (AnimatedModelState.modelCache) {
            AnimatedModelState.modelCache.clearAll(-761809892);
        }

        synchronized (AnimatedModelState.basicCache) {
            AnimatedModelState.basicCache.clearAll(214164458);
        }

    }

    static final String replaceSubstring(String text, String target, String replacement, int unused) {
        // Each search restarts past the inserted replacement, so a replacement that contains the
        // target is not matched again. With target "a" and replacement "aa", text "ab" becomes
        // "aab" at index 0. The next search starts at 0 + 2 = 2, finds nothing, and "aab" is
        // returned.
        for (int index = text.indexOf(target); index != -1; index = text.indexOf(target, index + replacement.length())) {
            String prefix = text.substring(0, index) + replacement;
            String replaced = prefix + text.substring(index + target.length());
            text = replaced;
        }

        return text;
    }
}
