/*
 * Six keyed constants built from the numbers 0 to 5, plus static helpers: script operations on a
 * ScriptState's int stack, a logout step, a per-class lookup from key to constant, and resolution
 * of cache files under a fixed directory. The three KeyedConstant getters return the same product
 * of value, so key, index and value always agree for one instance. The helpers keep no state of
 * their own. They work on statics held by other classes, such as EnumLookup.enumCache,
 * ChatPanelRenderer.cacheFiles and the client's session and request queue.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class CacheMode implements KeyedConstant {

    static CacheMode FIVE;
    static CacheMode FOUR;
    static CacheMode THREE;
    static CacheMode ONE;
    /**
     * ZERO is set by its field initializer, which runs before the static block below, so it exists
     * while the other five are still null.
     */
    static CacheMode ZERO = new CacheMode(0);
    static CacheMode TWO;
    int value;
    static int counter;
    
    @Override
    public int getValue() {
        return this.value * 1875200761;
    }
    
    static {
        ONE = new CacheMode(1);
        TWO = new CacheMode(2);
        THREE = new CacheMode(3);
        FOUR = new CacheMode(4);
        FIVE = new CacheMode(5);
    }
    
    @Override
    public int getKey(final int n) {
        return this.value * 1875200761;
    }
    
    @Override
    public int getIndex() {
        return this.value * 1875200761;
    }
    
    /**
     * Builds a new array on each call, and not in constructor order: FIVE comes first and THREE
     * last, so callers must not index it by constant number.
     */
    public static CacheMode[] values() {
        return new CacheMode[] { CacheMode.FIVE, CacheMode.ZERO, CacheMode.TWO, CacheMode.ONE, CacheMode.FOUR, CacheMode.THREE };
    }
    
    CacheMode(final int n) {
        this.value = -1944365239 * n;
    }
    
    /**
     * The upper 16 bits of the widget id taken from the stack select the widget array, so an id of
     * 0x00050003 uses Widget.widgetArrays[5]. The loaded widget and that array then go to the
     * shared string-op dispatcher.
     */
    static final void runScriptOp(final ScriptState scriptState, final byte b) {
        final int id = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        final Widget getLoadedComponent = ArcSteeringResolver.getLoadedComponent(id, -1589100401);
        OpDispatch.dispatchStringOp(getLoadedComponent, Widget.widgetArrays[id >> 16], scriptState, -1847572139);
    }
    
    /**
     * The argument is unused. When modeSetting reports state 1, logout is posted as an event on
     * the game session; otherwise queued requests and the cached canvas are dropped locally.
     */
    static void handleLogout(final int n) {
        if (PreferencesHolder.preferences.modeSetting.getState((byte)(-26)) == 1) {
            client.gameSession.post(new EventMessage(EventType.defaultFlags, null), -1641833171);
        }
        else {
            client.requestQueue.clear((byte)50);
            ArcSteeringResolver.clearCachedCanvas(735569911);
        }
    }
    
    /**
     * Builds one key-to-constant map per class, lazily, under the enumCache lock, so concurrent
     * first calls build it only once. Keys come from getKey and are boxed, as n is at lookup. A
     * key that no constant has yields null, and a later constant with a duplicate key replaces the
     * earlier one.
     */
    public static KeyedConstant getEnumByValue(final Class clazz, final int n, final int n2) {
        synchronized (EnumLookup.enumCache) {
            Object o = EnumLookup.enumCache.get(clazz);
            if (o == null) {
                o = new HashMap();
                final KeyedConstant[] array = (KeyedConstant[])clazz.getEnumConstants();
                for (int i = 0; i < array.length; ++i) {
                    final KeyedConstant keyedConstant = array[i];
                    ((Map)o).put(keyedConstant.getKey(-318448327), keyedConstant);
                }
                EnumLookup.enumCache.put(clazz, o);
            }
            return (KeyedConstant)((Map)o).get(n);
        }
    }
    
    static final void pushEntityBounds(final ScriptState state, final int n) {
        final MapArea entity = SceneRegion.getEntity(state.intStack[(state.intStackSize -= 1577301031) * 2028895127]);
        // Both branches push two ints, X then Y, so the stack depth is the same whether or not the
        // entity exists; a missing entity gives two zeros.
        if (entity == null) {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
        }
        else {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = entity.sizeX * -2024490155 - entity.spawnX * 472254095;
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = entity.sizeY * -2075994769 - entity.spawnY * -856839229;
        }
    }
    
    /**
     * Memoizes by name: a hit returns the stored File without touching the disk. A name is stored
     * only after the open-and-rewrite test succeeds. The parent directory must already exist,
     * because the "rw" open creates only the file itself.
     */
    public static File getCacheFile(final String s, final byte b) {
        if (!ChatPanelRenderer.initialized) {
            throw new RuntimeException("");
        }
        final File file = (File)ChatPanelRenderer.cacheFiles.get(s);
        if (file != null) {
            return file;
        }
        final File file2 = new File(ChatPanelRenderer.cacheDir, s);
        RandomAccessFile randomAccessFile = null;
        try {
            final File parent = new File(file2.getParent());
            if (!parent.exists()) {
                throw new RuntimeException("");
            }
            // Rewrite the first byte to check that the file is writable.
            randomAccessFile = new RandomAccessFile(file2, "rw");
            final int first = randomAccessFile.read();
            randomAccessFile.seek(0L);
            randomAccessFile.write(first);
            randomAccessFile.seek(0L);
            randomAccessFile.close();
            ChatPanelRenderer.cacheFiles.put(s, file2);
            return file2;
        }
        catch (Exception ex) {
            // Every failure ends here, including the missing-parent check that throws inside the
            // try: the file is closed if it was opened, then a RuntimeException without a cause is
            // thrown, so nothing is cached.
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                    randomAccessFile = null;
                }
            }
            catch (Exception ex2) { }
            throw new RuntimeException();
        }
    }
    
    /**
     * Pushes the index of the first supported display mode whose sizeZ and sizeX match activeId
     * and lastHeight, or -1 if none matches. When full screen is off, it pushes -1 without
     * fetching the mode list.
     */
    static final void findSelectedIndex(final ScriptState scriptState, final int n) {
        final int n2 = GroupAccess.activeId * -415408091;
        final int n3 = CameraState.lastHeight * 1842447885;
        int n4 = -1;
        if (FullScreenHelper.enabled) {
            final ScriptHelpers2[] supportedDisplayModes = SpotAnimScripts.getSupportedDisplayModes(-1882120222);
            for (int i = 0; i < supportedDisplayModes.length; ++i) {
                final ScriptHelpers2 scriptHelpers2 = supportedDisplayModes[i];
                if (n2 == scriptHelpers2.sizeZ * -1567540405 && n3 == scriptHelpers2.sizeX * -1775077055) {
                    n4 = i;
                    break;
                }
            }
        }
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = n4;
    }
}
