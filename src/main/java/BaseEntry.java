/**
 * One recorded input entry, stamped with the time it was taken.
 */
public abstract class BaseEntry {
   abstract long getTime(int unused);
}
