/**
 * Linked node for a scheduled entry that pairs a SourceEntry with a start time, a delay and flags
 * for repeat, paused, finished and cancelled. Start time and delay are stored multiplied by
 * constants. The class also has a script helper that pushes a client value onto an int stack.
 */
public class ScheduledEntry extends LinkedNode2 {
    int delay;
    boolean repeat;
    SourceEntry source;
    int startTime;
    boolean paused;
    boolean finished;
    boolean cancelled;

    ScheduledEntry(int startTime, SourceEntry source, int delay, boolean repeat) {
        // The arguments are stored scaled, so readers must multiply by the matching factors.
        this.startTime = startTime * -2027594929;
        this.source = source;
        this.delay = delay * 328943649;
        this.repeat = repeat;
    }


    // Pushes -1 when nothing is selected, else the selected value.
    static final void pushClientValue(ScriptState context, int dummy) {
        if (client.clientMode * -619401357 == 0) {
            // The stack size field is grown before it is used, so the value lands in the new top
            // slot, at index size minus 1.
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
        } else {
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 1288363451 * client.chatOverlayCount;
        }

    }
}
