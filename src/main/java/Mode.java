/**
 * Defines three shared instances, ZERO, ONE and TWO, plus the aliases TRACKED, VOLATILE and RESET,
 * and static helpers that move values between script stacks, client state and the interface. All
 * three value getters return the stored value times the same constant.
 */
public class Mode implements ValueEnum {
    public static Mode ONE;
    public static Mode ZERO = new Mode(0);
    public static Mode TWO;
    int value;
    public static int counter;
    static {

        ONE = new Mode(1);

        TWO = new Mode(2);

    }

    /**
     * Declared after the static block so ONE and TWO are already assigned; placed above it,
     * VOLATILE and RESET would stay null, while TRACKED would still work because ZERO is set in
     * its own initializer.
     */
    public static Mode VOLATILE = ONE;
    public static Mode TRACKED = ZERO;
    public static Mode RESET = TWO;

    @Override
    public int getValue(){
        return this.value * 319383039;
    }

    @Override
    public int getRawValue(){
        return this.value * 319383039;
    }

    @Override
    public int getValueFor(int i){
        return this.value * 319383039;
    }

    /**
     * Both arrays are built fresh on each call, in the order ONE, ZERO, TWO.
     */
    public static Mode[] getEntries(){
        return new Mode[]{ONE, ZERO, TWO};
    }
    public static Mode[] values(){
        return new Mode[]{ONE, ZERO, TWO};
    }

    Mode(final int value) {
        this.value = 1079155199 * value;
    }

    static boolean getStaticFlag(final int i) {
        return Flags.enabled;
    }

    static final void pushLongFromArray(final ScriptState scriptState, final byte b) {
        scriptState.longStack[(scriptState.longStackSize -= 761681595) * 317358477 - 1] = scriptState.longLocals[scriptState.intOperands[-800229703 * scriptState.pc]];
    }

    static final void pushClientString(final ScriptState scriptState, final int i) {
        // A null client string pushes an empty string in its place.
        if (client.clientString != null) {
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = ResourceCache.decodeText(client.clientString, -1498852506);
        } else {
            scriptState.objectStack[(scriptState.objectStackSize += 1803340247) * -443336217 - 1] = "";
        }
    }

    public static String getNameOrEmpty(final MenuEntry entry, final int i) {
        return !ClientFlags.hideUsernames && entry != null ? entry.name : "";
    }

    static final void refreshViewport(final boolean b, final byte b2) {
        SincResampler.showInterfaceComponent(client.currentSceneId * -659987771, -334452787 * ScriptHelpers.pendingCount, -322515687 * Direction.maxSize, b, (short) 2467);
    }
}
