/**
 * Holds one layout record of timeout, offsets, width, alignment, tiling and duration, narrowing
 * the offsets and width to shorts and the alignments to bytes. A static refresh draws the root
 * widget layer and then draws any widgets that pass leaves pending.
 */
public class SpriteLayout {

    boolean tiled;
    short offsetX;
    short offsetY;
    short width;
    byte alignY;
    byte alignX;
    int timeout;
    int duration;

    SpriteLayout(
            int timeoutValue,
            int unusedFirst,
            int unusedSecond,
            int unusedThird,
            int offsetXValue,
            int offsetYValue,
            int widthValue,
            int alignXValue,
            int alignYValue,
            boolean tiledValue,
            int durationValue) {
        timeout = 523594209 * timeoutValue;
        // Narrowing keeps only the low bits, so out-of-range input wraps: 40000 becomes -25536 as
        // a short, and 200 becomes -56 as a byte.
        offsetX = (short) offsetXValue;
        offsetY = (short) offsetYValue;
        width = (short) widthValue;
        alignX = (byte) alignXValue;
        alignY = (byte) alignYValue;
        tiled = tiledValue;
        duration = durationValue * 868644053;
    }

    /**
     * Clears pendingWidgets before drawing so that any value found afterwards was set during the
     * draw call; only then is the second draw made, passing -1 when focus sits on the null
     * sentinel widget.
     */
    static final void refreshViewport(int unused) {
        WidgetRoot.pendingWidgets = null;
        ThreadUtils.drawWidgetComponent(
                client.currentSceneId * -659987771,
                0,
                0,
                -334452787 * ScriptHelpers.pendingCount,
                Direction.maxSize * -322515687,
                0,
                0,
                -1,
                -1404570718);
        if (WidgetRoot.pendingWidgets != null) {
            ClientCleanup.drawComponents(
                    WidgetRoot.pendingWidgets,
                    -1412584499,
                    0,
                    0,
                    ScriptHelpers.pendingCount * -334452787,
                    -322515687 * Direction.maxSize,
                    LoginState.loginAttempts * 1360807563,
                    ResultState.lastResult * 540303973,
                    client.focusedWidget
                            == RootWidgetHolder.nullWidget
                            ? -1
                            : client.focusedWidget.cachedRecordI * 2039741993,
                    true,
                    213311568);
            // Cleared again so the next refresh starts with nothing pending.
            WidgetRoot.pendingWidgets = null;
        }
    }

}
