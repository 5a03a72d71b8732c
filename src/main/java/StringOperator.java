/**
 * Three instances, ZERO, ONE and TWO, with aliases that share them, plus one script operation that
 * sets a widget's script arguments from a string. The constructor ignores its argument, so
 * instances differ only by identity and aliases compare equal with ==.
 */
public class StringOperator {

    static StringOperator ZERO;
    static StringOperator ONE;
    public static StringOperator TWO;
    static Handler handler;
    
    static {
        ZERO = new StringOperator(0);
        ONE = new StringOperator(1);
        StringOperator.TWO = new StringOperator(2);
    }
    
    /**
     * The aliases are declared after the static block, so in textual initialisation order they
     * read instances it has already built; above it, they would stay null.
     */
    static final StringOperator INITIAL = ZERO;
    static final StringOperator IDLE = ZERO;
    static final StringOperator REQUESTED = ONE;
    static final StringOperator PENDING = ONE;
    static final StringOperator LOADED = StringOperator.TWO;
    static final StringOperator COMPLETE = StringOperator.TWO;
    static final StringOperator RELEASE = StringOperator.TWO;

    StringOperator(final int n) {
    }
    
    static final void setStringValue(final Widget widget, final WidgetArray widgetArray, final ScriptState scriptState, final int n) {
        // When popIntArray returns non-null, the string's last character is dropped before
        // popScriptArguments builds the arguments; needsRefresh is then set on the widget.
        String s = (String)scriptState.objectStack[(scriptState.objectStackSize -= 1803340247) * -443336217];
        if (ProgressBarRenderer.popIntArray(s, scriptState, 114968146) != null) {
            s = s.substring(0, s.length() - 1);
        }
        widget.scriptArgs = PlatformSettings.popScriptArguments(s, scriptState, (byte)4);
        widget.needsRefresh = true;
    }
}
