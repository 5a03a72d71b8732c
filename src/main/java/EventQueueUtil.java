/*
 * Wraps client events and error reports and hands them to ModelData.enqueueLimited, each entry
 * point passing its own fixed constant: the post methods wrap in ReportAction, sound and music in
 * MenuActionSender, spawn, animation and effect in a LocationReport snapshot, and logout in
 * SettingAction. Separately, addBounded and addBoundedCopy append to the local eventQueue, which
 * drainQueue later empties by running each event oldest first. The remaining static helpers prune
 * caches, push a script value and paint a minimap tile.
 */
import java.util.LinkedList;

public class EventQueueUtil {

    public static void postThrowable(ErrorSource source, String data, int code, Throwable throwable) {
        ModelData.enqueueLimited(new ReportAction(source, data, code, throwable), 1830434421);
    }

    public static void postExceptionReport(ErrorSource source, String data, int code, Throwable throwable) {
        ModelData.enqueueLimited(new ReportAction(source, data, code, throwable), 423187405);
    }

    /**
     * Any call throws Error, so no instance is ever built through this constructor.
     */
    EventQueueUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Used as a FIFO: adds go to the tail, while remove() and poll() take from the head, so the
     * oldest event leaves first.
     */
    static LinkedList eventQueue = new LinkedList();

    public static void postExceptionLog(ErrorSource source, String data, int code, Throwable throwable) {
        ModelData.enqueueLimited(new ReportAction(source, data, code, throwable), 2044050904);
    }

    /**
     * The trim runs before the add, so the list can hold 11 events afterwards: at size 11 one is
     * dropped to reach 10, then the new event makes 11 again.
     */
    static void addBounded(QueuedEvent event) {
        while (eventQueue.size() > 10) {
            eventQueue.remove();
        }

        eventQueue.add(event);
    }

    static void addBoundedCopy(QueuedEvent event) {
        while (eventQueue.size() > 10) {
            eventQueue.remove();
        }

        eventQueue.add(event);
    }

    /**
     * Each cache is locked only while it is pruned, one after the other, so the two locks are
     * never held at the same time.
     */
    public static void clearSegments(int segmentId, int unused) {
        synchronized (AnimatedModelState.modelCache) {
            AnimatedModelState.modelCache.prune(segmentId, 882115827);
        }
        synchronized (AnimatedModelState.basicCache) {
            AnimatedModelState.basicCache.prune(segmentId, 594548980);
        }
    }

    static final void executeGetTick(ScriptState state, int unused) {
        // The encoded size is advanced first, and the value lands at the decoded size minus one,
        // the slot that advance just opened.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.activeEntity.getTick((byte) -63);
    }

    public static void enqueueEvent(QueuedEvent event) {
        ModelData.enqueueLimited(event, 1541218414);
    }

    public static void enqueueUpdate(QueuedEvent event) {
        ModelData.enqueueLimited(event, 539922957);
    }

    public static void enqueueRefresh(QueuedEvent event) {
        ModelData.enqueueLimited(event, 1357228845);
    }

    public static void enqueueSound(ObjectType2 soundType) {
        ModelData.enqueueLimited(new MenuActionSender(soundType), 2096473824);
    }

    public static void enqueueMusic(ObjectType2 musicType) {
        ModelData.enqueueLimited(new MenuActionSender(musicType), 42229348);
    }

    public static void enqueueSpawn(int id, int x, int y) {
        // The report captures world id, the update channel's error count, status and queue sizes
        // (read with the same factors as NetworkRequestQueue's), and the loader's pending count.
        ModelData.enqueueLimited(new LocationReport(id, x, y, -170937509 * client.worldId, TimeClock.requestQueue.phase * -1364998181, TimeClock.requestQueue.stateFlag * 1747009253, TimeClock.requestQueue.largeQueueCount(-1992637140), TimeClock.requestQueue.smallQueueCount(-15869), NameHasher.asyncLoader.getPendingCount((byte) -41)), 650594627);
    }

    public static void enqueueLogout(int code) {
        ModelData.enqueueLimited(new SettingAction(code), 1284180502);
    }

    public static void enqueueAnimation(int id, int x, int y) {
        ModelData.enqueueLimited(new LocationReport(id, x, y, -170937509 * client.worldId, TimeClock.requestQueue.phase * -1364998181, TimeClock.requestQueue.stateFlag * 1747009253, TimeClock.requestQueue.largeQueueCount(-2076394072), TimeClock.requestQueue.smallQueueCount(-9196), NameHasher.asyncLoader.getPendingCount((byte) -99)), 1798814253);
    }

    public static void enqueueEffect(int id, int x, int y) {
        ModelData.enqueueLimited(new LocationReport(id, x, y, -170937509 * client.worldId, TimeClock.requestQueue.phase * -1364998181, TimeClock.requestQueue.stateFlag * 1747009253, TimeClock.requestQueue.largeQueueCount(312914099), TimeClock.requestQueue.smallQueueCount(-23375), NameHasher.asyncLoader.getPendingCount((byte) -31)), 1457474975);
    }

    public static void drainQueue() {
        // Events run only when the decoded game state is 0 or 6 and the secondary connection
        // exists; otherwise the queue is left as is for a later call.
        if (906940163 * client.gameState == 0 || 906940163 * client.gameState == 6) {
            if (client.secondaryConnection != null) {
                while (true) {
                    // The loop stops only when poll returns null, so an event added to the tail
                    // while draining is also run before returning.
                    QueuedEvent event = (QueuedEvent) eventQueue.poll();
                    if (event == null) {
                        return;
                    }

                    event.run(-488893448);
                }

            }
        }
    }

    public static void resetTimer(int unused) {
        MinimapRenderer.cachedPlane = -1669048029;
    }

    static void renderMinimapTile(Canvas2 canvas, int x, int y, Widget widget, int tile, int unused) {
        for (int row = 7; row >= 0; --row) {
            for (int column = 127; column >= 0; --column) {
                // Packs the low 6 bits of tile, 3 of row and 7 of column into a 16-bit table
                // index; tile 1, row 0, column 0 gives 1024.
                int colorIndex = (tile & 63) << 10 | (row & 7) << 7 | column & 127;
                EffectUpdate.advanceCounters(false, true, -74390965);
                int color = SceneStateManager.hslToRgb[colorIndex];
                ConfigCache.releaseRefCounts(false, true, (short) -11443);
                // Cell width comes from the decoded cachedRecordG and height from the decoded
                // mapIconId; with width 200, column 1 starts at 1 and column 2 at 3, each 2 wide,
                // so the +1 covers floor-rounding gaps, and row 7 lands at the top. The OR with
                // -16777216 forces the alpha byte to 0xFF.
                canvas.fillRect(x + (566760625 * widget.cachedRecordG * column >> 7), y + (334998921 * widget.mapIconId * (7 - row) >> 3), (566760625 * widget.cachedRecordG >> 7) + 1, 1 + (334998921 * widget.mapIconId >> 3), -16777216 | color, 0);
            }
        }

    }

    static ClientLoop clientLoop;

}
