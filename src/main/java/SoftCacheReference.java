/*
 * Holds a cached value through a SoftReference, so the garbage collector may clear it when memory
 * runs low. Every getter then returns null, and the node always reports itself as soft.
 */
import java.lang.ref.SoftReference;

public class SoftCacheReference extends CacheNode {
   SoftReference reference;

   @Override
   boolean isSoft() {
      return true;
   }

   @Override
   Object getCachedValue() {
      // Gives null once the collector has cleared the referent, so callers must check the result.
      return this.reference.get();
   }

   @Override
   boolean isCached(int dummy) {
      return true;
   }

   @Override
   Object peekValue() {
      return this.reference.get();
   }

   SoftCacheReference(Object value, int size) {
      super(size);
      this.reference = new SoftReference(value);
   }

   @Override
   Object getValue() {
      return this.reference.get();
   }

   @Override
   Object getValue(int dummy) {
      return this.reference.get();
   }

   @Override
   boolean isSoftCached() {
      return true;
   }
}
