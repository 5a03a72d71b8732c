/**
 * Provides a FloatSource whose value, like getGreen and getBlue, is the brightness preference
 * divided by 255, together with static script operations on the current ScriptState. Two of them
 * take the active frame's widget (alternate or main) and pass it to another handler.
 * pushComponentField pops four ints, checks them against a parameter table and pushes the value it
 * looks up. isMenuOpcode classifies an opcode.
 */
class ColorChannelSource implements FloatSource {
    Host host;
    static String savedPassword;

    @Override
    public float getValue(byte b) {
        // Divides as a float, so a brightness of 255 gives 1.0 and 128 gives about 0.502.
        return PreferencesHolder.preferences.brightness.getValue(897822005) / 255.0F;
    }

    ColorChannelSource(Host host) {
        this.host = host;
    }

    public float getGreen() {
        return PreferencesHolder.preferences.brightness.getValue(1513893944) / 255.0F;
    }

    public float getBlue() {
        return PreferencesHolder.preferences.brightness.getValue(1010016611) / 255.0F;
    }

    static final void invokeComponentHandler(ScriptState scriptState, int i) {
        ScriptFrame frame = scriptState.useAltFrame ? scriptState.altFrame : scriptState.frame;
        Widget widget = frame.widget;
        WidgetArray widgetArray = frame.widgetArray;
        // Frame form of ComponentOpener.opSetComponentVisibility, whose stack form is in BundleLoader.
        ComponentOpener.opSetComponentVisibility(widget, widgetArray, scriptState, (byte) -98);
    }

    static final void pushComponentField(ScriptState state, int i) {
        // Drops four entries in one step, since this step is four times the single push step. The
        // four popped values can then be read from the new size upward, oldest first.
        state.intStackSize -= 2014236828;
        int type = state.intStack[state.intStackSize * 2028895127];
        int field = state.intStack[2028895127 * state.intStackSize + 1];
        int paramTableId = state.intStack[2 + 2028895127 * state.intStackSize];
        int paramId = state.intStack[2028895127 * state.intStackSize + 3];
        ParameterTable paramTable = client.enums.getParameterTable(paramTableId, (byte) -80);
        // The table's two type characters must match the popped type and field. If they don't, it
        // throws naming the table and parameter, with all four values already popped.
        if (paramTable.firstChar != type || paramTable.secondChar != field)
            throw new RuntimeException(paramTableId + " " + paramId);
        // 's' marks a string-valued field
        if (field == 115)
            state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = paramTable.getStringValue(paramId, -1402184954);
        else
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = paramTable.getIntValue(paramId, 1080541649);
    }

    static boolean isMenuOpcode(int opcode, int i) {
        // True only for opcodes 44 through 53 and for 15; any other value, 54 for example, gives
        // false.
        if (44 == opcode || 45 == opcode || 46 == opcode || 47 == opcode || 48 == opcode || 49 == opcode || 50 == opcode || 51 == opcode || 52 == opcode || 53 == opcode || 15 == opcode)
            return true;
        return false;
    }

    static final void invokeMenuAction(ScriptState state, int i) {
        ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
        Widget widget = frame.widget;
        // Hands the active frame's widget and the state to EffectList.setPixelShort, which does
        // the work.
        EffectList.setPixelShort(widget, state, -401572963);
    }
}
