/**
 * Recycles nodes through a static free list so callers can avoid allocating. The acquire methods
 * pop the front of pool, or build a new node when nothing comes back. The release methods clear
 * the cached model and push the node back on the front while the pool is under its limit. poolSize
 * is shared by all of these, so every push and pop must change it by the same step. getDefinition
 * separately loads EntityDefinition records through a cache.
 */
public class PooledModelNode extends LinkedNode {
    int frame;
    static int poolSize = 0;
    int delay;
    static GameClock pool = new GameClock();
    int cycle;
    Model cachedModel;
    int rate;
    static int cacheCounter;
    Actor target;

    PooledModelNode() {
    }

    // Reuses a pooled node when one is available.
    static PooledModelNode acquire() {
        PooledModelNode node
            = (PooledModelNode) pool.removeFirst(-1853378742);
        if (node != null) {
            // Subtracts exactly the step that release adds, keeping poolSize in line with the
            // nodes actually held in pool.
            poolSize -= 1294405395;
            return node;
        }
        return new PooledModelNode();
    }

    static PooledModelNode acquireAlt() {
        PooledModelNode node
            = (PooledModelNode) pool.removeFirst(-769273769);
        if (node != null) {
            poolSize -= 1294405395;
            return node;
        }
        return new PooledModelNode();
    }

    // Returns a node to the pool, which holds at most 20 nodes.
    static void release(PooledModelNode node) {
        node.cachedModel = null;
        if (poolSize * 2140214043 < 20) {
            pool.addFirst(node, 280034526);
            poolSize += 1294405395;
        }
    }

    static void releaseAlt(PooledModelNode node) {
        node.cachedModel = null;
        if (poolSize * 2140214043 < 20) {
            pool.addFirst(node, -1640987938);
            poolSize += 1294405395;
        }
    }

    static void releaseAltTwo(PooledModelNode node) {
        node.cachedModel = null;
        if (poolSize * 2140214043 < 20) {
            pool.addFirst(node, -1699989926);
            poolSize += 1294405395;
        }
    }

    /**
     * On a cache miss the record is read from group 0 of the archive. When no data comes back, a
     * default definition is still finished and cached, so later calls for the same id skip the
     * archive. dummy is not used.
     */
    public static EntityDefinition getDefinition(int id, int dummy) {
        EntityDefinition definition
            = ((EntityDefinition)
               EntityDefinition.nodeCache.get(id));
        if (definition != null)
            return definition;
        byte[] data = SceneEventRouter.archive.getFile(0, id,
                                                       1939819563);
        definition = new EntityDefinition();
        if (data != null)
            definition.decodeAll(new PacketBuffer(data), -1072480445);
        definition.computeDerived(36160);
        EntityDefinition.nodeCache.put(definition, id);
        return definition;
    }
}
