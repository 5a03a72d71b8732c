/**
 * Reports loading progress for an archive: 100 once it is ready, otherwise the archive's own
 * progress value. Every type getter returns TYPE_B. Static members serve script ops and a
 * client-wide reset that clears many caches in a fixed order. They also load rasterizers through a
 * cache and swap the world map archive.
 */
public class ClientSessionOps implements ProgressRequirement {
    @Override
    public ProgressState getTargetType() {
        return ProgressState.TYPE_B;
    }

    Archive archive;

    public static DefinitionLoader definitionLoader;

    /**
     * This and the other three percent getters all give the same result. Each checks readiness
     * first, so a ready archive reports exactly 100 whatever its progress value is.
     */
    @Override
    public int getPercentComplete(byte i) {
        return archive.isReady((byte) 1) ? 100 : archive.getProgressValue((byte) 116);
    }

    @Override
    public ProgressState getLinkType(int i) {
        return ProgressState.TYPE_B;
    }

    @Override
    public int getRequirementPercent() {
        return archive.isReady((byte) 1) ? 100 : archive.getProgressValue((byte) 71);
    }

    @Override
    public int getCompletionPercent() {
        return archive.isReady((byte) 1) ? 100 : archive.getProgressValue((byte) 125);
    }

    @Override
    public int getMembershipPercent() {
        return archive.isReady((byte) 1) ? 100 : archive.getProgressValue((byte) 101);
    }

    @Override
    public ProgressState getSourceType() {
        return ProgressState.TYPE_B;
    }

    /**
     * The archive must be non-null, since every percent getter dereferences it.
     */
    ClientSessionOps(Archive archive) {
        this.archive = archive;
    }

    @Override
    public ProgressState getPrimaryType() {
        return ProgressState.TYPE_B;
    }

    @Override
    public ProgressState getSecondaryType() {
        return ProgressState.TYPE_B;
    }

    /**
     * Writes i, multiplied by a constant, into AnimatedModelState.instanceCount, then clears
     * Widget.modelCacheB so models cached under the previous count are dropped.
     */
    public static void setActiveIndexAndFlush(int i, int j) {
        AnimatedModelState.instanceCount = -1380315579 * i;
        Widget.modelCacheB.clearAll(-1058238996);
    }

    /**
     * Pops an object index, then pushes 1 if that definition's kind is 5 and 0 otherwise. The push
     * reuses the popped slot, so the stack size ends unchanged.
     */
    static final void pushIsStateFive(ScriptState activeScriptState, int i) {
        int index = activeScriptState.intStack[2028895127 * (activeScriptState.intStackSize -= 1577301031)];
        int kind = client.objectDefinitions[index].getKindIndexFor(534554913);
        activeScriptState.intStack[2028895127 * (activeScriptState.intStackSize += 1577301031) - 1] = 5 == kind ? 1 : 0;
    }

    /**
     * Pops one int and hands it to the lookup. Nothing is pushed back, so the stack ends one entry
     * shorter.
     */
    static final void executeLookupOp(ScriptState activeScriptState, int i) {
        int value = activeScriptState.intStack[2028895127 * (activeScriptState.intStackSize -= 1577301031)];
        LookupHelper.lookup(value, 542283308);
    }

    /**
     * When bool is false, resets the client's caches in the order listed below. PostResetTask and
     * the config cache release run in both cases.
     */
    public static final void resetClientState(boolean bool, int i) {
        if (!bool) {
            CacheRegistry.cache.reset(-738264803);
            DefinitionCacheHolder.definitionCache.trimCache(2085559264);
            CharEncoder.encoderCache.clear(-786346365);
            client.sceneData.getConfigCache(-16777216).invalidateAllCachesB(65536);
            ChannelStatus.listDefinitions.reset((short) 16919);
            ObjectLoaderHolder.objectDefinitionLoader.resetAfterModeChange((short) -17216);
            ItemList.sequenceDefs.reset(-2010461956);
            AnimatedModelState.objectCache.flushCaches((byte) -39);
            TextureCache2.mappedRecords.clearRecordsByte((byte) 22);
            LoaderRegistry.configLoader.reset((byte) 1);
            SurfaceFormat.surfaceRecords.reset(-1443610551);
            LocCache.locRecords.reset(1014639491);
            ModelLoader.scriptCache.reset(520169935);
            GlobalRegistry.resourceCache.clearCacheLimit(-443444811);
            ResourceHolder.store.reset(1397138738);
            ClientCacheHolder.clientCache.reset((byte) -81);
            FileChooserDialog.dialogCache.reset(1955595189);
            ActiveOpExecutor.opCache.reset(-2140444647);
            ClientUpdateQueue.collisionMapLoader.evictOldest((byte) -62);
            ScriptStreamHelper.streamCache.reset(1825312550);
            MiscCacheHolder.miscCache.reset(-1546705891);
            ScriptOps4.cache.reset(-2085435819);
            ObjectDefinition.objectCache.reset(597472187);
            ClientHelpers.flushStreams((byte) 1);
            ClientTick.reset(-1180157563);
            FontCacheHolder.cache.reset(-1469320194);
            Direction.resetConfigCache(-1077238538);
            // Outside the LIVE environment, also drops every buffered byte array and zeroes the
            // pending count.
            if (PlayerFlagType.LIVE != ArchiveLoader.environment) {
                for (int index = 0; index < SpotSceneHelper.byteBuffers.length; index++) {
                    SpotSceneHelper.byteBuffers[index] = null;
                }

                client.pendingCount = 0;
            }

            client.sceneBuilder.getSceneState(-745588254).reset(1477612158);
            FriendListUtil.cache.reset(1455636369);
            GameUtil.flushLockedCache((byte) -21);
            ImageArchiveLoader.flushImageCache(1889571709);
            ConfigBundle.reset((byte) 1);
            CycleCounter.cycleCache.flush(-551490826);
            client.softCache.flush(646176996);
            ClientFlags.flagCache.flush(-381525925);
        }

        // Runs whether or not the caches above were reset.
        PostResetTask.run((byte) 98);
        ConfigTable.releaseCache(1299439582);
    }

    public static void pushDirectSource(int b) {
        // A stored id that reads as -1 means there is no session id, so no pending name is set.
        if (-1 != -673119315 * ItemSorter.sessionValidator.id) {
            ComponentBindingLoader.setPendingName(-673119315 * ItemSorter.sessionValidator.id, ItemSorter.sessionValidator.name, (byte) -19);
        }
    }

    /**
     * Looks up the rasterizer in the cache first. On a miss it loads through the remote loader or
     * the local sprite decoder, depending on SpriteCache.initialized, and stores the result under the same id.
     * Any call where get returns null repeats the load.
     */
    public static AbstractRasterizer loadCachedDefinition(Archive archive, int i, short s) {
        AbstractRasterizer abstractRasterizer = (AbstractRasterizer) ResourceLoader.rasterizerCache.get(i);
        if (abstractRasterizer == null) {
            if (SpriteCache.initialized) {
                abstractRasterizer = ScriptUtils.toolkit.loadSprite(ArchiveReader.readEntry(archive, i), true);
            } else {
                abstractRasterizer = PrefetchBufferedStore.decodeSprite(archive.getEntryData(i, 2028895127), 382590459);
            }

            ResourceLoader.rasterizerCache.store(abstractRasterizer, i);
        }

        return abstractRasterizer;
    }

    public static void setGlobalSource(Archive archive, byte b) {
        // Replaces the world map archive for every user of WorldMap.archive.
        WorldMap.archive = archive;
    }
}
