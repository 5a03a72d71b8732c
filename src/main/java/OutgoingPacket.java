/**
 * An outgoing game packet: a buffer sized by its kind, with the cipher attached and the kind's id
 * written first. Instances are recycled through a static stack of up to 300; create and
 * createBuffered fill a pooled instance, and release, returnToPool and recycle push it back. The
 * class also holds a fixed list of Orientation2 constants and a script op that reads a component's
 * strings.
 */
public class OutgoingPacket extends LinkedNode2 {

   int sourceType;
   public CipheredBitReader buffer;
   public int bufferOffset;
   StatKind statKind;
   /**
    * Stack of free packets; 1096922071 * poolSize is how many it holds, and adding or subtracting
    * 930607079 moves that count by one.
    */
   static OutgoingPacket[] pool = new OutgoingPacket[300];
   static int poolSize = 0;

   public void release(int var1) {
      if(1096922071 * poolSize < pool.length) {
         // The count is raised first, then the packet goes into slot count - 1; with all 300 slots
         // full the packet is not kept.
         pool[(poolSize += 930607079) * 1096922071 - 1] = this;
      }

   }

   public static OutgoingPacket create(StatKind var0, RenderContext var1) {
      OutgoingPacket var2 = RequirementSet.allocateFromPool((short)-7452);
      var2.statKind = var0;
      var2.sourceType = var0.typeValue * -2079932887;
      // Buffer capacity by the kind's size: -1 gives 260 bytes, -2 gives 10000, up to 18 gives 20,
      // up to 98 gives 100, larger gives 260; a size of 50 fails the first three tests and gets
      // 100.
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

      var2.buffer.attachCipher(var1, 515485593);
      var2.buffer.writeCipheredByteWithCode(974300415 * var2.statKind.typeId, 1240985844);
      var2.bufferOffset = 0;
      return var2;
   }

   static OutgoingPacket acquire() {
      // Lowers the count before indexing, so it reads the top slot; an empty stack yields a new
      // packet.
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
    * Same steps as create; only the unused code arguments differ.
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

   public static Orientation2[] getAllCodes(int var0) {
      // Builds a new array of the 39 constants on each call, always in this order.
      return new Orientation2[]{Orientation2.orientation5230, Orientation2.orientation5254, Orientation2.orientation5242, Orientation2.orientation5261, Orientation2.orientation5244, Orientation2.orientation5263, Orientation2.orientation5259, Orientation2.orientation5265, Orientation2.orientation5247, Orientation2.orientation5258, Orientation2.orientation5241, Orientation2.orientation5251, Orientation2.orientation5243, Orientation2.orientation5257, Orientation2.orientation5250, Orientation2.orientation5245, Orientation2.orientation5234, Orientation2.orientation5246, Orientation2.orientation5252, Orientation2.orientation5240, Orientation2.orientation5253, Orientation2.orientation5262, Orientation2.orientation5231, Orientation2.orientation5232, Orientation2.orientation5260, Orientation2.orientation5255, Orientation2.orientation5238, Orientation2.orientation5264, Orientation2.orientation5239, Orientation2.orientation5248, Orientation2.orientation5228, Orientation2.orientation5233, Orientation2.orientation5235, Orientation2.orientation5249, Orientation2.orientation5229, Orientation2.orientation5237, Orientation2.orientation5256, Orientation2.orientation5236, Orientation2.orientation5227};
   }

   static final void runComponentStringOp(ScriptState var0, byte var1) {
      // Pops the component id; its high 16 bits (id >> 16) pick the widget array.
      int var2 = var0.intStack[(var0.intStackSize -= 1577301031) * 2028895127];
      Widget var3 = ArcSteeringResolver.getLoadedComponent(var2, -977958010);
      WidgetArray var4 = Widget.widgetArrays[var2 >> 16];
      ComponentDefinition2.pushStringOp(var3, var4, var0, 386752506);
   }

}
