/**
 * Reusable holder for an outgoing ciphered buffer; the static pool keeps at most 300 released
 * instances.
 */
public class OutgoingPacket extends LinkedNode2 {

   int sourceType;
   public CipheredBitReader buffer;
   public int bufferOffset;
   StatKind statKind;
   static OutgoingPacket[] pool = new OutgoingPacket[300];
   static int poolSize = 0;

   public void release(int var1) {
      // When the pool is full the instance is not kept and is left to the garbage collector, so
      // releasing never fails.
      if(1096922071 * poolSize < pool.length) {
         pool[(poolSize += 930607079) * 1096922071 - 1] = this;
      }

   }

   /**
    * Capacity follows the kind's type value: -1 gets 260, -2 gets 10000, up to 18 gets 20, up to
    * 98 gets 100, and anything larger gets 260. The -1 and -2 tests must come before the <= 18
    * test, because both values are below 18.
    */
   public static OutgoingPacket create(StatKind var0, RenderContext var1) {
      OutgoingPacket var2 = RequirementSet.allocateFromPool((short)-7452);
      var2.statKind = var0;
      var2.sourceType = var0.typeValue * -2079932887;
      if(-1 == var2.sourceType * -1277617691) {
         var2.buffer = new CipheredBitReader(260);
      } else if(var2.sourceType * -1277617691 == -2) {
         var2.buffer = new CipheredBitReader(10000);
      } else if(-1277617691 * var2.sourceType <= 18) {
         var2.buffer = new CipheredBitReader(20);
      } else if(-1277617691 * var2.sourceType <= 98) {
         var2.buffer = new CipheredBitReader(100);
      } else {
         var2.buffer = new CipheredBitReader(260);
      }

      // The cipher must be attached before the header byte below, because writing that byte takes
      // the cipher's next value.
      var2.buffer.attachCipher(var1, 515485593);
      var2.buffer.writeCipheredByteWithCode(974300415 * var2.statKind.typeId, 1240985844);
      var2.bufferOffset = 0;
      return var2;
   }

   static OutgoingPacket acquire() {
      // Hands back the most recently released instance first; a new instance is made only when the
      // pool is empty.
      return 1096922071 * poolSize == 0?new OutgoingPacket():pool[(poolSize -= 930607079) * 1096922071];
   }

   OutgoingPacket() {}

   public void returnToPool() {
      if(1096922071 * poolSize < pool.length) {
         pool[(poolSize += 930607079) * 1096922071 - 1] = this;
      }

   }

   public void recycle() {
      if(1096922071 * poolSize < pool.length) {
         pool[(poolSize += 930607079) * 1096922071 - 1] = this;
      }

   }

   /**
    * Same sizing and header byte as create.
    */
   public static OutgoingPacket createBuffered(StatKind var0, RenderContext var1) {
      OutgoingPacket var2 = RequirementSet.allocateFromPool((short)-6126);
      var2.statKind = var0;
      var2.sourceType = var0.typeValue * -2079932887;
      if(-1 == var2.sourceType * -1277617691) {
         var2.buffer = new CipheredBitReader(260);
      } else if(var2.sourceType * -1277617691 == -2) {
         var2.buffer = new CipheredBitReader(10000);
      } else if(-1277617691 * var2.sourceType <= 18) {
         var2.buffer = new CipheredBitReader(20);
      } else if(-1277617691 * var2.sourceType <= 98) {
         var2.buffer = new CipheredBitReader(100);
      } else {
         var2.buffer = new CipheredBitReader(260);
      }

      var2.buffer.attachCipher(var1, 1071116267);
      var2.buffer.writeCipheredByteWithCode(974300415 * var2.statKind.typeId, 1133618348);
      var2.bufferOffset = 0;
      return var2;
   }

   /**
    * Builds a new array on each call, so a caller may change it without affecting others.
    */
   public static Orientation2[] getAllCodes(int var0) {
      return new Orientation2[]{Orientation2.ORIENTATION_1, Orientation2.ORIENTATION_2, Orientation2.ORIENTATION_3, Orientation2.ORIENTATION_4, Orientation2.ORIENTATION_5, Orientation2.ORIENTATION_6, Orientation2.ORIENTATION_7, Orientation2.ORIENTATION_8, Orientation2.ORIENTATION_9, Orientation2.ORIENTATION_10, Orientation2.ORIENTATION_11, Orientation2.ORIENTATION_12, Orientation2.ORIENTATION_13, Orientation2.ORIENTATION_14, Orientation2.ORIENTATION_15, Orientation2.ORIENTATION_16, Orientation2.ORIENTATION_17, Orientation2.ORIENTATION_18, Orientation2.ORIENTATION_19, Orientation2.ORIENTATION_20, Orientation2.ORIENTATION_21, Orientation2.ORIENTATION_22, Orientation2.ORIENTATION_23, Orientation2.ORIENTATION_24, Orientation2.ORIENTATION_25, Orientation2.ORIENTATION_26, Orientation2.ORIENTATION_27, Orientation2.ORIENTATION_28, Orientation2.ORIENTATION_29, Orientation2.ORIENTATION_30, Orientation2.ORIENTATION_31, Orientation2.ORIENTATION_32, Orientation2.ORIENTATION_33, Orientation2.ORIENTATION_34, Orientation2.ORIENTATION_35, Orientation2.ORIENTATION_36, Orientation2.ORIENTATION_37, Orientation2.ORIENTATION_38, Orientation2.ORIENTATION_39};
   }

   static final void runComponentStringOp(ScriptState var0, byte var1) {
      int var2 = var0.intStack[(var0.intStackSize -= 1577301031) * 2028895127];
      Widget var3 = ArcSteeringResolver.getLoadedComponent(var2, -977958010);
      // The high 16 bits of the component id select the widget array, e.g. id 0x00050003 picks
      // array 5.
      WidgetArray var4 = Widget.widgetArrays[var2 >> 16];
      ComponentDefinition2.pushStringOp(var3, var4, var0, 386752506);
   }

}
