/**
 * Static handlers for script ops that pop their inputs from the int stack and push any results
 * back. They take the larger of two values, set the current level, push the tick counter, and play
 * a voice sound. A separate helper measures the drawn width of a menu entry, including icon tags
 * and a flag marker.
 */
public class ScriptOps2 {
    static final int VALUE_2 = 2;
    static final int VALUE_1 = 1;
    static final int VALUE_6 = 6;
    static final int VALUE_3 = 3;
    static final int VALUE_4 = 4;
    static final int VALUE_7 = 7;
    static final int VALUE_0 = 0;
    static Archive archive;

    /**
     * Always throws, so the class is only used through its static members.
     */
    ScriptOps2() throws Throwable {
        throw new Error();
    }

    static final void pushMaxOfTwo(ScriptState activeScriptState, int i) {
        // Drops two entries and reads both, then pushes one back, so the stack ends one shorter.
        // For a=3 and b=7 it pushes 7; on a tie b is pushed, which has the same value.
        activeScriptState.intStackSize -= -1140365234;
        int a = activeScriptState.intStack[2028895127 * activeScriptState.intStackSize];
        int b = activeScriptState.intStack[1 + 2028895127 * activeScriptState.intStackSize];
        activeScriptState.intStack[(activeScriptState.intStackSize += 1577301031) * 2028895127 - 1] = a > b ? a : b;
    }

    static final void executeIntOp(ScriptState activeScriptState, short i) {
        int value = activeScriptState.intStack[2028895127 * (activeScriptState.intStackSize -= 1577301031)];
        ActionType.setCurrentLevel(value, -1920430455);
    }

    static final void pushClientCounter(ScriptState activeScriptState, byte b) {
        activeScriptState.intStack[2028895127 * (activeScriptState.intStackSize += 1577301031) - 1] = -2063394069 * client.currentTick;
    }

    static final void executeDrawOp3(ScriptState activeScriptState, int i) {
        // Drops three entries and reads x, y and value from the lowest one up. All other playVoice
        // arguments are fixed.
        activeScriptState.intStackSize -= 436935797;
        int x = activeScriptState.intStack[2028895127 * activeScriptState.intStackSize];
        int y = activeScriptState.intStack[2028895127 * activeScriptState.intStackSize + 1];
        int value = activeScriptState.intStack[2 + 2028895127 * activeScriptState.intStackSize];
        Audio.audioManager.playVoice(ModeEnum.ninthMode, x, y, 255, BlendMode.MODE_Y.getCode(2114533449)
                , ColorTable.DEFAULT, 0.0F, 0.0F, null, 0, 256, value, -1646396577);
    }

    /**
     * Builds the entry text and appends icon tags when texture colours exist, then measures it
     * with tags interpreted. Flagged entries add the message sprite's clip top plus 4 to the
     * width.
     */
    static int measureDecoratedText(MenuEntry text, Font3 font, int i) {
        String string = MenuTextBuilder.getEntryText(text, 750901037);
        int[] textures = BoundedRenderTarget.getTextureColors(text, 2047054941);
        if (textures != null) {
            string = string + IconCategory.buildIconTags(textures, -941689695);
        }

        int width = font.measureWidthWithTags(string, ParamTextResolver.entries, (byte) -83);
        if (text.flagged) {
            width += MessageSender.messageSprite.getClipTop() + 4;
        }

        return width;
    }
}
