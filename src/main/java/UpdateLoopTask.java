/*
 * Runs a repeating audio update loop on behalf of a ThreadedAudioBackend, and also holds several
 * unrelated static helpers for the client. Each pass of the loop first calls beginUpdate on every
 * output of the backend. It then writes one segment to each stream of every unflagged key in the
 * backend's voice map, and finally calls endUpdate on every output. run, updateLoop and
 * updateLoopAlt repeat this same sequence with different argument values. The static methods read
 * a length-prefixed byte list into a RequirementList, apply a script-stack value to a widget,
 * clear a counter, and step the client's staged startup loader one stage per call, returning a 0
 * to 100 progress value while a stage is still waiting.
 */
import java.util.HashMap;
import java.util.Iterator;

/**
 * A Runnable whose only instance state is the backend it serves; the thread running it ends only
 * when that backend's stopRequested flag is seen or an exception escapes the loop.
 */
class UpdateLoopTask
implements Runnable {
    /**
     * The backend whose outputs list, voice map and stopRequested flag all three loop methods
     * read; the constructor sets it and nothing in this class replaces it.
     */
    ThreadedAudioBackend owner;
    static int updateCounter;

    /**
     * Only keeps the backend reference; no update work happens until run or one of the loop
     * methods is called.
     */
    UpdateLoopTask(ThreadedAudioBackend ownerSound) {
        this.owner = ownerSound;
    }

    /**
     * Repeats three phases per pass: open every output, write every eligible stream, close every
     * output, then send one counter update.
     */
    @Override
    public void run() {
        try {
            // The flag is tested only at the top of each pass, so setting it mid-pass still lets
            // that pass run all three phases to the end.
            while (!this.owner.stopRequested) {
                // Every output gets beginUpdate before any stream is written, so all outputs are
                // open for the whole write phase of the pass.
                Iterator samples = this.owner.outputs.iterator();
                while (samples.hasNext()) {
                    AudioOutput sample = (AudioOutput) samples.next();
                    sample.beginUpdate(-1463401625);
                }
                // The voice map is fetched again at the start of every pass, so keys or stream
                // arrays that change between passes are picked up on the next one.
                HashMap voices = this.owner.getVoiceMapSnapshot(-1846715396);
                Iterator voicesKeys = voices.keySet().iterator();
                while (voicesKeys.hasNext()) {
                    BufferMode voice = (BufferMode) voicesKeys.next();
                    // A flagged key is skipped for the whole pass: none of its streams is written,
                    // though the key itself is not removed from the map.
                    if (voice.flagged) continue;
                    // Each value is cast to an AudioStream array and every element is called
                    // without a null check, so each slot must hold a stream.
                    AudioStream[] voiceSamples = (AudioStream[]) voices.get(voice);
                    for (int i = 0; i < voiceSamples.length; ++i) {
                        // One segment write per stream per pass; run and updateLoop pass the same
                        // byte here, updateLoopAlt passes a different one.
                        voiceSamples[i].writeSegmentBytesAlt((byte) -17);
                    }
                }
                // The outputs list is walked again from its start, so if it did not change during
                // the pass, endUpdate reaches the outputs in the same order beginUpdate did.
                samples = this.owner.outputs.iterator();
                while (samples.hasNext()) {
                    AudioOutput sample = (AudioOutput) samples.next();
                    sample.endUpdate(-589013248);
                }
                // Sent once per completed pass, after every output has been closed.
                ObjectCategory.sendCounterUpdate(6L);
            }
        } catch (Exception e) {
            // Any exception from any phase ends the loop for good: it is reported and printed, and
            // the method returns without starting another pass, even if some outputs were opened
            // but not yet closed.
            FullScreenHelper.reportError(null, e, -744942933);
        	e.printStackTrace();
        }
    }
    
    /**
     * The same three-phase loop as run, but it runs on the calling thread and uses different
     * argument values for the snapshot, endUpdate and error-report calls; it returns only once
     * stopRequested is set or an exception escapes.
     */
    public void updateLoop() {
        try {
            while (!this.owner.stopRequested) {
                Iterator samples = this.owner.outputs.iterator();
                while (samples.hasNext()) {
                    AudioOutput sample = (AudioOutput) samples.next();
                    sample.beginUpdate(-1463401625);
                }
                HashMap voices = this.owner.getVoiceMapSnapshot(-571625491);
                Iterator voicesKeys = voices.keySet().iterator();
                while (voicesKeys.hasNext()) {
                    BufferMode voice = (BufferMode) voicesKeys.next();
                    if (voice.flagged) continue;
                    AudioStream[] voiceSamples = (AudioStream[]) voices.get(voice);
                    for (int i = 0; i < voiceSamples.length; ++i) {
                        voiceSamples[i].writeSegmentBytesAlt((byte) -17);
                    }
                }
                samples = this.owner.outputs.iterator();
                while (samples.hasNext()) {
                    AudioOutput sample = (AudioOutput) samples.next();
                    sample.endUpdate(-1862801250);
                }
                ObjectCategory.sendCounterUpdate(6L);
            }
        } catch (Exception e) {
            FullScreenHelper.reportError(null, e, -602834512);
        	e.printStackTrace();
        }
    }
    
    /**
     * The same loop again, with its own argument values, and it writes 43 instead of -17 to every
     * stream in the write phase.
     */
    public void updateLoopAlt() {
        try {
            while (!this.owner.stopRequested) {
                Iterator samples = this.owner.outputs.iterator();
                while (samples.hasNext()) {
                    AudioOutput sample = (AudioOutput) samples.next();
                    sample.beginUpdate(-1463401625);
                }
                HashMap voices = this.owner.getVoiceMapSnapshot(-1465349450);
                Iterator voicesKeys = voices.keySet().iterator();
                while (voicesKeys.hasNext()) {
                    BufferMode voice = (BufferMode) voicesKeys.next();
                    if (voice.flagged) continue;
                    AudioStream[] voiceSamples = (AudioStream[]) voices.get(voice);
                    for (int i = 0; i < voiceSamples.length; ++i) {
                        voiceSamples[i].writeSegmentBytesAlt((byte) 43);
                    }
                }
                samples = this.owner.outputs.iterator();
                while (samples.hasNext()) {
                    AudioOutput sample = (AudioOutput) samples.next();
                    sample.endUpdate(-831206621);
                }
                ObjectCategory.sendCounterUpdate(6L);
            }
        } catch (Exception e) {
            FullScreenHelper.reportError(null, e, -875280342);
        	e.printStackTrace();
        }
    }
    
    /**
     * Reads a count byte, then that many single-byte values with the same unsigned read. For the
     * input bytes 3, 10, 20, 30 it returns a list over {10, 20, 30}. A count of 0 gives an empty
     * array and reads nothing more, and since the count is one unsigned byte the list never holds
     * more than 255 entries.
     */
    public static RequirementList readIntArray(PacketBuffer buffer, int check) {
        int count = buffer.readUnsignedByte(-1130636365);
        int[] values = new int[count];
        for (int index = 0; index < count; index++)
            values[index] = buffer.readUnsignedByte(-1130636365);
        return new RequirementList(values);
    }
    
    /**
     * Takes one int from the script state's int stack (intStackSize is updated first, and the new
     * value gives the index) and treats it as a packed component id. The whole value finds the
     * loaded widget, and the value shifted right by 16 picks its widget group, so 0x00050003
     * selects group 5. The widget, its group and the state are then handed to
     * Shader.setComponentFromStack.
     */
    static final void executeComponentOp(ScriptState state, byte check) {
        int componentHash
            = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget component
            = ArcSteeringResolver.getLoadedComponent(componentHash, 241336360);
        WidgetArray group = Widget.widgetArrays[componentHash >> 16];
        Shader.setComponentFromStack(component, group, state, 98214161);
    }
    
    /**
     * Sets ClientCounters.activeCount back to 0, whatever script state is passed in.
     */
    static final void resetClientCounter(ScriptState state, int check) {
        ClientCounters.activeCount = 0;
    }
    
    /**
     * Each block runs only when currentFormat matches it. Any return before the end skips
     * ClientLoader.advanceStage, so the same stage is entered again on the next call. The value
     * returned meanwhile is that stage's progress.
     */
    static int processLoadingStage(byte check) {
        // This check runs on every call, whatever the stage. While the validated setting's state
        // is 0, any 's' or 'S' among the queued key events switches it to 1, sets
        // startupKeyPressed and dispatches the key-triggered notice. Once the state is 1 the scan
        // is skipped, so a press takes effect once.
        if (PreferencesHolder.preferences.validatedStateSetting
               .getState(1117372906) == 0) {
            for (int i = 0; i < client.keyEventCount * -632181357; i++) {
                if (client.keyEvents[i].getKeyChar(477183400)
                        == 's'
                    || (client.keyEvents[i].getKeyChar(1062506322)
                        == 'S')) {
                    PreferencesHolder.preferences.applySetting
                        (PreferencesHolder.preferences
                             .validatedStateSetting,
                         1, 225529845);
                    client.startupKeyPressed = true;
                    Font3.dispatchSetup
                        (ObjectType2.keyTriggered, -578826388);
                    // Stops at the first matching key event, so the setting is applied and the
                    // notice dispatched once even if several events match.
                    break;
                }
            }
        }
        // Index stage: the cache object is built only on the first entry, and the null check stops
        // a re-entry after returning 0 from building a second one.
        if (SurfaceFormat.indexCacheStage == StageState.currentFormat) {
            if (ChannelStatus.indexCache == null) {
                ChannelStatus.indexCache
                    = (new ResourceIndexCache
                       (TimeClock.requestQueue, GameUtil.mapTileFetcher,
                        NameHasher.asyncLoader, ChecksumKeys.checksumModulus,
                        ChecksumKeys.checksumExponent));
            }
            // Returns 0 until the index finishes loading; each re-entry only retries this load,
            // with the cache built earlier.
            if (!(ChannelStatus.indexCache.tryLoadIndexAlt(1819317761))) {
                return 0;
            }
            NamedNodeTable.initDisplay(0, null, true, 795625177);
            // The HD flag is the inverse of checkAvailable and chooses PRIMARY_ALT or PRIMARY for
            // the sprites loader; the boot stage tests the same flag to pick which store to poll,
            // so both choices match.
            StartupFlags.useHdLoadingSprites
                = !BundleLoader.checkAvailable((byte) 76);
            LoadingScreenArchives.loadingSpritesArchive
                = LocationDefinition.createStreamLoader
                      (StartupFlags.useHdLoadingSprites ? VariantType.PRIMARY_ALT
                       : VariantType.PRIMARY,
                       false, 1, true, true, 2144834316);
            LoadingScreenData.loadingScreensArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.SECONDARY, false, 1, true, true,
                       2144834316);
            FontStore.fontMetricsArchive
                = (LocationDefinition.createStreamLoader
                   (VariantType.AUX, false, 1, true, true,
                    2144834316));
        }
        if (SurfaceFormat.bootStoresStage == StageState.currentFormat) {
            boolean bool
                = LoadingScreenData.loadingScreensArchive.isIndexLoaded((byte) 1);
            // Store slots are found from variant ordinals, so each store polled here is one of
            // those opened as loaders in the index stage.
            int i
                = (Clock.stores
                   [VariantType.SECONDARY.getOrdinal((byte) -75)]
                   .getLoadPercentAt(361009127));
            i += (Clock.stores
                  [(StartupFlags.useHdLoadingSprites ? VariantType.PRIMARY_ALT.getOrdinal((byte) -119)
                    : VariantType.PRIMARY.getOrdinal((byte) -80))]
                  .getLoadPercentAt(699773255));
            i += (Clock.stores
                  [VariantType.AUX.getOrdinal((byte) -30)]
                  .getLoadPercentAt(-1751874256));
            i += bool ? 100 : LoadingScreenData.loadingScreensArchive.getIndexProgress((byte) 54);
            // Four loads are each scored 0 to 100, and the loading-screens index counts as 100
            // once isIndexLoaded is true. The stage finishes only at exactly 400; before that it
            // reports the average, so scores of 100, 100, 50 and 50 report 75.
            if (i != 400) return i / 4;
            // Runs only once all four loads are complete, so the file counts come from fully
            // indexed archives.
            ClientLoader.cachedTotal
                = LoadingScreenArchives.loadingSpritesArchive.getFileCount(-948441972) * -949973269;
            GroupCounts.secondaryGroupCount
                = LoadingScreenData.loadingScreensArchive.getFileCount(-948441972) * 1870656937;
            GameBuild.loadSpriteSettings
                (LoadingScreenArchives.loadingSpritesArchive, -432472763);
            // The preference value seeds the shuffled variant choice; if that seed gives no
            // variants, seed 0 is tried once before going on with what it returns.
            int i_8_
                = (PreferencesHolder.preferences.seedOption
                   .getValue(1371257450));
            OverlayHolder.overlayLoader
                = (new OverlayLoader
                   (client.gameConfig, Language.currentLanguage,
                    LoadingScreenData.loadingScreensArchive));
            TileFlagEntry[] variants
                = (OverlayHolder.overlayLoader.getShuffledVariantsSeeded
                   (i_8_, 981446195));
            if (variants.length == 0)
                variants = (OverlayHolder.overlayLoader.getShuffledVariantsSeeded
                             (0, 1592088347));
            // A single WrapperFactory over the sprites and font archives is shared by every
            // ResourceLoader built below.
            WrapperFactory assets
                = (new WrapperFactory
                   (LoadingScreenArchives.loadingSpritesArchive, FontStore.fontMetricsArchive));
            // If even selection 0 gives no variants, ListenerRemover.loadTasks is not assigned here.
            // The wait in showLoadingScreen then applies only when screens holds at least one
            // entry.
            if (variants.length > 0) {
                // Sized to the variant count, which is above 0 here, so whenever the array is
                // assigned it has at least one task.
                ListenerRemover.loadTasks
                    = new ProgressReporter[variants.length];
                for (int i_9_ = 0;
                     i_9_ < ListenerRemover.loadTasks.length; i_9_++) {
                    // One loader per selected variant, in shuffled order, built from the
                    // definition loaded for the variant's record id together with its version and
                    // flags; the load-tasks stage later waits on the first one or two.
                    ListenerRemover.loadTasks[i_9_]
                        = (new ResourceLoader
                           (OverlayHolder.overlayLoader.loadDefinition
                            (1411467253 * variants[i_9_].recordId,
                             -768779486),
                            (1544408589 * variants[i_9_].recordVersion),
                            (513511353 * variants[i_9_].recordFlags),
                            assets));
                }
            }
        }
        // Builds the window holder over the loading-screen archives for the current renderer type;
        // the store progress stage later replaces it with one built over the model archive.
        if (StageState.currentFormat == SurfaceFormat.windowHolderStage) {
            WindowState.windowHolder
                = new WindowHolder
                      (LoadingScreenArchives.loadingSpritesArchive, FontStore.fontMetricsArchive,
                       Renderer.currentType((byte) 6));
        }
        if (StageState.currentFormat == SurfaceFormat.windowProgressStage) {
            int i
                = (WindowState.windowHolder.getCompletedCount
                   (-1703966481));
            int i_10_
                = (WindowState.windowHolder.getTotalCount
                   (-741851069));
            // Reports completed over total as a percentage, so 3 of 12 gives 25. Once completed
            // reaches the total the test fails and the stage ends; a total of 0 with nothing
            // completed also skips the division.
            if (i < i_10_) return 100 * i / i_10_;
        }
        if (SurfaceFormat.loadTasksStage == StageState.currentFormat) {
            // With no tasks, null or empty, there is no wait. Otherwise the first task must reach
            // 100, and the second is also waited on only when there are at least two tasks and the
            // overlay loader reports its fallback as set.
            if (ListenerRemover.loadTasks != null
                && ListenerRemover.loadTasks.length > 0) {
                if ((ListenerRemover.loadTasks[0].getLoadPercentage
                     (1291773967))
                    < 100)
                    return 0;
                if ((ListenerRemover.loadTasks.length > 1
                     && OverlayHolder.overlayLoader.isFallbackSet((byte) 5))
                    && (ListenerRemover.loadTasks[1].getLoadPercentage
                        (1291773967)) < 100)
                    return 0;
            }
            // Only once the tasks are ready does the window holder start, the archives load for
            // the current toolkit and the game state move to 5; the complete stage repeats the
            // start and the archive load with the final holder.
            WindowState.windowHolder.start
                (client.windowContext, -2123655837);
            ConnectionType.loadArchives(ScriptUtils.toolkit, 371366205);
            ThreadedOutputBuffer.setGameState(5, -231404319);
        }
        // Opens every content store in one call and never waits, so this stage cannot return
        // early. The boolean and int arguments differ from store to store and are passed on
        // unchanged; only the typeface store uses 2 in place of 1.
        if (SurfaceFormat.openStoresStage == StageState.currentFormat) {
            ArchiveRegistry.modelArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.MODELS, false, 1, false, true,
                       2144834316);
            WorldStore.worldDataArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.ARCHIVE_INDEX, false, 1, false, true,
                       2144834316);
            DefaultsGroup.worldExtrasArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.ARCHIVE_EXTRA, false, 1, false, true,
                       2144834316);
            ConfigStore.configArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.CONFIG, false, 1, true, true,
                       2144834316);
            InterfaceStore.interfacesArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.WINDOW_DATA, false, 1, true, true,
                       2144834316);
            AuxiliaryStores.auxiliaryStore
                = LocationDefinition.createStreamLoader
                      (VariantType.AUXILIARY, false, 1, false, true,
                       2144834316);
            SoundEffectStore.soundEffectsArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.MENUS, true, 1, false, true,
                       2144834316);
            MusicStore.musicArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.TEXTURES, true, 1, false, true,
                       2144834316);
            IndexLoader.spritesArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.IMAGES, false, 1, false, true,
                       2144834316);
            MaterialStore.materialsArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.IMAGE_INDEX, true, 1, false, true,
                       2144834316);
            ConfigStore.texturesArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.IMAGE_DATA, true, 1, false, true,
                       2144834316);
            BinaryStore.binaryArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.BINARY, false, 1, false, true,
                       2144834316);
            ScriptStore.scriptsArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.PAGES, false, 1, false, true,
                       2144834316);
            AnimationStore.animationsArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.BUILD, false, 1, true, true,
                       2144834316);
            // In low-memory mode these two stores are not created, and their fields keep whatever
            // they held before, so code that reads them must allow for that.
            if (!PoolUtils.lowMemory) {
                AudioStreamStore.audioStreamsArchive
                    = LocationDefinition.createStreamLoader
                          (VariantType.UPDATES, true, 1, false, false,
                           2144834316);
                SectorStore.sectorStore
                    = LocationDefinition.createStreamLoader
                          (VariantType.SECTORS, true, 1, false, false,
                           2144834316);
            }
            RegionStore.regionsArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.NODES, false, 1, false, true,
                       2144834316);
            TableStores.tableStore
                = LocationDefinition.createStreamLoader
                      (VariantType.TABLES, false, 1, true, true,
                       2144834316);
            ChatXOffset.cacheStore
                = LocationDefinition.createStreamLoader
                      (VariantType.CACHES, false, 1, true, true,
                       2144834316);
            ListStores.listStore
                = LocationDefinition.createStreamLoader
                      (VariantType.LISTS, false, 1, true, true,
                       2144834316);
            ObjectStore.objectsArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.OBJECTS, false, 1, true, true,
                       2144834316);
            WorldConfigStore.worldConfigArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.ARCHIVE_DATA, false, 1, true, true,
                       2144834316);
            QuestStore.questsArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.OBJECT_CACHE, false, 1, true, true,
                       2144834316);
            IndexedStores.indexedStore
                = LocationDefinition.createStreamLoader
                      (VariantType.INDEXED, false, 1, true, true,
                       2144834316);
            EntityStore.entitiesArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.ENTITIES, true, 1, false, true,
                       2144834316);
            ParticleStore.particlesArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.TEXT_INDEX, false, 1, true, true,
                       2144834316);
            ParticleEmitterStore.particleEmittersArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.TEXT_DATA, false, 1, true, true,
                       2144834316);
            GlyphStore.glyphsArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.LOOP, true, 1, true, true,
                       2144834316);
            ClientCaches2.stateStore
                = LocationDefinition.createStreamLoader
                      (VariantType.STATE, false, 1, true, true,
                       2144834316);
            DefinitionStores.definitionStore
                = LocationDefinition.createStreamLoader
                      (VariantType.DEFINITIONS, true, 1, true, true,
                       2144834316);
            WorldMapStore.worldMapArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.GLOBAL, false, 1, true, true,
                       2144834316);
            ResourceStores.resourceStore
                = LocationDefinition.createStreamLoader
                      (VariantType.RESOURCES, true, 1, false, true,
                       2144834316);
            LibraryLoader.librariesArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.POOL, true, 1, false, true,
                       2144834316);
            SceneLocation.sceneStore
                = LocationDefinition.createStreamLoader
                      (VariantType.SCENE, true, 1, true, true,
                       2144834316);
            TypefaceStore.typefacesArchive
                = LocationDefinition.createStreamLoader
                      (VariantType.PLATFORM, true, 2, false, true,
                       2144834316);
        }
        // Weights each existing store's percent by its entry in stageWeights and adds up the
        // results, each truncated on its own; null slots add nothing. Two stores at 100 and 50
        // percent with weights 60 and 40 give 60 + 20 = 80.
        if (StageState.currentFormat == SurfaceFormat.storeProgressStage) {
            int i = 0;
            for (int i_14_ = 0; i_14_ < Clock.stores.length;
                 i_14_++) {
                if (Clock.stores[i_14_] != null)
                    i += ((Clock.stores
                           [i_14_].getLoadPercentAt(440277702))
                          * ClientLoader.stageWeights[i_14_]) / 100;
            }
            // Progress is measured from the sum seen on the first incomplete call: a negative
            // stored base means none has been recorded, so the current sum becomes the base. With
            // the read-back base as b, the result is (i - b) * 100 / (100 - b), so b = 40 and i =
            // 70 give 50, and the bar starts at 0 instead of at the first sum.
            if (i != 100) {
                if (-564620749 * ClientLoader.baseProgress < 0)
                    ClientLoader.baseProgress = i * -979584773;
                return ((i - ClientLoader.baseProgress * -564620749) * 100
                        / (100 - ClientLoader.baseProgress * -564620749));
            }
            // With every store fully loaded, icon ids are loaded from the model archive and the
            // window holder is rebuilt over the model archive in place of the loading-screen one.
            SpriteCache.loadIconIds
                (ArchiveRegistry.modelArchive);
            WindowState.windowHolder
                = (new WindowHolder
                   (ArchiveRegistry.modelArchive, FontStore.fontMetricsArchive,
                    Renderer.currentType((byte) -38)));
        }
        if (SurfaceFormat.configStage == StageState.currentFormat) {
            // Waits on the settings file from the definition store: null means it is not yet
            // available, so 0 is reported and nothing else in this stage runs.
            byte[] is
                = (DefinitionStores.definitionStore.getFile
                   (-168396725 * ObjectCategory.settingsEntry.ordinal,
                    2028895127));
            if (is == null) return 0;
            // A new MemoryCache is made only once the file is present, and allocate is called on
            // it only outside low-memory mode.
            MemoryState.memoryCache = new MemoryCache();
            if (!PoolUtils.lowMemory)
                MemoryState.memoryCache.allocate
                    (50, 7340032, -1407487013);
            // The config is applied before the game state moves to 4, so that state change always
            // follows a parsed config.
            ClientLoader.applyConfig(is);
            ThreadedOutputBuffer.setGameState(4, 246462568);
        }
        // Pool data is built at most once: the null test keeps a later entry into this stage from
        // replacing an existing instance.
        if (StageState.currentFormat == SurfaceFormat.poolDataStage
            && DefinitionCache.poolData == null) {
            DefinitionCache.poolData
                = new PoolData(LibraryLoader.librariesArchive);
            LibraryLoader.setPoolData
                (DefinitionCache.poolData, (byte) 1);
        }
        if (StageState.currentFormat == SurfaceFormat.definitionsStage) {
            // Returns the library loader's progress unchanged while it is under 100; at 100 or
            // more, everything below is parsed in one go.
            int i = LibraryLoader.getProgress((short) 7325);
            if (i < 100) return i;
            ComponentDefinition.parseConfigTable
                ((DefinitionStores.definitionStore.getFile
                  (-168396725 * ObjectCategory.bootEntry.ordinal,
                   2028895127)),
                 -1742576604);
            // The scenic definition supplies the recolour source and target arrays, the canvas
            // offsets, and the model id and translateX that later stages test.
            ColorSource.scenicDefinition
                = new ScenicDefinition
                      (DefinitionStores.definitionStore);
            WidgetArray.recolourSources
                = (ColorSource.scenicDefinition.tileTypes);
            LinkNode.recolourTargets
                = (ColorSource.scenicDefinition.tileOverlays);
            // -1 in either offset means no override, and the canvas size is changed only when both
            // are set, so width and height always come from the same source.
            if (-1 != -632719445 * ColorSource.scenicDefinition.offsetX
                && (-1 != (-1245627191
                           * ColorSource.scenicDefinition.offsetY))) {
                client.canvasWidth
                    = -562178261 * ColorSource.scenicDefinition.offsetX;
                client.canvasHeight
                    = 484034503 * ColorSource.scenicDefinition.offsetY;
            }
            LocationHolder.locations
                = new LocationDefinition
                      (DefinitionStores.definitionStore);
            // bodyLayout and locations refer to the same LocationDefinition, so anything changed
            // through one is seen through the other.
            ParticleEmitter.bodyLayout = LocationHolder.locations;
            QuestStore.screenData
                = new EntryTable
                      (DefinitionStores.definitionStore);
            DisplayDefaultsState.displayDefaults
                = new WidgetDefinition
                      (DefinitionStores.definitionStore);
            IconHolder.icons
                = new IconDefinition
                      (DefinitionStores.definitionStore);
        }
        if (StageState.currentFormat == SurfaceFormat.cachesStage) {
            // When a model id is set (not -1), the stage reports 99 until that file is ready in
            // the sprites archive; with no model id it goes straight on.
            if (-1
                    != -2143281993 * ColorSource.scenicDefinition.modelId
                && (!(IndexLoader.spritesArchive.isFileReady
                      (-2143281993 * (ColorSource.scenicDefinition.modelId),
                       0, 1324518139))))
                return 99;
            // From here the caches are all built in one pass with no more waits; most take the
            // game config, the current language and the config archive, and several also take the
            // model or sprites archive.
            EventQueueUtil.clientLoop
                = new ClientLoop
                      (GlyphStore.glyphsArchive);
            ImageLoaderHolder.imageLoader
                = new ImageArchiveLoader
                      (MaterialStore.materialsArchive,
                       ConfigStore.texturesArchive);
            BaseObjectState.baseObjects
                = new ComponentEvents
                      (client.gameConfig, Language.currentLanguage,
                       ConfigStore.configArchive);
            GlobalRegistry.resourceCache
                = new ResourceCache
                      (client.gameConfig, Language.currentLanguage,
                       ConfigStore.configArchive, LocationHolder.locations);
            CacheHolder4.definitionCache4
                = new DefinitionCache4
                      (client.gameConfig, Language.currentLanguage,
                       ConfigStore.configArchive, ArchiveRegistry.modelArchive);
            client.enums
                = new EnumDefinitions
                      (client.gameConfig, Language.currentLanguage,
                       ChatXOffset.cacheStore);
            ClientUpdateQueue.collisionMapLoader
                = new CollisionMapLoader
                      (client.gameConfig, Language.currentLanguage,
                       ConfigStore.configArchive);
            DefinitionCacheHolder.definitionCache
                = new DefinitionCache
                      (client.gameConfig, Language.currentLanguage,
                       ConfigStore.configArchive);
            CacheHolder2.definitionCache2
                = new DefinitionCache2
                      (client.gameConfig, Language.currentLanguage,
                       ConfigStore.configArchive, ArchiveRegistry.modelArchive);
            CacheManagerHolder.cacheManager
                = new CacheManager
                      (client.gameConfig, Language.currentLanguage,
                       ConfigStore.configArchive, ArchiveRegistry.modelArchive);
            MusicHolder.musicState
                = new MusicState
                      (client.gameConfig, Language.currentLanguage,
                       ConfigStore.configArchive,
                       IndexLoader.spritesArchive);
            PlatformSettings.definitionCache
                = new DefinitionCache3
                      (client.gameConfig, Language.currentLanguage,
                       ConfigStore.configArchive);
            ScriptAnimationState.sharedCodec
                = new SharedCodec
                      (client.gameConfig, Language.currentLanguage,
                       ConfigStore.configArchive);
            // The item cache is registered with definitionLists, and the filter cache below is a
            // second ConfigCache with the same arguments, registered the same way.
            ItemState.items
                = new ConfigCache
                      (client.gameConfig, Language.currentLanguage, true,
                       TableStores.tableStore,
                       IndexLoader.spritesArchive);
            client.definitionLists.register
                (ItemState.items, 1719306072);
            // The world and the item lookups of scripts and spawns read the same definitions.
            client.world.configCache = StringPair.configCache = ItemState.items;
            client.definitionLists.register
                ((FilterHolder.filter = new ConfigCache
                  (client.gameConfig, Language.currentLanguage, true,
                   TableStores.tableStore,
                   IndexLoader.spritesArchive)),
                 2111170622);
            WorldMap.objectDefinitions
                = new DualCacheDefinitionLoader
                      (client.gameConfig, Language.currentLanguage,
                       ConfigStore.configArchive, ArchiveRegistry.modelArchive);
            ExtraDefinitionHolder.extraDefinitions
                = (new ExtraDefinitions
                   (client.gameConfig, Language.currentLanguage,
                    ConfigStore.configArchive, ArchiveRegistry.modelArchive));
            ChannelStatus.listDefinitions
                = (new NpcDefinitionLoader
                   (client.gameConfig, Language.currentLanguage, true,
                    ListStores.listStore,
                    IndexLoader.spritesArchive));
            ObjectLoaderHolder.objectDefinitionLoader
                = (new ObjectDefinitionLoader
                   (client.gameConfig, Language.currentLanguage, true,
                    BaseObjectState.baseObjects, ObjectStore.objectsArchive,
                    IndexLoader.spritesArchive));
            EntryTableHolder.entryTable2
                = (new EntryTable2
                   (client.gameConfig, Language.currentLanguage,
                    ConfigStore.configArchive, true));
            SocketConnector.definitionLoader
                = (new DefinitionLoader
                   (client.gameConfig, Language.currentLanguage,
                    ConfigStore.configArchive));
            ArchiveLoaderHolder.cacheArchiveLoader
                = (new CacheArchiveLoader
                   (client.gameConfig, Language.currentLanguage,
                    WorldConfigStore.worldConfigArchive,
                    WorldStore.worldDataArchive,
                    DefaultsGroup.worldExtrasArchive,
                    SocketConnector.definitionLoader));
            // sequenceDefs and cacheArchiveLoader name one object, just as ConfigRegistry.registry
            // and keyedRecords do further down.
            ItemList.sequenceDefs = ArchiveLoaderHolder.cacheArchiveLoader;
            CacheRegistry.stringTableLoader = new StringTableLoader(ConfigStore.configArchive);
            ParamHolder.paramTables = new ParamHolderLoader(ConfigStore.configArchive);
            ModelLoaderHolder.modelLoader2
                = (new ModelLoader2
                   (client.gameConfig, Language.currentLanguage,
                    ConfigStore.configArchive));
            InventoryState.inventories
                = (new InventoryDefinitions
                   (client.gameConfig, Language.currentLanguage,
                    ConfigStore.configArchive));
            AnimatedModelState.objectCache
                = (new ObjectCache
                   (client.gameConfig, Language.currentLanguage,
                    QuestStore.questsArchive,
                    IndexLoader.spritesArchive));
            WorldStore.mapAreas
                = (new EntryTable2
                   (client.gameConfig, Language.currentLanguage,
                    IndexedStores.indexedStore, true));
            // The five record sets share the config archive and differ only in their RecordKind;
            // all five must exist before the record map below is built from them.
            RecordHolder.primaryRecords
                = (new RecordSet
                   (client.gameConfig, RecordKind.primaryKind,
                    Language.currentLanguage, ConfigStore.configArchive));
            KeyedRecordHolder.keyedRecords
                = (new KeyedRecordSet
                   (client.gameConfig, RecordKind.keyedKind,
                    Language.currentLanguage, ConfigStore.configArchive));
            ConfigRegistry.registry = KeyedRecordHolder.keyedRecords;
            SurfaceFormat.surfaceRecords
                = (new RecordSet
                   (client.gameConfig, RecordKind.surfaceKind,
                    Language.currentLanguage, ConfigStore.configArchive));
            LocCache.locRecords
                = (new RecordSet
                   (client.gameConfig, RecordKind.locKind,
                    Language.currentLanguage, ConfigStore.configArchive));
            ExtraRecordHolder.extraRecords
                = (new RecordSet
                   (client.gameConfig, RecordKind.extraKind,
                    Language.currentLanguage, ConfigStore.configArchive));
            // The var type lists must exist before this map is built, and the bit loader below is
            // given the finished map.
            StringHolder.recordMap
                = (SpotAnimScripts.indexByKey
                   ((new BaseRecordSet[]
                     { (RecordHolder.primaryRecords),
                       (KeyedRecordHolder.keyedRecords),
                       (SurfaceFormat.surfaceRecords),
                       (LocCache.locRecords),
                       (ExtraRecordHolder.extraRecords) }),
                    (short) 28354));
            TextureCache2.mappedRecords
                = (new ComponentBindingLoader
                   (client.gameConfig, Language.currentLanguage,
                    ConfigStore.configArchive, StringHolder.recordMap));
            HandlerHolder.handler = new DefaultHandler();
            ClientWindow.initialize
                    (InterfaceStore.interfacesArchive,
                            IndexLoader.spritesArchive,
                            ArchiveRegistry.modelArchive,
                            FontStore.fontMetricsArchive,
                             -1622117920);
            ClientSessionOps.setGlobalSource
                    (WorldMapStore.worldMapArchive, (byte) 68);
            ParticleState.particles
                = new ParticleDefinitions
                      (Language.currentLanguage,
                       ParticleStore.particlesArchive,
                       ParticleEmitterStore.particleEmittersArchive);
            TextLoaderHolder.archiveLoader
                = new ArchiveLoader
                      (Language.currentLanguage,
                       ParticleStore.particlesArchive,
                       ParticleEmitterStore.particleEmittersArchive,
                       new ParamTextResolver());
            // The resource index combines the keyed records, the mapped records and the
            // screen-data entry count, so it must come after all three; filterA then shares that
            // same instance.
            IndexHolder.resourceIndex = new ResourceIndex2(KeyedRecordHolder.keyedRecords,TextureCache2.mappedRecords,QuestStore.screenData.getEntryCount(-1471055674));
            ScopeKind.filterA = IndexHolder.resourceIndex;
            SocketConnector.sendSettingsFlags((byte) 0);
            ThreadedOutputBuffer.setActiveLayer
                (ArchiveLoaderHolder.cacheArchiveLoader, (byte) 1);
            ComponentDefinition2.initState
                (ClientCaches2.stateStore, 1429822082);
            PropertyTable.setSharedResources
                (IndexLoader.spritesArchive,
                 EventQueueUtil.clientLoop,
                 ImageLoaderHolder.imageLoader,
                 -330019583);
            // The Huffman table is fetched from the binary archive by name and installed into
            // TextCodec here.
            HuffmanCodec huffman
                = (new HuffmanCodec
                   (BinaryStore.binaryArchive
                        .getFileByName("huffman", "", -1359390402)));
            TextCodec.setHuffman(huffman, 1936451063);
            ClockHolder.preferredClock
                = (RequirementProgress.createPreferredInstance
                   ((byte) 2));
            // The capacity of this window state is read again in the complete stage to decide
            // whether the primary mode is forced to 0.
            WindowStateHolder.windowState
                = new WindowState(true);
        }
        if (StageState.currentFormat == SurfaceFormat.spriteProgressStage) {
            // Counts enabled flags in the model archive plus the holder's ready entries, and
            // compares them with a fixed size plus the holder's total; 30 ready out of 120 reports
            // 25. When the count reaches the target, the stage ends.
            int i
                = (LoginClient.countEnabledFlags
                   (ArchiveRegistry.modelArchive, (byte) 17));
            i += (WindowState.windowHolder.getReadyCount
                  (true, -1558626481));
            int i_17_
                = (ComponentType.getFixedSize(989258074)
                   + WindowState.windowHolder.getTotalCount
                         (-741851069));
            if (i < i_17_) return i * 100 / i_17_;
        }
        if (StageState.currentFormat == SurfaceFormat.entitiesStage) {
            // The resource index is passed for both of the last two parameters.
            EntityLoader.loadEntities
                (EntityStore.entitiesArchive,
                 ClientUpdateQueue.collisionMapLoader,
                 DefinitionCacheHolder.definitionCache,
                 (client.definitionLists.getCurrent(-16777216)),
                 WorldMap.objectDefinitions,
                 (ExtraDefinitionHolder.extraDefinitions), IndexHolder.resourceIndex,
                 IndexHolder.resourceIndex);
        }
        if (SurfaceFormat.finalizeStoresStage == StageState.currentFormat) {
            RecordAccessorHolder.recordAccessor
                = (new DelegatingRecordAccessor
                   (RecordHolder.primaryRecords));
            // The tracked variable store the login resends; no file here names a tracked slot, so its context is empty.
            VarHolder.varStore = new TrackingRecordAccessor(new RecordContext(new RecordSlot[0]));
            // The request is sent before the five archives are reconfigured; the sound effects
            // archive is the only one given false as its first argument.
            ConnectionType.sendRequest((byte) 37);
            SoundEffectStore.soundEffectsArchive.configure
             (false, true, (byte) 0);
            MusicStore.musicArchive.configure
             (true, true, (byte) 0);
            ArchiveRegistry.modelArchive.configure
             (true, true, (byte) 0);
            FontStore.fontMetricsArchive.configure
             (true, true, (byte) 0);
            BinaryStore.binaryArchive.configure
             (true, true, (byte) 0);
            // Set only here, after all five configure calls have run.
            client.storesFinalized = true;
        }
        // Skipped when translateX is -1. Otherwise the widget group at that index must load first,
        // then every widget of type 5 with a model file id other than -1 must have its model
        // ready; one missing model reports 0 and the stage is tried again.
        if (StageState.currentFormat == SurfaceFormat.widgetModelsStage
            && -1 != 191544363 * ColorSource.scenicDefinition.translateX) {
            if (!(SceneLocation.loadCacheEntry
                  (ColorSource.scenicDefinition.translateX * 191544363,
                   null, -6285692)))
                return 0;
            boolean bool = true;
            for (int i = 0;
                 i < ((Widget.widgetArrays
                       [191544363 * ColorSource.scenicDefinition.translateX]
                       .widgets)).length;
                 i++) {
                Widget component
                    = ((Widget.widgetArrays
                        [191544363 * ColorSource.scenicDefinition.translateX]
                        .widgets)
                       [i]);
                if (component.type * 636438009 == 5
                    && (-1078121329 * component.modelFileId != -1)
                    && (!(ArchiveRegistry.modelArchive.isFileReady
                          (-1078121329 * component.modelFileId, 0, 1683073129))))
                    bool = false;
            }
            if (!bool) return 0;
        }
        // Resets the game state once before the complete stage runs.
        if (StageState.currentFormat == SurfaceFormat.sceneSetupStage)
            ChunkData.resetGameState(true, (byte) 1);
        if (StageState.currentFormat == SurfaceFormat.completeStage) {
            // The opener is stopped before the load thread is joined; an interrupted join returns
            // 0, so this stage runs again and calls stop and join once more.
            TextBoxRenderer.opener.stop(1876661505);
            try {
                PixelBuffer.loadThread.join();
            } catch (InterruptedException interruptedexception) {
                return 0;
            }
            // With the thread finished, the references used only during loading are dropped,
            // including the overlay loader and load tasks built in the boot stage.
            TextBoxRenderer.opener = null;
            PixelBuffer.loadThread = null;
            LoadingScreenArchives.loadingSpritesArchive = null;
            LoadingScreenData.loadingScreensArchive = null;
            OverlayHolder.overlayLoader = null;
            ListenerRemover.loadTasks = null;
            RouteData.clearStaticCache(-1463084666);
            // Safe mode is on when the validated setting's state is 1, which the key check at the
            // top of this method sets after an 's' press; the setting is then written as 1.
            client.safeMode
                = (PreferencesHolder.preferences
                       .validatedStateSetting.getState(-161251497)
                   == 1);
            PreferencesHolder.preferences.applySetting
                (PreferencesHolder.preferences
                     .validatedStateSetting,
                 1, -1927774460);
            // Safe mode forces the primary mode to 0. Without safe mode, the mode is also forced
            // to 0 when its override is active and the window state's capacity is between 1 and
            // 511; a capacity of 0, or of 512 and above, leaves it unchanged.
            if (client.safeMode)
                PreferencesHolder.preferences.applySetting
                    (PreferencesHolder.preferences
                         .overridableModePrimary,
                     0, -1898065762);
            else if ((PreferencesHolder.preferences
                          .overridableModePrimary.overrideActive)
                     && (1409635001
                         * WindowStateHolder.windowState.capacity
                         < 512)
                     && (1409635001
                         * WindowStateHolder.windowState.capacity
                         != 0))
                PreferencesHolder.preferences.applySetting
                    (PreferencesHolder.preferences
                         .overridableModePrimary,
                     0, 772942713);
            // Written after the settings above have been applied.
            TaggedTextRenderer.writeSaveFile(1338164479);
            // Safe mode switches to toolkit 0 and shows its notice only if no key press set it,
            // since the key path already dispatched its own notice. Otherwise the toolkit follows
            // the primary mode index, and index 0 also dispatches the no-detail notice.
            if (client.safeMode) {
                ToolkitManager.switchToolkit(0, false, -516858029);
                if (!client.startupKeyPressed)
                    Font3.dispatchSetup
                        (ObjectType2.safeMode, 1750410767);
            } else {
                ToolkitManager.switchToolkit
                    (PreferencesHolder.preferences
                         .overridableModePrimary.getModeIndex(823920354),
                     false, -376419741);
                if ((PreferencesHolder.preferences
                         .overridableModePrimary.getModeIndex
                         (-1966024988))
                    == 0)
                    Font3.dispatchSetup
                        (ObjectType2.noDetail, -887305015);
            }
            LinkedNodeList2.prepareRequest
                ((PreferencesHolder.preferences
                     .clampedModePrimary.getModeValue(832356403)),
                 -1, -1, false, (byte) 17);
            // Starts the final window holder, the one built over the model archive, and loads the
            // archives and model archive for the toolkit chosen above.
            WindowState.windowHolder.start
                (client.windowContext, -2123655837);
            ConnectionType.loadArchives(ScriptUtils.toolkit, 835582892);
            WidgetActionType.loadModelArchive
                (ScriptUtils.toolkit,
                 ArchiveRegistry.modelArchive,
                 (short) 18709);
            ModeType.setEntries(SpriteCache.serialSprites, (byte) -21);
        }
        // Reached only by a call that returned early from no block, and its result becomes this
        // call's return value.
        return ClientLoader.advanceStage();
    }
}
