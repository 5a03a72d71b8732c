/**
 * A box given by an origin and a size on three axes plus flags, each stored multiplied by its own
 * constant. Two methods compare regions field by field, and static script ops push a platform flag
 * or zero and set widget script arguments from a string.
 */
public class TileRegion {
   int sizeX;
   public int originY;
   public int originX;
   public int originZ;
   public int sizeY;
   public int sizeZ;
   public int flags;
   public static int counter;

   public TileRegion() {
   }

   /**
    * Each field keeps its argument multiplied by a constant; the comparisons multiply both sides
    * by the same factor, so regions built from equal arguments compare equal.
    */
   public TileRegion(int originX, int originY, int originZ, int sizeX, int sizeY, int sizeZ, int flags) {
      this.originX = originX * 668822273;
      this.originY = -294444279 * originY;
      this.originZ = -1057266175 * originZ;
      this.sizeX = 1607093025 * sizeX;
      this.sizeY = -358126977 * sizeY;
      this.sizeZ = sizeZ * 1173120513;
      this.flags = flags * 1832950155;
   }

   /**
    * True only when all seven fields match; sameBounds runs the identical test.
    */
   public boolean equalsBounds(TileRegion other, byte unused) {
      if (1876661505 * other.originX == originX * 1876661505 && -1327408327 * originY == other.originY * -1327408327 && 329816577 * other.originZ == originZ * 329816577 && other.sizeX * 351074529 == 351074529 * sizeX && other.sizeY * 409621887 == 409621887 * sizeY && -1699243519 * sizeZ == other.sizeZ * -1699243519 && flags * -764590557 == other.flags * -764590557) {
         return true;
      } else {
         return false;
      }
   }

   public boolean sameBounds(TileRegion other) {
      if (1876661505 * other.originX == originX * 1876661505 && -1327408327 * originY == other.originY * -1327408327 && 329816577 * other.originZ == originZ * 329816577 && other.sizeX * 351074529 == 351074529 * sizeX && other.sizeY * 409621887 == 409621887 * sizeY && -1699243519 * sizeZ == other.sizeZ * -1699243519 && flags * -764590557 == other.flags * -764590557) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Reads the time from SoundPanCalculator's shared clock.
    */
   static long getTimeStamp(byte i) {
      return SoundPanCalculator.clock.getTime(166655879);
   }

   /**
    * Takes a string from the object stack and, when popIntArray returns non-null for it, drops its
    * last character before popScriptArguments builds the widget's scriptArgs. The widget is then
    * flagged for refresh.
    */
   static final void executeStringOp(Widget widget, WidgetArray array, ScriptState state, int i) {
      String string = (String) state.objectStack[(state.objectStackSize -= 1803340247) * -443336217];
      if (ProgressBarRenderer.popIntArray(string, state, 884672361) != null) {
         string = string.substring(0, string.length() - 1);
      }

      widget.scriptArgs = PlatformSettings.popScriptArguments(string, state, (byte) 4);
      widget.needsRefresh = true;
   }

   static final void pushPlatformFlag(ScriptState state, int i) {
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = RequestQueue.platform.getFlag(-2102747168);
   }

   /**
    * Pushes 0 with the same stack step that pushPlatformFlag uses.
    */
   static final void pushZero(ScriptState state, int i) {
      state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
   }
}
