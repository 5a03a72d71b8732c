/**
 * Turns a definition into a wrapper chosen by its layer type, and provides static script handlers
 * that change widgets, audio and entity state. The three create methods share one mapping. A null
 * definition or an unmatched type gives null, and each matched type casts the definition to its
 * expected class. All but two wrappers receive the primary archive, and some receive the secondary
 * archive as well. The LOCATION_OBJECT case instead gets the one NewsFetcher that getDefaultEntry
 * creates lazily. The static handlers read their arguments from a ScriptState's stacks, and some
 * push a result back.
 */
public class WrapperFactory {

    /**
     * Passed only to the wrappers whose constructors take two archives.
     */
    Archive secondaryArchive;

    /**
     * Created on first request, then shared by every LOCATION_OBJECT wrapper this factory makes.
     */
    NewsFetcher newsFetcher;

    Archive primaryArchive;

    /**
     * Only the layer tag picks the cast, so a definition whose class differs from what its tag
     * implies throws ClassCastException.
     */
    public DefinitionWrapper createWrapper(KindProvider definition) {
        if (definition == null)
            return null;
        // The layer is read once and compared against each type in turn, and the first match
        // returns.
        ScriptFlagType type = definition.getLayer((byte) -32);
        if (type == ScriptFlagType.CHAR_ENCODER)
            return new SceneRefresher((CharEncoder) definition);
        if (ScriptFlagType.LOCATION_OBJECT == type)
            return new WidgetTextRenderer(this.getDefaultEntry((byte) 10), (LocationObject) definition);
        if (ScriptFlagType.SPAWN_INFO == type)
            return new RandomUtil(primaryArchive, (SpawnInfo) definition);
        if (ScriptFlagType.SPAWN_INFO_SUB1 == type)
            return new RandomUtilSub1(primaryArchive, (ExtendedSpawnInfo) definition);
        if (type == ScriptFlagType.MAP_REGION_DATA_SUB3)
            return new ArrayFactorySub1(primaryArchive, secondaryArchive, (MapRegionDataSub3) definition);
        if (ScriptFlagType.MAP_REGION_DATA_SUB1 == type)
            return new ArrayFactorySub3(primaryArchive, secondaryArchive, (MapRegionDataSub1) definition);
        if (ScriptFlagType.MAP_REGION_DATA_SUB2 == type)
            return new ScrollableArrayFactory(primaryArchive, secondaryArchive, (DecoratedRenderable) definition);
        if (ScriptFlagType.GAME_SETTINGS == type)
            return new MathUtil(primaryArchive, secondaryArchive, (GameSettings) definition);
        if (ScriptFlagType.CLIENT_WINDOW == type)
            return new ScaledImageView(primaryArchive, (ClientWindow) definition);
        if (ScriptFlagType.MAP_REGION_DATA_SUB2_SUB1 == type)
            return new VariantScrollableArrayFactory(primaryArchive, secondaryArchive, (VariantRenderable) definition);
        return null;
    }

    public WrapperFactory(Archive archive, Archive archive_3_) {
        primaryArchive = archive;
        secondaryArchive = archive_3_;
    }

    /**
     * After the first call, every call returns the same instance.
     */
    NewsFetcher getDefaultEntry(byte i) {
        if (newsFetcher == null)
            newsFetcher = new NewsFetcher();
        return newsFetcher;
    }

    /**
     * Same mapping and null rules as createWrapper.
     */
    public DefinitionWrapper createWrapperFromDef(KindProvider definition) {
        if (definition == null)
            return null;
        ScriptFlagType type = definition.getLayer((byte) -28);
        if (type == ScriptFlagType.CHAR_ENCODER)
            return new SceneRefresher((CharEncoder) definition);
        if (ScriptFlagType.LOCATION_OBJECT == type)
            return new WidgetTextRenderer(this.getDefaultEntry((byte) 13), (LocationObject) definition);
        if (ScriptFlagType.SPAWN_INFO == type)
            return new RandomUtil(primaryArchive, (SpawnInfo) definition);
        if (ScriptFlagType.SPAWN_INFO_SUB1 == type)
            return new RandomUtilSub1(primaryArchive, (ExtendedSpawnInfo) definition);
        if (type == ScriptFlagType.MAP_REGION_DATA_SUB3)
            return new ArrayFactorySub1(primaryArchive, secondaryArchive, (MapRegionDataSub3) definition);
        if (ScriptFlagType.MAP_REGION_DATA_SUB1 == type)
            return new ArrayFactorySub3(primaryArchive, secondaryArchive, (MapRegionDataSub1) definition);
        if (ScriptFlagType.MAP_REGION_DATA_SUB2 == type)
            return new ScrollableArrayFactory(primaryArchive, secondaryArchive, (DecoratedRenderable) definition);
        if (ScriptFlagType.GAME_SETTINGS == type)
            return new MathUtil(primaryArchive, secondaryArchive, (GameSettings) definition);
        if (ScriptFlagType.CLIENT_WINDOW == type)
            return new ScaledImageView(primaryArchive, (ClientWindow) definition);
        if (ScriptFlagType.MAP_REGION_DATA_SUB2_SUB1 == type)
            return new VariantScrollableArrayFactory(primaryArchive, secondaryArchive, (VariantRenderable) definition);
        return null;
    }

    /**
     * Same mapping as createWrapper; no wrappers are cached here.
     */
    public DefinitionWrapper createWrapperWithCache(KindProvider definition, int i) {
        if (definition == null)
            return null;
        ScriptFlagType type = definition.getLayer((byte) -49);
        if (type == ScriptFlagType.CHAR_ENCODER)
            return new SceneRefresher((CharEncoder) definition);
        if (ScriptFlagType.LOCATION_OBJECT == type)
            return new WidgetTextRenderer(this.getDefaultEntry((byte) 91), (LocationObject) definition);
        if (ScriptFlagType.SPAWN_INFO == type)
            return new RandomUtil(primaryArchive, (SpawnInfo) definition);
        if (ScriptFlagType.SPAWN_INFO_SUB1 == type)
            return new RandomUtilSub1(primaryArchive, (ExtendedSpawnInfo) definition);
        if (type == ScriptFlagType.MAP_REGION_DATA_SUB3)
            return new ArrayFactorySub1(primaryArchive, secondaryArchive, (MapRegionDataSub3) definition);
        if (ScriptFlagType.MAP_REGION_DATA_SUB1 == type)
            return new ArrayFactorySub3(primaryArchive, secondaryArchive, (MapRegionDataSub1) definition);
        if (ScriptFlagType.MAP_REGION_DATA_SUB2 == type)
            return new ScrollableArrayFactory(primaryArchive, secondaryArchive, (DecoratedRenderable) definition);
        if (ScriptFlagType.GAME_SETTINGS == type)
            return new MathUtil(primaryArchive, secondaryArchive, (GameSettings) definition);
        if (ScriptFlagType.CLIENT_WINDOW == type)
            return new ScaledImageView(primaryArchive, (ClientWindow) definition);
        if (ScriptFlagType.MAP_REGION_DATA_SUB2_SUB1 == type)
            return new VariantScrollableArrayFactory(primaryArchive, secondaryArchive, (VariantRenderable) definition);
        return null;
    }

    static final void setFlagFromStack(Widget widget, WidgetArray ifType, ScriptState script, int i) {
        // Only a value of exactly 1 makes the widget visible; any other value hides it.
        widget.visible = script.intStack[(script.intStackSize -= 1577301031) * 2028895127] == 1;
        FullScreenHelper.markEntityUpdated(widget, -1690813301);
        // A request is queued only when the definition-key check passes and the array is not
        // read-only.
        if (559557539 * widget.definitionKey == -1 && !ifType.readOnly)
            EntrySenderB.queueRequest(widget.definitionId * -1206620715, -1558609537);
    }

    static final void setOffset(Widget widget, WidgetArray ifType, ScriptState script, int i) {
        // Two ints are taken together: the lower slot goes to cachedRecordK and the next to
        // cachedRecordL, both stored after scaling.
        script.intStackSize -= -1140365234;
        widget.cachedRecordK = 2000967865 * script.intStack[2028895127 * script.intStackSize];
        widget.cachedRecordL = script.intStack[2028895127 * script.intStackSize + 1] * 1901415817;
        FullScreenHelper.markEntityUpdated(widget, -1525015440);
    }

    static final void setRgbColour(ScriptState script, int i) {
        // A mixer node's id, its parent's id and its level sit in three adjacent slots in that order.
        script.intStackSize -= 436935797;
        int r = script.intStack[script.intStackSize * 2028895127];
        int g = script.intStack[script.intStackSize * 2028895127 + 1];
        int b = script.intStack[script.intStackSize * 2028895127 + 2];
        // The three values reach setTween in stack order, lowest slot first.
        Audio.audioManager.setTween(r, g, b, (byte) -1);
    }

    static final void pushByteValue(ScriptState script, int i) {
        // Pushes one int without taking any from the stack.
        script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = LocalPlayerHolder.localPlayer.statusByte;
    }

    static final void refreshFrame(ScriptState script, byte i) {
        // The script state is not read; the handler only calls the shared JsCall instance.
        JsCall.instance.invokeNoArgsVoid((byte) 2);
    }

    static void updateSceneEntity(Actor entity, int i) {
        // Only NPCs with a loaded definition, and players, are handled, and other actor kinds are
        // left alone. The boolean passed on is true when the entity's plane differs from the local
        // player's.
        if (entity instanceof Npc npc) {
            if (npc.definition != null)
                ExpiringCache.addNpcEntry(npc, LocalPlayerHolder.localPlayer.plane != npc.plane, (byte) 0);
        }
        else if (entity instanceof Player player)
            ExpiringCache.addPlayerMenuEntries(player, LocalPlayerHolder.localPlayer.plane != player.plane, -1098066156);
    }

    static final void setNameEnabled(ScriptState script, int i) {
        // The object stack gives the name filter, and the int stack gives a flag that is true only
        // for 1.
        String nameFilter = (String) script.objectStack[(script.objectStackSize -= 1803340247) * -443336217];
        boolean enabled = script.intStack[(script.intStackSize -= 1577301031) * 2028895127] == 1;
        MovementController.searchEntities(nameFilter, enabled, (byte) 2);
        // sharedCount is read after the search call, so any change the search makes to it is
        // included in the pushed value.
        script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = -969563119 * StateController.sharedCount;
    }
}
