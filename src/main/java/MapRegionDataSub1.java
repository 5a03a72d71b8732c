/**
 * Map region record with two ints and a smart value after the shared base fields
 * (EntryTable.decodeExtendedData). Every kind and layer accessor reports MAP_REGION_DATA_SUB1.
 */
public class MapRegionDataSub1 extends MapRegionData {
   public int firstInt;
   public int secondInt;
   public int smartValue;

   MapRegionDataSub1(ObjectType objectType, Justification justification, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int firstInt, int secondInt, int smartValue) {
      super(objectType, justification, value1, value2, value3, value4, value5, value6, value7);
      this.firstInt = firstInt;
      this.secondInt = secondInt;
      this.smartValue = smartValue;
   }

   @Override
   public ScriptFlagType getKind() {
      return ScriptFlagType.MAP_REGION_DATA_SUB1;
   }

   @Override
   public ScriptFlagType getLayer(byte guard) {
      return ScriptFlagType.MAP_REGION_DATA_SUB1;
   }

   @Override
   public ScriptFlagType getKind2() {
      return ScriptFlagType.MAP_REGION_DATA_SUB1;
   }

   @Override
   public ScriptFlagType getLayer() {
      return ScriptFlagType.MAP_REGION_DATA_SUB1;
   }
}
