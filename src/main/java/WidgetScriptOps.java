/**
 * Static helpers for widget script operations. They read the current frame's widget and widget
 * array from a script state, pull a string and its arguments off the script stacks and store them
 * on the widget, and test a widget's settings.
 */
public class WidgetScriptOps {
    WidgetScriptOps() throws Throwable {
        // Throws on construction, so the class is used only through its static members.
        throw new Error();
    }

    public static final int BITS_LOW = 15;

    /**
     * 1 << 15 = 32768.
     */
    public static final int BUFFER_LIMIT = 1 << BITS_LOW;

    public static final int BITS_HIGH = 15;

    public static AbstractRasterizer rasterizer;

    public static DefinitionCache2 definitions;

    /**
     * The argument is ignored; only the widget caches are cleared.
     */
    public static void initialise(int unused) {
        Widget.clearCaches();
    }

    static final void runScriptOp(ScriptState scriptState, int unused) {
        // useAltFrame decides which frame supplies the widget and the array passed on.
        ScriptFrame frame = (scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame);
        Widget widget = frame.widget;
        WidgetArray widgetArray = frame.widgetArray;
        SessionState.setFieldFromStack(widget, widgetArray, scriptState, 928621382);
    }

    static final void setStringOperand(Widget widget, WidgetArray widgetArray, ScriptState scriptState, int unused) {
        // Takes the string on top of the object stack, lowering objectStackSize before the read.
        String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];
        // The int array is read based on the string, and null means there are no triggers.
        int[] triggers = ProgressBarRenderer.popIntArray(string, scriptState, -2120943760);
        // A trailing marker character is stripped when triggers are present
        if (triggers != null)
            string = string.substring(0, string.length() - 1);
        // The remaining arguments are popped according to the string, which may have been
        // shortened.
        Object[] objects = PlatformSettings.popScriptArguments(string, scriptState, (byte) 4);
        widget.objectArray = objects;
        widget.intArray = triggers;
        // needsRefresh is set only after both arrays have been replaced.
        widget.needsRefresh = true;
    }

    static boolean hasPendingState(Widget widget, byte unused) {
	    FlagSettings state = client.getComponentSettings(widget);
	    // True when the settings category is above zero, when the settings report hidden, or when
	    // the widget has a parent.
	    return (state.getCategory((byte) 12) > 0) || (state.isHidden((byte) 97)) || (widget.parent != null);
    }
}
