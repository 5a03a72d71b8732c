/**
 * Pairs a name with a short id and records at construction the adjusted clock time divided by 1000
 * and scaled. Two script operations push a preference value onto the int stack and pop the top int
 * into a widget field.
 */
public class TimestampedName extends LinkedNode2 {
    short shortId;
    int creationTime
        = (int) (TimeClock.getAdjustedTimeAt(195440415) / 1000L) * -819247547;
    String name;
    protected static int count;

    TimestampedName(String name, int shortId) {
        this.name = name;
        // Values outside the short range wrap; for example, 40000 is stored as -25536.
        this.shortId = (short) shortId;
    }

    static final void pushCount(ScriptState state, byte dummy) {
        (state.intStack
         [(state.intStackSize += 1577301031) * 2028895127 - 1])
            = PreferencesHolder.preferences.autoRetaliateSetting
                  .getValue(380615821);
    }

    static final void popIntToField(Widget widget, WidgetArray widgets,
                                    ScriptState state, int dummy) {
        // The stack size drops first and the slot at the new size is read, so the top value is
        // consumed.
        widget.mapIconFrame
            = state.intStack[(state.intStackSize -= 1577301031)
                             * 2028895127] * -262565507;
    }
}
