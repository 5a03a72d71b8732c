/**
 * Only selectable LocEntity instances can pass. The instanceof test rejects any other entity, including
 * null, before the cast. Each check passes a different byte to isSelectable.
 */
final class SceneHelpers implements EntityMatcher {

    @Override()
    public boolean matches(SceneEntity entity, byte dummy) {
        // An entity that is not a LocEntity, or is null, fails the instanceof test, so the cast
        // never throws.
        if (entity instanceof LocEntity && ((LocEntity) entity).isSelectable((byte) -8)) {
            return true;
        }
        return false;
    }

    @Override()
    public boolean test(SceneEntity entity) {
        if (entity instanceof LocEntity && ((LocEntity) entity).isSelectable((byte) 42)) {
            return true;
        }
        return false;
    }

    @Override()
    public boolean accepts(SceneEntity entity) {
        if (entity instanceof LocEntity && ((LocEntity) entity).isSelectable((byte) -40)) {
            return true;
        }
        return false;
    }

    // Pops two ints off the script stack and pushes their combined result.
    static final void callTwoArgIntOp(ScriptState scriptState, int dummy) {
        // The stack size is lowered first, so both arguments are read at and just above the new
        // top. The result then overwrites the lower of the two slots.
        scriptState.intStackSize -= -1140365234;
        int leftArgument = scriptState.intStack[2028895127 * scriptState.intStackSize];
        // The right argument lies one slot above the left, so the left one was pushed first.
        int rightArgument = scriptState.intStack[1 + scriptState.intStackSize * 2028895127];
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = ItemSlots.getCountAtSlot(leftArgument, rightArgument, true, 1862522959);
    }

    static final void pushStatValue(ScriptState scriptState, int dummy) {
        // Nothing is popped; the preference value is pushed onto the current stack.
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = PreferencesHolder.preferences.setting.getValue(288504258);
    }

    public static StageType[] getFaceDirections(byte dummy) {
        // Callers can rely on this order, with NONE last; a new array is built on each call.
        return (new StageType[]{
            StageType.FIRST,
            StageType.SECOND,
            StageType.THIRD,
            StageType.FOURTH,
            StageType.NONE
        });
    }

    // Each rect is stored as four consecutive ints.
    public static ScriptHelpers2[] decodeRects(DisplayHost displayHost, int dummy) {
        int[] displayModes = displayHost.getDisplayModesAsArray(-937417164);
        // The shift divides by four, dropping any partial group; a ten-int array yields two rects
        // and its last two ints are ignored.
        ScriptHelpers2[] scriptHelpers2Array = new ScriptHelpers2[displayModes.length >> 2];
        for (int i = 0; i < scriptHelpers2Array.length; i++) {
            ScriptHelpers2 scriptHelpers2 = new ScriptHelpers2();
            scriptHelpers2Array[i] = scriptHelpers2;
            // Rect i reads ints 4i to 4i+3; for i = 1 those are indices 4 to 7, in the order
            // sizeZ, sizeX, sizeY, flags.
            scriptHelpers2.sizeZ = 857011811 * displayModes[i << 2];
            scriptHelpers2.sizeX = 751244993 * displayModes[(i << 2) + 1];
            scriptHelpers2.sizeY = displayModes[2 + (i << 2)] * -807009443;
            scriptHelpers2.flags = -1686337075 * displayModes[3 + (i << 2)];
        }
        return scriptHelpers2Array;
    }

    public static ModeEnum2[] getDefaultModes(int dummy) {
        // A fresh array is returned each call, with MODE_DEFAULT between the first and second
        // modes.
        return (new ModeEnum2[]{
            ModeEnum2.MODE_FIRST,
            ModeEnum2.MODE_DEFAULT,
            ModeEnum2.MODE_SECOND
        });
    }
}
