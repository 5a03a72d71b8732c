/**
 * Map region record kind built by BoxRenderable; the wrapper factory casts MAP_REGION_DATA_SUB3
 * records to it.
 */
public abstract class MapRegionDataSub3 extends MapRegionData {

   MapRegionDataSub3(ObjectType objectType, Justification justification, int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
      super(objectType, justification, value1, value2, value3, value4, value5, value6, value7);
   }
}
