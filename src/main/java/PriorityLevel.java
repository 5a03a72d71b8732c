/**
 * Fixed priority levels, each wrapping an int stored scaled and read back with the same multiplier
 * by getIdentifier, getId and getKey, plus two unrelated static helpers.
 */
public class PriorityLevel implements Identifiable {

    int value;
    public static PriorityLevel NONE;
    static PriorityLevel HIGH;
    public static PriorityLevel MEDIUM;
    static PriorityLevel CRITICAL;
    static PriorityLevel LOW;
    public static PriorityLevel MINIMUM;
    static int counter;

    static {
        NONE = new PriorityLevel(-2);
        MINIMUM = new PriorityLevel(-3);
        LOW = new PriorityLevel(2);
        MEDIUM = new PriorityLevel(3);
        CRITICAL = new PriorityLevel(21);
        HIGH = new PriorityLevel(20);
    }

    PriorityLevel(int value) {
        this.value = value * -1652159991;
    }

    @Override
    public int getIdentifier(int dummy) {
        return 1869259833 * this.value;
    }

    @Override
    public int getId() {
        return this.value * 1869259833;
    }

    @Override
    public int getKey() {
        return 1869259833 * this.value;
    }

    /**
     * Returns 0 when no cached entry exists or key is -1. Otherwise it sums slotCounts wherever
     * slotIds equals key, so repeats add up: ids 5, 7, 5 with counts 2, 1, 3 and key 5 give 5.
     */
    public static int sumCountsForKey(int id, int key, boolean flag, int dummy) {
        ItemSlots entry = BoundedRenderTarget.getCachedEntry(id, flag, -1748547725);
        if (entry == null) {
            return 0;
        } else if (key == -1) {
            return 0;
        } else {
            int total = 0;

            for (int i = 0; i < entry.slotCounts.length; ++i) {
                if (key == entry.slotIds[i]) {
                    total += entry.slotCounts[i];
                }
            }

            return total;
        }
    }

    /**
     * Pushes -2 for client mode 0, -1 for mode 1, and the friend count for any other mode.
     */
    static final void pushClientState(ScriptState state, int dummy) {
        if (client.clientMode * -619401357 == 0) {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -2;
        } else if (client.clientMode * -619401357 == 1) {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
        } else {
            state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1592642939 * client.friendCount;
        }

    }
}
