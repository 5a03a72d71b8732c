/**
 * Six static instances carry codes 0 to 5, stored multiplied by a constant, and the static methods
 * are script operations over a ScriptState. The frame handlers pick state.altFrame when
 * useAltFrame is set, else state.frame, then hand that frame's widget and widget array to a worker
 * in another class; the rest pop or push the int stack, reset client state or test the game state.
 */
public class ScriptOpHandler {

    static ScriptOpHandler LOCAL = new ScriptOpHandler(1);

    static ScriptOpHandler GLOBAL = new ScriptOpHandler(2);

    static ScriptOpHandler PERSISTENT = new ScriptOpHandler(5);

    static ScriptOpHandler GENERAL = new ScriptOpHandler(0);

    static ScriptOpHandler STORED = new ScriptOpHandler(3);

    static ScriptOpHandler SHARED = new ScriptOpHandler(4);

    int code;

    public static int sharedCounter;

    ScriptOpHandler(int value) {
        this.code = value * -2013938925;
    }

    static final void processInteraction(ScriptState state, short guard) {
        ScriptFrame frame;
        WidgetArray childArray;
        Widget parentWidget;
        if (!state.useAltFrame) {
            frame = state.frame;
        } else {
            // Only on the alternate-frame path: a guard of 255 or less returns before any widget
            // is touched.
            if (guard <= 255) {
                return;
            }

            frame = state.altFrame;
        }

        parentWidget = frame.widget;
        childArray = frame.widgetArray;
        ExpiringCache.executeSetComponentValue(parentWidget, childArray, state, 2028895127);
    }

    static final void clearCursorState(ScriptState state, byte unused) {
        RenderMode.resetClientState(1183726246);
    }

    static final void processCommand(ScriptState state, int unused) {
        ScriptFrame frame;
        WidgetArray childArray;
        Widget parentWidget;

        if (state.useAltFrame) {
            frame = state.altFrame;
        } else {
            frame = state.frame;
        }

        parentWidget = frame.widget;
        childArray = frame.widgetArray;
        // Frame form of the byte setter ModeType3.setBooleanFromStack (its stack form is in ListenerRemover).
        ModeType3.setBooleanFromStack(parentWidget, childArray, state, (byte) 85);
    }

    static boolean canProceed(int unused) {
        // True only when the game state reads back as 17 and neither ScriptFrame.isBusy nor
        // HostPinger.isLoaded holds.
        if (17 != 906940163 * client.gameState) {
            return false;
        }

        if (!ScriptFrame.isBusy((byte) 116) &&
                !HostPinger.isLoaded(1599017567)) {
            return true;
        }

        return false;
    }

    public static float getAngle(float y, float x, byte unused) {
        double angle = Math.atan2(y, x);
        // Shift negative results into the [0, 2π) range
        if (angle < 0.0) {
            // For example atan2(-1, 0) is -π/2, which becomes 3π/2.
            angle = 3.141592653589793 + angle + 3.141592653589793;
        }

        return ((float) angle);
    }

    static final void executeModelAction(ScriptState state, int unused) {
        int componentHash = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(componentHash, -1016009380);
        // The upper 16 bits of the popped hash pick the widget array.
        WidgetArray child = Widget.widgetArrays[componentHash >> 16];
        // Worker read as the model setter (type 2, id from the stack); the frame form in SceneSpawn calls it too.
        ColorUtil.execSetState(widget, child, state, 1517636451);
    }

    static final void pushFlagState(ScriptState state, byte unused) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (client.flagEnabled ? 1 : 0);
    }
}
