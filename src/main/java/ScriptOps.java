/**
 * Holds static script handlers that pop operands from and push results onto a ScriptState's int
 * and object stacks, along with OP_ short constants and some static shared slots. The handlers
 * push a preference value, a string search index or a widget's texture id, and one resets client
 * state; toDisplayString formats an int. Instances cannot be made, because the constructor always
 * throws.
 */
public class ScriptOps {

    static Object cacheA;
    static Object cache;
    // Dropped on the client reset; typed by its name as a property table.
    static PropertyTable propertyTable;
    /**
     * Each OP_ constant's value is the number in its own name.
     */
    static final short OP_1010 = 1010;
    static final short OP_1002 = 1002;
    static final short OP_4 = 4;
    static final short OP_5 = 5;
    static final short OP_6 = 6;
    static final short OP_53 = 53;
    static final short OP_9 = 9;
    static final short OP_10 = 10;
    static final short OP_11 = 11;
    static final short OP_1008 = 1008;
    static final short OP_52 = 52;
    static final short OP_15 = 15;
    static final short OP_16 = 16;
    static final short OP_17 = 17;
    static final short OP_1009 = 1009;
    static final short OP_19 = 19;
    static final short OP_20 = 20;
    static final short OP_21 = 21;
    static final short OP_2 = 2;
    static final short OP_23 = 23;
    static final short OP_25 = 25;
    static final short OP_30 = 30;
    static final short OP_44 = 44;
    static final short OP_45 = 45;
    static final short OP_46 = 46;
    static final short OP_3 = 3;
    static final short OP_1004 = 1004;
    static final short OP_59 = 59;
    static final short OP_50 = 50;
    static final short OP_58 = 58;
    static final short OP_8 = 8;
    static final short OP_12 = 12;
    static final short OP_57 = 57;
    static final short OP_22 = 22;
    static final short OP_18 = 18;
    static final short OP_60 = 60;
    static final short OP_1001 = 1001;
    static final short OP_13 = 13;
    static final short OP_1003 = 1003;
    static final short OP_51 = 51;
    static final short OP_1006 = 1006;
    static final short OP_1007 = 1007;
    static final short OP_49 = 49;
    static final short OP_47 = 47;
    static final short OP_48 = 48;
    static final short OP_1011 = 1011;
    static final short OP_1012 = 1012;
    static Font2 font;
    public static PropertyTable properties;

    ScriptOps() throws Throwable {
        throw new Error();
    }

    static final void pushPlayerValue(ScriptState scriptstate, int i) {
        scriptstate.intStack[(scriptstate.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.playerSource.getValue((byte) -124);
    }

    /**
     * The refresh flag is cleared last, so if any of the three calls before it throws,
     * needsRefresh keeps its old value.
     */
    static final void resetClientState(ScriptState scriptstate, int i) {
        ClientTick.reset(284679744);
        client.loadManager.reset((byte) 21);
        TaggedTextRenderer.writeSaveFile(1338164479);
        client.needsRefresh = false;
    }

    public static String toDisplayString(int value, boolean withPlus, byte i) {
        // Only a non-negative value with withPlus set goes through EnumId.toRadixString in base
        // 10. Negatives, and every value when withPlus is false, use Integer.toString, so -5
        // always yields "-5".
        return withPlus && 0 <= value?EnumId.toRadixString(value, 10, withPlus, (byte) 8):Integer.toString(value);
    }

    static final void pushStringIndexOf(ScriptState scriptstate, int i) {
        // Lowers the object stack, then reads the string to search from the new top slot and the
        // search term from the slot just above it, and then pops the start index from the int
        // stack.
        scriptstate.objectStackSize -= -688286802;
        String stringToSearch = (String)scriptstate.objectStack[-443336217 * scriptstate.objectStackSize];
        String searchTerm = (String)scriptstate.objectStack[-443336217 * scriptstate.objectStackSize + 1];
        int fromIndex = scriptstate.intStack[(scriptstate.intStackSize -= 1577301031) * 2028895127];
        // String.indexOf gives -1 when the term is absent and treats a negative fromIndex as 0.
        scriptstate.intStack[(scriptstate.intStackSize += 1577301031) * 2028895127 - 1] = stringToSearch.indexOf(searchTerm, fromIndex);
    }

    static final void pushOptionalValue(ScriptState scriptstate, int i) {
        ScriptFrame frame = scriptstate.useAltFrame?scriptstate.altFrame:scriptstate.frame;
        Widget widget = frame.widget;
        // Pushes the texture id only when the scaled shapeType equals 1; any other shape pushes
        // -1.
        scriptstate.intStack[(scriptstate.intStackSize += 1577301031) * 2028895127 - 1] = -1812766933 * widget.shapeType == 1?-1496457985 * widget.textureId:-1;
    }
}
