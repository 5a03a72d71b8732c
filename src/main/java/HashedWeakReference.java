/*
 * Weak reference, registered with a queue, that carries a link to another such reference and a
 * hash scaled by a constant.
 */
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class HashedWeakReference extends WeakReference {
   HashedWeakReference next;
   int                 hash;

   HashedWeakReference(Object referent, ReferenceQueue queue, int hashValue, Object extra) {
      super(referent, queue);
      this.hash = hashValue * 1886690181;
   }
}
