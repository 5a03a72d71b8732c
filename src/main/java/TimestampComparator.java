/*
 * Orders SortableEntry objects by accessTime for use as a java.util.Comparator. compare and the
 * compareTimestamp A to D wrappers cast both arguments and call compareTimestamp.
 * compareTimestampE and F repeat the same test without the extra byte parameter. All the equals
 * variants defer to Object identity. A static script helper and a lookup over Chat modes sit
 * alongside.
 */
import java.util.Comparator;

class TimestampComparator implements Comparator {
  ExpiringCache expiringCache;
  public int compareTimestampBridge(Object object, Object object_0_) {
    return compareTimestamp(
      (SortableEntry) object,
      (SortableEntry) object_0_,
      (byte) 1
    );
  }
  int compareTimestamp(
    SortableEntry entry,
    SortableEntry other,
    byte unused
  ) {
    // Both accessTime values are scaled by the same constant before comparing. The explicit
    // greater and less tests return exactly 1 or -1, and equal values return 0.
    if (
      (entry.accessTime * -4123682645336173137L) >
      -4123682645336173137L * other.accessTime
    ) return 1; else if (
      -4123682645336173137L * entry.accessTime <
      other.accessTime * -4123682645336173137L
    ) return -1; else return 0;
  }
  /**
   * The raw Comparator signature means any argument that is not a SortableEntry fails with
   * ClassCastException at the cast.
   */
  @Override
  public int compare(Object object, Object object_2_) {
    return compareTimestamp(
      (SortableEntry) object,
      (SortableEntry) object_2_,
      (byte) 1
    );
  }
  TimestampComparator(ExpiringCache expiringCache) {
    this.expiringCache = expiringCache;
  }
  public int compareTimestampA(Object object, Object object_3_) {
    return compareTimestamp(
      (SortableEntry) object,
      (SortableEntry) object_3_,
      (byte) 1
    );
  }
  public int compareTimestampB(Object object, Object object_4_) {
    return compareTimestamp(
      (SortableEntry) object,
      (SortableEntry) object_4_,
      (byte) 1
    );
  }
  public int compareTimestampC(Object object, Object object_5_) {
    return compareTimestamp(
      (SortableEntry) object,
      (SortableEntry) object_5_,
      (byte) 1
    );
  }
  public boolean equalsIdentity(Object object) {
    return super.equals(object);
  }
  public int compareTimestampD(Object object, Object object_6_) {
    return compareTimestamp(
      (SortableEntry) object,
      (SortableEntry) object_6_,
      (byte) 1
    );
  }
  public boolean equalsIdentityA(Object object) {
    return super.equals(object);
  }
  @Override
  public boolean equals(Object object) {
    return super.equals(object);
  }
  public boolean equalsIdentityB(Object object) {
    return super.equals(object);
  }
  int compareTimestampE(
    SortableEntry entry,
    SortableEntry other
  ) {
    if (
      (entry.accessTime * -4123682645336173137L) >
      -4123682645336173137L * other.accessTime
    ) return 1; else if (
      -4123682645336173137L * entry.accessTime <
      other.accessTime * -4123682645336173137L
    ) return -1; else return 0;
  }
  int compareTimestampF(
    SortableEntry entry,
    SortableEntry other
  ) {
    if (
      (entry.accessTime * -4123682645336173137L) >
      -4123682645336173137L * other.accessTime
    ) return 1; else if (
      -4123682645336173137L * entry.accessTime <
      other.accessTime * -4123682645336173137L
    ) return -1; else return 0;
  }
  static final void pushDisplayName(ScriptState state, byte unused) {
    // The index is read from the int stack as intStackSize shrinks. The entry's displayName is
    // written to the object stack slot just below the grown objectStackSize.
    int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
    state.objectStack[
      (state.objectStackSize += 1803340247) *
      -443336217 -
      1
    ] =
      EntryTableHolder.entryTable2.getEntry(index, 1441044558).displayName;
  }
  public static Mode3 findByKey(int key, int unused) {
    Mode3[] modes = Chat.getModes(210865105);
    // Linear scan that returns the first mode whose scaled id equals key, or null when none
    // matches or the array is empty.
    for (int i = 0; i < modes.length; i++) {
      Mode3 mode = modes[i];
      if (mode.id * -1868476725 == key) return mode;
    }
    return null;
  }
  public static String sharedName;
}
