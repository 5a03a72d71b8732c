/**
 * Holds a set of public integer constants and two small int arrays, together with two static
 * script-instruction handlers that read their operands from a ScriptState's stacks. The
 * constructor always throws, so the class is used only through its static members.
 */
public class BitmaskTables {
    public static final int bits16 = 16;
    public static final int zero = 0;
    public static int[] bitmasks = {3, 7, 15};
    public static final int mask1023 = 1023;
public static int[] thresholds = {2047, 16383, 65535};
    public static final int mask8191 = 8191;
    public static final int bits64 = 64;
    public static final int bits32 = 32;
    public static final int bits8 = 8;
    public static final int one = 1;
    public static final int zeroAlt = 0;
    public static final int two = 2;
    public static final int halfBits16 = 16;
    public static final int twoAlt = 2;

    BitmaskTables() throws Throwable {
        throw new Error();
    }
    static final void setComponentName(Widget widget, WidgetArray widgetArray, ScriptState state, int ignored) {
        // Lowers objectStackSize, then reads the entry at the resulting index and casts it to
        // String. A non-string entry there raises ClassCastException.
        widget.name = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
    }
    static final void openChatPrompt(ScriptState state, int ignored) {
        // The stack size is lowered once, and then three consecutive ints from that point are read
        // in order as hi, lo and extra.
        state.intStackSize -= 436935797;
        int hi = state.intStack[2028895127 * state.intStackSize];
        int lo = state.intStack[1 + 2028895127 * state.intStackSize];
        int extra = state.intStack[2 + state.intStackSize * 2028895127];
        // Packs hi into the upper 16 bits and ORs lo into the lower bits. For example, hi=2 and
        // lo=5 give 0x20005. The packed value and extra go to ByteReader.addWidgetOption with an
        // empty string.
        ByteReader.addWidgetOption(1, hi << 16 | lo, extra, "", (byte) 37);
    }


}
