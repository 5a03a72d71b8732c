/**
 * Named queue of menu entries in which requests of the same group sit together. pendingCount
 * follows how many are linked.
 */
public class MenuGroup extends DualNode {
   /**
    * Sentinel list: an empty list has head.next equal to head itself, which both head-key readers
    * test for.
    */
   LinkedNodeList2 entries;
   String name;
   /**
    * Held in stored form: each insert adds the same step each removal takes off, and multiplying
    * back gives the plain count tested for zero.
    */
   int pendingCount;
   /**
    * Shared groups; all of them are built with a null name.
    */
   static final MenuGroup GROUP_IDLE = new MenuGroup(null);
   static final MenuGroup GROUP_SEND = new MenuGroup(null);
   static final MenuGroup chatSent = new MenuGroup(null);
   static final MenuGroup menuGroup6392 = new MenuGroup(null);
   static final MenuGroup menuGroup6393 = new MenuGroup(null);
   static final MenuGroup menuGroup6394 = new MenuGroup(null);
   static final MenuGroup menuGroup6395 = new MenuGroup(null);
   static final MenuGroup menuGroup6396 = new MenuGroup(null);
   static final MenuGroup menuGroup6397 = new MenuGroup(null);
   static final MenuGroup menuGroup6398 = new MenuGroup(null);
   static final MenuGroup menuGroup6399 = new MenuGroup(null);
   static final MenuGroup menuGroup6400 = new MenuGroup(null);

   /**
    * The first entry's action code (worldId read back from stored form), or -1 when no entry is
    * linked.
    */
   int getHeadKey(int dummy) {
      return this.entries.head != this.entries.head.next ? ((MenuEntry)this.entries.head.next).worldId * -2030053585 : -1;
   }

   /**
    * Reports whether the head's action code changed; it compares the head key from before the
    * request is reset with the one after.
    */
   boolean removeEntry(MenuEntry request, int dummy) {
      int previousHead = this.getHeadKey(-806131141);
      request.reset(2005342538);
      this.pendingCount -= 1914347303;
      // Once the last entry goes, the group unlinks and resets itself, takes one off
      // ClientFlags.createdCount and is stored in ClientFlags.secondaryCache under the request's
      // group key, returning false.
      if(this.pendingCount * -2031689577 == 0) {
         this.unlink((byte)2);
         this.reset(1406155402);
         ClientFlags.createdCount -= 1693432685;
         ClientFlags.secondaryCache.store(this, request.groupKey * 7945757772385834019L);
         return false;
      } else {
         return previousHead != this.getHeadKey(-1804433278);
      }
   }

   MenuGroup(String name) {
      this.name = name;
      this.entries = new LinkedNodeList2();
   }

   /**
    * Puts the request just before the first entry whose action code IconDefinition.isInSameGroup
    * matches, else at the tail. For the list [A, B] with a match at B, A is passed (atHead becomes
    * false), the request goes between A and B, and true is returned. A match at A puts it first
    * and returns false. An empty list gets it appended and returns true.
    */
   boolean enqueue(MenuEntry request) {
      request.reset(1203982550);
      boolean atHead = true;
      MenuEntry current = (MenuEntry)this.entries.next((byte)-36);

      while(current != null) {
         if(IconDefinition.isInSameGroup(-2030053585 * request.worldId, -2030053585 * current.worldId, (byte)-7)) {
            LinkedNodeList2.insertBefore(request, current);
            this.pendingCount += 1914347303;
            return !atHead;
         }

         current = (MenuEntry)this.entries.takeCursor(1832544305);
         atHead = false;
      }

      this.entries.addLast(request, (byte)-53);
      this.pendingCount += 1914347303;
      return atHead;
   }

   /**
    * Same result as getHeadKey, without the extra argument.
    */
   int peekHeadKey() {
      return this.entries.head != this.entries.head.next?((MenuEntry)this.entries.head.next).worldId * -2030053585:-1;
   }

   /**
    * Same steps and return values as enqueue.
    */
   boolean addRequest(MenuEntry request, byte dummy) {
      request.reset(2019607665);
      boolean atHead = true;
      MenuEntry current = (MenuEntry)this.entries.next((byte)-15);

      while(current != null) {
         if(IconDefinition.isInSameGroup(-2030053585 * request.worldId, -2030053585 * current.worldId, (byte)-63)) {
            LinkedNodeList2.insertBefore(request, current);
            this.pendingCount += 1914347303;
            return !atHead;
         }

         current = (MenuEntry)this.entries.takeCursor(1832544305);
         atHead = false;
      }

      this.entries.addLast(request, (byte)-19);
      this.pendingCount += 1914347303;
      return atHead;
   }

   /**
    * Same steps and return values as enqueue.
    */
   boolean insertRequest(MenuEntry request) {
      request.reset(1088203085);
      boolean atHead = true;
      MenuEntry current = (MenuEntry)this.entries.next((byte)56);

      while(current != null) {
         if(IconDefinition.isInSameGroup(-2030053585 * request.worldId, -2030053585 * current.worldId, (byte)-75)) {
            LinkedNodeList2.insertBefore(request, current);
            this.pendingCount += 1914347303;
            return !atHead;
         }

         current = (MenuEntry)this.entries.takeCursor(1832544305);
         atHead = false;
      }

      this.entries.addLast(request, (byte)-88);
      this.pendingCount += 1914347303;
      return atHead;
   }

   /**
    * Same steps and return values as enqueue.
    */
   boolean pushRequest(MenuEntry request) {
      request.reset(1913079593);
      boolean atHead = true;
      MenuEntry current = (MenuEntry)this.entries.next((byte)-59);

      while(current != null) {
         if(IconDefinition.isInSameGroup(-2030053585 * request.worldId, -2030053585 * current.worldId, (byte)-58)) {
            LinkedNodeList2.insertBefore(request, current);
            this.pendingCount += 1914347303;
            return !atHead;
         }

         current = (MenuEntry)this.entries.takeCursor(1832544305);
         atHead = false;
      }

      this.entries.addLast(request, (byte)-5);
      this.pendingCount += 1914347303;
      return atHead;
   }

   /**
    * Same steps and return values as removeEntry.
    */
   boolean cancelRequest(MenuEntry request) {
      int previousHead = this.getHeadKey(-213940620);
      request.reset(895041086);
      this.pendingCount -= 1914347303;
      if(this.pendingCount * -2031689577 == 0) {
         this.unlink((byte)-62);
         this.reset(1275073198);
         ClientFlags.createdCount -= 1693432685;
         ClientFlags.secondaryCache.store(this, request.groupKey * 7945757772385834019L);
         return false;
      } else {
         return previousHead != this.getHeadKey(-828879437);
      }
   }

   /**
    * Right after the keyboard's flush, its new key events are taken for the ticks until the next frame.
    */
   static void rebuild(ScriptOpcodes2 keyboard, int unused) {
      // The current tick is read back from its stored form before it is passed on.
      CacheArchiveLoader.processTick(keyboard, client.currentTick * -2063394069);
   }
}
