import java.awt.Point;

/**
 * An input entry waiting in a queue: a target (a button, -1 for a move), a position and flag bits.
 * Once handled or dropped it is released.
 */
public abstract class PendingEntry extends BaseEntry {
   abstract int getTarget(int unused);

   abstract int getIndexA(int unused);

   abstract int getX(int unused);

   abstract int getY(int unused);

   abstract int getLowBits(int unused);

   abstract int getHighBits(int unused);

   abstract int getFlag(byte unused);

   abstract void updateOffset(Point origin, int unused);

   abstract boolean isDone(byte unused);

   abstract void release(byte unused);

   abstract void discard(byte unused);
}
