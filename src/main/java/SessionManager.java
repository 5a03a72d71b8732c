/**
 * Groups script handlers that read arguments from a ScriptState's int stack and mostly push one
 * int or string result, plus a bounds-checked lookup into a loaded entry table.
 */
public class SessionManager {

    public String label;
    public String tag;
    public String note;
    public int sortOrder;
    String key;
    public byte mode;
    public static int cachedCount;

    SessionManager() {
        /* empty */
    }

    /**
     * Reads a group handle and a field id from two adjacent slots. The field id selects both the
     * definition and the parameter: if isSolidFor holds, a string parameter defaulting to
     * definition.name goes on the object stack, otherwise an int parameter defaulting to the
     * definition's priority.
     */
    static final void opGetDbField(ScriptState state, int unused) {
        state.intStackSize -= -1140365234;
        int handle = state.intStack[2028895127 * state.intStackSize];
        int fieldId = state.intStack[1 + state.intStackSize * 2028895127];
        ConfigDefinition2 definition = BaseObjectState.baseObjects.get(fieldId, (byte) -80);
        if (definition.isSolidFor(1939035769)) {
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = ParamHolder.paramTables.getGroup(handle, (byte) 37).getStringParameterWithIndex(fieldId, definition.name, 679185819);
        } else {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ParamHolder.paramTables.getGroup(handle, (byte) -30).getIntParameterWithDefault(fieldId, definition.priority * -162093731, -1543421154);
        }
    }

    static final void opGetWorldId(ScriptState state, int unused) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = FallbackClock.getCachedCount(1316301776);
    }

    /**
     * Falls back to an empty string when there is no source or it returns null, so the object
     * stack never gets null here.
     */
    static final void opGetSelectedText(ScriptState state, byte unused) {
        String string = null;
        if (DefinitionCache4.textSource != null)
            string = DefinitionCache4.textSource.getText(-1209672543);
        if (string == null)
            string = "";
        state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = string;
    }

    /**
     * Replaces the top int in place with the script's int table entry at that index; stack size is
     * unchanged and an index outside the table throws.
     */
    static final void opGetArrayValue(ScriptState state, int unused) {
        state.intStack[2028895127 * state.intStackSize - 1] = state.script.getIntTable((byte) 42)[state.intStack[state.intStackSize * 2028895127 - 1]];
    }

    static final void opRunScript(ScriptState state, byte unused) {
        // The widget id's upper 16 bits pick the array; e.g. 0x00030005 selects widgetArrays[3].
        int widgetId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
        Widget widget = ArcSteeringResolver.getLoadedComponent(widgetId, -1235433978);
        WidgetArray widgetArray = Widget.widgetArrays[widgetId >> 16];
        StateKind.popIntoEntry(widget, widgetArray, state, (byte) 1);
    }

    /**
     * Returns an entry only when the table is loaded and identifier lies in the inclusive range
     * entryCount to upperBound, at index identifier minus entryCount; base 100 and id 103 give
     * entries[3]. Otherwise null.
     */
    public static ListItem getCachedEntry(int identifier, int unused) {
        if (EntryTable3.loaded && identifier >= SortableEntry.entryCount * -600624501 && identifier <= EntryTable3.upperBound * 733096455)
            return EntryTable3.entries[identifier - SortableEntry.entryCount * -600624501];
        else
            return null;
    }

    /**
     * Reads day, month and year from three adjacent slots and pushes a day number derived from
     * their epoch milliseconds, one lower for years before 1970.
     */
    static final void opGetEpochDay(ScriptState state, int unused) {
        state.intStackSize -= 436935797;
        int day = state.intStack[state.intStackSize * 2028895127];
        int month = state.intStack[state.intStackSize * 2028895127 + 1];
        int year = state.intStack[state.intStackSize * 2028895127 + 2];
        long millis = ItemDefinition2.toEpochMillis(0, 0, 12, day, month, year, 2134096783);
        int dayNumber = ScoredItemComparator.toDayNumber(millis);
        if (year < 1970)
            dayNumber--;
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = dayNumber;
    }

}
