/**
 * Decodes a table of typed entries from a byte array and keeps a type code, a flag, a default and
 * a list of values for each entry. It also offers a script operation that pushes whether a cached
 * scene entity exists for the current menu entry.
 */
public class ParamTypeTable extends LinkedNode2 {
   int id;
   public static final int TYPE_CODE_1 = 1;
   int[][] valueArrays;
   static final int TYPE_CODE_6 = 6;
   public static final int TYPE_CODE_0 = 0;
   public static final int TYPE_CODE_7 = 7;
   public static final int TYPE_CODE_8 = 8;
   public static final int TYPE_CODE_5 = 5;
   public static final int TYPE_CODE_10 = 10;
   public static final int TYPE_CODE_3 = 3;
   public static final int TYPE_CODE_9 = 9;
   int[] typeCodes;
   public static final int TYPE_CODE_2 = 2;
   boolean[] flags;
   int entryCount;
   int[] defaults;

   /**
    * Fields are read column by column: all type codes, then all flags, all defaults, all list
    * lengths, and finally all list values, so reordering one loop breaks every later read.
    */
   ParamTypeTable(int var1, byte[] var2) {
      this.id = 1367484857 * var1;
      PacketBuffer var3 = new PacketBuffer(var2);
      this.entryCount = var3.readUnsignedShort((byte)-120) * -1085672821;
      this.typeCodes = new int[-1443273437 * this.entryCount];
      this.valueArrays = new int[this.entryCount * -1443273437][];
      this.flags = new boolean[this.entryCount * -1443273437];
      this.defaults = new int[this.entryCount * -1443273437];

      int var4;
      for(var4 = 0; var4 < this.entryCount * -1443273437; ++var4) {
         this.typeCodes[var4] = var3.readUnsignedByte(-1130636365);
         // type code 6 is read as type code 2
         if(6 == this.typeCodes[var4]) {
            this.typeCodes[var4] = 2;
         }
      }

      // Only a byte of exactly 1 sets a flag; any other value reads as false.
      for(var4 = 0; var4 < -1443273437 * this.entryCount; ++var4) {
         this.flags[var4] = 1 == var3.readUnsignedByte(-1130636365);
      }

      for(var4 = 0; var4 < -1443273437 * this.entryCount; ++var4) {
         this.defaults[var4] = var3.readUnsignedShort((byte)-60);
      }

      // All lengths come before any values, so every array exists before the nested loop fills it;
      // a length of 0 leaves an empty list.
      for(var4 = 0; var4 < this.entryCount * -1443273437; ++var4) {
         this.valueArrays[var4] = new int[var3.readSmart(2087958123)];
      }

      for(var4 = 0; var4 < -1443273437 * this.entryCount; ++var4) {
         for(int var5 = 0; var5 < this.valueArrays[var4].length; ++var5) {
            this.valueArrays[var4][var5] = var3.readSmart(1922779574);
         }
      }

   }

   /**
    * Pushes 1 and sets the active entity only when the menu entry's action category is 4 and its
    * key is in the object table; otherwise pushes 0 and leaves the active entity unchanged.
    */
   static final void lookupCachedObject(ScriptState var0, byte var1) {
      MenuEntry var2 = MapEffectSlot.getSharedInstance((byte)101);
      if(OggDemuxer.getActionCategory(var2, (byte)-45) == 4) {
         ObjectNode var3 = (ObjectNode)client.objectTable.get(var2.getStartTimeWithFlag((byte)118));
         if(var3 != null) {
            var0.activeEntity = (SceneEntity)var3.value;
            var0.intStack[(var0.intStackSize += 1577301031) * 2028895127 - 1] = 1;
            return;
         }
      }

      var0.intStack[(var0.intStackSize += 1577301031) * 2028895127 - 1] = 0;
   }

}
