/**
 * Shared fields of the map region records; the int fields are held in stored form.
 */
public abstract class MapRegionData implements KindProvider {
   public static int entryCount;
   public ObjectType objectType;
   public Justification justification;
   public int value1;
   public int value2;
   public int width;
   public int height;
   public int value5;
   public int value6;
   public int value7;

   MapRegionData(ObjectType objectType, Justification justification, int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
      this.objectType = objectType;
      this.justification = justification;
      this.value1 = value1 * 1077473901;
      this.value2 = value2 * 1006732067;
      this.width = value3 * 805632929;
      this.height = value4 * 1438119669;
      this.value5 = value5 * 326903577;
      this.value6 = value6 * -2047077685;
      this.value7 = value7 * 1651697303;
   }

   static ClickMode[] getClickModes(byte dummy) {
      return new ClickMode[] { ClickMode.MODE_0, ClickMode.MODE_1, ClickMode.MODE_2, ClickMode.MODE_4, ClickMode.MODE_6, ClickMode.MODE_7, ClickMode.MODE_8,
            ClickMode.MODE_9, ClickMode.MODE_10, ClickMode.MODE_11, ClickMode.MODE_12, ClickMode.MODE_13, ClickMode.MODE_14, ClickMode.MODE_15 };
   }

   static int cursorId = -1;

   /**
    * Makes id the cursor of the game canvas: the hovered menu entry's cursor, else the default
    * one, else the fallback. -1 is the system cursor; an unchanged id does nothing.
    */
   static void applyItemId(int id, int dummy) {
      if (id == cursorId) {
         return;
      }
      cursorId = id;
      if (id == -1 && ScoredItemComparator.canvas != null) {
         ScoredItemComparator.canvas.setCursor(java.awt.Cursor.getDefaultCursor());
      }
   }
}
