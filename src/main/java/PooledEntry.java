import java.awt.Point;

/**
 * A pending entry taken from a small pool (ScaleMode.obtainPooledEntry); releasing it puts it back
 * while the pool has room. RequirementProgress.instanceTally counts the entries in the pool.
 */
public final class PooledEntry extends PendingEntry {
   static PooledEntry[] pool = new PooledEntry[64];
   int kind;
   int start;
   int end;
   long time;
   int flags;

   @Override
   long getTime(int unused) {
      return this.time * -5423227612726024205L;
   }

   @Override
   int getTarget(int unused) {
      return this.kind * 1223302943;
   }

   @Override
   int getIndexA(int unused) {
      return this.kind * 1223302943;
   }

   @Override
   int getX(int unused) {
      return this.start * -140520197;
   }

   @Override
   int getY(int unused) {
      return this.end * -238848601;
   }

   @Override
   int getLowBits(int unused) {
      return this.start * -140520197;
   }

   @Override
   int getHighBits(int unused) {
      return this.end * -238848601;
   }

   @Override
   int getFlag(byte unused) {
      return this.flags * -1178120455;
   }

   /**
    * Moves the position from screen coordinates onto the component whose screen origin is given.
    */
   @Override
   void updateOffset(Point origin, int unused) {
      this.start = (this.start * -140520197 - origin.x) * 1738610227;
      this.end = (this.end * -238848601 - origin.y) * 1916133911;
   }

   /**
    * True while the entry sits in the pool, that is, after it was released and before it is taken
    * again.
    */
   @Override
   boolean isDone(byte unused) {
      synchronized (pool) {
         for (int index = 0; index < RequirementProgress.instanceTally * -782970301; ++index) {
            if (pool[index] == this) {
               return true;
            }
         }
         return false;
      }
   }

   @Override
   void release(byte unused) {
      synchronized (pool) {
         if (RequirementProgress.instanceTally * -782970301 < pool.length && !this.isDone((byte)0)) {
            pool[RequirementProgress.instanceTally * -782970301] = this;
            RequirementProgress.instanceTally += -1245934997;
         }
      }
   }

   @Override
   void discard(byte unused) {
      this.release(unused);
   }
}
