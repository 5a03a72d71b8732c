/**
 * Reports all-or-nothing progress: 100 once the archive has an entry with the given name, else 0.
 * Every type getter returns TYPE_A. Static helpers pick a clock implementation, test component
 * type ids, and run a script op that writes a popped count into a widget.
 */
public class RequirementProgress implements ProgressRequirement {
    Archive archive;

    String name;

    static int instanceTally;

    @Override
    public int getCompletionPercent() {
        return archive.hasEntry(name, 1190267521) ? 100 : 0;
    }

    @Override
    public ProgressState getLinkType(int i) {
        return ProgressState.TYPE_A;
    }

    @Override
    public int getPercentComplete(byte i) {
        return archive.hasEntry(name, -1599253372) ? 100 : 0;
    }

    @Override
    public int getMembershipPercent() {
        return archive.hasEntry(name, 187148801) ? 100 : 0;
    }

    /**
     * Neither the archive nor the name is checked here; every percent getter calls hasEntry on
     * them.
     */
    RequirementProgress(Archive archive, String name) {
        this.archive = archive;
        this.name = name;
    }

    @Override
    public int getRequirementPercent() {
        return archive.hasEntry(name, 943938157) ? 100 : 0;
    }

    @Override
    public ProgressState getSourceType() {
        return ProgressState.TYPE_A;
    }

    @Override
    public ProgressState getTargetType() {
        return ProgressState.TYPE_A;
    }

    @Override
    public ProgressState getPrimaryType() {
        return ProgressState.TYPE_A;
    }

    @Override
    public ProgressState getSecondaryType() {
        return ProgressState.TYPE_A;
    }

    /**
     * Any Throwable while constructing NativeClock, not only an Exception, results in a
     * FallbackClock instead.
     */
    public static Clock createPreferredInstance(byte i) {
        try {
            NativeClock preciseClock = new NativeClock();
            return preciseClock;
        } catch (Throwable throwable) {
            return new FallbackClock();
        }
    }

    public static boolean isInRangeOrSpecial(int i, short s) {
        // True for ids in the inclusive range from TYPE_0 to TYPE_3, or equal to
        // TYPE_9.
        return i >= -1642219389 * ComponentType.TYPE_0.id && i <= -1642219389 * ComponentType.TYPE_3.id || -1642219389 * ComponentType.TYPE_9.id == i;
    }

    /**
     * Pops one int and stores it as the count at the fixed slot 10 of the widget.
     */
    static final void runPlayerSetOp(Widget widget, ScriptState activeScriptState, int i) {
        int slot = 10;
        int value = activeScriptState.intStack[2028895127 * (activeScriptState.intStackSize -= 1577301031)];
        Justification.setCountAt(widget, slot, value, activeScriptState, -1004541115);
    }
}
