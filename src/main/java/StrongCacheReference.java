/**
 * Holds a cached value through a plain field, so the value stays reachable as long as this node
 * does. Each getter returns that same field, and the soft and cached checks always report false.
 */
public class StrongCacheReference extends CacheNode {
   Object value;
   public static int instanceCount;

   @Override
   Object peekValue() {
      return this.value;
   }

   @Override
   Object getValue(int dummy) {
      return this.value;
   }

   @Override
   boolean isCached(int dummy) {
      return false;
   }

   @Override
   boolean isSoftCached() {
      return false;
   }

   @Override
   Object getCachedValue() {
      return this.value;
   }

   @Override
   Object getValue() {
      return this.value;
   }

   StrongCacheReference(Object value, int size) {
      super(size);
      this.value = value;
   }

   @Override
   boolean isSoft() {
      return false;
   }
}
