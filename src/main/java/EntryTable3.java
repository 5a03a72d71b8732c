/**
 * Holds a static table of ListItem entries addressed from a lower bound taken from SortableEntry;
 * the bounds-checked getters return null until loaded is set. loadFromBuffer parses a versioned
 * byte block, then optionally a scene table, then per-entry state values written into entries that
 * already exist. The class also has a quicksort over paired arrays and three script operations
 * that push lengths or a preference flag onto the int stack.
 */
public class EntryTable3 {

    static boolean loaded;
    final static int NO_ENTRY;
    final static int STATE_TWO;
    final static int STATE_ONE;
    static ListItem[] entries;
    public static int upperBound;
    public static int scratchA;
    public static int scratchB;
    
    static void readEntryFlags(final PacketBuffer buf) {
        // Reads ConfigCounter.entryTotal pairs of a smart index and an unsigned short. Both are
        // read even when the entry is null, which keeps the buffer aligned for the next pair. An
        // index past the end of entries throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ConfigCounter.entryTotal * -230122027; ++i) {
            final int readSmartRaw = buf.readSmartRaw(1991324088);
            int unsignedShort = buf.readUnsignedShort((byte)(-9));
            // 65535, the all-ones short, becomes -1, so an entry can be given state -1.
            if (65535 == unsignedShort) {
                unsignedShort = -1;
            }
            if (EntryTable3.entries[readSmartRaw] != null) {
                EntryTable3.entries[readSmartRaw].state = -1354826607 * unsignedShort;
            }
        }
    }
    
    /**
     * Always throws, so the class is used only through its statics.
     */
    EntryTable3() throws Throwable {
        throw new Error();
    }
    
    public static ListItem getEntry(final int n) {
        // Both bounds are inclusive: with a lower bound of 100, n = 103 returns entries[3]. Any n
        // out of range, or any n while loaded is false, gives null. getEntryAlt and getEntryBackup
        // compute the same result.
        return (EntryTable3.loaded && n >= SortableEntry.entryCount * -600624501 && n <= EntryTable3.upperBound * 733096455) ? EntryTable3.entries[n - SortableEntry.entryCount * -600624501] : null;
    }
    
    public static boolean loadFromBuffer(final byte[] array) {
        final PacketBuffer bufferReader = new PacketBuffer(array);
        // Any first byte other than 2 returns false after reading only that byte, leaving the
        // table unchanged.
        if (bufferReader.readUnsignedByte(-1130636365) != 2) {
            return false;
        }
        final boolean b = bufferReader.readUnsignedByte(-1130636365) == 1;
        // The scene table, flagged by a second byte of 1, sits before the entry pairs, so it must
        // be read first for the pair reads to start at the right position.
        if (b) {
            PendingRequestPump.readSceneTable(bufferReader, -1757277881);
        }
        EntryTable3.readEntryFlags(bufferReader);
        return true;
    }
    
    public static ListItem getEntryAlt(final int n) {
        return (EntryTable3.loaded && n >= SortableEntry.entryCount * -600624501 && n <= EntryTable3.upperBound * 733096455) ? EntryTable3.entries[n - SortableEntry.entryCount * -600624501] : null;
    }
    
    public static ListItem getEntryBackup(final int n) {
        return (EntryTable3.loaded && n >= SortableEntry.entryCount * -600624501 && n <= EntryTable3.upperBound * 733096455) ? EntryTable3.entries[n - SortableEntry.entryCount * -600624501] : null;
    }
    
    // Quicksort on the keys, moving the matching objects along with them.
    static void sortByKey(final long[] array, final Object[] array2, final int n, final int n2, final byte b) {
        // n and n2 are inclusive bounds; a range of zero or one element returns at once. The
        // middle element is swapped to n2 to serve as pivot, and the object array gets the same
        // swaps so the pairs stay together.
        if (n < n2) {
            final int n3 = (n + n2) / 2;
            int n4 = n;
            final long n5 = array[n3];
            array[n3] = array[n2];
            array[n2] = n5;
            final Object o = array2[n3];
            array2[n3] = array2[n2];
            array2[n2] = o;
            // For odd i the test is key < pivot + 1, that is key <= pivot, and for even i it is
            // key < pivot. Keys equal to the pivot therefore split between both sides: with pivot
            // 5, a key 5 at i = 3 moves left and one at i = 4 stays right. A pivot of
            // Long.MAX_VALUE would overflow the +1, so n6 is 0 and only the strict test is used.
            final int n6 = (Long.MAX_VALUE == n5) ? 0 : 1;
            for (int i = n; i < n2; ++i) {
                if (array[i] < n5 + (i & n6)) {
                    final long n7 = array[i];
                    array[i] = array[n4];
                    array[n4] = n7;
                    final Object o2 = array2[i];
                    array2[i] = array2[n4];
                    array2[n4++] = o2;
                }
            }
            // Moves the pivot from n2 to n4, the first slot not taken by smaller keys, then sorts
            // each side without it.
            array[n2] = array[n4];
            array[n4] = n5;
            array2[n2] = array2[n4];
            array2[n4] = o;
            sortByKey(array, array2, n, n4 - 1, (byte)1);
            sortByKey(array, array2, n4 + 1, n2, (byte)1);
        }
    }
    
    static final void pushArrayLengthAt(final ScriptState scriptState, final int n) {
        // Lowers the stack size once, then reads three slots upward from the new size: a type
        // code, a table id and a key.
        scriptState.intStackSize -= 436935797;
        final int n2 = scriptState.intStack[scriptState.intStackSize * 2028895127];
        final int n3 = scriptState.intStack[1 + scriptState.intStackSize * 2028895127];
        final int n4 = scriptState.intStack[2 + scriptState.intStackSize * 2028895127];
        // A table id of -1, or a table whose firstChar differs from the type code, throws instead
        // of pushing anything.
        if (-1 == n3) {
            throw new RuntimeException();
        }
        final ParameterTable definition = client.enums.getParameterTable(n3, (byte)(-112));
        if (n2 != definition.firstChar) {
            throw new RuntimeException();
        }
        final int[] indices = definition.getIndices(n4, (byte)1);
        int length = 0;
        // A key with no index array pushes 0 instead of failing.
        if (indices != null) {
            length = indices.length;
        }
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = length;
    }
    
    static final void pushEntryArrayLength(final ScriptState state, final int n) {
        final RequirementSet entry = BaseSceneSub1.requirementSets.getRequirementSet(state.intStack[(state.intStackSize -= 1577301031) * 2028895127], (byte)106);
        int length = 0;
        // null extraIds also pushes 0.
        if (entry.extraIds != null) {
            length = entry.extraIds.length;
        }
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = length;
    }
    
    static final void pushIsFlagSet(final ScriptState scriptState, final byte b) {
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = (PreferencesHolder.preferences.flags.isEnabled((byte)(-13)) ? 1 : 0);
    }
    
    static {
        // loaded starts false, so every getter returns null until it is set.
        EntryTable3.loaded = false;
        NO_ENTRY = -1;
        STATE_TWO = 2;
        STATE_ONE = 1;
    }
}
