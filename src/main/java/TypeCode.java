/**
 * Defines a fixed set of type codes, each pairing a type id with a size code, both stored
 * multiplied by constants. All instances are built once during class initialisation, TYPE_0 at its
 * declaration and the rest in the static block. The two getValues methods return a new array of
 * all 31 constants in one fixed order. The four lookup methods scan the array returned by
 * SceneUtils.getAllValues and return the first code whose typeId, scaled back by a constant,
 * equals the given id, or null when none matches.
 */
public class TypeCode {
   static TypeCode TYPE_255;
   static TypeCode TYPE_17;
   static TypeCode TYPE_3;
   static TypeCode TYPE_40;
   static TypeCode TYPE_2;
   static TypeCode TYPE_12;
   static TypeCode TYPE_1;
   static TypeCode TYPE_13;
   static TypeCode TYPE_14;
   static TypeCode TYPE_20;
   static TypeCode TYPE_60;
   static TypeCode TYPE_30;
   static TypeCode TYPE_33;
   static TypeCode TYPE_70;
   static TypeCode TYPE_22;
   static TypeCode TYPE_50;
   static TypeCode TYPE_10;
   static TypeCode TYPE_43;
   static TypeCode TYPE_61;
   static TypeCode TYPE_53;
   static TypeCode TYPE_16;
   static TypeCode TYPE_51;
   static TypeCode TYPE_42;
   /**
    * Only TYPE_0 is created at its declaration; every other constant is assigned in the static
    * block below.
    */
   static TypeCode TYPE_0 = new TypeCode(9, 0);
   static TypeCode TYPE_32;
   static TypeCode TYPE_11;
   static TypeCode TYPE_31;
   static TypeCode TYPE_41;
   static TypeCode TYPE_52;
   static TypeCode TYPE_15;
   static TypeCode TYPE_21;
   /**
    * Both fields hold their constructor arguments multiplied by constants; the lookups multiply
    * typeId by another constant before comparing it with an id.
    */
   public int sizeCode;
   int typeId;

   TypeCode(int sizeCode, int typeId) {
      this.sizeCode = sizeCode * 182282077;
      this.typeId = typeId * 1746631741;
   }

   static TypeCode[] getValues() {
      // A new array is built on each call, so a caller can change it without touching the
      // constants; both methods list the same order.
      return new TypeCode[]{TYPE_17, TYPE_255, TYPE_43, TYPE_40, TYPE_2, TYPE_12, TYPE_3, TYPE_13, TYPE_51, TYPE_20, TYPE_60, TYPE_30, TYPE_33, TYPE_70, TYPE_22, TYPE_50, TYPE_10, TYPE_14, TYPE_61, TYPE_53, TYPE_16, TYPE_1, TYPE_42, TYPE_0, TYPE_32, TYPE_11, TYPE_31, TYPE_41, TYPE_52, TYPE_15, TYPE_21};
   }

   static TypeCode[] getValuesAlt() {
      return new TypeCode[]{TYPE_17, TYPE_255, TYPE_43, TYPE_40, TYPE_2, TYPE_12, TYPE_3, TYPE_13, TYPE_51, TYPE_20, TYPE_60, TYPE_30, TYPE_33, TYPE_70, TYPE_22, TYPE_50, TYPE_10, TYPE_14, TYPE_61, TYPE_53, TYPE_16, TYPE_1, TYPE_42, TYPE_0, TYPE_32, TYPE_11, TYPE_31, TYPE_41, TYPE_52, TYPE_15, TYPE_21};
   }

   static {
      // The size codes 0 to 30 each appear exactly once across the 31 constants, while the type
      // ids run from 0 to 255 with gaps.
      TYPE_1 = new TypeCode(13, 1);
      TYPE_2 = new TypeCode(1, 2);
      TYPE_3 = new TypeCode(22, 3);
      TYPE_10 = new TypeCode(7, 10);
      TYPE_11 = new TypeCode(27, 11);
      TYPE_12 = new TypeCode(29, 12);
      TYPE_13 = new TypeCode(2, 13);
      TYPE_14 = new TypeCode(0, 14);
      TYPE_15 = new TypeCode(12, 15);
      TYPE_16 = new TypeCode(24, 16);
      TYPE_17 = new TypeCode(14, 17);
      TYPE_20 = new TypeCode(5, 20);
      TYPE_21 = new TypeCode(3, 21);
      TYPE_22 = new TypeCode(21, 22);
      TYPE_30 = new TypeCode(17, 30);
      TYPE_31 = new TypeCode(23, 31);
      TYPE_32 = new TypeCode(30, 32);
      TYPE_33 = new TypeCode(8, 33);
      TYPE_40 = new TypeCode(19, 40);
      TYPE_41 = new TypeCode(20, 41);
      TYPE_42 = new TypeCode(28, 42);
      TYPE_43 = new TypeCode(26, 43);
      TYPE_50 = new TypeCode(4, 50);
      TYPE_51 = new TypeCode(11, 51);
      TYPE_52 = new TypeCode(18, 52);
      TYPE_53 = new TypeCode(25, 53);
      TYPE_60 = new TypeCode(6, 60);
      TYPE_61 = new TypeCode(15, 61);
      TYPE_70 = new TypeCode(16, 70);
      TYPE_255 = new TypeCode(10, 255);
   }

   /**
    * Linear scan that returns the first match, so when two elements shared an id the earlier one
    * in the array would win; the result is null when nothing matches.
    */
   public static TypeCode findByTypeId(int id) {
      TypeCode[] values = SceneUtils.getAllValues((byte)-56);
      TypeCode[] candidates = values;

      for(int index = 0; index < candidates.length; ++index) {
         TypeCode type = candidates[index];
         if(id == type.typeId * 312212245) {
            return type;
         }
      }

      return null;
   }

   /**
    * Same search as findByTypeId; the variants differ only in the byte passed to getAllValues.
    */
   public static TypeCode findByTypeIdAlt(int id) {
      TypeCode[] values = SceneUtils.getAllValues((byte)-47);
      TypeCode[] candidates = values;

      for(int index = 0; index < candidates.length; ++index) {
         TypeCode type = candidates[index];
         if(id == type.typeId * 312212245) {
            return type;
         }
      }

      return null;
   }

   public static TypeCode findByTypeIdSecond(int id) {
      TypeCode[] values = SceneUtils.getAllValues((byte)-103);
      TypeCode[] candidates = values;

      for(int index = 0; index < candidates.length; ++index) {
         TypeCode type = candidates[index];
         if(id == type.typeId * 312212245) {
            return type;
         }
      }

      return null;
   }

   public static TypeCode findByTypeIdThird(int id) {
      TypeCode[] values = SceneUtils.getAllValues((byte)-54);
      TypeCode[] candidates = values;

      for(int index = 0; index < candidates.length; ++index) {
         TypeCode type = candidates[index];
         if(id == type.typeId * 312212245) {
            return type;
         }
      }

      return null;
   }

   /**
    * Pops three strings and one int: the object stack size is lowered first, then the entries at
    * that base, base+1 and base+2 are read, and the int counts as true only when it equals 1.
    */
   static final void invokeStringOp(ScriptState state, int dummy) {
      state.objectStackSize -= 1115053445;
      ScriptUtils.handleStringOp((String)state.objectStack[state.objectStackSize * -443336217], (String)state.objectStack[1 + state.objectStackSize * -443336217], (String)state.objectStack[-443336217 * state.objectStackSize + 2], state.intStack[(state.intStackSize -= 1577301031) * 2028895127] == 1, true, -384389743);
   }
}
