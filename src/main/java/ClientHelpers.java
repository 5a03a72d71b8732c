/*
 * Static helpers that read script stack values and act on client state: one plays a jingle, one
 * sets a widget's text listener, one samples terrain height at a world position, one flushes two
 * model caches under their locks, and one flags stored rectangles that overlap a region.
 */
import java.awt.Rectangle;

public class ClientHelpers {

    public static final int LEVEL_4 = 4;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;

    /**
     * Always throws, so the class is never instantiated and is used only through its static
     * members.
     */
    ClientHelpers() throws Throwable {
        throw new Error();
    }

    static final void executeTwoArgDrawOp(ScriptState activeScriptState, byte b) {
        // Lowers the stored stack size past two entries, then reads the lower slot as the sound id
        // and the slot above it as the volume.
        activeScriptState.intStackSize -= -1140365234;
        // Taken as the jingle op: a sound id and a volume, checked the way script input is.
        Audio.audioManager.playJingle(
                activeScriptState.intStack[2028895127 * activeScriptState.intStackSize],
                activeScriptState.intStack[2028895127 * activeScriptState.intStackSize + 1],
                (byte) -37
        );
    }

    /**
     * Returns 0 when no level is loaded or the tile lies outside the level, otherwise samples the
     * height grid of the chosen plane. Both coordinates are shifted right by 9 to get tiles, so
     * x=1536 gives tileX 3.
     */
    public static final int getPlaneTileValue(int x, int height, int y, int padding) {
        if (client.sceneBuilder.getCurrentLevel((byte) -50) == null) {
            return 0;
        } else {
            int tileX = x >> 9;
            int tileY = height >> 9;

            if (tileX >= 0 && tileY >= 0 && tileX <= client.sceneBuilder.getLevelWidth(555686176) - 1
                    && tileY <= client.sceneBuilder.getLevelHeight((byte) -107) - 1) {
                int level = y;

                // Moves up one plane when bit 2 is set in flags[1] for the tile, but only from
                // planes below 3, so the level used never goes above 3.
                if (level < 3 && 0 != (client.sceneBuilder.getLevelData(664198355).flags[1][tileX][tileY] & 2)) {
                    level++;
                }

                return client.sceneBuilder.getCurrentLevel((byte) -119).heightGrids[level].sampleHeightByte(x, height, (byte) -93);
            } else {
                return 0;
            }
        }
    }

    static final void setComponentTextFromStack(Widget widget, WidgetArray widgetArray
            , ScriptState activeScriptState, int i) {
        // Pops one string; a non-null result from popIntArray means the last character is dropped
        // before the listener is built.
        String text = (String) activeScriptState.objectStack[-443336217 * (activeScriptState.objectStackSize -= 1803340247)];
        if (ProgressBarRenderer.popIntArray(text, activeScriptState, -1360065785) != null) {
            text = text.substring(0, -1 + text.length());
        }

        widget.textListener = PlatformSettings.popScriptArguments(text, activeScriptState, (byte) 4);
        // Marks the widget so the new listener takes effect on its next refresh.
        widget.needsRefresh = true;
    }

    /**
     * Each cache is flushed while its own monitor is held, so other code that synchronizes on the
     * same cache does not run during the flush.
     */
    public static void flushStreams(byte b) {
        synchronized (AnimatedModelState.modelCache) {
            AnimatedModelState.modelCache.flush(-1309264642);
        }

        synchronized (AnimatedModelState.basicCache) {
            AnimatedModelState.basicCache.flush(-907021185);
        }
    }

    /**
     * endX and endY act as width and height. Comparisons are strict, so edges that only touch do
     * not count: a rect at x=10, width 5 does not overlap startX=15. Flags are only set here,
     * never cleared.
     */
    static final void markOverlappingRects(int startX, int startY, int endX, int endY, byte b) {
        for (int i = 0; i < -1882337233 * client.rectangleCount; i++) {
            Rectangle rect = client.rectangles[i];
            if (rect.x + rect.width > startX && rect.x < startX + endX && rect.y + rect.height > startY && rect.y < startY + endY) {
                client.overlapFlags[i] = true;
            }
        }
    }
}
