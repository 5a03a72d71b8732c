/**
 * Eight ScaleMode instances, each holding a code and a value, form an Identifiable set whose ids
 * are the values, so EnumLookup.findByCode can find them. byCode, getNext and getPrevious map this
 * instance's code to an instance through one identical switch. The static methods are script and
 * widget handlers that pop from the ScriptState int stack, plus a pooled-entry factory locked on
 * PooledEntry.pool.
 */
public class ScaleMode implements Identifiable {

    static Object cacheC;
    static ScaleMode SCALE_7;
    static ScaleMode SCALE_6;
    static ScaleMode SCALE_2;
    static ScaleMode SCALE_3;
    public static ScaleMode SCALE_4;
    static ScaleMode SCALE_5;
    static ScaleMode SCALE_0;
    static ScaleMode SCALE_1;
    public int code;
    int value;
    /**
     * Read by EnumLookup.getScaleFormat for index 0 at zoom 6 and index 1 at zoom 3.
     */
    static Font2 font;

    static {
        // The codes 1, 2, 6, 4, 0, 7, 3, 5 and the values 7, 6, 2, 3, 4, 5, 0, 1 each cover 0 to 7
        // once, so a lookup by either finds exactly one instance.
        SCALE_7 = new ScaleMode(1, 7);
        SCALE_6 = new ScaleMode(2, 6);
        SCALE_2 = new ScaleMode(6, 2);
        SCALE_3 = new ScaleMode(4, 3);
        SCALE_4 = new ScaleMode(0, 4);
        SCALE_5 = new ScaleMode(7, 5);
        SCALE_0 = new ScaleMode(3, 0);
        SCALE_1 = new ScaleMode(5, 1);
    }

    /**
     * Both fields are kept multiplied by a constant and read back elsewhere with another constant;
     * changing one side alone changes every getter and switch.
     */
    ScaleMode(int code, int value) {
        this.code = code * -1422872425;
        this.value = value * -1894047925;
    }

    /**
     * Switches on this instance's code, not on the argument; a code outside the eight cases throws
     * IllegalStateException.
     */
    public ScaleMode byCode(int unused) {
        switch(code * -1746022617) {
            case 0:
                return SCALE_0;
                case 1:
                    return SCALE_3;
                    case 2:
                        return SCALE_2;
                        case 3:
                            return SCALE_4;
                            case 4:
                                return SCALE_7;
                                case 5:
                                    return SCALE_5;
                                    case 6:
                                        return SCALE_6;
                                        case 7:
                                            return SCALE_1;
                                            default:
                                                throw new IllegalStateException();
        }
    }

    public static ScaleMode[] values() {
        return new ScaleMode[]{SCALE_3, SCALE_7, SCALE_2, SCALE_4, SCALE_6, SCALE_5, SCALE_0, SCALE_1};
    }

    //all of these return the value
    @Override
    public int getIdCode() {
        return value * -469044637;
    }

    @Override
    public int getIdValue() {
        return value * -469044637;
    }

    /**
     * Ignores its argument, so every getId call in EnumLookup, whatever number it passes, keys by
     * the same value.
     */
    @Override
    public int getId(int unused) {
        return value * -469044637;
    }

    /**
     * Same code-to-instance table as byCode, so all three methods return the same instance for a
     * given ScaleMode.
     */
    public ScaleMode getNext() {
        switch(code * -1746022617) {
            case 0:
                return SCALE_0;
            case 1:
                return SCALE_3;
            case 2:
                return SCALE_2;
            case 3:
                return SCALE_4;
            case 4:
                return SCALE_7;
            case 5:
                return SCALE_5;
            case 6:
                return SCALE_6;
            case 7:
                return SCALE_1;
            default:
                throw new IllegalStateException();
        }
    }

    public ScaleMode getPrevious() {
        switch(code * -1746022617) {
            case 0:
                return SCALE_0;
            case 1:
                return SCALE_3;
            case 2:
                return SCALE_2;
            case 3:
                return SCALE_4;
            case 4:
                return SCALE_7;
            case 5:
                return SCALE_5;
            case 6:
                return SCALE_6;
            case 7:
                return SCALE_1;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Pops the top int into animSpeed and marks the widget updated. Only when definitionKey reads
     * as -1 and the array is writable does it then create a component for the definitionId.
     */
    static final void runWidgetOpSet(Widget widget, WidgetArray widgetArray, ScriptState state, byte unused) {
        widget.animSpeed = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] * 1303302063;
        FullScreenHelper.markEntityUpdated(widget, -1374026927);
        if (widget.definitionKey * 559557539 == -1 && !widgetArray.readOnly) {
            ShiftModeSetting.createComponent(-1206620715 * widget.definitionId, (byte)91);
        }

    }

    /**
     * Does nothing while client.activeWidget is set, so a later press cannot replace it. On
     * success it records the widget, its parent and the press position, and resets JsCall.counter
     * and the moved flag.
     */
    public static final void setActiveWidget(Widget widget, int x, int y, int unused) {
        if (client.activeWidget == null && !ClientFlags.blocked && widget != null && WidgetScriptOps.hasPendingState(widget, (byte) -39)) {
            client.activeWidget = widget;
            client.activeWidgetParent = ClientCleanup.getParent(widget, -1229321086);
            client.pressX = -1649647941 * x;
            client.pressY = y * -2143515781;
            JsCall.counter = 0;
            client.activeWidgetMoved = false;
        }
    }

    /**
     * The tally check and the take from the pool happen under one lock, so two calls here cannot
     * take the same entry. Every field is then overwritten, so a reused entry keeps nothing from
     * before.
     */
    static PooledEntry obtainPooledEntry(int kind, int start, int end, long time, int flags, int unused) {
        PooledEntry result;
        synchronized(PooledEntry.pool) {
            PooledEntry entry;
            // reuse a pooled entry when one is free
            if (RequirementProgress.instanceTally * -782970301 == 0) {
                entry = new PooledEntry();
            } else {
                entry = PooledEntry.pool[(RequirementProgress.instanceTally -= -1245934997) * -782970301];
            }

            entry.kind = -1008165665 * kind;
            entry.start = start * 1738610227;
            entry.end = end * 1916133911;
            entry.time = time * -1102898338809525957L;
            entry.flags = -1287777463 * flags;
            result = entry;
        }

        return result;
    }

    /**
     * Only 1 or 2 is applied to both settings and saved; any other popped value changes nothing.
     */
    static final void handleLinkedEntries(ScriptState scriptState, int unused) {
        int mode = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        if (mode >= 1 && mode <= 2) {
            PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.clampedModePrimary, mode, -1852022118);
            PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.clampedModeSecondary, mode, 1505396633);
            TaggedTextRenderer.writeSaveFile(1338164479);
        }
    }
}
