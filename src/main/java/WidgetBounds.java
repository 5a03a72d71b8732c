/**
 * Holds a width, a height and visible and enabled flags set once at construction, read through
 * several interchangeable getters, plus two static script handlers.
 */
public class WidgetBounds {
    boolean visible;
    boolean enabled;
    int width;
    int height;

    public int getHeight() {
        return height * 1078683175;
    }

    public int getWidth(byte unused) {
        return width * 732561995;
    }

    public int getWidth() {
        return width * 732561995;
    }

    public boolean isVisible(int unused) {
        return this.visible;
    }

    public int getHeight(byte unused) {
        return height * 1078683175;
    }

    /**
     * Width and height are stored multiplied by constants and read back with another constant, the
     * same one in every width getter and in every height getter.
     */
    WidgetBounds(int width, int height, boolean visible, boolean enabled) {
       this.width = 845756259 * width;
       this.height = height * -1483626089;
       this.visible = visible;
       this.enabled = enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public int getTotalHeight() {
        return height * 1078683175;
    }

    public int getBoundHeight() {
        return height * 1078683175;
    }

    public boolean isVisibleNow() {
        return this.visible;
    }

    public boolean isVisibleAlt() {
        return this.visible;
    }

    public boolean isEnabled(int unused) {
        return this.enabled;
    }

    public boolean isShown() {
        return this.visible;
    }

    public boolean isEnabledFlag() {
        return this.enabled;
    }

    public boolean isEnabledOther() {
        return this.enabled;
    }

    /**
     * Pops a key and pushes its status code, leaving stack depth unchanged; the pop must come
     * first.
     */
    static final void pushLookupResult(ScriptState state, int unused) {
        int key = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.componentSetting.getStatusCode(key, (byte) 65);
    }

    /**
     * Uses altFrame's widget and array when useAltFrame is set, else frame's, and sets the
     * component name from the script state.
     */
    static final void runScriptOp(ScriptState state, byte unused) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        WidgetArray widgetArray = frame.widgetArray;
        BitmaskTables.setComponentName(widget, widgetArray, state, -1716855448);
    }
}
