/*
 * Models an effect decoded from a packet buffer; when applied, it acts on the actor held in one
 * map effect slot, and it reports ready only once an object definition's models are loaded. The
 * slot array it indexes is filled by loadArchiveData, so that decoding stage must finish before
 * any effect here is applied. loadArchiveData is a polling loader: called repeatedly with the same
 * map id, it decodes the map file once, then returns false until every slot, effect and spawn
 * reports ready. Smaller script and per-tick helpers share the file.
 */
import java.util.Arrays;
import java.util.Iterator;

public class ObjectModelEffect extends ClientEffect {
    int groupIndex;
    int configId;
    int threshold;
    int configIds[];
    public static int sharedValue = 0;
    static int cachedValue;

    @Override
    public void applyAt(int i) {
        // Takes the actor from the slot at groupIndex. A threshold of zero applies a transform
        // using all four configIds; any other threshold decodes hits for the single config id with
        // that threshold.
        Actor target = ClientCaches.mapEffectSlots[groupIndex * -977831081].getEffect(-1658018966);
        if (-1421299863 * threshold == 0)
            ConfigEntry.applyTransform(target, configIds, 0, false, -1080756338);
        else
            ActorHitDecoder.decodeHits(target, new int[]{1083195093 * configId}, new int[1], new int[]{-1421299863 * threshold}, 535879238);
    }

    @Override
    boolean canApply(int i) {
        // canApply, isReady and isComplete all make this same check on the object definition for
        // configId.
        ObjectDefinition2 definition = ArchiveLoaderHolder.cacheArchiveLoader.getDefinition(1083195093 * configId, (short) -12398);
        return definition.modelsReady(1929438074);
    }

    @Override
    boolean isReady() {
        ObjectDefinition2 definition = ArchiveLoaderHolder.cacheArchiveLoader.getDefinition(1083195093 * configId, (short) 254);
        return definition.modelsReady(-2113786846);
    }

    @Override
    public void apply() {
        // Same branch as applyAt: a zero threshold applies the transform, and any other value
        // decodes hits.
        Actor target = ClientCaches.mapEffectSlots[groupIndex * -977831081].getEffect(-1711645353);
        if (-1421299863 * threshold == 0)
            ConfigEntry.applyTransform(target, configIds, 0, false, -123612515);
        else
            ActorHitDecoder.decodeHits(target, new int[]{1083195093 * configId}, new int[1], new int[]{-1421299863 * threshold}, -1721291535);
    }

    @Override
    boolean isComplete() {
        ObjectDefinition2 definition = ArchiveLoaderHolder.cacheArchiveLoader.getDefinition(1083195093 * configId, (short) -21421);
        return definition.modelsReady(-1112125662);
    }

    ObjectModelEffect(PacketBuffer buffer) {
        super(buffer);
        // Fields are read in buffer order: an unsigned short slot index, a value from
        // readSmartOrMinusOne, then an int from readIntLeB. Reordering these reads would misparse
        // the record.
        groupIndex = buffer.readUnsignedShort((byte) -19) * 323068007;
        configIds = new int[4];
        configId = buffer.readSmartOrMinusOne(462007028) * 724109949;
        // Copies the decoded config id into all four entries, so this must come after configId is
        // read.
        Arrays.fill(configIds, 0, configIds.length, 1083195093 * configId);
        threshold = buffer.readIntLeB(1097722201) * -600911655;
    }

    static final void pushSelectedObjectId(ScriptState state, int i) {
        // Pushes -1 when no type has been identified, otherwise that type's code.
        if(Shader.identifiedType == null)
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
        else
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = Shader.identifiedType.code * 266955863;
    }

    public static boolean loadArchiveData(int mapId, int i) {
        // Compares the stored map id, in its scaled form, with mapId. A different map or an unset
        // stage restarts loading at FETCH_DATA; repeat calls for the same map resume whatever
        // stage was reached.
        if(-1443368915 * SceneStateManager.loadingMapId != mapId || SceneStateManager.loadStage == null) {
            SceneStateManager.resetLoadState();
            SceneStateManager.loadStage = StateKind.FETCH_DATA;
            SceneStateManager.loadingMapId = mapId * -1631068251;
        }
        // Decode the map's scene data once, then wait until every asset it refers to is ready
        if(StateKind.FETCH_DATA == SceneStateManager.loadStage) {
            byte[] data = RegionStore.regionsArchive.getFile(mapId, 2028895127);
            // If the file is not available yet, the stage stays at FETCH_DATA, so a later call
            // retries the fetch.
            if(data == null)
                return false;
            PacketBuffer buffer = new PacketBuffer(data);
            ModeEnum2.readUpdatePacket(buffer, (short) 8192);
            // The header is consumed before the counts. The first count is an unsigned byte, and
            // the rest come from readSmartRaw. The sections must be read in exactly this order to
            // stay aligned with the file.
            int size = buffer.readUnsignedByte(-1130636365);
            for(int index = 0; index < size; index++)
                SceneStateManager.pendingNodes.add(new SceneEntry(buffer), -1384340028);
            size = buffer.readSmartRaw(2086031623);
            SceneStateManager.sceneEdgeDataArray = new SceneEdgeData[size];
            for(int index = 0; index < size; index++)
                SceneStateManager.sceneEdgeDataArray[index] = new SceneEdgeData(buffer);
            size = buffer.readSmartRaw(2092022791);
            ClientCaches.mapEffectSlots = new MapEffectSlot[size];
            for(int index = 0; index < size; index++)
                ClientCaches.mapEffectSlots[index] = new MapEffectSlot(buffer, index);
            size = buffer.readSmartRaw(2043491459);
            SpawnRegistry.spawns = new SceneSpawn[size];
            for(int index = 0; index < size; index++)
                SpawnRegistry.spawns[index] = new SceneSpawn(buffer);
            size = buffer.readSmartRaw(2090055415);
            SceneStateManager.routeDataArray = new RouteData[size];
            for(int index = 0; index < size; index++)
                SceneStateManager.routeDataArray[index] = new RouteData(buffer);
            size = buffer.readSmartRaw(2132148878);
            CacheEntry2.effects = new ClientEffect[size];
            for(int index = 0; index < size; index++)
                CacheEntry2.effects[index] = DecoratedRenderable.readComponent(buffer, 1823902303);
            SceneStateManager.loadStage = StateKind.AWAIT_ASSETS;
        }
        if(SceneStateManager.loadStage == StateKind.AWAIT_ASSETS) {
            // Every slot, effect and spawn is checked on each pass without stopping early, so each
            // readiness check runs even after one fails. Any failure keeps the stage at
            // AWAIT_ASSETS and returns false.
            boolean bool = true;
            MapEffectSlot[] slots = ClientCaches.mapEffectSlots;
            for(int index = 0; index < slots.length; index++) {
                MapEffectSlot slot = slots[index];
                if(!slot.isReady((byte) 1))
                    bool = false;
            }
            ClientEffect[] effects = CacheEntry2.effects;
            for(int index = 0; index < effects.length; index++) {
                ClientEffect effect = effects[index];
                if(!effect.canApply(-1568563477))
                    bool = false;
            }
            SceneSpawn[] spawns = SpawnRegistry.spawns;
            for(int index = 0; index < spawns.length; index++) {
                SceneSpawn spawn = spawns[index];
                if(!spawn.allModelsReady(-99632308))
                    bool = false;
            }
            if(!bool)
                return false;
            // Once the stage is READY, later calls for the same map skip both stages and return
            // true at once.
            SceneStateManager.loadStage = StateKind.READY;
        }
        return true;
    }

    public static boolean isValidModeFlag(int i, byte b) {
        // True only for 0 and 2; 1, for example, returns false.
        if(i == 0 || 2 == i)
            return true;
        return false;
    }

    static final void tickActiveEffects(int i) {
        Iterator iterator = client.animatedNodes.iterator();
        while(iterator.hasNext()) {
            AnimatedObjectNode node = (AnimatedObjectNode) iterator.next();
            AnimatedLocEntity entity = node.animatedObject;
            // Each node's entity is stepped with setAnimatorFrame(1). An entity that then reports
            // idle is unlinked from animatedNodes and its model state is reset.
            entity.setAnimatorFrame(1, -1822077893);
            if(entity.isAnimatorIdleA(-1760562914)) {
                node.unlink((byte) 68);
                entity.resetModelStateA((byte) -7);
            }
        }
    }
}
