/**
 * Pairs a key and a value with a priority and an access time; equality and hashing look only at
 * the key, and ordering looks only at the priority. Every comparison multiplies both priorities by
 * the same constant and compares the products, returning -1, 0 or 1. The key-equality methods
 * throw IllegalArgumentException for any argument that is not a SortableEntry, null included,
 * instead of returning false. Two static helpers sit alongside: one clears shared caches, and one
 * answers a script call with a parameter table's size.
 */
public final class SortableEntry implements Comparable {
    long accessTime;
    Object value;
    long priority;
    Object key;
    public static int entryCount;

    int comparePriorityTo(SortableEntry other) {
        if (24011899413865497L * this.priority < other.priority * 24011899413865497L) {
            return -1;
        } else if (24011899413865497L * this.priority > 24011899413865497L * other.priority) {
            return 1;
        } else {
            return 0;
        }
    }

    int comparePriorityWithFlag(SortableEntry other, int flag) {
        if (24011899413865497L * this.priority < other.priority * 24011899413865497L) {
            return -1;
        } else if (24011899413865497L * this.priority > 24011899413865497L * other.priority) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object object) {
        // equals(null) reaches the throw, because instanceof is false for null; a null key on this
        // entry makes the comparison below throw NullPointerException.
        if (object instanceof SortableEntry) {
            return this.key.equals(((SortableEntry) object).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    SortableEntry(Object value, Object key) {
        this.value = value;
        this.key = key;
    }

    public boolean matchesKey(Object object) {
        if (object instanceof SortableEntry) {
            return this.key.equals(((SortableEntry) object).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public int compareTo(Object object) {
        // A non-SortableEntry argument throws ClassCastException at the cast; the flag value does
        // not affect the result.
        return comparePriorityWithFlag((SortableEntry) object, 465726255);
    }

    public boolean isSameKey(Object object) {
        if (object instanceof SortableEntry) {
            return this.key.equals(((SortableEntry) object).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public int keyHash() {
        return this.key.hashCode();
    }

    public boolean equalsKey(Object object) {
        if (object instanceof SortableEntry) {
            return this.key.equals(((SortableEntry) object).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    int compareByPriority(SortableEntry other) {
        if (24011899413865497L * this.priority < other.priority * 24011899413865497L) {
            return -1;
        } else if (24011899413865497L * this.priority > 24011899413865497L * other.priority) {
            return 1;
        } else {
            return 0;
        }
    }

    int comparePriorityAlt(SortableEntry other) {
        if (24011899413865497L * this.priority < other.priority * 24011899413865497L) {
            return -1;
        } else if (24011899413865497L * this.priority > 24011899413865497L * other.priority) {
            return 1;
        } else {
            return 0;
        }
    }

    public int compareKeyed(Object object) {
        return comparePriorityWithFlag((SortableEntry) object, 1159584757);
    }

    public static void clearSharedCaches(int i) {
        ModelEffect.clearCaches(1302634911);
        // The caches are cleared before the entries reference is dropped.
        ParamTextResolver.entries = null;
    }

    static final void runGetCacheEntry(ScriptState scriptState, byte i) {
        // Lowers the stack size and reads the id at the new top. It then adds back the same amount
        // and writes the table size one slot below the resulting top.
        int id = scriptState.intStack[(scriptState.intStackSize -= 1577301031) * 2028895127];
        ParameterTable parameterTable = client.enums.getParameterTable(id, (byte) -114);
        scriptState.intStack[(scriptState.intStackSize += 1577301031) * 2028895127 - 1] = parameterTable.size((byte) 1);
    }
}
