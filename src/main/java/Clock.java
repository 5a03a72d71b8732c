/**
 * Abstract frame timer that keeps its own clock value and a next-tick deadline; create prefers the
 * QueryPerformanceCounter-backed NativeClock and falls back to the System.nanoTime-backed
 * FallbackClock if construction throws. Each waitAndSync variant asks the clock how many
 * milliseconds remain before the deadline, hands a positive wait to
 * ObjectCategory.sendCounterUpdate, then calls tick to move the deadline on. The remaining static
 * methods work on script stacks or shared handles and touch no timer state.
 */
public abstract class Clock {

    public static PrefetchBufferedStore[] stores;

    abstract int syncTo(long l);

    /**
     * Order matters: getWaitMillis runs first because it advances the clock value that tick then
     * compares against the deadline; the result is tick's count of elapsed steps.
     */
    final int waitAndSync(long l) {
        long l_5_ = this.getWaitMillis(772011609);
        if (l_5_ > 0L)
            ObjectCategory.sendCounterUpdate(l_5_);
        int i = this.tick(l);
        return i;
    }

    abstract void reset(int i);

    abstract long getDelayMillis();

    abstract int tick(long l);

    abstract long getTime(int i);

    abstract void resetTimer();

    Clock() {
        /* empty */
    }

    abstract long getWaitMillis(int i);

    abstract long getNanos();

    abstract long getDelayMillisAlt();

    abstract long getNanosAlt();

    abstract void resetAlt();

    abstract void resetAlt2();

    abstract long getNanosAlt2();

    public static Clock create() {
        try {
            NativeClock nativeclock = new NativeClock();
            return nativeclock;
        } catch (Throwable throwable) {
            // Any Throwable lands here, including the RuntimeException NativeClock throws when its
            // counter reads zero.
            return new FallbackClock();
        }
    }

    final int waitAndSyncAlt(long l) {
        long l_20_ = this.getWaitMillis(1650481522);
        if (l_20_ > 0L)
            ObjectCategory.sendCounterUpdate(l_20_);
        int i = this.tick(l);
        return i;
    }

    final int waitAndSyncAlt2(long l) {
        long l_21_ = this.getWaitMillis(1569599254);
        if (l_21_ > 0L)
            ObjectCategory.sendCounterUpdate(l_21_);
        int i = this.tick(l);
        return i;
    }

    final int waitAndSyncAlt3(long l) {
        long l_22_ = this.getWaitMillis(1666719200);
        if (l_22_ > 0L)
            ObjectCategory.sendCounterUpdate(l_22_);
        int i = this.tick(l);
        return i;
    }

    public static void shutdown(int i) {
        if (ChatMessageSender.activeHandle != null) {
            // Closed before being cleared, so a second call finds null and does nothing.
            ChatMessageSender.activeHandle.close(1903113380);
            ChatMessageSender.activeHandle = null;
        }
    }

    static final void pushHasModel(ScriptState state, int i) {
        Npc entity = (Npc) state.activeEntity;
        NpcDefinition definition = entity.definition;
        // Only definitions with variant ids are resolved; a null result from resolveVariant is
        // pushed as 0, any definition as 1.
        if (definition.variantIds != null)
            definition
                    = definition.resolveVariant(ScopeKind.filterA, ScopeKind.filterA, 135420868);
        state.intStack[(state.intStackSize += 1577301031)
                * 2028895127 - 1]
                = definition != null ? 1 : 0;
    }

    static final void setLinkedComponent(Widget component, WidgetArray widgets, ScriptState state, int i) {
        // Pops two ints from the script stack, read in push order as k then l.
        state.intStackSize -= -1140365234;
        int k = state.intStack[2028895127 * state.intStackSize];
        int l = state.intStack[1 + state.intStackSize * 2028895127];
        // Both values -1 clear the link instead of looking up a widget.
        if (-1 == k && -1 == l)
            component.linkedComponent = null;
        else
            component.linkedComponent
                    = Widget.findWidget(k, l, -395688284);
    }
}
