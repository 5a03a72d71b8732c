/**
 * Named queue of WorldRequests in which requests of the same group sit together. pendingCount
 * follows how many are linked.
 */
public class RequestQueue extends CacheNode {
   LinkedNodeList2 requestList;
   String name;
   int pendingCount;

   int getHeadKey(int dummy) {
      // Returns -1 when the list is empty, since the head sentinel then points to itself.
      return this.requestList.head != this.requestList.head.next ? ((WorldRequest)this.requestList.head.next).worldId * -2030053585 : -1;
   }

   /**
    * Returns true only when removing the request changed the first world id. Emptying the queue
    * returns false.
    */
   boolean completeRequest(WorldRequest request, int dummy) {
      int previousHead = this.getHeadKey(-806131141);
      request.unlinkCache(2005342538);
      this.pendingCount -= 1914347303;
      if(this.pendingCount * -2031689577 == 0) {
         // An emptied queue leaves its lists and lowers the global active count. It is then stored
         // in nodeCache under the removed request's key.
         this.unlink((byte)2);
         this.unlinkCache(1406155402);
         ClientFlags.activeRequestCount -= 1693432685;
         ClientFlags.nodeCache.store(this, request.key * 7945757772385834019L);
         return false;
      } else {
         return previousHead != this.getHeadKey(-1804433278);
      }
   }

   RequestQueue(String name) {
      this.name = name;
      this.requestList = new LinkedNodeList2();
   }

   /**
    * Inserts before the first request of the same group, otherwise appends. Returns false when
    * inserted before the first request and true when inserted further in. When appended, returns
    * true only if the list was empty.
    */
   boolean enqueue(WorldRequest request) {
      // Unlinked first so a request already in a list is not linked twice.
      request.unlinkCache(1203982550);
      boolean atHead = true;
      WorldRequest current = (WorldRequest)this.requestList.first((byte)-36);

      while(current != null) {
         if(IconDefinition.isInSameGroup(-2030053585 * request.worldId, -2030053585 * current.worldId, (byte)-7)) {
            LinkedNodeHelper.insertBefore(request, current, -1230528907);
            this.pendingCount += 1914347303;
            return !atHead;
         }

         current = (WorldRequest)this.requestList.takeCursor(1832544305);
         atHead = false;
      }

      this.requestList.addLast(request, (byte)-53);
      this.pendingCount += 1914347303;
      return atHead;
   }

   int peekHeadKey() {
      return this.requestList.head != this.requestList.head.next?((WorldRequest)this.requestList.head.next).worldId * -2030053585:-1;
   }

   /**
    * Same as enqueue; the byte parameter is not read.
    */
   boolean addRequest(WorldRequest request, byte dummy) {
      request.unlinkCache(2019607665);
      boolean atHead = true;
      WorldRequest current = (WorldRequest)this.requestList.first((byte)-15);

      while(current != null) {
         if(IconDefinition.isInSameGroup(-2030053585 * request.worldId, -2030053585 * current.worldId, (byte)-63)) {
            LinkedNodeHelper.insertBefore(request, current, -831355461);
            this.pendingCount += 1914347303;
            return !atHead;
         }

         current = (WorldRequest)this.requestList.takeCursor(1832544305);
         atHead = false;
      }

      this.requestList.addLast(request, (byte)-19);
      this.pendingCount += 1914347303;
      return atHead;
   }

   /**
    * Same as enqueue.
    */
   boolean insertRequest(WorldRequest request) {
      request.unlinkCache(1088203085);
      boolean atHead = true;
      WorldRequest current = (WorldRequest)this.requestList.first((byte)56);

      while(current != null) {
         if(IconDefinition.isInSameGroup(-2030053585 * request.worldId, -2030053585 * current.worldId, (byte)-75)) {
            LinkedNodeHelper.insertBefore(request, current, -179534723);
            this.pendingCount += 1914347303;
            return !atHead;
         }

         current = (WorldRequest)this.requestList.takeCursor(1832544305);
         atHead = false;
      }

      this.requestList.addLast(request, (byte)-88);
      this.pendingCount += 1914347303;
      return atHead;
   }

   /**
    * Same as enqueue.
    */
   boolean pushRequest(WorldRequest request) {
      request.unlinkCache(1913079593);
      boolean atHead = true;
      WorldRequest current = (WorldRequest)this.requestList.first((byte)-59);

      while(current != null) {
         if(IconDefinition.isInSameGroup(-2030053585 * request.worldId, -2030053585 * current.worldId, (byte)-58)) {
            LinkedNodeHelper.insertBefore(request, current, 494917118);
            this.pendingCount += 1914347303;
            return !atHead;
         }

         current = (WorldRequest)this.requestList.takeCursor(1832544305);
         atHead = false;
      }

      this.requestList.addLast(request, (byte)-5);
      this.pendingCount += 1914347303;
      return atHead;
   }

   /**
    * Same as completeRequest.
    */
   boolean cancelRequest(WorldRequest request) {
      int previousHead = this.getHeadKey(-213940620);
      request.unlinkCache(895041086);
      this.pendingCount -= 1914347303;
      if(this.pendingCount * -2031689577 == 0) {
         this.unlink((byte)-62);
         this.unlinkCache(1275073198);
         ClientFlags.activeRequestCount -= 1693432685;
         ClientFlags.nodeCache.store(this, request.key * 7945757772385834019L);
         return false;
      } else {
         return previousHead != this.getHeadKey(-828879437);
      }
   }
}
