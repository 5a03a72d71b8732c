/**
 * Keeps one cached ScheduledUpdate node per type and key pair and queues it for later handling,
 * either on a timed update list or on a deferred list. Every entry point goes through
 * findOrCreate, which looks the node up in the shared cache under a lookup key with the type in
 * the top byte and the key in the lower 56 bits, and builds the node on a miss. Scheduling methods
 * stamp the node's age with the adjusted time plus 500 and append it to updateList. Setter methods
 * set the age's top flag bit, add the node to deferredList when it has no timestamp yet, and then
 * write scaled values into its fields. The key and age fields are held multiplied by fixed 64-bit
 * constants and are unscaled on each read, and clearAll empties the cache and both lists together.
 */
public class ScheduledUpdate extends ScheduledNode {
   /**
    * Holds the second setter argument multiplied by 849630399 as an int, so it wraps on overflow.
    * Only the two- and three-value setters write it.
    */
   int secondaryValue;
   /**
    * Holds the third argument multiplied by 353024193 with int wrap. Only the three-value setters
    * for types four, eight and ten write it.
    */
   int tertiaryValue;
   /**
    * Written only by setTypeThreeText, and stored as given without any scaling.
    */
   String textValue;
   /**
    * Each type code's value matches its name. findOrCreate shifts it into the top byte of the
    * lookup key, so a code has to fit in 0 to 255 to be read back unchanged by getType.
    */
   static final int typeThree = 3;
   static final int typeTwo = 2;
   static final int typeTwentyThree = 23;
   /**
    * Static, so all nodes share one table: findOrCreate searches it and stores new nodes in it,
    * and clearAll empties it.
    */
   static NodeHashTable cache;
   static final int typeSeventeen = 17;
   /**
    * Equals the 500 added to the time in scheduleUpdate and the three reschedule methods. Those
    * methods write the literal 500 rather than this constant, so changing this field alone does
    * not change their delay.
    */
   static final long RESCHEDULE_DELAY = 500L;
   static final int typeElven = 11;
   /**
    * Filled by scheduleDeferred and scheduleDeferredNow, and only with nodes whose timestamp reads
    * as 0.
    */
   static LinkedNodeList2 deferredList;
   static final int typeTen = 10;
   static final long MAX_LONG = 9223372036854775807L;
   static final int typeEight = 8;
   /**
    * Filled by scheduleUpdate, rescheduleNow, rescheduleLater and rescheduleLaterAlt1 after each
    * one writes a fresh timestamp.
    */
   static LinkedNodeList2 updateList;
   static final int typeThirteen = 13;
   static final int typeFour = 4;
   static final int typeTwenty = 20;
   /**
    * Holds the first setter argument multiplied by 889228231 with int wrap. The flag setters store
    * 889228231 for true and 0 for false.
    */
   int primaryValue;
   static final int typeSixteen = 16;
   static final int typeNine = 9;
   static final int typeFive = 5;
   static final int typeSeven = 7;
   static final int typeTwelve = 12;
   static final int typeSix = 6;
   static final int typeFifteen = 15;
   static final int typeTwentyOne = 21;
   static final int typeTwentyTwo = 22;
   static final long MIN_LONG = -9223372036854775808L;
   static final int typeOne = 1;
   static final int typeFourteen = 14;

   static {
      // Runs once when the class loads, so every node and static method shares the same two lists
      // and cache.
      updateList = new LinkedNodeList2();
      deferredList = new LinkedNodeList2();
      cache = new NodeHashTable(16);
   }

   static void scheduleDefault() {
      // Type fourteen is keyed only by 0 in this class, so this method and setTypeFourteenValues
      // always reach the same node.
      ScheduledUpdate update = findOrCreate(typeFourteen, 0L);
      update.scheduleUpdate(-932315318);
   }

   // Keeps the top flag bit and stores the current time plus the delay.
   void scheduleUpdate(int unused) {
      // age is written multiplied by -6796793273824942245 and read by multiplying by
      // -7729562736187445037, so both constants must change together. Example: with the flag set
      // and an adjusted time of 1000, the fields read back as flag 1 and timestamp 1500.
      this.age = (this.age * -7729562736187445037L & -9223372036854775808L | TimeClock.getAdjustedTimeAt(-864483195) + 500L) * -6796793273824942245L;
      updateList.addLast(this, (byte)3);
   }

   // Sets the top flag bit; an entry without a timestamp is queued as deferred.
   void scheduleDeferred(byte guard) {
      // Unscales the age, ORs in the top bit and rescales it. The lower 63 bits are left as they
      // were, so a timestamp written earlier by scheduleUpdate survives.
      this.age = (this.age * -7729562736187445037L | -9223372036854775808L) * -6796793273824942245L;
      // With a timestamp of 1500 the node is not queued. With a timestamp of 0 and guard 19 it is
      // appended. None of the setters in this class passes 32, so for them the timestamp alone
      // decides.
      if (this.getTimestamp((byte)62) == 0L && guard != 32) {
         deferredList.addLast(this, (byte)-16);
      }

   }

   /**
    * Unscales the stored key and takes its top byte. For a node built with type 23 and key 9 this
    * returns 23.
    */
   int getType(int unused) {
      return (int)(this.key * 3401098856066297101L >>> 56 & 255L);
   }

   /**
    * Unscales the stored key and masks it to its low 56 bits. For type 23 and key 9 this returns
    * 9. Any key bits at 56 or above were ORed into the type byte by the constructor and are not
    * returned here.
    */
   long getKey(byte unused) {
      return this.key * 3401098856066297101L & 72057594037927935L;
   }

   public static void scheduleTypeTwentyKeyed(int low, int high) {
      // high fills the bits from 32 upward and low fills bits 0 to 31. For example, low 5 and high
      // 2 give key 2 times 2^32 plus 5, which is 8589934597.
      ScheduledUpdate update = findOrCreate(typeTwenty, (long)high << 32 | (long)low);
      update.scheduleUpdate(-1698460347);
   }

   static void setTypeTwelveValue(int id, int value) {
      ScheduledUpdate update = findOrCreate(typeTwelve, (long)id);
      update.scheduleDeferred((byte)19);
      // Runs after scheduleDeferred, and the field receives the product, not the raw value. A
      // value of 1 stores 889228231.
      update.primaryValue = value * 889228231;
   }

   // The type occupies the top byte of the lookup key.
   static ScheduledUpdate findOrCreate(int type, long key) {
      // Lookups use the plain lookup key, but stores use node.key times 3401098856066297101. A
      // second call finds the node only because that product equals the lookup key, so that factor
      // and the constructor's factor must change together.
      ScheduledUpdate node = (ScheduledUpdate)cache.findNode((long)type << 56 | key);
      // On a miss the new node is stored in the cache before it is returned. Later calls with the
      // same type and key get the same object, and its values and age carry over.
      if (node == null) {
         node = new ScheduledUpdate(type, key);
         cache.storeNode(node, node.key * 3401098856066297101L);
      }

      return node;
   }

   public static void scheduleTypeFour(int id) {
      ScheduledUpdate update = findOrCreate(typeFour, (long)id);
      update.scheduleUpdate(-846057154);
   }

   /**
    * Does the same lookup and store as findOrCreate.
    */
   static ScheduledUpdate findOrCreateAlt1(int type, long key) {
      ScheduledUpdate node = (ScheduledUpdate)cache.findNode((long)type << 56 | key);
      if (node == null) {
         node = new ScheduledUpdate(type, key);
         cache.storeNode(node, node.key * 3401098856066297101L);
      }

      return node;
   }

   /**
    * Type eight takes three values, and each one is scaled by its own factor before it is stored.
    */
   static void setTypeEightValues(int id, int first, int second, int third) {
      ScheduledUpdate update = findOrCreate(typeEight, (long)id);
      update.scheduleDeferred((byte)-60);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
      update.tertiaryValue = 353024193 * third;
   }

   /**
    * Unscales the age and drops the top flag bit. With the flag set and a timestamp of 1500 this
    * returns 1500. scheduleDeferred and scheduleDeferredNow treat a result of 0 as no timestamp.
    */
   long getTimestamp(byte unused) {
      return this.age * -7729562736187445037L & Long.MAX_VALUE;
   }

   static void setTypeTenValues(int id, int first, int second, int third) {
      ScheduledUpdate update = findOrCreate(typeTen, (long)id);
      update.scheduleDeferred((byte)-3);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
      update.tertiaryValue = 353024193 * third;
   }

   /**
    * Keys the node by the context's slot, scaled, instead of by an id argument.
    */
   public static void scheduleTypeOne(ActionContext context) {
      // slot is multiplied by -8444757 as an int, and the result is widened to long only
      // afterwards.
      ScheduledUpdate update = findOrCreate(typeOne, -8444757 * context.slot);
      update.scheduleUpdate(-1093066480);
   }

   static void setTypeNineValues(int id, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeNine, (long)id);
      update.scheduleDeferred((byte)-61);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
   }

   /**
    * This method and its two Alt versions behave the same. The int passed to scheduleUpdate is
    * never read there.
    */
   public static void scheduleTypeThree(int id) {
      ScheduledUpdate update = findOrCreate(typeThree, (long)id);
      update.scheduleUpdate(-528138527);
   }

   public static void scheduleTypeThreeAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeThree, (long)id);
      update.scheduleUpdate(-979671543);
   }

   public static void scheduleTypeThreeAlt2(int id) {
      ScheduledUpdate update = findOrCreate(typeThree, (long)id);
      update.scheduleUpdate(1321687118);
   }

   static void setTypeElevenValues(int id, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeElven, (long)id);
      update.scheduleDeferred((byte)30);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
   }

   /**
    * Queues the type twenty-three node for the id. The setTypeTwentyThreeFlag methods write its
    * value.
    */
   public static void scheduleTypeTwentyThree(int id) {
      ScheduledUpdate update = findOrCreate(typeTwentyThree, (long)id);
      update.scheduleUpdate(903466613);
   }

   public static void scheduleTypeTwentyThreeAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeTwentyThree, (long)id);
      update.scheduleUpdate(753313821);
   }

   /**
    * Queues the type fifteen node for the id. No setter in this class writes values for type
    * fifteen.
    */
   public static void scheduleTypeFifteen(int id) {
      ScheduledUpdate update = findOrCreate(typeFifteen, (long)id);
      update.scheduleUpdate(525238151);
   }

   public static void scheduleTypeFourAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeFour, (long)id);
      update.scheduleUpdate(561851092);
   }

   /**
    * Queues the type five node, which setTypeFiveValue also writes.
    */
   public static void scheduleTypeFive(int id) {
      ScheduledUpdate update = findOrCreate(typeFive, (long)id);
      update.scheduleUpdate(1179338405);
   }

   public static void scheduleTypeFiveAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeFive, (long)id);
      update.scheduleUpdate(-1592068763);
   }

   /**
    * Queues the type six node, the same node that setTypeSixValue and setTypeSixValueAlt1 write.
    */
   public static void scheduleTypeSix(int id) {
      ScheduledUpdate update = findOrCreate(typeSix, (long)id);
      update.scheduleUpdate(-823773430);
   }

   public static void scheduleTypeSixAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeSix, (long)id);
      update.scheduleUpdate(-1911858574);
   }

   public static void scheduleTypeSixAlt2(int id) {
      ScheduledUpdate update = findOrCreate(typeSix, (long)id);
      update.scheduleUpdate(940584577);
   }

   /**
    * Queues the type eight node, the same node that the setTypeEightValues family fills.
    */
   public static void scheduleTypeEight(int id) {
      ScheduledUpdate update = findOrCreate(typeEight, (long)id);
      update.scheduleUpdate(-951303210);
   }

   /**
    * Sets the deferred flag first and then stores the value scaled by 889228231.
    */
   static void setTypeSixteenValue(int id, int value) {
      ScheduledUpdate update = findOrCreate(typeSixteen, (long)id);
      update.scheduleDeferred((byte)-59);
      update.primaryValue = 889228231 * value;
   }

   public static void scheduleTypeNine(int id) {
      ScheduledUpdate update = findOrCreate(typeNine, (long)id);
      update.scheduleUpdate(-1823258243);
   }

   /**
    * Uses the same key layout as scheduleTypeTwentyKeyed, so the same low and high pair reaches
    * that method's node.
    */
   static void setTypeTwentyKeyedValues(int low, int high, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeTwenty, (long)high << 32 | (long)low);
      update.scheduleDeferred((byte)2);
      update.primaryValue = first * 889228231;
      update.secondaryValue = second * 849630399;
   }

   public static void scheduleTypeNineAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeNine, (long)id);
      update.scheduleUpdate(1985701168);
   }

   static void setTypeTenValuesAlt1(int id, int first, int second, int third) {
      ScheduledUpdate update = findOrCreate(typeTen, (long)id);
      update.scheduleDeferred((byte)-42);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
      update.tertiaryValue = 353024193 * third;
   }

   /**
    * Queues the type eleven node keyed by the id alone.
    */
   public static void scheduleTypeEleven(int id) {
      ScheduledUpdate update = findOrCreate(typeElven, (long)id);
      update.scheduleUpdate(-620227741);
   }

   /**
    * Computes the same result as getTimestamp.
    */
   long getTimestampAlt1() {
      return this.age * -7729562736187445037L & Long.MAX_VALUE;
   }

   static void setTypeElevenValuesAlt1(int id, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeElven, (long)id);
      update.scheduleDeferred((byte)33);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
   }

   public static void scheduleTypeElevenAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeElven, (long)id);
      update.scheduleUpdate(1434122171);
   }

   public static void scheduleTypeElevenAlt2(int id) {
      ScheduledUpdate update = findOrCreate(typeElven, (long)id);
      update.scheduleUpdate(-1624512931);
   }

   public static void scheduleTypeTwelve(int id) {
      ScheduledUpdate update = findOrCreate(typeTwelve, (long)id);
      update.scheduleUpdate(-513050532);
   }

   /**
    * true stores 889228231 and false stores 0 in primaryValue.
    */
   static void setTypeTwentyThreeFlag(int id, boolean flag) {
      ScheduledUpdate update = findOrCreate(typeTwentyThree, (long)id);
      update.scheduleDeferred((byte)-40);
      update.primaryValue = (flag?1:0) * 889228231;
   }

   public static void scheduleTypeThirteen(int id) {
      ScheduledUpdate update = findOrCreate(typeThirteen, (long)id);
      update.scheduleUpdate(-1840585551);
   }

   public static void scheduleTypeThirteenAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeThirteen, (long)id);
      update.scheduleUpdate(-1196323468);
   }

   public static void scheduleTypeFifteenAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeFifteen, (long)id);
      update.scheduleUpdate(-1750520393);
   }

   public static void scheduleTypeTenAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeTen, (long)id);
      update.scheduleUpdate(1538488154);
   }

   public static void scheduleTypeTwo(ActionContext context) {
      // Uses the same int product of slot and -8444757 as scheduleTypeOne, so for one slot the two
      // nodes have equal low keys and differ only in the type byte.
      ScheduledUpdate update = findOrCreate(typeTwo, context.slot * -8444757);
      update.scheduleUpdate(-376013235);
   }

   void rescheduleNow() {
      // Stamps the node and appends it to updateList exactly as scheduleUpdate does.
      this.age = (this.age * -7729562736187445037L & -9223372036854775808L | TimeClock.getAdjustedTimeAt(638790986) + 500L) * -6796793273824942245L;
      updateList.addLast(this, (byte)-53);
   }

   public static void scheduleTypeTwentyOne(int id) {
      ScheduledUpdate update = findOrCreate(typeTwentyOne, (long)id);
      update.scheduleUpdate(1569623991);
   }

   static void setTypeSixValue(int id, int value) {
      ScheduledUpdate update = findOrCreate(typeSix, (long)id);
      update.scheduleDeferred((byte)54);
      update.primaryValue = 889228231 * value;
   }

   public static void scheduleTypeTwentyTwo(int id) {
      ScheduledUpdate update = findOrCreate(typeTwentyTwo, (long)id);
      update.scheduleUpdate(1055002500);
   }

   public static void scheduleTypeSixteen(int id) {
      ScheduledUpdate update = findOrCreate(typeSixteen, (long)id);
      update.scheduleUpdate(-1138454469);
   }

   /**
    * Builds its key with high above bit 31 and low below, as in the type twenty keyed methods.
    */
   public static void scheduleTypeSeventeenKeyed(int low, int high) {
      ScheduledUpdate update = findOrCreate(typeSeventeen, (long)high << 32 | (long)low);
      update.scheduleUpdate(1831459878);
   }

   public static void scheduleTypeSeventeenKeyedAlt1(int low, int high) {
      ScheduledUpdate update = findOrCreate(typeSeventeen, (long)high << 32 | (long)low);
      update.scheduleUpdate(1898497470);
   }

   public static void scheduleTypeTwentyKeyedAlt1(int low, int high) {
      ScheduledUpdate update = findOrCreate(typeTwenty, (long)high << 32 | (long)low);
      update.scheduleUpdate(-303174644);
   }

   public static void scheduleTypeTwentyKeyedAlt2(int low, int high) {
      ScheduledUpdate update = findOrCreate(typeTwenty, (long)high << 32 | (long)low);
      update.scheduleUpdate(1712495789);
   }

   public static void scheduleTypeTwentyKeyedAlt3(int low, int high) {
      ScheduledUpdate update = findOrCreate(typeTwenty, (long)high << 32 | (long)low);
      update.scheduleUpdate(1447585138);
   }

   static void setTypeElevenValuesAlt2(int id, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeElven, (long)id);
      update.scheduleDeferred((byte)79);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
   }

   /**
    * Keys the node by id directly, whereas scheduleTypeOne keys by the scaled slot. The two reach
    * the same node only when id equals that product.
    */
   static void setTypeOneValue(int id, int value) {
      ScheduledUpdate update = findOrCreate(typeOne, (long)id);
      update.scheduleDeferred((byte)-36);
      update.primaryValue = 889228231 * value;
   }

   /**
    * Stores the text after the node may have been added to deferredList.
    */
   static void setTypeThreeText(int id, String text) {
      ScheduledUpdate update = findOrCreate(typeThree, (long)id);
      update.scheduleDeferred((byte)-18);
      update.textValue = text;
   }

   static void setTypeTwentyThreeFlagAlt1(int id, boolean flag) {
      ScheduledUpdate update = findOrCreate(typeTwentyThree, (long)id);
      update.scheduleDeferred((byte)-3);
      update.primaryValue = (flag?1:0) * 889228231;
   }

   static void setTypeTwentyThreeFlagAlt2(int id, boolean flag) {
      ScheduledUpdate update = findOrCreate(typeTwentyThree, (long)id);
      update.scheduleDeferred((byte)-34);
      update.primaryValue = (flag?1:0) * 889228231;
   }

   static void setTypeTwentyThreeFlagAlt3(int id, boolean flag) {
      ScheduledUpdate update = findOrCreate(typeTwentyThree, (long)id);
      update.scheduleDeferred((byte)18);
      update.primaryValue = (flag?1:0) * 889228231;
   }

   static void setTypeNineValuesAlt1(int id, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeNine, (long)id);
      update.scheduleDeferred((byte)-8);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
   }

   /**
    * Multiplies second as 849630399 times second, which gives the same int result as the other
    * setters' order.
    */
   static void setTypeFourValues(int id, int first, int second, int third) {
      ScheduledUpdate update = findOrCreate(typeFour, (long)id);
      update.scheduleDeferred((byte)-87);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = 849630399 * second;
      update.tertiaryValue = 353024193 * third;
   }

   /**
    * Does the same lookup and store as findOrCreate.
    */
   static ScheduledUpdate findOrCreateAlt2(int type, long key) {
      ScheduledUpdate node = (ScheduledUpdate)cache.findNode((long)type << 56 | key);
      if (node == null) {
         node = new ScheduledUpdate(type, key);
         cache.storeNode(node, node.key * 3401098856066297101L);
      }

      return node;
   }

   /**
    * Writes the type five node that scheduleTypeFive and scheduleTypeFiveAlt1 queue.
    */
   static void setTypeFiveValue(int id, int value) {
      ScheduledUpdate update = findOrCreate(typeFive, (long)id);
      update.scheduleDeferred((byte)45);
      update.primaryValue = 889228231 * value;
   }

   public static void scheduleTypeTwentyThreeAlt2(int id) {
      ScheduledUpdate update = findOrCreate(typeTwentyThree, (long)id);
      update.scheduleUpdate(1877108747);
   }

   public static void scheduleTypeFifteenAlt2(int id) {
      ScheduledUpdate update = findOrCreate(typeFifteen, (long)id);
      update.scheduleUpdate(540873970);
   }

   static void setTypeSixValueAlt1(int id, int value) {
      ScheduledUpdate update = findOrCreate(typeSix, (long)id);
      update.scheduleDeferred((byte)40);
      update.primaryValue = 889228231 * value;
   }

   /**
    * Does the same work as setTypeEightValues. Only the guard byte differs, and it is not 32.
    */
   static void setTypeEightValuesAlt1(int id, int first, int second, int third) {
      ScheduledUpdate update = findOrCreate(typeEight, (long)id);
      update.scheduleDeferred((byte)14);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
      update.tertiaryValue = 353024193 * third;
   }

   public static void scheduleTypeTwentyOneAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeTwentyOne, (long)id);
      update.scheduleUpdate(-1154693021);
   }

   static void setTypeEightValuesAlt2(int id, int first, int second, int third) {
      ScheduledUpdate update = findOrCreate(typeEight, (long)id);
      update.scheduleDeferred((byte)69);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
      update.tertiaryValue = 353024193 * third;
   }

   static void setTypeNineValuesAlt2(int id, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeNine, (long)id);
      update.scheduleDeferred((byte)-36);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
   }

   /**
    * Does the same lookup and store as findOrCreate.
    */
   static ScheduledUpdate findOrCreateAlt3(int type, long key) {
      ScheduledUpdate node = (ScheduledUpdate)cache.findNode((long)type << 56 | key);
      if (node == null) {
         node = new ScheduledUpdate(type, key);
         cache.storeNode(node, node.key * 3401098856066297101L);
      }

      return node;
   }

   static void setTypeNineValuesAlt3(int id, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeNine, (long)id);
      update.scheduleDeferred((byte)102);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
   }

   public static void scheduleTypeFifteenAlt3(int id) {
      ScheduledUpdate update = findOrCreate(typeFifteen, (long)id);
      update.scheduleUpdate(-922404218);
   }

   /**
    * Does the same work as setTypeFourValues.
    */
   static void setTypeFourValuesAlt1(int id, int first, int second, int third) {
      ScheduledUpdate update = findOrCreate(typeFour, (long)id);
      update.scheduleDeferred((byte)-15);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = 849630399 * second;
      update.tertiaryValue = 353024193 * third;
   }

   static void setTypeTenValuesAlt2(int id, int first, int second, int third) {
      ScheduledUpdate update = findOrCreate(typeTen, (long)id);
      update.scheduleDeferred((byte)47);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
      update.tertiaryValue = 353024193 * third;
   }

   public static void scheduleTypeEightAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeEight, (long)id);
      update.scheduleUpdate(-1937849562);
   }

   /**
    * Writes the type thirteen node that scheduleTypeThirteen queues.
    */
   static void setTypeThirteenValue(int id, int value) {
      ScheduledUpdate update = findOrCreate(typeThirteen, (long)id);
      update.scheduleDeferred((byte)28);
      update.primaryValue = 889228231 * value;
   }

   /**
    * Empties the cache and both lists in one step, so no list keeps nodes that the cache has
    * dropped.
    */
   static void clearAll() {
      cache.clearNodes(1158484039);
      updateList.clear(-1768698942);
      deferredList.clear(-382220525);
   }

   public static void scheduleTypeElevenAlt3(int id) {
      ScheduledUpdate update = findOrCreate(typeElven, (long)id);
      update.scheduleUpdate(2006086663);
   }

   static void setTypeNineValuesAlt4(int id, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeNine, (long)id);
      update.scheduleDeferred((byte)-100);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
   }

   /**
    * Queues the same type twelve node that setTypeTwelveValue writes.
    */
   public static void scheduleTypeTwelveAlt1(int id) {
      ScheduledUpdate update = findOrCreate(typeTwelve, (long)id);
      update.scheduleUpdate(395046590);
   }

   static void setTypeTwelveValueAlt1(int id, int value) {
      ScheduledUpdate update = findOrCreate(typeTwelve, (long)id);
      update.scheduleDeferred((byte)56);
      update.primaryValue = 889228231 * value;
   }

   static void setTypeTwelveValueAlt2(int id, int value) {
      ScheduledUpdate update = findOrCreate(typeTwelve, (long)id);
      update.scheduleDeferred((byte)81);
      update.primaryValue = 889228231 * value;
   }

   /**
    * Always uses key 0, which is the node that scheduleDefault queues.
    */
   static void setTypeFourteenValues(int first, int second) {
      ScheduledUpdate update = findOrCreate(typeFourteen, 0L);
      update.scheduleDeferred((byte)5);
      update.primaryValue = first * 889228231;
      update.secondaryValue = 849630399 * second;
   }

   /**
    * true stores 889228231 and false stores 0, the same encoding as the type twenty-three flags.
    */
   static void setTypeTwentyTwoFlag(int id, boolean flag) {
      ScheduledUpdate update = findOrCreate(typeTwentyTwo, (long)id);
      update.scheduleDeferred((byte)2);
      update.primaryValue = (flag?1:0) * 889228231;
   }

   public static void scheduleTypeNineAlt2(int id) {
      ScheduledUpdate update = findOrCreate(typeNine, (long)id);
      update.scheduleUpdate(1554673768);
   }

   static void setTypeSixteenValueAlt1(int id, int value) {
      ScheduledUpdate update = findOrCreate(typeSixteen, (long)id);
      update.scheduleDeferred((byte)-83);
      update.primaryValue = 889228231 * value;
   }

   /**
    * Computes the same result as getTimestamp.
    */
   long getTimestampAlt2() {
      return this.age * -7729562736187445037L & Long.MAX_VALUE;
   }

   /**
    * Writes the node that scheduleTypeSeventeenKeyed queues for the same low and high pair.
    */
   static void setTypeSeventeenKeyedValues(int low, int high, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeSeventeen, (long)high << 32 | (long)low);
      update.scheduleDeferred((byte)2);
      update.primaryValue = first * 889228231;
      update.secondaryValue = second * 849630399;
   }

   static void setTypeTwentyKeyedValuesAlt1(int low, int high, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeTwenty, (long)high << 32 | (long)low);
      update.scheduleDeferred((byte)73);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
   }

   static void setTypeTwentyKeyedValuesAlt2(int low, int high, int first, int second) {
      ScheduledUpdate update = findOrCreate(typeTwenty, (long)high << 32 | (long)low);
      update.scheduleDeferred((byte)56);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
   }

   /**
    * Does the same lookup and store as findOrCreate.
    */
   static ScheduledUpdate findOrCreateAlt4(int type, long key) {
      ScheduledUpdate node = (ScheduledUpdate)cache.findNode((long)type << 56 | key);
      if (node == null) {
         node = new ScheduledUpdate(type, key);
         cache.storeNode(node, node.key * 3401098856066297101L);
      }

      return node;
   }

   /**
    * Keeps the top flag bit and sets the time to the adjusted time plus 500, as scheduleUpdate
    * does.
    */
   void rescheduleLater() {
      this.age = (this.age * -7729562736187445037L & -9223372036854775808L | TimeClock.getAdjustedTimeAt(-1626703340) + 500L) * -6796793273824942245L;
      updateList.addLast(this, (byte)-12);
   }

   /**
    * Identical in effect to rescheduleLater.
    */
   void rescheduleLaterAlt1() {
      this.age = (this.age * -7729562736187445037L & -9223372036854775808L | TimeClock.getAdjustedTimeAt(86340391) + 500L) * -6796793273824942245L;
      updateList.addLast(this, (byte)-45);
   }

   ScheduledUpdate(int type, long key) {
      // Stores the lookup key times 7798553346842421701, wrapping in 64 bits. getType, getKey and
      // findOrCreate multiply by 3401098856066297101 to get the lookup key back. For example, type
      // 4 and key 10 read back as type 4 and key 10.
      this.key = ((long)type << 56 | key) * 7798553346842421701L;
   }

   void scheduleDeferredNow() {
      // Works like scheduleDeferred without the guard byte: the node is appended only when its
      // timestamp reads as 0.
      this.age = (this.age * -7729562736187445037L | -9223372036854775808L) * -6796793273824942245L;
      if (this.getTimestamp((byte)115) == 0L) {
         deferredList.addLast(this, (byte)99);
      }

   }

   /**
    * Returns the same top byte as getType.
    */
   int getTypeAlt1() {
      return (int)(this.key * 3401098856066297101L >>> 56 & 255L);
   }

   int getTypeAlt2() {
      return (int)(this.key * 3401098856066297101L >>> 56 & 255L);
   }

   /**
    * Returns the same 56-bit key as getKey.
    */
   long getKeyAlt1() {
      return this.key * 3401098856066297101L & 72057594037927935L;
   }

   long getKeyAlt2() {
      return this.key * 3401098856066297101L & 72057594037927935L;
   }

   /**
    * Queues the same type eleven node as the other scheduleTypeEleven methods.
    */
   public static void scheduleTypeElevenAlt4(int id) {
      ScheduledUpdate update = findOrCreate(typeElven, (long)id);
      update.scheduleUpdate(573026568);
   }

   /**
    * Does the same work as setTypeEightValues. Only the guard byte passed to scheduleDeferred
    * differs.
    */
   static void setTypeEightValuesAlt3(int id, int first, int second, int third) {
      ScheduledUpdate update = findOrCreate(typeEight, (long)id);
      update.scheduleDeferred((byte)-3);
      update.primaryValue = 889228231 * first;
      update.secondaryValue = second * 849630399;
      update.tertiaryValue = 353024193 * third;
   }

}
